/*
 * Pairs a CountryBean.ListBean entry with a Bitmap through plain getters and setters, with no
 * other logic.
 */
package com.dalratix.library_chat.bean;

import android.graphics.Bitmap;

public class CountryWithPicBean {

    private CountryBean.ListBean listBean;
    private Bitmap bitmap;

    /**
     * Stores both references as given, without null checks.
     */
    public CountryWithPicBean(CountryBean.ListBean listBean, Bitmap bitmap) {
        this.listBean  = listBean;
        this.bitmap = bitmap;
    }

    public CountryBean.ListBean getListBean() {
        return listBean;
    }

    public void setListBean(CountryBean.ListBean listBean) {
        this.listBean = listBean;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
