package com.dalratix.motorke.home.video;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Player of a video post on its details page.
 */
public class DynamicVideoViewPlayer extends StandardGSYVideoPlayer {

    public DynamicVideoViewPlayer(Context context) {
        super(context);
    }

    public DynamicVideoViewPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
