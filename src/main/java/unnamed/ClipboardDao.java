/*
 * Room queries for the clipboard table, added on top of the base insert, update and delete
 * methods.
 */
package unnamed;

import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

import org.jetbrains.annotations.NotNull;

@Dao
public interface ClipboardDao extends BaseDao<Clipboard> {
    /**
     * Kept rows come first, and within each group the newest time comes first.
     */
    @Query("select * from clipboard ORDER BY isKeep DESC, time DESC")
    @NotNull
    List<Clipboard> getAll();

    @Query("delete from clipboard where content = :content")
    void deleteByContent(@NotNull String content);

    @Query("delete from clipboard")
    void deleteAll();

    /**
     * Deletes every row whose content matches one of the overflow oldest rows. For example,
     * overflow 3 removes the three oldest contents along with any duplicates of them.
     */
    @Query("DELETE FROM clipboard WHERE content IN ( SELECT content FROM clipboard ORDER BY time ASC LIMIT :overflow)")
    void trimOverflow(int overflow);

    @Query("SELECT COUNT(*) FROM clipboard")
    int getCount();
}
