/*
 * Receives WeChat's callbacks: the intent from onCreate or onNewIntent goes to
 * IWXAPI.handleIntent, which calls onReq or onResp. A payment response goes to WeiXinPayUtils; a
 * successful SendAuth response has its code exchanged for tokens through NetworkUtil, and the JSON
 * reply is parsed on the main thread for the listener WxLoginUtils returns. The activity finishes
 * after each callback without waiting for that reply.
 */
package com.dalratix.motorke.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WeChat calls back here. A sign-in code is exchanged for the access token, and the ids go to
 * WxLoginUtils' listener; a payment result goes to WeiXinPayUtils.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, WxLoginUtils.APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Checked first, so a payment response never reaches the sign-in branch; a failed or
        // cancelled sign-in only finishes.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            WeiXinPayUtils.onPayResult(resp.errCode);
        } else if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            String url = String.format("https://api.weixin.qq.com/sns/oauth2/access_token?appid=%s&secret=%s&code=%s&grant_type=authorization_code",
                    WxLoginUtils.APP_ID, WxLoginUtils.APP_SECRET, ((SendAuth.Resp) resp).code);
            // sendWxAPI posts from its own thread; this handler's main looper brings parsing and
            // the listener call onto the UI thread.
            NetworkUtil.sendWxAPI(new Handler(Looper.getMainLooper(), msg -> {
                try {
                    // A network failure arrives as an empty result, which JSONObject rejects with
                    // a JSONException, so the listener is not called.
                    JSONObject json = new JSONObject(msg.getData().getString("result"));
                    OnWeChatUserInfoListener listener = WxLoginUtils.getListener();
                    if (listener != null) {
                        // openid, access_token and refresh_token are required, so a reply missing
                        // any of them ends in the catch; unionid and scope fall back to empty
                        // strings.
                        listener.loadUserInfo(json.getString("openid"), json.optString("unionid"), json.getString("access_token"),
                                json.getString("refresh_token"), json.optString("scope"));
                    }
                } catch (JSONException e) {
                    Log.e("WXEntryActivity", e.getMessage());
                }
                return true;
            }), url, 1);
        }
        finish();
    }
}
