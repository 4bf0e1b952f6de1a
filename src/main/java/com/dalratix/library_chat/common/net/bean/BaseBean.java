/*
 * Packet header fields: command, session id, flag bits and body length.
 */
package com.dalratix.library_chat.common.net.bean;

public class BaseBean {
    public int cmd;            //指令

    public int sessionId;      //会话唯一标识

    public int flags;          //标识(proto,cipher,type)

    public int bodyLength;     //包体长度
}
