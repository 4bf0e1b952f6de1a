/*
 * Looks up the order details screen's views by resource id inside a root view, stores them in the
 * activity's fields, and sends clicks on the copy-order-number view to the activity's
 * onViewClicked. All binding happens in the constructor. unbind reverses it by nulling every bound
 * field and detaching the one click listener. After that, a second unbind is refused.
 */
package com.dalratix.motorke.equipment.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalratix.library.radius.RadiusTextView;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.view.RefreshLayout;

public class TheOrderDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and a null value is how a repeated unbind
   * call is detected.
   */
  private TheOrderDetailsActivity target;

  /**
   * Keeps the copy-order-number view so unbind can remove the click listener set on it; it is the
   * only bound view that gets a listener.
   */
  private View view7f090669;

  /**
   * Uses the window's decor view as the search root, so every id below must be found somewhere in
   * the activity's whole window.
   */
  public TheOrderDetailsActivity_ViewBinding(TheOrderDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredView or findRequiredViewAsType call fails with an exception if the id is
   * absent from source or the view is not of the stated class. The quoted text names the field and
   * method for that error message.
   */
  public TheOrderDetailsActivity_ViewBinding(final TheOrderDetailsActivity target, View source) {
    this.target = target;

    target.tvStatusName = Utils.findRequiredViewAsType(source, R.id.tv_status_name, "field 'tvStatusName'", TextView.class);
    target.tvStatusDescription = Utils.findRequiredViewAsType(source, R.id.tv_status_description, "field 'tvStatusDescription'", TextView.class);
    target.llOrderStatusBackgroundLayout = Utils.findRequiredViewAsType(source, R.id.ll_order_status_background_layout, "field 'llOrderStatusBackgroundLayout'", LinearLayout.class);
    target.tvTheConsigneeName = Utils.findRequiredViewAsType(source, R.id.tv_The_consignee_name, "field 'tvTheConsigneeName'", TextView.class);
    target.tvTvTheConsigneePhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_tv_The_consignee_phone_number, "field 'tvTvTheConsigneePhoneNumber'", TextView.class);
    target.tvShippingAddress = Utils.findRequiredViewAsType(source, R.id.tv_Shipping_address, "field 'tvShippingAddress'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvAmountOfRealPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_Amount_of_real_pay_money, "field 'tvAmountOfRealPayMoney'", TextView.class);
    target.tvTheOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_The_order_no, "field 'tvTheOrderNo'", TextView.class);
    View view;
    // Looked up as a plain View first so the same instance can be cast into the field, kept in
    // view7f090669 and given the listener.
    view = Utils.findRequiredView(source, R.id.tv_copy_The_order_no, "field 'tvCopyTheOrderNo' and method 'onViewClicked'");
    target.tvCopyTheOrderNo = Utils.castView(view, R.id.tv_copy_The_order_no, "field 'tvCopyTheOrderNo'", RadiusTextView.class);
    view7f090669 = view;
    // A DebouncingOnClickListener drops clicks that follow too quickly on an earlier one, so a
    // fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlThatOrderNumber = Utils.findRequiredViewAsType(source, R.id.rl_that_order_number, "field 'rlThatOrderNumber'", RelativeLayout.class);
    target.tvAlipayTransactionNumber = Utils.findRequiredViewAsType(source, R.id.tv_Alipay_transaction_number, "field 'tvAlipayTransactionNumber'", TextView.class);
    target.tvCreationTime = Utils.findRequiredViewAsType(source, R.id.tv_Creation_time, "field 'tvCreationTime'", TextView.class);
    target.tvTimeOfPayment = Utils.findRequiredViewAsType(source, R.id.tv_Time_of_payment, "field 'tvTimeOfPayment'", TextView.class);
    target.tvTheDeliveryTime = Utils.findRequiredViewAsType(source, R.id.tv_The_delivery_time, "field 'tvTheDeliveryTime'", TextView.class);
    target.tvClinchDealTheTime = Utils.findRequiredViewAsType(source, R.id.tv_Clinch_deal_the_time, "field 'tvClinchDealTheTime'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.tvOrderStatusOne = Utils.findRequiredViewAsType(source, R.id.tv_order_status_one, "field 'tvOrderStatusOne'", RadiusTextView.class);
    target.tvOrderStatusTwo = Utils.findRequiredViewAsType(source, R.id.tv_order_status_two, "field 'tvOrderStatusTwo'", RadiusTextView.class);
    target.tvOrderStatusThree = Utils.findRequiredViewAsType(source, R.id.tv_order_status_three, "field 'tvOrderStatusThree'", RadiusTextView.class);
    target.llBottomStatusLayout = Utils.findRequiredViewAsType(source, R.id.ll_bottom_status_layout, "field 'llBottomStatusLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The local copy keeps the activity reachable for the clearing below even though the field is
    // nulled first.
    TheOrderDetailsActivity target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStatusName = null;
    target.tvStatusDescription = null;
    target.llOrderStatusBackgroundLayout = null;
    target.tvTheConsigneeName = null;
    target.tvTvTheConsigneePhoneNumber = null;
    target.tvShippingAddress = null;
    target.recyclerView = null;
    target.tvAmountOfRealPayMoney = null;
    target.tvTheOrderNo = null;
    target.tvCopyTheOrderNo = null;
    target.rlThatOrderNumber = null;
    target.tvAlipayTransactionNumber = null;
    target.tvCreationTime = null;
    target.tvTimeOfPayment = null;
    target.tvTheDeliveryTime = null;
    target.tvClinchDealTheTime = null;
    target.refreshLayout = null;
    target.tvOrderStatusOne = null;
    target.tvOrderStatusTwo = null;
    target.tvOrderStatusThree = null;
    target.llBottomStatusLayout = null;

    // Removing the listener lets go of the anonymous listener, which holds the captured target
    // activity.
    view7f090669.setOnClickListener(null);
    view7f090669 = null;
  }
}
