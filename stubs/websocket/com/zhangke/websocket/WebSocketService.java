// Stands in for WebSocketService of the WebSocketLib (com.zhangke.websocket): the service that keeps
// the connection; starting it connects again. The connection itself is held by
// WebSocketServiceConnectManager over okhttp3's WebSocket.
package com.zhangke.websocket;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.util.concurrent.atomic.AtomicReference;

public class WebSocketService extends Service {

    public enum State {
        disconnected, connecting, connected
    }

    public static final AtomicReference<State> state = new AtomicReference<>(State.disconnected);

    @Override
    public IBinder onBind(Intent intent) {
        return new Binder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        WebSocketServiceConnectManager.getInstance().connect(this);
        return START_STICKY;
    }
}
