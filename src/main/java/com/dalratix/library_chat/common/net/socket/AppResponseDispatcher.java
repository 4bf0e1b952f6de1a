package com.dalratix.library_chat.common.net.socket;

import com.zhangke.websocket.IResponseDispatcher;

/**
 * Hands every socket event to the page as it is: MainActivity decodes and handles the frames itself.
 */
public class AppResponseDispatcher implements IResponseDispatcher {
}
