/*
 * Signs a user in with a phone number and a password. onViewClicked sends the eye icon to
 * setShowPassword, which flips the password field between masked and plain text, and sends the
 * finish button to startLogin. startLogin checks both inputs and posts a JSON login request. On a
 * non-null UserInfo it stores the user, points the local database and the chat layer at that user,
 * opens MainActivity and finishes.
 */
package com.dalratix.motorke.common.activity;

import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.baselibrary.utils.ActivityManager;
import com.dalratix.library_chat.ChatConfig;
import com.dalratix.library_datebase.Database;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.http.HttpCallBack;
import com.dalratix.motorke.common.http.HttpRequest;
import com.dalratix.motorke.common.model.UserInfo;
import com.dalratix.motorke.common.utils.GsonUtils;
import com.dalratix.motorke.common.utils.PhoneUtils;
import com.dalratix.motorke.common.utils.ToastUtils;
import com.dalratix.motorke.common.view.ClearEditText;
import com.dalratix.motorke.common.view.TitleView;

import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 *     desc  : 密码登录
 * </pre>
 */
public class PasswordLoginActivity extends BaseLibActivity {

    @BindView(R.id.editPassword)
    ClearEditText editPassword;
    @BindView(R.id.ivClosePassword)
    ImageView ivClosePassword;
    @BindView(R.id.editPhoneNumber)
    EditText editPhoneNumber;
    @BindView(R.id.tvCountryCode)
    TextView tvCountryCode;
    @BindView(R.id.titleView)
    TitleView titleView;

    /**
     * Starts false, so the field begins masked; each eye click inverts it before setShowPassword
     * reads it.
     */
    private boolean isShowPassword ;
    private String phoneNumber;


    @Override
    public int getLayoutId() {
        return R.layout.activity_password_login;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.ivClosePassword, R.id.tvCarryOut, R.id.tvCountryCode, R.id.tvForgetPassword,R.id.tvSms})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivClosePassword:
                // The flag is toggled first and then applied, so the icon and the field always
                // match the new state.
                isShowPassword = ! isShowPassword;
                setShowPassword();
                break;
            case R.id.tvForgetPassword:
                // Opens the phone-number screen with type 2; this screen is not finished, so it
                // stays underneath.
                InputPhoneNumberActivity.start(mContext, 2);
                break;
            case R.id.tvCarryOut:
                startLogin();
                break;
        }
    }

    /**
     * 设置是否显示密码
     */
    private void setShowPassword() {
        if (isShowPassword) {
            editPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            ivClosePassword.setImageResource(R.mipmap.sign_btn_openeyes);
        } else {
            editPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            ivClosePassword.setImageResource(R.mipmap.sign_btn_closeeyes);
        }
        // Puts the cursor after the trimmed text once the transformation is swapped, so typing
        // carries on at the end.
        editPassword.setSelection(editPassword.getText().toString().trim().length());
    }

    private void startLogin() {
        phoneNumber = editPhoneNumber.getText().toString().trim();
        // An invalid number ends the attempt here, before any password check or request.
        if (!PhoneUtils.checkPhone(phoneNumber, true)) return;

        String password = editPassword.getText().toString().trim();

        // Only emptiness is checked here; unlike SetPasswordActivity, login applies no 6–12 length
        // rule.
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showLong("请输入密码");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("method", "api/user/login");
        map.put("mobile", phoneNumber);
        map.put("password", password);

        // The whole request, method path included, travels as one JSON string built from mobile,
        // password and method; a HashMap keeps no key order.
        String param = GsonUtils.toJson(map);
        showLoadDialog();
        // An empty token is passed because the user is not signed in yet.
        HttpRequest.loadUserInfoMessage(this, "", param, new HttpCallBack<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userinfo) {
                dismissLoadDialog();
                // A null body only closes the dialog, leaving the user on this screen with no
                // message.
                if (userinfo == null) return;
                UserInfo.setUserInfo(userinfo);
                // user_id becomes text by concatenation with "", the same way SplashActivity
                // restores the session.
                Database.getInstance().setUser(userinfo.getUser_id() + "");
                ChatConfig.getChatConfig().setTokenId(userinfo.getIm_token(), userinfo.getJava_token(), userinfo.getUser_id() + "");
                startActivity(MainActivity.class);
                // finishActivity is called after MainActivity is started, the same order
                // SplashActivity uses.
                ActivityManager.getAppInstance().finishActivity();
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                dismissLoadDialog();
                // The server's message is shown as it is; errorCode is not used.
                ToastUtils.showLong(errorMsg);
            }
        });

    }
}
