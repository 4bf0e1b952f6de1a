/*
 * Uploads paths one at a time through a single UploadManager: each success appends its key and
 * starts the path at index keys.size(), and once keys matches paths the listener gets them in path
 * order. A failure stops the chain. onDestroy sets a flag that the UploadOptions cancellation
 * signal reads, once this object observes a Lifecycle.
 */
package com.dalratix.qiniu;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Uploads local files one after another and reports their keys in the same order. Observing a
 * lifecycle cancels the remaining uploads when it is destroyed.
 */
public class SingleUploadFils implements LifecycleObserver {

    private final List<String> paths;
    private final QinIuBean qinIuBean;
    private final ArrayList<String> keys = new ArrayList<>();
    private SingleUploadListener listener;
    private boolean cancelled;

    public SingleUploadFils(List<String> paths, QinIuBean qinIuBean) {
        this.paths = paths;
        this.qinIuBean = qinIuBean;
    }

    public void setQinIuUpLoadListener(SingleUploadListener listener) {
        this.listener = listener;
    }

    public void startUpload() {
        // Restarts from the first path; cancelled is not reset.
        keys.clear();
        uploadNext(QinIuUtils.uploadManager(qinIuBean), new UploadOptions(null, null, false, null, () -> cancelled));
    }

    private void uploadNext(UploadManager manager, UploadOptions options) {
        // Also true at once for an empty list, which reports an empty key list; the listener must
        // be set before startUpload.
        if (keys.size() == paths.size()) {
            listener.uploadSuccess(keys);
            return;
        }
        // Millis and index are joined without a separator, e.g. 123456 and 2 give an ending of
        // "1234562"; the index separates files started in the same millisecond.
        String key = "caipiao/" + QinIuUtils.getStringDate() + "/" + System.currentTimeMillis() + keys.size();
        QinIuUtils.upload(manager, paths.get(keys.size()), key, qinIuBean.getToken(), options, new QinIuUpLoadListener() {
            @Override
            public void upLoadSuccess(String key) {
                keys.add(key);
                uploadNext(manager, options);
            }

            @Override
            public void upLoadFail(String errorMessage) {
                // A failure caused by cancelling is not reported.
                if (!cancelled) listener.uploadFail(errorMessage);
            }
        });
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        cancelled = true;
    }

    public interface SingleUploadListener {

        void uploadSuccess(ArrayList<String> keys);

        void uploadFail(String message);
    }
}
