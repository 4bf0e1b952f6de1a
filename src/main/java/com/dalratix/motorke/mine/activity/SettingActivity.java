/*
 * Settings screen: shows the current cache size, opens the sub-screen for each settings row,
 * clears the cache after confirmation, and logs out through a confirm dialog followed by a logout
 * request. When logout succeeds it resets the stored user info and destroys the database manager
 * instance. It then opens the login screen and finishes both the main activity and this one.
 */
package com.dalratix.motorke.mine.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.baselibrary.utils.ActivityManager;
import com.dalratix.library_datebase.ManagerFactory;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.activity.LoginActivity;
import com.dalratix.motorke.common.activity.MainActivity;
import com.dalratix.motorke.common.callback.OnCenterHitMessageListener;
import com.dalratix.motorke.common.dialog.CenterHitMessageDialog;
import com.dalratix.motorke.common.http.HttpCallBack;
import com.dalratix.motorke.common.http.HttpRequest;
import com.dalratix.motorke.common.model.UserInfo;
import com.dalratix.motorke.common.utils.CleanDataUtils;
import com.dalratix.motorke.common.utils.GsonUtils;
import com.dalratix.motorke.common.view.TipsDialog;
import com.dalratix.motorke.home.activity.GroupMessageActivity;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 设置
 */
public class SettingActivity extends BaseLibActivity {

    @BindView(R.id.account_manager)
    TextView mAccountManager;
    @BindView(R.id.black)
    TextView mBlack;
    @BindView(R.id.message_setting)
    TextView mMessageSetting;
    @BindView(R.id.about)
    TextView mAbout;
    @BindView(R.id.help)
    TextView mHelp;
    @BindView(R.id.exit)
    TextView mExit;
    /**
     * Shows the size text from CleanDataUtils.getTotalCacheSize, or the literal "0KB" right after
     * a clear.
     */
    @BindView(R.id.cache)
    TextView mCache;
    @BindView(R.id.fl_clear_cache)
    FrameLayout mFlClearCache;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // The cache label is filled once here; it is not recomputed when the screen resumes.
        mCache.setText(CleanDataUtils.getTotalCacheSize(mContext));
    }

    /**
     * One handler serves seven ids and picks the action by switching on the clicked view's id.
     */
    @OnClick({R.id.about, R.id.black, R.id.account_manager, R.id.exit, R.id.fl_clear_cache, R.id.help, R.id.message_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.about:
                //关于
                startActivity(AboutActivity.class);
                break;
            case R.id.black:
                //黑名单列表
                startActivity(BlackListActivity.class);
                break;
            case R.id.account_manager:
                //账户管理
                startActivity(AccountManagementActivity.class);
                break;
            case R.id.exit:
                //退出
                showOutLoginDialog();
                break;
            case R.id.fl_clear_cache:
                //清理缓存
                TipsDialog tipsDialog = new TipsDialog(mContext, new TipsDialog.TipDialogClickListener() {
                    @Override
                    public void onCancelClick() {
                    }

                    @Override
                    public void onDetermineClick() {
                        CleanDataUtils.clearAllCache(mContext);
                        mCache.setText("0KB");
                    }
                });
                // The prompt goes in as the first text and an empty string as the second.
                tipsDialog.setData("是否清除缓存", "");
                break;
            case R.id.help:
                //帮助于反馈
                Bundle bundle = new Bundle();
                // The help row opens GroupMessageActivity with a fixed id string under the key
                // "id".
                bundle.putString("id", "10000819");
                startActivity(GroupMessageActivity.class, bundle);
                break;
            case R.id.message_setting:
                startActivity(MessageSettingActivity.class);
                break;
            default:
                break;

        }
    }

    //格式化文件大小
    private static String formetFileSize(long fileS) {
        // Units step by 1024: bytes below 1024, KB below 1024², MB below 1024³, GB above that;
        // "#.00" always prints two decimals, so 1536 gives 1536 / 1024 = 1.5 and then "1.50KB".
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "0B";
        // Zero returns early because the "#.00" pattern would print 0 as ".00".
        if (fileS == 0) {
            return fileSizeString;
        } else if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) fileS / 1073741824) + "GB";
        }
        return fileSizeString;
    }

    /**
     * 退出登录提示
     */
    private void showOutLoginDialog() {
        // Only the positive button leads on to the logout request; the negative button just lets
        // the dialog close.
        new CenterHitMessageDialog(mContext, "确定要退出登录吗?", new OnCenterHitMessageListener() {
            @Override
            public void onNegativeClick(Dialog mDialog) {

            }

            @Override
            public void onPositiveClick(Dialog mDialog) {
                outLoginApp();
            }
        }).show();
    }

    /**
     * 退出登录
     */
    private void outLoginApp() {
        // The loading dialog stays up until one of the two callbacks dismisses it.
        showLoadDialog();
        Map<String, String> map = new HashMap<>();
        // The request body is the JSON of a map holding only the method key; the current user
        // token is sent alongside it.
        map.put("method", "api/user/logout");
        String param = GsonUtils.toJson(map);
        GsonUtils.LogTag(param);
        HttpRequest.resultObjectData(this, UserInfo.getUserToken(), param, new HttpCallBack<Object>() {
            @Override
            public void onSuccess(Object o) {
                dismissLoadDialog();
                // Local state is reset before navigation: an empty UserInfo replaces the stored
                // one, then the database manager is destroyed.
                UserInfo.setUserInfo(new UserInfo());
                ManagerFactory.getInstance().destory();
                // Login is started before the main activity and this one are finished, so the task
                // keeps a screen on the back stack.
                startActivity(LoginActivity.class);
                ActivityManager.getAppInstance().finishActivity(MainActivity.class);
                ActivityManager.getAppInstance().finishActivity();
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                // On failure the user stays logged in and nothing but the loading dialog changes.
                dismissLoadDialog();
            }
        });
    }
}
