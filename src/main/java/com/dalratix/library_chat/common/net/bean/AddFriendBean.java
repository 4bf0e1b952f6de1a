/*
 * Gson target for the friend-request list. Each DataBean field name is the reply's JSON key, so
 * renaming a field stops it from being filled. Only audit has a setter, so a request's state can
 * be changed locally after parsing.
 */
package com.dalratix.library_chat.common.net.bean;

/**
 * Reply of api/friend_manage/auditList: the friend requests.
 */
public class AddFriendBean {

    public static class DataBean {
        private int userid;
        private String nickname;
        private String note;
        private String note_surname;
        private String o_note_surname;
        private String avatar;
        /**
         * An int whose codes are set by the server. setAudit writes a new value into this parsed
         * copy only.
         */
        private int audit;
        private int online;
        /**
         * Kept as a long so large timestamp values are not cut off.
         */
        private long last_login_time;

        public int getUserid() {
            return userid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getNote() {
            return note;
        }

        public String getNote_surname() {
            return note_surname;
        }

        public String getO_note_surname() {
            return o_note_surname;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getAudit() {
            return audit;
        }

        public void setAudit(int audit) {
            this.audit = audit;
        }

        public int getOnline() {
            return online;
        }

        public long getLast_login_time() {
            return last_login_time;
        }
    }
}
