/*
 * Event carrying one updated GroupInfoEntity, stored from the constructor argument.
 */
package com.dalratix.library_chat.common.event;

import com.dalratix.library_datebase.model.GroupInfoEntity;

public class UpdateGroupInfoEvent {

    public GroupInfoEntity groupInfoEntity;

    public UpdateGroupInfoEvent(GroupInfoEntity userInfoEntity) {
        this.groupInfoEntity = userInfoEntity;
    }
}
