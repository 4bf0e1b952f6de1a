/*
 * ChatRequest.getUserInfo yields a single DataBean and getUserInfos a list of them; the outer
 * class has no fields of its own.
 */
package com.dalratix.library_chat.common.net.bean;

/**
 * Reply of api/user_info/search and api/user_info/lists.
 */
public class UserInfoBean {

    /**
     * Field names, underscores included, are the JSON keys Gson matches by name, so renaming a
     * field stops it from being filled. There are no setters and values come only from
     * deserialization; missing keys leave strings null and numbers 0, and last_login_time is the
     * only long.
     */
    public static class DataBean {
        private int userid;
        private String nickname;
        private String note;
        private String note_surname;
        private String u_note_surname;
        private String avatar;
        private int online;
        private long last_login_time;
        private int audit;
        private int other_audit;
        private int type;
        private int other_type;
        private int u_msg_disturb;
        private int kefu;
        private int voice_call;
        private String mobile;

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

        public String getU_note_surname() {
            return u_note_surname;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getOnline() {
            return online;
        }

        public long getLast_login_time() {
            return last_login_time;
        }

        public int getAudit() {
            return audit;
        }

        public int getOther_audit() {
            return other_audit;
        }

        public int getType() {
            return type;
        }

        public int getOther_type() {
            return other_type;
        }

        public int getU_msg_disturb() {
            return u_msg_disturb;
        }

        public int getKefu() {
            return kefu;
        }

        public int getVoice_call() {
            return voice_call;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
