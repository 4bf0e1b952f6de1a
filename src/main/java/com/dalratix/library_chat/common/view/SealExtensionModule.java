package com.dalratix.library_chat.common.view;

import android.content.Context;

import com.dalratix.library_chat.common.message.Conversation;
import com.dalratix.library_chat.common.message.Message;
import com.dalratix.library_chat.common.message.StickerEmoticonMessage;
import com.dalratix.library_chat.common.view.emoticon.IEmoticonTab;
import com.dalratix.library_chat.common.view.emoticon.StickerTab;
import com.dalratix.library_chat.common.view.plugin.CameraPlugin;
import com.dalratix.library_chat.common.view.plugin.ContactCardPlugin;
import com.dalratix.library_chat.common.view.plugin.FilePlugin;
import com.dalratix.library_chat.common.view.plugin.VideoChatPlugin;
import com.dalratix.library_chat.common.view.plugin.VoiceChatPlugin;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's plugins (camera, file, contact card; voice and video call in one-to-one chats) and
 * the sticker tab, whose taps are posted as a StickerEmoticonMessage for the open chat to send.
 */
public class SealExtensionModule implements IExtensionModule {
    private final Context context;

    public SealExtensionModule(Context context) {
        this.context = context;
    }

    @Override
    public void onInit(String appKey) {
    }

    @Override
    public void onConnect(String token) {
    }

    @Override
    public void onDisconnect() {
    }

    @Override
    public List<RongExtension.IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        List<RongExtension.IPluginModule> plugins = new ArrayList<>();
        plugins.add(new CameraPlugin());
        plugins.add(new FilePlugin());
        plugins.add(new ContactCardPlugin());
        if (conversationType == Conversation.ConversationType.PRIVATE) {
            plugins.add(new VoiceChatPlugin());
            plugins.add(new VideoChatPlugin());
        }
        return plugins;
    }

    @Override
    public List<IEmoticonTab> getEmoticonTabs() {
        StickerTab stickerTab = new StickerTab();
        stickerTab.setiStickerEmoticonClickListener((code, path) -> EventBus.getDefault().post(StickerEmoticonMessage.obtain(code, path)));
        List<IEmoticonTab> tabs = new ArrayList<>();
        tabs.add(stickerTab);
        return tabs;
    }

    @Override
    public void onAttachedToExtension(RongExtension extension) {
    }

    @Override
    public void onDetachedFromExtension() {
    }

    @Override
    public void onReceivedMessage(Message message) {
    }
}
