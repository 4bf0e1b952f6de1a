/*
 * One user review: a float star rating, creation time, text, a SKU string, a list of strings under
 * datafile, and an avatar and nickname held in the nested IteminfoBean.
 */
package com.dalratix.motorke.equipment.model;

import java.util.List;

public class UserReviewsList {

    private float star;
    private long createtime;
    private String content;
    private String sku_str;
    private List<String> datafile;
    private IteminfoBean iteminfo;

    public float getStar() {
        return star;
    }

    public long getCreatetime() {
        return createtime;
    }

    public String getContent() {
        return content;
    }

    public String getSku_str() {
        return sku_str;
    }

    public List<String> getDatafile() {
        return datafile;
    }

    public IteminfoBean getIteminfo() {
        return iteminfo;
    }

    /**
     * Static nested, so it can be created without a UserReviewsList instance; it holds only avatar
     * and nickname.
     */
    public static class IteminfoBean {
        private String avatar;
        private String nickname;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
