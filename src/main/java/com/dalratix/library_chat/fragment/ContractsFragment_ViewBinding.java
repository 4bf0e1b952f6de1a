/*
 * Connects a ContractsFragment to its layout. The constructor finds each required view in source,
 * assigns it to a fragment field, and sends clicks on four views (the result row, the head search
 * layout, the cancel text and back) to the fragment's onClick method. Each of those four views is
 * kept in a field here for unbind. unbind must follow the binding exactly once: it clears the
 * fragment's fields, removes the four listeners, and throws IllegalStateException if called again.
 */
package com.dalratix.library_chat.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galsavan.library_chat.R;
import com.dalratix.library_chat.common.view.ClearEditText;
import com.dalratix.library_chat.common.view.IndexBar;

public class ContractsFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and reset to null by unbind; a null value marks the bindings as
   * cleared.
   */
  private ContractsFragment target;

  private View llResultView;

  private View llHeadSearchLayoutView;

  private View tvCancelView;

  private View backView;

  @UiThread
  public ContractsFragment_ViewBinding(final ContractsFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the requested class, naming the
    // quoted field in the error.
    target.cbMore = Utils.findRequiredViewAsType(source, R.id.more, "field 'cbMore'", CheckBox.class);
    target.mRecycle = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycle'", RecyclerView.class);
    target.mIndex = Utils.findRequiredViewAsType(source, R.id.index, "field 'mIndex'", IndexBar.class);
    target.mLlTops = Utils.findRequiredViewAsType(source, R.id.ll_tops, "field 'mLlTops'", LinearLayout.class);
    target.mHead = Utils.findRequiredViewAsType(source, R.id.head, "field 'mHead'", RelativeLayout.class);
    target.mClearEditText = Utils.findRequiredViewAsType(source, R.id.clearEditText, "field 'mClearEditText'", ClearEditText.class);
    // A clickable view is found once as a plain View, cast for the fragment field, and saved here
    // so its listener can be removed later.
    View view = Utils.findRequiredView(source, R.id.ll_result, "field 'mLlResult' and method 'onClick'");
    target.mLlResult = Utils.castView(view, R.id.ll_result, "field 'mLlResult'", LinearLayout.class);
    llResultView = view;
    // All four clickable views share onClick, which receives the clicked view in p0 and must
    // branch on it. Debouncing drops a second click that comes before the first has been reset.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mRecycles = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecycles'", RecyclerView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", RelativeLayout.class);
    // mTitleLine is looked up without a type argument, so it only has to exist in the layout and
    // can be any kind of View.
    target.mTitleLine = Utils.findRequiredView(source, R.id.titleLine, "field 'mTitleLine'");
    target.mTvSearchHitMessage = Utils.findRequiredViewAsType(source, R.id.tvSearchHitMessage, "field 'mTvSearchHitMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llHeadSearchLayout, "field 'mLlHeadSearchLayout' and method 'onClick'");
    target.mLlHeadSearchLayout = Utils.castView(view, R.id.llHeadSearchLayout, "field 'mLlHeadSearchLayout'", LinearLayout.class);
    llHeadSearchLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCancel, "field 'mTvCancel' and method 'onClick'");
    target.mTvCancel = Utils.castView(view, R.id.tvCancel, "field 'mTvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back view is bound only for its click and has no fragment field. Only this class keeps a
    // reference to it, and unbind uses that reference to remove its listener.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContractsFragment target = this.target;
    // A second unbind fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the fragment's references to views in the layout; the fragment
    // must not use them after unbind.
    target.cbMore = null;
    target.mRecycle = null;
    target.mIndex = null;
    target.mLlTops = null;
    target.mHead = null;
    target.mClearEditText = null;
    target.mLlResult = null;
    target.mTitle = null;
    target.mRecycles = null;
    target.mTitleBar = null;
    target.mTitleLine = null;
    target.mTvSearchHitMessage = null;
    target.mLlHeadSearchLayout = null;
    target.mTvCancel = null;

    // The listeners reference the fragment, so they are detached from all four saved views before
    // the saved references are nulled.
    llResultView.setOnClickListener(null);
    llResultView = null;
    llHeadSearchLayoutView.setOnClickListener(null);
    llHeadSearchLayoutView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
