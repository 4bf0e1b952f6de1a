/*
 * Declares the chat HTTP endpoints for Retrofit, each returning an RxJava Observable of
 * BaseResponse that BaseObserver can consume. The message endpoints authenticate through four
 * headers (App-Key, Nonce, Timestamp, Signature), and all of them except getUserToken also send
 * UserId and Token headers. Form-encoded calls send their ids as form fields, the unread and
 * unacked queries send no body at all, and the upload calls post a RequestBody built by the
 * caller. No request is made until a returned Observable is subscribed.
 */
package com.dalratix.library_chat.common.net.http;

import com.dalratix.library_chat.common.net.bean.Message;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ApiService {

    /**
     * The only call with the signing headers but no UserId or Token header; userId travels as a
     * form field instead, and data is typed as a String.
     */
    @FormUrlEncoded
    @POST("user/getToken")
    Observable<BaseResponse<String>> getUserToken(@Header("App-Key") String appKey, @Header("Nonce") String nonse,
                                                  @Header("Timestamp") String timestamp, @Header("Signature") String signature,
                                                  @Field("userId") String userId);

    /**
     * msgIds is sent as one form field, so any list of ids must already be packed into that single
     * string; the Java parameter name status does not change the form key.
     */
    @FormUrlEncoded
    @POST("message/getPrivateMsgStatus")
    Observable<BaseResponse<List<Message.PrivateMessageBean>>> getPrivateMsgStatus(@Header("App-Key") String appKey, @Header("Nonce") String nonse,
                                                                                       @Header("Timestamp") String timestamp, @Header("Signature") String signature,
                                                                                       @Header("UserId") String userId, @Header("Token") String token,
                                                                                       @Field("msgIds")String status);


    /**
     * Same headers as the private variant, plus a groupId form field alongside the ids.
     */
    @FormUrlEncoded
    @POST("message/getGroupMsgStatus")
    Observable<BaseResponse<List<Message.GroupMessageBean>>> getGroupMsgStatus(@Header("App-Key") String appKey, @Header("Nonce") String nonse,
                                                                                   @Header("Timestamp") String timestamp, @Header("Signature") String signature,
                                                                                   @Header("UserId") String userId, @Header("Token") String token,
                                                                                   @Field("msgIds") String msgIds,@Field("groupId") String groupId);

    @FormUrlEncoded
    @POST("message/signPrivateMsg")
    Observable<BaseResponse<Object>> signPrivateMsg(@Header("App-Key") String appKey, @Header("Nonce") String nonse,
                                                              @Header("Timestamp") String timestamp, @Header("Signature") String signature,
                                                              @Header("UserId") String userId, @Header("Token") String token,
                                                              @Field("msgIds") String msgIds);

    /**
     * Takes a single msgId form field, unlike the msgIds of signPrivateMsg, plus the groupId.
     */
    @FormUrlEncoded
    @POST("message/signGroupMsg")
    Observable<BaseResponse<Object>> signGroupMsg(@Header("App-Key") String appKey, @Header("Nonce") String nonse,
                                                         @Header("Timestamp") String timestamp, @Header("Signature") String signature,
                                                         @Header("UserId") String userId, @Header("Token") String token,
                                                         @Field("msgId") String msgId,@Field("groupId") String groupId);

    @FormUrlEncoded
    @POST("message/ackPrivateMsg")
    Observable<BaseResponse<Object>> ackPrivateMsg(@Header("App-Key") String appKey, @Header("Nonce") String nonse,
                                                               @Header("Timestamp") String timestamp, @Header("Signature") String signature,
                                                               @Header("UserId") String userId, @Header("Token") String token,
                                                               @Field("msgIds") String msgIds);

    /**
     * The Java parameter is named msgIds, but the form key actually sent is groupMsgId, since
     * Retrofit uses only the annotation value.
     */
    @FormUrlEncoded
    @POST("message/ackGroupMsgByBatch")
    Observable<BaseResponse<Object>> ackGroupMsg(@Header("App-Key") String appKey, @Header("Nonce") String nonse,
                                                               @Header("Timestamp") String timestamp, @Header("Signature") String signature,
                                                               @Header("UserId") String userId, @Header("Token") String token,
                                                               @Field("groupMsgId") String msgIds);


    @POST("message/getUnReadMsg")
    Observable<BaseResponse<String>> getUnReadMsg(@Header("App-Key") String appKey, @Header("Nonce") String nonse,
                                                      @Header("Timestamp") String timestamp, @Header("Signature") String signature,
                                                      @Header("UserId") String userId, @Header("Token") String token);

    /**
     * Same header-only POST, but the response data is typed as a Message rather than a String.
     */
    @POST("message/getUnAckMsg")
    Observable<BaseResponse<Message>> getUnAckMsg(@Header("App-Key") String appKey, @Header("Nonce") String nonse,
                                                                  @Header("Timestamp") String timestamp, @Header("Signature") String signature,
                                                                  @Header("UserId") String userId, @Header("Token") String token);

    /**
     * Upload calls carry no annotated headers; anything else the server needs must travel inside
     * the caller-built RequestBody.
     */
    @POST("chunkUploadCheck")
    Observable<BaseResponse<Object>> chunkUploadCheck(@Body RequestBody body);

    /**
     * The response data is typed as a string-to-string map.
     */
    @POST("Complete")
    Observable<BaseResponse<HashMap<String,String>>> Complete(@Body RequestBody body);


    @POST("uploadFileChunk")
    Observable<BaseResponse<Object>> fileUpload(@Body RequestBody body);

    /**
     * Overloads fileUpload. The leading slash makes Retrofit resolve this path from the host root,
     * dropping any path segment of the base URL, and the token is substituted into the URL path,
     * encoded by default.
     */
    @POST("/{token}")
    Observable<BaseResponse<HashMap<String, String>>> fileUpload(@Body RequestBody body, @Path("token") String token);




}
