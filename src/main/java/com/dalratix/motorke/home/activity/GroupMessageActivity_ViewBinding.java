/*
 * Connects GroupMessageActivity's annotated fields to the views of a layout and routes clicks on
 * the back, more and join views to its onViewClicked. The constructor looks up each view by id,
 * casts it to the field's type and keeps the three clickable views so that unbind can detach their
 * listeners. unbind then clears every field and may be called only once.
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

import com.dalratix.motorke.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class GroupMessageActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as released.
   */
  private GroupMessageActivity target;

  /**
   * These three views are kept only so unbind can remove their click listeners.
   */
  private View backView;
  private View moreView;
  private View joinView;

  @UiThread
  public GroupMessageActivity_ViewBinding(GroupMessageActivity target) {
    // Binds against the activity window's decor view, so the layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupMessageActivity_ViewBinding(final GroupMessageActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when an id is missing from the layout; the description strings name
    // the field and method in that error.
    target.mGroupBg = Utils.findRequiredViewAsType(source, R.id.group_bg, "field 'mGroupBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive in quick succession, then
    // forwards the view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more, "field 'mMore' and method 'onViewClicked'");
    target.mMore = Utils.castView(view, R.id.more, "field 'mMore'", ImageView.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mGroupHead = Utils.findRequiredViewAsType(source, R.id.group_head, "field 'mGroupHead'", CircleImageView.class);
    target.mGroupName = Utils.findRequiredViewAsType(source, R.id.group_Name, "field 'mGroupName'", TextView.class);
    target.mGroupId = Utils.findRequiredViewAsType(source, R.id.group_id, "field 'mGroupId'", TextView.class);
    target.mMemberNumber = Utils.findRequiredViewAsType(source, R.id.member_number, "field 'mMemberNumber'", TextView.class);
    target.mGroupIntroduction = Utils.findRequiredViewAsType(source, R.id.group_introduction, "field 'mGroupIntroduction'", TextView.class);
    target.mLlNumber = Utils.findRequiredViewAsType(source, R.id.ll_number, "field 'mLlNumber'", LinearLayout.class);
    target.mArea = Utils.findRequiredViewAsType(source, R.id.area, "field 'mArea'", TextView.class);
    target.mManagerNumber = Utils.findRequiredViewAsType(source, R.id.manager_number, "field 'mManagerNumber'", TextView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.join, "field 'mJoin' and method 'onViewClicked'");
    target.mJoin = Utils.castView(view, R.id.join, "field 'mJoin'", TextView.class);
    joinView = view;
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
    GroupMessageActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGroupBg = null;
    target.mBack = null;
    target.mMore = null;
    target.mGroupHead = null;
    target.mGroupName = null;
    target.mGroupId = null;
    target.mMemberNumber = null;
    target.mGroupIntroduction = null;
    target.mLlNumber = null;
    target.mArea = null;
    target.mManagerNumber = null;
    target.mRecycler = null;
    target.mJoin = null;

    // Listeners are removed before the view references are dropped.
    backView.setOnClickListener(null);
    backView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    joinView.setOnClickListener(null);
    joinView = null;
  }
}
