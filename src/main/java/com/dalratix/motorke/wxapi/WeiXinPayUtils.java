/*
 * Starts a WeChat Pay request and relays its outcome: pay() stores the listener in a static field
 * and sends a PayReq copied from the server's signed WxPayReqInfo, and WXEntryActivity later calls
 * onPayResult, which fires the listener once and clears it.
 */
package com.dalratix.motorke.wxapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Sends a WeChat Pay request; WXPayEntryActivity reports the outcome to the listener.
 */
public class WeiXinPayUtils {

    public interface OnWxPayResultListener {
        void onSuccess();

        void onCancel();
    }

    private static OnWxPayResultListener onWxPayResultListener;

    public static void pay(Context context, WxPayReqInfo info, OnWxPayResultListener listener) {
        // Only one payment is tracked; a second pay() replaces the first listener.
        onWxPayResultListener = listener;
        IWXAPI api = WXAPIFactory.createWXAPI(context, info.getAppid());
        api.registerApp(info.getAppid());
        PayReq req = new PayReq();
        req.appId = info.getAppid();
        req.partnerId = info.getPartnerid();
        req.prepayId = info.getPrepayid();
        req.packageValue = info.getPackageValue();
        req.nonceStr = info.getNoncestr();
        req.timeStamp = info.getTimestamp();
        req.sign = info.getSign();
        api.sendReq(req);
    }

    /**
     * errCode 0 is a finished payment; anything else (cancel, failure) counts as cancelled.
     */
    static void onPayResult(int errCode) {
        if (onWxPayResultListener == null) return;
        if (errCode == 0) {
            onWxPayResultListener.onSuccess();
        } else {
            onWxPayResultListener.onCancel();
        }
        // Cleared so a repeated callback fires nothing and the listener is not held after the
        // payment.
        onWxPayResultListener = null;
    }
}
