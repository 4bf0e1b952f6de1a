/*
 * Reads the signed-in user back from the JSON string kept in SP "userInfo". Its fields are mapped
 * by Gson using their JSON key names.
 */
package com.dalratix.library_chat.common.net.bean;

import com.dalratix.baselibrary.utils.SPUtils;
import com.google.gson.Gson;

/**
 * The signed-in user, as the app keeps it in SP "userInfo".
 */
public class LoginBean {

    /**
     * Returns null when nobody is signed in.
     */
    public static DataBean getUserInfo() {
        // Parses anew on every call, so each caller gets its own object. Changes made to it are
        // not written back to SP.
        return new Gson().fromJson(SPUtils.getString("userInfo"), DataBean.class);
    }

    public static class DataBean {
        /**
         * Both id and user_id are read from the stored JSON as separate keys. Neither is filled
         * from the other.
         */
        private int id;
        private int user_id;
        private String nickname;
        private String note_surname;
        private String avatar;
        private int gender;
        private String mobile;

        public int getId() {
            return id;
        }

        public int getUser_id() {
            return user_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getNote_surname() {
            return note_surname;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getGender() {
            return gender;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
