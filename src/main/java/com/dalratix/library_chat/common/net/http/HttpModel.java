/*
 * Retrofit services are built for two hosts. Message-state calls sign every request with the app
 * key, a fresh nonce, the current time, the user id and the IM token, while file calls send
 * multipart forms. A whole file goes through uploadFile; chunked upload runs chunkUploadCheck per
 * piece, uploadPartFile for each missing piece, then complete to join them. Upload results reach a
 * FileUploadListener through upload, other results an HttpCallBack through request. All
 * configuration is read from ChatConfig at call time.
 */
package com.dalratix.library_chat.common.net.http;

import androidx.lifecycle.LifecycleOwner;

import com.dalratix.library_chat.ChatConfig;
import com.dalratix.library_chat.common.manager.FileUploadManager;
import com.dalratix.library_chat.common.net.bean.Message;
import com.dalratix.library_http.HttpCallBack;
import com.dalratix.library_http.RetrofitFactory;
import com.dalratix.library_http.RxSchedulers;

import io.reactivex.Observable;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The message-state API (signServer) and the chat file upload (fileServer). Replies are
 * BaseResponse: status 200 goes to onSuccess, any other status to onFail. A null callback is
 * allowed where the caller does not wait for the result. An upload answers data {"url":..}.
 */
public class HttpModel {

    /**
     * A new Retrofit and service are built on every call, so nothing is cached between requests;
     * Retrofit requires baseUrl to end with a slash and throws IllegalArgumentException otherwise.
     */
    private static ApiService service(String baseUrl) {
        return new Retrofit.Builder().baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(ApiService.class);
    }

    private static ApiService sign() {
        return service(RetrofitFactory.SIGN_API_URL);
    }

    private static ApiService file() {
        // fileServer is read per call, so a config update takes effect on the next upload.
        return service(ChatConfig.getChatConfig().getConfigBean().getFileServer());
    }

    private static <T> void request(Observable<BaseResponse<T>> observable, HttpCallBack<T> callBack) {
        // The subscriber holds no LifecycleOwner, so unlike ChatRequest these replies are
        // delivered whatever the state of the calling page.
        observable.compose(RxSchedulers.io_main()).subscribe(new BaseObserver<T>() {
            @Override
            public void onSuccess(T data) {
                if (callBack != null)
                    callBack.onSuccess(data);
            }

            @Override
            public void onFail(int code, String message) {
                if (callBack != null)
                    callBack.onFail(code, message);
            }
        });
    }

    private static String appKey() {
        return ChatConfig.getChatConfig().getConfigBean().getApp_key();
    }

    private static String nonce() {
        // A random UUID per request, so two calls made in the same millisecond still differ.
        return UUID.randomUUID().toString();
    }

    private static String time() {
        return String.valueOf(System.currentTimeMillis());
    }

    private static String userId() {
        return ChatConfig.getChatConfig().getId();
    }

    private static String token() {
        // The IM token, distinct from the chat token that uploadFile sends.
        return ChatConfig.getChatConfig().getImToken();
    }

    public static void getUnAckMsg(LifecycleOwner owner, HttpCallBack<Message> callBack) {
        request(sign().getUnAckMsg(appKey(), nonce(), time(), "", userId(), token()), callBack);
    }

    public static void ackPrivateMsg(String msgIds, HttpCallBack<Object> callBack) {
        request(sign().ackPrivateMsg(appKey(), nonce(), time(), "", userId(), token(), msgIds), callBack);
    }

    /**
     * groupMsgIds: "groupId_lastMsgId" pairs joined by commas.
     */
    public static void ackGroupMsg(String groupMsgIds, HttpCallBack<Object> callBack) {
        request(sign().ackGroupMsg(appKey(), nonce(), time(), "", userId(), token(), groupMsgIds), callBack);
    }

    public static void signPrivateMsg(String msgIds, HttpCallBack<Object> callBack) {
        request(sign().signPrivateMsg(appKey(), nonce(), time(), "", userId(), token(), msgIds), callBack);
    }

    public static void signGroupMsg(String msgId, String groupId, HttpCallBack<Object> callBack) {
        request(sign().signGroupMsg(appKey(), nonce(), time(), "", userId(), token(), msgId, groupId), callBack);
    }

    public static void getPrivateMsgStatus(String msgIds, HttpCallBack<List<Message.PrivateMessageBean>> callBack) {
        request(sign().getPrivateMsgStatus(appKey(), nonce(), time(), "", userId(), token(), msgIds), callBack);
    }

    public static void getGroupMsgStatus(String msgIds, String groupId, HttpCallBack<List<Message.GroupMessageBean>> callBack) {
        request(sign().getGroupMsgStatus(appKey(), nonce(), time(), "", userId(), token(), msgIds, groupId), callBack);
    }

    /**
     * Uploads the whole file under fileName; the listener gets the file's URL.
     */
    public static void uploadFile(String filePath, String fileName, FileUploadListener listener) {
        File source = new File(filePath);
        // The file is read on the calling thread; an unreadable file, or any error building the
        // form, reaches onUpLoadFail synchronously before any network call.
        try {
            // The whole file is read into memory as one piece starting at offset 0.
            MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("fileName", fileName)
                    .addFormDataPart("file", fileName, piece(source, 0, (int) source.length(), listener))
                    .build();
            // A status other than 200 becomes an exception inside map, so it arrives at
            // onUpLoadFail with the server's msg rather than at onUpLoadSuccess.
            upload(file().fileUpload(body, ChatConfig.getChatConfig().getToken()).map(response -> {
                if (response.getStatus() != 200)
                    throw new IllegalStateException(response.getMsg());
                return response.getData().get("url");
            }), listener);
        } catch (Exception e) {
            listener.onUpLoadFail(e);
        }
    }

    /**
     * Asks whether piece chunk of fileName is still needed: status 200 yes, 203 already there.
     */
    public static void chunkUploadCheck(String filePath, String fileName, int chunk, HttpCallBack<Object> callBack) {
        // size is the whole file's length, not the piece's.
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("fileName", fileName)
                .addFormDataPart("chunk", String.valueOf(chunk))
                .addFormDataPart("size", String.valueOf(new File(filePath).length()))
                .build();
        request(file().chunkUploadCheck(body), callBack);
    }

    /**
     * Uploads piece chunk (FileUploadManager.pieceLength bytes) of the file.
     */
    public static void uploadPartFile(int chunk, String filePath, String fileName, FileUploadListener listener) {
        File source = new File(filePath);
        try {
            // The cast to long before multiplying keeps large chunk numbers from overflowing int.
            // Example with a piece length of 1,048,576 and a 2,500,000-byte file: chunk 2 starts
            // at 2,097,152 and carries the remaining 402,848 bytes, so only the last piece is
            // short. A chunk past the end gives a negative length, whose array allocation fails
            // into onUpLoadFail.
            long start = (long) chunk * FileUploadManager.pieceLength;
            MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("fileName", fileName)
                    .addFormDataPart("chunk", String.valueOf(chunk))
                    .addFormDataPart("file", fileName, piece(source, start, (int) Math.min(FileUploadManager.pieceLength, source.length() - start), listener))
                    .build();
            // This overload sends no token, unlike the one in uploadFile; success passes an empty
            // string instead of a URL.
            upload(file().fileUpload(body).map(response -> {
                if (response.getStatus() != 200)
                    throw new IllegalStateException(response.getMsg());
                return "";
            }), listener);
        } catch (Exception e) {
            listener.onUpLoadFail(e);
        }
    }

    /**
     * Joins the uploaded pieces; onSuccess gets the file's URL. Status 200500 means the pieces are lost.
     */
    public static void complete(String filePath, String fileName, int pieceLength, HttpCallBack<String> callBack) {
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("fileName", fileName)
                .addFormDataPart("chunkSize", String.valueOf(pieceLength))
                .addFormDataPart("size", String.valueOf(new File(filePath).length()))
                .build();
        // The reply is rewrapped so data is the url string, or null when the reply has no data,
        // while status and msg are kept for request's status check; setting the fields directly
        // works because this class shares BaseResponse's package.
        request(file().Complete(body).map(response -> {
            BaseResponse<String> result = new BaseResponse<>();
            result.status = response.getStatus();
            result.msg = response.getMsg();
            result.data = response.getData() == null ? null : response.getData().get("url");
            return result;
        }), callBack);
    }

    /**
     * Reads exactly length bytes from start; readFully throws EOFException if the file ends before
     * that, and the file is closed before the body is built.
     */
    private static CutFileRequestBody piece(File source, long start, int length, FileUploadListener listener) throws Exception {
        byte[] content = new byte[length];
        try (RandomAccessFile file = new RandomAccessFile(source, "r")) {
            file.seek(start);
            file.readFully(content);
        }
        return new CutFileRequestBody(content, source, new FileUploadObserver<ResponseBody>() {
            @Override
            public void onProgress(int progress) {
                listener.onProgress(progress);
            }
        });
    }

    private static void upload(Observable<String> observable, FileUploadListener listener) {
        // A successful value goes to onUpLoadSuccess, and any error, including the status
        // exceptions thrown in map, goes to onUpLoadFail.
        observable.compose(RxSchedulers.io_main()).subscribe(listener::onUpLoadSuccess, listener::onUpLoadFail);
    }
}
