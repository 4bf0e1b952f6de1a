/*
 * Wraps a single list of contacts in a field named data, null until set.
 */
package com.dalratix.library_chat.common.net.bean;

import com.dalratix.library_chat.bean.ContactMessage;

import java.util.List;

public class MyFriendBean {

    private List<ContactMessage> data;

    public List<ContactMessage> getData() {
        return data;
    }

    public void setData(List<ContactMessage> data) {
        this.data = data;
    }
}
