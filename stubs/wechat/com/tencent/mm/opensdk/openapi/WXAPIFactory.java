// Stands in for the WeChat OpenSDK's WXAPIFactory (com.tencent.mm.opensdk). There is no WeChat app
// here, so this answers in its place, the way WeChat does: by starting the app's
// <package>.wxapi.WXEntryActivity (WXPayEntryActivity for payments) with the answer in the extras.
// A sign-in is answered with a fresh auth code ("code-" and a count), a share is accepted, and a
// payment is answered as cancelled, or not sent when the app has no WXPayEntryActivity.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.concurrent.atomic.AtomicInteger;

public class WXAPIFactory {
    private static final AtomicInteger authCodes = new AtomicInteger();

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        Context app = context.getApplicationContext();
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                BaseResp resp;
                String entry = ".wxapi.WXEntryActivity";
                if (req instanceof SendAuth.Req) {
                    SendAuth.Resp auth = new SendAuth.Resp();
                    auth.code = "code-" + authCodes.incrementAndGet();
                    auth.state = ((SendAuth.Req) req).state;
                    resp = auth;
                } else if (req instanceof PayReq) {
                    resp = new PayResp();
                    resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
                    entry = ".wxapi.WXPayEntryActivity";
                } else {
                    resp = new SendMessageToWX.Resp();
                }
                resp.transaction = req.transaction;
                Intent intent = new Intent().setClassName(app, app.getPackageName() + entry);
                if (app.getPackageManager().resolveActivity(intent, 0) == null) return false;
                Bundle extras = new Bundle();
                resp.toBundle(extras);
                app.startActivity(intent.putExtras(extras).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                BaseResp resp;
                switch (intent.getIntExtra("wx_type", 0)) {
                    case ConstantsAPI.COMMAND_SENDAUTH:
                        resp = new SendAuth.Resp();
                        break;
                    case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                        resp = new SendMessageToWX.Resp();
                        break;
                    case ConstantsAPI.COMMAND_PAY_BY_WX:
                        resp = new PayResp();
                        break;
                    default:
                        return false;
                }
                resp.fromBundle(intent.getExtras());
                handler.onResp(resp);
                return true;
            }
        };
    }
}
