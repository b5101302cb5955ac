package unnamed;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Update;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 基础DAO接口，定义常用的数据库操作方法。
 * Base DAO interface defining common database operation methods.
 */
@Dao
public interface BaseDao<T> {
    /**
     * 插入单个实体，若已存在则替换。
     * Insert a single entity, replacing if already exists.
     * @param entity 要插入的实体 / Entity to insert
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(T entity);

    /**
     * 批量插入实体，若已存在则替换。
     * Batch insert entities, replacing if already exists.
     * @param entities 要插入的实体列表 / List of entities to insert
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(@NotNull List<? extends T> entities);

    /**
     * 删除实体。
     * Delete an entity.
     * @param entity 要删除的实体 / Entity to delete
     */
    @Delete
    void delete(T entity);

    /**
     * 更新实体。
     * Update an entity.
     * @param entity 要更新的实体 / Entity to update
     */
    @Update
    void update(T entity);
}
