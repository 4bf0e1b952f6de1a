/*
 * Binds the views of a member home screen to the fields of a MemberHomeActivity and sends clicks
 * on three of them to its onViewClicked method. The two-argument constructor finds each view by id
 * under a source view, casts it and assigns it. It also keeps the three clickable views in fields
 * of its own. A later unbind clears every assigned field and detaches those three listeners, and
 * it may run only once per binding.
 */
package com.dalratix.motorke.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalratix.motorke.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MemberHomeActivity_ViewBinding implements Unbinder {
  private MemberHomeActivity target;

  private View view7f090218;

  private View view7f0905db;

  private View view7f090604;

  public MemberHomeActivity_ViewBinding(MemberHomeActivity target) {
    // Uses the activity window's decor view as the lookup root, so the activity's content view
    // must already be set when this binding is built.
    this(target, target.getWindow().getDecorView());
  }

  public MemberHomeActivity_ViewBinding(MemberHomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method when the id is not found
    // under source, so a missing view never leaves a null field.
    view = Utils.findRequiredView(source, R.id.ivReturnBack, "field 'ivReturnBack' and method 'onViewClicked'");
    target.ivReturnBack = Utils.castView(view, R.id.ivReturnBack, "field 'ivReturnBack'", ImageView.class);
    // The view is kept here so unbind can remove its listener, since the activity field pointing
    // to it is set to null there first.
    view7f090218 = view;
    // DebouncingOnClickListener ignores repeated clicks that come in too fast, so one tap forwards
    // one onViewClicked call. All three clickable views share that handler, which must tell them
    // apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRefresh, "field 'tvRefresh' and method 'onViewClicked'");
    target.tvRefresh = Utils.castView(view, R.id.tvRefresh, "field 'tvRefresh'", TextView.class);
    view7f0905db = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvShareIt, "field 'tvShareIt' and method 'onViewClicked'");
    target.tvShareIt = Utils.castView(view, R.id.tvShareIt, "field 'tvShareIt'", TextView.class);
    view7f090604 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views are found and cast in one step and get no click listener.
    target.civUserPhoto = Utils.findRequiredViewAsType(source, R.id.civUserPhoto, "field 'civUserPhoto'", CircleImageView.class);
    target.tvUserNickName = Utils.findRequiredViewAsType(source, R.id.tvUserNickName, "field 'tvUserNickName'", TextView.class);
    target.ivMedalOne = Utils.findRequiredViewAsType(source, R.id.ivMedalOne, "field 'ivMedalOne'", ImageView.class);
    target.ivMedalTwo = Utils.findRequiredViewAsType(source, R.id.ivMedalTwo, "field 'ivMedalTwo'", ImageView.class);
    target.tvYouAreNotYetMember = Utils.findRequiredViewAsType(source, R.id.tvYouAreNotYetMember, "field 'tvYouAreNotYetMember'", TextView.class);
    target.vipRecyclerView = Utils.findRequiredViewAsType(source, R.id.vipRecyclerView, "field 'vipRecyclerView'", RecyclerView.class);
    target.llVipMedalLayout = Utils.findRequiredViewAsType(source, R.id.llVipMedalLayout, "field 'llVipMedalLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MemberHomeActivity target = this.target;
    // A second unbind throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivReturnBack = null;
    target.tvRefresh = null;
    target.tvShareIt = null;
    target.civUserPhoto = null;
    target.tvUserNickName = null;
    target.ivMedalOne = null;
    target.ivMedalTwo = null;
    target.tvYouAreNotYetMember = null;
    target.vipRecyclerView = null;
    target.llVipMedalLayout = null;

    // Removing the listeners stops the kept views from holding a reference to the activity through
    // the anonymous click handlers.
    view7f090218.setOnClickListener(null);
    view7f090218 = null;
    view7f0905db.setOnClickListener(null);
    view7f0905db = null;
    view7f090604.setOnClickListener(null);
    view7f090604 = null;
  }
}
