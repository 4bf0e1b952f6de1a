/*
 * Builds the JSON command frames the chat client sends over its socket and turns each one into
 * encrypted text. Every builder fills a map with a numeric cmd, a flags value of 16, a sessionId
 * and a body, serializes it with the shared Gson instance, and passes the JSON to encodeStr.
 * encodeStr encrypts with Triple DES in ECB mode with PKCS5 padding and Base64-encodes the result;
 * decode runs the same steps in reverse. The private, secrecy and group builders read the app key
 * and sender id from ChatConfig when they run, so that config must be set up first. Any crypto
 * failure makes encodeStr or decode return null instead of throwing.
 */
package com.dalratix.library_chat.common.net.socket;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.vondear.rxtool.RxDeviceTool;
import com.dalratix.baselibrary.base.BaseApplication;
import com.dalratix.baselibrary.utils.LogUtils;
import com.dalratix.library_chat.ChatConfig;
import com.dalratix.library_chat.common.message.HandShakeMessage;
import com.dalratix.library_chat.common.utils.Base64Utils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

public class SocketModel {

    //心跳
    public static final int HEART_BEAT_CMD = 1;
    //第一次握手验证
    public static final int HAND_SHAKE_CMD = 2;
    //绑定用户id
    public static final int BIND_USER_CMD = 5;
    //发送私聊
    public static final int SEND_PRIVATE_CMD = 15;
    //发送--群聊
    public static final int SEND_GROUP_CMD = 21;

    static Gson gson = new Gson();

    /**
     * Desc: 心跳
     */
    public static String heartBeat() {
        LogUtils.i("WebSocketLib💓心跳heartBeat。。。。。。。。。。。。。。");
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", HEART_BEAT_CMD);
        map.put("flags", 16);
        map.put("sessionId", 6);
        map.put("body", null);
        return encodeStr(gson.toJson(map));
    }

    /**
     * Desc: 握手
     */
    public static String sendShake() {
        LogUtils.i("WebSocketLibsendShake。。。。。。。。。。。。。。");
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", HAND_SHAKE_CMD);
        map.put("flags", 16);
        // The sessionId is taken from HAND_SHAKE_CMD, so it is 2, the same value as the cmd.
        map.put("sessionId", HAND_SHAKE_CMD);
        // The device id comes from the Android ID of the application instance, so BaseApplication
        // must be initialised before a handshake is built.
        map.put("body", new HandShakeMessage(RxDeviceTool.getAndroidId(BaseApplication.getInstance()), "android", Build.VERSION.RELEASE, "1.0"));
        return encodeStr(gson.toJson(map));
    }

    /**
     * Desc: 登录
     */
    public static String bindUser(String appKey, String userId, String token) {
        LogUtils.i("WebSocketLib登录userId:" + userId);
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", BIND_USER_CMD);
        map.put("flags", 16);
        map.put("sessionId", 2);
        Map<String, String> map2 = new HashMap<>();
        // The outer userId joins app key and user id with an underscore, e.g. appKey "k1" and
        // userId "42" give "k1_42", while data below keeps the bare userId.
        map2.put("userId", appKey + "_" + userId);
        Map<Object, Object> data = new HashMap<>();
        data.put("appKey", appKey);
        data.put("token", token);
        data.put("userId", userId);
        // data is serialized to its own JSON string and stored as a string value, so the frame
        // carries JSON nested inside a string rather than a nested object.
        map2.put("data", gson.toJson(data));
        map.put("body", map2);
        return encodeStr(gson.toJson(map));
    }

    /**
     * Desc:  退出登录
     */
    public static String unbindUser(String userId, String token) {
        LogUtils.i("登录userId:" + userId);
        Map<String, Object> map = new HashMap<>();
        // cmd 6 has no named constant, and the body is an empty string rather than a map.
        map.put("cmd", 6);
        map.put("flags", 16);
        map.put("sessionId", 6);
        map.put("body", "");
        return encodeStr(gson.toJson(map));
    }

    /**
     * Desc: 发送单聊信息
     *
     * @param toUserId
     * @param msg
     * @param msgType
     * @param sendTime 发送时间
     */
    public static String sendPrivateChat(String toUserId, String msg, String msgType, long sendTime, String extra) {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", SEND_PRIVATE_CMD);
        map.put("flags", 16);
        map.put("sessionId", 2);
        Map<String, Object> map2 = new HashMap<>();
        Map<String, Object> data = new HashMap<>();
        // The app key and sender id are read from the global ChatConfig each time this is called,
        // not passed in.
        data.put("appKey", ChatConfig.getChatConfig().getConfigBean().getApp_key());
        data.put("toUserId", toUserId); //[String]接收人id
        data.put("fromUserId", ChatConfig.getChatConfig().getId()); //[String]发送人id
        data.put("msgType", msgType); //消息类型
        data.put("sendTime", sendTime); //[Number]发送时间
        data.put("msg", msg); //[String]发送内容
        // extra is added only when non-empty, so a null or empty extra leaves the key out of the
        // JSON entirely.
        if (!TextUtils.isEmpty(extra)) {
            data.put("extra", extra); //[String] 扩展字段
        }
        // The message fields are serialized first, so body.content is a string holding JSON,
        // encoded twice inside the final frame.
        map2.put("content", gson.toJson(data));
        map.put("body", map2);
        return encodeStr(gson.toJson(map));
    }

    /**
     * Desc: 发送消息秘书消息
     */
    public static String sendSecrecyChat(String toUserId, String msg, String msgType, String groupId, long sendTime, String extra) {
        Map<String, Object> map = new HashMap<>();
        // Same cmd and sessionId as sendPrivateChat; the payload differs only by the added groupId
        // field.
        map.put("cmd", SEND_PRIVATE_CMD);
        map.put("flags", 16);
        map.put("sessionId", 2);
        Map<String, Object> map2 = new HashMap<>();
        Map<String, Object> data = new HashMap<>();
        data.put("appKey", ChatConfig.getChatConfig().getConfigBean().getApp_key());
        data.put("toUserId", toUserId); //[String]接收人id
        data.put("fromUserId", ChatConfig.getChatConfig().getId()); //[String]发送人id
        data.put("msgType", msgType); //消息类型
        data.put("sendTime", sendTime); //[Number] 发送时间
        data.put("groupId", groupId);
        data.put("msg", msg); //[String]发送内容
        if (!TextUtils.isEmpty(extra)) {
            data.put("extra", extra); //[String] 扩展字段
        }
        map2.put("content", gson.toJson(data));
        map.put("body", map2);
        return encodeStr(gson.toJson(map));
    }


    /**
     * Desc: 发送群聊信息
     *
     * @param groupId
     * @param msg
     * @param msgType
     * @param sendTime 发送时间
     */
    public static String sendGroupChat(String groupId, String msg, String msgType, long sendTime, String notifiUserIds, String extra) {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", SEND_GROUP_CMD);
        map.put("flags", 16);
        map.put("sessionId", 4);
        Map<String, Object> data = new HashMap<>();
        data.put("appKey", ChatConfig.getChatConfig().getConfigBean().getApp_key()); //[String]app key
        data.put("groupId", groupId); //[String]群组ID
        data.put("fromUserId", ChatConfig.getChatConfig().getId()); //[String] 发送人id
        // Field names differ from the private payload: the type goes under contentType and the
        // text under content.
        data.put("contentType", msgType); //[String]消息类型
        // sendTime is sent as a string here, e.g. 1500 becomes "1500", while the private builders
        // send it as a number.
        data.put("sendTime", sendTime + ""); //[String]发送时间
        data.put("content", msg); //[String]发送内容
        if (!TextUtils.isEmpty(notifiUserIds)) {
            data.put("notifiUserIds", notifiUserIds); //[String] 接收人id
        }
        if (!TextUtils.isEmpty(extra)) {
            data.put("extra", extra); //[String] 扩展字段
        }
        // Unlike the private builders, body is the data JSON string itself, with no content
        // wrapper map.
        map.put("body", gson.toJson(data));
        return encodeStr(gson.toJson(map));
    }


    /**
     * Des:加密
     */
    public static String encodeStr(String mStr) {
        String mDesKey = "YOUR_24_BYTE_DESEDE_KEY_";
        LogUtils.i("WebSocketLib 发送数据前加密");
        try {
            // 生产密钥
            DESedeKeySpec spec = new DESedeKeySpec(mDesKey.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("desede");
            Key deskey = keyFactory.generateSecret(spec);

            // 进行加密操作
            Cipher cipher = Cipher.getInstance("desede/ECB/PKCS5Padding");
            // 初始化成加密模式
            cipher.init(Cipher.ENCRYPT_MODE, deskey);
            // 数据转换
            byte[] srcByte = mStr.getBytes("UTF-8");
            byte[] cipherByte = cipher.doFinal(srcByte);
            // NO_WRAP Base64 keeps the encrypted frame on one line.
            return Base64Utils.encode(cipherByte);
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        }
        // Reached only after a caught exception, so callers must handle a null frame.
        return null;
    }

    // 解密方法
    public static String decode(String ciphertext) {
        try {
            String mDesKey = "YOUR_24_BYTE_DESEDE_KEY_";
            //解密
            byte[] src = Base64Utils.decode(ciphertext);
            DESedeKeySpec spec = new DESedeKeySpec(mDesKey.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("desede");
            Key deskey = keyFactory.generateSecret(spec);
            Cipher cipher = Cipher.getInstance("desede/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, deskey);
            byte[] ret = cipher.doFinal(src);
            return new String(ret, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
