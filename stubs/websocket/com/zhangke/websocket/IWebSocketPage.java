// Stands in for IWebSocketPage of the WebSocketLib (com.zhangke.websocket): the screen that receives
// the socket's events.
package com.zhangke.websocket;

public interface IWebSocketPage {
    void onServiceBindSuccess();

    void onConnected();

    void onConnectError(Throwable cause);

    void onDisconnected();

    void onMessageResponse(Response message);

    void onSendMessageError(ErrorResponse errorResponse);
}
