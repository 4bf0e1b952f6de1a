package com.dalratix.motorke.home.video;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Player of a video row in the follow feed, shown with its cover.
 */
public class SampleCoverListVideoView extends StandardGSYVideoPlayer {

    public SampleCoverListVideoView(Context context) {
        super(context);
    }

    public SampleCoverListVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
