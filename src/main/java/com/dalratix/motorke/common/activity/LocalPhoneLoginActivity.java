/*
 * Login screen with back, phone-number, login and other-login controls. Only the back control does
 * anything, by calling ActivityManager.finishActivity(), and the other three click cases are
 * empty.
 */
package com.dalratix.motorke.common.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.baselibrary.utils.ActivityManager;
import com.dalratix.library.radius.RadiusTextView;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.utils.BarUtils;

public class LocalPhoneLoginActivity extends BaseLibActivity {
    @BindView(R.id.ivReturnBack)
    ImageView ivReturnBack;
    @BindView(R.id.rtvPhoneNumber)
    RadiusTextView rtvPhoneNumber;
    @BindView(R.id.tvPrivacyPolicyText)
    TextView tvPrivacyPolicyText;
    @BindView(R.id.rtvLogin)
    RadiusTextView rtvLogin;
    @BindView(R.id.tvOtherLogin)
    TextView tvOtherLogin;

    @Override
    public int getLayoutId() {
        return R.layout.activity_local_phone_login_two;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }


    /**
     * Replaces the base bar setup: the status bar gets alpha 0 and light mode, and topView gets a
     * top margin equal to the status bar height.
     */
    @Override
    public void initImmersionBar() {
        BarUtils.setStatusBarAlpha(this, 0, true);
        BarUtils.setStatusBarLightMode(this, true);
        BarUtils.addMarginTopEqualStatusBarHeight(get(R.id.topView));
    }

    /**
     * The four views share one handler that switches on the view id.
     */
    @OnClick({R.id.ivReturnBack, R.id.rtvPhoneNumber, R.id.rtvLogin, R.id.tvOtherLogin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivReturnBack:
                ActivityManager.getAppInstance().finishActivity();
                break;
            case R.id.rtvPhoneNumber:

                break;
            case R.id.rtvLogin:

                break;
            case R.id.tvOtherLogin:

                break;
        }
    }
}
