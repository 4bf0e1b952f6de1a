/*
 * Reads and deletes SearchHistory rows selected by their type column, using the greenDAO
 * QueryBuilder returned by the inherited queryBuilder().
 */
package com.dalratix.library_datebase.manager;

import com.dalratix.library_datebase.BaseBeanManager;
import com.dalratix.library_datebase.model.SearchHistory;
import com.dalratix.library_datebase.model.SearchHistoryDao;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

/**
 * SearchHistoryManager 搜索管理类
 */
public class SearchHistoryManager extends BaseBeanManager<SearchHistory, Long> {

    public SearchHistoryManager(AbstractDao abstractDao) {
        super(abstractDao);
    }

    /**
     * 根据type查询搜索记录
     */
    public List<SearchHistory> queryAllByType(int type) {
        // No ORDER BY is added, so rows come back in whatever order SQLite returns them. A type
        // with no rows gives an empty list.
        List<SearchHistory> data = this.queryBuilder()
                .where(SearchHistoryDao.Properties.Type.eq(type))
                .list();
        return data;
    }

    /**
     * 根据type清除搜索记录
     */
    public void cleanAllByType(int type) {
        // Runs one SQL DELETE for every row of this type without loading them first. Entities
        // already loaded stay in the session's identity scope.
        queryBuilder()
                .where(SearchHistoryDao.Properties.Type.eq(type))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }
}
