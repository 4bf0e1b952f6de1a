/*
 * One entry of a multi-type list used with BaseQuickAdapter: post data (id, type, author, texts,
 * counts as Strings, a background image and its int type, files and tags) plus an optional
 * recommendList of UserInfo. Values reach the adapter only through the getters shown here.
 */
package com.dalratix.motorke.home.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dalratix.motorke.common.model.UserInfo;
import java.util.List;

public class AttentionIndexList implements MultiItemEntity {

    private int id;
    private int type;
    private int user_id;
    private String avatar;
    private String nickname;
    private String createtime;
    private String title;
    private String content;
    private String hits;
    private String comment_num;
    private String dk_dress;
    private String bg_image;
    private int bg_image_type;
    private List<String> datafile;
    private List<TagList> tags;
    /**
     * Unlike the post fields, recommendList has a setter, so a caller can attach a list of users
     * to an entry.
     */
    private List<UserInfo> recommendList;
    /**
     * Separate from type: getItemType returns only what setItemType stored, and the multi-item
     * adapter uses it to pick a row layout. Nothing here derives it from the post data, so the
     * caller must set it before the adapter asks, or every entry reports 0.
     */
    private int itemType;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getHits() {
        return hits;
    }

    public String getComment_num() {
        return comment_num;
    }

    public String getDk_dress() {
        return dk_dress;
    }

    public String getBg_image() {
        return bg_image;
    }

    public int getBg_image_type() {
        return bg_image_type;
    }

    public List<String> getDatafile() {
        return datafile;
    }

    public List<TagList> getTags() {
        return tags;
    }

    public List<UserInfo> getRecommendList() {
        return recommendList;
    }

    public void setRecommendList(List<UserInfo> recommendList) {
        this.recommendList = recommendList;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
