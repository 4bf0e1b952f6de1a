package com.dalratix.library_chat.common.event;

/**
 * 说明：视频电话的事件
 */
public class VoipEvent {
}
