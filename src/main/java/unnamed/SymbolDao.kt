package unnamed

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/** The recently used symbols and emoji ([UsedSymbol], per type "symbol" / "emoji"). */
@Dao
interface SymbolDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(symbol: UsedSymbol)

    @Query("select count(*) from usedSymbol where type = :type")
    fun count(type: String): Int

    /** The used symbols of [type], the latest first. */
    @Query("select symbol from usedSymbol where type = :type order by time desc")
    fun recent(type: String): List<String>

    @Query("delete from usedSymbol where symbol in (select symbol from usedSymbol where type = :type order by time asc limit :count)")
    fun deleteOldest(type: String, count: Int)
}
