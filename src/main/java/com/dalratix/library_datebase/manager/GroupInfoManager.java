/*
 * Stores group info on BaseBeanManager with Long keys and adds a lookup by group id.
 */
package com.dalratix.library_datebase.manager;

import com.dalratix.library_datebase.BaseBeanManager;
import com.dalratix.library_datebase.model.GroupInfoEntity;
import com.dalratix.library_datebase.model.GroupInfoEntityDao;

import org.greenrobot.greendao.AbstractDao;

public class GroupInfoManager extends BaseBeanManager<GroupInfoEntity, Long> {

    public GroupInfoManager(AbstractDao dao) {
        super(dao);
    }

    /**
     * Uses unique(), so no match gives null and more than one row with this group id throws.
     */
    public GroupInfoEntity queryGroupInfo(String id) {
        return queryBuilder().where(GroupInfoEntityDao.Properties.GroupId.eq(id)).unique();
    }
}
