/*
 * Centered update prompt built from a VersionUpdateBean passed in the arguments. initView fills in
 * the version and release-notes text. When the bean's enforce flag is non-zero, initView and
 * initData together make the dialog hard to leave: outside touches and the back key no longer
 * close it. The close and update buttons report to the OnUpdateAppListener and then dismiss, so
 * the listener decides what cancelling or updating actually does.
 */
package com.dalratix.motorke.mine.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalratix.baselibrary.utils.SizeUtils;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.base.BaseDialogFragment;
import com.dalratix.motorke.mine.callback.OnUpdateAppListener;
import com.dalratix.motorke.mine.model.VersionUpdateBean;

/**
 * Describe: 升级Dialog
 * <p>
 */
public class UpdateAppPopupView extends BaseDialogFragment {

    private TextView tvVersionCode;
    private TextView tvUpdateContent;
    private ImageView ivCloseDialog;
    private VersionUpdateBean versionUpdateInfo;
    private OnUpdateAppListener onUpdateAppListener;

    public static UpdateAppPopupView newInstance(VersionUpdateBean versionUpdateBean) {
        UpdateAppPopupView updateAppPopupView = new UpdateAppPopupView();
        Bundle bundle = new Bundle();
        // Stored under the key "contnet"; initView must read back the same key.
        bundle.putParcelable("contnet", versionUpdateBean);
        updateAppPopupView.setArguments(bundle);
        return updateAppPopupView;
    }


    @Override
    public int getLayoutId() {
        return R.layout.include_updata_app_popup_layout;
    }

    public void setOnUpdateAppListener(OnUpdateAppListener onUpdateAppListener) {
        this.onUpdateAppListener = onUpdateAppListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Width is 300dp in pixels, height wraps the content, and the window sits in the screen
        // center.
        params.width = SizeUtils.dp2px(300);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        return dialog;
    }


    @Override
    public void initView() {
        versionUpdateInfo = getArguments().getParcelable("contnet");
        tvVersionCode = rootView.findViewById(R.id.tvVersionCode);
        tvUpdateContent = rootView.findViewById(R.id.tvUpdateContent);
        ivCloseDialog = rootView.findViewById(R.id.ivCloseDialog);
        ivCloseDialog.setOnClickListener(this::onClick);
        rootView.findViewById(R.id.tvUpdateImmediately).setOnClickListener(this::onClick);
        if (versionUpdateInfo != null) {
            // Empty or missing fields keep the layout's default text. For example, a version_code
            // of "X" shows "升级到X版本".
            if (!TextUtils.isEmpty(versionUpdateInfo.getVersion_code())) {
                tvVersionCode.setText("升级到" + versionUpdateInfo.getVersion_code() + "版本");
            }
            if (!TextUtils.isEmpty(versionUpdateInfo.getContent())) {
                tvUpdateContent.setText(versionUpdateInfo.getContent());
            }
            // Enforce 0 lets a touch outside cancel the dialog; any other value blocks it.
            createDialog.setCanceledOnTouchOutside(versionUpdateInfo.getEnforce() == 0);
        }
    }


    @Override
    public void initData() {
        createDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    //判断更新状态
                    return versionUpdateInfo.getEnforce() != 0;
                } else {
                    return false; //默认返回 false
                }
            }
        });
    }


    @Override
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ivCloseDialog:
                if (onUpdateAppListener != null) {
                    onUpdateAppListener.onCancel();
                }
                break;
            case R.id.tvUpdateImmediately:
                if (onUpdateAppListener != null) {
                    onUpdateAppListener.onUpdateApp();
                }
                break;
        }
        // Dismisses after either button. A missing listener only skips the callback.
        dismiss();
    }

}
