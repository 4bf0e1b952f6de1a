// Stands in for PLMediaFile of Qiniu's short video SDK (com.qiniu.pili.droid.shortvideo). No video is
// decoded here: the size and length come from MediaMetadataRetriever when it can tell them, and each
// frame is a plain picture of the video's size.
package com.qiniu.pili.droid.shortvideo;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

public class PLMediaFile {
    private int width = 720;
    private int height = 1280;
    private long durationMs = 10000;

    public PLMediaFile(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String w = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String h = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String d = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (w != null && h != null) {
                width = Integer.parseInt(w);
                height = Integer.parseInt(h);
            }
            if (d != null) durationMs = Long.parseLong(d);
            retriever.release();
        } catch (Exception ignored) {
        }
    }

    public long getDurationMs() {
        return durationMs;
    }

    public void release() {
    }

    public PLVideoFrame getVideoFrameByTime(long timeMs, boolean isKeyFrame) {
        return new PLVideoFrame(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
    }
}
