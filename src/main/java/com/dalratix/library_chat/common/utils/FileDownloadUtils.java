/*
 * Streams an HTTP GET body to a file through one shared OkHttpClient, reporting percent progress,
 * completion and failure to a listener keyed by a message id. Both public methods share download
 * and differ only in the Handler: when present it moves each report onto the main thread, and when
 * null each report runs on OkHttp's callback thread.
 */
package com.dalratix.library_chat.common.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a URL into a file. downloadPhoto reports on the download thread (and stays silent on
 * failure); fileDown reports on the main thread.
 */
public class FileDownloadUtils {
    private static final OkHttpClient client = new OkHttpClient();

    public static void downloadPhoto(String url, String filePath, DownListener listener) {
        // Adapts the simpler listener: msgId is fixed at 0 and failures are dropped.
        download(url, filePath, new DownFileListener() {
            @Override
            public void loadSuccess(long msgId) {
                listener.loadSuccess();
            }

            @Override
            public void loadProgress(int progress, long msgId) {
                listener.loadProgress(progress);
            }

            @Override
            public void fail(String error, long msgId) {
            }
        }, 0, null);
    }

    public static void fileDown(String url, String filePath, long msgId, DownFileListener listener) {
        download(url, filePath, listener, msgId, new Handler(Looper.getMainLooper()));
    }

    private static void download(String url, String filePath, DownFileListener listener, long msgId, Handler handler) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                post(handler, () -> listener.fail(e.getMessage(), msgId));
            }

            @Override
            public void onResponse(Call call, Response response) {
                File file = new File(filePath);
                // Closing the input stream in try-with-resources also releases the response body.
                try (InputStream in = response.body().byteStream()) {
                    // A non-success status is checked before anything is written and takes the
                    // same failure path.
                    if (!response.isSuccessful())
                        throw new IOException("HTTP " + response.code());
                    file.getParentFile().mkdirs();
                    // contentLength is -1 when the server sends no length; progress then stays 0
                    // until success.
                    long total = response.body().contentLength();
                    long done = 0;
                    int last = -1;
                    byte[] buffer = new byte[8192];
                    try (OutputStream out = new FileOutputStream(file)) {
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            done += read;
                            // Example: with total 20,000, the first 8,192-byte read gives 40 and
                            // the second 81; a report is posted only when the percent changes, so
                            // at most 101 progress reports go out.
                            int progress = total > 0 ? (int) (done * 100 / total) : 0;
                            if (progress != last) {
                                last = progress;
                                post(handler, () -> listener.loadProgress(progress, msgId));
                            }
                        }
                    }
                    post(handler, () -> listener.loadSuccess(msgId));
                } catch (IOException e) {
                    // Removes any partial file, so a failed download leaves nothing at filePath.
                    file.delete();
                    post(handler, () -> listener.fail(e.getMessage(), msgId));
                }
            }
        });
    }

    private static void post(Handler handler, Runnable runnable) {
        // Without a handler, the runnable runs at once on the current thread.
        if (handler == null)
            runnable.run();
        else
            handler.post(runnable);
    }

    public interface DownListener {
        void loadSuccess();

        void loadProgress(int progress);
    }

    public interface DownFileListener {
        void loadSuccess(long msgId);

        void loadProgress(int progress, long msgId);

        void fail(String error, long msgId);
    }
}
