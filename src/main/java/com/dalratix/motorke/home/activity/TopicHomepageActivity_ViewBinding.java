/*
 * Connects TopicHomepageActivity's annotated fields and its back-button handler to views found by
 * id, then undoes that in unbind. The constructor looks up each view under source and writes it
 * straight into the target's fields. It keeps the back-button view so its listener can be removed
 * later. unbind may run only once; it nulls every field it set and detaches that listener.
 */
package com.dalratix.motorke.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalratix.motorke.R;
import com.dalratix.motorke.common.view.NoNestedScrollview;
import com.dalratix.motorke.common.view.RefreshLayout;

@SuppressWarnings({"UnusedDeclaration", "unchecked", "unused"})
public class TopicHomepageActivity_ViewBinding implements Unbinder {
  private TopicHomepageActivity target;

  private View ivTopReturnBackView;

  public TopicHomepageActivity_ViewBinding(TopicHomepageActivity target) {
    // With no source view given, lookups search the window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  public TopicHomepageActivity_ViewBinding(final TopicHomepageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.noNestedScrollview = Utils.findRequiredViewAsType(source, R.id.noNestedScrollview, "field 'noNestedScrollview'", NoNestedScrollview.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ivTopReturnBack, "field 'ivTopReturnBack' and method 'onViewClicked'");
    target.ivTopReturnBack = Utils.castView(view, R.id.ivTopReturnBack, "field 'ivTopReturnBack'", ImageView.class);
    ivTopReturnBackView = view;
    // DebouncingOnClickListener ignores a click that comes too soon after the previous one, so a
    // quick double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tvTopTitle, "field 'tvTopTitle'", TextView.class);
    target.rlTopTitleRootLayout = Utils.findRequiredViewAsType(source, R.id.rlTopTitleRootLayout, "field 'rlTopTitleRootLayout'", LinearLayout.class);
    target.tvTopicTitle = Utils.findRequiredViewAsType(source, R.id.tvTopicTitle, "field 'tvTopicTitle'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", TextView.class);
    target.ivTopBackGround = Utils.findRequiredViewAsType(source, R.id.ivTopBackGround, "field 'ivTopBackGround'", ImageView.class);
  }

  @Override
  public void unbind() {
    TopicHomepageActivity target = this.target;
    // Clearing target first makes a second unbind fail here instead of running again on fields
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.noNestedScrollview = null;
    target.refreshLayout = null;
    target.ivTopReturnBack = null;
    target.tvTopTitle = null;
    target.rlTopTitleRootLayout = null;
    target.tvTopicTitle = null;
    target.tvDescription = null;
    target.ivTopBackGround = null;

    // Removing the listener drops the view's reference to the anonymous class that holds target.
    ivTopReturnBackView.setOnClickListener(null);
    ivTopReturnBackView = null;
  }
}
