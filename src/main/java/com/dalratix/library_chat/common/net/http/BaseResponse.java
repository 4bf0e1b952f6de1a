package com.dalratix.library_chat.common.net.http;

/**
 * Envelope of the message-state API: {"status":200,"msg":..,"data":..}; status 200 is success.
 */
public class BaseResponse<T> {
    int status;
    String msg;
    T data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
