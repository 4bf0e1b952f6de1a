/*
 * Plain data holder for member-centre fields: an avatar, an int level, two logo strings and two
 * lists of VipCategoryList entries. Accessors read and write fields directly with no checks or
 * copies.
 */
package com.dalratix.motorke.mine.model;

import java.util.List;

public class MemberCentreBean {

    private String avatar;
    private int level;
    private String vip_logo;
    private String identity_logo;
    /**
     * Both lists are returned as stored, so they stay null until set, and callers that change a
     * returned list change this bean's list.
     */
    private List<VipCategoryList> vip_show;
    private List<VipCategoryList> auth_show;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getVip_logo() {
        return vip_logo;
    }

    public void setVip_logo(String vip_logo) {
        this.vip_logo = vip_logo;
    }

    public String getIdentity_logo() {
        return identity_logo;
    }

    public void setIdentity_logo(String identity_logo) {
        this.identity_logo = identity_logo;
    }

    public List<VipCategoryList> getVip_show() {
        return vip_show;
    }

    public void setVip_show(List<VipCategoryList> vip_show) {
        this.vip_show = vip_show;
    }

    public List<VipCategoryList> getAuth_show() {
        return auth_show;
    }

    public void setAuth_show(List<VipCategoryList> auth_show) {
        this.auth_show = auth_show;
    }
}
