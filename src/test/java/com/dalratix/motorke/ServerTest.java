package com.dalratix.motorke;

import com.dalratix.motorke.server.MotorServer;
import com.zhangke.websocket.WebSocketServiceConnectManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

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

    /** The chat socket is one per process, as in the app: close what a test opened before the next test's app starts. */
    @After
    public void closeSocket() {
        WebSocketServiceConnectManager.getInstance().onDestroy();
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
