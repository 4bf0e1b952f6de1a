/*
 * A callback with two outcomes: onSuccess receives a value of type T, and onFail receives an int
 * code and a message.
 */
package com.dalratix.library_http;

public abstract class HttpCallBack<T> {

    public abstract void onSuccess(T t);

    public abstract void onFail(int code, String errorMsg);
}
