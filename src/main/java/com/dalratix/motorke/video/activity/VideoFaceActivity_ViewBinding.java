/*
 * Binds VideoFaceActivity's layout views to its fields and routes clicks on the back and next
 * buttons to onViewClicked. The constructor looks up each view by id and fails if one is missing
 * or has the wrong type. It keeps the two clickable views so that unbind can detach their
 * listeners. unbind clears every field and listener, and a second call throws.
 */
package com.dalratix.motorke.video.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalratix.motorke.R;
import com.dalratix.motorke.video.view.thumbline.ThumbLineView;

public class VideoFaceActivity_ViewBinding implements Unbinder {
  private VideoFaceActivity target;

  private View view7f0a00c1;

  private View view7f0a04de;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set.
   */
  public VideoFaceActivity_ViewBinding(VideoFaceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoFaceActivity_ViewBinding(final VideoFaceActivity target, View source) {
    this.target = target;

    View view;
    target.mPreviewView = Utils.findRequiredViewAsType(source, R.id.preview, "field 'mPreviewView'", VideoView.class);
    target.mPreviewLayout = Utils.findRequiredViewAsType(source, R.id.preview_layout, "field 'mPreviewLayout'", FrameLayout.class);
    // The untyped lookup followed by a cast lets the same view be stored in the field and given a
    // listener; the description string names both for the failure message.
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'mBackBtn' and method 'onViewClicked'");
    target.mBackBtn = Utils.castView(view, R.id.back_btn, "field 'mBackBtn'", TextView.class);
    view7f0a00c1 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'mNextBtn' and method 'onViewClicked'");
    target.mNextBtn = Utils.castView(view, R.id.next_btn, "field 'mNextBtn'", Button.class);
    view7f0a04de = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", FrameLayout.class);
    target.mThumbLineView = Utils.findRequiredViewAsType(source, R.id.thumb_line_view, "field 'mThumbLineView'", ThumbLineView.class);
    target.mEditorLayout = Utils.findRequiredViewAsType(source, R.id.editor_layout, "field 'mEditorLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    VideoFaceActivity target = this.target;
    // A second unbind fails with an exception instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPreviewView = null;
    target.mPreviewLayout = null;
    target.mBackBtn = null;
    target.mNextBtn = null;
    target.mTitleBar = null;
    target.mThumbLineView = null;
    target.mEditorLayout = null;

    // The listeners hold the activity through target, so detaching them drops the last references
    // these views keep to it.
    view7f0a00c1.setOnClickListener(null);
    view7f0a00c1 = null;
    view7f0a04de.setOnClickListener(null);
    view7f0a04de = null;
  }
}
