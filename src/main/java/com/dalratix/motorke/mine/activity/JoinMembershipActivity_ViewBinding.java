/*
 * Binds JoinMembershipActivity's view fields to the views with matching ids in a source view, and
 * routes clicks on the open-now text to target.onViewClicked. The one-argument constructor uses
 * the activity window's decor view as the source. unbind reverses every assignment and may run
 * only once. The Utils find calls throw when a required view is missing or has the wrong type, so
 * a layout change that drops one of these ids fails at bind time.
 */
package com.dalratix.motorke.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalratix.motorke.R;
import com.dalratix.motorke.common.view.TitleView;

public class JoinMembershipActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. Null here marks the binding as already cleared.
   */
  private JoinMembershipActivity target;

  /**
   * Kept apart from the target's field so that unbind can still detach the click listener after
   * that field has been nulled.
   */
  private View tvOpenNowTextView;

  public JoinMembershipActivity_ViewBinding(JoinMembershipActivity target) {
    // Uses the window's decor view so every id in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  public JoinMembershipActivity_ViewBinding(final JoinMembershipActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.tvMemberTitle = Utils.findRequiredViewAsType(source, R.id.tvMemberTitle, "field 'tvMemberTitle'", TextView.class);
    target.tvExpireDate = Utils.findRequiredViewAsType(source, R.id.tvExpireDate, "field 'tvExpireDate'", TextView.class);
    target.ivMemberLogo = Utils.findRequiredViewAsType(source, R.id.ivMemberLogo, "field 'ivMemberLogo'", ImageView.class);
    target.tvValidityPeriod = Utils.findRequiredViewAsType(source, R.id.tvValidityPeriod, "field 'tvValidityPeriod'", TextView.class);
    target.tvMemberBenefits = Utils.findRequiredViewAsType(source, R.id.tvMemberBenefits, "field 'tvMemberBenefits'", TextView.class);
    target.tvUpgradeInstructions = Utils.findRequiredViewAsType(source, R.id.tvUpgradeInstructions, "field 'tvUpgradeInstructions'", TextView.class);
    target.memberDivideLine = Utils.findRequiredView(source, R.id.memberDivideLine, "field 'memberDivideLine'");
    target.rbAliBaBaPay = Utils.findRequiredViewAsType(source, R.id.rbAliBaBaPay, "field 'rbAliBaBaPay'", RadioButton.class);
    target.rbWxChatPay = Utils.findRequiredViewAsType(source, R.id.rbWxChatPay, "field 'rbWxChatPay'", RadioButton.class);
    target.rgPaymentButtons = Utils.findRequiredViewAsType(source, R.id.rgPaymentButtons, "field 'rgPaymentButtons'", RadioGroup.class);
    View view;
    // The description names both the field and the click method, and it is used in the error if
    // the view is absent.
    view = Utils.findRequiredView(source, R.id.tvOpenNowText, "field 'tvOpenNowText' and method 'onViewClicked'");
    target.tvOpenNowText = Utils.castView(view, R.id.tvOpenNowText, "field 'tvOpenNowText'", TextView.class);
    tvOpenNowTextView = view;
    // The debouncing listener drops a click that arrives while an earlier click is still being
    // handled, so a double tap places only one order.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    JoinMembershipActivity target = this.target;
    // A second unbind finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.tvMemberTitle = null;
    target.tvExpireDate = null;
    target.ivMemberLogo = null;
    target.tvValidityPeriod = null;
    target.tvMemberBenefits = null;
    target.tvUpgradeInstructions = null;
    target.memberDivideLine = null;
    target.rbAliBaBaPay = null;
    target.rbWxChatPay = null;
    target.rgPaymentButtons = null;
    target.tvOpenNowText = null;

    // Clearing the listener removes the view's reference to the target activity.
    tvOpenNowTextView.setOnClickListener(null);
    tvOpenNowTextView = null;
  }
}
