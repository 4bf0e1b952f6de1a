/*
 * Builds a fixed-size tip dialog with confirm and cancel buttons from the dialog_tip layout, and
 * shows it at once. Each button notifies the optional listener and then dismisses the dialog.
 * setData fills in the message and the confirm label once the dialog is built.
 */
package com.dalratix.motorke.common.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.vondear.rxtool.RxImageTool;
import com.dalratix.motorke.R;

public class TipsDialog extends Dialog {

    TextView mTitle;
    TextView mCancel;
    TextView mSave;
    private Context context;
    private TipDialogClickListener tipDialogClickListener;

    public TipsDialog(Context context,TipDialogClickListener tipDialogClickListener) {
        super(context, R.style.TipsDialog);
        this.context = context;
        this.tipDialogClickListener = tipDialogClickListener;
        // Inflation, sizing and show() all happen inside the constructor, so the views exist
        // before setData is called and the dialog is already visible once it is constructed.
        intiView(context);
    }


    private void intiView(Context mContext) {
        View view = View.inflate(mContext, R.layout.dialog_tip, null);
        setContentView(view);
        Window dialogWindow = getWindow();
        Display d = dialogWindow.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width leaves a 32dp margin across the screen. For example, on a 1080px display at
        // density 3, 32dp is 96px, giving 984px.
        lp.width = d.getWidth() - RxImageTool.dip2px(32);
        lp.height = RxImageTool.dip2px(160);
        mSave = (TextView) findViewById(R.id.confirm);
        mTitle = (TextView) findViewById(R.id.content);
        mCancel = (TextView) findViewById(R.id.cancel);
        // The listener is null-checked, so a dialog built with a null listener gets buttons that
        // only dismiss.
        mSave.setOnClickListener(v -> {
            if (tipDialogClickListener != null) {
                tipDialogClickListener.onDetermineClick();
            }
            dismiss();
        });
        mCancel.setOnClickListener(v -> {
            if (tipDialogClickListener != null) {
                tipDialogClickListener.onCancelClick();
            }
            dismiss();
        });
        show();
    }


    public void setData(String tip, String save) {
        if (TextUtils.isEmpty(save)){

        }
        // A null or empty label falls back to the built-in confirm text.
        mSave.setText(TextUtils.isEmpty(save)?"确定":save);
        mTitle.setText(tip);
    }

    public interface TipDialogClickListener {
        void onDetermineClick();

        void onCancelClick();
    }

}
