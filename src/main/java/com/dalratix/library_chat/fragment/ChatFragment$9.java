package com.dalratix.library_chat.fragment;

import android.view.View;

/**
 * A click on the attached view drops the fragment's message reference.
 */
class ChatFragment$9 implements View.OnClickListener {
    final ChatFragment chatFragment;

    ChatFragment$9(ChatFragment chatFragment) {
        this.chatFragment = chatFragment;
    }

    public void onClick(View view) {
        this.chatFragment.messages = null;
    }
}
