/*
 * Holds a score string, a list of GiftBean choices and a ReceiveLogBean with a total and a list of
 * logo, title and count rows. The nested classes are static, so GiftRankBean reuses ReceiveLogBean
 * directly.
 */
package com.dalratix.motorke.home.model;

import java.util.List;

public class GiftDetailBean {

    private String score;
    private List<GiftBean> gift;
    private ReceiveLogBean receive_log;

    public String getScore() {
        return score;
    }

    public List<GiftBean> getGift() {
        return gift;
    }

    public ReceiveLogBean getReceive_log() {
        return receive_log;
    }

    public static class GiftBean {

        private int id;
        private String title;
        private String image;
        private String price;
        /**
         * Defaults to false and only setSelect changes it; nothing here clears the other gifts
         * when one is selected, so single choice is up to the caller.
         */
        private boolean select;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getPrice() {
            return price;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }

    public static class ReceiveLogBean {

        /**
         * total is a String kept apart from the list; an empty list does not make it zero.
         */
        private String total;
        private List<ListBean> list;

        public String getTotal() {
            return total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String logo;
            private String title;
            private int num;

            public String getLogo() {
                return logo;
            }

            public String getTitle() {
                return title;
            }

            public int getNum() {
                return num;
            }
        }

    }
}
