/*
 * Shows a bottom, screen-wide dialog with save, share, code and cancel buttons, and it shows
 * itself from its constructor. Each action button calls its listener if one is set and then
 * dismisses in every case. Cancel only dismisses.
 */
package com.dalratix.library_chat.common.view.dialiog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galsavan.library_chat.R;

public class SaveAndShareImageDialog extends Dialog {


    private Context context;
    TextView mSave;
    TextView mShare;
    TextView mCancel;
    View.OnClickListener shareListerenr;
    View.OnClickListener saveListerenr;
    View.OnClickListener codeListerenr;
    TextView mCode;

    /**
     * Listeners are read only when a button is clicked, so calling setSaveListener after
     * construction, when the dialog is already showing, still takes effect.
     */
    public SaveAndShareImageDialog(@NonNull Context context) {
        super(context, R.style.AlertDialogStyle);
        this.context = context;
        intiView(context);
    }


    private void intiView(Context context) {
        View view = View.inflate(context, R.layout.dialog_save_and_share_image, null);
        setContentView(view);

        // The width written into lp is applied again by setLayout, which sets screen width and
        // content height on the window.
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        Display d = window.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = window.getAttributes(); // 获取对话框当前的参数值
        lp.width = d.getWidth(); // 宽度设置为屏幕
        window.setLayout(d.getWidth(), WindowManager.LayoutParams.WRAP_CONTENT); // 高度设置为内容的高度

        mSave = findViewById(R.id.save);
        mShare = findViewById(R.id.share);
        mCode = findViewById(R.id.code);
        mCancel = findViewById(R.id.cancel);
        mSave.setOnClickListener(v -> {
            if (saveListerenr != null) {
                saveListerenr.onClick(v);
            }
            dismiss();
        });
        mShare.setOnClickListener(v -> {
            if (shareListerenr != null) {
                shareListerenr.onClick(v);
            }
            dismiss();
        });
        mCode.setOnClickListener(v -> {
            if (codeListerenr != null) {
                codeListerenr.onClick(v);
            }
            dismiss();
        });
        mCancel.setOnClickListener(v -> dismiss());


        // Shown before the constructor returns, so callers never call show themselves.
        show();
    }


    /**
     * The argument order is share, save, code, unlike the mSave, mShare, mCode field order. A null
     * argument makes that button only dismiss.
     */
    public void setSaveListener(View.OnClickListener shareListerenr, View.OnClickListener saveListerenr,
                                View.OnClickListener codeListerenr) {
        this.shareListerenr = shareListerenr;
        this.saveListerenr = saveListerenr;
        this.codeListerenr = codeListerenr;
    }

}
