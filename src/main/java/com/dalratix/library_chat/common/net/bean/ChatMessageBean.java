package com.dalratix.library_chat.common.net.bean;

/**
 * Data of a send ack (cmd11): the server's msgId and the sender's sendTime.
 */
public class ChatMessageBean {

    public static class DataBean {
        private String msgId;
        private long sendTime;

        public String getMsgId() {
            return msgId;
        }

        public long getSendTime() {
            return sendTime;
        }
    }
}
