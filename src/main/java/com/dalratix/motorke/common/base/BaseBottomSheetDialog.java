/*
 * Abstract bottom sheet dialog using AlertDialogStyle. onCreate inflates the subclass layout into
 * rootView, sets it as content, then runs initView before initData. Clicks sent to onClick reach
 * onViewClick only if 500 ms have passed since the last accepted click.
 */
package com.dalratix.motorke.common.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dalratix.motorke.R;

/**
 *  BottomSheetDialog 弹框基类
 */
public abstract class BaseBottomSheetDialog extends BottomSheetDialog implements View.OnClickListener {
    /**
     * 上下文
     */
    protected Context mContext;

    protected View rootView;

    private long lastClick = 0;

    public BaseBottomSheetDialog(Context context) {
        super(context, R.style.AlertDialogStyle);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = View.inflate(mContext, getLayoutResId(), null);
        setContentView(rootView);
        initView();
        initData();
    }

    public abstract int getLayoutResId();

    public abstract void initView();

    public abstract void initData();
    public abstract void onViewClick(View view);

    /**
     * Works only after onCreate has set rootView. The return type is inferred from the caller's
     * assignment.
     */
    public <E extends View> E get(int id) {
        return rootView.findViewById(id);
    }

    @Override
    public void onClick(View view) {
        if (isFastClick()) return;
        onViewClick(view);
    }

    /**
     * 是否快速点击
     * @return  快速点击屏蔽
     */
    protected boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        // Rejected clicks leave lastClick unchanged. With lastClick at 1000, a click at 1300 is
        // blocked, and a click at 1500 passes and sets lastClick to 1500.
        if ((currentTime - lastClick) >= 500) {
            lastClick = currentTime;
            return false;
        }
        return true;
    }
}
