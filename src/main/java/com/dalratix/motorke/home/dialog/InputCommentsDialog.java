/*
 * Bottom comment input built on BaseDialogFragment. newInstance stores an optional hint in the
 * arguments; initView applies it as the EditText hint and wires the send button; initData shows
 * the logged-in user's avatar. Sending trims the text, rejects empty input with a toast, passes
 * the rest to OnSendMessageListener and closes the dialog.
 */
package com.dalratix.motorke.home.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dalratix.motorke.R;
import com.dalratix.motorke.common.base.BaseDialogFragment;
import com.dalratix.motorke.common.model.UserInfo;
import com.dalratix.motorke.common.utils.GlideUtils;
import com.dalratix.motorke.common.utils.ToastUtils;
import com.dalratix.motorke.home.callback.OnSendMessageListener;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 功能描述：是输入评论内容
 */
public class InputCommentsDialog extends BaseDialogFragment implements View.OnClickListener {

    private String hitMessage;
    private OnSendMessageListener onSendMessageListener;
    private CircleImageView civUserPhoto;
    private EditText editComments;

    public static InputCommentsDialog newInstance(String hitMessage) {
        InputCommentsDialog fragment = new InputCommentsDialog();
        Bundle bundle = new Bundle();
        // The key "contnet" must match the one read in initView; renaming only one side makes the
        // hint disappear.
        bundle.putString("contnet", hitMessage);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.include_bottom_comment_layout;
    }

    public void setOnSendMessageListener(OnSendMessageListener onSendMessageListener) {
        this.onSendMessageListener = onSendMessageListener;
    }

    @Override
    public void initView() {
        civUserPhoto = get(R.id.civUserPhoto);
        editComments = get(R.id.editComments);
        get(R.id.tvTheSend).setOnClickListener(this);
        // This relies on the fragment being created through newInstance, which sets the arguments.
        hitMessage = getArguments().getString("contnet");
        // A null or empty hint leaves the layout's own default hint in place.
        if (TextUtils.isEmpty(hitMessage)) {
            return;
        }
        editComments.setHint(hitMessage);
    }

    @Override
    public void initData() {
        UserInfo userInfo = UserInfo.getUserInfo();
        // With no stored user, the avatar view keeps its layout default.
        if (userInfo==null){
            return;
        }
        GlideUtils.loadUserPhotoForLogin(mContext, userInfo.getAvatar(), civUserPhoto);
    }

    @Override
    public void onViewClick(View view) {
        if (view.getId() == R.id.tvTheSend) {
            String sendMessage = editComments.getText().toString().trim();
            // Whitespace-only input trims to empty and is rejected here.
            if (TextUtils.isEmpty(sendMessage)) {
                ToastUtils.showLong(mContext.getString(R.string.The_input_cannot_be_empty));
                return;
            }
            // The message is passed on only when a listener is set, but the dialog is dismissed
            // either way.
            if (onSendMessageListener != null) {
                onSendMessageListener.onSendMessage(sendMessage);
            }
            dismiss();
        }
    }
}
