/*
 * Binds the five view fields of MyCouponsFragment from the inflated root by id;
 * findRequiredViewAsType fails with the quoted field name if a view is missing or has another
 * type. unbind sets those fields to null and drops the target, so the binding no longer holds the
 * fragment or its views.
 */
package com.dalratix.motorke.mine.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalratix.motorke.R;
import com.dalratix.motorke.common.view.RefreshLayout;

public class MyCouponsFragment_ViewBinding implements Unbinder {
  private MyCouponsFragment target;

  public MyCouponsFragment_ViewBinding(MyCouponsFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ivHitImage = Utils.findRequiredViewAsType(source, R.id.ivHitImage, "field 'ivHitImage'", ImageView.class);
    target.tvHitText = Utils.findRequiredViewAsType(source, R.id.tvHitText, "field 'tvHitText'", TextView.class);
    target.rlEmptyView = Utils.findRequiredViewAsType(source, R.id.rlEmptyView, "field 'rlEmptyView'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyCouponsFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ivHitImage = null;
    target.tvHitText = null;
    target.rlEmptyView = null;
    target.refreshLayout = null;
  }
}
