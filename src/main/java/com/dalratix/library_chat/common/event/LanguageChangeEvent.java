package com.dalratix.library_chat.common.event;

/**
 * 说明：语言切换时的事件
 */
public class LanguageChangeEvent {
}
