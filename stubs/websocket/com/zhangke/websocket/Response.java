// Stands in for Response of the WebSocketLib (com.zhangke.websocket): one text frame received.
package com.zhangke.websocket;

public class Response {
    private final String responseText;

    public Response(String responseText) {
        this.responseText = responseText;
    }

    public String getResponseText() {
        return responseText;
    }
}
