/*
 * Event carrying one GroupMemberEntity, held in a field named userInfoEntity, for updating group
 * member info.
 */
package com.dalratix.library_chat.common.event;

import com.dalratix.library_datebase.model.GroupMemberEntity;

/**
 * 更新群成员信息
 */
public class UpdateGroupMemberEvent {

    public GroupMemberEntity userInfoEntity;

    public UpdateGroupMemberEvent(GroupMemberEntity userInfoEntity) {
        this.userInfoEntity = userInfoEntity;
    }
}
