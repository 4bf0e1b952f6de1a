package com.dalratix.motorke.home.video;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Player of a video block inside an article; full screen opens in FullScreenPlayActivity.
 */
public class ArticleDetailsVideoView extends StandardGSYVideoPlayer {

    public ArticleDetailsVideoView(Context context) {
        super(context);
    }

    public ArticleDetailsVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
