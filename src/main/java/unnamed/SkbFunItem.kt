package unnamed

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A keyboard toolbar function in the table "skbfun", kept on the toolbar or listed by position. */
@Entity(tableName = "skbfun")
data class SkbFunItem(
    @PrimaryKey val name: String,
    var isKeep: Int = 0,
    var position: Int = 0,
)
