/*
 * Keeps upload credentials in a process-wide singleton and builds Qiniu UploadManagers from them.
 * uploadManager picks the host, pins it as the only upload host and chooses HTTPS by the URL's
 * scheme; upload runs one put and turns its result into the listener's success or failure.
 * qinIuUpLoad joins the two with the bean set through setQinIuBean.
 */
package com.dalratix.qiniu;

import android.net.Uri;
import android.text.TextUtils;

import com.dalratix.library_http.RetrofitFactory;
import com.qiniu.android.collect.Config;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Qiniu form uploads. The upload host is the bean's uploadurl when the server gave one, otherwise
 * the server named by the system property "motorke.server".
 */
public class QinIuUtils {

    private static final QinIuUtils instance = new QinIuUtils();
    private QinIuBean qinIuBean;

    public static QinIuUtils getInstance() {
        return instance;
    }

    public QinIuBean getQinIuBean() {
        return qinIuBean;
    }

    public void setQinIuBean(QinIuBean qinIuBean) {
        this.qinIuBean = qinIuBean;
    }

    public static String getStringDate() {
        // Eight digits, year then month then day, in the device's default time zone.
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
    }

    static UploadManager uploadManager(QinIuBean bean) {
        // Without a bean or its uploadurl, the system property named by
        // RetrofitFactory.SERVER_SETTING must be set, or parsing a null URL fails.
        String url = bean != null && !TextUtils.isEmpty(bean.getUploadurl()) ? bean.getUploadurl() : System.getProperty(RetrofitFactory.SERVER_SETTING);
        Uri uri = Uri.parse(url);
        String host = uri.getPort() > 0 ? uri.getHost() + ":" + uri.getPort() : uri.getHost();
        // upload statistics would go to Qiniu's own log host
        Config.isRecord = false;
        Configuration configuration = new Configuration.Builder()
                .zone(new FixedZone(new String[]{host}))
                .useHttps("https".equals(uri.getScheme()))
                .build();
        return new UploadManager(configuration);
    }

    static void upload(UploadManager manager, String path, String key, String token, UploadOptions options, QinIuUpLoadListener listener) {
        manager.put(path, key, token, (resultKey, info, response) -> {
            if (info.isOK()) {
                // Reports the key that was asked for, not the one the server echoes back.
                listener.upLoadSuccess(key);
            } else {
                listener.upLoadFail(info.error);
            }
        }, options);
    }

    public static void qinIuUpLoad(String path, String key, String token, QinIuUpLoadListener listener) {
        upload(uploadManager(getInstance().qinIuBean), path, key, token, null, listener);
    }
}
