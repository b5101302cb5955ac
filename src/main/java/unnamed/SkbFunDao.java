/*
 * Room queries over the skbfun table, split by the isKeep flag. Kept items come back unordered and
 * unkept items by ascending position. The lookup by name searches kept items only and returns null
 * when none matches.
 */
package unnamed;

import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Dao
public interface SkbFunDao extends BaseDao<SkbFunItem> {
    @Query("select * from skbfun  where isKeep = 1")
    @NotNull
    List<SkbFunItem> getKept();

    @Query("select * from skbfun  where isKeep = 0 ORDER BY position ASC")
    @NotNull
    List<SkbFunItem> getUnkeptSorted();

    @Query("select * from skbfun where name = :name AND isKeep = 1")
    @Nullable
    SkbFunItem getByName(@NotNull String name);

    @Query("delete from skbfun")
    void deleteAll();
}
