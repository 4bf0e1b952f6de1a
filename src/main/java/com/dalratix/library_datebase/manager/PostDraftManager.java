/*
 * Reads and deletes PostDraft rows selected by their type column, using the greenDAO QueryBuilder
 * returned by the inherited queryBuilder().
 */
package com.dalratix.library_datebase.manager;

import com.dalratix.library_datebase.BaseBeanManager;
import com.dalratix.library_datebase.model.PostDraft;
import com.dalratix.library_datebase.model.PostDraftDao;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

/**
 * 草稿箱操作
 */
public class PostDraftManager extends BaseBeanManager<PostDraft, Long> {

    public PostDraftManager(AbstractDao abstractDao) {
        super(abstractDao);
    }

    /**
     * 根据type查询草稿，按更新时间倒序
     */
    public List<PostDraft> queryAllByType(int type) {
        // Sorting by UpdateTime descending puts the most recently updated draft first. A type with
        // no rows gives an empty list, not null.
        List<PostDraft> data = this.queryBuilder()
                .where(PostDraftDao.Properties.Type.eq(type))
                .orderDesc(PostDraftDao.Properties.UpdateTime)
                .list();
        return data;
    }

    /**
     * 根据type清除草稿箱
     */
    public void cleanAllByType(int type) {
        // Runs a single SQL DELETE without loading the rows. Entities of this type that were
        // already loaded stay in greenDAO's identity scope.
        queryBuilder()
                .where(PostDraftDao.Properties.Type.eq(type))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }
}
