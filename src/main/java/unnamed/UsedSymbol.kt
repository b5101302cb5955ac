/*
 * Room entity for table usedSymbol, keyed by symbol text, with type defaulting to "symbol" and
 * time to construction milliseconds.
 */
package unnamed

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "usedSymbol")
data class UsedSymbol(
    @PrimaryKey
    @ColumnInfo(name = "symbol")
    var symbol: String,
    @ColumnInfo(name = "type")
    val type: String = "symbol",
    @ColumnInfo(name = "time")
    val time: Long = System.currentTimeMillis(),
)
