/*
 * Serializable data holder for one content item's details: ids, type codes, text content,
 * counters, an author nav object, a next-item tag, and lists of file strings and tags. Every
 * accessor only reads or assigns its field.
 */
package com.dalratix.motorke.home.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java serialization also writes nav, next, tags and ait, so AnnouncerInfo, SecondCarDetailsTag
 * and TagList must be Serializable, or writing an instance that holds them throws
 * NotSerializableException.
 */
public class DynamicDetailsBean implements Serializable {

    private int id;
    private int type;
    private int user_id;
    /**
     * Two separate classify ids held as ints; the class does not check that they relate to each
     * other.
     */
    private int one_classify_id;
    private int two_classify_id;
    private String title;
    private String content;
    private String content2;
    private String bg_image;
    private int bg_image_type;
    /**
     * The counters comment_num, read_num, hits and gift_num are Strings, so callers must parse
     * them before any arithmetic, and an unset one is null rather than 0.
     */
    private String comment_num;
    private String read_num;
    private String hits;
    private String gift_num;
    private String dk_dress;
    private int spread;
    /**
     * createtime is a String here, so this class does no time conversion.
     */
    private String createtime;
    private AnnouncerInfo nav;
    private String qiniu_url;
    /**
     * The _text fields sit beside int codes such as type and spread but are stored independently;
     * setting type does not update type_text.
     */
    private String type_text;
    private String spread_text;
    private String status_text;
    private String is_del_text;
    private SecondCarDetailsTag next;
    /**
     * Declared as ArrayList rather than List, so the setters accept only ArrayList instances.
     */
    private ArrayList<String> datafile;
    private ArrayList<TagList> tags;
    private ArrayList<TagList> ait;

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

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent2() {
        return content2;
    }

    public void setContent2(String content2) {
        this.content2 = content2;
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

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public String getRead_num() {
        return read_num;
    }

    public void setRead_num(String read_num) {
        this.read_num = read_num;
    }

    public String getHits() {
        return hits;
    }

    public void setHits(String hits) {
        this.hits = hits;
    }

    public String getGift_num() {
        return gift_num;
    }

    public void setGift_num(String gift_num) {
        this.gift_num = gift_num;
    }

    public String getDk_dress() {
        return dk_dress;
    }

    public void setDk_dress(String dk_dress) {
        this.dk_dress = dk_dress;
    }

    public int getSpread() {
        return spread;
    }

    public void setSpread(int spread) {
        this.spread = spread;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public AnnouncerInfo getNav() {
        return nav;
    }

    public void setNav(AnnouncerInfo nav) {
        this.nav = nav;
    }

    public String getQiniu_url() {
        return qiniu_url;
    }

    public void setQiniu_url(String qiniu_url) {
        this.qiniu_url = qiniu_url;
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

    /**
     * Returns the stored list itself, not a copy, so changes made through the result alter this
     * object.
     */
    public ArrayList<String> getDatafile() {
        return datafile;
    }

    public void setDatafile(ArrayList<String> datafile) {
        this.datafile = datafile;
    }

    public ArrayList<TagList> getTags() {
        return tags;
    }

    /**
     * Replaces the tag list reference; passing null clears it without error.
     */
    public void setTags(ArrayList<TagList> tags) {
        this.tags = tags;
    }

    public SecondCarDetailsTag getNext() {
        return next;
    }

    public void setNext(SecondCarDetailsTag next) {
        this.next = next;
    }

    /**
     * ait uses the same TagList type as tags but is a separate list with its own getter and
     * setter.
     */
    public ArrayList<TagList> getAit() {
        return ait;
    }

    /**
     * Last setter of the class; like the others it stores the reference as given.
     */
    public void setAit(ArrayList<TagList> ait) {
        this.ait = ait;
    }
}
