package unnamed

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A symbol of the side list of the T9 ("pinyin") or number ("number") keyboard. */
@Entity(tableName = "side_symbol")
data class SideSymbol(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id") val id: Int = 0,
    @ColumnInfo(name = "symbolKey") var symbolKey: String,
    @ColumnInfo(name = "symbolValue") var symbolValue: String,
    @ColumnInfo(name = "type") var type: String = "pinyin",
)
