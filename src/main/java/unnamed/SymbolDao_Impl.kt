package unnamed

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement

/** What Room generates for [SymbolDao] (the build runs no annotation processor). */
class SymbolDao_Impl(private val __db: RoomDatabase) : SymbolDao {
    private val insertAdapter = object : EntityInsertAdapter<UsedSymbol>() {
        override fun createQuery(): String = "INSERT OR REPLACE INTO `usedSymbol` (`symbol`,`type`,`time`) VALUES (?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: UsedSymbol) {
            statement.bindText(1, entity.symbol)
            statement.bindText(2, entity.type)
            statement.bindLong(3, entity.time)
        }
    }

    override fun insert(symbol: UsedSymbol) {
        performBlocking(__db, false, true) { insertAdapter.insert(it, symbol) }
    }

    override fun count(type: String): Int = performBlocking(__db, true, false) { connection ->
        val stmt = connection.prepare("select count(*) from usedSymbol where type = ?")
        try {
            stmt.bindText(1, type)
            if (stmt.step()) stmt.getLong(0).toInt() else 0
        } finally {
            stmt.close()
        }
    }

    override fun recent(type: String): List<String> = performBlocking(__db, true, false) { connection ->
        val stmt = connection.prepare("select symbol from usedSymbol where type = ? order by time desc")
        try {
            stmt.bindText(1, type)
            val result = ArrayList<String>()
            while (stmt.step()) result.add(stmt.getText(0))
            result
        } finally {
            stmt.close()
        }
    }

    override fun deleteOldest(type: String, count: Int) {
        performBlocking(__db, false, true) { connection ->
            val stmt = connection.prepare(
                "delete from usedSymbol where symbol in (select symbol from usedSymbol where type = ? order by time asc limit ?)"
            )
            try {
                stmt.bindText(1, type)
                stmt.bindLong(2, count.toLong())
                stmt.step()
            } finally {
                stmt.close()
            }
        }
    }
}
