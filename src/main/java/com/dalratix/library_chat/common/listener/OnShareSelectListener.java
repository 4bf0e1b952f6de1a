/*
 * Callback that delivers the conversations picked as share targets, as one list.
 */
package com.dalratix.library_chat.common.listener;

import com.dalratix.library_datebase.model.ConversationEntity;

import java.util.List;

/**
 * 选择联系人
 */
public interface OnShareSelectListener {
    void onSelectContact(List<ConversationEntity> conversationEntities);
}
