package com.dalratix.library_datebase;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 * Common operations of the table managers, done through the DAO they are built with.
 */
public class BaseBeanManager<T, K> {
    private AbstractDao<T, K> mDao;

    public BaseBeanManager(AbstractDao dao) {
        mDao = dao;
    }

    /**
     * Inserts the row, or replaces the one with the same key or unique index, and returns its row id.
     */
    public long saveOrUpdate(T item) {
        return mDao.insertOrReplace(item);
    }

    public void saveOrUpdate(List<T> list) {
        mDao.insertOrReplaceInTx(list);
    }

    public void update(T item) {
        mDao.update(item);
    }

    public void update(List<T> list) {
        mDao.updateInTx(list);
    }

    public void delete(T item) {
        mDao.delete(item);
    }

    public void deleteByKey(K key) {
        mDao.deleteByKey(key);
    }

    public void deleteByKeyInTx(List<K> keys) {
        mDao.deleteByKeyInTx(keys);
    }

    public T query(K key) {
        return mDao.load(key);
    }

    public List<T> queryAll() {
        return mDao.loadAll();
    }

    public QueryBuilder<T> queryBuilder() {
        return mDao.queryBuilder();
    }
}
