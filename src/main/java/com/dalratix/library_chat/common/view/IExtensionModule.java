/*
 * A contract for a module that plugs into a RongExtension. It receives init, connect and
 * disconnect events, and supplies plugin modules per conversation type as well as emoticon tabs.
 * It is told when it is attached to or detached from an extension and is handed received messages.
 */
package com.dalratix.library_chat.common.view;

import com.dalratix.library_chat.common.message.Conversation;
import com.dalratix.library_chat.common.message.Message;
import com.dalratix.library_chat.common.view.emoticon.IEmoticonTab;

import java.util.List;

public interface IExtensionModule {

    /**
     * 初始化回调
     *
     * @param appKey
     */
    void onInit(String appKey);

    /**
     * 链接融云回调
     *
     * @param token
     */
    void onConnect(String token);

    void onDisconnect();

    /**
     * 返回插件模块。
     *
     * @param conversationType
     * @return
     */
    List<RongExtension.IPluginModule> getPluginModules(Conversation.ConversationType conversationType);

    /**
     * 返回表情 tab 列表
     *
     * @return
     */
    List<IEmoticonTab> getEmoticonTabs();

    void onAttachedToExtension(RongExtension extension);

    void onDetachedFromExtension();

    /**
     * 接收消息的处理方法
     *
     * @param message
     */
    void onReceivedMessage(Message message);
}
