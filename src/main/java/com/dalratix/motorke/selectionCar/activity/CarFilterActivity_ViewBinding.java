/*
 * Binds CarFilterActivity's view fields to the views with matching ids in a layout, and sends
 * clicks on the sort, brand, price and filter header layouts and on the reset text to the
 * activity's single onViewClicked method. The constructor does all lookups and listener wiring at
 * once. unbind reverses it by nulling every bound field and detaching every listener it set. A
 * binding can be unbound only once. The five clickable views are also kept in fields of this class
 * so their listeners can still be removed after the activity's own fields are cleared.
 */
package com.dalratix.motorke.selectionCar.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalratix.motorke.R;
import com.dalratix.motorke.common.view.RefreshLayout;
import com.dalratix.motorke.common.view.TitleView;

/**
 * Holds the activity it filled in until unbind, so the same instance both binds and unbinds.
 */
public class CarFilterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null is the marker that bindings were already
   * cleared.
   */
  private CarFilterActivity target;

  /**
   * Raw references to the clicked views, kept separately from the target's fields so unbind can
   * clear listeners after nulling those fields.
   */
  private View sortTextLayoutView;
  private View brandTextLayoutView;
  private View priceTextLayoutView;
  private View filterTextLayoutView;
  private View resetView;

  public CarFilterActivity_ViewBinding(CarFilterActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  public CarFilterActivity_ViewBinding(final CarFilterActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not the given type; the
    // quoted string only names the field in that error.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.tvSortText = Utils.findRequiredViewAsType(source, R.id.tvSortText, "field 'tvSortText'", TextView.class);
    // Found and cast in two steps so the untyped view can be stored for listener removal as well
    // as assigned to the typed field.
    View view = Utils.findRequiredView(source, R.id.rlSortTextLayout, "field 'rlSortTextLayout' and method 'onViewClicked'");
    target.rlSortTextLayout = Utils.castView(view, R.id.rlSortTextLayout, "field 'rlSortTextLayout'", RelativeLayout.class);
    sortTextLayoutView = view;
    // The debouncing listener drops rapid repeat taps so a double tap does not open the sort panel
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same method, so onViewClicked must tell them apart by the id
        // of the view it receives.
        target.onViewClicked(p0);
      }
    });
    target.tvBrandText = Utils.findRequiredViewAsType(source, R.id.tvBrandText, "field 'tvBrandText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlBrandTextLayout, "field 'rlBrandTextLayout' and method 'onViewClicked'");
    target.rlBrandTextLayout = Utils.castView(view, R.id.rlBrandTextLayout, "field 'rlBrandTextLayout'", RelativeLayout.class);
    brandTextLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPriceText = Utils.findRequiredViewAsType(source, R.id.tvPriceText, "field 'tvPriceText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlPriceTextLayout, "field 'rlPriceTextLayout' and method 'onViewClicked'");
    target.rlPriceTextLayout = Utils.castView(view, R.id.rlPriceTextLayout, "field 'rlPriceTextLayout'", RelativeLayout.class);
    priceTextLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFilterText = Utils.findRequiredViewAsType(source, R.id.tvFilterText, "field 'tvFilterText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlFilterTextLayout, "field 'rlFilterTextLayout' and method 'onViewClicked'");
    target.rlFilterTextLayout = Utils.castView(view, R.id.rlFilterTextLayout, "field 'rlFilterTextLayout'", RelativeLayout.class);
    filterTextLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llTopFilterLayout = Utils.findRequiredViewAsType(source, R.id.llTopFilterLayout, "field 'llTopFilterLayout'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.ivHitImage = Utils.findRequiredViewAsType(source, R.id.ivHitImage, "field 'ivHitImage'", ImageView.class);
    target.tvHitText = Utils.findRequiredViewAsType(source, R.id.tvHitText, "field 'tvHitText'", TextView.class);
    target.rlEmptyView = Utils.findRequiredViewAsType(source, R.id.rlEmptyView, "field 'rlEmptyView'", RelativeLayout.class);
    target.tagsRecyclerView = Utils.findRequiredViewAsType(source, R.id.tagsRecyclerView, "field 'tagsRecyclerView'", RecyclerView.class);
    // The reset text is wired like the four header layouts and reaches the same onViewClicked.
    view = Utils.findRequiredView(source, R.id.tvReset, "field 'tvReset' and method 'onViewClicked'");
    target.tvReset = Utils.castView(view, R.id.tvReset, "field 'tvReset'", TextView.class);
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlTopHeaderView = Utils.findRequiredViewAsType(source, R.id.rlTopHeaderView, "field 'rlTopHeaderView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CarFilterActivity target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so the guard above rejects any later call.
    this.target = null;

    target.titleView = null;
    target.tvSortText = null;
    target.rlSortTextLayout = null;
    target.tvBrandText = null;
    target.rlBrandTextLayout = null;
    target.tvPriceText = null;
    target.rlPriceTextLayout = null;
    target.tvFilterText = null;
    target.rlFilterTextLayout = null;
    target.llTopFilterLayout = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.ivHitImage = null;
    target.tvHitText = null;
    target.rlEmptyView = null;
    target.tagsRecyclerView = null;
    target.tvReset = null;
    target.rlTopHeaderView = null;

    // Uses this class's own view references, since the matching target fields were nulled just
    // above.
    sortTextLayoutView.setOnClickListener(null);
    sortTextLayoutView = null;
    brandTextLayoutView.setOnClickListener(null);
    brandTextLayoutView = null;
    priceTextLayoutView.setOnClickListener(null);
    priceTextLayoutView = null;
    filterTextLayoutView.setOnClickListener(null);
    filterTextLayoutView = null;
    resetView.setOnClickListener(null);
    resetView = null;
  }
}
