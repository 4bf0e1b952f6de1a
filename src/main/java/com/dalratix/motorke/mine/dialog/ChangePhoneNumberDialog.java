/*
 * Bottom sheet that offers password and phone-number actions. The caller creates it with
 * newInstance(passwordStatus), which stores the status in the arguments under "type", and then
 * registers an OnChangePhoneListener. initView reads the status back, wires the three text views
 * to onClick and picks the password label. Each click passes the choice to the listener and then
 * closes the sheet.
 */
package com.dalratix.motorke.mine.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalratix.motorke.R;
import com.dalratix.motorke.common.base.BaseBottomSheetFragment;
import com.dalratix.motorke.mine.callback.OnChangePhoneListener;

public class ChangePhoneNumberDialog extends BaseBottomSheetFragment implements View.OnClickListener {

    private OnChangePhoneListener onChangePhoneListener;
    private TextView tvChangePassword;
    private int passwordStatus;


    public static ChangePhoneNumberDialog newInstance(int passwordStatus) {
        ChangePhoneNumberDialog fragment = new ChangePhoneNumberDialog();
        Bundle args = new Bundle();
        args.putInt("type", passwordStatus);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutResId() {
        return R.layout.include_change_phone_number_layout;
    }


    public void setOnChangePhoneListener(OnChangePhoneListener onChangePhoneListener) {
        this.onChangePhoneListener = onChangePhoneListener;
    }


    @Override
    public void initView() {
        // Needs creation through newInstance, since only that path puts an arguments bundle
        // holding "type" on the fragment.
        passwordStatus = getArguments().getInt("type");
        rootView.findViewById(R.id.tvChangePhoneNumber).setOnClickListener(this::onClick);
        tvChangePassword = rootView.findViewById(R.id.tvChangePassword);
        tvChangePassword.setOnClickListener(this::onClick);
        rootView.findViewById(R.id.tvCancel).setOnClickListener(this::onClick);

        // Status 0 shows the set-password label; any other value shows the change-password label.
        if (passwordStatus == 0) {
            tvChangePassword.setText(mContext.getString(R.string.set_password));
        } else {
            tvChangePassword.setText(mContext.getString(R.string.change_password));
        }
    }




    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvChangePassword:
                if (onChangePhoneListener != null) {
                    onChangePhoneListener.onChangePassword(passwordStatus);
                }
                break;
            case R.id.tvChangePhoneNumber:
                if (onChangePhoneListener != null) {
                    onChangePhoneListener.onChangePhoneNumber();
                }
                break;
        }
        // Every click dismisses the sheet, including cancel, which matches no case. A null
        // listener only skips the callback.
        dismiss();
    }
}
