package com.dalratix.motorke.wxapi;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Registers the app with WeChat and holds the listener that WXEntryActivity reports a sign-in to.
 */
public class WxLoginUtils {

    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String APP_SECRET = "YOUR_WECHAT_APP_SECRET";
    private static OnWeChatUserInfoListener onWeChatUserInfoListener;

    public IWXAPI registerWxToApp(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID);
        api.registerApp(APP_ID);
        return api;
    }

    public void setRegisterCallBackListener(OnWeChatUserInfoListener listener) {
        onWeChatUserInfoListener = listener;
    }

    static OnWeChatUserInfoListener getListener() {
        return onWeChatUserInfoListener;
    }
}
