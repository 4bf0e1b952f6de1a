/*
 * Connects TheGoodDetailsRefundActivity to its layout. For each annotated field, it finds the view
 * by id, checks its type and stores it in the activity. Four of those views also get a click
 * listener that forwards to onViewClicked, and their references are kept here. unbind clears the
 * activity fields, removes those listeners and drops this binding's reference to the activity.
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

/**
 * Holds only the activity and the four clickable views. That is all unbind needs to undo the
 * wiring.
 */
public class TheGoodDetailsRefundActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A null value here marks the binding as already cleared.
   */
  private TheGoodDetailsRefundActivity target;

  /**
   * The four clickable views are kept as plain Views so unbind can remove their listeners.
   */
  private View rlCommunicationRecordView;
  private View tvOrderStatusOneView;
  private View tvOrderStatusTwoView;
  private View tvOrderStatusThreeView;

  public TheGoodDetailsRefundActivity_ViewBinding(TheGoodDetailsRefundActivity target) {
    // Uses the window's decor view as the search root. The activity's content view must therefore
    // be in place before this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public TheGoodDetailsRefundActivity_ViewBinding(final TheGoodDetailsRefundActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different class. The
    // quoted field name goes into that error message.
    target.tvRefundTitle = Utils.findRequiredViewAsType(source, R.id.tvRefundTitle, "field 'tvRefundTitle'", TextView.class);
    target.llStepViewLayout = Utils.findRequiredViewAsType(source, R.id.llStepViewLayout, "field 'llStepViewLayout'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvTheRefundAmount = Utils.findRequiredViewAsType(source, R.id.tv_The_refund_amount, "field 'tvTheRefundAmount'", TextView.class);
    target.tvWithdrawalsReason = Utils.findRequiredViewAsType(source, R.id.tv_Withdrawals_reason, "field 'tvWithdrawalsReason'", TextView.class);
    target.tvToApplyForTime = Utils.findRequiredViewAsType(source, R.id.tv_To_apply_for_time, "field 'tvToApplyForTime'", TextView.class);
    // Clickable views are found first as plain Views and then cast to their field type. The uncast
    // reference is kept for removing the listener later.
    view = Utils.findRequiredView(source, R.id.rl_Communication_record, "field 'rlCommunicationRecord' and method 'onViewClicked'");
    target.rlCommunicationRecord = Utils.castView(view, R.id.rl_Communication_record, "field 'rlCommunicationRecord'", RelativeLayout.class);
    rlCommunicationRecordView = view;
    // DebouncingOnClickListener ignores rapid repeat taps. All four listeners call the same
    // onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvReviewTheMessage = Utils.findRequiredViewAsType(source, R.id.tv_Review_the_message, "field 'tvReviewTheMessage'", TextView.class);
    target.llCommunicationRecordLayout = Utils.findRequiredViewAsType(source, R.id.ll_Communication_record_layout, "field 'llCommunicationRecordLayout'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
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
    view = Utils.findRequiredView(source, R.id.tv_order_status_three, "field 'tvOrderStatusThree' and method 'onViewClicked'");
    target.tvOrderStatusThree = Utils.castView(view, R.id.tv_order_status_three, "field 'tvOrderStatusThree'", RadiusTextView.class);
    tvOrderStatusThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBottomStatusLayout = Utils.findRequiredViewAsType(source, R.id.ll_bottom_status_layout, "field 'llBottomStatusLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TheGoodDetailsRefundActivity target = this.target;
    // A second call to unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRefundTitle = null;
    target.llStepViewLayout = null;
    target.recyclerView = null;
    target.tvTheRefundAmount = null;
    target.tvWithdrawalsReason = null;
    target.tvToApplyForTime = null;
    target.rlCommunicationRecord = null;
    target.tvReviewTheMessage = null;
    target.llCommunicationRecordLayout = null;
    target.refreshLayout = null;
    target.tvOrderStatusOne = null;
    target.tvOrderStatusTwo = null;
    target.tvOrderStatusThree = null;
    target.llBottomStatusLayout = null;

    // Removing each listener drops the view's reference to the listener, and through it to the
    // activity.
    rlCommunicationRecordView.setOnClickListener(null);
    rlCommunicationRecordView = null;
    tvOrderStatusOneView.setOnClickListener(null);
    tvOrderStatusOneView = null;
    tvOrderStatusTwoView.setOnClickListener(null);
    tvOrderStatusTwoView = null;
    tvOrderStatusThreeView.setOnClickListener(null);
    tvOrderStatusThreeView = null;
  }
}
