/*
 * Mirrors BaseLibActivity for fragments. onCreateView inflates getLayoutId and binds the views,
 * onViewCreated runs initView, initData and initListener, and onDestroyView unbinds. Visibility
 * comes from three sources (resume and pause, setUserVisibleHint and onHiddenChanged), and all of
 * them feed dispatchSupportVisible, which reacts only to changes. The host must be a
 * BaseLibActivity: onAttach casts the context to it, and mActivity then backs the dialog and
 * startActivity helpers.
 */
package com.dalratix.baselibrary.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dalratix.baselibrary.R;
import com.gyf.immersionbar.ImmersionBar;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's fragments. onLazyInitView runs the first time the fragment is shown and
 * onSupportVisible every time it is shown (resumed, visible hint set and not hidden).
 */
public abstract class BaseLibFragment extends Fragment {

    public BaseLibActivity mActivity;
    public Unbinder unbinder;
    public int currentPage = 1;
    public int pageNumber = 10;
    public int totalPage;
    /**
     * supportVisible is the last state dispatched. lazyInitDone is set only by the base
     * onLazyInitView, so an override that skips super is called again on every showing.
     */
    private boolean supportVisible, lazyInitDone;
    private ProgressDialog loadDialog;

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    @Override
    public void onAttach(@NonNull Context context) {
        // set first: super.onAttach(context) calls the subclasses' onAttach(Activity), which read it
        mActivity = (BaseLibActivity) context;
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
        initListener();
    }

    public void initListener() {
    }

    public void initTitleBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0f)
                .init();
    }

    public BaseLibFragment getSupportDelegate() {
        return this;
    }

    public void onLazyInitView(Bundle savedInstanceState) {
        lazyInitDone = true;
    }

    public void onSupportVisible() {
        initTitleBar();
    }

    public boolean onBackPressedSupport() {
        return false;
    }

    /**
     * Example in a pager: the fragment resumes with hint false, so nothing fires. When it is
     * swiped to, setUserVisibleHint(true) sends true, which runs onLazyInitView once and then
     * onSupportVisible. onPause later sends false, so the next onResume reports it shown again.
     */
    private void dispatchSupportVisible(boolean visible) {
        if (visible == supportVisible) return;
        supportVisible = visible;
        if (!visible) return;
        if (!lazyInitDone) onLazyInitView(null);
        onSupportVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before resume the hint is only stored; onResume reads it back, so a hint set early is
        // not lost.
        if (isResumed()) dispatchSupportVisible(isVisibleToUser && !isHidden());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) dispatchSupportVisible(!hidden && getUserVisibleHint());
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatchSupportVisible(getUserVisibleHint() && !isHidden());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing always counts as not visible, so each resume produces a fresh onSupportVisible.
        dispatchSupportVisible(false);
    }

    public void showLoadDialog() {
        showLoadDialog("");
    }

    public void showLoadDialog(String message) {
        if (loadDialog == null) {
            // Built from mActivity on first use, so it needs the fragment to be attached.
            loadDialog = new ProgressDialog(mActivity);
            loadDialog.setCanceledOnTouchOutside(false);
        }
        loadDialog.setMessage(message);
        loadDialog.show();
    }

    public void dismissLoadDialog() {
        if (loadDialog != null && loadDialog.isShowing()) loadDialog.dismiss();
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(mActivity, cls));
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        startActivity(new Intent(mActivity, cls).putExtras(bundle));
    }

    @Override
    public void onDestroyView() {
        // Tied to the view and not to the fragment: a fragment on the back stack loses its view
        // and is bound again in the next onCreateView.
        dismissLoadDialog();
        if (unbinder != null) unbinder.unbind();
        super.onDestroyView();
    }
}
