/*
 * Chains two screens: PictureSelector's camera records up to 60 seconds, the recorded file's path
 * goes to VideoFaceActivity as "video_key", and whatever that screen returns is handed back to
 * this activity's caller unchanged.
 */
package com.dalratix.motorke.video.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dalratix.motorke.common.pictureSelect.GlideEngine;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

/**
 * Records a short video with the camera, then lets the user pick its cover and returns video_key
 * and video_face.
 */
public class VideoRecordActivity extends Activity {

    private static final int REQUEST_FACE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the camera was already launched, so opening it again would stack a
        // second one.
        if (savedInstanceState != null) return;
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofVideo())
                .imageEngine(GlideEngine.createGlideEngine())
                .recordVideoSecond(60)
                .forResult(PictureConfig.REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PictureConfig.REQUEST_CAMERA && resultCode == RESULT_OK) {
            Intent intent = new Intent(this, VideoFaceActivity.class);
            // Only the first item is used, since a camera capture yields one file.
            intent.putExtra("video_key", PictureSelector.obtainMultipleResult(data).get(0).getPath());
            startActivityForResult(intent, REQUEST_FACE);
            return;
        }
        // Reached by a cancelled recording and by VideoFaceActivity's answer alike, because the
        // request code is not checked here.
        setResult(resultCode, data);
        finish();
    }
}
