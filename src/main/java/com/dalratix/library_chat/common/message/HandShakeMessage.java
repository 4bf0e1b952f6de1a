/*
 * Plain holder of four client details (device id, OS name, OS version and client version), all set
 * by the constructor.
 */
package com.dalratix.library_chat.common.message;

public class HandShakeMessage {

    public HandShakeMessage(String deviceId, String osName, String osVersion, String clientVersion) {
        this.deviceId = deviceId;
        this.osName = osName;
        this.osVersion = osVersion;
        this.clientVersion = clientVersion;
    }

    public String deviceId;
    public String osName;
    public String osVersion;
    public String clientVersion;

}
