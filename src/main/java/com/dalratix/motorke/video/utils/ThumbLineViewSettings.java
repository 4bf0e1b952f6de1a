/*
 * Settings for ThumbLineView held in a fluent object: each setter returns this so calls chain, and
 * ThumbLineView reads the values in setup(), addBitmap() and on every scroll.
 */
package com.dalratix.motorke.video.utils;

import com.qiniu.pili.droid.shortvideo.PLMediaFile;

/**
 * Settings of a ThumbLineView: the video, how many thumbnails of what size (dp), its duration
 * (ms) and the screen width (px).
 */
public class ThumbLineViewSettings {

    private PLMediaFile mediaFile;
    /**
     * A zero count makes the strip length zero, and ThumbLineView's scroll handler divides by that
     * length.
     */
    private int thumbnailCount;
    /**
     * In dp; ThumbLineView converts it with dp2px, and count times that pixel width is the strip's
     * length.
     */
    private int thumbnailWidth;
    private int thumbnailHeight;
    /**
     * In milliseconds; it maps to the strip's full length and is the largest time the view
     * reports.
     */
    private long videoDuration;
    /**
     * In pixels; half of it pads each end of the thumbnail strip.
     */
    private int screenWidth;

    public ThumbLineViewSettings setMediaFile(PLMediaFile mediaFile) {
        this.mediaFile = mediaFile;
        return this;
    }

    public ThumbLineViewSettings setThumbnailCount(int thumbnailCount) {
        this.thumbnailCount = thumbnailCount;
        return this;
    }

    public ThumbLineViewSettings setThumbnailWidth(int thumbnailWidth) {
        this.thumbnailWidth = thumbnailWidth;
        return this;
    }

    public ThumbLineViewSettings setThumbnailHeight(int thumbnailHeight) {
        this.thumbnailHeight = thumbnailHeight;
        return this;
    }

    public ThumbLineViewSettings setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
        return this;
    }

    public ThumbLineViewSettings setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
        return this;
    }

    public PLMediaFile getMediaFile() {
        return mediaFile;
    }

    public int getThumbnailCount() {
        return thumbnailCount;
    }

    public int getThumbnailWidth() {
        return thumbnailWidth;
    }

    public int getThumbnailHeight() {
        return thumbnailHeight;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    public int getScreenWidth() {
        return screenWidth;
    }
}
