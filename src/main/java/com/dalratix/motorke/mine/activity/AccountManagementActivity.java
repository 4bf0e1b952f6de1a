/*
 * Runs the account settings screen, which shows the stored phone number and, on every resume,
 * fetches password and WeChat binding status from the server to set the WeChat label and icon.
 * Tapping the phone row opens a dialog that leads to the phone-change screen or to captcha input
 * for a password change. Tapping WeChat either starts WeChat authorization or asks to confirm
 * unbinding, depending on the last fetched status. Tokens from the WeChat callback start a chain
 * through WxBindHandler: check the token (code 2), refresh it if invalid (code 3), fetch the
 * profile (code 4), then post the bind request. The token fields are shared, written by the
 * callback and the refresh step and read by later steps and bindWeChat.
 */
package com.dalratix.motorke.mine.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.activity.InputCaptchaActivity;
import com.dalratix.motorke.common.callback.OnCenterHitMessageListener;
import com.dalratix.motorke.common.dialog.CenterHitMessageDialog;
import com.dalratix.motorke.common.http.HttpCallBack;
import com.dalratix.motorke.common.http.HttpRequest;
import com.dalratix.motorke.common.model.UserInfo;
import com.dalratix.motorke.common.utils.GsonUtils;
import com.dalratix.motorke.common.utils.ToastUtils;
import com.dalratix.motorke.common.view.TitleView;
import com.dalratix.motorke.home.widget.SetTagsToViewHelper;
import com.dalratix.motorke.mine.callback.OnChangePhoneListener;
import com.dalratix.motorke.mine.dialog.ChangePhoneNumberDialog;
import com.dalratix.motorke.mine.model.AccountStatusInfo;
import com.dalratix.motorke.wxapi.NetworkUtil;
import com.dalratix.motorke.wxapi.OnWeChatUserInfoListener;
import com.dalratix.motorke.wxapi.WxLoginUtils;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe:账号管理
 */

public class AccountManagementActivity extends BaseLibActivity {

    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.tvPhoneNumber)
    TextView tvPhoneNumber;
    @BindView(R.id.tvBindImage)
    TextView tvBindImage;
    @BindView(R.id.tvBindWeChat)
    TextView tvBindWeChat;

    /**
     * Filled by the WeChat callback and partly overwritten by the refresh step, and bindWeChat
     * later reads openId and unionid from here.
     */
    private String openId;
    private String unionid;
    private String accessToken;
    private String scope;
    private String refreshToken;
    private IWXAPI wxApi;
    /**
     * Created in initRegisterWxLogin and passed to every sendWxAPI call, so each reply comes back
     * to handleMessage under the given what code.
     */
    private WxBindHandler bindHandler;
    private String phoneNumber;
    /**
     * Password flag from the status reply: 0 sends a password change to captcha mode 2, and any
     * other value to mode 3.
     */
    private int passwordStatus;
    /**
     * 0, which is also the value before the status reply arrives, makes the WeChat tap start
     * authorization, and any other value asks to unbind.
     */
    private int bindWxChatSuatus;

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_management;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // Registering here sets wxApi before any click can reach isWXAppInstalled or sendReq.
        initRegisterWxLogin();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Status is fetched on every resume, so returning from the phone or password screens
        // refreshes it, while the phone text comes from the stored user info.
        getPasswordStatus();
        UserInfo userInfo = UserInfo.getUserInfo();
        if (userInfo != null) {
            phoneNumber = userInfo.getMobile();
            tvPhoneNumber.setText(phoneNumber);
        }
    }

    /**
     * 注册微信登录
     */
    private void initRegisterWxLogin() {
        // The handler must exist before the listener can fire, because the callback hands it to
        // sendWxAPI.
        bindHandler = new WxBindHandler(this);
        WxLoginUtils wxLoginUtils = new WxLoginUtils();
        wxApi = wxLoginUtils.registerWxToApp(mContext);
        wxLoginUtils.setRegisterCallBackListener(new OnWeChatUserInfoListener() {
            @Override
            public void loadUserInfo(String open_Id, String union_Id, String access_Token, String refresh_Token, String scope_code) {
                // Stored on the activity so the handler steps and bindWeChat can use them after
                // this callback returns.
                openId = open_Id;
                unionid = union_Id;
                accessToken = access_Token;
                refreshToken = refresh_Token;
                scope = scope_code;
                Log.e("xy", "openId:" + openId + "--unionid:" + unionid);
                if (accessToken != null && openId != null) {
                    // First step of the chain, whose reply is routed to case 2, and nothing is
                    // sent when the token or openId is null.
                    NetworkUtil.sendWxAPI(bindHandler, String.format("https://api.weixin.qq.com/sns/auth?access_token=%s&openid=%s", accessToken, openId), 2);
                }
            }
        });
    }

    /**
     * 微信 验证token有效handler
     */
    private class WxBindHandler extends Handler {

        private final WeakReference<AccountManagementActivity> weakReference;

        public WxBindHandler(AccountManagementActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        /**
         * Each branch parses the JSON string stored under "result" in the message data, and a
         * parse failure is only logged, ending the chain at that step with no toast.
         */
        @Override
        public void handleMessage(Message msg) {
            // The cases follow the what codes given to sendWxAPI, so their order here does not
            // matter.
            switch (msg.what) {
                case 4:
                    //获取用户信息
                    Bundle data = msg.getData();
                    try {
                        // The profile values are read but not kept, and each read still throws if
                        // its key is missing, which skips bindWeChat.
                        JSONObject jsonObject = new JSONObject(data.getString("result"));
                        String nickname = jsonObject.getString("nickname");
                        String code = NetworkUtil.getCode(nickname);
                        jsonObject.getString("headimgurl");
                        // Re-decodes the nickname in the charset reported by getCode, and an
                        // unsupported charset name throws and also skips binding.
                        new String(nickname.getBytes(code), "utf-8");
                        jsonObject.getString("sex");
                        jsonObject.getString("province");
                        jsonObject.getString("city");
                        // Reached only when every read above succeeds, and it uses the openId and
                        // unionid held on the activity.
                        bindWeChat();
                    } catch (JSONException e) {
                        Log.e("xy", e.getMessage());

                    } catch (UnsupportedEncodingException e) {
                        Log.e("xy", e.getMessage());
                    }

                    break;
                case 3:
                    //获取用户token
                    Bundle d = msg.getData();
                    try {
                        JSONObject jsonObject = new JSONObject(d.getString("result"));
                        // The refresh reply replaces openId and the tokens but leaves unionid as
                        // the WeChat callback set it.
                        openId = jsonObject.getString("openid");
                        accessToken = jsonObject.getString("access_token");
                        refreshToken = jsonObject.getString("refresh_token");
                        scope = jsonObject.getString("scope");
                        // After a refresh the token check is not repeated, and the chain goes
                        // straight to the profile request (code 4).
                        NetworkUtil.sendWxAPI(bindHandler, String.format("https://api.weixin.qq.com/sns/userinfo?access_token=%s&openid=%s", accessToken, openId), 4);
                    } catch (JSONException e) {
                        Log.e("xy", e.getMessage());
                    }

                    break;
                case 2:
                    //验证token有效接口
                    Bundle bundle = msg.getData();
                    try {
                        JSONObject jsonObject = new JSONObject(bundle.getString("result"));
                        // getInt throws if errcode is absent, which ends the chain. An errcode of
                        // 0 means the token is valid and leads to the profile request, and any
                        // other value triggers a refresh through case 3.
                        int errcode = jsonObject.getInt("errcode");
                        if (errcode == 0) {
                            NetworkUtil.sendWxAPI(bindHandler, String.format("https://api.weixin.qq.com/sns/userinfo?access_token=%s&openid=%s", accessToken, openId), 4);
                        } else {
                            NetworkUtil.sendWxAPI(bindHandler, String.format("https://api.weixin.qq.com/sns/oauth2/refresh_token?appid=%s&grant_type=refresh_token&refresh_token=%s",
                                    "YOUR_WECHAT_APP_ID", refreshToken), 3);
                        }
                    } catch (JSONException e) {
                        Log.e("xy", e.getMessage());
                    }
                    break;
            }
        }
    }

    @OnClick({R.id.tvPhoneNumber, R.id.tvBindWeChat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvPhoneNumber:
                //手机号
                shoChangePhoneDialog();
                break;
            case R.id.tvBindWeChat:
                if (bindWxChatSuatus == 0) {
                    if (isWXAppInstalled()) {
                        //微信登录
                        getWeChatAuthorization();
                    } else {
                        ToastUtils.showLong("未发现微信");
                    }
                } else {
                    //取消绑定微信
                    showCancelWxBindDialog();
                }
                break;
        }
    }

    /**
     * 取消微信绑定弹窗
     */
    private void showCancelWxBindDialog() {
        new CenterHitMessageDialog(mContext, "确定要解除绑定吗?", new OnCenterHitMessageListener() {
            @Override
            public void onNegativeClick(Dialog dialog) {
            }

            @Override
            public void onPositiveClick(Dialog dialog) {
                // Only the positive button acts, and the negative callback above does nothing.
                cancelOtherBindWeChat();
            }
        }).show();
    }

    /**
     * 修改手机号弹窗
     */
    private void shoChangePhoneDialog() {
        // The dialog is given the passwordStatus from the last status reply, and it stays 0 if no
        // reply has arrived yet.
        ChangePhoneNumberDialog changePhoneNumberDialog = ChangePhoneNumberDialog.newInstance(passwordStatus);
        changePhoneNumberDialog.show(getSupportFragmentManager(), "change");
        changePhoneNumberDialog.setOnChangePhoneListener(new OnChangePhoneListener() {
            @Override
            public void onChangePhoneNumber() {
                //修改手机号
                startActivity(ChangePhoneNumberActivity.class);
            }

            @Override
            public void onChangePassword(int passwordStatus) {
                //修改密码 跳转验证码输入页
                if (AccountManagementActivity.this.passwordStatus == 0) {
                    InputCaptchaActivity.start(mContext, phoneNumber, 2, null);
                } else {
                    InputCaptchaActivity.start(mContext, phoneNumber, 3, null);
                }
            }
        });
    }

    /**
     * 密码状态
     */
    private void getPasswordStatus() {
        // Called from onResume and after each successful bind or unbind, so the label and icon
        // follow every change, while a failure keeps the old state with no message.
        showLoadDialog();
        HttpRequest.getAccountStatus(this, new HttpCallBack<AccountStatusInfo>() {
            @Override
            public void onSuccess(AccountStatusInfo accountStatusInfo) {
                dismissLoadDialog();
                if (accountStatusInfo != null) {
                    passwordStatus = accountStatusInfo.getPwd();
                    bindWxChatSuatus = accountStatusInfo.getBindwx();
                    // Only 1 shows the To_untie label with the selected icon, and every other
                    // value shows Unbind with the default icon.
                    if (bindWxChatSuatus == 1) {
                        tvBindWeChat.setText(mContext.getString(R.string.To_untie));
                        SetTagsToViewHelper.setLeftDrawable(mContext, tvBindImage, true, R.mipmap.set_icon_wechat_sel, R.mipmap.set_icon_wechat_def);
                    } else {
                        tvBindWeChat.setText(mContext.getString(R.string.Unbind));
                        SetTagsToViewHelper.setLeftDrawable(mContext, tvBindImage, false, R.mipmap.set_icon_wechat_sel, R.mipmap.set_icon_wechat_def);
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                dismissLoadDialog();
            }
        });
    }

    /**
     * 是否安装weixin
     */
    public boolean isWXAppInstalled() {
        // wxApi is set only in initRegisterWxLogin, so this must not be called before initData has
        // run.
        return wxApi.isWXAppInstalled();
    }

    /**
     * 微信登录
     */
    private void getWeChatAuthorization() {
        // Only sends the request to the WeChat app, asking for the userinfo scope with the state
        // "wechat_bind", and its result is not handled in this method.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_bind";
        wxApi.sendReq(req);
    }

    /**
     * 绑定微信
     */
    private void bindWeChat() {
        // The body carries the openid and unionid held on the activity, with type "1", the same
        // type that cancelOtherBindWeChat sends.
        Map<String, String> map = new HashMap<>();
        map.put("method", "api/wechat/bind_other");
        map.put("openid", openId);
        map.put("unionid", unionid);
        map.put("type", "1");
        String param = GsonUtils.toJson(map);
        GsonUtils.LogTag(param);

        showLoadDialog();
        HttpRequest.resultObjectData(this, UserInfo.getUserToken(), param, new HttpCallBack<Object>() {
            @Override
            public void onSuccess(Object data) {
                dismissLoadDialog();
                // Fetches status again so the label and icon switch to the bound state.
                getPasswordStatus();
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                dismissLoadDialog();
                ToastUtils.showLong(errorMsg);
            }
        });
    }

    /**
     * 取消微信绑定
     */
    private void cancelOtherBindWeChat() {
        Map<String, String> map = new HashMap<>();
        map.put("method", "api/wechat/unset_bind");
        map.put("type", "1");
        String param = GsonUtils.toJson(map);
        showLoadDialog();
        HttpRequest.resultObjectData(this, UserInfo.getUserToken(), param, new HttpCallBack<Object>() {
            @Override
            public void onSuccess(Object data) {
                dismissLoadDialog();
                ToastUtils.showLong("解除绑定成功");
                // Fetching status again flips the label and icon back, and sets bindWxChatSuatus
                // so the next tap starts authorization if the server reports 0.
                getPasswordStatus();
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                dismissLoadDialog();
                ToastUtils.showLong(errorMsg);
            }
        });
    }
}
