/*
 * Plain data holder for one entry of a recommendation feed, with a getter and setter per field and
 * nothing computed or checked. The snake_case names match the keys listed in the comment below, so
 * any mapping that binds by name depends on those names staying unchanged, accessors included.
 */
package com.dalratix.motorke.home.model;

public class RecommendList {

    /**
     * id : 1
     * type : 0 类型   1=>推荐(文章) 2=>广告(原生),3=>广告(条幅)
     * one_classify_id : 2    一级分类id
     * two_classify_id : 5   二级分类id
     * title : 3333333333333333333333333333
     * bg_image : 背景图地址
     * bg_image_type : 1  //背景图类型 1=>一张 0=>三张
     * bg_w : 1
     * bg_h : 2
     * read_num : 13
     * avatar : 头像地址
     * nickname : 广告员
     * type_text : 原生
     * spread_text : 推广中
     * status_text : 显示
     * is_del_text : 否
     */

    private int id;
    /**
     * Kept as a raw int with no enum or constants in this class, so the meaning of each value
     * lives only in the comment above.
     */
    private int type;
    /**
     * Category ids are plain ints that stay 0 when never set, which cannot be told apart from a
     * real id of 0.
     */
    private int one_classify_id;
    private int two_classify_id;
    private String title;
    private String bg_image;
    /**
     * Chooses between the one-image and three-image layouts described above, and an unset field
     * reads as 0, which is the three-image case.
     */
    private int bg_image_type;
    /**
     * Width and height are ints, so any aspect ratio built from them must be cast before dividing,
     * or 1 / 2 gives 0.
     */
    private int bg_w;
    private int bg_h;
    /**
     * Unlike the other counts, the read number is held as text, so it is shown as given and must
     * be parsed before any arithmetic.
     */
    private String read_num;
    private String avatar;
    private String nickname;
    /**
     * These four display labels are separate from the numeric type field, and nothing here keeps
     * them in step with it.
     */
    private String type_text;
    private String spread_text;
    private String status_text;
    private String is_del_text;

    /**
     * The accessors read and write the fields directly with no checks, so null strings and any int
     * value pass through unchanged.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getOne_classify_id() {
        return one_classify_id;
    }

    public void setOne_classify_id(int one_classify_id) {
        this.one_classify_id = one_classify_id;
    }

    public int getTwo_classify_id() {
        return two_classify_id;
    }

    public void setTwo_classify_id(int two_classify_id) {
        this.two_classify_id = two_classify_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBg_image() {
        return bg_image;
    }

    public void setBg_image(String bg_image) {
        this.bg_image = bg_image;
    }

    public int getBg_image_type() {
        return bg_image_type;
    }

    public void setBg_image_type(int bg_image_type) {
        this.bg_image_type = bg_image_type;
    }

    public int getBg_w() {
        return bg_w;
    }

    public void setBg_w(int bg_w) {
        this.bg_w = bg_w;
    }

    public int getBg_h() {
        return bg_h;
    }

    public void setBg_h(int bg_h) {
        this.bg_h = bg_h;
    }

    public String getRead_num() {
        return read_num;
    }

    public void setRead_num(String read_num) {
        this.read_num = read_num;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getType_text() {
        return type_text;
    }

    public void setType_text(String type_text) {
        this.type_text = type_text;
    }

    public String getSpread_text() {
        return spread_text;
    }

    public void setSpread_text(String spread_text) {
        this.spread_text = spread_text;
    }

    public String getStatus_text() {
        return status_text;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    public String getIs_del_text() {
        return is_del_text;
    }

    public void setIs_del_text(String is_del_text) {
        this.is_del_text = is_del_text;
    }
}
