/*
 * Butter Knife binding for AttentionIndexFragment. The constructor looks up the five required
 * views in the inflated layout and stores them in the fragment's fields, and unbind clears them
 * again. findRequiredViewAsType fails when a view is missing or has the wrong type, and its
 * message names the field.
 */
package com.dalratix.motorke.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalratix.motorke.R;
import com.dalratix.motorke.common.view.RefreshLayout;

public class AttentionIndexFragment_ViewBinding implements Unbinder {
  private AttentionIndexFragment target;

  @UiThread
  public AttentionIndexFragment_ViewBinding(AttentionIndexFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ivHitImage = Utils.findRequiredViewAsType(source, R.id.ivHitImage, "field 'ivHitImage'", ImageView.class);
    target.tvHitText = Utils.findRequiredViewAsType(source, R.id.tvHitText, "field 'tvHitText'", TextView.class);
    target.rlEmptyView = Utils.findRequiredViewAsType(source, R.id.rlEmptyView, "field 'rlEmptyView'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttentionIndexFragment target = this.target;
    // A second unbind throws because target is set to null on the first call, so each binding can
    // be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ivHitImage = null;
    target.tvHitText = null;
    target.rlEmptyView = null;
    target.refreshLayout = null;
  }
}
