/*
 * Centered, 300dp-wide dialog that fetches rule text from the server and shows it in a WebView.
 * newInstance stores a type in the arguments, and initView reads it and finds the close button and
 * the WebView. initData maps the type to one of two server method paths. getRulesText sends that
 * path as JSON with the user token. On success it loads the returned string into the WebView; on
 * failure it shows the server message as a toast.
 */
package com.dalratix.motorke.mine.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;

import com.dalratix.motorke.R;
import com.dalratix.motorke.common.base.BaseDialogFragment;
import com.dalratix.motorke.common.http.HttpCallBack;
import com.dalratix.motorke.common.http.HttpRequest;
import com.dalratix.motorke.common.model.UserInfo;
import com.dalratix.motorke.common.utils.Constants;
import com.dalratix.motorke.common.utils.GsonUtils;
import com.dalratix.motorke.common.utils.SizeUtils;
import com.dalratix.motorke.common.utils.ToastUtils;
import com.dalratix.motorke.common.webview.WebViewClientBase;
import com.dalratix.motorke.common.webview.WebViewClientUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Describe: 提现规则  使用说明
 *
 */
public class InstructionsForUseDialog extends BaseDialogFragment {

    private ImageView ivCloseDialog;
    private WebView webContent;
    private int classType;

    /**
     * 使用说明 类型 15  提现说明 16
     *
     * @param type 枚举类型
     * @return
     */
    public static InstructionsForUseDialog newInstance(int type) {
        InstructionsForUseDialog instructionsForUseDialog = new InstructionsForUseDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        instructionsForUseDialog.setArguments(bundle);
        return instructionsForUseDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Width is fixed at 300dp, converted to pixels for the screen density; height follows the
        // content and the window is centered. The attributes are changed after super so they apply
        // to the dialog it built.
        params.width = SizeUtils.dp2px(300);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        return dialog;
    }


    @Override
    public int getLayoutId() {
        return R.layout.include_directions_use_dialog_layout;
    }

    @Override
    public void initView() {
        // Defaults to -1 when no type was passed. That value matches neither case in initData, so
        // nothing is requested and the WebView stays blank.
        classType = getArguments().getInt("type", -1);
        ivCloseDialog = (ImageView) get(R.id.ivCloseDialog);
        ivCloseDialog.setOnClickListener(this::onViewClick);
        webContent = (WebView) get(R.id.webContent);
    }

    @Override
    public void initData() {
        switch (classType) {
            case Constants.COUPON_DESCRIPTION_TYPE:
                getRulesText("api/set_up/coupon_explain");
                break;
            case Constants.COMMISSION_DESCRIPTION_TYPE:
                getRulesText("api/set_up/withdrawal_explain");
                break;
        }

    }

    private void getRulesText(String paramUrl) {
        Map<String, String> rulesParam = new HashMap<>();
        // The request body is JSON with a single "method" entry naming the server path.
        rulesParam.put("method", paramUrl);
        String param = GsonUtils.toJson(rulesParam);
        GsonUtils.LogTag(param);
        HttpRequest.resultStringData(this, UserInfo.getUserToken(), param, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                // A null or empty reply leaves the WebView untouched.
                if (!TextUtils.isEmpty(s)) {
                    WebViewClientUtils.setUpWebView(webContent, new WebViewClientBase(), s, false);
                }
            }

            @Override
            public void onFail(int code, String code_msg) {
                // Shows the failure message; the WebView keeps whatever it already showed.
                ToastUtils.showLong(code_msg);
            }
        });
    }

    @Override
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ivCloseDialog:
                dismiss();
                break;
        }
    }
}
