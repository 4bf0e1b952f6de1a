/*
 * One shared instance owns at most one MediaRecorder, started by startRecord, which first destroys
 * any earlier recording. stopRecord is called when the button is released, and also by a
 * main-looper timeout posted for the maximum duration; willCancelRecord discards the recording
 * instead. Each path runs finish, which removes the timeout, stops, releases and clears the
 * recorder, so later calls find recorder null and return.
 */
package com.dalratix.library_chat.common.manager;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.dalratix.library_chat.common.message.Conversation;
import com.dalratix.library_chat.common.utils.ChatConstants;

import java.io.File;

/**
 * Records a voice message (AMR) with MediaRecorder while the talk button is held. Released, a
 * recording of at least one second goes to the send listener; one that reaches the maximum
 * duration is sent at once; a cancelled one is deleted.
 */
public class AudioRecordManager {
    private static final AudioRecordManager instance = new AudioRecordManager();
    private static final int MAX_DURATION = 60;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaRecorder recorder;
    private String path;
    private long startTime;
    private View rootView;
    private SendListener sendListener;
    private final Runnable timeout = this::stopRecord;

    public static AudioRecordManager getInstance() {
        return instance;
    }

    public int getMaxVoiceDuration() {
        return MAX_DURATION;
    }

    public void setSendListener(SendListener sendListener) {
        this.sendListener = sendListener;
    }

    public void startRecord(View rootView, Conversation.ConversationType conversationType, String targetId) {
        destroyRecord();
        this.rootView = rootView;
        // Each conversation gets its own folder: type 1 and target 42 give 1_42/<millis>.amr
        // inside the voice cache path.
        File file = new File(ChatConstants.VIOCE_CACHE_PATH, conversationType.getValue() + "_" + targetId + File.separator + System.currentTimeMillis() + ".amr");
        // mkdirs creates the per-conversation folder when it is missing.
        file.getParentFile().mkdirs();
        path = file.getAbsolutePath();
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(path);
            recorder.setMaxDuration(MAX_DURATION * 1000);
            recorder.prepare();
            recorder.start();
            startTime = System.currentTimeMillis();
            // The timeout matches setMaxDuration at 60 × 1000 ms, so a button still held is ended
            // and sent at sixty seconds.
            handler.postDelayed(timeout, MAX_DURATION * 1000);
        } catch (Exception e) {
            destroyRecord();
        }
    }

    /**
     * Ends the recording and sends it, unless it lasted under a second.
     */
    public void stopRecord() {
        if (recorder == null)
            return;
        // Seconds are truncated to whole numbers: 1999 ms gives 1, while 999 ms gives 0 and is
        // thrown away as too short.
        int length = (int) ((System.currentTimeMillis() - startTime) / 1000);
        String recorded = path;
        boolean stopped = finish();
        // A recording that failed to stop is also deleted and gets the same short-time toast.
        if (!stopped || length < 1) {
            new File(recorded).delete();
            if (rootView != null)
                Toast.makeText(rootView.getContext(), "说话时间太短", Toast.LENGTH_SHORT).show();
        } else if (sendListener != null) {
            sendListener.onSend(length, recorded);
        }
    }

    public void willCancelRecord() {
        if (recorder == null)
            return;
        String recorded = path;
        finish();
        // Cancel never calls the send listener, whatever the length.
        new File(recorded).delete();
    }

    public void destroyRecord() {
        if (recorder != null)
            willCancelRecord();
        // rootView is cleared even when nothing was recording.
        rootView = null;
    }

    private boolean finish() {
        handler.removeCallbacks(timeout);
        boolean stopped = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            stopped = false;
        }
        recorder.release();
        recorder = null;
        return stopped;
    }

    public interface SendListener {
        void onSend(int length, String path);
    }
}
