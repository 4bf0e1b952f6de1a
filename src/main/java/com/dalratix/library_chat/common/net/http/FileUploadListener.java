package com.dalratix.library_chat.common.net.http;

/**
 * @描述 上传文件监听
 */
public interface FileUploadListener {
    /**
     * 上传成功
     */
    void onUpLoadSuccess(String url);

    /**
     * 上传进度
     */
    void onProgress(int pro);

    /**
     * 上传失败
     */
    void onUpLoadFail(Throwable throwable);
}
