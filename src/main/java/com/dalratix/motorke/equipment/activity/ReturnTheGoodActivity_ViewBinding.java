/*
 * Connects a ReturnTheGoodActivity's fields to views in its layout and routes taps on the submit
 * view to the activity's onViewClicked(). The constructor looks up each view by resource id under
 * a root view and casts it to the field's type. The lookup throws when an id is absent, and the
 * quoted field text is what the error message names. unbind() reverses the work: it clears every
 * field and removes the submit listener, and it may run only once per binding.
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
import com.dalratix.motorke.common.view.TitleView;

public class ReturnTheGoodActivity_ViewBinding implements Unbinder {
  /**
   * Also acts as the bound flag: it is non-null from construction until unbind() sets it to null.
   */
  private ReturnTheGoodActivity target;

  /**
   * Holds the submit view separately so unbind() can still detach its listener after
   * target.tvSubmit has been cleared.
   */
  private View tvSubmitView;

  /**
   * Searches from the window's decor view, so the whole activity window is searched. The layout
   * must already be set, or the first required lookup throws.
   */
  public ReturnTheGoodActivity_ViewBinding(ReturnTheGoodActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReturnTheGoodActivity_ViewBinding(final ReturnTheGoodActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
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
    target.bgaSortablePhotoLayout = Utils.findRequiredViewAsType(source, R.id.bgaSortablePhotoLayout, "field 'bgaSortablePhotoLayout'", RecyclerView.class);
    // The lookup and the cast are done separately so the uncast View can be kept for the listener.
    // The message text names both the field and the method so a missing id reports what depended
    // on it.
    View view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    // ButterKnife's debouncing listener drops a rapid second tap, so one quick double tap triggers
    // onViewClicked() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ReturnTheGoodActivity target = this.target;
    // A second unbind() fails here instead of dereferencing views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field keeps the activity from holding views once the binding is released.
    target.titleView = null;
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
    target.bgaSortablePhotoLayout = null;
    target.tvSubmit = null;

    // Without this the view would keep a listener that still references the activity.
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
