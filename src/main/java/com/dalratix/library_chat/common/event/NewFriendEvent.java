/*
 * Event holding one id string, set by the constructor and changeable later through setOtherid.
 */
package com.dalratix.library_chat.common.event;

public class NewFriendEvent {
    private String otherid;
    public NewFriendEvent(String messageEntity) {
        otherid=messageEntity;
    }
    public String getOtherid() {
        return otherid;
    }

    public void setOtherid(String userid) {
        this.otherid =userid;
    }
}
