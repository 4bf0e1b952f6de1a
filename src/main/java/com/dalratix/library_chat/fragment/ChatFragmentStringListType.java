package com.dalratix.library_chat.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * This subclass keeps the List<String> type argument so Gson can read it at runtime despite
 * erasure.
 */
class ChatFragmentStringListType extends TypeToken<List<String>> {
    final ChatFragment chatFragment;

    ChatFragmentStringListType(ChatFragment chatFragment) {
        super();
        this.chatFragment = chatFragment;
    }
}
