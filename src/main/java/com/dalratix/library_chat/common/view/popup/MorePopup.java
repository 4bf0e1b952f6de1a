/*
 * Shows a bottom menu of shortcuts: search user, search group, new group, new private chat through
 * friend selection, and QR scan. Each entry starts its destination and then dismisses. On API 23
 * and above, the scan entry first asks for camera and storage permissions. Every dismissal passes
 * through onDismiss, which reports true to the callback, so the callback learns that the menu
 * closed rather than which entry was picked.
 */
package com.dalratix.library_chat.common.view.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galsavan.library_chat.R;
import com.vondear.rxtool.view.RxToast;
import com.yanzhenjie.permission.AndPermission;
import com.dalratix.library_chat.activity.NewGroupsActivity;
import com.dalratix.library_chat.activity.ScanQRCodeActivity;
import com.dalratix.library_chat.activity.SelectFriendActivity;

import razerdp.basepopup.BasePopupWindow;

public class MorePopup extends BasePopupWindow {

    private LinearLayout ll_add;
    private LinearLayout ll_add_group;
    private LinearLayout ll_group;
    private LinearLayout new_private;
    private LinearLayout ll_scan;
    private View view;
    /**
     * Context kept from the constructor; the click handlers use it for routing and for starting
     * activities.
     */
    private Context mContext;
    private CountrySelCallBack<Boolean> callBack;


    public MorePopup(Context context, CountrySelCallBack<Boolean> callBack) {
        super(context);
        mContext = context;
        this.callBack = callBack;
        // A transparent background layer leaves the screen behind the menu undimmed.
        setBackgroundColor(Color.TRANSPARENT);
        setPopupGravity(Gravity.BOTTOM);
    }

    @Override
    public View onCreateContentView() {
        view = createPopupById(R.layout.layout_popup_more);
        ll_add = view.findViewById(R.id.ll_add);
        ll_add_group = view.findViewById(R.id.ll_add_group);

        ll_group = view.findViewById(R.id.ll_group);
        ll_scan = view.findViewById(R.id.ll_scan);
        new_private = view.findViewById(R.id.new_private);


        ll_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ARouter routes by path string, and navigation starts before dismiss so mContext
                // is used while the popup is still showing.
                ARouter.getInstance().build("/home/search_user").navigation(mContext);
                dismiss();

            }
        });

        ll_add_group.setOnClickListener(v -> {
            ARouter.getInstance().build("/home/search_group").navigation(mContext);
            dismiss();
        });

        ll_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewGroupsActivity.start(mContext);
                dismiss();
            }
        });

        new_private.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, SelectFriendActivity.class);
                intent.putExtra("type", 1);
                mContext.startActivity(intent);
                dismiss();
            }
        });

        ll_scan.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                // Runtime permissions exist from API 23; below it they are granted at install, so
                // the scanner opens directly.
                if (Build.VERSION.SDK_INT >= 23) {
                    AndPermission.with(mContext)
                            .runtime()
                            .permission("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE")
                            .onGranted(permissions -> {
                                ScanQRCodeActivity.start(mContext);
                                // The menu closes only on grant; on denial it stays open while the
                                // settings screen starts.
                                dismiss();
                            })
                            .onDenied(permissions -> {
                                RxToast.showToast(mContext.getResources().getString(R.string.toast_pression));
                                // Opens the general system settings screen, not this app's own
                                // detail page.
                                mContext.startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
                            })
                            .start();
                } else {
                    ScanQRCodeActivity.start(mContext);
                    dismiss();
                }
            }
        });

        return view;
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        if (null != callBack) {
            callBack.getCountry(true);
        }
    }

    /**
     * Builds a purely vertical slide measured in fractions of the popup's own height: fromY 1 to
     * toY 0 slides up from one full height below. It runs for 500 ms and decelerates toward the
     * end.
     */
    private Animation createVerticalAnimation(float fromY, float toY) {
        Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0F, Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        anim.setDuration(500);
        anim.setInterpolator(new DecelerateInterpolator());
        return anim;
    }


}
