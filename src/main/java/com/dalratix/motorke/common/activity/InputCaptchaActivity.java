/*
 * Second step of the phone-code flows: it shows the tail of the phone number, asks the server to
 * send an SMS code, runs a 60-second resend countdown and checks the typed code. The classType
 * extra picks the SMS event name and what happens once the code is accepted: a code login,
 * SetPasswordActivity, a phone-number change, or a login followed by binding a WeChat account. The
 * typed code reaches carryOut only through captchaCode, which is set when the code view reports a
 * complete code. Follow-up requests are started inside the check request's success callback and
 * share one loading dialog, which the last request closes.
 */
package com.dalratix.motorke.common.activity;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.baselibrary.utils.ActivityManager;
import com.dalratix.library.radius.RadiusTextView;
import com.dalratix.library_chat.ChatConfig;
import com.dalratix.library_datebase.Database;
import com.dalratix.library_datebase.ManagerFactory;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.callback.OnVCodeInputListener;
import com.dalratix.motorke.common.http.HttpCallBack;
import com.dalratix.motorke.common.http.HttpRequest;
import com.dalratix.motorke.common.model.UserInfo;
import com.dalratix.motorke.common.utils.GsonUtils;
import com.dalratix.motorke.common.utils.StringUtils;
import com.dalratix.motorke.common.utils.ToastUtils;
import com.dalratix.motorke.common.view.TitleView;
import com.dalratix.motorke.common.view.VerificationCodView;
import com.dalratix.motorke.wxapi.WxUserInfo;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class InputCaptchaActivity extends BaseLibActivity {

    @BindView(R.id.tvSendReminderText)
    TextView tvSendReminderText;
    @BindView(R.id.verificationCodeView)
    VerificationCodView verificationCodeView;
    @BindView(R.id.tvReacquire)
    TextView tvReacquire;
    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.tvCarryOut)
    RadiusTextView tvCarryOut;

    /**
     * Flow selector read from the "type" extra, -1 if absent: 1 code login, 2 forgotten password,
     * 3 set password again, 4 change phone number, 5 WeChat login. Values outside 1 to 5 send both
     * SMS requests without an "event" key.
     */
    private int classType;
    private String phoneNumber;
    /**
     * Set only by vCodeComplete; vCodeIncomplete leaves it unchanged, so it holds the last
     * complete code that was typed.
     */
    private String captchaCode;
    /**
     * Latest countdown subscription, disposed in onDestroy so the timer stops updating tvReacquire
     * after the activity is destroyed.
     */
    private Disposable mdDisposable;
    /**
     * WeChat profile for classType 5. bindUserWeChat reads its fields, so that flow needs a
     * non-null value, while other callers may pass null.
     */
    private WxUserInfo wxUserInfo;

    /**
     * The extra keys "phone", "type" and "userInfo" must match the keys read in initView; the
     * profile is read back with getParcelableExtra.
     */
    public static void start(Context context, String phoneNumber, int classType, WxUserInfo wxUserInfo) {
        Intent intent = new Intent(context, InputCaptchaActivity.class);
        intent.putExtra("phone", phoneNumber);
        intent.putExtra("type", classType);
        intent.putExtra("userInfo", wxUserInfo);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_input_captcha;
    }


    @Override
    public void initView() {
        phoneNumber = getIntent().getStringExtra("phone");
        classType = getIntent().getIntExtra("type", -1);
        wxUserInfo = getIntent().getParcelableExtra("userInfo");
        // The reminder and countdown need at least five characters so the last four can be cut
        // out; for example, 13800001234 gives 1234. A shorter or missing number skips both, but
        // the SMS request below is still sent.
        if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() > 4) {
            String numberText = mContext.getString(R.string.Send_reminder, phoneNumber.substring(phoneNumber.length() - 4, phoneNumber.length()));
            // Colors the range 6 to 10 of the formatted reminder, a four-character span that
            // covers the digits only if the Send_reminder text places them there.
            SpannableString colorNumberText = StringUtils.getTheCpecifiedTextColor(numberText, 6, 10, mContext.getResources().getColor(R.color.color_348bda));
            tvSendReminderText.setText(colorNumberText);
            countdownTime();
        }
        // An SMS code is requested each time the screen opens, using phoneNumber and classType, so
        // those extras must be read first.
        sendVerificationCode();
        verificationCodeView.setOnVCodeCompleteListener(new OnVCodeInputListener() {
            @Override
            public void vCodeComplete(String mCode) {
                captchaCode = mCode;
            }

            @Override
            public void vCodeIncomplete(String mCode) {

            }
        });
    }

    @Override
    public void initData() {


    }

    //倒计时
    private void countdownTime() {
        // intervalRange(0, 60, 0, 1, SECONDS) emits 0 through 59, the first value at once and then
        // one per second, observed on the main thread because the callbacks change views. Each
        // tick shows 60 minus the value: 0 shows 60s, 59 shows 1s. After the 60th tick, completion
        // re-enables the button and restores the Reacquire text.
        mdDisposable = Flowable.intervalRange(0, 60, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Disabled again on every tick, so the resend click cannot start a second
                        // countdown while one is running.
                        tvReacquire.setEnabled(false);
                        int currentTime = (int) (60 - aLong);
                        String showText = currentTime + "s后重新获取";
                        // Colors only the leading number, because the span length is the digit
                        // count of the current value: 60 colors 0 to 2, 9 colors 0 to 1.
                        SpannableString colorNumberText = StringUtils.getTheCpecifiedTextColor(showText, 0, String.valueOf(currentTime).length(), mContext.getResources().getColor(R.color.color_348bda));
                        tvReacquire.setText(colorNumberText);
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        tvReacquire.setEnabled(true);
                        tvReacquire.setText(mContext.getString(R.string.Reacquire));
                    }
                })
                .subscribe();
    }

    @Override
    protected void onDestroy() {
        // Null when the countdown never started, as when the number has four characters or fewer.
        if (mdDisposable != null) {
            mdDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Completing checks the typed code. Resending asks for a new SMS and restarts the countdown,
     * which replaces mdDisposable with the new subscription.
     */
    @OnClick({R.id.tvCarryOut, R.id.tvReacquire})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvCarryOut:
                carryOut();
                break;
            case R.id.tvReacquire:
                sendVerificationCode();
                countdownTime();
                break;
        }
    }

    /**
     * 发送验证码
     */
    private void sendVerificationCode() {
        // The request body is a flat string map turned into JSON by GsonUtils, where "method"
        // names the server API; the token argument is an empty string. classType 5 uses the login
        // event mobilelogin, and 4 shares profile with 3.
        Map<String, String> sendMap = new HashMap<>();
        sendMap.put("method", "api/sms/send");
        sendMap.put("mobile", phoneNumber);
        if (classType == 1) {//登录
            sendMap.put("event", "mobilelogin");
        } else if (classType == 2) {//忘记密码
            sendMap.put("event", "resetpwd");
        } else if (classType == 3 || classType == 4) {//二次设置密码  更换手机号
            sendMap.put("event", "profile");
        } else if (classType == 5) {//微信登录
            sendMap.put("event", "mobilelogin");
        }

        String sendJson = GsonUtils.toJson(sendMap);
        showLoadDialog();
        // On success only the dialog closes and the user waits for the SMS. On failure the server
        // message appears as a long toast.
        HttpRequest.resultObjectData(this, "", sendJson, new HttpCallBack<Object>() {
            @Override
            public void onSuccess(Object data) {
                dismissLoadDialog();
            }

            @Override
            public void onFail(int code, String errorMsg) {
                dismissLoadDialog();
                ToastUtils.showLong(errorMsg);
            }
        });
    }

    private void carryOut() {
        // Refuses the click until the code view has reported a complete code.
        if (TextUtils.isEmpty(captchaCode)) {
            ToastUtils.showLong("请输入验证码");
            return;
        }
        Map<String, String> sendMap = new HashMap<>();
        sendMap.put("method", "api/sms/check");
        sendMap.put("mobile", phoneNumber);
        sendMap.put("captcha", captchaCode);
        // Same event mapping as sendVerificationCode, so a code is checked against the event it
        // was sent for. The two mappings must change together.
        if (classType == 1) {//登录
            sendMap.put("event", "mobilelogin");
        } else if (classType == 2) {//忘记密码
            sendMap.put("event", "resetpwd");
        } else if (classType == 3 || classType == 4) {//二次设置密码  更换手机号
            sendMap.put("event", "profile");
        } else if (classType == 5) {//微信登录
            sendMap.put("event", "mobilelogin");
        }
        showLoadDialog();
        String sendJson = GsonUtils.toJson(sendMap);
        HttpRequest.resultObjectData(this, "", sendJson, new HttpCallBack<Object>() {
            @Override
            public void onSuccess(Object data) {
                // Cases 1, 4 and 5 leave the loading dialog open, because the request each one
                // starts closes it in its own callbacks. Cases 2 and 3 close the dialog first,
                // then open SetPasswordActivity in mode 1 or 2 with the checked code.
                switch (classType) {
                    case 1:
                        startLoginOrSetPassword();
                        break;
                    case 2:
                        dismissLoadDialog();
                        SetPasswordActivity.start(mContext, 1, phoneNumber, captchaCode);//有手机验证码
                        ActivityManager.getAppInstance().finishActivity();
                        break;
                    case 3:
                        dismissLoadDialog();
                        SetPasswordActivity.start(mContext, 2, phoneNumber, captchaCode);//有手机验证码
                        ActivityManager.getAppInstance().finishActivity();
                        break;
                    case 4://更换手机号
                        changePhoneNumber();
                        break;
                    case 5://绑定微信用户信息
                        submitBindWxUserInfo();
                        break;

                }
            }

            @Override
            public void onFail(int code, String errorMsg) {
                dismissLoadDialog();
                ToastUtils.showLong(errorMsg);
            }
        });
    }

    /**
     * 验证码登录
     */
    private void startLoginOrSetPassword() {
        // Runs only after api/sms/check succeeds, and logs in with the same phone and code,
        // sending "type" as "1".
        Map<String, String> sendMap = new HashMap<>();
        sendMap.put("method", "api/user/mobilelogin");
        sendMap.put("mobile", phoneNumber);
        sendMap.put("captcha", captchaCode);
        sendMap.put("type", "1");
        String loginJson = GsonUtils.toJson(sendMap);
        HttpRequest.loadUserInfoMessage(this, "", loginJson, new HttpCallBack<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data) {
                dismissLoadDialog();
                // A null user closes the dialog and leaves this screen open.
                if (data == null) return;
                // Stores the user, points the local Database at the user id and hands ChatConfig
                // the IM and Java tokens, all before any navigation.
                UserInfo.setUserInfo(data);
                //重新加载用户
                Database.getInstance().setUser(data.getUser_id() + "");
                ChatConfig.getChatConfig().setTokenId(data.getIm_token(), data.getJava_token(), data.getUser_id() + "");
                // Routing: an empty token opens nothing, a token with no avatar opens
                // CompleteMaterialActivity, and a token with an avatar opens MainActivity. The
                // finish call below runs in all three cases.
                if (!TextUtils.isEmpty(data.getToken())) {
                    if (TextUtils.isEmpty(data.getAvatar())) {
                        startActivity(CompleteMaterialActivity.class);
                    } else {
                        startActivity(MainActivity.class);
                    }
                }
                ActivityManager.getAppInstance().finishActivity();
            }

            @Override
            public void onFail(int code, String errorMsg) {
                dismissLoadDialog();
                ToastUtils.showLong(errorMsg);
            }
        });
    }


    /**
     * 更换手机号
     */
    private void changePhoneNumber() {
        Map<String, String> sendMap = new HashMap<>();
        sendMap.put("method", "api/user/changemobile");
        sendMap.put("mobile", phoneNumber);
        sendMap.put("captcha", captchaCode);
        String submitJson = GsonUtils.toJson(sendMap);
        // Unlike the other requests, this one sends UserInfo.getUserToken(), so it acts as the
        // logged-in user.
        HttpRequest.resultObjectData(this, UserInfo.getUserToken(), submitJson, new HttpCallBack<Object>() {
            @Override
            public void onSuccess(Object data) {
                dismissLoadDialog();
                // After the server accepts the change, the cached UserInfo gets the new mobile and
                // is saved back. This step is skipped when no user is cached.
                UserInfo userInfo = UserInfo.getUserInfo();
                if (userInfo != null) {
                    userInfo.setMobile(phoneNumber);
                    UserInfo.setUserInfo(userInfo);
                }
                ActivityManager.getAppInstance().finishActivity();
            }

            @Override
            public void onFail(int code, String errorMsg) {
                dismissLoadDialog();
                ToastUtils.showLong(errorMsg);
            }
        });
    }


    /**
     * 提交三方登录传回的用户信息
     */
    private void submitBindWxUserInfo() {
        // First request of the WeChat flow: a code login for the phone number, whose returned
        // token is passed to bindUserWeChat. The loading dialog stays open across both requests.
        Map<String, String> sendMap = new HashMap<>();
        sendMap.put("method", "api/user/mobilelogin");
        sendMap.put("mobile", phoneNumber);
        sendMap.put("captcha", captchaCode);
        String loginJson = GsonUtils.toJson(sendMap);
        HttpRequest.loadUserInfoMessage(this, UserInfo.getUserToken(), loginJson, new HttpCallBack<UserInfo>() {

            @Override
            public void onSuccess(UserInfo userInfo) {
                // A null user ends the chain with only the dialog closed.
                if (userInfo != null) {
                    bindUserWeChat(userInfo.getToken());
                } else {
                    dismissLoadDialog();
                }
            }

            @Override
            public void onFail(int code, String errorMsg) {
                dismissLoadDialog();
                ToastUtils.showLong(errorMsg);
            }
        });
    }


    //获取微信用户信息，绑定用户信息
    private void bindUserWeChat(String userToken) {
        // Sends the WeChat openid, unionid, nickname, sex and avatar URL with source "1",
        // authorized by the token from the login just made.
        Map<String, String> sendMap = new HashMap<>();
        sendMap.put("method", "api/wechat/bind");
        sendMap.put("openid", wxUserInfo.getOpenId());
        sendMap.put("unionid", wxUserInfo.getUnionid());
        sendMap.put("nickname", wxUserInfo.getUserNickName());
        sendMap.put("sex", wxUserInfo.getUserSex());
        sendMap.put("headimgurl", wxUserInfo.getUserPhotoUrl());
        sendMap.put("source", "1");

        String submitJson = GsonUtils.toJson(sendMap);
        // Logs the request JSON through GsonUtils before it is sent.
        GsonUtils.LogTag(submitJson);
        HttpRequest.loadUserInfoMessage(this, userToken, submitJson, new HttpCallBack<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data) {
                dismissLoadDialog();
                // On success the session is stored the same way as in a code login, then
                // ManagerFactory.destory() runs before MainActivity opens. A null result only
                // closes the dialog.
                if (data != null) {
                    UserInfo.setUserInfo(data);
                    Database.getInstance().setUser(data.getUser_id() + "");
                    ChatConfig.getChatConfig().setTokenId(data.getIm_token(), data.getJava_token(), data.getUser_id() + "");
                    ManagerFactory.getInstance().destory();
                    startActivity(MainActivity.class);
                    ActivityManager.getAppInstance().finishActivity();
                }
            }

            @Override
            public void onFail(int code, String errorMsg) {
                dismissLoadDialog();
                ToastUtils.showLong(errorMsg);
            }
        });
    }
}
