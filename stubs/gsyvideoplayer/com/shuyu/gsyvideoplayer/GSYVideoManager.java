// Stands in for GSYVideoPlayer's GSYVideoManager (com.shuyu.gsyvideoplayer): the one player kernel
// and the player view that uses it now.
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;

public class GSYVideoManager {
    private static final GSYVideoManager instance = new GSYVideoManager();
    private final Exo2PlayerManager player = new Exo2PlayerManager();
    private GSYVideoPlayer currentPlayer;
    private boolean needMute;

    public static GSYVideoManager instance() {
        return instance;
    }

    public Exo2PlayerManager getPlayer() {
        return player;
    }

    public GSYVideoPlayer getCurrentPlayer() {
        return currentPlayer;
    }

    public void setCurrentPlayer(GSYVideoPlayer currentPlayer) {
        this.currentPlayer = currentPlayer;
    }

    public void setNeedMute(boolean needMute) {
        // Only stored, and nothing here reads it, whereas the library mutes the playing kernel.
        this.needMute = needMute;
    }

    public static void onPause() {
        if (instance.currentPlayer != null) instance.currentPlayer.onVideoPause();
    }

    public static void onResume() {
        if (instance.currentPlayer != null) instance.currentPlayer.onVideoResume(true);
    }

    public static void releaseAllVideos() {
        if (instance.currentPlayer != null) instance.currentPlayer.release();
    }

    public static boolean backFromWindowFull(Context context) {
        // Checks only the current player's flag, where the library looks up a full-screen view in
        // the activity's content.
        if (instance.currentPlayer == null || !instance.currentPlayer.isIfCurrentIsFullscreen()) return false;
        instance.currentPlayer.quitWindowFullscreen();
        return true;
    }
}
