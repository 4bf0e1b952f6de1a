/*
 * Butter Knife binding for FindGroupFragment. It finds the three required view fields and routes
 * clicks on the address label and the search layout to onViewClicked through debouncing listeners,
 * which ignore rapid repeat taps. It keeps its own references to those two clickable views so that
 * unbind can detach their listeners after clearing the fragment's fields.
 */
package com.dalratix.motorke.home.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalratix.motorke.R;

public class FindGroupFragment_ViewBinding implements Unbinder {
  private FindGroupFragment target;

  private View tvAddressView;
  private View llSearchLayoutView;

  @UiThread
  public FindGroupFragment_ViewBinding(final FindGroupFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvAddress, "field 'tvAddress' and method 'onViewClicked'");
    target.tvAddress = Utils.castView(view, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    tvAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recommendGroupView = Utils.findRequiredViewAsType(source, R.id.recommendGroupView, "field 'recommendGroupView'", RecyclerView.class);
    target.recommendView = Utils.findRequiredViewAsType(source, R.id.recommendView, "field 'recommendView'", RecyclerView.class);
    // The search layout has no field in the fragment, only a click method, so it is found with
    // findRequiredView and referenced only from this binding.
    view = Utils.findRequiredView(source, R.id.llSearchLayout, "method 'onViewClicked'");
    llSearchLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindGroupFragment target = this.target;
    // A second unbind throws because target is cleared on the first call, before the listeners are
    // removed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddress = null;
    target.recommendGroupView = null;
    target.recommendView = null;

    tvAddressView.setOnClickListener(null);
    tvAddressView = null;
    llSearchLayoutView.setOnClickListener(null);
    llSearchLayoutView = null;
  }
}
