package com.dalratix.library_chat.common.utils.mention;

import com.dalratix.library_chat.common.message.Conversation;

/**
 * 当输入‘@’该方法会被调用
 */
public interface IMentionedInputListener {

    /**
     * 当输入 @ 内容时执行该方法.
     *
     * @param conversationType 当前会话的类型.
     * @param targetId         目标 ID.
     * @return true, 拦截事件, 不弹出默认的群成员选择列表.
     * return false, 放行事件.
     */
    boolean onMentionedInput(Conversation.ConversationType conversationType, String targetId);
}
