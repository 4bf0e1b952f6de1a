// Stands in for ErrorResponse of the WebSocketLib (com.zhangke.websocket): a text that could not be
// sent because the socket was not connected.
package com.zhangke.websocket;

public class ErrorResponse {
    private final String requestText;

    public ErrorResponse(String requestText) {
        this.requestText = requestText;
    }

    public String getRequestText() {
        return requestText;
    }
}
