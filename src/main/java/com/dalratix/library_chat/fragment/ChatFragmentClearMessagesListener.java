package com.dalratix.library_chat.fragment;

import android.view.View;

/**
 * A click on the attached view drops the fragment's message reference.
 */
class ChatFragmentClearMessagesListener implements View.OnClickListener {
    final ChatFragment chatFragment;

    ChatFragmentClearMessagesListener(ChatFragment chatFragment) {
        this.chatFragment = chatFragment;
    }

    public void onClick(View view) {
        this.chatFragment.messages = null;
    }
}
