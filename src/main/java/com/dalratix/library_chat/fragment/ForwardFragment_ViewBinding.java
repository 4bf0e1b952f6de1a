/*
 * Binds the views of a ForwardFragment's inflated layout into the fragment's fields, wires four of
 * them to the fragment's single onClicked handler, and undoes all of it in unbind. The constructor
 * runs on the UI thread once the layout exists. unbind can succeed only once, because the first
 * call clears target and any later call throws.
 */
package com.dalratix.library_chat.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galsavan.library_chat.R;
import com.dalratix.library_chat.common.view.ClearEditText;

public class ForwardFragment_ViewBinding implements Unbinder {
  private ForwardFragment target;

  /**
   * The four clickable views are kept here so unbind can detach their listeners; head and tvCancel
   * have no fragment field, so this is the only reference to them.
   */
  private View statusView;

  private View llResultView;

  private View headView;

  private View tvCancelView;

  /**
   * Each lookup throws if the id is missing from source, and castView or findRequiredViewAsType
   * also throws if the view is not of the given class; the quoted string names the field or method
   * in that error.
   */
  @UiThread
  public ForwardFragment_ViewBinding(final ForwardFragment target, View source) {
    this.target = target;

    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
    target.mMore = Utils.findRequiredViewAsType(source, R.id.more, "field 'mMore'", CheckBox.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.status, "field 'mEdit' and method 'onClicked'");
    target.mEdit = Utils.castView(view, R.id.status, "field 'mEdit'", TextView.class);
    statusView = view;
    // All four listeners call the same onClicked, so the fragment tells the clicks apart by the
    // view passed in; the debouncing base class drops repeat clicks that arrive in quick
    // succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    target.mLlMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'mLlMain'", LinearLayout.class);
    target.mLlHead = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'mLlHead'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_result, "field 'mLlResult' and method 'onClicked'");
    target.mLlResult = Utils.castView(view, R.id.ll_result, "field 'mLlResult'", LinearLayout.class);
    llResultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    target.mClearEditText = Utils.findRequiredViewAsType(source, R.id.clearEditText, "field 'mClearEditText'", ClearEditText.class);
    target.mRecycles = Utils.findRequiredViewAsType(source, R.id.recycles, "field 'mRecycles'", RecyclerView.class);
    target.mRlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'mRlEmpty'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.head, "method 'onClicked'");
    headView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCancel, "method 'onClicked'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForwardFragment target = this.target;
    // A second unbind finds target already null and fails here instead of touching views that were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefresh = null;
    target.mMore = null;
    target.mRecycler = null;
    target.mEdit = null;
    target.mLlMain = null;
    target.mLlHead = null;
    target.mLlResult = null;
    target.mClearEditText = null;
    target.mRecycles = null;
    target.mRlEmpty = null;

    // The anonymous listeners capture the fragment, so they are detached before the view
    // references are dropped.
    statusView.setOnClickListener(null);
    statusView = null;
    llResultView.setOnClickListener(null);
    llResultView = null;
    headView.setOnClickListener(null);
    headView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
