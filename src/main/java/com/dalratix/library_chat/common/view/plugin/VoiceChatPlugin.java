/*
 * Supplies a voice-call plugin for the chat extension panel: an icon and title for the panel, and
 * a click handler that asks the server for the chat target's user info. The isClick flag blocks
 * repeated taps while a lookup is pending. It is cleared when the lookup fails, when a VoipEvent
 * arrives through EventBus on the main thread, or when a permission result comes back. The plugin
 * registers itself with EventBus in obtainDrawable, so events reach onGetMessage only after the
 * panel has asked for the icon.
 */
package com.dalratix.library_chat.common.view.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import com.galsavan.library_chat.R;
import com.dalratix.baselibrary.utils.LogUtils;
import com.dalratix.baselibrary.utils.ToastUtils;
import com.dalratix.library_chat.common.event.VoipEvent;
import com.dalratix.library_chat.common.net.bean.UserInfoBean;
import com.dalratix.library_chat.common.net.http.ChatRequest;
import com.dalratix.library_chat.common.utils.PermissionCheckUtil;
import com.dalratix.library_chat.common.view.RongExtension;
import com.dalratix.library_http.HttpCallBack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 语音聊天
 */
public class VoiceChatPlugin implements RongExtension.IPluginModule,
        RongExtension.IPluginRequestPermissionResultCallback {
    /**
     * Re-entry guard for onClick: true from the moment a lookup starts until one of the reset
     * paths runs, so taps in between return early.
     */
    boolean isClick = false;

    @Override
    public Drawable obtainDrawable(Context context) {
        // Registration sits here rather than in a constructor, so VoipEvent delivery begins only
        // once the panel has requested the icon.
        EventBus.getDefault().register(this);
        return ContextCompat.getDrawable(context, R.mipmap.voicecalls_icon);
    }

    /**
     * Delivered on the main thread, so this write happens on the same thread that onClick reads
     * the flag on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(VoipEvent message) {
        isClick = false;
    }

    @Override
    public String obtainTitle(Context context) {
        return context.getString(R.string.profile_detail_start_voice);

    }

    @Override
    public void onClick(Activity currentActivity, RongExtension extension) {
        String[] PERMISSIONS = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.MODIFY_AUDIO_SETTINGS", "android.permission.RECORD_AUDIO"};
        LogUtils.i("获取点击 isClick:" + isClick);
        // A second tap while a lookup is pending stops here and sends no new request.
        if (isClick) {
            return;
        }
        isClick = true;
        // The activity is cast to LifecycleOwner, so it must implement that interface or this line
        // throws ClassCastException; the extension's target id picks the user being looked up.
        ChatRequest.getUserInfo((LifecycleOwner) currentActivity, extension.getTargetId(), "2", new HttpCallBack<UserInfoBean.DataBean>() {
            @Override
            public void onSuccess(UserInfoBean.DataBean bean) {
            }

            @Override
            public void onFail(int code, String msg) {
                LogUtils.i("onFail isClick:" + isClick + "  errorMsg:" + msg);
                // Clearing the flag after a failed lookup lets the user tap again.
                isClick = false;
            }
        });
    }

    /**
     * Returns true and shows the same toast when the info forbids a call: Other_type 2, or
     * Voice_call 0, or Voice_call 1 with Audit 1, 3 or 5. A null bean or any other mix returns
     * false, e.g. Voice_call 1 with Audit 2.
     */
    private boolean notSendVoice(Activity currentActivity, UserInfoBean.DataBean userInfoBean) {
        if (null != userInfoBean) {
            if (userInfoBean.getOther_type() == 2) {
                ToastUtils.showToast(currentActivity.getResources().getString(R.string.The_other_party_has_set_the_permission_to_send_voice));
                return true;
            } else if (userInfoBean.getVoice_call() == 0) {
                ToastUtils.showToast(currentActivity.getResources().getString(R.string.The_other_party_has_set_the_permission_to_send_voice));
                return true;
            } else if (userInfoBean.getVoice_call() == 1) {
                if (userInfoBean.getAudit() == 1 || userInfoBean.getAudit() == 3 || userInfoBean.getAudit() == 5) {
                    ToastUtils.showToast(currentActivity.getResources().getString(R.string.The_other_party_has_set_the_permission_to_send_voice));
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Resets the flag first, then raises the failure alert if any requested permission is still
     * not granted; it returns true in every case.
     */
    @Override
    public boolean onRequestPermissionResult(Activity currentActivity, RongExtension extension, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        isClick = false;
        if (!PermissionCheckUtil.checkPermissions(currentActivity, permissions)) {
            extension.showRequestPermissionFailedAlter(PermissionCheckUtil.getNotGrantedPermissionMsg(currentActivity, permissions, grantResults));
        }
        return true;
    }
}
