/*
 * Callbacks for a conversation before plugins and emoticons load: the first receives the plugin
 * list, the second receives an extension module and returns one.
 */
package com.dalratix.library_chat.common.view;

import com.dalratix.library_chat.common.message.Conversation;

import java.util.List;

public interface IExtensionProxy {

    void onPreLoadPlugins(Conversation.ConversationType conversationType, String targetId, List<RongExtension.IPluginModule> pluginModules);

    IExtensionModule onPreLoadEmoticons(Conversation.ConversationType conversationType, String targetId, IExtensionModule extensionModule);
}
