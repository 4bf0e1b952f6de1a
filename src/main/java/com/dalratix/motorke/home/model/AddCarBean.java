/*
 * Plain data holder for one vehicle entry: private fields, each with a getter and setter that only
 * read or assign it.
 */
package com.dalratix.motorke.home.model;

/**
 * No constructor is declared, so instances start with 0 in every int field and null in every
 * String until the setters assign them.
 */
public class AddCarBean {

    private int id;
    private int pid;
    private String title;
    private String image;
    /**
     * Price and the other text fields are kept as Strings, so no numeric parsing or rounding
     * happens here and any arithmetic must parse them first.
     */
    private String price;
    private String ps;
    private String kw;
    /**
     * style_id is an int among mostly String specification fields; an unset value reads as 0,
     * which cannot be told apart from an explicit 0.
     */
    private int style_id;
    private String gyfs;
    private String tai_q;
    private String tai_h;
    private String other_conf;
    private String cc;
    private String nm;
    private String bsx;
    private String cdfs;
    private String abs;
    private String zh;
    private String yxrj;
    private String ckg;
    private String qzdq;
    private String hzdq;
    private String dsxh;
    /**
     * status, is_del and show are each paired with a String field ending in _text; the class
     * stores the two independently and never derives one from the other.
     */
    private int status;
    /**
     * createtime and updatetime are ints, so they can hold values only up to 2147483647.
     */
    private int createtime;
    private int updatetime;
    private int is_del;
    private int wel;
    private int show;
    private String status_text;
    private String is_del_text;
    private String show_text;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Returns the stored text unchanged, which is null if it was never set.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPs() {
        return ps;
    }

    public void setPs(String ps) {
        this.ps = ps;
    }

    public String getKw() {
        return kw;
    }

    public void setKw(String kw) {
        this.kw = kw;
    }

    public int getStyle_id() {
        return style_id;
    }

    public void setStyle_id(int style_id) {
        this.style_id = style_id;
    }

    public String getGyfs() {
        return gyfs;
    }

    public void setGyfs(String gyfs) {
        this.gyfs = gyfs;
    }

    public String getTai_q() {
        return tai_q;
    }

    public void setTai_q(String tai_q) {
        this.tai_q = tai_q;
    }

    /**
     * tai_q and tai_h are parallel String fields with separate accessors; setting one leaves the
     * other untouched.
     */
    public String getTai_h() {
        return tai_h;
    }

    public void setTai_h(String tai_h) {
        this.tai_h = tai_h;
    }

    public String getOther_conf() {
        return other_conf;
    }

    public void setOther_conf(String other_conf) {
        this.other_conf = other_conf;
    }

    public String getCc() {
        return cc;
    }

    public void setCc(String cc) {
        this.cc = cc;
    }

    public String getNm() {
        return nm;
    }

    public void setNm(String nm) {
        this.nm = nm;
    }

    public String getBsx() {
        return bsx;
    }

    public void setBsx(String bsx) {
        this.bsx = bsx;
    }

    public String getCdfs() {
        return cdfs;
    }

    public void setCdfs(String cdfs) {
        this.cdfs = cdfs;
    }

    public String getAbs() {
        return abs;
    }

    public void setAbs(String abs) {
        this.abs = abs;
    }

    public String getZh() {
        return zh;
    }

    public void setZh(String zh) {
        this.zh = zh;
    }

    public String getYxrj() {
        return yxrj;
    }

    public void setYxrj(String yxrj) {
        this.yxrj = yxrj;
    }

    public String getCkg() {
        return ckg;
    }

    public void setCkg(String ckg) {
        this.ckg = ckg;
    }

    public String getQzdq() {
        return qzdq;
    }

    public void setQzdq(String qzdq) {
        this.qzdq = qzdq;
    }

    public String getHzdq() {
        return hzdq;
    }

    public void setHzdq(String hzdq) {
        this.hzdq = hzdq;
    }

    public String getDsxh() {
        return dsxh;
    }

    public void setDsxh(String dsxh) {
        this.dsxh = dsxh;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Setters do no validation; any int, including negatives, is stored as given.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public int getCreatetime() {
        return createtime;
    }

    public void setCreatetime(int createtime) {
        this.createtime = createtime;
    }

    public int getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(int updatetime) {
        this.updatetime = updatetime;
    }

    public int getIs_del() {
        return is_del;
    }

    public void setIs_del(int is_del) {
        this.is_del = is_del;
    }

    public int getWel() {
        return wel;
    }

    public void setWel(int wel) {
        this.wel = wel;
    }

    public int getShow() {
        return show;
    }

    public void setShow(int show) {
        this.show = show;
    }

    /**
     * The _text getters return whatever String was assigned, regardless of the current value of
     * the matching int field.
     */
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

    public String getShow_text() {
        return show_text;
    }

    /**
     * Last setter; like the rest it overwrites the field with no null check.
     */
    public void setShow_text(String show_text) {
        this.show_text = show_text;
    }
}
