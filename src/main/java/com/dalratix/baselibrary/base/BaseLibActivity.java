/*
 * Gives subclassed screens one shared lifecycle. onCreate registers the activity with
 * ActivityManager, inflates the subclass's layout, binds its views and runs the init hooks.
 * onDestroy undoes those steps in reverse. Back presses pass through visible BaseLibFragments
 * before the activity handles them. One ProgressDialog, made on first use, serves every
 * showLoadDialog call.
 */
package com.dalratix.baselibrary.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.dalratix.baselibrary.R;
import com.dalratix.baselibrary.utils.ActivityManager;
import com.gyf.immersionbar.ImmersionBar;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's activities: setContentView(getLayoutId()), ButterKnife, then initImmersionBar,
 * initView, initData and initListener in that order.
 */
public abstract class BaseLibActivity extends AppCompatActivity {

    /**
     * The same object as this, set first in onCreate so subclasses can pass it wherever a context
     * or activity is needed.
     */
    public BaseLibActivity mContext;
    public Unbinder unbinder;
    /**
     * Paging state kept for subclasses: pages are numbered from 1 with pageNumber rows each;
     * nothing in this class reads or updates these fields.
     */
    public int currentPage = 1;
    public int pageNumber = 10;
    public int totalPage;
    private ProgressDialog loadDialog;

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Registered here and removed in onDestroy, so ActivityManager's stack matches the live
        // BaseLibActivity instances.
        ActivityManager.getAppInstance().addActivity(this);
        setContentView(getLayoutId());
        // Binding has to follow setContentView, because ButterKnife looks up the annotated views
        // in the inflated layout; the init hooks below can then use them.
        unbinder = ButterKnife.bind(this);
        initImmersionBar();
        initView();
        initData();
        initListener();
    }

    public void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0f)
                .init();
    }

    public void initListener() {
    }

    public <T extends View> T get(int id) {
        return findViewById(id);
    }

    /**
     * The word beside a control that shows only an image (android:onClick="onWordClick", android:labelFor naming
     * the control among its siblings) passes its tap to the control.
     */
    public void onWordClick(View word) {
        ((View) word.getParent()).findViewById(word.getLabelFor()).performClick();
    }

    public void showLoadDialog() {
        showLoadDialog("");
    }

    /**
     * The dialog is created once and reused; later calls only change its message. It is not shown
     * while the activity is finishing, because its window is going away.
     */
    public void showLoadDialog(String message) {
        if (loadDialog == null) {
            loadDialog = new ProgressDialog(this);
            loadDialog.setCanceledOnTouchOutside(false);
        }
        loadDialog.setMessage(message);
        if (!isFinishing()) loadDialog.show();
    }

    public void dismissLoadDialog() {
        if (loadDialog != null && loadDialog.isShowing()) loadDialog.dismiss();
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        startActivity(new Intent(this, cls).putExtras(bundle));
    }

    /**
     * Back goes first to the visible BaseLibFragment; when it does not take it, to onBackPressedSupport.
     */
    @Override
    public void onBackPressed() {
        // Fragments are asked in FragmentManager order, and the first visible one that returns
        // true consumes the press; hidden fragments and other fragment types are skipped.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseLibFragment && fragment.isVisible()
                    && ((BaseLibFragment) fragment).onBackPressedSupport()) {
                return;
            }
        }
        onBackPressedSupport();
    }

    /**
     * Default handling when no fragment took Back; subclasses override this rather than
     * onBackPressed, so that fragments still get the first chance.
     */
    public void onBackPressedSupport() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the window goes; the views are unbound and the activity
        // leaves the stack before super runs.
        dismissLoadDialog();
        if (unbinder != null) unbinder.unbind();
        ActivityManager.getAppInstance().removeActivity(this);
        super.onDestroy();
    }
}
