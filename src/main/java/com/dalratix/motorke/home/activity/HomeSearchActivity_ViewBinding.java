/*
 * Connects HomeSearchActivity to its layout: each view is looked up by id and stored in the
 * activity's matching field, and clicks on the back, search and delete views are routed to
 * onViewClicked. Those three clickable views are also kept in fields of their own, so that unbind
 * can remove their listeners after it clears the activity's fields. One instance binds once in its
 * constructor and can be unbound only once.
 */
package com.dalratix.motorke.home.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.google.android.material.internal.FlowLayout;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.view.NoScrollViewPager;

public class HomeSearchActivity_ViewBinding implements Unbinder {
  private HomeSearchActivity target;

  private View view7f090218;

  private View view7f0905f4;

  private View view7f090573;

  /**
   * Uses the window's decor view as the root, so the activity's content must already be set or the
   * required lookups fail.
   */
  public HomeSearchActivity_ViewBinding(HomeSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required: if an id is missing, Utils throws an exception that includes
   * the quoted description of the field or method that needed it.
   */
  public HomeSearchActivity_ViewBinding(final HomeSearchActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivReturnBack, "field 'ivReturnBack' and method 'onViewClicked'");
    target.ivReturnBack = Utils.castView(view, R.id.ivReturnBack, "field 'ivReturnBack'", ImageView.class);
    view7f090218 = view;
    // DebouncingOnClickListener ignores clicks that follow a handled click in quick succession, so
    // a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Views without a click handler are looked up and cast in one call and need no field of their
    // own here.
    target.editSearchKey = Utils.findRequiredViewAsType(source, R.id.editSearchKey, "field 'editSearchKey'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvSearchText, "field 'tvSearchText' and method 'onViewClicked'");
    target.tvSearchText = Utils.castView(view, R.id.tvSearchText, "field 'tvSearchText'", TextView.class);
    view7f0905f4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDelete, "field 'tvDelete' and method 'onViewClicked'");
    target.tvDelete = Utils.castView(view, R.id.tvDelete, "field 'tvDelete'", TextView.class);
    view7f090573 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.flHistoryList = Utils.findRequiredViewAsType(source, R.id.flHistoryList, "field 'flHistoryList'", FlowLayout.class);
    target.llHistoryListLayout = Utils.findRequiredViewAsType(source, R.id.llHistoryListLayout, "field 'llHistoryListLayout'", LinearLayout.class);
    target.hotRecommendView = Utils.findRequiredViewAsType(source, R.id.hotRecommendView, "field 'hotRecommendView'", RecyclerView.class);
    target.llHistoryAndHotRecommendLayout = Utils.findRequiredViewAsType(source, R.id.llHistoryAndHotRecommendLayout, "field 'llHistoryAndHotRecommendLayout'", LinearLayout.class);
    target.commonTabLayout = Utils.findRequiredViewAsType(source, R.id.commonTabLayout, "field 'commonTabLayout'", CommonTabLayout.class);
    target.noScrollViewPager = Utils.findRequiredViewAsType(source, R.id.noScrollViewPager, "field 'noScrollViewPager'", NoScrollViewPager.class);
    target.llHaveSearchResultLayout = Utils.findRequiredViewAsType(source, R.id.llHaveSearchResultLayout, "field 'llHaveSearchResultLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Clearing target before anything else makes a second call throw IllegalStateException instead
    // of clearing the fields again.
    HomeSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivReturnBack = null;
    target.editSearchKey = null;
    target.tvSearchText = null;
    target.tvDelete = null;
    target.flHistoryList = null;
    target.llHistoryListLayout = null;
    target.hotRecommendView = null;
    target.llHistoryAndHotRecommendLayout = null;
    target.commonTabLayout = null;
    target.noScrollViewPager = null;
    target.llHaveSearchResultLayout = null;

    // Removing each listener drops its hold on the activity, which every listener keeps through
    // the captured target.
    view7f090218.setOnClickListener(null);
    view7f090218 = null;
    view7f0905f4.setOnClickListener(null);
    view7f0905f4 = null;
    view7f090573.setOnClickListener(null);
    view7f090573 = null;
  }
}
