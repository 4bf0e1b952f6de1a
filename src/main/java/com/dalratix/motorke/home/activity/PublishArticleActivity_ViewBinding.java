/*
 * Connects PublishArticleActivity's annotated fields to the views of its layout, and routes clicks
 * on the image, video, topic, alt and publish views to onViewClicked. The constructor looks up
 * each view by id, casts it and assigns it to the activity, keeping the five clickable views so
 * unbind can detach their listeners. unbind then clears every field, so one instance serves a
 * single bind and unbind cycle.
 */
package com.dalratix.motorke.home.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ns.yc.yccustomtextlib.edit.view.HyperTextEditor;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.view.TitleView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class PublishArticleActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets this to null, which is how a second unbind is detected.
   */
  private PublishArticleActivity target;

  /**
   * These five fields hold the clickable views found in the constructor (image, video, topic, alt
   * and publish, in that order) so unbind can remove their listeners.
   */
  private View view7f0901c6;

  private View view7f0906ad;

  private View view7f090524;

  private View view7f09006b;

  private View view7f090357;

  /**
   * Searches the window's decor view, so the activity's layout must already be set when this runs.
   */
  public PublishArticleActivity_ViewBinding(PublishArticleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PublishArticleActivity_ViewBinding(final PublishArticleActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, if the id is absent or the view has another
    // type, rather than leaving the field null.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleView.class);
    target.mArticleTitle = Utils.findRequiredViewAsType(source, R.id.article_title, "field 'mArticleTitle'", EditText.class);
    target.mAltFlow = Utils.findRequiredViewAsType(source, R.id.altFlow, "field 'mAltFlow'", TagFlowLayout.class);
    target.mTopicFlow = Utils.findRequiredViewAsType(source, R.id.topicFlow, "field 'mTopicFlow'", TagFlowLayout.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", HyperTextEditor.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'mAddress'", TextView.class);
    target.mAddAddress = Utils.findRequiredViewAsType(source, R.id.add_address, "field 'mAddAddress'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.image, "field 'mImage' and method 'onViewClicked'");
    target.mImage = Utils.castView(view, R.id.image, "field 'mImage'", ImageView.class);
    view7f0901c6 = view;
    // DebouncingOnClickListener drops a click that arrives right after one it has just handled, so
    // a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video, "field 'mVideo' and method 'onViewClicked'");
    target.mVideo = Utils.castView(view, R.id.video, "field 'mVideo'", ImageView.class);
    view7f0906ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.topic, "field 'mTopic' and method 'onViewClicked'");
    target.mTopic = Utils.castView(view, R.id.topic, "field 'mTopic'", ImageView.class);
    view7f090524 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.alt, "field 'mAlt' and method 'onViewClicked'");
    target.mAlt = Utils.castView(view, R.id.alt, "field 'mAlt'", ImageView.class);
    view7f09006b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mBottomRoot = Utils.findRequiredViewAsType(source, R.id.bottom_root, "field 'mBottomRoot'", LinearLayoutCompat.class);
    view = Utils.findRequiredView(source, R.id.publish, "field 'mPublish' and method 'onViewClicked'");
    target.mPublish = Utils.castView(view, R.id.publish, "field 'mPublish'", TextView.class);
    view7f090357 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PublishArticleActivity target = this.target;
    // Unbinding twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mArticleTitle = null;
    target.mAltFlow = null;
    target.mTopicFlow = null;
    target.mContent = null;
    target.mAddress = null;
    target.mAddAddress = null;
    target.mImage = null;
    target.mVideo = null;
    target.mTopic = null;
    target.mAlt = null;
    target.mBottomRoot = null;
    target.mPublish = null;

    // Listeners are cleared so the views no longer call into the activity.
    view7f0901c6.setOnClickListener(null);
    view7f0901c6 = null;
    view7f0906ad.setOnClickListener(null);
    view7f0906ad = null;
    view7f090524.setOnClickListener(null);
    view7f090524 = null;
    view7f09006b.setOnClickListener(null);
    view7f09006b = null;
    view7f090357.setOnClickListener(null);
    view7f090357 = null;
  }
}
