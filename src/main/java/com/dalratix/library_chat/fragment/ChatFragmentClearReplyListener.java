package com.dalratix.library_chat.fragment;

import android.view.View;

/**
 * A click on the attached view discards the fragment's pending reply information.
 */
class ChatFragmentClearReplyListener implements View.OnClickListener {
    final ChatFragment chatFragment;

    ChatFragmentClearReplyListener(ChatFragment chatFragment) {
        this.chatFragment = chatFragment;
    }

    public void onClick(View view) {
        this.chatFragment.replyInfo = null;
    }
}
