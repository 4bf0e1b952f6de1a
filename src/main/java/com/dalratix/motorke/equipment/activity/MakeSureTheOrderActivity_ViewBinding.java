/*
 * Wires the order-confirmation activity's fields to views in its layout and sends taps on five of
 * those views to the activity's single onViewClicked(View) handler. The constructor looks up each
 * id under a root view, assigns the result to the activity's field and, for clickable views, keeps
 * a second reference here. unbind() reverses this by nulling the activity's fields and detaching
 * the five listeners. It can run only once per instance.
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
import com.dalratix.motorke.common.view.TitleView;

public class MakeSureTheOrderActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() uses null here to detect that the bindings
   * were already cleared.
   */
  private MakeSureTheOrderActivity target;

  /**
   * Kept separately from the activity's fields so unbind() can still reach these views to remove
   * their listeners after those fields are nulled.
   */
  private View rlGoodHaveAddressLayoutView;
  private View rlGoodNoHaveAddressLayoutView;
  private View tvCouponsPriceView;
  private View rlCouponsLayoutView;
  private View tvSubmitOrdersView;

  public MakeSureTheOrderActivity_ViewBinding(MakeSureTheOrderActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole window
    // hierarchy; the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MakeSureTheOrderActivity_ViewBinding(final MakeSureTheOrderActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not the expected class; the
    // quoted text only names the field in that error.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.ivAddressIcon = Utils.findRequiredViewAsType(source, R.id.ivAddressIcon, "field 'ivAddressIcon'", ImageView.class);
    target.tvTheConsigneeName = Utils.findRequiredViewAsType(source, R.id.tvTheConsigneeName, "field 'tvTheConsigneeName'", TextView.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tvPhoneNumber, "field 'tvPhoneNumber'", TextView.class);
    target.tvShippingAddress = Utils.findRequiredViewAsType(source, R.id.tvShippingAddress, "field 'tvShippingAddress'", TextView.class);
    target.ivToMoreIcon = Utils.findRequiredViewAsType(source, R.id.ivToMoreIcon, "field 'ivToMoreIcon'", ImageView.class);
    // A clickable view is looked up once as a plain View and then cast, so the field and the click
    // listener refer to the same instance.
    view = Utils.findRequiredView(source, R.id.rlGoodHaveAddressLayout, "field 'rlGoodHaveAddressLayout' and method 'onViewClicked'");
    target.rlGoodHaveAddressLayout = Utils.castView(view, R.id.rlGoodHaveAddressLayout, "field 'rlGoodHaveAddressLayout'", LinearLayout.class);
    rlGoodHaveAddressLayoutView = view;
    // The debouncing listener ignores a second tap arriving while the first is still being
    // dispatched, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The same handler serves all five views, so the passed view is the only way it can tell
        // which one was tapped.
        target.onViewClicked(p0);
      }
    });
    target.tvNoSelectAddress = Utils.findRequiredViewAsType(source, R.id.tvNoSelectAddress, "field 'tvNoSelectAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlGoodNoHaveAddressLayout, "field 'rlGoodNoHaveAddressLayout' and method 'onViewClicked'");
    target.rlGoodNoHaveAddressLayout = Utils.castView(view, R.id.rlGoodNoHaveAddressLayout, "field 'rlGoodNoHaveAddressLayout'", LinearLayout.class);
    rlGoodNoHaveAddressLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvActivitiesOfPrice = Utils.findRequiredViewAsType(source, R.id.tvActivitiesOfPrice, "field 'tvActivitiesOfPrice'", TextView.class);
    // Both the coupon price text and the coupon row below it are routed to the same handler.
    view = Utils.findRequiredView(source, R.id.tvCouponsPrice, "field 'tvCouponsPrice' and method 'onViewClicked'");
    target.tvCouponsPrice = Utils.castView(view, R.id.tvCouponsPrice, "field 'tvCouponsPrice'", TextView.class);
    tvCouponsPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlCouponsLayout, "field 'rlCouponsLayout' and method 'onViewClicked'");
    target.rlCouponsLayout = Utils.castView(view, R.id.rlCouponsLayout, "field 'rlCouponsLayout'", RelativeLayout.class);
    rlCouponsLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tvDiscount, "field 'tvDiscount'", TextView.class);
    target.tvNumberOfGoodsAndTotalAmount = Utils.findRequiredViewAsType(source, R.id.tvNumberOfGoodsAndTotalAmount, "field 'tvNumberOfGoodsAndTotalAmount'", TextView.class);
    target.tvTheTotalMoney = Utils.findRequiredViewAsType(source, R.id.tvTheTotalMoney, "field 'tvTheTotalMoney'", TextView.class);
    // Submit button; the debounce above matters most here because each call reaches the activity's
    // submit handling.
    view = Utils.findRequiredView(source, R.id.tvSubmitOrders, "field 'tvSubmitOrders' and method 'onViewClicked'");
    target.tvSubmitOrders = Utils.castView(view, R.id.tvSubmitOrders, "field 'tvSubmitOrders'", TextView.class);
    tvSubmitOrdersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlPreferentialLayout = Utils.findRequiredViewAsType(source, R.id.rlPreferentialLayout, "field 'rlPreferentialLayout'", RelativeLayout.class);
    target.lDiscountLayout = Utils.findRequiredViewAsType(source, R.id.lDiscountLayout, "field 'lDiscountLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Nulling the field before clearing anything makes a second unbind() throw instead of running
    // the listener removal again.
    MakeSureTheOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared so the activity holds no views after
    // unbinding.
    target.titleView = null;
    target.ivAddressIcon = null;
    target.tvTheConsigneeName = null;
    target.tvPhoneNumber = null;
    target.tvShippingAddress = null;
    target.ivToMoreIcon = null;
    target.rlGoodHaveAddressLayout = null;
    target.tvNoSelectAddress = null;
    target.rlGoodNoHaveAddressLayout = null;
    target.recyclerView = null;
    target.tvActivitiesOfPrice = null;
    target.tvCouponsPrice = null;
    target.rlCouponsLayout = null;
    target.tvDiscount = null;
    target.tvNumberOfGoodsAndTotalAmount = null;
    target.tvTheTotalMoney = null;
    target.tvSubmitOrders = null;
    target.rlPreferentialLayout = null;
    target.lDiscountLayout = null;

    // The listeners capture the activity, so a view that outlives unbind() would otherwise keep
    // the activity reachable.
    rlGoodHaveAddressLayoutView.setOnClickListener(null);
    rlGoodHaveAddressLayoutView = null;
    rlGoodNoHaveAddressLayoutView.setOnClickListener(null);
    rlGoodNoHaveAddressLayoutView = null;
    tvCouponsPriceView.setOnClickListener(null);
    tvCouponsPriceView = null;
    rlCouponsLayoutView.setOnClickListener(null);
    rlCouponsLayoutView = null;
    tvSubmitOrdersView.setOnClickListener(null);
    tvSubmitOrdersView = null;
  }
}
