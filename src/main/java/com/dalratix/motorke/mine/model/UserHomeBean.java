/*
 * A user's home page data as parsed: black, the userinfo profile, and a list of cars, each with a
 * title and images. black is the only top-level field with a setter, so a screen can update it on
 * the existing object.
 */
package com.dalratix.motorke.mine.model;

import java.util.List;

public class UserHomeBean {

    private int black;
    private UserinfoBean userinfo;
    private List<CarBean> car;

    public int getBlack() {
        return black;
    }

    public void setBlack(int black) {
        this.black = black;
    }

    public UserinfoBean getUserinfo() {
        return userinfo;
    }

    public List<CarBean> getCar() {
        return car;
    }

    public static class UserinfoBean {
        private String avatar;
        private String vip_logo;
        private String identity_logo;
        private String nickname;
        private int follow;
        private int fans;
        private int hits;
        private int collect;
        private String city_info;
        private String bio;
        /**
         * The only field in UserinfoBean with a setter, so a new background can be stored on the
         * existing object.
         */
        private String bg_image;

        public String getAvatar() {
            return avatar;
        }

        public String getVip_logo() {
            return vip_logo;
        }

        public String getIdentity_logo() {
            return identity_logo;
        }

        public String getNickname() {
            return nickname;
        }

        public int getFollow() {
            return follow;
        }

        public int getFans() {
            return fans;
        }

        public int getHits() {
            return hits;
        }

        public int getCollect() {
            return collect;
        }

        public String getCity_info() {
            return city_info;
        }

        public String getBio() {
            return bio;
        }

        public String getBg_image() {
            return bg_image;
        }

        public void setBg_image(String bg_image) {
            this.bg_image = bg_image;
        }
    }

    public static class CarBean {
        private String title;
        /**
         * Gson leaves this null when the JSON has no images, so callers must allow for null as
         * well as an empty list.
         */
        private List<String> image;

        public String getTitle() {
            return title;
        }

        public List<String> getImage() {
            return image;
        }
    }
}
