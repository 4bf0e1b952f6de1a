/*
 * Callback that delivers the contacts picked on a selection screen as one list.
 */
package com.dalratix.library_chat.common.listener;

import com.dalratix.library_chat.bean.ContactMessage;

import java.util.ArrayList;

/**
 * 选择联系人
 */
public interface OnContactSelectListener {
    void onContactSelect(ArrayList<ContactMessage> selectContactMessages);
}
