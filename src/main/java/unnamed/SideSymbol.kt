package unnamed

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A phrase of the side list of the T9 ("pinyin") or number ("number") keyboard: its label
 * ([symbolKey], also title/key/label()) and the text it sends ([symbolValue], also
 * content/value/text()). The containers name it PrefixItem.
 */
@Entity(tableName = "side_symbol")
data class SideSymbol(
    @ColumnInfo(name = "symbolKey") var symbolKey: String,
    @ColumnInfo(name = "symbolValue") var symbolValue: String,
    @ColumnInfo(name = "type") var type: String = "pinyin",
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id") val id: Int = 0,
) {
    var key: String
        get() = symbolKey
        set(value) { symbolKey = value }

    var value: String
        get() = symbolValue
        set(value) { symbolValue = value }

    val title: String get() = symbolKey
    val content: String get() = symbolValue

    fun label(): String = symbolKey
    fun text(): String = symbolValue
}

typealias PrefixItem = SideSymbol
