/*
 * Connects VoteListActivity's annotated view fields and its onViewClicked handler to views found
 * in a layout. The constructor looks up each required view by id and assigns it to the activity
 * field. For the six clickable ids it installs a DebouncingOnClickListener that forwards to
 * onViewClicked, and it keeps its own references to those six views. unbind clears the activity's
 * fields, removes those listeners and may be called only once, since a second call throws.
 */
package com.dalratix.motorke.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalratix.library.radius.RadiusTextView;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.view.NoNestedScrollview;
import com.dalratix.motorke.common.view.RefreshLayout;

public class VoteListActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how a repeated unbind is detected.
   */
  private VoteListActivity target;

  /**
   * The six click targets are kept only so that unbind can detach their listeners.
   */
  private View tvUpToDateView;
  private View tvRecommendView;
  private View ivTopReturnBackView;
  private View ivTopShareView;
  private View tvNationwideCityView;
  private View ivAddArticleView;

  @UiThread
  public VoteListActivity_ViewBinding(VoteListActivity target) {
    // The window's decor view is the search root, so the activity's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoteListActivity_ViewBinding(final VoteListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or has the wrong type; the quoted
    // description names the field in that error.
    target.ivTopBackGround = Utils.findRequiredViewAsType(source, R.id.ivTopBackGround, "field 'ivTopBackGround'", ImageView.class);
    target.tvTopicTitle = Utils.findRequiredViewAsType(source, R.id.tvTopicTitle, "field 'tvTopicTitle'", TextView.class);
    target.tvNumberOfArticles = Utils.findRequiredViewAsType(source, R.id.tvNumberOfArticles, "field 'tvNumberOfArticles'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", TextView.class);
    // For views that are both a field and a click target, the view is found once, cast into the
    // field, saved for unbind and then given its listener.
    view = Utils.findRequiredView(source, R.id.tvUpToDate, "field 'tvUpToDate' and method 'onViewClicked'");
    target.tvUpToDate = Utils.castView(view, R.id.tvUpToDate, "field 'tvUpToDate'", TextView.class);
    tvUpToDateView = view;
    // The debouncing listener ignores clicks that follow another one in quick succession, so
    // double taps do not trigger onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRecommend, "field 'tvRecommend' and method 'onViewClicked'");
    target.tvRecommend = Utils.castView(view, R.id.tvRecommend, "field 'tvRecommend'", TextView.class);
    tvRecommendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.noNestedScrollview = Utils.findRequiredViewAsType(source, R.id.noNestedScrollview, "field 'noNestedScrollview'", NoNestedScrollview.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    // topView is bound as a plain View, so no cast is needed.
    target.topView = Utils.findRequiredView(source, R.id.topView, "field 'topView'");
    view = Utils.findRequiredView(source, R.id.ivTopReturnBack, "field 'ivTopReturnBack' and method 'onViewClicked'");
    target.ivTopReturnBack = Utils.castView(view, R.id.ivTopReturnBack, "field 'ivTopReturnBack'", ImageView.class);
    ivTopReturnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tvTopTitle, "field 'tvTopTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivTopShare, "field 'ivTopShare' and method 'onViewClicked'");
    target.ivTopShare = Utils.castView(view, R.id.ivTopShare, "field 'ivTopShare'", ImageView.class);
    ivTopShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlTopTitleRootLayout = Utils.findRequiredViewAsType(source, R.id.rlTopTitleRootLayout, "field 'rlTopTitleRootLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvNationwideCity, "field 'tvNationwideCity' and method 'onViewClicked'");
    target.tvNationwideCity = Utils.castView(view, R.id.tvNationwideCity, "field 'tvNationwideCity'", RadiusTextView.class);
    tvNationwideCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ivAddArticle is looked up only for its click and is never assigned to a field.
    view = Utils.findRequiredView(source, R.id.ivAddArticle, "method 'onViewClicked'");
    ivAddArticleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VoteListActivity target = this.target;
    // A second call reaches this check with target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind these fields read as null in the activity.
    target.ivTopBackGround = null;
    target.tvTopicTitle = null;
    target.tvNumberOfArticles = null;
    target.tvDescription = null;
    target.tvUpToDate = null;
    target.tvRecommend = null;
    target.recyclerView = null;
    target.noNestedScrollview = null;
    target.refreshLayout = null;
    target.topView = null;
    target.ivTopReturnBack = null;
    target.tvTopTitle = null;
    target.ivTopShare = null;
    target.rlTopTitleRootLayout = null;
    target.tvNationwideCity = null;

    // Each listener is removed before its reference is dropped, so the views stop holding
    // listeners that point back to the activity.
    tvUpToDateView.setOnClickListener(null);
    tvUpToDateView = null;
    tvRecommendView.setOnClickListener(null);
    tvRecommendView = null;
    ivTopReturnBackView.setOnClickListener(null);
    ivTopReturnBackView = null;
    ivTopShareView.setOnClickListener(null);
    ivTopShareView = null;
    tvNationwideCityView.setOnClickListener(null);
    tvNationwideCityView = null;
    ivAddArticleView.setOnClickListener(null);
    ivAddArticleView = null;
  }
}
