/*
 * Binds the views of a refund application screen into fields of a RefundApplicationActivity and
 * routes taps on its submit view to the activity's onViewClicked. The constructor fills every view
 * field by resource id from a root view and attaches the click listener. unbind reverses this by
 * nulling those fields and detaching the listener. The two must run in that order, and unbind only
 * once per binding.
 */
package com.dalratix.motorke.equipment.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalratix.motorke.R;

public class RefundApplicationActivity_ViewBinding implements Unbinder {
  private RefundApplicationActivity target;

  private View tvSubmitView;

  /**
   * Uses the window's decor view as the search root, so the activity's content layout must already
   * be set or the required lookups below find nothing.
   */
  public RefundApplicationActivity_ViewBinding(RefundApplicationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RefundApplicationActivity_ViewBinding(final RefundApplicationActivity target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvChooseTheReturnReasons = Utils.findRequiredViewAsType(source, R.id.tv_choose_the_return_reasons, "field 'tvChooseTheReturnReasons'", TextView.class);
    target.rbTakeTheWrongGoods = Utils.findRequiredViewAsType(source, R.id.rb_Take_the_wrong_goods, "field 'rbTakeTheWrongGoods'", RadioButton.class);
    target.rbDonWantToBuyThe = Utils.findRequiredViewAsType(source, R.id.rb_Don_want_to_buy_the, "field 'rbDonWantToBuyThe'", RadioButton.class);
    target.rbGoodsOutOfStock = Utils.findRequiredViewAsType(source, R.id.rb_Goods_out_of_stock, "field 'rbGoodsOutOfStock'", RadioButton.class);
    target.rbOtherReasons = Utils.findRequiredViewAsType(source, R.id.rb_Other_reasons, "field 'rbOtherReasons'", RadioButton.class);
    target.rgReasonButtons = Utils.findRequiredViewAsType(source, R.id.rgReasonButtons, "field 'rgReasonButtons'", RadioGroup.class);
    target.editProblemDescription = Utils.findRequiredViewAsType(source, R.id.edit_Problem_description, "field 'editProblemDescription'", EditText.class);
    target.tvNumberOfApplicationsNumber = Utils.findRequiredViewAsType(source, R.id.tv_Number_of_applications_number, "field 'tvNumberOfApplicationsNumber'", TextView.class);
    target.llRefundNumberLayout = Utils.findRequiredViewAsType(source, R.id.ll_refund_number_layout, "field 'llRefundNumberLayout'", LinearLayout.class);
    target.tvTheRefundAmount = Utils.findRequiredViewAsType(source, R.id.tv_The_refund_amount, "field 'tvTheRefundAmount'", TextView.class);
    // One lookup serves both the tvSubmit field and the listener, and the view is also kept in
    // tvSubmitView so unbind can detach the listener after the activity field is nulled.
    View view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    // The debouncing listener drops a tap that comes too soon after one it has just handled, so a
    // quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RefundApplicationActivity target = this.target;
    // The target is cleared right after this check, so a second unbind call fails here instead of
    // touching fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvChooseTheReturnReasons = null;
    target.rbTakeTheWrongGoods = null;
    target.rbDonWantToBuyThe = null;
    target.rbGoodsOutOfStock = null;
    target.rbOtherReasons = null;
    target.rgReasonButtons = null;
    target.editProblemDescription = null;
    target.tvNumberOfApplicationsNumber = null;
    target.llRefundNumberLayout = null;
    target.tvTheRefundAmount = null;
    target.tvSubmit = null;

    // Removing the listener drops the anonymous class's reference to the activity held through the
    // view.
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
