/*
 * Fetches the single UserInfoEntity whose UserId column equals the given id, through the inherited
 * greenDAO queryBuilder().
 */
package com.dalratix.library_datebase.manager;

import com.dalratix.library_datebase.BaseBeanManager;
import com.dalratix.library_datebase.model.UserInfoEntity;
import com.dalratix.library_datebase.model.UserInfoEntityDao;

import org.greenrobot.greendao.AbstractDao;

/**
 * ClassName UserInfoManager
 */

public class UserInfoManager extends BaseBeanManager<UserInfoEntity, Long> {

    public UserInfoManager(AbstractDao abstractDao) {
        super(abstractDao);
    }

    /**
     * 根据userId 查询
     */
    public UserInfoEntity queryUserInfoByTargetId(String userId) {
        // unique() gives null when no row has this userId. It throws a DaoException if several
        // rows share it.
        UserInfoEntity entity  = queryBuilder().where(UserInfoEntityDao.Properties.UserId.eq(userId)).unique();
        return entity;
    }
}
