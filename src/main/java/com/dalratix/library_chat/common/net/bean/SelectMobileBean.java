/*
 * An outer class and a nested DataBean, both without any fields or methods.
 */
package com.dalratix.library_chat.common.net.bean;

public class SelectMobileBean {

    public static class DataBean {
    }
}
