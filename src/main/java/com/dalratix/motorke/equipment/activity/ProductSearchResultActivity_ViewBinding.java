/*
 * Connects ProductSearchResultActivity's annotated fields to views in its layout and sends clicks
 * on five of those views to its onViewClicked handler. The constructor finds each view by id in
 * the source view, casts it to the field's type and stores it in the activity. For each view that
 * gets a click listener, it also keeps its own reference. unbind reverses this by clearing the
 * activity's fields and detaching those listeners, and it can run only once per binding.
 */
package com.dalratix.motorke.equipment.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalratix.library.radius.RadiusEditText;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.view.RefreshLayout;

public class ProductSearchResultActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which also uses it to detect a second call.
   */
  private ProductSearchResultActivity target;

  /**
   * Kept only so unbind can remove the click listener later; the same holds for the four view
   * fields below.
   */
  private View ivReturnBackView;

  private View tvSearchTextView;

  private View tvComprehensiveView;

  private View tvSalesView;

  private View llPriceLayoutView;

  /**
   * Binds against the activity's window decor view, so the activity's layout must already be set.
   */
  @UiThread
  public ProductSearchResultActivity_ViewBinding(ProductSearchResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductSearchResultActivity_ViewBinding(final ProductSearchResultActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string is used in the error raised when the id is missing from the layout or
    // the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.ivReturnBack, "field 'ivReturnBack' and method 'onViewClicked'");
    target.ivReturnBack = Utils.castView(view, R.id.ivReturnBack, "field 'ivReturnBack'", ImageView.class);
    ivReturnBackView = view;
    // DebouncingOnClickListener drops clicks that follow one another too quickly. It then passes
    // the clicked view on, so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are looked up and cast in one call.
    target.editSearchKey = Utils.findRequiredViewAsType(source, R.id.editSearchKey, "field 'editSearchKey'", RadiusEditText.class);
    view = Utils.findRequiredView(source, R.id.tvSearchText, "field 'tvSearchText' and method 'onViewClicked'");
    target.tvSearchText = Utils.castView(view, R.id.tvSearchText, "field 'tvSearchText'", TextView.class);
    tvSearchTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvComprehensive, "field 'tvComprehensive' and method 'onViewClicked'");
    target.tvComprehensive = Utils.castView(view, R.id.tvComprehensive, "field 'tvComprehensive'", TextView.class);
    tvComprehensiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSales, "field 'tvSales' and method 'onViewClicked'");
    target.tvSales = Utils.castView(view, R.id.tvSales, "field 'tvSales'", TextView.class);
    tvSalesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPriceText = Utils.findRequiredViewAsType(source, R.id.tvPriceText, "field 'tvPriceText'", TextView.class);
    target.ivPrice = Utils.findRequiredViewAsType(source, R.id.ivPrice, "field 'ivPrice'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.llPriceLayout, "field 'llPriceLayout' and method 'onViewClicked'");
    target.llPriceLayout = Utils.castView(view, R.id.llPriceLayout, "field 'llPriceLayout'", LinearLayout.class);
    llPriceLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ivHitImage = Utils.findRequiredViewAsType(source, R.id.ivHitImage, "field 'ivHitImage'", ImageView.class);
    target.tvHitText = Utils.findRequiredViewAsType(source, R.id.tvHitText, "field 'tvHitText'", TextView.class);
    target.rlEmptyView = Utils.findRequiredViewAsType(source, R.id.rlEmptyView, "field 'rlEmptyView'", RelativeLayout.class);
    // Every field here is required, so binding fails at the first id that is not found in the
    // layout.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductSearchResultActivity target = this.target;
    // A second call fails at once instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivReturnBack = null;
    target.editSearchKey = null;
    target.tvSearchText = null;
    target.tvComprehensive = null;
    target.tvSales = null;
    target.tvPriceText = null;
    target.ivPrice = null;
    target.llPriceLayout = null;
    target.recyclerView = null;
    target.ivHitImage = null;
    target.tvHitText = null;
    target.rlEmptyView = null;
    target.refreshLayout = null;

    // Detaching the listeners stops later clicks from reaching an activity whose view fields are
    // now null.
    ivReturnBackView.setOnClickListener(null);
    ivReturnBackView = null;
    tvSearchTextView.setOnClickListener(null);
    tvSearchTextView = null;
    tvComprehensiveView.setOnClickListener(null);
    tvComprehensiveView = null;
    tvSalesView.setOnClickListener(null);
    tvSalesView = null;
    llPriceLayoutView.setOnClickListener(null);
    llPriceLayoutView = null;
  }
}
