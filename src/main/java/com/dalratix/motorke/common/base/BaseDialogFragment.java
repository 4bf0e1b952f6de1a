/*
 * Gives dialog fragments a fixed setup order. onCreateView inflates getLayoutId, then
 * onViewCreated calls initView and after it initData, and get() looks up views in that root. The
 * class is itself a click listener that forwards every click to onViewClick, so subclasses can
 * register this as the listener on their views.
 */
package com.dalratix.motorke.common.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * DialogFragment 基类
 */
public abstract class BaseDialogFragment extends DialogFragment implements View.OnClickListener {

    protected Activity mContext;
    protected View rootView;
    protected Dialog createDialog;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        mContext = (Activity) context;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog is stored in a protected field, where subclasses can reach it.
        createDialog = super.onCreateDialog(savedInstanceState);
        return createDialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    public abstract void onViewClick(View view);

    public <E extends View> E get(int id) {
        return rootView.findViewById(id);
    }

    @Override
    public void onClick(View view) {
        onViewClick(view);
    }
}
