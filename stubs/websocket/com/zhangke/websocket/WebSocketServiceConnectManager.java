// Stands in for WebSocketServiceConnectManager of the WebSocketLib (com.zhangke.websocket): connects
// to WebSocketSetting's URL with okhttp3, sends text frames and hands every event, on the main
// thread, to the page through the set response dispatcher; it reconnects after the socket closes or fails.
package com.zhangke.websocket;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.function.BiConsumer;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * One shared instance holds a single okhttp3 WebSocket and tracks it in WebSocketService.state.
 * connect opens a socket only from disconnected, and callbacks from any socket other than the one
 * held are dropped. Events are posted to the main thread and passed through WebSocketSetting's
 * dispatcher to the page set by initMananger. A failed send is reported as a send error. After a
 * close or failure it connects again until onDestroy clears the connection; onDestroy also
 * unregisters the network receiver, closes the socket and resets the state.
 */
public class WebSocketServiceConnectManager {
    private static final WebSocketServiceConnectManager instance = new WebSocketServiceConnectManager();
    private final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    private IWebSocketPage page;
    private ServiceConnection connection;
    private BroadcastReceiver networkReceiver;
    private WebSocket webSocket;

    public static WebSocketServiceConnectManager getInstance() {
        return instance;
    }

    public void initMananger(Context context, IWebSocketPage page) {
        this.page = page;
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                if (WebSocketServiceConnectManager.this.page != null)
                    WebSocketServiceConnectManager.this.page.onServiceBindSuccess();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        context.getApplicationContext().bindService(new Intent(context, WebSocketService.class), connection, Context.BIND_AUTO_CREATE);
        connect(context);
    }

    synchronized void connect(Context context) {
        this.context = context.getApplicationContext();
        if (WebSocketService.state.get() != WebSocketService.State.disconnected) return;
        WebSocketService.state.set(WebSocketService.State.connecting);
        webSocket = client.newWebSocket(new Request.Builder().url(WebSocketSetting.getConnectUrl()).build(), new Listener());
        if (WebSocketSetting.isReconnectWithNetworkChanged() && networkReceiver == null) {
            networkReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (!intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) connect(context);
                }
            };
            this.context.registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public void sendText(String text) {
        WebSocket socket = webSocket;
        if (WebSocketService.state.get() != WebSocketService.State.connected || socket == null || !socket.send(text))
            deliver(null, (dispatcher, page) -> dispatcher.onSendMessageError(new ErrorResponse(text), page));
    }

    public synchronized void onDestroy() {
        if (connection != null) {
            context.unbindService(connection);
            connection = null;
        }
        if (networkReceiver != null) {
            context.unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
        if (webSocket != null) {
            webSocket.close(1000, null);
            webSocket = null;
        }
        WebSocketService.state.set(WebSocketService.State.disconnected);
    }

    private void deliver(WebSocket from, BiConsumer<IResponseDispatcher, IWebSocketPage> event) {
        handler.post(() -> {
            if (page != null && (from == null || from == webSocket))
                event.accept(WebSocketSetting.getResponseDispatcher(), page);
        });
    }

    private class Listener extends WebSocketListener {
        private boolean current(WebSocket socket, WebSocketService.State newState) {
            synchronized (WebSocketServiceConnectManager.this) {
                if (socket != webSocket) return false;
                WebSocketService.state.set(newState);
                return true;
            }
        }

        @Override
        public void onOpen(WebSocket socket, okhttp3.Response response) {
            if (current(socket, WebSocketService.State.connected))
                deliver(socket, IResponseDispatcher::onConnected);
        }

        @Override
        public void onMessage(WebSocket socket, String text) {
            deliver(socket, (dispatcher, page) -> dispatcher.onMessageResponse(new Response(text), page));
        }

        @Override
        public void onClosing(WebSocket socket, int code, String reason) {
            socket.close(1000, null);
        }

        @Override
        public void onClosed(WebSocket socket, int code, String reason) {
            if (current(socket, WebSocketService.State.disconnected)) {
                deliver(socket, IResponseDispatcher::onDisconnected);
                reconnect();
            }
        }

        @Override
        public void onFailure(WebSocket socket, Throwable t, okhttp3.Response response) {
            if (current(socket, WebSocketService.State.disconnected)) {
                deliver(socket, (dispatcher, page) -> dispatcher.onConnectError(t, page));
                reconnect();
            }
        }

        // Like the library, it connects again after the socket closed or failed, until onDestroy
        private void reconnect() {
            handler.post(() -> {
                if (connection != null) connect(context);
            });
        }
    }
}
