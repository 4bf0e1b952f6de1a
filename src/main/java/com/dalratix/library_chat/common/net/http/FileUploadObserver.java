package com.dalratix.library_chat.common.net.http;

/**
 * Told how far an upload body of type T has been written.
 */
public abstract class FileUploadObserver<T> {

    public abstract void onProgress(int progress);
}
