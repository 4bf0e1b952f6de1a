package com.dalratix.motorke.common.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.utils.PhoneUtils;
import com.dalratix.motorke.common.view.TitleView;
import com.dalratix.motorke.wxapi.WxUserInfo;

/**
 * WeChat sign-in of an account not yet bound: asks for the phone number, then the captcha screen
 * (type 5) sends the code, logs in by phone and binds the WeChat user to it.
 */
public class BindPhoneActivity extends BaseLibActivity {

    private EditText editPhoneNumber;
    private WxUserInfo wxUserInfo;

    public static void start(Context context, WxUserInfo wxUserInfo) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        intent.putExtra("userInfo", wxUserInfo);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_input_phone_number;
    }

    @Override
    public void initView() {
        wxUserInfo = getIntent().getParcelableExtra("userInfo");
        ((TitleView) get(R.id.titleView)).setTitle("绑定手机号");
        editPhoneNumber = get(R.id.editPhoneNumber);
    }

    @Override
    public void initData() {
        get(R.id.tvGetVerificationCode).setOnClickListener(v -> {
            String phoneNumber = editPhoneNumber.getText().toString().trim();
            if (PhoneUtils.checkPhone(phoneNumber, true)) {
                InputCaptchaActivity.start(mContext, phoneNumber, 5, wxUserInfo);
                finish();
            }
        });
    }
}
