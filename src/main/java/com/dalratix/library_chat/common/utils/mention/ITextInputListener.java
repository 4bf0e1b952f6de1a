package com.dalratix.library_chat.common.utils.mention;

import android.widget.EditText;

import com.dalratix.library_chat.common.message.Conversation;
import com.dalratix.library_chat.common.message.MentionedInfo;

/**
 * 文本输入事件监听
 */
public interface ITextInputListener {

    /**
     * 文本输入时执行该方法.
     *
     * @param targetId     目标 ID.
     * @param text         输入框文字
     * @param start        文字输入开始的位置
     * @param before       选中的有多少之前的文字
     */
    void onTextEdit(Conversation.ConversationType conversationType,
                    String targetId,
                    int start,
                    int before,
                    String text);

    /**
     * 当删除文字时候调用
     * @param conversationType
     * @param targetId
     * @param editText
     * @param end 删除@的下标
     */
    void onDeleteClick(Conversation.ConversationType conversationType,
                       String targetId,
                       EditText editText,
                       int end);

    /**
     * Companion to onTextEdit and onDeleteClick for the send action: returns the MentionedInfo
     * gathered from the current input.
     */
    MentionedInfo onSendButtonClick();
}
