/*
 * Event wrapping a single GroupMessage in a public field, with no constructor.
 */
package com.dalratix.library_chat.common.event;

import com.dalratix.library_chat.bean.GroupMessage;

public class GroupAddEvent {
    public GroupMessage groupMessage;
}
