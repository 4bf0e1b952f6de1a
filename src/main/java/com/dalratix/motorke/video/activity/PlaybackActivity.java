/*
 * Full-screen player built in code: start() puts the path under the "videoPath" extra, and
 * onCreate reads it back into a VideoView centred on black that loops once prepared.
 */
package com.dalratix.motorke.video.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays a local video full screen (preview of a picked video).
 */
public class PlaybackActivity extends Activity {

    public static void start(Activity activity, String videoPath) {
        Intent intent = new Intent(activity, PlaybackActivity.class);
        intent.putExtra("videoPath", videoPath);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout layout = new FrameLayout(this);
        layout.setBackgroundColor(Color.BLACK);
        VideoView videoView = new VideoView(this);
        // -1 is MATCH_PARENT and -2 WRAP_CONTENT, so the video takes the full width at its own
        // height and sits centred.
        layout.addView(videoView, new FrameLayout.LayoutParams(-1, -2, Gravity.CENTER));
        setContentView(layout);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(getIntent().getStringExtra("videoPath"));
        // VideoView has no looping switch of its own; the MediaPlayer handed to this callback
        // does.
        videoView.setOnPreparedListener(mp -> mp.setLooping(true));
        videoView.start();
    }
}
