package com.dalratix.motorke.common.utils;

import android.app.Activity;

import com.dalratix.motorke.alipay.OnAliPayCallBackListener;
import com.dalratix.motorke.wxapi.WeiXinPayUtils;
import com.dalratix.motorke.wxapi.WxPayReqInfo;

/**
 * Hands an order to the payment client. This build holds no payment client (WeChat Pay, Alipay):
 * every payment ends unpaid, reported as cancelled, and the order stays unpaid on the server.
 */
public class PaymentUtils {

    public static void userWeChatPaymentOrder(Activity activity, WxPayReqInfo payReqInfo, WeiXinPayUtils.OnWxPayResultListener listener) {
        activity.runOnUiThread(listener::onCancel);
    }

    public static void userAliPayPaymentOrder(Activity activity, String orderInfo, OnAliPayCallBackListener listener) {
        activity.runOnUiThread(listener::onCancel);
    }
}
