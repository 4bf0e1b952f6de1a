/*
 * Finds the stored upload record for one file, identified by its path, file name and creation time
 * together.
 */
package com.dalratix.library_datebase.manager;

import com.dalratix.library_datebase.BaseBeanManager;
import com.dalratix.library_datebase.model.FileUploadEntity;
import com.dalratix.library_datebase.model.FileUploadEntityDao;

import org.greenrobot.greendao.AbstractDao;

/**
 * UploadManager 文件上传信息
 */
public class UploadManager extends BaseBeanManager<FileUploadEntity, Long> {

    public UploadManager(AbstractDao abstractDao) {
        super(abstractDao);
    }

    /**
     * 根据路径，名字及创建时间查询文件上传
     */
    public FileUploadEntity queryFile(String path, String fileName, long creatTime) {
        // All three conditions must match. A file with the same path and name but a different
        // creatTime counts as another record. unique() returns null when nothing matches and
        // throws when two rows match.
        FileUploadEntity data =
                queryBuilder().where(FileUploadEntityDao.Properties.FilePath.eq(path),
                        FileUploadEntityDao.Properties.FileName.eq(fileName),
                        FileUploadEntityDao.Properties.CreatTime.eq((creatTime)))
                        .unique();
        return data;
    }
}
