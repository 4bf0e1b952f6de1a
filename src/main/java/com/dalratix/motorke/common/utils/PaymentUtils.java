package com.dalratix.motorke.common.utils;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.dalratix.motorke.alipay.OnAliPayCallBackListener;
import com.dalratix.motorke.wxapi.WeiXinPayUtils;
import com.dalratix.motorke.wxapi.WxPayReqInfo;

/**
 * Hands an order to the payment client: WeChat Pay through WeiXinPayUtils, Alipay through its SDK's PayTask, which
 * is run off the main thread and answers with a result status (9000 paid, 6001 left by the user).
 */
public class PaymentUtils {

    public static void userWeChatPaymentOrder(Activity activity, WxPayReqInfo payReqInfo, WeiXinPayUtils.OnWxPayResultListener listener) {
        WeiXinPayUtils.pay(activity, payReqInfo, listener);
    }

    public static void userAliPayPaymentOrder(Activity activity, String orderInfo, OnAliPayCallBackListener listener) {
        new Thread(() -> {
            String status = new PayTask(activity).payV2(orderInfo, true).get("resultStatus");
            activity.runOnUiThread(() -> {
                if ("9000".equals(status)) {
                    listener.onSuccess();
                } else if ("6001".equals(status)) {
                    listener.onCancel();
                } else {
                    listener.onFailed();
                }
            });
        }).start();
    }
}
