/*
 * Lists and deletes UrlEntity rows that belong to one conversation, identified by the pair of
 * conversation type and target id.
 */
package com.dalratix.library_datebase.manager;

import com.dalratix.library_datebase.BaseBeanManager;
import com.dalratix.library_datebase.model.UrlEntity;
import com.dalratix.library_datebase.model.UrlEntityDao;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

/**
 * ClassName UrlManager
 */

public class UrlManager extends BaseBeanManager<UrlEntity, Long> {

    public UrlManager(AbstractDao abstractDao) {
        super(abstractDao);
    }

    public List<UrlEntity> queryAllByTargetId(int conversationType, String targetId) {
        // The filter needs both the type and the target to match, and the newest ReceiveTime comes
        // first. Calling orderDesc before where does not change the SQL result.
        return queryBuilder().orderDesc(UrlEntityDao.Properties.ReceiveTime).where(UrlEntityDao.Properties.ConversationType
                .eq(conversationType), UrlEntityDao.Properties.TargetId.eq(targetId)).list();
    }

    public void deleteByTargetId(int conversationType, String targetId) {
        // Deletes every row for the pair in one SQL DELETE without loading the rows. Cached
        // entities stay attached.
        queryBuilder().where(UrlEntityDao.Properties.TargetId.eq(targetId),
                UrlEntityDao.Properties.ConversationType.eq(conversationType)).buildDelete().executeDeleteWithoutDetachingEntities();
    }
}
