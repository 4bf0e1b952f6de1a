// Stands in for the response dispatcher of the WebSocketLib (com.zhangke.websocket): it passes each
// socket event on to the page; an app's dispatcher overrides what it wants to handle first.
package com.zhangke.websocket;

public interface IResponseDispatcher {
    default void onConnected(IWebSocketPage page) {
        page.onConnected();
    }

    default void onConnectError(Throwable cause, IWebSocketPage page) {
        page.onConnectError(cause);
    }

    default void onDisconnected(IWebSocketPage page) {
        page.onDisconnected();
    }

    default void onMessageResponse(Response message, IWebSocketPage page) {
        page.onMessageResponse(message);
    }

    default void onSendMessageError(ErrorResponse error, IWebSocketPage page) {
        page.onSendMessageError(error);
    }
}
