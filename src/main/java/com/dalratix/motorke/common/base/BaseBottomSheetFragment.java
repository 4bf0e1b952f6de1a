/*
 * Gives bottom-sheet dialogs a lifecycle that inflates a layout, a findViewById shortcut and a
 * reusable loading dialog. Subclasses supply the layout and initView. They can override
 * isFixedHeight to make the sheet open at a fixed height, fully expanded.
 */
package com.dalratix.motorke.common.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * BottomSheetDialogFragment 基类
 */
public abstract class BaseBottomSheetFragment extends BottomSheetDialogFragment {

    protected Activity mContext;
    protected View rootView;
    private ProgressDialog loadDialog;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        mContext = (Activity) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is set before initView runs, so get() already works inside initView.
        rootView = inflater.inflate(getLayoutResId(), container, false);
        initView();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A fixed-height sheet opens fully expanded at three quarters of the screen.
        if (isFixedHeight() && getView() != null) {
            // The fragment's view sits inside the design bottom sheet, so sizing that parent sizes
            // the sheet.
            View sheet = (View) getView().getParent();
            // For example, a display 2000 px tall gives 1500 px. Multiplying before dividing keeps
            // the integer fraction from being lost early.
            int height = getResources().getDisplayMetrics().heightPixels * 3 / 4;
            sheet.getLayoutParams().height = height;
            BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(sheet);
            // With the peek height equal to the full height, even the collapsed state shows the
            // whole sheet.
            behavior.setPeekHeight(height);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    public abstract int getLayoutResId();

    public abstract void initView();

    protected boolean isFixedHeight() {
        return false;
    }

    public <E extends View> E get(int id) {
        return rootView.findViewById(id);
    }

    public void showLoadDialog() {
        // The dialog is built once, on first use, and reused by later calls.
        if (loadDialog == null) {
            loadDialog = new ProgressDialog(mContext);
            loadDialog.setMessage("加载中...");
            loadDialog.setCancelable(false);
        }
        loadDialog.show();
    }

    public void dismissLoadDialog() {
        if (loadDialog != null && loadDialog.isShowing()) loadDialog.dismiss();
    }
}
