/*
 * Finds each view of the product details screen under a root view, casts it to its expected type
 * and stores it in a field of the ProductDetailsActivity target. Nine of those views also get a
 * debouncing click listener, and every listener forwards to the target's onViewClicked. The
 * constructor must run after the activity's layout is in place, because every lookup is required
 * and Butter Knife's Utils throws when an id is missing or has the wrong type. The target and the
 * nine clicked views are kept in fields so that unbind, which may be called only once, can null
 * every bound field and detach each listener.
 */
package com.dalratix.motorke.equipment.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.widget.MsgView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.youth.banner.Banner;
import com.dalratix.library.radius.RadiusTextView;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.view.NoScrollViewPager;

public class ProductDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in; unbind sets this to null, and a later unbind uses
   * that null to refuse a second call.
   */
  private ProductDetailsActivity target;

  /**
   * Each of these View fields holds one view that got a click listener in the constructor, so
   * unbind can clear that listener; views bound without a listener get no such field.
   */
  private View view7f090437;

  private View view7f09001e;

  private View view7f0901c0;

  private View view7f0901bf;

  private View view7f09026e;

  private View view7f09028c;

  private View view7f090536;

  private View view7f090548;

  private View view7f0904a5;

  public ProductDetailsActivity_ViewBinding(ProductDetailsActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // window and the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * For each clickable entry the order is the same: find the view once, cast and store it in the
   * target field, keep it in a field here for unbind, then attach the listener.
   */
  public ProductDetailsActivity_ViewBinding(final ProductDetailsActivity target, View source) {
    this.target = target;

    // Reused by every entry that needs both a field and a listener, so a single lookup serves
    // both.
    View view;
    target.detailsBanner = Utils.findRequiredViewAsType(source, R.id.detailsBanner, "field 'detailsBanner'", Banner.class);
    target.tvNowPrice = Utils.findRequiredViewAsType(source, R.id.tvNowPrice, "field 'tvNowPrice'", TextView.class);
    target.tvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tvOriginalPrice, "field 'tvOriginalPrice'", TextView.class);
    target.tvActivityName = Utils.findRequiredViewAsType(source, R.id.tvActivityName, "field 'tvActivityName'", RadiusTextView.class);
    target.tvActivityCountDown = Utils.findRequiredViewAsType(source, R.id.tvActivityCountDown, "field 'tvActivityCountDown'", TextView.class);
    target.tvDistanceEndTime = Utils.findRequiredViewAsType(source, R.id.tvDistanceEndTime, "field 'tvDistanceEndTime'", CountdownView.class);
    target.llHaveActivityPrice = Utils.findRequiredViewAsType(source, R.id.llHaveActivityPrice, "field 'llHaveActivityPrice'", LinearLayout.class);
    target.tvSalesReductionMoney = Utils.findRequiredViewAsType(source, R.id.tvSalesReductionMoney, "field 'tvSalesReductionMoney'", TextView.class);
    target.tvTheDeliveryAddress = Utils.findRequiredViewAsType(source, R.id.tvTheDeliveryAddress, "field 'tvTheDeliveryAddress'", TextView.class);
    target.tvIsPackageMail = Utils.findRequiredViewAsType(source, R.id.tvIsPackageMail, "field 'tvIsPackageMail'", TextView.class);
    target.tvShippingAddress = Utils.findRequiredViewAsType(source, R.id.tvShippingAddress, "field 'tvShippingAddress'", TextView.class);
    // The message names both the field and the handler, so a failed lookup points at both uses of
    // this id.
    view = Utils.findRequiredView(source, R.id.rlSelectAddressLayout, "field 'rlSelectAddressLayout' and method 'onViewClicked'");
    target.rlSelectAddressLayout = Utils.castView(view, R.id.rlSelectAddressLayout, "field 'rlSelectAddressLayout'", RelativeLayout.class);
    view7f090437 = view;
    // Butter Knife's DebouncingOnClickListener ignores further clicks on any debouncing listener
    // until the main thread has posted a reset after the first, so a quick double tap reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All nine listeners call the same handler and pass the clicked view, so the target must
        // tell them apart by view id.
        target.onViewClicked(p0);
      }
    });
    target.tvSelectSpecifications = Utils.findRequiredViewAsType(source, R.id.tvSelectSpecifications, "field 'tvSelectSpecifications'", TextView.class);
    view = Utils.findRequiredView(source, R.id.SelectSpecificationsLayout, "field 'SelectSpecificationsLayout' and method 'onViewClicked'");
    target.SelectSpecificationsLayout = Utils.castView(view, R.id.SelectSpecificationsLayout, "field 'SelectSpecificationsLayout'", RelativeLayout.class);
    view7f09001e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsingToolbarLayout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayout, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    // Bound as a plain View with no cast, so any view type with this id is accepted.
    target.topView = Utils.findRequiredView(source, R.id.topView, "field 'topView'");
    view = Utils.findRequiredView(source, R.id.icDetailsReturn, "field 'icDetailsReturn' and method 'onViewClicked'");
    target.icDetailsReturn = Utils.castView(view, R.id.icDetailsReturn, "field 'icDetailsReturn'", ImageView.class);
    view7f0901c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.icDetailsFollow, "field 'icDetailsFollow' and method 'onViewClicked'");
    target.icDetailsFollow = Utils.castView(view, R.id.icDetailsFollow, "field 'icDetailsFollow'", ImageView.class);
    view7f0901bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlDetailsTopTitleLayout = Utils.findRequiredViewAsType(source, R.id.rlDetailsTopTitleLayout, "field 'rlDetailsTopTitleLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.llCustomerServiceLayout, "field 'llCustomerServiceLayout' and method 'onViewClicked'");
    target.llCustomerServiceLayout = Utils.castView(view, R.id.llCustomerServiceLayout, "field 'llCustomerServiceLayout'", LinearLayout.class);
    view7f09026e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The badge is bound as MsgView from the tab layout library, so the layout must use that type
    // for this id or the cast throws.
    target.tvProductNumber = Utils.findRequiredViewAsType(source, R.id.tvProductNumber, "field 'tvProductNumber'", MsgView.class);
    view = Utils.findRequiredView(source, R.id.llShoppingCarLayout, "field 'llShoppingCarLayout' and method 'onViewClicked'");
    target.llShoppingCarLayout = Utils.castView(view, R.id.llShoppingCarLayout, "field 'llShoppingCarLayout'", LinearLayout.class);
    view7f09028c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAddShoppingCar, "field 'tvAddShoppingCar' and method 'onViewClicked'");
    target.tvAddShoppingCar = Utils.castView(view, R.id.tvAddShoppingCar, "field 'tvAddShoppingCar'", TextView.class);
    view7f090536 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBuyNow, "field 'tvBuyNow' and method 'onViewClicked'");
    target.tvBuyNow = Utils.castView(view, R.id.tvBuyNow, "field 'tvBuyNow'", TextView.class);
    view7f090548 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraintLayout, "field 'constraintLayout'", ConstraintLayout.class);
    // Like topView, bound without a cast.
    target.tabTopView = Utils.findRequiredView(source, R.id.tabTopView, "field 'tabTopView'");
    target.tvProductTitle = Utils.findRequiredViewAsType(source, R.id.tvProductTitle, "field 'tvProductTitle'", TextView.class);
    target.tvProductDescription = Utils.findRequiredViewAsType(source, R.id.tvProductDescription, "field 'tvProductDescription'", TextView.class);
    target.tvNoActivityGoodPrice = Utils.findRequiredViewAsType(source, R.id.tvNoActivityGoodPrice, "field 'tvNoActivityGoodPrice'", TextView.class);
    target.rlSalesPromotionLayout = Utils.findRequiredViewAsType(source, R.id.rlSalesPromotionLayout, "field 'rlSalesPromotionLayout'", RelativeLayout.class);
    target.rlSalesPromotionDivideLine = Utils.findRequiredView(source, R.id.rlSalesPromotionDivideLine, "field 'rlSalesPromotionDivideLine'");
    target.tvHaveSoldNumber = Utils.findRequiredViewAsType(source, R.id.tvHaveSoldNumber, "field 'tvHaveSoldNumber'", TextView.class);
    // The share view has no field in the target; it is kept only in view7f0904a5 so that its
    // listener can be cleared later.
    view = Utils.findRequiredView(source, R.id.share, "method 'onViewClicked'");
    view7f0904a5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ProductDetailsActivity target = this.target;
    // A second unbind throws instead of passing silently, because the first call already cleared
    // the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call sees the null even if a step below throws.
    this.target = null;

    // Every field assigned in the constructor is nulled here; a field added to the constructor
    // must be added to this list too.
    target.detailsBanner = null;
    target.tvNowPrice = null;
    target.tvOriginalPrice = null;
    target.tvActivityName = null;
    target.tvActivityCountDown = null;
    target.tvDistanceEndTime = null;
    target.llHaveActivityPrice = null;
    target.tvSalesReductionMoney = null;
    target.tvTheDeliveryAddress = null;
    target.tvIsPackageMail = null;
    target.tvShippingAddress = null;
    target.rlSelectAddressLayout = null;
    target.tvSelectSpecifications = null;
    target.SelectSpecificationsLayout = null;
    target.collapsingToolbarLayout = null;
    target.appBarLayout = null;
    target.slidingTabLayout = null;
    target.viewPager = null;
    target.coordinatorLayout = null;
    target.topView = null;
    target.icDetailsReturn = null;
    target.icDetailsFollow = null;
    target.rlDetailsTopTitleLayout = null;
    target.llCustomerServiceLayout = null;
    target.tvProductNumber = null;
    target.llShoppingCarLayout = null;
    target.tvAddShoppingCar = null;
    target.tvBuyNow = null;
    target.constraintLayout = null;
    target.tabTopView = null;
    target.tvProductTitle = null;
    target.tvProductDescription = null;
    target.tvNoActivityGoodPrice = null;
    target.rlSalesPromotionLayout = null;
    target.rlSalesPromotionDivideLine = null;
    target.tvHaveSoldNumber = null;

    // Each listener captured the activity, so it is detached from its view before the kept
    // reference is dropped; the share view is cleared here as well although the target has no
    // field for it.
    view7f090437.setOnClickListener(null);
    view7f090437 = null;
    view7f09001e.setOnClickListener(null);
    view7f09001e = null;
    view7f0901c0.setOnClickListener(null);
    view7f0901c0 = null;
    view7f0901bf.setOnClickListener(null);
    view7f0901bf = null;
    view7f09026e.setOnClickListener(null);
    view7f09026e = null;
    view7f09028c.setOnClickListener(null);
    view7f09028c = null;
    view7f090536.setOnClickListener(null);
    view7f090536 = null;
    view7f090548.setOnClickListener(null);
    view7f090548 = null;
    view7f0904a5.setOnClickListener(null);
    view7f0904a5 = null;
  }
}
