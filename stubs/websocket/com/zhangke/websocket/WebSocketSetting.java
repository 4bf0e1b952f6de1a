// Stands in for WebSocketSetting of the WebSocketLib (com.zhangke.websocket): where to connect and
// through which dispatcher the events reach the page.
package com.zhangke.websocket;

/**
 * Static URL, network-reconnect flag and dispatcher for the connect manager; the default
 * dispatcher passes each event straight to the page.
 */
public class WebSocketSetting {
    private static String connectUrl;
    private static IResponseDispatcher responseDispatcher = new IResponseDispatcher() {
    };
    private static boolean reconnectWithNetworkChanged;

    public static String getConnectUrl() {
        return connectUrl;
    }

    public static void setConnectUrl(String connectUrl) {
        WebSocketSetting.connectUrl = connectUrl;
    }

    public static IResponseDispatcher getResponseDispatcher() {
        return responseDispatcher;
    }

    public static void setResponseProcessDelivery(IResponseDispatcher responseDispatcher) {
        WebSocketSetting.responseDispatcher = responseDispatcher;
    }

    public static boolean isReconnectWithNetworkChanged() {
        return reconnectWithNetworkChanged;
    }

    public static void setReconnectWithNetworkChanged(boolean reconnectWithNetworkChanged) {
        WebSocketSetting.reconnectWithNetworkChanged = reconnectWithNetworkChanged;
    }
}
