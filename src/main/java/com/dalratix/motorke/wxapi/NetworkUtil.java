package com.dalratix.motorke.wxapi;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * Calls WeChat's web API. "https://api.weixin.qq.com/" is replaced by the system property
 * motorke.wechat.api when it is set.
 */
public class NetworkUtil {

    private static final String WX_API = "https://api.weixin.qq.com/";

    /**
     * GETs the url on a background thread and posts the body to the handler as message `what`,
     * with the JSON under "result".
     */
    public static void sendWxAPI(Handler handler, String url, int what) {
        new Thread(() -> {
            String api = System.getProperty("motorke.wechat.api");
            String target = api != null && url.startsWith(WX_API) ? api + url.substring(WX_API.length()) : url;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
                try (InputStream in = connection.getInputStream()) {
                    Bundle data = new Bundle();
                    data.putString("result", new Scanner(in, "UTF-8").useDelimiter("\\A").next());
                    Message message = handler.obtainMessage(what);
                    message.setData(data);
                    handler.sendMessage(message);
                } finally {
                    connection.disconnect();
                }
            } catch (IOException e) {
                android.util.Log.e("NetworkUtil", target, e);
                Bundle data = new Bundle();
                data.putString("result", "");
                Message message = handler.obtainMessage(what);
                message.setData(data);
                handler.sendMessage(message);
            }
        }).start();
    }

    /**
     * The charset that the string survives a round trip through.
     */
    public static String getCode(String str) {
        for (String encode : new String[]{"UTF-8", "GBK", "ISO-8859-1"}) {
            try {
                if (str.equals(new String(str.getBytes(encode), encode))) return encode;
            } catch (java.io.UnsupportedEncodingException ignored) {
            }
        }
        return "UTF-8";
    }
}
