/*
 * Backs the About screen, which shows the installed version, underlines the two agreement links
 * and turns each row tap into a server request. The version row asks the server for the latest
 * version, compares it with the local name and, if newer, shows a dialog whose update button opens
 * the download URL. The four document rows send a type code to the same endpoint and open the
 * returned URL in WebViewActivity with a page style chosen by that code. Every request shows the
 * loading dialog and dismisses it on both success and failure.
 */
package com.dalratix.motorke.mine.activity;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.activity.WebViewActivity;
import com.dalratix.motorke.common.http.HttpCallBack;
import com.dalratix.motorke.common.http.HttpRequest;
import com.dalratix.motorke.common.model.UserInfo;
import com.dalratix.motorke.common.utils.APKVersionCodeUtils;
import com.dalratix.motorke.common.utils.GsonUtils;
import com.dalratix.motorke.common.utils.ToastUtils;
import com.dalratix.motorke.mine.callback.OnUpdateAppListener;
import com.dalratix.motorke.mine.dialog.UpdateAppPopupView;
import com.dalratix.motorke.mine.model.VersionUpdateBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Describe:关于
 */

public class AboutActivity extends BaseLibActivity {

    @BindView(R.id.rlCheckAppVersion)
    RelativeLayout rlCheckAppVersion;
    @BindView(R.id.tvAppVersion)
    TextView tvAppVersion;
    @BindView(R.id.tvUserAgreement)
    TextView tvUserAgreement;
    @BindView(R.id.tvPrivacyPolicy)
    TextView tvPrivacyPolicy;
    @BindView(R.id.rlAbout)
    RelativeLayout rlAbout;
    @BindView(R.id.rlBusinessCooperation)
    RelativeLayout rlBusinessCooperation;
    /**
     * Set in initData and reused as the local version in the update request and comparison, so the
     * check relies on initData having run first.
     */
    private String appVersionName;
    private boolean isUpdateApp;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initView() {
        // setFlags replaces the paint's existing flags with underline alone rather than adding it
        // to them.
        tvPrivacyPolicy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvUserAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    public void initData() {
        appVersionName = APKVersionCodeUtils.getVersionName(mContext);
        // Prefixes a V, so version name 2.1.0 is shown as V2.1.0.
        tvAppVersion.setText("V" + appVersionName);
    }

    @OnClick({R.id.rlCheckAppVersion, R.id.tvUserAgreement, R.id.tvPrivacyPolicy, R.id.rlAbout, R.id.rlBusinessCooperation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlCheckAppVersion:
                //更新app
                checkUpDateVersion();
                break;
            case R.id.tvUserAgreement:
                // The user agreement link sends code 1, privacy policy 3, the about row 2 and
                // business cooperation 4, and the same code later picks the web page style.
                getUserAgreementUrl(1);
                break;
            case R.id.tvPrivacyPolicy:
                getUserAgreementUrl(3);
                break;
            case R.id.rlAbout:
                getUserAgreementUrl(2);
                break;
            case R.id.rlBusinessCooperation:
                getUserAgreementUrl(4);
                break;
        }
    }

    /**
     * 检测版本更新
     */
    private void checkUpDateVersion() {
        // A null result only dismisses the loader and shows nothing, and a failure shows the
        // server's message as given.
        showLoadDialog();
        HttpRequest.getVersionUpdateBean(this, appVersionName, new HttpCallBack<VersionUpdateBean>() {
            @Override
            public void onSuccess(VersionUpdateBean updateInfo) {
                dismissLoadDialog();
                if (updateInfo != null) {
                    //新版本减去旧版本,适合下载
                    if (APKVersionCodeUtils.compareVersion(updateInfo.getVersion_code(), appVersionName) > 0) {
                        shoUpdateAppDialog(updateInfo);
                    } else {
                        ToastUtils.showLong("已是最新版本");
                    }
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
     * 更新app弹窗
     *
     * @param updateInfo
     */
    private void shoUpdateAppDialog(VersionUpdateBean updateInfo) {
        UpdateAppPopupView updateAppPopupView = UpdateAppPopupView.newInstance(updateInfo);
        // DialogFragment.show commits asynchronously, so setting the listener right after it still
        // happens before the dialog can be tapped.
        updateAppPopupView.show(getSupportFragmentManager(), "updata");
        updateAppPopupView.setOnUpdateAppListener(new OnUpdateAppListener() {
            @Override
            public void onUpdateApp() {
                // An empty or null download URL makes the update button do nothing, and onCancel
                // below takes no action either.
                if (!TextUtils.isEmpty(updateInfo.getDownloadurl())) {
                    APKVersionCodeUtils.openBrowserUpdate(mContext, updateInfo.getDownloadurl());
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * 获取用户协议
     */
    private void getUserAgreementUrl(int type) {
        // The body carries the endpoint under "method" and the document code as a string, so code
        // 3 is sent as "3".
        Map<String, String> map = new HashMap<>();
        map.put("method", "api/index/xieyi");
        map.put("type", String.valueOf(type));
        String param = GsonUtils.toJson(map);
        GsonUtils.LogTag(param);
        showLoadDialog();
        HttpRequest.resultStringData(this, UserInfo.getUserToken(), param, new HttpCallBack<String>() {

            @Override
            public void onSuccess(String agreementUrl) {
                dismissLoadDialog();
                // An empty or null URL closes the loader with no page opened and no message.
                if (!TextUtils.isEmpty(agreementUrl)) {
                    // type is captured from the enclosing call, so each reply opens with the style
                    // of the item that was tapped: 1 uses TYPE_TWO, 2 TYPE_THREE, 3 TYPE_FOUR and
                    // 4 TYPE_FIVE, and any other code does nothing.
                    switch (type) {
                        case 1:
                            WebViewActivity.start(mContext, WebViewActivity.TYPE_TWO, agreementUrl);
                            break;
                        case 2:
                            WebViewActivity.start(mContext, WebViewActivity.TYPE_THREE, agreementUrl);
                            break;
                        case 3:
                            WebViewActivity.start(mContext, WebViewActivity.TYPE_FOUR, agreementUrl);
                            break;
                        case 4:
                            WebViewActivity.start(mContext, WebViewActivity.TYPE_FIVE, agreementUrl);
                            break;
                        default:
                            break;
                    }

                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                dismissLoadDialog();
                ToastUtils.showLong(errorMsg);
            }
        });
    }
}
