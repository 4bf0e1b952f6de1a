/*
 * Shows a centred popup from layout_popup_add_friend that fades in and out and closes itself two
 * seconds later.
 */
package com.dalratix.library_chat.common.view.dialiog;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import com.galsavan.library_chat.R;

import razerdp.basepopup.BasePopupWindow;

public class AddFriendPopup extends BasePopupWindow {
    private View view;

    private Handler mHandler;

    public AddFriendPopup(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        setBackground(0);
    }

    @Override
    public View onCreateContentView() {
        view = createPopupById(R.layout.layout_popup_add_friend);
        // The 2000 ms dismiss is scheduled on the calling thread's looper when the content view is
        // built, so the delay counts from creation rather than from showing.
        mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 2000); // 弹窗持续时间为2秒

        return view;
    }
    @Override
    protected Animation onCreateShowAnimation() {
        return getDefaultAlphaAnimation(true);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getDefaultAlphaAnimation(false);
    }
}
