/*
 * Keeps one process-wide ContextWrapper along with static registries for chat messages. Message
 * content classes map to their display providers and ProviderTag annotations, and MessageTag
 * strings map to content classes. Registration reads the annotation from the class and throws if
 * it is absent. Lookups are plain map gets that return null for anything never registered. The
 * same class also exposes shared string-keyed LRU caches for users, groups, group members and
 * requests. init must run before getInstance returns a non-null instance.
 */
package com.dalratix.library_chat.common.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.LruCache;

import com.dalratix.library_chat.common.message.MessageContent;
import com.dalratix.library_chat.common.message.MessageTag;
import com.dalratix.library_chat.common.message.ProviderTag;
import com.dalratix.library_chat.common.view.IContainerItemProvider;
import com.dalratix.library_datebase.model.GroupInfoEntity;
import com.dalratix.library_datebase.model.GroupMemberEntity;
import com.dalratix.library_datebase.model.UserInfoEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RongContext extends ContextWrapper {
    /**
     * Set once by init; getInstance returns null until then.
     */
    private static RongContext sContext;
    //消息与模板注解对应
    public static Map<Class<? extends MessageContent>, ProviderTag> mProviderMap = new HashMap<>();
    //消息与消息内容对应 封装比如json数据最终引到这里
    public static Map<String, Class> mMessage = new HashMap<>();
    //消息与消息模板对应
    public static Map<Class<? extends MessageContent>, IContainerItemProvider.MessageProvider> mTemplateMap = new HashMap<>();

    public static ArrayList<String> chatsManager = new ArrayList<>();

    /**
     * Each cache holds at most 1024 entries, because LruCache counts one unit per entry unless
     * sizeOf is overridden. Past that limit the least recently used entry is evicted.
     */
    public static LruCache<String, UserInfoEntity> userCache = new LruCache<>(1024);
    public static LruCache<String, GroupInfoEntity> groupCache = new LruCache<>(1024);
    public static LruCache<String, GroupMemberEntity> groupMemberCache = new LruCache<>(1024);
    public static LruCache<String, String> requestCache = new LruCache<>(1024);

    public RongContext(Context base) {
        super(base);
    }

    public static void init(Context context) {
        // Only the first call wraps the context and runs initRegister; later calls, even with a
        // different context, are ignored.
        if (sContext == null) {
            sContext = new RongContext(context);
            sContext.initRegister();
        }
    }

    public static RongContext getInstance() {
        return sContext;
    }

    private void initRegister() {
    }

    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        // The annotation's messageContent class becomes the key in both maps, so registering a
        // second provider for the same content class replaces the first in each.
        ProviderTag tab = provider.getClass().getAnnotation(ProviderTag.class);
        if (tab == null) {
            // A provider class without ProviderTag is rejected with an unchecked exception rather
            // than skipped.
            throw new RuntimeException("ProviderTag not def MessageContent type");
        }
        mTemplateMap.put(tab.messageContent(), provider);
        mProviderMap.put(tab.messageContent(), tab);
    }

    /**
     * 获取对应消息的模板
     */
    public static IContainerItemProvider.MessageProvider getMessageProvider(Class<? extends MessageContent> clazz) {
        // Returns null when no provider was registered for exactly this class.
        return mTemplateMap.get(clazz);
    }

    /**
     * 获取对应消息的注解
     */
    public static ProviderTag getMessageProviderTag(Class<? extends MessageContent> clazz) {
        return mProviderMap.get(clazz);
    }

    public static void registerMessageType(Class messageContent) {
        // The MessageTag value string is the key, so a later class with the same tag value
        // overwrites the earlier mapping.
        MessageTag messageTag = (MessageTag) messageContent.getAnnotation(MessageTag.class);
        if (messageTag == null) {
            throw new RuntimeException("ProviderTag not def MessageContent type");
        }
        mMessage.put(messageTag.value(), messageContent);
    }
}
