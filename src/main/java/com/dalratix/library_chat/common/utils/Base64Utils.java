/*
 * Converts between bytes and Base64 text with Android's Base64 and NO_WRAP, so encoded output has
 * no line breaks, using UTF-8 on the text side.
 */
package com.dalratix.library_chat.common.utils;

import android.util.Base64;

import java.nio.charset.Charset;

public class Base64Utils {

    public static byte[] decode(String string){
        return Base64.decode(string.getBytes(Charset.forName("UTF-8")),Base64.NO_WRAP);
    }

    public static String encode(byte[] bytes){
        return new String(Base64.encode(bytes,Base64.NO_WRAP),Charset.forName("UTF-8"));
    }

}
