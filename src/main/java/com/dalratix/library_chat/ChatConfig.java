/*
 * Holds process-wide chat settings behind one lazily created instance. The first getChatConfig
 * call runs the constructor. The constructor initializes the Rong chat context, the extension
 * manager with its extension module and the long-click action manager, then registers each custom
 * message class with its item provider. After that, callers store and read the session tokens and
 * user id, the pinned conversation list, the IM config bean and the Qiniu bean through plain
 * setters and getters. getQiniu gives a fixed fallback string until a config bean has been set.
 */
package com.dalratix.library_chat;

import com.dalratix.baselibrary.base.BaseApplication;
import com.dalratix.library_chat.bean.ImConfigBean;
import com.dalratix.library_chat.common.manager.RongMessageItemLongClickActionManager;
import com.dalratix.library_chat.common.message.ArticleMessage;
import com.dalratix.library_chat.common.message.CommonQestionMessage;
import com.dalratix.library_chat.common.message.ContactMessage;
import com.dalratix.library_chat.common.message.FileMessage;
import com.dalratix.library_chat.common.message.GoodsMessage;
import com.dalratix.library_chat.common.message.GoodsSendMessage;
import com.dalratix.library_chat.common.message.ImageMessage;
import com.dalratix.library_chat.common.message.InformationNotificationMessage;
import com.dalratix.library_chat.common.message.RecallNotificationMessage;
import com.dalratix.library_chat.common.message.SecrecyMessage;
import com.dalratix.library_chat.common.message.ShareLinkMessage;
import com.dalratix.library_chat.common.message.StickerEmoticonMessage;
import com.dalratix.library_chat.common.message.TextMessage;
import com.dalratix.library_chat.common.message.VideoAudioMessage;
import com.dalratix.library_chat.common.message.VoiceMessage;
import com.dalratix.library_chat.common.net.bean.ConversationTopBean;
import com.dalratix.library_chat.common.utils.RongContext;
import com.dalratix.library_chat.common.view.RongExtensionManager;
import com.dalratix.library_chat.common.view.SealExtensionModule;
import com.dalratix.library_chat.common.view.provider.ArticleMessageItemProvider;
import com.dalratix.library_chat.common.view.provider.CommomQuestionMessageItemProvider;
import com.dalratix.library_chat.common.view.provider.ContactMessageItemProvider;
import com.dalratix.library_chat.common.view.provider.FileMessageItemProvider;
import com.dalratix.library_chat.common.view.provider.GoodsMessageItemProvider;
import com.dalratix.library_chat.common.view.provider.GoodsSendMessageItemProvider;
import com.dalratix.library_chat.common.view.provider.ImageMessageItemProvider;
import com.dalratix.library_chat.common.view.provider.InfoNotificationMsgItemProvider;
import com.dalratix.library_chat.common.view.provider.RecallInfoNotificationMsgItemProvider;
import com.dalratix.library_chat.common.view.provider.SecrecyMessageNotificationItemProvider;
import com.dalratix.library_chat.common.view.provider.ShareLinkMessageItemProvider;
import com.dalratix.library_chat.common.view.provider.StickerEmoticonProvider;
import com.dalratix.library_chat.common.view.provider.TextMessageItemProvider;
import com.dalratix.library_chat.common.view.provider.VoiceMessageItemProvider;
import com.dalratix.library_chat.common.view.provider.VoipAudioMessageItemProvider;
import com.dalratix.qiniu.QinIuBean;

import java.util.ArrayList;
import java.util.List;

public class ChatConfig {
    /**
     * Shared instance, null until the first getChatConfig call; because it is public, code
     * elsewhere can also read or replace it directly.
     */
    public static ChatConfig chatConfig;
    /**
     * All three session values stay null until setTokenId stores them together.
     */
    private String imToken, token, id;
    /**
     * Starts as an empty list, so getTopList returns a non-null list before any set; setTopList
     * swaps in the caller's own list object, which may be null.
     */
    public List<ConversationTopBean.DataBean> topList = new ArrayList<>();
    /**
     * Both beans are null until their setters run; getQiniu checks configBean for that case.
     */
    ImConfigBean configBean;
    QinIuBean qinIuBean;

    /**
     * Private, so instances come only through getChatConfig and this setup runs once per created
     * instance; it uses BaseApplication.getInstance(), so the application instance must be
     * available when getChatConfig is first called.
     */
    private ChatConfig() {
        //im
        RongContext.init(BaseApplication.getInstance());
        RongExtensionManager.init(BaseApplication.getInstance(), "123456");
        RongMessageItemLongClickActionManager.getInstance().init();
        RongExtensionManager.init(BaseApplication.getInstance(), "123456");
        RongExtensionManager.getInstance().registerExtensionModule(new SealExtensionModule(BaseApplication.getInstance()));
        // Each custom message class is registered directly before the item provider that renders
        // it, giving fifteen class and provider pairs.
        RongContext.registerMessageType(TextMessage.class);
        RongContext.registerMessageTemplate(new TextMessageItemProvider());
        RongContext.registerMessageType(ImageMessage.class);
        RongContext.registerMessageTemplate(new ImageMessageItemProvider());
        RongContext.registerMessageType(VoiceMessage.class);
        RongContext.registerMessageTemplate(new VoiceMessageItemProvider());
        RongContext.registerMessageType(InformationNotificationMessage.class);
        RongContext.registerMessageTemplate(new InfoNotificationMsgItemProvider());
        RongContext.registerMessageType(RecallNotificationMessage.class);
        RongContext.registerMessageTemplate(new RecallInfoNotificationMsgItemProvider());
        RongContext.registerMessageType(FileMessage.class);
        RongContext.registerMessageTemplate(new FileMessageItemProvider());
        RongContext.registerMessageType(ContactMessage.class);
        RongContext.registerMessageTemplate(new ContactMessageItemProvider());
        RongContext.registerMessageType(StickerEmoticonMessage.class);
        RongContext.registerMessageTemplate(new StickerEmoticonProvider());
        RongContext.registerMessageType(ShareLinkMessage.class);
        RongContext.registerMessageTemplate(new ShareLinkMessageItemProvider());
        RongContext.registerMessageType(SecrecyMessage.class);
        RongContext.registerMessageTemplate(new SecrecyMessageNotificationItemProvider());
        RongContext.registerMessageType(VideoAudioMessage.class);
        RongContext.registerMessageTemplate(new VoipAudioMessageItemProvider());
        RongContext.registerMessageType(GoodsMessage.class);
        RongContext.registerMessageTemplate(new GoodsMessageItemProvider());
        RongContext.registerMessageType(GoodsSendMessage.class);
        RongContext.registerMessageTemplate(new GoodsSendMessageItemProvider());
        RongContext.registerMessageType(CommonQestionMessage.class);
        RongContext.registerMessageTemplate(new CommomQuestionMessageItemProvider());
        RongContext.registerMessageType(ArticleMessage.class);
        RongContext.registerMessageTemplate(new ArticleMessageItemProvider());
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call, as
     * long as the static field is not reassigned.
     */
    public static ChatConfig getChatConfig() {
        if (chatConfig == null) {
            chatConfig = new ChatConfig();
        }
        return chatConfig;
    }

    /**
     * Replaces all three values in one call; passing null for any of them clears that value.
     */
    public void setTokenId(String imToken, String token, String id) {
        this.imToken = imToken;
        this.token = token;
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public String getImToken() {
        return imToken;
    }

    public String getId() {
        return id;
    }

    public void setTopList(List<ConversationTopBean.DataBean> list) {
        this.topList = list;
    }

    /**
     * Returns the stored reference, not a copy, so changes made through it affect the shared list.
     */
    public List<ConversationTopBean.DataBean> getTopList() {
        return topList;
    }

    public void setConfigBean(ImConfigBean configBean) {
        this.configBean = configBean;
    }

    public void setQinIuBean(QinIuBean qinIuBean) {
        this.qinIuBean = qinIuBean;
    }

    public QinIuBean getQinIuBean() {
        return qinIuBean;
    }

    public ImConfigBean getConfigBean() {
        return configBean;
    }

    /**
     * Returns a fixed fallback string while no config bean has been set; after that it returns
     * whatever the bean's getQiniu gives, without checking it.
     */
    public String getQiniu() {
        if (configBean == null) {
            return "http://www.baidu.com/";
        }
        return configBean.getQiniu();
    }
}
