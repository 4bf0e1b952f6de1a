/*
 * Finds the search screen's seven views under a root view and stores them in ProductSearchActivity
 * fields, then sets debouncing click listeners on the back, search and delete-history views, each
 * forwarding to onViewClicked. The three clicked views are also kept here so unbind, allowed once,
 * can null the target's fields and detach those listeners.
 */
package com.dalratix.motorke.equipment.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.internal.FlowLayout;
import com.dalratix.library.radius.RadiusEditText;
import com.dalratix.motorke.R;

public class ProductSearchActivity_ViewBinding implements Unbinder {
  private ProductSearchActivity target;

  private View view7f090218;

  private View view7f0905f4;

  private View view7f090575;

  public ProductSearchActivity_ViewBinding(ProductSearchActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public ProductSearchActivity_ViewBinding(final ProductSearchActivity target, View source) {
    this.target = target;

    View view;
    // Lookup, cast, storing and listener setup share one view variable; the copy kept in
    // view7f090218 is what unbind later detaches.
    view = Utils.findRequiredView(source, R.id.ivReturnBack, "field 'ivReturnBack' and method 'onViewClicked'");
    target.ivReturnBack = Utils.castView(view, R.id.ivReturnBack, "field 'ivReturnBack'", ImageView.class);
    view7f090218 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // No listener here; the activity sets this view's editor action itself in initView.
    target.editSearchKey = Utils.findRequiredViewAsType(source, R.id.editSearchKey, "field 'editSearchKey'", RadiusEditText.class);
    view = Utils.findRequiredView(source, R.id.tvSearchText, "field 'tvSearchText' and method 'onViewClicked'");
    target.tvSearchText = Utils.castView(view, R.id.tvSearchText, "field 'tvSearchText'", TextView.class);
    view7f0905f4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDeleteHistory, "field 'tvDeleteHistory' and method 'onViewClicked'");
    target.tvDeleteHistory = Utils.castView(view, R.id.tvDeleteHistory, "field 'tvDeleteHistory'", TextView.class);
    view7f090575 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.flHistoryList = Utils.findRequiredViewAsType(source, R.id.flHistoryList, "field 'flHistoryList'", FlowLayout.class);
    target.hotHistoryList = Utils.findRequiredViewAsType(source, R.id.hotHistoryList, "field 'hotHistoryList'", FlowLayout.class);
    target.llHistoryListLayout = Utils.findRequiredViewAsType(source, R.id.llHistoryListLayout, "field 'llHistoryListLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ProductSearchActivity target = this.target;
    // A second unbind throws, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivReturnBack = null;
    target.editSearchKey = null;
    target.tvSearchText = null;
    target.tvDeleteHistory = null;
    target.flHistoryList = null;
    target.hotHistoryList = null;
    target.llHistoryListLayout = null;

    // Each listener captured the activity, so detaching it leaves the views holding no path back
    // to the activity.
    view7f090218.setOnClickListener(null);
    view7f090218 = null;
    view7f0905f4.setOnClickListener(null);
    view7f0905f4 = null;
    view7f090575.setOnClickListener(null);
    view7f090575 = null;
  }
}
