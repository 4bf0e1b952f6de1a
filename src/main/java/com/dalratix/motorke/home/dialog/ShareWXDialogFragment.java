/*
 * A bottom sheet with a share-to-friend row and a cancel row. Tapping the share row reports
 * TYPE_ONE to the registered listener, and tapping either row closes the sheet.
 */
package com.dalratix.motorke.home.dialog;

import android.view.View;

import com.dalratix.motorke.R;
import com.dalratix.motorke.common.base.BaseBottomSheetFragment;
import com.dalratix.motorke.home.callback.OnShareItemClickListener;

public class ShareWXDialogFragment extends BaseBottomSheetFragment implements View.OnClickListener {

    public static final int TYPE_ONE = 1;

    private OnShareItemClickListener onShareItemClickListener;


    @Override
    public int getLayoutResId() {
        return R.layout.include_share_wx_dialog_layout;
    }

    @Override
    public void initView() {
        rootView.findViewById(R.id.tvShareWxFriend).setOnClickListener(this::onClick);

        rootView.findViewById(R.id.tvCancel).setOnClickListener(this::onClick);
    }

    public void setOnShareItemClickListener(OnShareItemClickListener onShareItemClickListener) {
        this.onShareItemClickListener = onShareItemClickListener;
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvShareWxFriend) {
            if (onShareItemClickListener != null) {
                onShareItemClickListener.onItemShareClick(TYPE_ONE);
            }
        }
        // dismiss runs for both buttons after any listener call, so the sheet closes even when no
        // listener has been set.
        dismiss();
    }
}
