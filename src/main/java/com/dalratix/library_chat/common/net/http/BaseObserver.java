/*
 * Turns an RxJava stream of BaseResponse into two callbacks: onSuccess with the unwrapped data
 * when the status is 200, and onFail with a code and message otherwise. Transport and parsing
 * exceptions are mapped to the negative codes defined here, so a subclass receives server statuses
 * and local errors through the same onFail.
 */
package com.dalratix.library_chat.common.net.http;

import android.util.Log;

import com.google.gson.JsonParseException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.json.JSONException;

public abstract class BaseObserver<T> implements Observer<BaseResponse<T>> {

    private static final String TAG = "BaseObserver";
    /**
     * The local codes are negative, which keeps them apart from the 200 success status checked in
     * onNext.
     */
    public static final int NET_ERROR = -1;//网络连接错误
    public static final int JSON_ERROR = -2;//json解析异常
    public static final int DATA_ERROR = -3;//数据错误

    public abstract void onSuccess(T data);

    /**
     * 错误返回信息:服务器错误信息 | 网络异常信息 | Json解析异常错误信息
     *
     * @param code    错误码值：返回服务器错误值 | 网络异常 | Json异常
     * @param message 错误信息
     */
    public abstract void onFail(int code, String message);



    @Override
    public void onSubscribe(Disposable d) {
        subscribe(d);
    }

    /**
     * No-op hook called from onSubscribe; override it to keep the Disposable for cancelling the
     * request.
     */
    public void subscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseResponse<T> tBaseResponse) {
        // Only exactly 200 counts as success; any other status, including other 2xx values, goes
        // to onFail together with the server's msg.
        if (tBaseResponse.getStatus() == 200) {//成功返回数据
            onSuccess(tBaseResponse.getData());
        } else {
            onFail(tBaseResponse.getStatus(), tBaseResponse.getMsg());
        }
    }

    @Override
    public void onError(Throwable throwable) {
        Log.e(TAG, "Throwable: " + throwable.getMessage());
        String error;
        // Timeouts, refused connections and DNS failures all become NET_ERROR with the same fixed
        // message.
        if (throwable instanceof SocketTimeoutException
                || throwable instanceof ConnectException
                || throwable instanceof UnknownHostException) {
            Log.e("TAG", "网络连接异常: " + throwable.getMessage());
            error = "网络连接异常";
            onFail(NET_ERROR, error);//网络错误
        } else if (throwable instanceof JsonParseException
                || throwable instanceof JSONException
                || throwable instanceof ParseException) {
            Log.e("TAG", "数据解析异常: " + throwable.getMessage());
            error = "数据解析异常";
            onFail(JSON_ERROR, error);//数据解析错误;
        } else {
            // Any unclassified throwable becomes DATA_ERROR, with its message appended to the
            // error text.
            Log.e("TAG", "错误: " + throwable.getMessage());
            error = "错误:" + throwable.getMessage();
            onFail(DATA_ERROR, error);
        }
    }

    @Override
    public void onComplete() {
        //请求接口完成
    }
}
