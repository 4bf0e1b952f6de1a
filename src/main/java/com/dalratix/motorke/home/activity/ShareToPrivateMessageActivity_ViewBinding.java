/*
 * Binds ShareToPrivateMessageActivity's tab strip and pager fields and routes taps on the cancel
 * text to onViewClicked; unbind undoes both. A missing id or a wrong view type fails at bind time
 * with an error naming the field or method.
 */
package com.dalratix.motorke.home.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.view.NoScrollViewPager;

public class ShareToPrivateMessageActivity_ViewBinding implements Unbinder {
  private ShareToPrivateMessageActivity target;

  /**
   * Kept so unbind can detach the click listener from the cancel view.
   */
  private View tvCancelView;

  public ShareToPrivateMessageActivity_ViewBinding(ShareToPrivateMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShareToPrivateMessageActivity_ViewBinding(final ShareToPrivateMessageActivity target,
      View source) {
    this.target = target;

    target.segmentTabLayout = Utils.findRequiredViewAsType(source, R.id.segmentTabLayout, "field 'segmentTabLayout'", SegmentTabLayout.class);
    target.noScrollViewPager = Utils.findRequiredViewAsType(source, R.id.noScrollViewPager, "field 'noScrollViewPager'", NoScrollViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tvCancel, "method 'onViewClicked'");
    tvCancelView = view;
    // DebouncingOnClickListener drops rapid repeated taps, so a fast double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ShareToPrivateMessageActivity target = this.target;
    // A second unbind throws because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.segmentTabLayout = null;
    target.noScrollViewPager = null;

    // Removing the listener drops the view's reference to the activity through the anonymous
    // listener.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
