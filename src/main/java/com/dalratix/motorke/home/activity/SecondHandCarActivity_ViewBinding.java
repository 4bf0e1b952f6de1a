/*
 * Binds a SecondHandCarActivity layout: it fills the activity's view fields and sends taps on
 * eight views to the activity's single onViewClicked(View) handler. The constructor looks up each
 * required id under the source view and casts it to its field's type. For each clickable view it
 * also keeps the view in a private field here and attaches a debouncing click listener. unbind()
 * reverses this: it nulls the activity's fields, detaches each stored listener and drops the
 * stored views, and it may run only once per instance.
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

import com.dalratix.library.radius.RadiusTextView;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.view.NoNestedScrollview;
import com.dalratix.motorke.common.view.RefreshLayout;

public class SecondHandCarActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind() sets this to null, and that is how a second
   * unbind() call is detected.
   */
  private SecondHandCarActivity target;

  /**
   * Clickable views are held here, apart from the activity's fields, so unbind() can still remove
   * their listeners after it has nulled the activity's references.
   */
  private View tvNationwideCityView;
  private View tvUpToDateView;
  private View llRecommendLayoutView;
  private View ivTopReturnBackView;
  private View ivTopSearchView;
  private View ivTopShareView;
  private View tvExpandAllView;
  private View ivAddArticleView;

  public SecondHandCarActivity_ViewBinding(SecondHandCarActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public SecondHandCarActivity_ViewBinding(final SecondHandCarActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found as a plain View, cast into the field, stored for
    // unbind(), and then given its listener.
    View view;
    // Each required lookup throws if the id is not found under source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.ivTopBackGround = Utils.findRequiredViewAsType(source, R.id.ivTopBackGround, "field 'ivTopBackGround'", ImageView.class);
    target.tvTopicTitle = Utils.findRequiredViewAsType(source, R.id.tvTopicTitle, "field 'tvTopicTitle'", TextView.class);
    target.tvNumberOfArticles = Utils.findRequiredViewAsType(source, R.id.tvNumberOfArticles, "field 'tvNumberOfArticles'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvNationwideCity, "field 'tvNationwideCity' and method 'onViewClicked'");
    target.tvNationwideCity = Utils.castView(view, R.id.tvNationwideCity, "field 'tvNationwideCity'", RadiusTextView.class);
    tvNationwideCityView = view;
    // The debouncing listener drops taps that arrive in quick succession, so one tap does not run
    // onViewClicked twice. Every handler passes the tapped view so the activity can switch on its
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvUpToDate, "field 'tvUpToDate' and method 'onViewClicked'");
    target.tvUpToDate = Utils.castView(view, R.id.tvUpToDate, "field 'tvUpToDate'", TextView.class);
    tvUpToDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tvRecommend, "field 'tvRecommend'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llRecommendLayout, "field 'llRecommendLayout' and method 'onViewClicked'");
    target.llRecommendLayout = Utils.castView(view, R.id.llRecommendLayout, "field 'llRecommendLayout'", LinearLayout.class);
    llRecommendLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.noNestedScrollview = Utils.findRequiredViewAsType(source, R.id.noNestedScrollview, "field 'noNestedScrollview'", NoNestedScrollview.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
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
    view = Utils.findRequiredView(source, R.id.ivTopSearch, "field 'ivTopSearch' and method 'onViewClicked'");
    target.ivTopSearch = Utils.castView(view, R.id.ivTopSearch, "field 'ivTopSearch'", ImageView.class);
    ivTopSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    target.horizontalRecyclerView = Utils.findRequiredViewAsType(source, R.id.horizontalRecyclerView, "field 'horizontalRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvExpandAll, "field 'tvExpandAll' and method 'onViewClicked'");
    target.tvExpandAll = Utils.castView(view, R.id.tvExpandAll, "field 'tvExpandAll'", TextView.class);
    tvExpandAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ivAddArticle has no field in the activity. It is looked up only to attach the click handler,
    // so the private reference here is the only thing unbind() can use to detach it.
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
  public void unbind() {
    SecondHandCarActivity target = this.target;
    // A second call fails at once instead of working on the fields that were already nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so this instance counts as spent before any reset below runs.
    this.target = null;

    target.ivTopBackGround = null;
    target.tvTopicTitle = null;
    target.tvNumberOfArticles = null;
    target.tvNationwideCity = null;
    target.tvDescription = null;
    target.tvUpToDate = null;
    target.tvRecommend = null;
    target.llRecommendLayout = null;
    target.recyclerView = null;
    target.noNestedScrollview = null;
    target.refreshLayout = null;
    target.ivTopReturnBack = null;
    target.tvTopTitle = null;
    target.ivTopSearch = null;
    target.ivTopShare = null;
    target.rlTopTitleRootLayout = null;
    target.horizontalRecyclerView = null;
    target.tvExpandAll = null;

    // Each listener is an anonymous class that holds the activity. Removing it means the view no
    // longer keeps the activity reachable through this binding.
    tvNationwideCityView.setOnClickListener(null);
    tvNationwideCityView = null;
    tvUpToDateView.setOnClickListener(null);
    tvUpToDateView = null;
    llRecommendLayoutView.setOnClickListener(null);
    llRecommendLayoutView = null;
    ivTopReturnBackView.setOnClickListener(null);
    ivTopReturnBackView = null;
    ivTopSearchView.setOnClickListener(null);
    ivTopSearchView = null;
    ivTopShareView.setOnClickListener(null);
    ivTopShareView = null;
    tvExpandAllView.setOnClickListener(null);
    tvExpandAllView = null;
    ivAddArticleView.setOnClickListener(null);
    ivAddArticleView = null;
  }
}
