package com.dalratix.library_chat.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * A row of the shared media list: a month head (header is the year) or one item.
 */
public class SharedMediaPhoto extends SectionEntity<String> {
    private String month;
    private String number;
    private boolean select;

    public SharedMediaPhoto(boolean isHeader, String header, String month, String number) {
        super(isHeader, header);
        this.month = month;
        this.number = number;
    }

    public SharedMediaPhoto(String t) {
        super(t);
    }

    public String getMonth() {
        return month;
    }

    public String getNumber() {
        return number;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
