/*
 * Extends the header with a body holding a command and string data.
 */
package com.dalratix.library_chat.common.net.bean;

public class BaseBodyBean extends BaseBean {
    public BodyBean body;

    public static class BodyBean {
        public int cmd;
        public String data;
    }
}
