/*
 * Shows a bottom, screen-wide dialog with a save button and a cancel button, and it displays
 * itself from the constructor. Save runs the optional listener and then dismisses, while cancel
 * only dismisses.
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

public class SaveImageDialog extends Dialog {


    private Context context;
    TextView mSave;
    TextView mCancel;
    View.OnClickListener listener;

    /**
     * The listener field is read at click time, so setSaveListener works even though the dialog is
     * already showing by then.
     */
    public SaveImageDialog(@NonNull Context context) {
        super(context, R.style.AlertDialogStyle);
        this.context = context;
        intiView(context);
    }


    private void intiView(Context context) {
        View view = View.inflate(context, R.layout.dialog_save_image, null);
        setContentView(view);

        // setLayout applies the screen width and a wrap-content height to the window, matching the
        // value also written into lp.
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        Display d = window.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = window.getAttributes(); // 获取对话框当前的参数值
        lp.width = d.getWidth(); // 宽度设置为屏幕
        window.setLayout(d.getWidth(), WindowManager.LayoutParams.WRAP_CONTENT); // 高度设置为内容的高度

        mSave = (TextView) findViewById(R.id.save);
        mCancel = (TextView) findViewById(
                R.id.cancel);
        mSave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (listener != null) {
                    listener.onClick(v);
                }
                dismiss();


            }
        });

        mCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dismiss();
            }
        });


        // Shown before the constructor returns and before any listener can be set.
        show();
    }


    /**
     * Passing null makes save act like cancel.
     */
    public void setSaveListener(View.OnClickListener listener) {

        this.listener = listener;

    }

}
