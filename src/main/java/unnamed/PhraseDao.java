/*
 * Room DAO for the phrase table. Both read queries sort kept rows first and newer rows next by
 * time, and query returns a row when the index matches any one of its qwerty, t9 or lx17 columns.
 */
package unnamed;

import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

import org.jetbrains.annotations.NotNull;

@Dao
public interface PhraseDao extends BaseDao<PhraseEntity> {
   @Query("select * from phrase ORDER BY isKeep DESC, time DESC")
   @NotNull
   List<PhraseEntity> getAll();

   @Query("select * from phrase  where qwerty = :index or t9 = :index or lx17 = :index ORDER BY isKeep DESC, time DESC")
   @NotNull
   List<PhraseEntity> query(@NotNull String index);

   /**
    * Deletes every row whose content matches exactly, so duplicate contents are all removed
    * together.
    */
   @Query("delete from phrase where content = :content")
   void deleteByContent(@NotNull String content);

   @Query("delete from phrase")
   void deleteAll();
}
