/*
 * Runs the login screen: it shows the privacy and agreement links, asks for one-time consent, and
 * sends four entry buttons to one-tap number login, another-number login, WeChat login or password
 * login. WeChat login is a chain: the authorization listener stores tokens in fields, then
 * MyHandler checks the access token (message 2), refreshes it when invalid (3), reads the profile
 * (4), and userWxLogin posts the openid and unionid to the server. One-tap login checks
 * permissions, styles the verification SDK's dialogs from the screen size saved in initView, and
 * trades the SDK token for a UserInfo. initView must run first, because it creates handler and
 * wxApi.
 */
package com.dalratix.motorke.common.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.VerifyListener;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.baselibrary.utils.ActivityManager;
import com.dalratix.baselibrary.utils.SPUtils;
import com.dalratix.library.radius.RadiusTextView;
import com.dalratix.library_chat.ChatConfig;
import com.dalratix.library_datebase.Database;
import com.dalratix.library_datebase.ManagerFactory;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.http.HttpCallBack;
import com.dalratix.motorke.common.http.HttpRequest;
import com.dalratix.motorke.common.model.UserInfo;
import com.dalratix.motorke.common.permission.AndPermissionListener;
import com.dalratix.motorke.common.permission.AndPermissionUtils;
import com.dalratix.motorke.common.utils.BarUtils;
import com.dalratix.motorke.common.utils.GsonUtils;
import com.dalratix.motorke.common.utils.ScreenUtils;
import com.dalratix.motorke.common.utils.SizeUtils;
import com.dalratix.motorke.common.utils.SpanUtils;
import com.dalratix.motorke.common.utils.ToastUtils;
import com.dalratix.motorke.wxapi.NetworkUtil;
import com.dalratix.motorke.wxapi.OnWeChatUserInfoListener;
import com.dalratix.motorke.wxapi.WxLoginUtils;
import com.dalratix.motorke.wxapi.WxUserInfo;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>描述 ：登录界面
 */
public class LoginActivity extends BaseLibActivity {

    @BindView(R.id.rtvLocalPhoneLogin)
    RadiusTextView rtvLocalPhoneLogin;//本机号码登录
    @BindView(R.id.rtvOtherPhoneLogin)
    RadiusTextView rtvOtherPhoneLogin;//其他手机号码登录
    @BindView(R.id.ivWeChatLogin)
    ImageView ivWeChatLogin;//微信登录
    @BindView(R.id.tvAccountPasswordLogin)
    TextView tvAccountPasswordLogin;//账号登录
    @BindView(R.id.tvPrivacyPolicyText)
    TextView tvPrivacyPolicyText;//隐私政策与用户协议

    /**
     * WeChat API object built in initRegisterWxLogin; isWXAppInstalled and getWeChatAuthorization
     * read it, so it must be set before the WeChat button is handled.
     */
    private IWXAPI wxApi;
    /**
     * Receives the replies of NetworkUtil.sendWxAPI; msg.what tells which stage sent them (2 token
     * check, 3 refresh, 4 profile).
     */
    private MyHandler handler;
    /**
     * Credentials start from the authorization callback; message 3 overwrites openId, accessToken,
     * refreshToken and scope, while unionid is only set by the callback.
     */
    private String openId;
    private String unionid;
    private String accessToken;
    private String refreshToken;
    private String scope;
    /**
     * Profile values set in message 4 and copied into a WxUserInfo when the server asks for a
     * phone to be bound.
     */
    private String userPhotoUrl;
    private String userSex;
    private String userNickName;
    /**
     * Screen sides in pixels, with the shorter side always in winWidth whatever the orientation;
     * both one-tap dialog configs size themselves from winWidth.
     */
    private int winWidth ;
    private int winHeight;

    /**
     * Attached to the 《用户协议》 span; a click fetches agreement type 1, which opens in
     * WebViewActivity as TYPE_TWO.
     */
    public class TermsTextClickableSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            getUserAgreementUrl(1);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Red, un-underlined text marks the span as a link while keeping the surrounding text
            // style.
            ds.setColor(Color.RED);
            ds.setUnderlineText(false);
        }
    }

    /**
     * Attached to the 《隐私政策》 span; a click fetches agreement type 3, which opens as TYPE_FOUR.
     */
    public class AgreementsClickableSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            getUserAgreementUrl(3);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.RED);
            ds.setUnderlineText(false);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_local_phone_login;
    }

    @Override
    public void initView() {

        // getSize gives the display size in the current orientation, so the sides swap on
        // rotation; the branch below undoes this.
        Display display = getWindowManager().getDefaultDisplay();
        Point outSize = new Point();
        // 将当前 Display 的物理宽度和物理高度赋值给 outSize 对象中 x于y
        display.getSize(outSize);

        // 宽取较短边，高取较长边
        if (outSize.x > outSize.y){
            // Example: a landscape reading of 2340x1080 gives winWidth 1080 and winHeight 2340,
            // the same as the portrait reading.
            winHeight = outSize.x;
            winWidth = outSize.y;
        }else {
            winWidth = outSize.x;
            winHeight = outSize.y;
        }

        ScreenUtils.tryFullScreenWhenLandscape(this);

        // Creates handler and wxApi, which the WeChat click path and callback depend on.
        initRegisterWxLogin();
    }

    /**
     * 注册微信登录
     */
    private void initRegisterWxLogin() {
        // Created before the listener is registered because the listener's callback passes handler
        // to sendWxAPI.
        handler = new MyHandler(this);
        WxLoginUtils wxLoginUtils = new WxLoginUtils();
        wxApi = wxLoginUtils.registerWxToApp(mContext);
        wxLoginUtils.setRegisterCallBackListener(new OnWeChatUserInfoListener() {
            @Override
            public void loadUserInfo(String open_Id, String union_Id, String access_Token, String refresh_Token, String scope_code) {
                openId = open_Id;
                unionid = union_Id;
                accessToken = access_Token;
                refreshToken = refresh_Token;
                scope = scope_code;
                Log.e("xy", "openId:" + openId + "--unionid:" + unionid);
                // Without both a token and an openid the chain never starts, and no message is
                // shown.
                if (accessToken != null && openId != null) {
                    // The sns/auth call asks whether the access token is still valid; its reply
                    // comes back to handler as message 2.
                    NetworkUtil.sendWxAPI(handler, String.format("https://api.weixin.qq.com/sns/auth?access_token=%s&openid=%s", accessToken, openId), 2);
                }
            }
        });
    }

    @Override
    public void initData() {
        // Each setClickSpan applies to the text appended just before it, so only the two bracketed
        // titles are clickable.
        SpanUtils.with(tvPrivacyPolicyText)
                .append("登录即代表你同意摩玩城")
                .append("《隐私政策》")
                .setClickSpan(new AgreementsClickableSpan())
                .append("和")
                .append("《用户协议》")
                .setClickSpan(new TermsTextClickableSpan())
                .create();

        // The first_start preference stays empty until the user taps agree, so the consent dialog
        // appears on every launch until then.
        if ((TextUtils.isEmpty(SPUtils.getString("first_start")))){
            showPrivateDialog(mContext);
        }
    }

    /**
     * Consent dialog with the same two policy links; agreeing stores the first_start flag,
     * refusing closes every activity through ActivityManager.
     */
    public void showPrivateDialog(Context context) {
        View view = View.inflate(context, R.layout.dialog_private, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);
        TextView content1 = view.findViewById(R.id.content1);
        TextView confirm = view.findViewById(R.id.confirm);
        TextView refuse = view.findViewById(R.id.cancel);
        // Without LinkMovementMethod the click spans in content1 would not receive touches.
        content1.setMovementMethod(LinkMovementMethod.getInstance());//使文字中的点击区域生效
        content1.setHighlightColor(context.getResources().getColor(R.color.transparent));//去掉点击时的高亮背景色

        SpanUtils.with(content1).
                append("欢迎使用“摩玩城”！我们非常重视您的个人信息和隐私保护。在您使用摩玩城之前，请仔细阅读").
                append("《隐私政策》").
                setClickSpan(new AgreementsClickableSpan()).
                append("和").
                append("《用户协议》").
                setClickSpan(new TermsTextClickableSpan()).
                append("，我们将严格按照经您同意的各项条款使用您的个人信息，以便为您提供更好的服务。 \n" +
                        "如果您同意此政策，请点击“同意”并开始使用我们的产品和服务，我们会严格保护您的个人信息安全。").
                create();
        Dialog dialog = builder.create();
        // Not cancelable, so back presses and outside taps cannot dismiss it; the user must pick
        // agree or refuse.
        dialog.setCancelable(false);
        dialog.show();

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any non-empty value works, since initData only tests whether the preference is
                // empty.
                SPUtils.set("first_start","first_start");
                dialog.dismiss();
            }
        });

        refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the whole activity stack, so declining consent leaves the app.
                ActivityManager.getAppInstance().finishAllActivity();
                dialog.dismiss();
            }
        });
    }

    @Override
    public void initImmersionBar() {
        // Transparent status bar with dark icons; topView is then pushed down by the bar height so
        // it is not drawn underneath.
        BarUtils.setStatusBarAlpha(this, 0, true);
        BarUtils.setStatusBarLightMode(this, true);
        //设置android类系统手机的状态栏顶部边距
        BarUtils.addMarginTopEqualStatusBarHeight(get(R.id.topView));
    }

    /**
     * 获取app内相关协议的url
     */
    private void getUserAgreementUrl(final int type) {
        // Posts {"method":"api/index/xieyi","type":N} as JSON with the current user token; the
        // returned string is used as the page URL.
        Map<String, String> map = new HashMap<>();
        map.put("method", "api/index/xieyi");
        map.put("type", String.valueOf(type));
        String data = GsonUtils.toJson(map);
        GsonUtils.LogTag(data);
        // Both callbacks dismiss this loader, so it cannot be left showing after the request ends.
        showLoadDialog();
        HttpRequest.resultStringData(this, UserInfo.getUserToken(), data, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String userAgreement) {
                dismissLoadDialog();
                if (!TextUtils.isEmpty(userAgreement)) {
                    // Type 1 opens TYPE_TWO, 2 opens TYPE_THREE, 3 opens TYPE_FOUR, 4 opens
                    // TYPE_FIVE; an empty URL or any other type opens nothing.
                    switch (type) {
                        case 1:
                            WebViewActivity.start(mContext, WebViewActivity.TYPE_TWO, userAgreement);
                            break;
                        case 2:
                            WebViewActivity.start(mContext, WebViewActivity.TYPE_THREE, userAgreement);
                            break;
                        case 3:
                            WebViewActivity.start(mContext, WebViewActivity.TYPE_FOUR, userAgreement);
                            break;
                        case 4:
                            WebViewActivity.start(mContext, WebViewActivity.TYPE_FIVE, userAgreement);
                            break;
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                dismissLoadDialog();
                // The server's error text is shown as is.
                ToastUtils.showLong(errorMsg);

            }
        });
    }

    /**
     * ButterKnife routes clicks on these four bound views here.
     */
    @OnClick({R.id.rtvLocalPhoneLogin, R.id.rtvOtherPhoneLogin, R.id.ivWeChatLogin, R.id.tvAccountPasswordLogin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rtvLocalPhoneLogin:
                // The one-tap path goes through the permission check before the SDK is called.
                requestPermission();
                break;
            case R.id.rtvOtherPhoneLogin:
                InputPhoneNumberActivity.start(mContext, 1);
                break;
            case R.id.ivWeChatLogin:
                // With no WeChat app installed no authorization request is sent; only a toast is
                // shown.
                if (isWXAppInstalled()) {
                    getWeChatAuthorization();
                } else {
                    ToastUtils.showLong("未发现微信");
                }
                break;
            case R.id.tvAccountPasswordLogin:
                // Password login does not finish this screen.
                startActivity(PasswordLoginActivity.class);
                break;
        }
    }

    /**
     * 是否安装微信
     ***/
    public boolean isWXAppInstalled() {
        return wxApi.isWXAppInstalled();
    }

    private void getWeChatAuthorization() {
        // The snsapi_userinfo scope is what lets the later sns/userinfo call in message 4 return
        // the nickname, avatar and sex.
        SendAuth.Req req = new SendAuth.Req();
        // 授权读取用户信息
        req.scope = "snsapi_userinfo";
        // 自定义信息
        req.state = "wechat_login";
        // Only sends the request; the authorization result is delivered outside this method.
        wxApi.sendReq(req);
    }

    // 处理微信回调信息监听
    private class MyHandler extends Handler {

        /**
         * Holds the activity weakly, so the handler object does not keep a strong reference to it.
         */
        private final WeakReference<LoginActivity> userInfoActivityWR;

        public MyHandler(LoginActivity userInfoActivity) {
            userInfoActivityWR = new WeakReference<LoginActivity>(userInfoActivity);
        }

        @Override
        public void handleMessage(Message msg) {

            // The what value was set by the sendWxAPI call that made the request, so it names the
            // stage this reply belongs to.
            int tag = msg.what;
            Bundle data = msg.getData();
            JSONObject jsonObject;
            switch (tag) {
                case 2:
                    try {
                        // result holds the raw JSON body of the WeChat reply; a missing or
                        // malformed body throws JSONException and ends in the failure toast.
                        jsonObject = new JSONObject(data.getString("result"));
                        // getInt throws when errcode is absent, which also leads to the failure
                        // toast rather than either branch.
                        int errcode = jsonObject.getInt("errcode");
                        if (errcode == 0) {//正常
                            // The token is valid, so the profile is read with the current token
                            // and openid as message 4.
                            NetworkUtil.sendWxAPI(handler, String.format("https://api.weixin.qq.com/sns/userinfo?access_token=%s&openid=%s", accessToken, openId), 4);
                        } else {//accessToken 失效
                            // Any non-zero errcode is taken as an expired token, and the stored
                            // refresh token is sent to obtain a new one as message 3.
                            NetworkUtil.sendWxAPI(handler, String.format("https://api.weixin.qq.com/sns/oauth2/refresh_token?appid=%s&grant_type=refresh_token&refresh_token=%s", "YOUR_WECHAT_APP_ID", refreshToken), 3);
                        }
                    } catch (JSONException e) {
                        Log.e("xy", e.getMessage());
                        ToastUtils.showLong("微信登录失败");
                    }
                    break;
                case 3:
                    try {
                        jsonObject = new JSONObject(data.getString("result"));
                        // The refreshed values replace the fields before the profile request, so
                        // message 4 and userWxLogin see the new openid and token.
                        openId = jsonObject.getString("openid");
                        accessToken = jsonObject.getString("access_token");
                        refreshToken = jsonObject.getString("refresh_token");
                        scope = jsonObject.getString("scope");
                        NetworkUtil.sendWxAPI(handler, String.format("https://api.weixin.qq.com/sns/userinfo?access_token=%s&openid=%s", accessToken, openId), 4);
                    } catch (JSONException e) {
                        Log.e("xy", e.getMessage());
                        ToastUtils.showLong("微信登录失败");
                    }
                    break;
                case 4:
                    try {
                        jsonObject = new JSONObject(data.getString("result"));
                        String nickname = jsonObject.getString("nickname");
                        // getCode picks a charset name for the nickname; the string is encoded
                        // with it and the bytes read back as UTF-8, so a UTF-8 result leaves the
                        // nickname unchanged.
                        final String encode = NetworkUtil.getCode(nickname);
                        userPhotoUrl = jsonObject.getString("headimgurl");
                        userNickName = new String(nickname.getBytes(encode), "utf-8");
                        userSex = jsonObject.getString("sex");
                        // Neither value is stored, but getString throws when a key is missing, so
                        // a profile without province or city ends in the failure toast and no
                        // login.
                        jsonObject.getString("province");
                        jsonObject.getString("city");
                        // Reached only after every profile field has parsed, so userWxLogin always
                        // sees a full profile.
                        userWxLogin();
                    } catch (JSONException e) {
                        Log.e("xy", e.getMessage());
                        ToastUtils.showLong("微信登录失败");
                    } catch (UnsupportedEncodingException e) {
                        Log.e("xy", e.getMessage());
                        ToastUtils.showLong("微信登录失败");
                    }

                    break;
            }

        }
    }

    /**
     * 微信登录，未绑定手机时跳转到绑定手机页
     */
    private void userWxLogin() {
        // Posts openid and unionid with an empty user token; the server either returns a user or
        // fails, and this screen acts on each case.
        Map<String, String> map = new HashMap<>();
        map.put("method", "api/wechat/signup");
        map.put("openid", openId);
        map.put("unionid", unionid);
        String data = GsonUtils.toJson(map);
        GsonUtils.LogTag(data);
        showLoadDialog();
        HttpRequest.loadUserInfoMessage(this, "", data, new HttpCallBack<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                dismissLoadDialog();
                if (userInfo != null) {
                    // The user is stored, the database user id set and chat tokens configured
                    // before MainActivity starts, so the next screen finds them in place.
                    UserInfo.setUserInfo(userInfo);
                    Database.getInstance().setUser(userInfo.getUser_id() + "");
                    ChatConfig.getChatConfig().setTokenId(userInfo.getIm_token(), userInfo.getJava_token(), userInfo.getUser_id() + "");
                    ManagerFactory.getInstance().destory();
                    startActivity(MainActivity.class);
                    // Finishes this screen only after a user is returned; a null UserInfo leaves
                    // the user here with the loader closed.
                    ActivityManager.getAppInstance().finishActivity();
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                dismissLoadDialog();
                // Error code 0 is read as no bound phone, so the WeChat profile goes to
                // BindPhoneActivity; any other code only closes the loader, with no message.
                if (errorCode == 0) {
                    WxUserInfo wxUserInfo = new WxUserInfo();
                    wxUserInfo.setOpenId(openId);
                    wxUserInfo.setUnionid(unionid);
                    wxUserInfo.setUserNickName(userNickName);
                    wxUserInfo.setUserSex(userSex);
                    wxUserInfo.setUserPhotoUrl(userPhotoUrl);
                    //查询到未绑定手机 跳转到绑定手机页
                    BindPhoneActivity.start(mContext, wxUserInfo);
                }

            }
        });
    }

    private void requestPermission() {
        // From API 23 these permissions must be granted at runtime; older versions grant them at
        // install, so login starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermission(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            useLocalPhoneLogin();
        }
    }

    // 权限适配请求
    private void requestPermission(String... permissions) {
        AndPermissionUtils.requestPermission(mContext, new AndPermissionListener() {
            @Override
            public void PermissionSuccess(List<String> permissionList) {
                // Login starts only once the request reports success; a denial shows a toast and
                // stops.
                useLocalPhoneLogin();
            }

            @Override
            public void PermissionFailure(List<String> permissionFailList) {
                ToastUtils.showLong("权限未开启");
            }
        }, permissions);
    }

    /**
     * 执行本机号码登录
     */
    private void useLocalPhoneLogin() {
        // The loader is shown before the checks, and each branch below dismisses it, including the
        // SDK callback.
        showLoadDialog();
        // Two gates: the SDK must have initialised, and checkVerifyEnable must accept the current
        // network, before loginAuth is tried.
        if (JVerificationInterface.isInitSuccess()) {
            if (JVerificationInterface.checkVerifyEnable(mContext)) {
                // The UI config is set before loginAuth so the dialog that opens uses it; both
                // orientation layouts are supplied at once.
                JVerificationInterface.setCustomUIWithConfig(getDialogPortraitConfig(), getDialogLandscapeConfig());
                JVerificationInterface.loginAuth(this, new VerifyListener() {
                    @Override
                    public void onResult(int code, String token, String operator) {
                        dismissLoadDialog();
                        // The result is handled on the UI thread, where the requests, activity
                        // starts and toasts below run.
                        LoginActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // 6000 comes with a login token that is sent to the server; 6002
                                // is ignored as a cancel; every other code goes to
                                // toFailedActivity with the token argument as its message.
                                if (code == 6000) {
                                    requestPhoneNumber(token);
                                } else if (code == 6002) {//登陆框取消
                                } else {
                                    toFailedActivity(code, token);
                                }
                            }
                        });
                    }
                });
            } else {
                dismissLoadDialog();
                ToastUtils.showLong("当前网络环境不支持认证");
            }
        } else {
            dismissLoadDialog();
            ToastUtils.showLong("一键登录暂不可用，请稍后重试");
        }
    }

    /**
     * 用一键登录的token换取用户信息
     *
     * @param token
     */
    private void requestPhoneNumber(String token) {
        // An empty token ends the flow silently, with no request and no message.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("method", "api/user/one_step_login");
        map.put("login_token", token);
        String data = GsonUtils.toJson(map);
        showLoadDialog();
        HttpRequest.loadUserInfoMessage(this, "", data, new HttpCallBack<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                dismissLoadDialog();
                if (userInfo == null) return;
                UserInfo.setUserInfo(userInfo);
                Database.getInstance().setUser(userInfo.getUser_id() + "");
                ChatConfig.getChatConfig().setTokenId(userInfo.getIm_token(), userInfo.getJava_token(), userInfo.getUser_id() + "");
                // With a non-empty token, a missing avatar sends the user to
                // CompleteMaterialActivity first; otherwise MainActivity opens.
                if (!TextUtils.isEmpty(userInfo.getToken())) { //注册成功直接登录
                    if (TextUtils.isEmpty(userInfo.getAvatar())) {
                        startActivity(CompleteMaterialActivity.class);
                    } else {
                        startActivity(MainActivity.class);
                    }
                }
                // Runs whenever a user is returned, even with an empty token, in which case the
                // screen closes without starting another one.
                ActivityManager.getAppInstance().finishActivity();
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                dismissLoadDialog();
                // Failures keep the user on this screen with the server's message.
                ToastUtils.showLong(errorMsg);
            }
        });
    }

    /**
     * Turns known SDK codes into readable messages and shows any other code's text unchanged; for
     * example op 2005 shows 请求超时, while an unlisted code shows msg itself.
     */
    private void toFailedActivity(int op, String msg) {
        String str = msg;
        if (op == 2003) {
            str = "网络连接不通";
        } else if (op == 2005) {
            str = "请求超时";
        } else if (op == 2016) {
            str = "当前网络环境不支持认证";
        } else if (op == 2010) {
            str = "未开启读取手机状态权限";
        } else if (op == 6001) {
            str = "获取loginToken失败";
        } else if (op == 6006) {
            str = "预取号结果超时，需要重新预取号";
        }
        ToastUtils.showLong(str);
    }


    /**
     * 一键登录弹窗
     *
     * @return 竖屏配置
     */
    private JVerifyUIConfig getDialogPortraitConfig() {

        // The short side in dp sets the dialog width; for example 1080px at a density of 3 gives
        // 360dp, so the portrait dialog is 300dp wide and 300 tall.
        Double widthDouble = SizeUtils.px2dp(winWidth) * 1.0;
        int widthDp = widthDouble.intValue();

        // The first two arguments are width and height; both offsets are 0.
        JVerifyUIConfig.Builder uiConfigBuilder = new JVerifyUIConfig.Builder().setDialogTheme(widthDp-60, 300, 0, 0, false);

        // The SDK logo is hidden because a custom logo-and-title row is added below.
        uiConfigBuilder.setLogoHidden(true);
        // 号码
        uiConfigBuilder.setNumFieldOffsetY(104).setNumberColor(Color.BLACK);
        // 登录 slogan
        uiConfigBuilder.setSloganOffsetY(135);//偏移量y
        uiConfigBuilder.setSloganTextColor(0xffd0d0d9);//颜色
        // 登录按钮
        uiConfigBuilder.setLogBtnOffsetY(161);//偏移量y
        // Number, slogan and login button are placed by fixed Y offsets, so changing the dialog
        // height may need these values changed too.
        uiConfigBuilder.setPrivacyOffsetY(15);
        // 隐私条款
        uiConfigBuilder.setCheckedImgPath("cb_chosen");
        uiConfigBuilder.setUncheckedImgPath("cb_unchosen");
        uiConfigBuilder.setNumberColor(0xff222328);
        uiConfigBuilder.setLogBtnImgPath("selector_btn_normal");
        // The privacy box starts checked and is hidden below, so the user never has to tick
        // anything for the login button to work.
        uiConfigBuilder.setPrivacyState(true);
        uiConfigBuilder.setLogBtnText("一键登录");
        uiConfigBuilder.setLogBtnHeight(44);
        uiConfigBuilder.setLogBtnWidth(250);
        uiConfigBuilder.setAppPrivacyColor(0xffbbbcc5, 0xff8998ff);
        // The first and last strings wrap the SDK's operator agreement name in book-title marks
        // and add the consent wording.
        uiConfigBuilder.setPrivacyText("登录即同意《", "", "", "》并授权摩玩城获取本机号码");
        uiConfigBuilder.setPrivacyCheckboxHidden(true);
        uiConfigBuilder.setPrivacyTextCenterGravity(true);
        uiConfigBuilder.setPrivacyTextSize(10);

        //包含logo和标题
        LinearLayout layoutTitle = new LinearLayout(this);
        // Centred horizontally, 50dp below the top of the dialog.
        RelativeLayout.LayoutParams layoutTitleParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutTitleParam.setMargins(0, SizeUtils.dp2px(50), 0, 0);
        layoutTitleParam.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        layoutTitleParam.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        // 0 is View.LAYOUT_DIRECTION_LTR, so the logo always sits left of the title.
        layoutTitleParam.setLayoutDirection(0);
        layoutTitle.setLayoutParams(layoutTitleParam);

        ImageView img = new ImageView(this);
        img.setImageResource(R.mipmap.ic_app_logo);

        TextView tvTitle = new TextView(this);
        tvTitle.setText(mContext.getString(R.string.app_name));
        tvTitle.setTextSize(19);
        tvTitle.setTextColor(Color.BLACK);
        Typeface tf1 = Typeface.defaultFromStyle(Typeface.BOLD); //设置字体粗体
        tvTitle.setTypeface(tf1);

        LinearLayout.LayoutParams imgParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imgParam.setMargins(0, 0, SizeUtils.dp2px(6), 0);

        LinearLayout.LayoutParams titleParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imgParam.setMargins(0, 0, SizeUtils.dp2px(4), 0);
        // A LinearLayout is horizontal by default, so the logo and the app name sit in one row.
        layoutTitle.addView(img, imgParam);
        layoutTitle.addView(tvTitle, titleParam);

        // The second argument is false here and true for the close button below.
        uiConfigBuilder.addCustomView(layoutTitle, false, null);

        //关闭按钮
        ImageView closeButton = new ImageView(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 10dp margins keep the icon just inside the dialog's top-right corner.
        params.setMargins(0, SizeUtils.dp2px(10), SizeUtils.dp2px(10), 0);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);

        closeButton.setLayoutParams(params);
        closeButton.setImageResource(R.drawable.ic_login_dialog_close);

        uiConfigBuilder.addCustomView(closeButton, true, null);


        // The built config is passed with the landscape one to setCustomUIWithConfig.
        return uiConfigBuilder.build();
    }

    /**
     * 一键登录弹窗
     *
     * @return 横屏配置
     */

    private JVerifyUIConfig getDialogLandscapeConfig() {
        // Same short-side width as the portrait config, but it sets the height here: 360dp gives a
        // 480dp-wide dialog that is 260dp tall.
        Double widthDouble = SizeUtils.px2dp(winWidth) * 1.0;
        int widthDp = widthDouble.intValue();

        JVerifyUIConfig.Builder uiConfigBuilder = new JVerifyUIConfig.Builder().setDialogTheme(480, widthDp-100, 0, 0, false);

        uiConfigBuilder.setLogoHidden(true);
        // 号码
        uiConfigBuilder.setNumFieldOffsetY(104).setNumberColor(Color.BLACK);
        // Unlike the portrait config, the number size is set to 22sp here.
        uiConfigBuilder.setNumberSize(22);//字体大小 sp
        // 登录 slogan
        uiConfigBuilder.setSloganOffsetY(135);//偏移量y
        uiConfigBuilder.setSloganTextColor(0xffd0d0d9);//颜色
        // 登录按钮
        uiConfigBuilder.setLogBtnOffsetY(161);//偏移量y
        uiConfigBuilder.setPrivacyOffsetY(15);
        // 隐私条款
        uiConfigBuilder.setCheckedImgPath("cb_chosen");
        uiConfigBuilder.setUncheckedImgPath("cb_unchosen");
        uiConfigBuilder.setNumberColor(0xff222328);
        uiConfigBuilder.setLogBtnImgPath("selector_btn_normal");
        uiConfigBuilder.setPrivacyState(true);
        uiConfigBuilder.setLogBtnText("一键登录");
        uiConfigBuilder.setLogBtnHeight(44);
        uiConfigBuilder.setLogBtnWidth(250);
        uiConfigBuilder.setAppPrivacyColor(0xffbbbcc5, 0xff8998ff);
        uiConfigBuilder.setPrivacyText("登录即同意《", "", "", "》并授权摩玩城获取本机号码");
        uiConfigBuilder.setPrivacyCheckboxHidden(true);
        uiConfigBuilder.setPrivacyTextCenterGravity(true);
        uiConfigBuilder.setPrivacyTextSize(10);

        //包含logo和标题
        LinearLayout layoutTitle = new LinearLayout(this);
        RelativeLayout.LayoutParams layoutTitleParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Unlike portrait, the title row is not centred; it sits at the top-left with 20dp and
        // 15dp margins, which suits the wider, shorter dialog.
        layoutTitleParam.setMargins(SizeUtils.dp2px(20), SizeUtils.dp2px(15), 0, 0);
        layoutTitleParam.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        layoutTitleParam.setLayoutDirection(0);
        layoutTitle.setLayoutParams(layoutTitleParam);

        ImageView img = new ImageView(this);
        img.setImageResource(R.mipmap.ic_app_logo);

        TextView tvTitle = new TextView(this);
        tvTitle.setText(mContext.getString(R.string.app_name));
        tvTitle.setTextSize(19);
        tvTitle.setTextColor(Color.BLACK);
        Typeface tf1 = Typeface.defaultFromStyle(Typeface.BOLD); //设置字体粗体
        tvTitle.setTypeface(tf1);

        LinearLayout.LayoutParams imgParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imgParam.setMargins(0, 0, SizeUtils.dp2px(6), 0);

        LinearLayout.LayoutParams titleParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imgParam.setMargins(0, 0, SizeUtils.dp2px(4), 0);
        // Same logo-and-title row as in portrait.
        layoutTitle.addView(img, imgParam);
        layoutTitle.addView(tvTitle, titleParam);

        uiConfigBuilder.addCustomView(layoutTitle, false, null);


        //关闭按钮
        ImageView closeButton = new ImageView(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The close button sits at the top right, placed as in portrait.
        params.setMargins(0, SizeUtils.dp2px(10), SizeUtils.dp2px(10), 0);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);

        closeButton.setLayoutParams(params);
        closeButton.setImageResource(R.drawable.ic_login_dialog_close);

        uiConfigBuilder.addCustomView(closeButton, true, null);


        // Used by the SDK when the device is in landscape during one-tap login.
        return uiConfigBuilder.build();
    }

}
