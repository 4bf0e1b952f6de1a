/*
 * One row in a feed: post fields (id, type, title, content, a background image and its int type),
 * an author avatar and nickname, a read count, a price and old price, dk_dress, creation time,
 * tags_id, big image, description and times. All are read-only, and every count and price is a
 * String.
 */
package com.dalratix.motorke.home.model;

public class SecondHandCarList {

    private int id;
    private int type;
    private String title;
    private String content;
    private String bg_image;
    private int bg_image_type;
    private String avatar;
    private String nickname;
    private String read_num;
    /**
     * Comparing these Strings needs parsing first; for example, plain string order puts "10000"
     * before "9000", so a drop from "5000" to "4500" is only seen correctly once both values are
     * turned into numbers.
     */
    private String price;
    private String old_price;
    private String dk_dress;
    private String createtime;
    private int tags_id;
    private String big_image;
    private String description;
    private String times;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getBg_image() {
        return bg_image;
    }

    public int getBg_image_type() {
        return bg_image_type;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRead_num() {
        return read_num;
    }

    public String getPrice() {
        return price;
    }

    public String getOld_price() {
        return old_price;
    }

    public String getDk_dress() {
        return dk_dress;
    }

    public String getCreatetime() {
        return createtime;
    }

    public int getTags_id() {
        return tags_id;
    }

    public String getBig_image() {
        return big_image;
    }

    public String getDescription() {
        return description;
    }

    public String getTimes() {
        return times;
    }
}
