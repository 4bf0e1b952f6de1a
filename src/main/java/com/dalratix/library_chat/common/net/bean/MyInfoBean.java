/*
 * An empty class with no fields or methods, so it carries no data.
 */
package com.dalratix.library_chat.common.net.bean;

public class MyInfoBean {
}
