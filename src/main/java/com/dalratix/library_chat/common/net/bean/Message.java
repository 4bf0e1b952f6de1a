/*
 * Gson, through the converter HttpModel registers, fills these getter-only beans by matching JSON
 * keys to the private field names. HttpModel.getUnAckMsg returns the outer object, and
 * getPrivateMsgStatus and getGroupMsgStatus return lists of the nested beans.
 */
package com.dalratix.library_chat.common.net.bean;

import java.util.List;
import java.util.HashMap;

/**
 * Reply of message/getUnAckMsg: unacknowledged private messages and group messages keyed by group id.
 */
public class Message {
    private List<PrivateMessageBean> privateMessage;
    /**
     * Either field stays null when the reply JSON lacks its key, so callers must check both fields
     * before iterating.
     */
    private HashMap<String, List<GroupMessageBean>> groupMessage;

    public List<PrivateMessageBean> getPrivateMessage() {
        return privateMessage;
    }

    public HashMap<String, List<GroupMessageBean>> getGroupMessage() {
        return groupMessage;
    }

    /**
     * One private message, as listed in the reply and by getPrivateMsgStatus; strings read null
     * and numbers 0 when the JSON omits a key.
     */
    public static class PrivateMessageBean {
        private String msgId;
        private int msgType;
        private String msg;
        private String extra;
        private String fromUserId;
        private String toUserId;
        private String groupId;
        private long sendTime;
        private int signFlag;

        public String getMsgId() {
            return msgId;
        }

        public int getMsgType() {
            return msgType;
        }

        public String getMsg() {
            return msg;
        }

        public String getExtra() {
            return extra;
        }

        public String getFromUserId() {
            return fromUserId;
        }

        public String getToUserId() {
            return toUserId;
        }

        public String getGroupId() {
            return groupId;
        }

        public long getSendTime() {
            return sendTime;
        }

        public int getSignFlag() {
            return signFlag;
        }
    }

    /**
     * One group message, as listed per group and by getGroupMsgStatus; absent keys leave strings
     * null and numbers 0, and it names its fields content and signCount where the private bean has
     * msg and signFlag.
     */
    public static class GroupMessageBean {
        private String msgId;
        private String groupId;
        private String fromUserId;
        private int contentType;
        private String content;
        private String extra;
        private long sendTime;
        private int signCount;

        public String getMsgId() {
            return msgId;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getFromUserId() {
            return fromUserId;
        }

        public int getContentType() {
            return contentType;
        }

        public String getContent() {
            return content;
        }

        public String getExtra() {
            return extra;
        }

        public long getSendTime() {
            return sendTime;
        }

        public int getSignCount() {
            return signCount;
        }
    }
}
