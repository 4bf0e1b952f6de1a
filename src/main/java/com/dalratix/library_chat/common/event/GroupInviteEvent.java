/*
 * Event with no fields; posting an instance signals by its type alone.
 */
package com.dalratix.library_chat.common.event;

public class GroupInviteEvent {

}
