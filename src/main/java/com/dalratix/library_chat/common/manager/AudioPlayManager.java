/*
 * One shared instance holds at most one MediaPlayer, together with the listener and uri it serves.
 * startPlay first stops whatever is playing, so the earlier listener gets onStop before the new
 * one gets onStart. Completion and stop both release the player and clear all three fields before
 * calling back, so a callback can start a new playback at once.
 */
package com.dalratix.library_chat.common.manager;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * Plays one voice message at a time through MediaPlayer and tells its listener when it starts,
 * is stopped or completes.
 */
public class AudioPlayManager {
    private static final AudioPlayManager instance = new AudioPlayManager();
    private MediaPlayer mediaPlayer;
    private IAudioPlayListener playListener;
    private String playingUri;

    public static AudioPlayManager getInstance() {
        return instance;
    }

    public void startPlay(Context context, String uri, IAudioPlayListener listener) {
        // Ends the previous playback first; without this the old player would keep its resources
        // and the old listener would never hear onStop.
        stopPlay();
        playListener = listener;
        playingUri = uri;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnCompletionListener(mp -> {
            // Listener and uri are copied before release clears them, so onComplete still receives
            // the finished uri.
            IAudioPlayListener done = playListener;
            String doneUri = playingUri;
            release();
            if (done != null)
                done.onComplete(doneUri);
        });
        try {
            mediaPlayer.setDataSource(uri);
            // prepare is synchronous, so the calling thread waits until the source is ready; any
            // failure falls to the catch.
            mediaPlayer.prepare();
            mediaPlayer.start();
            if (playListener != null)
                playListener.onStart(uri);
        } catch (Exception e) {
            // Because the listener and uri are already set, stopPlay releases the player and
            // reports onStop for this uri.
            stopPlay();
        }
    }

    public void stopPlay() {
        IAudioPlayListener stopped = playListener;
        String stoppedUri = playingUri;
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException ignored) {
            }
        }
        release();
        // Nothing is reported when no playback was set up, for example on a second stopPlay in a
        // row.
        if (stopped != null && stoppedUri != null)
            stopped.onStop(stoppedUri);
    }

    private void release() {
        if (mediaPlayer != null)
            mediaPlayer.release();
        mediaPlayer = null;
        playListener = null;
        playingUri = null;
    }

    public void setPlayListener(IAudioPlayListener listener) {
        playListener = listener;
    }

    /**
     * The file that is playing, or null.
     */
    public String getPlayingUri() {
        return playingUri;
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /**
     * True unless a call holds the audio.
     */
    public boolean isInNormalMode(Context context) {
        return ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getMode() == AudioManager.MODE_NORMAL;
    }

    public boolean isInVOIPMode(Context context) {
        return ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getMode() == AudioManager.MODE_IN_COMMUNICATION;
    }

    public interface IAudioPlayListener {
        void onStart(String uri);

        void onStop(String uri);

        void onComplete(String uri);
    }
}
