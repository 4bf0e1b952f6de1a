/*
 * Video-call entry in the chat extension panel. A click asks ChatRequest.getUserInfo for the
 * target user's info, passing "2" and the activity as a LifecycleOwner. notSendVideo holds the
 * rules for refusing a call based on that info: when a rule matches, it shows a toast and returns
 * true. Permission results only show an alert when something was refused.
 */
package com.dalratix.library_chat.common.view.plugin;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import com.galsavan.library_chat.R;
import com.dalratix.baselibrary.utils.ToastUtils;
import com.dalratix.library_chat.common.net.bean.UserInfoBean;
import com.dalratix.library_chat.common.net.http.ChatRequest;
import com.dalratix.library_chat.common.utils.PermissionCheckUtil;
import com.dalratix.library_chat.common.view.RongExtension;
import com.dalratix.library_http.HttpCallBack;

public class VideoChatPlugin implements RongExtension.IPluginModule, RongExtension.IPluginRequestPermissionResultCallback {


    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.mipmap.videochat_icon);
    }

    @Override
    public String obtainTitle(Context context) {
        return context.getString(R.string.profile_detail_start_video);
    }

    @Override
    public void onClick(Activity activity, RongExtension extension) {
        String[] pems = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.MODIFY_AUDIO_SETTINGS,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
        };
        // The cast requires the activity to implement LifecycleOwner, or a ClassCastException is
        // thrown. The target id is read from the extension at click time.
        ChatRequest.getUserInfo((LifecycleOwner) activity, extension.getTargetId(), "2", new HttpCallBack<UserInfoBean.DataBean>() {
            @Override
            public void onSuccess(UserInfoBean.DataBean data) {

            }

            @Override
            public void onFail(int errorCode, String errorMsg) {

            }
        });
    }

    /**
     * Returns true after a toast when other_type is 2, when voice_call is 0, or when voice_call is
     * 1 and audit is 1, 3 or 5. A null bean or any other values return false. For example,
     * voice_call 1 with audit 3 refuses, while voice_call 1 with audit 2 allows.
     */
    private boolean notSendVideo(Activity activity, UserInfoBean.DataBean userInfoBean) {
        if (userInfoBean != null) {
            if (userInfoBean.getOther_type() == 2) {
                ToastUtils.showToast(activity.getResources().getString(R.string.The_other_party_has_set_permission_to_send_video));
                return true;
            }
            if (userInfoBean.getVoice_call() == 0) {
                ToastUtils.showToast(activity.getResources().getString(R.string.The_other_party_has_set_permission_to_send_video));
                return true;
            }
            if (userInfoBean.getVoice_call() == 1 && (userInfoBean.getAudit() == 1 || userInfoBean.getAudit() == 3 || userInfoBean.getAudit() == 5)) {
                ToastUtils.showToast(activity.getResources().getString(R.string.The_other_party_has_set_permission_to_send_video));
                return true;
            }
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }


    @Override
    public boolean onRequestPermissionResult(Activity activity, RongExtension extension, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Checks the permissions again on the activity and builds the denial alert from
        // grantResults. It returns true whether or not they were granted.
        boolean granted = PermissionCheckUtil.checkPermissions(activity, permissions);
        if (!granted) {
            extension.showRequestPermissionFailedAlter(PermissionCheckUtil.getNotGrantedPermissionMsg(activity, permissions, grantResults));
        }

        return true;
    }

}
