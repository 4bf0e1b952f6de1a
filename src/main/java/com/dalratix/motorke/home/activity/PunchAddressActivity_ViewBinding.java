/*
 * Binds PunchAddressActivity's views by id onto its fields, routes clicks on three of them to
 * onViewClicked, and undoes all of it in unbind. Each clickable view is also kept in a field of
 * its own so unbind can detach its listener. unbind may run once; a second call throws
 * IllegalStateException.
 */
package com.dalratix.motorke.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalratix.motorke.R;
import com.dalratix.motorke.common.view.ClearEditText;
import com.dalratix.motorke.common.view.TitleView;

public class PunchAddressActivity_ViewBinding implements Unbinder {
  private PunchAddressActivity target;

  private View viewSearch;
  private View viewResultBack;
  private View viewConfirmSearch;

  public PunchAddressActivity_ViewBinding(PunchAddressActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public PunchAddressActivity_ViewBinding(final PunchAddressActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleView.class);
    View view;
    // The description names both the field and the method so a missing view can be reported
    // against both.
    view = Utils.findRequiredView(source, R.id.search, "field 'mSearch' and method 'onViewClicked'");
    target.mSearch = Utils.castView(view, R.id.search, "field 'mSearch'", TextView.class);
    viewSearch = view;
    // A debouncing listener, so a quick second tap right after another does not call onViewClicked
    // again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mNormal = Utils.findRequiredViewAsType(source, R.id.normal, "field 'mNormal'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.result_back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.result_back, "field 'mBack'", ImageView.class);
    viewResultBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.confirm_search, "field 'mConfirmSearch' and method 'onViewClicked'");
    target.mConfirmSearch = Utils.castView(view, R.id.confirm_search, "field 'mConfirmSearch'", TextView.class);
    viewConfirmSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mResultRecycler = Utils.findRequiredViewAsType(source, R.id.resultRecycler, "field 'mResultRecycler'", RecyclerView.class);
    target.mResult = Utils.findRequiredViewAsType(source, R.id.result, "field 'mResult'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the activity's fields can still be cleared after this.target is nulled,
    // which marks the binding as released.
    PunchAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mSearch = null;
    target.mRecycler = null;
    target.mNormal = null;
    target.mBack = null;
    target.mEtSearch = null;
    target.mConfirmSearch = null;
    target.mResultRecycler = null;
    target.mResult = null;

    // Removing the listeners stops the views from keeping references back to the activity.
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewResultBack.setOnClickListener(null);
    viewResultBack = null;
    viewConfirmSearch.setOnClickListener(null);
    viewConfirmSearch = null;
  }
}
