/*
 * Pairs a ReceiveLogBean borrowed from GiftDetailBean with a list of RankBean entries, each giving
 * a nickname, avatar, province, city and an int num.
 */
package com.dalratix.motorke.home.model;

import java.util.List;

public class GiftRankBean {

    private GiftDetailBean.ReceiveLogBean gift;
    private List<RankBean> rank;

    public GiftDetailBean.ReceiveLogBean getGift() {
        return gift;
    }

    public List<RankBean> getRank() {
        return rank;
    }

    public static class RankBean {

        private String nickname;
        private String avatar;
        private String province;
        private String city;
        /**
         * The list keeps the order in which entries were stored; this class does not sort by num.
         */
        private int num;

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public int getNum() {
            return num;
        }
    }
}
