/*
 * Event carrying one UserInfoEntity, set once through the constructor.
 */
package com.dalratix.library_chat.common.event;

import com.dalratix.library_datebase.model.UserInfoEntity;

public class UpdateUserEvent {

    public UserInfoEntity userInfoEntity;

    public UpdateUserEvent(UserInfoEntity userInfoEntity) {
        this.userInfoEntity = userInfoEntity;
    }
}
