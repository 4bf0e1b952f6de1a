/*
 * Connects a ChatFragment to its inflated layout. The constructor finds each required view in
 * source by id, assigns it to a field of the fragment, and sends clicks on four of them (back,
 * head image, add friend and move) to the fragment's single onViewClicked method through
 * debouncing listeners. Those four views are also kept in fields here so that unbind can detach
 * their listeners. unbind clears the fragment's view fields and then those listeners, and a second
 * call throws IllegalStateException.
 */
package com.dalratix.library_chat.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galsavan.library_chat.R;
import com.dalratix.library_chat.common.view.AutoRefreshListView;
import com.dalratix.library_chat.common.view.ImageTextView;
import com.dalratix.library_chat.common.view.RongExtension;

public class ChatFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and reset to null by unbind; null means the bindings have already been
   * cleared.
   */
  private ChatFragment target;

  private View backView;

  private View headImageView;

  private View addFriendView;

  private View moveView;

  @UiThread
  public ChatFragment_ViewBinding(final ChatFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type.
    // The quoted text names the field in that error message.
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'mRootView'", LinearLayout.class);
    target.mDeleteAll = Utils.findRequiredViewAsType(source, R.id.delete_all, "field 'mDeleteAll'", TextView.class);
    target.mCancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'mCancel'", TextView.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mList'", AutoRefreshListView.class);
    target.mRongExtension = Utils.findRequiredViewAsType(source, R.id.rc_extension, "field 'mRongExtension'", RongExtension.class);
    // A clickable view is found once as a plain View, then cast for the fragment field, and the
    // same instance is kept so unbind can remove its listener.
    View view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", TextView.class);
    backView = view;
    // The listener passes the clicked view as p0, so onViewClicked has to tell the four views
    // apart, for example by id. Debouncing drops a second click that arrives before the first has
    // been reset.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCount = Utils.findRequiredViewAsType(source, R.id.count, "field 'mCount'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.status, "field 'mStatus'", TextView.class);
    // The local view variable is reused for each clickable view. The field copy made just after it
    // is what stays valid for unbind.
    view = Utils.findRequiredView(source, R.id.headImage, "field 'mHeadImage' and method 'onViewClicked'");
    target.mHeadImage = Utils.castView(view, R.id.headImage, "field 'mHeadImage'", ImageTextView.class);
    headImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addFriend, "field 'mAddFriend' and method 'onViewClicked'");
    target.mAddFriend = Utils.castView(view, R.id.addFriend, "field 'mAddFriend'", ImageView.class);
    addFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSecrecy = Utils.findRequiredViewAsType(source, R.id.secrecy, "field 'mSecrecy'", LinearLayout.class);
    target.mJoin = Utils.findRequiredViewAsType(source, R.id.join, "field 'mJoin'", TextView.class);
    target.mLlAlat = Utils.findRequiredViewAsType(source, R.id.ll_alt, "field 'mLlAlat'", RelativeLayout.class);
    target.mAltCount = Utils.findRequiredViewAsType(source, R.id.altCount, "field 'mAltCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.move, "field 'mMove' and method 'onViewClicked'");
    target.mMove = Utils.castView(view, R.id.move, "field 'mMove'", ImageView.class);
    moveView = view;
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
    ChatFragment target = this.target;
    // Guards against a double unbind, because the fields were cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fragment fields, so any later call fails at the check above
    // instead of running the cleanup a second time.
    this.target = null;

    target.mRootView = null;
    target.mDeleteAll = null;
    target.mCancel = null;
    target.mList = null;
    target.mRongExtension = null;
    target.mBack = null;
    target.mCount = null;
    target.mName = null;
    target.mStatus = null;
    target.mHeadImage = null;
    target.mAddFriend = null;
    target.mSecrecy = null;
    target.mJoin = null;
    target.mLlAlat = null;
    target.mAltCount = null;
    target.mMove = null;

    // The anonymous listeners hold the fragment, so they are removed from the stored views before
    // those references are dropped.
    backView.setOnClickListener(null);
    backView = null;
    headImageView.setOnClickListener(null);
    headImageView = null;
    addFriendView.setOnClickListener(null);
    addFriendView = null;
    moveView.setOnClickListener(null);
    moveView = null;
  }
}
