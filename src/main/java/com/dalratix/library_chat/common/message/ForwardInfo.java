/*
 * Holds who a forwarded message came from: the sender's id and name and a forward flag.
 * MessageContent keeps it in forwardInfo, writes it to a Parcel with writeSerializable, and stores
 * it in its JSON.
 */
package com.dalratix.library_chat.common.message;

import java.io.Serializable;

/**
 * Set on a forwarded message: userId is the original sender.
 */
public class ForwardInfo implements Serializable {
    private String userId;
    private String userName;
    private boolean forward;

    public ForwardInfo() {
    }

    public ForwardInfo(String userId, String userName, boolean forward) {
        this.userId = userId;
        this.userName = userName;
        this.forward = forward;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setForward(boolean forward) {
        this.forward = forward;
    }
}
