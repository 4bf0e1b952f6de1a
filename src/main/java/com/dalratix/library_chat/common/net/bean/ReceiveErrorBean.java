/*
 * Reuses the header-plus-body shape unchanged under its own type.
 */
package com.dalratix.library_chat.common.net.bean;

public class ReceiveErrorBean extends BaseBodyBean {
}
