/*
 * Static helpers over two greenDAO tables reached through DaoManager: search history rows, matched
 * by title and an int type, and vehicle comparison rows, matched by car id and car name. Inserting
 * into either table first deletes a matching row, so adding an entry again replaces it rather than
 * adding a second copy. Search history is also capped by evicting a row before the insert. Reads
 * return lists straight from query builders: unordered, by Id descending, or filtered by type or
 * car id.
 */
package com.dalratix.motorke.home.db;

import com.dalratix.library_datebase.DaoManager;
import com.dalratix.library_datebase.model.SearchHistory;
import com.dalratix.library_datebase.model.SearchHistoryDao;
import com.dalratix.library_datebase.model.VehicleComparisonList;
import com.dalratix.library_datebase.model.VehicleComparisonListDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * 功能描述：数据库的管理工具
 */
public class DaoManagerUtils {

    /**
     * 删除一组数据
     */
    public static void deleteData(SearchHistory searchHistory) {
        DaoManager.getInstance().getHistoryDao().delete(searchHistory);
    }

    /**
     * 删除一组数据 使用Key
     */
    public static void deleteByKeyData(Long id) {
        DaoManager.getInstance().getHistoryDao().deleteByKey(id);
    }

    /**
     * 删除所有数据
     */
    public static void deleteAllData() {
        DaoManager.getInstance().getHistoryDao().deleteAll();
    }

    /**
     * 删除所有数据 通过类型进行区分
     */
    public static void deleteAllDataByType(int type) {
        // Removes every history row whose Type equals type as one SQL DELETE built from the query,
        // without loading the rows as entities first.
        QueryBuilder<SearchHistory> searchQueryBuilder = DaoManager.getInstance().getHistoryDao().queryBuilder();
        //过滤类型
        WhereCondition TypeQuery = SearchHistoryDao.Properties.Type.eq(type);

        searchQueryBuilder.where(TypeQuery).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * 获取改数据库的全部数据
     */
    public static List<SearchHistory> queryAll() {
        QueryBuilder<SearchHistory> searchQueryBuilder = DaoManager.getInstance().getHistoryDao().queryBuilder();
        // No ordering is set, so rows come back in whatever order the database returns them.
        return searchQueryBuilder.build().list();
    }

    /**
     * 执行该数据库的历史记录最新的在上面
     */
    public static List<SearchHistory> getHistoryData() {
        // Sorting by Id descending puts rows with higher ids first; no type filter is applied, so
        // every type is mixed in one list.
        return DaoManager.getInstance().getHistoryDao()
                .queryBuilder()
                .orderDesc(SearchHistoryDao.Properties.Id).list();
    }

    /**
     * 动态查询数据库中的数据
     */
    public static List<SearchHistory> getHistoryDataByType(int type) {
        // Filters by type only and sets no ordering, unlike getHistoryData.
        return DaoManager.getInstance().getHistoryDao()
                .queryBuilder()
                .where(SearchHistoryDao.Properties.Type.eq(type)).list();
    }

    /**
     * 插入数据
     */
    public static void insertHistoryDao(String title, int type) {
        // title must not be null. The stored title is trimmed, and the duplicate lookup below
        // compares the trimmed title as well.
        SearchHistory searchHistory = new SearchHistory(title.trim(), type);

        SearchHistoryDao searchHistoryDao = DaoManager.getInstance().getHistoryDao();

        WhereCondition whereCondition = SearchHistoryDao.Properties.Title.eq(title.trim());
        WhereCondition TypeQuery = SearchHistoryDao.Properties.Type.eq(type);
        //查询是否存在相同的类型添加
        List<SearchHistory> list = searchHistoryDao.queryBuilder().where(whereCondition, TypeQuery).list();
        // Only the first row with the same trimmed title and type is deleted before the new row is
        // inserted, so searching "abc" twice under type 1 leaves a single "abc" row.
        if (list.size() > 0) {
            //已经查询到相同的数据 进行删除
            searchHistoryDao.delete(list.get(0));
        }

        //判断该库查询到数据是否达到规定的10个记录
        if (searchHistoryDao.queryBuilder().count() == 10) {
            //达到规定数量要删除 最旧的数据 即 Id最小的
            List<SearchHistory> oldByType = searchHistoryDao.queryBuilder().limit(1).list();
            // The cap counts rows of every type together and fires only when the count is exactly
            // 10, after any duplicate has been removed. With 10 rows, a new title evicts one row
            // and the table stays at 10. Re-adding an existing title drops the table to 9 first,
            // so nothing is evicted. The evicted row is the first one returned by an unordered
            // query limited to 1.
            searchHistoryDao.delete(oldByType.get(0));
        }
        //执行插入数据
        searchHistoryDao.insert(searchHistory);
    }
    //////////////////////////////////////////////////////////////////////////////////////
    //    ================= VehicleComparisonList 数据库管理类 车型对比记录的数据库记录管理 ==============
    /////////////////////////////////////////////////////////////////////////////////////

    /**
     * 查库并进行插入数据库
     * 查询标准 车的型号标识和车的名称是否相同
     */
    public static void insertVehicleData(VehicleComparisonList vehicle) {
        // A null vehicle is ignored without any error.
        if (vehicle == null) {
            return;
        }
        VehicleComparisonListDao vehicleComparisonListDao = DaoManager.getInstance().getVehicleComparisonListDao();

        WhereCondition CarIdWhere = VehicleComparisonListDao.Properties.CarId.eq(vehicle.getCarId());
        WhereCondition CarNameWhere = VehicleComparisonListDao.Properties.CarName.eq(vehicle.getCarName());

        //查询是否存在相同的类型添加
        List<VehicleComparisonList> list = vehicleComparisonListDao.queryBuilder().where(CarIdWhere, CarNameWhere).list();
        // A duplicate means both car id and car name are equal. Only the first match is removed,
        // and then the passed object itself is inserted. This table has no size cap, unlike search
        // history.
        if (list.size() > 0) {
            //已经查询到相同的数据 进行删除
            vehicleComparisonListDao.delete(list.get(0));
        }
        //执行插入数据
        vehicleComparisonListDao.insert(vehicle);
    }

    /**
     * 获取数据库的全部车型对比记录数据
     */
    public static List<VehicleComparisonList> queryAllVehicleData() {
        QueryBuilder<VehicleComparisonList> searchQueryBuilder = DaoManager.getInstance().getVehicleComparisonListDao().queryBuilder();
        return searchQueryBuilder.build().list();
    }

    /**
     * 通过Id来查询车型对比数据
     */
    public static List<VehicleComparisonList> getVehicleDataByID(int carId) {
        // Returns a list because rows with the same car id but different names can coexist after
        // insertVehicleData.
        return DaoManager.getInstance().getVehicleComparisonListDao()
                .queryBuilder()
                .where(VehicleComparisonListDao.Properties.CarId.eq(carId)).list();
    }

    /**
     * 根据数据Id删除数据库中的某调数据
     */
    public static void deleteVehicleDataByID(int carId) {
        // Deletes every row with this car id, whatever its name, in one SQL DELETE.
        DaoManager.getInstance().getVehicleComparisonListDao()
                .queryBuilder()
                .where(VehicleComparisonListDao.Properties.CarId.eq(carId))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

}
