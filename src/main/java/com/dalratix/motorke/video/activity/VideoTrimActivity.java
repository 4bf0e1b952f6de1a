package com.dalratix.motorke.video.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Takes a picked video ("videoPath") on to the cover picker and returns its result (video_key,
 * video_face). The clip is kept whole: cutting it needs the short-video SDK's trimmer.
 */
public class VideoTrimActivity extends Activity {

    private static final int REQUEST_FACE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) return;
        Intent intent = new Intent(this, VideoFaceActivity.class);
        intent.putExtra("video_key", getIntent().getStringExtra("videoPath"));
        startActivityForResult(intent, REQUEST_FACE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        setResult(resultCode, data);
        finish();
    }
}
