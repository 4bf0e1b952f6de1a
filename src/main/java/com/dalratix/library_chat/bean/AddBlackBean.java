package com.dalratix.library_chat.bean;

/**
 * Reply of the add-friend and black-list calls; the callers only need the call to succeed.
 */
public class AddBlackBean {
}
