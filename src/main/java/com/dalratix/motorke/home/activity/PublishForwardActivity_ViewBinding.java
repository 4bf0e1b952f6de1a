/*
 * ButterKnife binding for PublishForwardActivity. It looks up the four required views by id, casts
 * them, and stores them in the activity's fields. It routes taps on the publish view to
 * onViewClicked through a debounced listener, and unbind reverses all of this.
 */
package com.dalratix.motorke.home.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalratix.motorke.R;
import com.dalratix.motorke.common.view.TitleView;

public class PublishForwardActivity_ViewBinding implements Unbinder {
  private PublishForwardActivity target;

  private View publishView;

  public PublishForwardActivity_ViewBinding(PublishForwardActivity target) {
    // Uses the window's decor view as the root for finding views, so the layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public PublishForwardActivity_ViewBinding(final PublishForwardActivity target, View source) {
    this.target = target;

    // A required lookup: it fails immediately if the id is absent or the view has the wrong type,
    // instead of leaving a null field.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.forward_title, "field 'mTitle'", EditText.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", EditText.class);
    View view = Utils.findRequiredView(source, R.id.publish, "field 'mPublish' and method 'onViewClicked'");
    target.mPublish = Utils.castView(view, R.id.publish, "field 'mPublish'", TextView.class);
    publishView = view;
    // DebouncingOnClickListener filters rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PublishForwardActivity target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mTitle = null;
    target.mContent = null;
    target.mPublish = null;

    // Removing the listener drops the reference to the activity that the anonymous listener held.
    publishView.setOnClickListener(null);
    publishView = null;
  }
}
