/*
 * Defines how the message list creates and fills a row view. MessageProvider narrows this to one
 * message content type: its final bindView casts the UIMessage's content to K and passes both on,
 * so subclasses work with typed content. The conversation-list summary defaults to the untyped
 * getContentSummary. The long-press handler keeps the registered
 * RongMessageItemLongClickActionManager entries whose filter accepts the message and shows their
 * titles in a dialog.
 */
package com.dalratix.library_chat.common.view;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;

import com.dalratix.library_chat.common.manager.RongMessageItemLongClickActionManager;
import com.dalratix.library_chat.common.message.MessageContent;
import com.dalratix.library_chat.common.message.UIMessage;
import com.dalratix.library_chat.common.utils.MessageItemLongClickAction;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws one kind of row of the message list.
 */
public interface IContainerItemProvider<T> {

    View newView(Context context, ViewGroup group);

    void bindView(View v, int position, T data);

    /**
     * Draws the rows of one message content type (named by its @ProviderTag).
     */
    abstract class MessageProvider<K extends MessageContent> implements IContainerItemProvider<UIMessage> {

        @Override
        public final void bindView(View v, int position, UIMessage data) {
            // The cast is unchecked, so only messages whose content is a K may reach this
            // provider.
            bindView(v, position, (K) data.getContent(), data);
        }

        public abstract void bindView(View v, int position, K content, UIMessage message);

        public abstract Spannable getContentSummary(MessageContent data);

        /**
         * The line the conversation list shows for this content.
         */
        public Spannable getContentSummary(Context context, K data) {
            // Subclasses may override this to use the context; the default ignores it and
            // delegates to the one-argument version.
            return getContentSummary((MessageContent) data);
        }

        public abstract void onItemClick(View view, int position, K content, UIMessage message);

        /**
         * Shows the long-press menu: the registered entries whose filter takes this message.
         */
        public void onItemLongClick(View view, int position, K content, UIMessage message) {
            List<MessageItemLongClickAction> actions = new ArrayList<>();
            for (MessageItemLongClickAction action : RongMessageItemLongClickActionManager.getInstance().getMessageItemLongClickActions())
                if (action.isShown(message))
                    actions.add(action);
            // With no matching entries, no dialog opens.
            if (actions.isEmpty())
                return;
            Context context = view.getContext();
            String[] titles = new String[actions.size()];
            for (int i = 0; i < titles.length; i++)
                titles[i] = actions.get(i).getTitle(context);
            // which is an index into titles, and titles follow the order of actions, so the tapped
            // title maps to its entry. The boolean that onClick returns is not used.
            new AlertDialog.Builder(context).setItems(titles, (dialog, which) -> actions.get(which).onClick(context, message)).show();
        }
    }
}
