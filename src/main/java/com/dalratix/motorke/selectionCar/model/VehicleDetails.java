/*
 * Holds one vehicle model's record as a mutable bean: identifiers, a title, image references,
 * price and spec values, status flags and a list of large images, each with a plain getter and
 * setter. No method computes, validates or converts anything, so every value comes back exactly as
 * last set. Unset references stay null and unset ints stay 0. Most specs are kept as strings,
 * while a few fields are typed Object and can hold values of any type.
 */
package com.dalratix.motorke.selectionCar.model;

import java.util.List;

/**
 * No constructor is declared, so the implicit no-arg one is used and all fields start at their
 * defaults.
 */
public class VehicleDetails {

    /**
     * id and pid are independent ints. The class never resolves pid to another record.
     */
    private int id;
    private int pid; //父ID
    private String title; // 车型名称
    private String image; //产品轮播图小图
    /**
     * Stored as text, so sorting or comparing prices needs parsing by the caller.
     */
    private String price; //产品价格(万)自定义字符
    private String ps; //车辆说明

    private String kw; //马力

    /**
     * style_id is an int while style below is a String, and the two are set independently, so they
     * can disagree.
     */
    private int style_id; //车系ID
    private String gyfs; //供油方式
    /**
     * tai_q and tai_h are stored as a pair of free-form strings, with no format imposed on either.
     */
    private String tai_q;
    private String tai_h;
    private String other_conf;
    private String cc; //引擎
    private String nm; //变速箱
    private String bsx;

    private String cdfs;//电喷

    private String abs;
    private String zh;
    private String yxrj;
    private String ckg; //车身重量
    private String qzdq;
    private String hzdq; //后轮胎刹车
    private String dsxh; //座高
    /**
     * Each of these int flags has a text twin further down: status with status_text, is_del with
     * is_del_text, show with show_text. Setters change one side only, so callers set both to keep
     * them consistent.
     */
    private int status;
    /**
     * createtime and updatetime are plain ints with no conversion or ordering check.
     */
    private int createtime;
    private int updatetime;
    private int is_del;
    private int wel;
    private int show;
    private int is_caiji;
    private int img_upload;
    /**
     * Typed Object, so the field accepts a value of any type or null, and callers must check the
     * runtime type before casting.
     */
    private Object link;
    private int caiji_data;
    private String l_km; //尺寸 l_km 长宽高
    private String hb;
    /**
     * km_h is an int, unlike most spec fields, which are strings, so it defaults to 0 rather than
     * null when unset.
     */
    private int km_h; //最高速度 km_h 最高时速
    /**
     * year, made, jianzheng, chongcheng and ysb are also typed Object, and their getters return
     * them uncast.
     */
    private Object year;
    private Object made;
    private Object jianzheng;
    private String peiqi;
    private String gang;
    private String gang_qi;
    private Object chongcheng;
    private Object ysb;
    private String status_text;
    private String is_del_text;
    private String show_text;
    /**
     * Holds the list reference as given. It stays null until setBig_image runs.
     */
    private List<String>big_image;


    /**
     * The accessors for style sit ahead of its declaration, which Java allows since fields are
     * visible throughout the class.
     */
    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    private String style;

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

    /**
     * Getter and setter names keep the fields' underscores, so renaming a field here means
     * renaming its accessors to match.
     */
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

    public int getIs_caiji() {
        return is_caiji;
    }

    public void setIs_caiji(int is_caiji) {
        this.is_caiji = is_caiji;
    }

    public int getImg_upload() {
        return img_upload;
    }

    public void setImg_upload(int img_upload) {
        this.img_upload = img_upload;
    }

    /**
     * Returns the raw Object with no cast or copy.
     */
    public Object getLink() {
        return link;
    }

    public void setLink(Object link) {
        this.link = link;
    }

    public int getCaiji_data() {
        return caiji_data;
    }

    public void setCaiji_data(int caiji_data) {
        this.caiji_data = caiji_data;
    }

    public String getL_km() {
        return l_km;
    }

    public void setL_km(String l_km) {
        this.l_km = l_km;
    }

    public String getHb() {
        return hb;
    }

    public void setHb(String hb) {
        this.hb = hb;
    }

    /**
     * Returns 0 when never set, which can't be told apart from a stored 0.
     */
    public int getKm_h() {
        return km_h;
    }

    public void setKm_h(int km_h) {
        this.km_h = km_h;
    }

    /**
     * Returns whatever object was last stored, of any type, or null.
     */
    public Object getYear() {
        return year;
    }

    public void setYear(Object year) {
        this.year = year;
    }

    public Object getMade() {
        return made;
    }

    public void setMade(Object made) {
        this.made = made;
    }

    public Object getJianzheng() {
        return jianzheng;
    }

    public void setJianzheng(Object jianzheng) {
        this.jianzheng = jianzheng;
    }

    public String getPeiqi() {
        return peiqi;
    }

    public void setPeiqi(String peiqi) {
        this.peiqi = peiqi;
    }

    public String getGang() {
        return gang;
    }

    public void setGang(String gang) {
        this.gang = gang;
    }

    public String getGang_qi() {
        return gang_qi;
    }

    public void setGang_qi(String gang_qi) {
        this.gang_qi = gang_qi;
    }

    public Object getChongcheng() {
        return chongcheng;
    }

    public void setChongcheng(Object chongcheng) {
        this.chongcheng = chongcheng;
    }

    public Object getYsb() {
        return ysb;
    }

    public void setYsb(Object ysb) {
        this.ysb = ysb;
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

    public String getShow_text() {
        return show_text;
    }

    public void setShow_text(String show_text) {
        this.show_text = show_text;
    }

    /**
     * Returns the same list instance that was stored, so changes a caller makes to it are seen by
     * this object too.
     */
    public List<String> getBig_image() {
        return big_image;
    }

    /**
     * Stores the caller's list by reference without copying, so later edits by the caller show
     * through getBig_image.
     */
    public void setBig_image(List<String> big_image) {
        this.big_image = big_image;
    }
}
