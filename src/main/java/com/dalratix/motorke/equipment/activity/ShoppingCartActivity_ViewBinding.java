/*
 * Binds the cart activity's annotated view fields by casting each view found by id in a root view
 * to the field's type. Taps on the all-select and settle/delete buttons are routed to
 * onViewClicked through debouncing listeners. unbind reverses this: it nulls every field and
 * removes both click listeners, and it can succeed only once.
 */
package com.dalratix.motorke.equipment.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalratix.motorke.R;
import com.dalratix.motorke.common.view.RefreshLayout;
import com.dalratix.motorke.common.view.TitleView;

public class ShoppingCartActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which uses its null state to detect a second call.
   */
  private ShoppingCartActivity target;

  /**
   * Raw reference kept only so unbind can detach the click listener.
   */
  private View tvAllSelectView;

  private View tvToSettleAccountsView;

  public ShoppingCartActivity_ViewBinding(ShoppingCartActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ShoppingCartActivity_ViewBinding(final ShoppingCartActivity target, View source) {
    this.target = target;

    View view;
    // A missing view makes the lookup throw, and the quoted field description goes into the error
    // message.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ivHitImage = Utils.findRequiredViewAsType(source, R.id.ivHitImage, "field 'ivHitImage'", ImageView.class);
    target.tvHitText = Utils.findRequiredViewAsType(source, R.id.tvHitText, "field 'tvHitText'", TextView.class);
    target.rlEmptyView = Utils.findRequiredViewAsType(source, R.id.rlEmptyView, "field 'rlEmptyView'", RelativeLayout.class);
    // One lookup serves both the field and the click method, hence the combined description used
    // in any error.
    view = Utils.findRequiredView(source, R.id.tvAllSelect, "field 'tvAllSelect' and method 'onViewClicked'");
    target.tvAllSelect = Utils.castView(view, R.id.tvAllSelect, "field 'tvAllSelect'", TextView.class);
    tvAllSelectView = view;
    // The debouncing listener ignores clicks that come before it re-enables itself, so a fast
    // double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCombinedPrice = Utils.findRequiredViewAsType(source, R.id.tvCombinedPrice, "field 'tvCombinedPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvToSettleAccounts, "field 'tvToSettleAccounts' and method 'onViewClicked'");
    target.tvToSettleAccounts = Utils.castView(view, R.id.tvToSettleAccounts, "field 'tvToSettleAccounts'", TextView.class);
    tvToSettleAccountsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.llShoppingCarBottomLayout = Utils.findRequiredViewAsType(source, R.id.llShoppingCarBottomLayout, "field 'llShoppingCarBottomLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ShoppingCartActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.recyclerView = null;
    target.ivHitImage = null;
    target.tvHitText = null;
    target.rlEmptyView = null;
    target.tvAllSelect = null;
    target.tvCombinedPrice = null;
    target.tvToSettleAccounts = null;
    target.refreshLayout = null;
    target.llShoppingCarBottomLayout = null;

    // Detaching the listeners drops the references they hold to the activity.
    tvAllSelectView.setOnClickListener(null);
    tvAllSelectView = null;
    tvToSettleAccountsView.setOnClickListener(null);
    tvToSettleAccountsView = null;
  }
}
