/*
 * Runs the decoding on AsyncTask's background thread and publishes each frame as soon as it is
 * scaled. onFrameReady receives frames on the main thread in time order, and a null frame stays
 * null. Cancelling stops the loop before the next frame.
 */
package com.dalratix.motorke.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.qiniu.pili.droid.shortvideo.PLMediaFile;

/**
 * Decodes count frames spread evenly over the video, scaled to width x height, and hands each to
 * the listener on the main thread.
 */
public class LoadFrameTask extends AsyncTask<Void, Bitmap, Void> {

    private final PLMediaFile mediaFile;
    private final int count, width, height;
    private final OnLoadFrameListener listener;

    public LoadFrameTask(Context context, PLMediaFile mediaFile, int count, int width, int height, OnLoadFrameListener listener) {
        this.mediaFile = mediaFile;
        this.count = count;
        this.width = width;
        this.height = height;
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // Example: a 10000 ms video with count 5 gives step 2000, so frames come from 0, 2000,
        // 4000, 6000 and 8000 ms and the last lands one step before the end. count must be above
        // zero.
        long step = mediaFile.getDurationMs() / count;
        for (int i = 0; i < count && !isCancelled(); i++) {
            Bitmap frame = mediaFile.getVideoFrameByTime(i * step, true).toBitmap();
            publishProgress(frame == null ? null : Bitmap.createScaledBitmap(frame, width, height, true));
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Bitmap... values) {
        listener.onFrameReady(values[0]);
    }

    public interface OnLoadFrameListener {
        void onFrameReady(Bitmap bitmap);
    }
}
