/*
 * Binds SearchGroupActivity's five view fields to views under a given root and routes clicks on
 * the back and search views to its onViewClicked; unbind undoes both. The constructor must run
 * after the layout is in place, since each lookup requires its view to exist and have the expected
 * type.
 */
package com.dalratix.motorke.home.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalratix.motorke.R;

public class SearchGroupActivity_ViewBinding implements Unbinder {
  private SearchGroupActivity target;

  /**
   * Kept so unbind can detach the click listener later.
   */
  private View view7f090218;

  private View view7f0905f1;

  public SearchGroupActivity_ViewBinding(SearchGroupActivity target) {
    // Uses the window's decor view as the root, so lookups cover the whole activity.
    this(target, target.getWindow().getDecorView());
  }

  public SearchGroupActivity_ViewBinding(final SearchGroupActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the view is absent or of another type; the quoted text names the field in that
    // error.
    target.etSearchKey = Utils.findRequiredViewAsType(source, R.id.etSearchKey, "field 'etSearchKey'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ivHitImage = Utils.findRequiredViewAsType(source, R.id.ivHitImage, "field 'ivHitImage'", ImageView.class);
    target.tvHitText = Utils.findRequiredViewAsType(source, R.id.tvHitText, "field 'tvHitText'", TextView.class);
    target.rlEmptyView = Utils.findRequiredViewAsType(source, R.id.rlEmptyView, "field 'rlEmptyView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ivReturnBack, "method 'onViewClicked'");
    view7f090218 = view;
    // ButterKnife's debouncing listener ignores a click arriving right after another, so a quick
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSearch, "method 'onViewClicked'");
    view7f0905f1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchGroupActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearchKey = null;
    target.recyclerView = null;
    target.ivHitImage = null;
    target.tvHitText = null;
    target.rlEmptyView = null;

    // Detaching the listeners drops their reference to the activity.
    view7f090218.setOnClickListener(null);
    view7f090218 = null;
    view7f0905f1.setOnClickListener(null);
    view7f0905f1 = null;
  }
}
