/*
 * Connects a ReturnTheGoodDetailsActivity's fields to views in its layout and sends taps on four
 * of them to the activity's onViewClicked(View). Each field is filled by a resource-id lookup
 * under a root view followed by a cast to the field's type, and a missing id throws with the
 * quoted field name. The communication-record row, the logistics-company row and the first two
 * order-status buttons share the one click method. That method receives the tapped view, so it
 * must tell the cases apart by that view. unbind() clears every field, detaches the four listeners
 * through the views stored here, and throws if it is called a second time.
 */
package com.dalratix.motorke.equipment.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.dalratix.motorke.common.view.TitleView;

public class ReturnTheGoodDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind() nulls it first and uses it to detect a repeated call.
   */
  private ReturnTheGoodDetailsActivity target;

  /**
   * Keeps the four clickable views. unbind() nulls the matching target fields before it removes
   * listeners, so it reaches the views through these references.
   */
  private View llCommunicationRecordLayoutView;

  private View rlPleaseSelectLogisticsCompanyView;

  private View tvOrderStatusOneView;

  private View tvOrderStatusTwoView;

  /**
   * Uses the window's decor view as the search root, so the content view must already be set or
   * the lookups throw.
   */
  public ReturnTheGoodDetailsActivity_ViewBinding(ReturnTheGoodDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The order of lookups does not matter for correctness. Any one missing id stops construction
   * with an exception naming that field.
   */
  public ReturnTheGoodDetailsActivity_ViewBinding(final ReturnTheGoodDetailsActivity target,
      View source) {
    this.target = target;

    target.tvRefundTitle = Utils.findRequiredViewAsType(source, R.id.tvRefundTitle, "field 'tvRefundTitle'", TextView.class);
    target.llStepViewLayout = Utils.findRequiredViewAsType(source, R.id.llStepViewLayout, "field 'llStepViewLayout'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvNumberOfApplications = Utils.findRequiredViewAsType(source, R.id.tv_Number_of_applications, "field 'tvNumberOfApplications'", TextView.class);
    target.tvTheRefundAmount = Utils.findRequiredViewAsType(source, R.id.tv_The_refund_amount, "field 'tvTheRefundAmount'", TextView.class);
    target.tvTheReturnReason = Utils.findRequiredViewAsType(source, R.id.tv_The_return_reason, "field 'tvTheReturnReason'", TextView.class);
    target.tvToApplyForTime = Utils.findRequiredViewAsType(source, R.id.tv_To_apply_for_time, "field 'tvToApplyForTime'", TextView.class);
    target.bgaSortablePhotoLayout = Utils.findRequiredViewAsType(source, R.id.bgaSortablePhotoLayout, "field 'bgaSortablePhotoLayout'", RecyclerView.class);
    target.llRefundGoodPhotoLayout = Utils.findRequiredViewAsType(source, R.id.ll_refund_good_photo_layout, "field 'llRefundGoodPhotoLayout'", LinearLayout.class);
    target.tvReviewTheMessage = Utils.findRequiredViewAsType(source, R.id.tv_Review_the_message, "field 'tvReviewTheMessage'", TextView.class);
    // The local view is reused for each clickable binding. Each found view is copied into its own
    // field before the local is reassigned, so no listener target is lost.
    View view = Utils.findRequiredView(source, R.id.ll_Communication_record_layout, "field 'llCommunicationRecordLayout' and method 'onViewClicked'");
    target.llCommunicationRecordLayout = Utils.castView(view, R.id.ll_Communication_record_layout, "field 'llCommunicationRecordLayout'", LinearLayout.class);
    llCommunicationRecordLayoutView = view;
    // The debouncing listener drops a quick repeated tap, so a double tap on this row calls the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view through, which the shared handler needs to know which of the four
        // views fired.
        target.onViewClicked(p0);
      }
    });
    target.tvPleaseSelectLogisticsCompany = Utils.findRequiredViewAsType(source, R.id.tv_Please_select_logistics_company, "field 'tvPleaseSelectLogisticsCompany'", TextView.class);
    target.ivPleaseSelectLogisticsCompany = Utils.findRequiredViewAsType(source, R.id.iv_Please_select_logistics_company, "field 'ivPleaseSelectLogisticsCompany'", ImageView.class);
    // The layout row, not the text or icon inside it, carries the listener, so a tap anywhere in
    // the row goes to onViewClicked.
    view = Utils.findRequiredView(source, R.id.rl_Please_select_logistics_company, "field 'rlPleaseSelectLogisticsCompany' and method 'onViewClicked'");
    target.rlPleaseSelectLogisticsCompany = Utils.castView(view, R.id.rl_Please_select_logistics_company, "field 'rlPleaseSelectLogisticsCompany'", RelativeLayout.class);
    rlPleaseSelectLogisticsCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editPleaseFillInTheLogisticsNumber = Utils.findRequiredViewAsType(source, R.id.edit_Please_fill_in_the_logistics_number, "field 'editPleaseFillInTheLogisticsNumber'", EditText.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    // This status button and the next one both go to the same handler. Only their view ids differ.
    view = Utils.findRequiredView(source, R.id.tv_order_status_one, "field 'tvOrderStatusOne' and method 'onViewClicked'");
    target.tvOrderStatusOne = Utils.castView(view, R.id.tv_order_status_one, "field 'tvOrderStatusOne'", RadiusTextView.class);
    tvOrderStatusOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_status_two, "field 'tvOrderStatusTwo' and method 'onViewClicked'");
    target.tvOrderStatusTwo = Utils.castView(view, R.id.tv_order_status_two, "field 'tvOrderStatusTwo'", RadiusTextView.class);
    tvOrderStatusTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The third status button is bound as a field only and gets no click listener here.
    target.tvOrderStatusThree = Utils.findRequiredViewAsType(source, R.id.tv_order_status_three, "field 'tvOrderStatusThree'", RadiusTextView.class);
    target.llBottomStatusLayout = Utils.findRequiredViewAsType(source, R.id.ll_bottom_status_layout, "field 'llBottomStatusLayout'", LinearLayout.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.llReturnGoodsLayout = Utils.findRequiredViewAsType(source, R.id.ll_Return_goods_layout, "field 'llReturnGoodsLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ReturnTheGoodDetailsActivity target = this.target;
    // Throws if the bindings were already cleared, instead of touching views that were released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the activity drop its view references after unbind.
    target.tvRefundTitle = null;
    target.llStepViewLayout = null;
    target.recyclerView = null;
    target.tvNumberOfApplications = null;
    target.tvTheRefundAmount = null;
    target.tvTheReturnReason = null;
    target.tvToApplyForTime = null;
    target.bgaSortablePhotoLayout = null;
    target.llRefundGoodPhotoLayout = null;
    target.tvReviewTheMessage = null;
    target.llCommunicationRecordLayout = null;
    target.tvPleaseSelectLogisticsCompany = null;
    target.ivPleaseSelectLogisticsCompany = null;
    target.rlPleaseSelectLogisticsCompany = null;
    target.editPleaseFillInTheLogisticsNumber = null;
    target.refreshLayout = null;
    target.tvOrderStatusOne = null;
    target.tvOrderStatusTwo = null;
    target.tvOrderStatusThree = null;
    target.llBottomStatusLayout = null;
    target.titleView = null;
    target.llReturnGoodsLayout = null;

    // Listeners are removed through the stored views because the target's own fields were nulled
    // above. Each stored view is then released.
    llCommunicationRecordLayoutView.setOnClickListener(null);
    llCommunicationRecordLayoutView = null;
    rlPleaseSelectLogisticsCompanyView.setOnClickListener(null);
    rlPleaseSelectLogisticsCompanyView = null;
    tvOrderStatusOneView.setOnClickListener(null);
    tvOrderStatusOneView = null;
    tvOrderStatusTwoView.setOnClickListener(null);
    tvOrderStatusTwoView = null;
  }
}
