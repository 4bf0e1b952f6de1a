/*
 * First step of the phone-code flows: it reads a phone number, checks it with
 * PhoneUtils.checkPhone, asks the server to send an SMS code, and on success opens
 * InputCaptchaActivity with the same number and classType. No WeChat profile is passed, so the
 * captcha screen receives null for it.
 */
package com.dalratix.motorke.common.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.library.radius.RadiusTextView;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.http.HttpCallBack;
import com.dalratix.motorke.common.http.HttpRequest;
import com.dalratix.motorke.common.utils.GsonUtils;
import com.dalratix.motorke.common.utils.PhoneUtils;
import com.dalratix.motorke.common.utils.ToastUtils;
import com.dalratix.motorke.common.view.TitleView;

import java.util.HashMap;
import java.util.Map;

public class InputPhoneNumberActivity extends BaseLibActivity {
    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.tvCountryCode)
    TextView tvCountryCode;
    @BindView(R.id.tvPhoneNumber)
    TextView tvPhoneNumber;
    @BindView(R.id.editPhoneNumber)
    EditText editPhoneNumber;
    @BindView(R.id.tvGetVerificationCode)
    RadiusTextView tvGetVerificationCode;
    private String phoneNumber;
    /**
     * Read from the "type" extra, -1 if absent. Type 3 also maps to the profile event below, and
     * any other value sends no event.
     */
    private int classType;//1验证码登录  2忘记密码

    public static void start(Context context, int classType) {
        Intent intent = new Intent(context, InputPhoneNumberActivity.class);
        intent.putExtra("type", classType);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_input_phone_number;
    }

    @Override
    public void initView() {
        classType = getIntent().getIntExtra("type", -1);
    }

    @Override
    public void initData() {


    }

    @OnClick({R.id.tvCountryCode, R.id.tvGetVerificationCode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Wired to clicks but has no action.
            case R.id.tvCountryCode:

                break;
            case R.id.tvGetVerificationCode:
                // The number is checked here and again inside sendVerificationCode, which reads
                // the field anew; both checks pass true to checkPhone.
                if (PhoneUtils.checkPhone(editPhoneNumber.getText().toString().trim(), true)) {
                    sendVerificationCode();
                }
                break;
        }
    }

    /**
     * 发送验证码
     */
    private void sendVerificationCode() {
        // Kept in the field so the success callback forwards the exact trimmed number that was
        // sent.
        phoneNumber = editPhoneNumber.getText().toString().trim();
        if (!PhoneUtils.checkPhone(phoneNumber, true)) return;
        Map<String, String> sendMap = new HashMap<>();
        sendMap.put("method", "api/sms/send");
        sendMap.put("mobile", phoneNumber);
        if (classType == 1) {//登录
            sendMap.put("event", "mobilelogin");
        } else if (classType == 2) {//忘记密码
            sendMap.put("event", "resetpwd");
        } else if (classType == 3) {//二次设置密码
            sendMap.put("event", "profile");
        }
        String sendJson = GsonUtils.toJson(sendMap);
        showLoadDialog();
        HttpRequest.resultObjectData(this, "", sendJson, new HttpCallBack<Object>() {
            @Override
            public void onSuccess(Object data) {
                dismissLoadDialog();
                // The code screen opens only after the send succeeds; a failure shows the server
                // message and keeps this screen.
                InputCaptchaActivity.start(mContext, phoneNumber, classType, null);
            }

            @Override
            public void onFail(int code, String errorMsg) {
                dismissLoadDialog();
                ToastUtils.showLong(errorMsg);
            }
        });
    }
}
