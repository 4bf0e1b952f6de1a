/*
 * Binds the SecondHandCarSearchActivity layout. Eight views are looked up into the activity's
 * fields, and three controls (delete, back and search) get debouncing listeners that all call
 * onViewClicked(View). unbind() nulls those fields, removes the three listeners and may run only
 * once.
 */
package com.dalratix.motorke.home.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.internal.FlowLayout;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.view.RefreshLayout;

public class SecondHandCarSearchActivity_ViewBinding implements Unbinder {
  private SecondHandCarSearchActivity target;

  /**
   * Held here so unbind() can detach the listeners. The back and search views have no field in the
   * activity, so this is their only reference.
   */
  private View tvDeleteView;
  private View ivSearchReturnBackView;
  private View tvSearchView;

  public SecondHandCarSearchActivity_ViewBinding(SecondHandCarSearchActivity target) {
    // Searches from the window's decor view, so the activity's content must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public SecondHandCarSearchActivity_ViewBinding(final SecondHandCarSearchActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is of another class, and the quoted text
    // names the field in the message.
    target.editEnterContent = Utils.findRequiredViewAsType(source, R.id.editEnterContent, "field 'editEnterContent'", EditText.class);
    target.flHistoryList = Utils.findRequiredViewAsType(source, R.id.flHistoryList, "field 'flHistoryList'", FlowLayout.class);
    target.llHistoryListLayout = Utils.findRequiredViewAsType(source, R.id.llHistoryListLayout, "field 'llHistoryListLayout'", LinearLayout.class);
    target.tvSearchLabel = Utils.findRequiredViewAsType(source, R.id.tvSearchLabel, "field 'tvSearchLabel'", TextView.class);
    target.searchRecyclerView = Utils.findRequiredViewAsType(source, R.id.searchRecyclerView, "field 'searchRecyclerView'", RecyclerView.class);
    target.llSearchResultLayout = Utils.findRequiredViewAsType(source, R.id.llSearchResultLayout, "field 'llSearchResultLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvDelete, "field 'tvDelete' and method 'onViewClicked'");
    target.tvDelete = Utils.castView(view, R.id.tvDelete, "field 'tvDelete'", TextView.class);
    tvDeleteView = view;
    // Debouncing stops a quick double tap from running onViewClicked twice; the handler switches
    // on the id of the view it is given.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ivSearchReturnBack, "method 'onViewClicked'");
    ivSearchReturnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSearch, "method 'onViewClicked'");
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SecondHandCarSearchActivity target = this.target;
    // A second unbind() throws rather than touching state that was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editEnterContent = null;
    target.flHistoryList = null;
    target.llHistoryListLayout = null;
    target.tvSearchLabel = null;
    target.searchRecyclerView = null;
    target.llSearchResultLayout = null;
    target.tvDelete = null;
    target.refreshLayout = null;

    // Removing each listener drops the view's reference to the anonymous listener, which holds the
    // activity.
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    ivSearchReturnBackView.setOnClickListener(null);
    ivSearchReturnBackView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}
