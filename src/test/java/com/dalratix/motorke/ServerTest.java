package com.dalratix.motorke;

import com.dalratix.library_http.RetrofitFactory;
import com.dalratix.motorke.server.MotorServer;
import com.zhangke.websocket.WebSocketServiceConnectManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import static org.junit.Assert.assertTrue;

/** Runs the replacement server on a free local port, once for all tests, and points the app's setting at it. */
public abstract class ServerTest {
    protected static MotorServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = new MotorServer().start();
            System.setProperty("motorke.server", server.base());
        }
    }

    /**
     * The chat socket is one per process, as in the app: close what a test opened before the next test's app starts, and
     * let the server see it closed (else the next test's user may seem bound before binding). The app's requests under way
     * end in their test too: a reply that came later would land in the next test, as this user's profile over its sign-in.
     */
    @After
    public void closeSocket() throws InterruptedException {
        WebSocketServiceConnectManager.getInstance().onDestroy();
        Dispatcher calls = ((OkHttpClient) RetrofitFactory.getInstance().initRetrofit().callFactory()).dispatcher();
        // 200 ms with no call: the reply of one that just ended is then in the main looper's queue, emptied with the test
        int quiet = 0;
        for (int i = 0; i < 3000 && (quiet < 20 || !server.chat.getConnections().isEmpty()); i++) {
            quiet = calls.runningCallsCount() == 0 ? quiet + 1 : 0;
            Thread.sleep(10);
        }
        assertTrue("the app's requests or chat sockets did not end", quiet >= 20 && server.chat.getConnections().isEmpty());
    }

    /** Idles the main looper until the condition holds (RxJava io threads, then the main thread). */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
