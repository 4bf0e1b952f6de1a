/*
 * Wraps an in-memory byte array as an OkHttp request body whose MIME type is guessed from a file's
 * name, and reports upload progress while the bytes are written. The constructor builds a plain
 * RequestBody only to supply contentType and contentLength. writeTo then copies content itself to
 * the sink in 1024-byte chunks and calls the observer's onProgress along the way.
 */
package com.dalratix.library_chat.common.net.http;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.FileNameMap;
import java.net.URLConnection;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.BufferedSink;

/**
 * @描述 分段上传文件请求体
 */
public class CutFileRequestBody extends RequestBody {

    private RequestBody mRequestBody;
    private FileUploadObserver<ResponseBody> fileUploadObserver;
    private int mEachBufferSize = 1024;
    private String type;
    private byte[] content;
    private int piece;

    public CutFileRequestBody(byte[] content, File file, FileUploadObserver<ResponseBody> fileUploadObserver) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        // 根据文件路径获取对应文件类型
        type = fileNameMap.getContentTypeFor(file.getAbsolutePath());
        // getContentTypeFor returns null for file names it does not recognise, so
        // application/octet-stream is the fallback.
        if (type == null)
            type = "application/octet-stream";
        mRequestBody = RequestBody.create(MediaType.parse(type), content);
        this.content = content;
        this.fileUploadObserver = fileUploadObserver;
    }


    @Override
    public MediaType contentType() {
        return mRequestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return mRequestBody.contentLength(); // 文件总字节数
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long currentProgress = 0;
        long currentRemaining = 0;
        int progress = 0;

        byte[] buffer = new byte[mEachBufferSize];
        InputStream in = new ByteArrayInputStream(content);
        try {
            int readLenght;
            while ((readLenght = in.read(buffer)) != -1) {
                currentRemaining += readLenght;
                // Example for 3000 bytes: the first read of 1024 gives 1024/3000*100 = 34.1, which
                // is cast to 34. Progress reaches 100 only after the last bytes are read. Empty
                // content ends the loop at once, so no progress callback fires.
                progress = (int) (currentRemaining / (float) content.length * 100);
                // 进度变化超过1或上传完成时才回调
                if (progress - currentProgress > 1 || progress == 100) {
                    currentProgress = progress;
                    fileUploadObserver.onProgress(progress);
                }
                sink.write(buffer, 0, readLenght);
            }
        } finally {
            sink.flush();
            in.close();
        }

    }
}
