/*
 * Looks up and deletes SecrecyChatEntity rows by their TargetId column, through the inherited
 * greenDAO queryBuilder().
 */
package com.dalratix.library_datebase.manager;

import com.dalratix.library_datebase.BaseBeanManager;
import com.dalratix.library_datebase.model.SecrecyChatEntity;
import com.dalratix.library_datebase.model.SecrecyChatEntityDao;

import org.greenrobot.greendao.AbstractDao;

/**
 * SecrecyChatManager 密聊
 */
public class SecrecyChatManager extends BaseBeanManager<SecrecyChatEntity, Long> {

    public SecrecyChatManager(AbstractDao abstractDao) {
        super(abstractDao);
    }

    public SecrecyChatEntity queryByTargetId(String targetId) {
        // greenDAO's unique() returns null when no row matches. It throws a DaoException when more
        // than one row has this targetId.
        return queryBuilder().where(SecrecyChatEntityDao.Properties.TargetId.eq(targetId)).unique();
    }

    /**
     * 删除指定的会话
     */
    public void deleteByTargetId(String targetId) {
        // Deletes every row with this targetId in one SQL DELETE. Loaded entities are not detached
        // from the session cache.
        queryBuilder().where(SecrecyChatEntityDao.Properties.TargetId.eq(targetId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }
}
