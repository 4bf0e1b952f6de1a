/*
 * Creates and caches one manager per entity type, each wrapping the matching DAO from DaoManager's
 * shared session. Every getter is synchronized and builds its manager on the first call, so the
 * DAO it holds comes from whichever session is open at that moment. destory drops the shared
 * factory, closes the database and clears the cached managers. The next getInstance and getter
 * calls then start from a new factory and session.
 */
package com.dalratix.library_datebase;

import com.dalratix.library_datebase.manager.ConversationManager;
import com.dalratix.library_datebase.manager.GroupInfoManager;
import com.dalratix.library_datebase.manager.GroupMemberInfoManager;
import com.dalratix.library_datebase.manager.MessageManager;
import com.dalratix.library_datebase.manager.PostDraftManager;
import com.dalratix.library_datebase.manager.SearchHistoryManager;
import com.dalratix.library_datebase.manager.SecrecyChatManager;
import com.dalratix.library_datebase.manager.UploadManager;
import com.dalratix.library_datebase.manager.UrlManager;
import com.dalratix.library_datebase.manager.UserInfoManager;

public class ManagerFactory {

    /**
     * Shared factory, created on demand by getInstance and cleared by destory.
     */
    private static ManagerFactory mInstance = null;

    SearchHistoryManager searchHistoryManager;
    PostDraftManager postDraftManager;
    UserInfoManager userInfoMannager;
    ConversationManager conversationManager;
    MessageManager messageManager;
    UrlManager urlMananger;
    GroupInfoManager groupInfoManager;
    GroupMemberInfoManager groupMemberInfoManager;
    SecrecyChatManager secrecyChatManager;
    UploadManager uploadManager;

    /**
     * Double-checked creation under the class lock, the same pattern as DaoManager.getInstance.
     */
    public static ManagerFactory getInstance() {
        if (null == mInstance) {
            synchronized (ManagerFactory.class) {
                if (null == mInstance) {
                    mInstance = new ManagerFactory();
                }
            }
        }

        return mInstance;
    }


    /**
     * Built on the first call and reused after that. Every getter below follows this pattern, and
     * because each one is synchronized on the factory, one factory never builds the same manager
     * twice.
     */
    public synchronized SearchHistoryManager getSearchHistoryManager() {
        if (searchHistoryManager == null) {
            searchHistoryManager = new SearchHistoryManager(DaoManager.getInstance().getDaoSession().getSearchHistoryDao());
        }
        return searchHistoryManager;
    }


    public synchronized PostDraftManager getPostDraftManager() {
        if (postDraftManager == null) {
            postDraftManager = new PostDraftManager(DaoManager.getInstance().getDaoSession().getPostDraftDao());
        }
        return postDraftManager;
    }

    public synchronized UserInfoManager getUserInfoManager() {
        if (userInfoMannager == null) {
            userInfoMannager = new UserInfoManager(DaoManager.getInstance().getDaoSession().getUserInfoEntityDao());
        }
        return userInfoMannager;
    }

    public synchronized ConversationManager getConversationMannager() {
        if (conversationManager == null) {
            conversationManager = new ConversationManager(DaoManager.getInstance().getDaoSession().getConversationEntityDao());
        }
        return conversationManager;
    }

    public synchronized MessageManager getMessageManager() {
        if (messageManager == null) {
            messageManager = new MessageManager(DaoManager.getInstance().getDaoSession().getMessageEntityDao());
        }
        return messageManager;
    }

    public synchronized UrlManager getUrlMananger() {
        if (urlMananger == null) {
            urlMananger = new UrlManager(DaoManager.getInstance().getDaoSession().getUrlEntityDao());
        }
        return urlMananger;
    }

    public synchronized GroupInfoManager getGroupInfoManager() {
        if (groupInfoManager == null) {
            groupInfoManager = new GroupInfoManager(DaoManager.getInstance().getDaoSession().getGroupInfoEntityDao());
        }
        return groupInfoManager;
    }

    public synchronized GroupMemberInfoManager getGroupMemberInfoManager() {
        if (groupMemberInfoManager == null) {
            groupMemberInfoManager = new GroupMemberInfoManager(DaoManager.getInstance().getDaoSession().getGroupMemberEntityDao());
        }
        return groupMemberInfoManager;
    }

    public synchronized SecrecyChatManager getSecrecyChatManager() {
        if (secrecyChatManager == null) {
            secrecyChatManager = new SecrecyChatManager(DaoManager.getInstance().getDaoSession().getSecrecyChatEntityDao());
        }
        return secrecyChatManager;
    }

    /**
     * 获取文件上传的管理器
     * @return
     */
    public synchronized UploadManager getFileUploadManager() {
        if (uploadManager == null) {
            uploadManager = new UploadManager(DaoManager.getInstance().getDaoSession().getFileUploadEntityDao());
        }
        return uploadManager;
    }

    /**
     * Acts only while a shared factory exists. It clears that reference first, then closes
     * DaoManager's database, then nulls this object's cached managers so none keeps a DAO from the
     * closed session. A later getInstance builds a new factory.
     */
    public void destory() {
        if (mInstance != null) {
            mInstance = null;
            // The close goes through DaoManager, so the next getter call on any factory reopens
            // the database via getDaoSession.
            DaoManager.getInstance().closeDataBase();
            searchHistoryManager = null;
            postDraftManager = null;
            userInfoMannager = null;
            conversationManager = null;
            messageManager = null;
            urlMananger = null;
            groupInfoManager = null;
            groupMemberInfoManager = null;
            secrecyChatManager = null;
            uploadManager =null;
        }
    }
}
