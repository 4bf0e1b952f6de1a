/*
 * Connects the views of FindIndexFragment's layout to its fields and sends clicks on the four top
 * tiles to onViewClicked. The constructor looks up each required view in source and casts it to
 * the field's type. For the four tile containers, it also keeps a private reference so that unbind
 * can remove their listeners later. unbind may run only once: it clears the fragment's view fields
 * and those listeners, and a second call throws IllegalStateException because target is already
 * null.
 */
package com.dalratix.motorke.home.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.dalratix.library.radius.RadiusRelativeLayout;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.view.RefreshLayout;

public class FindIndexFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses it as the marker that the bindings
   * were already cleared.
   */
  private FindIndexFragment target;

  /**
   * These references are kept apart from the fragment's fields because unbind nulls those fields
   * first and still needs these views to remove their click listeners.
   */
  private View sameCityView;
  private View travelNotesView;
  private View beautyKnightView;
  private View wonderfulVideoView;

  public FindIndexFragment_ViewBinding(final FindIndexFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing from source or the view has another type;
    // the quoted text names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.ivSameCityImage = Utils.findRequiredViewAsType(source, R.id.iv_SameCityImage, "field 'ivSameCityImage'", RoundedImageView.class);
    target.tvSameCityTitle = Utils.findRequiredViewAsType(source, R.id.tvSameCityTitle, "field 'tvSameCityTitle'", TextView.class);
    // Each tile is looked up once as a plain View and then cast for the field, so the field, the
    // stored reference and the listener all refer to the same view.
    view = Utils.findRequiredView(source, R.id.rlSameCity, "field 'rlSameCity' and method 'onViewClicked'");
    target.rlSameCity = Utils.castView(view, R.id.rlSameCity, "field 'rlSameCity'", RadiusRelativeLayout.class);
    sameCityView = view;
    // The debouncing listener ignores rapid repeat clicks, so a quick double tap reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivTravelNotesImage = Utils.findRequiredViewAsType(source, R.id.ivTravelNotesImage, "field 'ivTravelNotesImage'", RoundedImageView.class);
    target.tvTravelNotesTitle = Utils.findRequiredViewAsType(source, R.id.tvTravelNotesTitle, "field 'tvTravelNotesTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlTravelNotes, "field 'rlTravelNotes' and method 'onViewClicked'");
    target.rlTravelNotes = Utils.castView(view, R.id.rlTravelNotes, "field 'rlTravelNotes'", RadiusRelativeLayout.class);
    travelNotesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivBeautyKnightImage = Utils.findRequiredViewAsType(source, R.id.ivBeautyKnightImage, "field 'ivBeautyKnightImage'", RoundedImageView.class);
    target.tvBeautyKnightTitle = Utils.findRequiredViewAsType(source, R.id.tvBeautyKnightTitle, "field 'tvBeautyKnightTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlBeautyKnight, "field 'rlBeautyKnight' and method 'onViewClicked'");
    target.rlBeautyKnight = Utils.castView(view, R.id.rlBeautyKnight, "field 'rlBeautyKnight'", RadiusRelativeLayout.class);
    beautyKnightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivWonderfulVideoImage = Utils.findRequiredViewAsType(source, R.id.ivWonderfulVideoImage, "field 'ivWonderfulVideoImage'", RoundedImageView.class);
    target.tvWonderfulVideoTitle = Utils.findRequiredViewAsType(source, R.id.tvWonderfulVideoTitle, "field 'tvWonderfulVideoTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlWonderfulVideo, "field 'rlWonderfulVideo' and method 'onViewClicked'");
    target.rlWonderfulVideo = Utils.castView(view, R.id.rlWonderfulVideo, "field 'rlWonderfulVideo'", RadiusRelativeLayout.class);
    wonderfulVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FindIndexFragment target = this.target;
    // Reads target into a local variable, then clears this.target before nulling the fields, so
    // any later call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.ivSameCityImage = null;
    target.tvSameCityTitle = null;
    target.rlSameCity = null;
    target.ivTravelNotesImage = null;
    target.tvTravelNotesTitle = null;
    target.rlTravelNotes = null;
    target.ivBeautyKnightImage = null;
    target.tvBeautyKnightTitle = null;
    target.rlBeautyKnight = null;
    target.ivWonderfulVideoImage = null;
    target.tvWonderfulVideoTitle = null;
    target.rlWonderfulVideo = null;

    // The anonymous listeners capture target. Removing them stops the tile views from holding a
    // reference back to the fragment.
    sameCityView.setOnClickListener(null);
    sameCityView = null;
    travelNotesView.setOnClickListener(null);
    travelNotesView = null;
    beautyKnightView.setOnClickListener(null);
    beautyKnightView = null;
    wonderfulVideoView.setOnClickListener(null);
    wonderfulVideoView = null;
  }
}
