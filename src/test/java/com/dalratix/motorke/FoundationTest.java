/*
 * Robolectric tests that run the app's HTTP, database and Qiniu upload code against the server
 * from ServerTest. Each test starts with a signed-in user, starts an asynchronous call, waits with
 * waitFor until its callback has recorded something, then checks what arrived.
 */
package com.dalratix.motorke;

import com.dalratix.library_chat.bean.ImConfigBean;
import com.dalratix.library_datebase.ManagerFactory;
import com.dalratix.library_datebase.manager.SearchHistoryManager;
import com.dalratix.library_datebase.model.SearchHistory;
import com.dalratix.motorke.common.http.HttpCallBack;
import com.dalratix.motorke.common.http.HttpRequest;
import com.dalratix.motorke.common.model.QiNiuYunBean;
import com.dalratix.motorke.common.model.UserInfo;
import com.dalratix.motorke.common.utils.GsonUtils;
import com.dalratix.qiniu.QinIuBean;
import com.dalratix.qiniu.QinIuUpLoadListener;
import com.dalratix.qiniu.QinIuUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FoundationTest extends ServerTest {

    /** What a callback was handed: data, or a code and message. */
    static class Result<T> extends HttpCallBack<T> {
        T data;
        /**
         * Null until a callback runs; onSuccess sets it to 1, so waiting on code alone covers both
         * outcomes.
         */
        Integer code;
        String msg;

        @Override
        public void onSuccess(T t) {
            data = t;
            code = 1;
        }

        @Override
        public void onFail(int c, String m) {
            code = c;
            msg = m;
        }
    }

    @Before
    public void signIn() {
        // A user with a token is set before each test; the refusal test replaces it with an empty
        // user to get a 401.
        UserInfo.setUserInfo(GsonUtils.fromJson("{\"token\":\"tk-1001\",\"user_id\":1001}", UserInfo.class));
    }

    @Test
    public void applicationStartsWithTheDatabaseOpen() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MotorApplication);
        SearchHistoryManager history = ManagerFactory.getInstance().getSearchHistoryManager();
        history.saveOrUpdate(new SearchHistory("川崎", 1));
        // Reading back the saved title shows the database was opened with the application.
        assertEquals("川崎", history.queryAllByType(1).get(0).getTitle());
    }

    @Test
    public void httpRequestHandsOnTheServersData() throws Exception {
        Result<ImConfigBean> r = new Result<>();
        HttpRequest.getConfig(this, r);
        waitFor(() -> r.code != null);
        // The config is expected to name the test server's own address as the relationship server.
        assertEquals(server.base(), r.data.getRelationshipServer());
        assertTrue(r.data.getWsServer().startsWith("ws://127.0.0.1:"));
    }

    @Test
    public void aRefusalReachesOnFailWithItsCodeAndMessage() throws Exception {
        UserInfo.setUserInfo(new UserInfo());
        Result<QiNiuYunBean> r = new Result<>();
        HttpRequest.getQiNiuYunBean(this, r);
        waitFor(() -> r.code != null);
        // With no token the server answers 401, and that code and message reach onFail unchanged.
        assertEquals(401, (int) r.code);
        assertEquals("请先登录", r.msg);
    }

    @Test
    public void aTransportFailureReachesOnFail() throws Exception {
        // Port 1 on the local host, where nothing is expected to listen, so the request fails
        // before any reply.
        System.setProperty("motorke.server", "http://127.0.0.1:1/");
        try {
            Result<ImConfigBean> r = new Result<>();
            HttpRequest.getConfig(this, r);
            waitFor(() -> r.code != null);
            assertEquals(HttpRequest.NET_ERROR, (int) r.code);
        } finally {
            // Restored even when the assertion fails, so later tests still reach the test server.
            System.setProperty("motorke.server", server.base());
        }
    }

    @Test
    public void anUploadLandsOnTheServerAndIsServedBack() throws Exception {
        Result<QiNiuYunBean> token = new Result<>();
        HttpRequest.getQiNiuYunBean(this, token);
        waitFor(() -> token.code != null);
        // No uploadurl is given, so QinIuUtils takes its upload host from the motorke.server
        // property.
        QinIuUtils.getInstance().setQinIuBean(new QinIuBean(token.data.getToken(), token.data.getCdn()));
        File file = File.createTempFile("avatar", ".jpg");
        // Contents need not be a real image; only the bytes are compared.
        byte[] bytes = "not really a jpeg".getBytes("UTF-8");
        Files.write(file.toPath(), bytes);
        String[] key = new String[1];
        QinIuUtils.qinIuUpLoad(file.getPath(), "avatar/1001.jpg", token.data.getToken(), new QinIuUpLoadListener() {
            @Override
            public void upLoadSuccess(String k) {
                key[0] = k;
            }

            @Override
            public void upLoadFail(String errorMessage) {
                // A failure also fills key[0], so waitFor ends and the assertion shows the error.
                key[0] = "failed: " + errorMessage;
            }
        });
        waitFor(() -> key[0] != null);
        assertEquals("avatar/1001.jpg", key[0]);
        // The CDN prefix plus the key is expected to serve exactly the bytes uploaded.
        try (InputStream in = new URL(token.data.getCdn() + key[0]).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }
}
