/*
 * Either sets a new password or changes the current one, chosen by the "type" extra that start
 * puts in the Intent. initView reads type, phone and captcha code, then relabels the fields. Type
 * 1 hides rlAgainPasswordLayout and uses editPassword and editPasswordAgain. Any other type shows
 * it and uses all three fields as current, new and repeat. The finish button runs
 * completePasswordSetting for type 1 and changePassword otherwise; both check trimmed input
 * locally, post JSON, and on a non-null UserInfo store it and finish. Each of the three eye icons
 * flips its own flag and field between masked and plain text.
 */
package com.dalratix.motorke.common.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.baselibrary.utils.ActivityManager;
import com.dalratix.library.radius.RadiusLinearLayout;
import com.dalratix.library.radius.RadiusTextView;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.http.HttpCallBack;
import com.dalratix.motorke.common.http.HttpRequest;
import com.dalratix.motorke.common.model.UserInfo;
import com.dalratix.motorke.common.utils.GsonUtils;
import com.dalratix.motorke.common.utils.ToastUtils;
import com.dalratix.motorke.common.view.ClearEditText;
import com.dalratix.motorke.common.view.TitleView;

import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 *     desc  : 设置密码
 * </pre>
 */
public class SetPasswordActivity extends BaseLibActivity {

    @BindView(R.id.editPassword)
    ClearEditText editPassword;
    @BindView(R.id.ivClosePassword)
    ImageView ivClosePassword;
    @BindView(R.id.tvCarryOut)
    RadiusTextView tvCarryOut;
    @BindView(R.id.tvSetPassword)
    TextView tvSetPassword;
    @BindView(R.id.editPasswordAgain)
    ClearEditText editPasswordAgain;
    @BindView(R.id.ivClosePasswordAgain)
    ImageView ivClosePasswordAgain;
    @BindView(R.id.rlAgainPasswordLayout)
    RadiusLinearLayout rlAgainPasswordLayout;
    @BindView(R.id.editChangePassword)
    ClearEditText editChangePassword;
    @BindView(R.id.ivChangeClosePassword)
    ImageView ivChangeClosePassword;
    @BindView(R.id.titleView)
    TitleView titleView;

    /**
     * Read once in initView: 1 means set-password, and any other value, including the -1 default,
     * means change-password.
     */
    private int classType;
    /**
     * One eye flag per password field; all start false, so each field begins masked.
     */
    private boolean isOpenPasswordEyes;
    private boolean isOpenPasswordEyeAgain;
    private boolean isChangePassword;
    /**
     * phoneNumber and captchaCode come from start's extras and are sent only by the reset request
     * in completePasswordSetting.
     */
    private String phoneNumber;
    private String captchaCode;

    /**
     * 跳转页面
     *
     * @param context
     * @param type  1：设置密码；其他：修改密码
     */
    public static void start(Context context, int type,String phoneNumber,String captchaCode) {
        Intent intent = new Intent(context, SetPasswordActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("phone", phoneNumber);
        intent.putExtra("code", captchaCode);
        context.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_set_password;
    }

    @Override
    public void initView() {
        // A missing type extra gives -1, which falls into the change-password branch.
        classType = getIntent().getIntExtra("type",-1);
        phoneNumber = getIntent().getStringExtra("phone");
        captchaCode = getIntent().getStringExtra("code");

        if (classType == 1) {
            tvSetPassword.setText(mContext.getString(R.string.set_password));
            // Set mode needs only two fields, so this row is hidden and editPasswordAgain serves
            // as the repeat entry.
            rlAgainPasswordLayout.setVisibility(View.GONE);
            editPassword.setHint(mContext.getString(R.string.Please_enter_the_password));
            editPasswordAgain.setHint(mContext.getString(R.string.Please_enter_the_password_again));
        } else {
            tvSetPassword.setText(mContext.getString(R.string.change_password));
            rlAgainPasswordLayout.setVisibility(View.VISIBLE);

            editPassword.setHint(mContext.getString(R.string.Please_enter_the_current_password));
            // In change mode editPasswordAgain becomes the new-password field and
            // editChangePassword the repeat, which changePassword relies on.
            editPasswordAgain.setHint(mContext.getString(R.string.Please_enter_new_password));
            editChangePassword.setHint(mContext.getString(R.string.Please_enter_the_password_again));
        }
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.ivClosePassword, R.id.ivClosePasswordAgain,R.id.ivChangeClosePassword,
            R.id.tvCarryOut})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivClosePassword:
                isOpenPasswordEyes = ! isOpenPasswordEyes;
                setShowPassword();
                break;
            case R.id.ivClosePasswordAgain:
                isOpenPasswordEyeAgain = ! isOpenPasswordEyeAgain;
                setShowPasswordAgain();
                break;
            case R.id.ivChangeClosePassword:
                isChangePassword = ! isChangePassword;
                setChangePasswordAgain();
                break;
            case R.id.tvCarryOut:
                // The same button submits either flow; classType picks which one, matching the
                // labels set in initView.
                if (classType == 1) {
                    completePasswordSetting();
                } else {
                    changePassword();
                }
                break;

        }
    }

    /**
     * 完成设置密码
     */
    private void completePasswordSetting() {
        String password = editPassword.getText().toString().trim();
        String passwordAgain = editPasswordAgain.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showLong("请输入密码");
            return;
        }
        // Length counts the trimmed text and includes both ends: "12345" (5) is rejected, while
        // "123456" (6) and a 12-character entry pass.
        if (password.length() < 6 || password.length() > 12) {
            ToastUtils.showLong("请输入6-12位的密码");
            return;
        }
        if (TextUtils.isEmpty(passwordAgain)) {
            ToastUtils.showLong("请再次输入密码");
            return;
        }
        if (passwordAgain.length() < 6 || passwordAgain.length() > 12) {
            ToastUtils.showLong("请输入6-12位的密码");
            return;
        }
        // TextUtils.equals compares content; both entries are already non-empty and in range, so a
        // mismatch is the only reason left to reject.
        if (! TextUtils.equals(password, passwordAgain)) {
            ToastUtils.showLong("两次输入密码不一致");
            return;
        }
        Map<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(UserInfo.getUserToken())) {
            // Signed out (forgotten password): reset with the number and its checked code.
            map.put("method", "api/user/resetpwd");
            map.put("mobile", phoneNumber);
            map.put("captcha", captchaCode);
        } else {
            // Signed in: savepwd is sent with an empty oldpassword, so this path never asks for
            // the current password.
            map.put("method", "api/user/savepwd");
            map.put("oldpassword", "");
        }
        // Both branches send the same newpassword key, so it is written once after the branch.
        map.put("newpassword", password);
        String param = GsonUtils.toJson(map);
        showLoadDialog();
        // The token is empty on the reset path and filled on the savepwd path; the same call
        // serves both.
        HttpRequest.loadUserInfoMessage(this, UserInfo.getUserToken(), param, new HttpCallBack<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                dismissLoadDialog();
                // A null response only closes the dialog and leaves the screen open; success
                // finishes without going to login.
                if (userInfo != null) {
                    UserInfo.setUserInfo(userInfo);
                    ActivityManager.getAppInstance().finishActivity();
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                dismissLoadDialog();
                ToastUtils.showLong(errorMsg);
            }
        });
    }

    /**
     * 修改密码
     */
    private void changePassword() {
        String currentPassword = editPassword.getText().toString().trim();
        String newPassword = editPasswordAgain.getText().toString().trim();
        String newPasswordAgain = editChangePassword.getText().toString().trim();
        if (TextUtils.isEmpty(currentPassword)) {
            ToastUtils.showLong("请输入当前密码");
            return;
        }
        // The current password is held to the same 6–12 trimmed-length rule as the new ones.
        if (currentPassword.length() < 6 || currentPassword.length() > 12) {
            ToastUtils.showLong("请输入6-12位的原密码");
            return;
        }
        if (TextUtils.isEmpty(newPassword)) {
            ToastUtils.showLong("请输入新密码");
            return;
        }
        if (newPassword.length() < 6 || newPassword.length() > 12) {
            ToastUtils.showLong("请输入6-12位的新密码");
            return;
        }
        if (TextUtils.isEmpty(newPasswordAgain)) {
            ToastUtils.showLong("请再次输入新密码");
            return;
        }
        if (newPasswordAgain.length() < 6 || newPasswordAgain.length() > 12) {
            ToastUtils.showLong("请输入6-12位的新密码");
            return;
        }
        // A mismatch between the two new entries is reported before the same-as-current check.
        if (! TextUtils.equals(newPassword, newPasswordAgain)) {
            ToastUtils.showLong("两次输入密码不一致");
            return;
        }

        // After the check above, newPassword and newPasswordAgain are equal, so comparing with
        // either one tests whether the new password repeats the current one.
        if (TextUtils.equals(currentPassword, newPasswordAgain)) {
            ToastUtils.showLong("新密码不能与原密码相同");
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("method", "api/user/savepwd");
        map.put("oldpassword", currentPassword);
        // newPasswordAgain is sent; at this point it equals newPassword.
        map.put("newpassword", newPasswordAgain);
        String param = GsonUtils.toJson(map);
        showLoadDialog();
        HttpRequest.loadUserInfoMessage(this, UserInfo.getUserToken(), param, new HttpCallBack<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                dismissLoadDialog();
                if (userInfo != null) {
                    UserInfo.setUserInfo(userInfo);
                    // After a change, LoginActivity is opened before finishing, unlike the set
                    // path, which only finishes.
                    startActivity(LoginActivity.class);
                    ActivityManager.getAppInstance().finishActivity();
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                dismissLoadDialog();
                ToastUtils.showLong(errorMsg);
            }
        });
    }

    /**
     * 设置是否显示密码
     */
    private void setShowPassword() {
        if (isOpenPasswordEyes) {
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

    /**
     * 设置是否显示密码
     */
    private void setShowPasswordAgain() {
        // Same as setShowPassword but for editPasswordAgain and its own flag, so the two fields
        // toggle on their own.
        if (isOpenPasswordEyeAgain) {
            editPasswordAgain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            ivClosePasswordAgain.setImageResource(R.mipmap.sign_btn_openeyes);
        } else {
            editPasswordAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());
            ivClosePasswordAgain.setImageResource(R.mipmap.sign_btn_closeeyes);
        }
        editPasswordAgain.setSelection(editPasswordAgain.getText().toString().trim().length());
    }

    /**
     * 设置是否显示密码
     */
    private void setChangePasswordAgain() {
        // Third copy, for editChangePassword, which is shown only in change mode.
        if (isChangePassword) {
            editChangePassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            ivChangeClosePassword.setImageResource(R.mipmap.sign_btn_openeyes);
        } else {
            editChangePassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            ivChangeClosePassword.setImageResource(R.mipmap.sign_btn_closeeyes);
        }
        editChangePassword.setSelection(editChangePassword.getText().toString().trim().length());
    }
}
