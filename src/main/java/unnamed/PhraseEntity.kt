package unnamed

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A phrase of the user with its codes: full pinyin (qwerty), T9 digits and LS17 keys. */
@Entity(tableName = "phrase")
data class PhraseEntity(
    @PrimaryKey @ColumnInfo(name = "content") val phrase: String,
    @ColumnInfo(name = "t9") val t9Code: String,
    @ColumnInfo(name = "qwerty") val pinyin: String,
    @ColumnInfo(name = "lx17") val ls17Code: String,
    @ColumnInfo(name = "isKeep") var isKeep: Int = 0,
    @ColumnInfo(name = "time") val time: Long = System.currentTimeMillis(),
)
