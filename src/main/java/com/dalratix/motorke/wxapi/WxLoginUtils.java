package com.dalratix.motorke.wxapi;

import android.app.Activity;
import android.content.Context;

import com.dalratix.baselibrary.utils.ActivityManager;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Registers the app with WeChat and holds each screen's listener; WXEntryActivity reports a sign-in to the listener
 * of the screen that sent it, the one it opened over.
 */
public class WxLoginUtils {

    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String APP_SECRET = "YOUR_WECHAT_APP_SECRET";
    private static final Map<Context, OnWeChatUserInfoListener> listeners = new HashMap<>();
    private Context context;

    public IWXAPI registerWxToApp(Context context) {
        this.context = context;
        IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID);
        api.registerApp(APP_ID);
        return api;
    }

    public void setRegisterCallBackListener(OnWeChatUserInfoListener listener) {
        listeners.keySet().removeIf(screen -> ((Activity) screen).isDestroyed());
        listeners.put(context, listener);
    }

    static OnWeChatUserInfoListener getListener() {
        return listeners.get(ActivityManager.getAppInstance().currentActivity());
    }
}
