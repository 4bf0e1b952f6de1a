/*
 * Binds the four views of HomeIndexFragment from the given root view and clears them on unbind.
 * Each lookup throws, naming the field, if the id is missing or the view has another type.
 */
package com.dalratix.motorke.home.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.youth.banner.Banner;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.view.RefreshLayout;

public class HomeIndexFragment_ViewBinding implements Unbinder {
  private HomeIndexFragment target;

  public HomeIndexFragment_ViewBinding(HomeIndexFragment target, View source) {
    this.target = target;
    target.homeBanner = Utils.findRequiredViewAsType(source, R.id.homeBanner, "field 'homeBanner'", Banner.class);
    target.homeLabelRecyclerView = Utils.findRequiredViewAsType(source, R.id.homeLabelRecyclerView, "field 'homeLabelRecyclerView'", RecyclerView.class);
    target.homeListRecyclerView = Utils.findRequiredViewAsType(source, R.id.homeListRecyclerView, "field 'homeListRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
  }

  @Override
  public void unbind() {
    HomeIndexFragment target = this.target;
    // The target reference is dropped on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so any code that touches them after unbind
    // must check for that.
    target.homeBanner = null;
    target.homeLabelRecyclerView = null;
    target.homeListRecyclerView = null;
    target.refreshLayout = null;
  }
}
