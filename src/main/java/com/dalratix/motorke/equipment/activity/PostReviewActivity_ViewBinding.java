/*
 * Binds the review activity's fields to views in its layout and sends taps on the release button
 * to the activity's no-argument onViewClicked(). unbind() nulls those fields and detaches the
 * listener, and throws if it is called a second time.
 */
package com.dalratix.motorke.equipment.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalratix.motorke.R;
import com.dalratix.motorke.common.view.RefreshLayout;
import com.dalratix.motorke.common.view.DalraTixRatingBar;

public class PostReviewActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind(); a second unbind() call detects this and throws.
   */
  private PostReviewActivity target;

  /**
   * Kept here so unbind() can still remove the listener after the activity's field is nulled.
   */
  private View tvReleaseReviewView;

  public PostReviewActivity_ViewBinding(PostReviewActivity target) {
    // Searches ids across the whole window, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PostReviewActivity_ViewBinding(final PostReviewActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.zhoRatingBar = Utils.findRequiredViewAsType(source, R.id.zhoRatingBar, "field 'zhoRatingBar'", DalraTixRatingBar.class);
    target.editCommentContent = Utils.findRequiredViewAsType(source, R.id.editCommentContent, "field 'editCommentContent'", EditText.class);
    // The layout id is CommentRecyclerView while the field is commentRecyclerView; the binding
    // matches them explicitly.
    target.commentRecyclerView = Utils.findRequiredViewAsType(source, R.id.CommentRecyclerView, "field 'commentRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvReleaseReview, "field 'tvReleaseReview' and method 'onViewClicked'");
    target.tvReleaseReview = Utils.castView(view, R.id.tvReleaseReview, "field 'tvReleaseReview'", TextView.class);
    tvReleaseReviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no argument, so the tapped view is discarded; repeated fast taps are
        // debounced into one call.
        target.onViewClicked();
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
  }

  @Override
  public void unbind() {
    PostReviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.zhoRatingBar = null;
    target.editCommentContent = null;
    target.commentRecyclerView = null;
    target.tvReleaseReview = null;
    target.refreshLayout = null;

    // The listener captures the activity, so it is removed to keep the view from holding the
    // activity after unbinding.
    tvReleaseReviewView.setOnClickListener(null);
    tvReleaseReviewView = null;
  }
}
