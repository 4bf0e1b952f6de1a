/*
 * Shows a centered confirmation popup with a message and two buttons whose clicks are forwarded to
 * an OnButtonStatusListener. Outside taps do not close it and neither button dismisses it, so the
 * listener or caller must call dismiss.
 */
package com.dalratix.library_chat.common.view.dialiog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.galsavan.library_chat.R;
import com.dalratix.library_chat.common.listener.OnButtonStatusListener;

import razerdp.basepopup.BasePopupWindow;

public class HitPopupWindow extends BasePopupWindow implements View.OnClickListener {

    private OnButtonStatusListener onButtonStatusListener;
    private TextView tvTitleMessage;
    private TextView tvCancel;
    private TextView tvDetermine;

    public HitPopupWindow(Context context, OnButtonStatusListener buttonStatusListener) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        setOutSideDismiss(false);
        this.onButtonStatusListener = buttonStatusListener;
    }

    @Override
    public View onCreateContentView() {
        View view = createPopupById(R.layout.include_hit_popupwindow_layout);
        tvTitleMessage = view.findViewById(R.id.tvTitleMessage);
        tvCancel = view.findViewById(R.id.tvCancel);
        tvDetermine = view.findViewById(R.id.tvDetermine);
        tvCancel.setOnClickListener(this::onClick);
        tvDetermine.setOnClickListener(this::onClick);
        return view;
    }

    /**
     * 设置 提示文本
     *
     * @param titleMessage
     */
    public void setTitleMessage(String titleMessage) {
        // A null or empty message leaves the layout's text as it is. tvTitleMessage exists only
        // after the content view is built.
        if (!TextUtils.isEmpty(titleMessage)){
            tvTitleMessage.setText(titleMessage);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are told apart by view id. With a null listener both buttons do nothing.
        int id = v.getId();
        if (id == R.id.tvCancel) {
            if (onButtonStatusListener!=null){
                onButtonStatusListener.onCancelClick();
            }
        } else if (id == R.id.tvDetermine) {
            if (onButtonStatusListener!=null){
                onButtonStatusListener.onDetermineClick();
            }
        }
    }

    /**
     * Show and dismiss use the library's default alpha animation, fading in and fading out
     * respectively.
     */
    @Override
    protected Animation onCreateShowAnimation() {
        return getDefaultAlphaAnimation(true);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getDefaultAlphaAnimation(false);
    }

}
