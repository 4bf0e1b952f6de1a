/*
 * Gson target for the pinned-conversation list. Each entry names the other user or the group, a
 * pin status and a pin time, and the field names are the JSON keys.
 */
package com.dalratix.library_chat.common.net.bean;

/**
 * Reply of api/top/selectTop: group_id 0 marks a private conversation, top_status 2 pinned.
 */
public class ConversationTopBean {

    public static class DataBean {
        /**
         * Applies when group_id is 0, since the entry then marks a private conversation.
         */
        private int other_id;
        private int group_id;
        private int top_status;
        private long top_time;

        public int getOther_id() {
            return other_id;
        }

        public int getGroup_id() {
            return group_id;
        }

        public int getTop_status() {
            return top_status;
        }

        /**
         * Read as a long, so large time values are not truncated.
         */
        public long getTop_time() {
            return top_time;
        }
    }
}
