/*
 * Stores and queries chat messages through greenDAO. Messages are picked by target id and
 * conversation type, listed by receive time, paged, searched by content and updated in place.
 * Sending moves a message through two status values: updateMessageId sets send status 1 along with
 * a msId, and updateSendStatus sets 2 for server ids. updateMessageId depends on Database holding
 * the current user id.
 */
package com.dalratix.library_datebase.manager;

import com.dalratix.library_datebase.BaseBeanManager;
import com.dalratix.library_datebase.Database;
import com.dalratix.library_datebase.model.MessageEntity;
import com.dalratix.library_datebase.model.MessageEntityDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;

/**
 * 消息管理
 */
public class MessageManager extends BaseBeanManager<MessageEntity, Long> {
    public MessageManager(AbstractDao dao) {
        super(dao);
    }

    /**
     * Returns all messages for the target, whatever the conversation type, in the order the
     * database returns them.
     */
    public List<MessageEntity> queryMessageList(String targetId) {
        List<MessageEntity> data = queryBuilder().where(MessageEntityDao.Properties.TargetId.eq(targetId)
        ).list();
        return data;

    }

    /**
     * Finds the user's own message by send time and the user id from Database; unique() throws if
     * two of the user's messages share a send time. Returns the row id, or -1 when nothing
     * matched.
     */
    public long updateMessageId(long sendTime, String msgId) {
        MessageEntity temp = queryBuilder().where(MessageEntityDao.Properties.SendTime.eq(sendTime),
                MessageEntityDao.Properties.SendId.eq(Database.getInstance().getUserId())).unique();
        if (temp != null) {
            temp.setMsId(msgId);
            temp.setSendStatus(1);
            update(temp);
        }
        return temp != null ? temp.getId() : -1;
    }

    /**
     * Returns the newest message by receive time for this target and conversation type, or null
     * when there is none.
     */
    public MessageEntity queryLastest(String targetId, int conversationType) {
        List<MessageEntity> list = queryBuilder().orderDesc(MessageEntityDao.Properties.ReceiveTime).where(MessageEntityDao.Properties.TargetId.eq(targetId),
                MessageEntityDao.Properties.ConversationType.eq(conversationType))
                .limit(1).list();
        if (list.size() != 0) {
            return list.get(0);
        } else {
            return null;
        }
    }

    /**
     * 删除会话的时候需要删除会话对应的消息
     *
     * @param targetId
     */
    public void deleteByTargetId(int type, String targetId) {
        // Deletes in a single SQL statement; entities already loaded into the session stay in its
        // cache.
        queryBuilder().where(MessageEntityDao.Properties.TargetId.eq(targetId), MessageEntityDao.Properties.ConversationType.eq(type)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * 按照消息类型删除消息
     *
     * @param messageType
     */
    public void deleteByMessageType(String messageType) {
        queryBuilder().where(MessageEntityDao.Properties.ClazzName.eq(messageType)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * 分页查询消息
     *
     * @param messageId　
     * @return
     */
    public List<MessageEntity> queryByMessageIdWithPage(int conversationType, String targetId, long messageId, boolean isUp) {
        // -1 means there is no anchor, so the 20 newest messages are returned.
        if (messageId == -1) {
            return queryBuilder().where(MessageEntityDao.Properties.ConversationType.eq(conversationType), MessageEntityDao.Properties.TargetId.eq(targetId)
            ).orderDesc(MessageEntityDao.Properties.ReceiveTime).limit(20).list();
        } else {
            //往上面-->lt
            if (isUp) {
                // Older page: ids below the anchor, newest first. For example, anchor 100 yields
                // up to 20 rows with id under 100, ordered by receive time descending.
                return queryBuilder().where(MessageEntityDao.Properties.ConversationType.eq(conversationType), MessageEntityDao.Properties.TargetId.eq(targetId), MessageEntityDao.Properties.Id.lt(messageId)
                ).limit(20).orderDesc(MessageEntityDao.Properties.ReceiveTime).list();
            } else {
                // Newer page: ids above the anchor, in ascending receive time, so the list reads
                // forward from the anchor.
                return queryBuilder().where(MessageEntityDao.Properties.ConversationType.eq(conversationType),
                        MessageEntityDao.Properties.TargetId.eq(targetId),
                        MessageEntityDao.Properties.Id.gt(messageId)
                ).limit(20).orderAsc(MessageEntityDao.Properties.ReceiveTime).list();
            }
        }
    }

    /**
     * 查询出所有的语音消息
     *
     * @param targetId
     * @return
     */
    public List<MessageEntity> queryAllVoiceMessage(String targetId, String clazzName) {
        return queryBuilder().where(MessageEntityDao.Properties.TargetId.eq(targetId),
                MessageEntityDao.Properties.ClazzName.eq(clazzName)).list();
    }

    /**
     * 分页查询语音消息
     *
     * @param targetId
     * @param clazzName
     * @param page
     * @param pageSize
     * @return
     */
    public List<MessageEntity> queryVoiceMessage(String targetId, String clazzName, int page, int pageSize) {
        // Page numbers start at 0: page 2 with pageSize 10 skips 20 rows and returns rows 21 to
        // 30.
        int start = page * pageSize;
        return queryBuilder().where(MessageEntityDao.Properties.TargetId.eq(targetId),
                MessageEntityDao.Properties.ClazzName.eq(clazzName)).limit(pageSize).offset(start).list();
    }

    /**
     * 在会话内按内容模糊查询
     *
     * @param conversationType
     * @param targetId
     * @param target_key
     * @return
     */
    public List<MessageEntity> queryMessageByContent(int conversationType, String targetId, String target_key) {
        // The key is wrapped as %key%, so any % or _ inside it also works as a wildcard.
        return queryBuilder().orderDesc(MessageEntityDao.Properties.ReceiveTime).where(MessageEntityDao.Properties.TargetId.eq(targetId),
                MessageEntityDao.Properties.ConversationType.eq(conversationType),
                MessageEntityDao.Properties.Content.like("%" + target_key + "%")).list();
    }

    /**
     * 根据content进行模糊查询
     *
     * @param key
     * @return
     */
    public List<MessageEntity> queryAllMessageByContent(String key) {
        // Uses the same contains-match as above, but across all conversations, newest first.
        return queryBuilder().orderDesc(MessageEntityDao.Properties.ReceiveTime)
                .where(MessageEntityDao.Properties.Content.like("%" + key + "%")).list();
    }

    /**
     * 查询已经发送的消息
     *
     * @param send_time 发送的时间戳
     * @return
     */
    public MessageEntity querySendMessageByTime(int direction, long send_time) {
        // Several matches yield the first row the database returns; none yields null.
        List<MessageEntity> datas = queryBuilder().where(MessageEntityDao.Properties.SendTime.eq(send_time),
                MessageEntityDao.Properties.MessageDirection.eq(direction)).list();
        if (datas.size() > 0) {
            return datas.get(0);
        } else {
            return null;
        }
    }

    /**
     * 通过uid 拿到该消息
     *
     * @param msgId
     * @return
     */
    public MessageEntity queryMessageByUid(String msgId) {
        // Any failure, including more than one row with this msId, returns null instead of
        // throwing.
        try {
            return queryBuilder().where(MessageEntityDao.Properties.MsId.eq(msgId)).unique();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 按消息类型查询所有消息
     * 按照发送和接受的时间逆序
     *
     * @return
     */
    public List<MessageEntity> queryAllMessageByMessageType(String targetId, int type, String messageType) {
        // Newest first by receive time.
        List<MessageEntity> list = queryBuilder().orderDesc(MessageEntityDao.Properties.ReceiveTime).where(MessageEntityDao.Properties.TargetId.eq(targetId),
                MessageEntityDao.Properties.ConversationType.eq(type), MessageEntityDao.Properties.ClazzName.eq(messageType)
        ).list();
        return list;
    }

    /**
     * 查询指定消息及其之后的消息，按时间正序
     *
     * @param type
     * @param targetId
     * @param uid
     * @return
     */
    public List<MessageEntity> queryTargetMessage(int type, String targetId, String uid) {
        // Finds the anchor by msId within the conversation. unique() throws if the msId occurs
        // twice, and a missing anchor returns null.
        MessageEntity entity = queryBuilder().orderDesc(MessageEntityDao.Properties.ReceiveTime).where(MessageEntityDao.Properties.MsId.eq(uid), MessageEntityDao.Properties.TargetId.eq(targetId),
                MessageEntityDao.Properties.ConversationType.eq(type)).unique();
        if (entity != null) {
            // Takes every message received at or after the anchor, including the anchor and any
            // ties on receive time. The rows are fetched newest first and then reversed to give
            // oldest first.
            List<MessageEntity> list = queryBuilder().orderDesc(MessageEntityDao.Properties.ReceiveTime).where(MessageEntityDao.Properties.ReceiveTime.ge(entity.getReceiveTime()), MessageEntityDao.Properties.TargetId.eq(targetId),
                    MessageEntityDao.Properties.ConversationType.eq(type)
            ).list();
            Collections.reverse(list);
            return list;
        } else {
            return null;
        }

    }

    /**
     * 批量更新读取状态
     *
     * @param ids 用逗号分开
     */
    public void updateReadStatus(String ids) {
        // Ids are comma-separated row ids; for example, "3,7" updates rows 3 and 7. A blank or
        // non-numeric part makes Long.parseLong throw before anything is saved.
        String[] id = ids.split(",");
        List<MessageEntity> list = new ArrayList<>();
        for (int i = 0; i < id.length; i++) {
            MessageEntity temp = queryBuilder().where(MessageEntityDao.Properties.Id.eq(Long.parseLong(id[i]))).unique();
            // Unknown ids are skipped, and all found rows are saved in one update call.
            if (temp != null) {
                temp.setReadStatus(1);
                list.add(temp);
            }
        }
        update(list);
    }

    /**
     * 更新服务器上已经收到消息了
     *
     * @param ids
     */
    public void updateSendStatus(List<String> ids) {
        List<MessageEntity> list = new ArrayList<>();
        for (int i = 0; i < ids.size(); i++) {
            // Looks each message up by server msId and marks it send status 2. Ids with no row are
            // skipped, and the rest are saved in one update.
            MessageEntity targetMessage = queryBuilder().where(MessageEntityDao.Properties.MsId.eq(ids.get(i))).unique();
            if (targetMessage != null) {
                targetMessage.setSendStatus(2);
                list.add(targetMessage);
            }
        }
        update(list);
    }
}
