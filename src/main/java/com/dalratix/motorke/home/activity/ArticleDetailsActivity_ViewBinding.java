/*
 * Wires an ArticleDetailsActivity to its layout through ButterKnife. The constructor looks up each
 * required view under a source view, casts it into the matching activity field, and hooks nine
 * views to the activity's shared onViewClicked handler. unbind later undoes all of this. The
 * private View fields exist only so unbind can still reach the clicked views after the activity's
 * own fields have been cleared.
 */
package com.dalratix.motorke.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.internal.FlowLayout;
import com.dalratix.library.radius.RadiusTextView;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.view.RefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class ArticleDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind. Null afterwards, which is how a second unbind call is
   * detected.
   */
  private ArticleDetailsActivity target;

  /**
   * Like the other private View fields, keeps the view whose click listener unbind must remove.
   * The activity's field is nulled first, so these are the only remaining handles.
   */
  private View civUserPhotoView;

  private View tvAttentionUserView;

  private View ivShareDetailsView;

  private View rtvSaySomethingView;

  private View tvSendGiftNumberView;

  private View tvFabulousNumberView;

  private View tvCommentNumberView;

  private View ivCollectionView;

  private View ivReturnBackView;

  /**
   * Uses the window's decor view as the root, so every id is searched across the whole window.
   * This only works once the activity's content view has been set; otherwise the required lookups
   * fail.
   */
  public ArticleDetailsActivity_ViewBinding(ArticleDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is "required": a missing id or a view of the wrong class throws, and the
   * message names the field or method. A layout change that drops or retypes one of these ids
   * therefore fails at bind time.
   */
  public ArticleDetailsActivity_ViewBinding(ArticleDetailsActivity target, View source) {
    this.target = target;

    View view;
    // For views that are both a field and a click target, the view is found once, cast into the
    // field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.civUserPhoto, "field 'civUserPhoto' and method 'onViewClicked'");
    target.civUserPhoto = Utils.castView(view, R.id.civUserPhoto, "field 'civUserPhoto'", CircleImageView.class);
    civUserPhotoView = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap calls onViewClicked
    // once. Every clickable view routes to the same handler, which must tell the views apart by
    // the one it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views are found and cast in one call and get no listener or private View field.
    target.tvUserNickName = Utils.findRequiredViewAsType(source, R.id.tvUserNickName, "field 'tvUserNickName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvAttentionUser, "field 'tvAttentionUser' and method 'onViewClicked'");
    target.tvAttentionUser = Utils.castView(view, R.id.tvAttentionUser, "field 'tvAttentionUser'", RadiusTextView.class);
    tvAttentionUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivShareDetails, "field 'ivShareDetails' and method 'onViewClicked'");
    target.ivShareDetails = Utils.castView(view, R.id.ivShareDetails, "field 'ivShareDetails'", ImageView.class);
    ivShareDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llArticleDetailsLayout = Utils.findRequiredViewAsType(source, R.id.llArticleDetailsLayout, "field 'llArticleDetailsLayout'", LinearLayout.class);
    target.rtvLocalAddress = Utils.findRequiredViewAsType(source, R.id.rtvLocalAddress, "field 'rtvLocalAddress'", RadiusTextView.class);
    target.rtvDetailsTag = Utils.findRequiredViewAsType(source, R.id.rtvDetailsTag, "field 'rtvDetailsTag'", RadiusTextView.class);
    target.tvReleaseTime = Utils.findRequiredViewAsType(source, R.id.tvReleaseTime, "field 'tvReleaseTime'", TextView.class);
    target.llLabelTagsLayout = Utils.findRequiredViewAsType(source, R.id.llLabelTagsLayout, "field 'llLabelTagsLayout'", FlowLayout.class);
    target.recommendView = Utils.findRequiredViewAsType(source, R.id.recommendView, "field 'recommendView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.rtvSaySomething, "field 'rtvSaySomething' and method 'onViewClicked'");
    target.rtvSaySomething = Utils.castView(view, R.id.rtvSaySomething, "field 'rtvSaySomething'", RadiusTextView.class);
    rtvSaySomethingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSendGiftNumber, "field 'tvSendGiftNumber' and method 'onViewClicked'");
    target.tvSendGiftNumber = Utils.castView(view, R.id.tvSendGiftNumber, "field 'tvSendGiftNumber'", TextView.class);
    tvSendGiftNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFabulousNumber, "field 'tvFabulousNumber' and method 'onViewClicked'");
    target.tvFabulousNumber = Utils.castView(view, R.id.tvFabulousNumber, "field 'tvFabulousNumber'", TextView.class);
    tvFabulousNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCommentNumber, "field 'tvCommentNumber' and method 'onViewClicked'");
    target.tvCommentNumber = Utils.castView(view, R.id.tvCommentNumber, "field 'tvCommentNumber'", TextView.class);
    tvCommentNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCollection, "field 'ivCollection' and method 'onViewClicked'");
    target.ivCollection = Utils.castView(view, R.id.ivCollection, "field 'ivCollection'", ImageView.class);
    ivCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvArticleTitle = Utils.findRequiredViewAsType(source, R.id.tvArticleTitle, "field 'tvArticleTitle'", TextView.class);
    target.llAitTagsLayout = Utils.findRequiredViewAsType(source, R.id.llAitTagsLayout, "field 'llAitTagsLayout'", FlowLayout.class);
    // The back button is bound only for clicks, so the activity has no field for it and
    // ivReturnBackView is its only reference.
    view = Utils.findRequiredView(source, R.id.ivReturnBack, "method 'onViewClicked'");
    ivReturnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Releases the bindings exactly once. Calling unbind again throws because target is already
   * null.
   */
  @Override
  public void unbind() {
    ArticleDetailsActivity target = this.target;
    // target is cleared before any field is touched, so even a partly failed unbind cannot run
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each activity view field so that code running after unbind cannot touch stale views.
    target.civUserPhoto = null;
    target.tvUserNickName = null;
    target.tvAttentionUser = null;
    target.ivShareDetails = null;
    target.llArticleDetailsLayout = null;
    target.rtvLocalAddress = null;
    target.rtvDetailsTag = null;
    target.tvReleaseTime = null;
    target.llLabelTagsLayout = null;
    target.recommendView = null;
    target.refreshLayout = null;
    target.rtvSaySomething = null;
    target.tvSendGiftNumber = null;
    target.tvFabulousNumber = null;
    target.tvCommentNumber = null;
    target.ivCollection = null;
    target.tvArticleTitle = null;
    target.llAitTagsLayout = null;

    // Each listener captured the activity, so removing it stops the view from keeping the activity
    // reachable. The private references are then dropped.
    civUserPhotoView.setOnClickListener(null);
    civUserPhotoView = null;
    tvAttentionUserView.setOnClickListener(null);
    tvAttentionUserView = null;
    ivShareDetailsView.setOnClickListener(null);
    ivShareDetailsView = null;
    rtvSaySomethingView.setOnClickListener(null);
    rtvSaySomethingView = null;
    tvSendGiftNumberView.setOnClickListener(null);
    tvSendGiftNumberView = null;
    tvFabulousNumberView.setOnClickListener(null);
    tvFabulousNumberView = null;
    tvCommentNumberView.setOnClickListener(null);
    tvCommentNumberView = null;
    ivCollectionView.setOnClickListener(null);
    ivCollectionView = null;
    ivReturnBackView.setOnClickListener(null);
    ivReturnBackView = null;
  }
}
