/*
 * First step of changing the phone number. It shows the current number highlighted inside a hint,
 * checks the new number the user types, and asks the SMS endpoint to send a code for event
 * "profile". On success it opens InputCaptchaActivity with the new number and 4, then calls
 * ActivityManager's finishActivity. A failure shows the server message and stays on this screen.
 */
package com.dalratix.motorke.mine.activity;

import android.text.SpannableString;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.baselibrary.utils.ActivityManager;
import com.dalratix.library.radius.RadiusTextView;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.activity.InputCaptchaActivity;
import com.dalratix.motorke.common.http.HttpCallBack;
import com.dalratix.motorke.common.http.HttpRequest;
import com.dalratix.motorke.common.model.UserInfo;
import com.dalratix.motorke.common.utils.GsonUtils;
import com.dalratix.motorke.common.utils.PhoneUtils;
import com.dalratix.motorke.common.utils.StringUtils;
import com.dalratix.motorke.common.utils.ToastUtils;
import com.dalratix.motorke.common.view.TitleView;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改手机号
 */
public class ChangePhoneNumberActivity extends BaseLibActivity {

    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.tvChangePhoneHitMessage)
    TextView tvChangePhoneHitMessage;
    @BindView(R.id.editPhoneNumber)
    EditText editPhoneNumber;
    @BindView(R.id.tvGetVerificationCode)
    RadiusTextView tvGetVerificationCode;

    /**
     * Holds the current mobile number for the hint; sendVerificationCode then replaces it with the
     * new number, which the success callback reads.
     */
    private String phoneNumber;


    @Override
    public int getLayoutId() {
        return R.layout.activity_change_phone_number;
    }

    @Override
    public void initView() {


    }

    @Override
    public void initData() {
        UserInfo userInfo = UserInfo.getUserInfo();
        if (userInfo != null) {
            phoneNumber = userInfo.getMobile();
        }
        // Missing user info or a missing mobile becomes an empty string, so the formatting and the
        // length below still work.
        if (phoneNumber == null) {
            phoneNumber = "";
        }
        String phoneHitText = mContext.getString(R.string.change_phone_number_hit_text, phoneNumber);
        // Colors characters from index 6 up to 6 plus the number's length, on the assumption that
        // the formatted hint puts the number at index 6; an 11-digit number colors indices 6 to
        // 16.
        SpannableString phoneText = StringUtils.getTheCpecifiedTextColor(phoneHitText, 6, 6 + phoneNumber.length(), mContext.getResources().getColor(R.color.color_1e75ec));
        tvChangePhoneHitMessage.setText(phoneText);
    }


    @OnClick(R.id.tvGetVerificationCode)
    public void onViewClicked() {

        // Invalid input stops here; sendVerificationCode reads the trimmed text and checks it
        // again.
        if (!PhoneUtils.checkPhone(editPhoneNumber.getText().toString().trim(), true)) {
            return;
        }

        sendVerificationCode();
    }

    /**
     * 发送验证码
     */
    private void sendVerificationCode() {

        // Stored in the field so the callback passes the same number on to the captcha screen.
        phoneNumber = editPhoneNumber.getText().toString().trim();
        if (!PhoneUtils.checkPhone(phoneNumber, true)) {
            return;
        }

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("method", "api/sms/send");
        paramsMap.put("mobile", phoneNumber);
        paramsMap.put("event", "profile");
        String params = GsonUtils.toJson(paramsMap);

        showLoadDialog();
        // The call is made with an empty string in the token position.
        HttpRequest.resultObjectData(this, "", params, new HttpCallBack<Object>() {
            @Override
            public void onSuccess(Object o) {
                dismissLoadDialog();
                InputCaptchaActivity.start(mContext, phoneNumber, 4, null);
                ActivityManager.getAppInstance().finishActivity();

            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                dismissLoadDialog();
                ToastUtils.showLong(errorMsg);
            }
        });
    }


}
