package unnamed

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 剪切板
 */
@Entity(tableName = "clipboard")
data class Clipboard(
    @PrimaryKey @ColumnInfo(name = "content") var content: String,
    @ColumnInfo(name = "isKeep") var isKeep: Int = 0,
    @ColumnInfo(name = "time") val time: Long = System.currentTimeMillis()
)
