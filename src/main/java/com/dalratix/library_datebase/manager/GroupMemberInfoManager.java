/*
 * Stores group members on BaseBeanManager and adds a lookup of one member by group and user.
 */
package com.dalratix.library_datebase.manager;

import com.dalratix.library_datebase.BaseBeanManager;
import com.dalratix.library_datebase.model.GroupMemberEntity;
import com.dalratix.library_datebase.model.GroupMemberEntityDao;

import org.greenrobot.greendao.AbstractDao;

public class GroupMemberInfoManager extends BaseBeanManager<GroupMemberEntity, Long> {

    public GroupMemberInfoManager(AbstractDao dao) {
        super(dao);
    }

    /**
     * Returns null at once when either id is null. Otherwise both columns must match, and unique()
     * throws if the pair occurs in more than one row.
     */
    public GroupMemberEntity queryMember(String groupId, String userId) {
        if(userId==null||groupId==null){
            return null;
        }
        return queryBuilder().where(GroupMemberEntityDao.Properties.GroupId.eq(groupId),GroupMemberEntityDao.Properties.UserId.eq(userId)).unique();
    }
}
