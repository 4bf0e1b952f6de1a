/*
 * Describes one long-press menu entry as a title resource, a click handler and an optional filter.
 * The nested Builder writes straight into a single action object and returns it from build. With
 * no filter the entry shows for every message; with no listener a click reports false.
 */
package com.dalratix.library_chat.common.utils;

import android.content.Context;

import com.dalratix.library_chat.common.message.UIMessage;

/**
 * One entry of the message long-press menu: its title, what it does, and for which messages it shows.
 */
public class MessageItemLongClickAction {
    private int titleResId;
    private MessageItemLongClickListener listener;
    private Filter filter;

    public String getTitle(Context context) {
        return context.getString(titleResId);
    }

    public int getTitleResId() {
        return titleResId;
    }

    public boolean isShown(UIMessage message) {
        return filter == null || filter.filter(message);
    }

    public boolean onClick(Context context, UIMessage message) {
        return listener != null && listener.onMessageItemLongClick(context, message);
    }

    public interface MessageItemLongClickListener {
        boolean onMessageItemLongClick(Context context, UIMessage message);
    }

    public interface Filter {
        boolean filter(UIMessage message);
    }

    public static class Builder {
        /**
         * build returns this same object, so setters called after build, or a second build, change
         * and share that one action.
         */
        private final MessageItemLongClickAction action = new MessageItemLongClickAction();

        public Builder titleResId(int titleResId) {
            action.titleResId = titleResId;
            return this;
        }

        public Builder actionListener(MessageItemLongClickListener listener) {
            action.listener = listener;
            return this;
        }

        public Builder showFilter(Filter filter) {
            action.filter = filter;
            return this;
        }

        public MessageItemLongClickAction build() {
            return action;
        }
    }
}
