package com.dalratix.library_chat.common.manager;

import com.dalratix.library_chat.common.utils.MessageItemLongClickAction;

import java.util.ArrayList;
import java.util.List;

/**
 * The entries of the message long-press menu. An entry added with the title of one already there
 * replaces it, so a chat screen opened again does not list its entries twice.
 */
public class RongMessageItemLongClickActionManager {
    private static final RongMessageItemLongClickActionManager instance = new RongMessageItemLongClickActionManager();
    private final List<MessageItemLongClickAction> actions = new ArrayList<>();

    public static RongMessageItemLongClickActionManager getInstance() {
        return instance;
    }

    public void init() {
        actions.clear();
    }

    public void addMessageItemLongClickAction(MessageItemLongClickAction action) {
        addMessageItemLongClickAction(action, -1);
    }

    public void addMessageItemLongClickAction(MessageItemLongClickAction action, int index) {
        for (int i = 0; i < actions.size(); i++)
            if (actions.get(i).getTitleResId() == action.getTitleResId()) {
                actions.remove(i);
                break;
            }
        if (index < 0 || index > actions.size())
            actions.add(action);
        else
            actions.add(index, action);
    }

    public List<MessageItemLongClickAction> getMessageItemLongClickActions() {
        return actions;
    }
}
