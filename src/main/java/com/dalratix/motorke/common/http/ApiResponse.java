/*
 * Gson fills these fields from each server reply, and HttpRequest uses code to choose between
 * onSuccess and onFail.
 */
package com.dalratix.motorke.common.http;

/**
 * Reply envelope {"code":1,"msg":"...","data":...}; code 1 is success.
 */
public class ApiResponse<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
