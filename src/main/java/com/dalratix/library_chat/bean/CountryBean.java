/*
 * Declares an empty nested ListBean; neither class has fields or methods.
 */
package com.dalratix.library_chat.bean;

public class CountryBean {

    public static class ListBean {
    }
}
