package com.dalratix.library_datebase.manager;

import com.dalratix.library_datebase.BaseBeanManager;
import com.dalratix.library_datebase.ManagerFactory;
import com.dalratix.library_datebase.model.ConversationEntity;
import com.dalratix.library_datebase.model.ConversationEntityDao;
import com.dalratix.library_datebase.model.MessageEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;

/**
 * Conversation rows, identified by the pair of target id and conversation type.
 */
public class ConversationManager extends BaseBeanManager<ConversationEntity, Long> {
    public ConversationManager(AbstractDao dao) {
        super(dao);
    }

    /**
     * Returns null when nothing matches. unique() throws if more than one row has this target and
     * type.
     */
    public ConversationEntity queryConversationByTargetId(int conversationType, String targetId) {
        ConversationEntity data = queryBuilder().where(ConversationEntityDao.Properties.TargetId.eq(targetId), ConversationEntityDao.Properties.ConversationType.eq(conversationType)
        ).unique();
        return data;
    }

    public void deleteByTargetId(int conversationType, String targetId) {
        ConversationEntity conversationEntity = new ConversationEntity();
        conversationEntity.setTargetId(targetId);
        // Deletes in SQL without detaching entities, so copies already loaded into the session can
        // still be returned from its cache.
        queryBuilder().where(ConversationEntityDao.Properties.ConversationType.eq(conversationType),
                ConversationEntityDao.Properties.TargetId.eq(targetId)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Also resets the mention/reply flag, and the row is written only if it exists.
     */
    public void cleanUnreadCount(int conversationType, String targetId) {
        ConversationEntity data = queryBuilder().where(ConversationEntityDao.Properties.TargetId.eq(targetId), ConversationEntityDao.Properties.ConversationType.eq(conversationType)
        ).unique();
        if (data != null) {
            data.setUnreadCount(0);
            data.setIsAltOrReply(0);
            update(data);
        }
    }

    /**
     * Keeps the row, so the conversation stays listed, but blanks its preview and mentions.
     */
    public void cleanHistory(int conversationType, String targetId) {
        ConversationEntity data = queryBuilder().where(ConversationEntityDao.Properties.TargetId.eq(targetId), ConversationEntityDao.Properties.ConversationType.eq(conversationType)
        ).unique();
        if (data != null) {
            data.setContent("");
            data.setMentions("");
            data.setUnreadCount(0);
            data.setIsAltOrReply(0);
            saveOrUpdate(data);
        }
    }

    /**
     * Matches on target id alone. unique() throws when the id exists under more than one
     * conversation type.
     */
    public void addUnreadCount(String targetId, int unreadCount) {
        ConversationEntity data = queryBuilder().where(ConversationEntityDao.Properties.TargetId.eq(targetId)
        ).unique();
        if (data == null) {
            return;
        }
        int temp = data.getUnreadCount();
        // Adds without clamping, so a negative argument lowers the count. Example: 3 + 2 = 5.
        data.setUnreadCount(temp + unreadCount);
        update(data);
    }

    public List<ConversationEntity> queryAllGroupConversation(String clazzName) {
        // Selects conversation type 3 only; the argument does not affect the query.
        return queryBuilder().where(ConversationEntityDao.Properties.ConversationType.eq(3)).list();
    }

    /**
     * 按照时间的逆序进行排列
     *
     * @return
     */
    public List<ConversationEntity> queryAllDesc() {
        // Pinned rows come first, newest TopTime first, then unpinned rows by newest ReceivedTime.
        // Example: pinned A(top 5), B(top 9) and unpinned C(received 7) give B, A, C.
        List<ConversationEntity> result = new ArrayList<>();
        List<ConversationEntity> listTop = queryBuilder().where(ConversationEntityDao.Properties.IsTop.eq(true)).orderDesc(ConversationEntityDao.Properties.TopTime).list();
        List<ConversationEntity> listBottom = queryBuilder().where(ConversationEntityDao.Properties.IsTop.eq(false)).orderDesc(ConversationEntityDao.Properties.ReceivedTime).list();

        result.addAll(listTop);
        result.addAll(listBottom);
        return result;
    }

    /**
     * 更新会话的最新消息时间
     *
     * @param targetId
     */
    public void updateConversation(String targetId, int conversationType) {
        // Rebuilds the conversation from the newest message of this target and type. Fields not
        // copied here, such as unread count, pin and mute, are left at the new entity's defaults.
        MessageEntity entity = ManagerFactory.getInstance().getMessageManager().queryLastest(targetId, conversationType);
        if (entity != null) {
            ConversationEntity conversationEntity = new ConversationEntity();
            conversationEntity.setReceivedTime(entity.getReceiveTime());
            conversationEntity.setTargetId(entity.getTargetId());
            conversationEntity.setConversationType(entity.getConversationType());
            conversationEntity.setClazzName(entity.getClazzName());
            conversationEntity.setContent(entity.getContent());
            conversationEntity.setSenderId(entity.getSendId());
            saveOrUpdate(conversationEntity);
        } else {
            //找不到，清空会话内容
            ConversationEntity data = queryBuilder().where(ConversationEntityDao.Properties.TargetId.eq(targetId),
                    ConversationEntityDao.Properties.ConversationType.eq(conversationType)).unique();
            if (data != null) {
                data.setContent("");
            }
        }
    }

    /**
     * 会话置顶
     *
     * @param targetId
     * @param isTop
     */
    public void setTop(int type, String targetId, boolean isTop, long topTime) {
        ConversationEntity data = queryBuilder().where(ConversationEntityDao.Properties.TargetId.eq(targetId),
                ConversationEntityDao.Properties.ConversationType.eq(type)).unique();
        if (data != null) {
            // Unpinning keeps the old TopTime. It has no effect because unpinned rows are ordered
            // by ReceivedTime.
            if (isTop) {
                data.setIsTop(true);
                data.setTopTime(topTime);
            } else {
                data.setIsTop(false);
            }
            saveOrUpdate(data);
        }
    }

    /**
     * 会话消息免打扰
     *
     * @param targetId
     * @param isDisturb
     */
    public void setDisturb(int type, String targetId, boolean isDisturb) {
        ConversationEntity data = queryBuilder().where(ConversationEntityDao.Properties.TargetId.eq(targetId),
                ConversationEntityDao.Properties.ConversationType.eq(type)).unique();
        if (data != null) {
            // Does nothing when the conversation row does not exist.
            data.setIsDisturb(isDisturb);
            saveOrUpdate(data);
        }
    }
}
