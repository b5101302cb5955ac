package unnamed

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement

/** What Room generates for [SideSymbolDao] (the build runs no annotation processor). */
class SideSymbolDao_Impl(private val __db: RoomDatabase) : SideSymbolDao {
    private val insertAdapter = object : EntityInsertAdapter<SideSymbol>() {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `side_symbol` (`id`,`symbolKey`,`symbolValue`,`type`) VALUES (nullif(?, 0),?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: SideSymbol) {
            statement.bindLong(1, entity.id.toLong())
            statement.bindText(2, entity.symbolKey)
            statement.bindText(3, entity.symbolValue)
            statement.bindText(4, entity.type)
        }
    }

    private val deleteAdapter = object : EntityDeleteOrUpdateAdapter<SideSymbol>() {
        override fun createQuery(): String = "DELETE FROM `side_symbol` WHERE `id` = ?"

        override fun bind(statement: SQLiteStatement, entity: SideSymbol) {
            statement.bindLong(1, entity.id.toLong())
        }
    }

    private val updateAdapter = object : EntityDeleteOrUpdateAdapter<SideSymbol>() {
        override fun createQuery(): String =
            "UPDATE OR ABORT `side_symbol` SET `id` = ?,`symbolKey` = ?,`symbolValue` = ?,`type` = ? WHERE `id` = ?"

        override fun bind(statement: SQLiteStatement, entity: SideSymbol) {
            statement.bindLong(1, entity.id.toLong())
            statement.bindText(2, entity.symbolKey)
            statement.bindText(3, entity.symbolValue)
            statement.bindText(4, entity.type)
            statement.bindLong(5, entity.id.toLong())
        }
    }

    override fun getByKey(key: String, type: String): SideSymbol? =
        read("select * from side_symbol where symbolKey = ? AND type = ?", key, type).firstOrNull()

    override fun updateSymbol(key: String, value: String, type: String) =
        write("update side_symbol set symbolValue =? where symbolKey =? AND type = ?", value, key, type)

    override fun deleteByKey(key: String, type: String) =
        write("delete from side_symbol where symbolKey = ? AND type = ?", key, type)

    override fun deleteAll(type: String) = write("delete from side_symbol where type = ?", type)

    override fun queryAll(): List<SideSymbol> = read("select * from side_symbol")

    override fun getNumberSymbols(): List<SideSymbol> = read("select * from side_symbol where type = 'number'")

    override fun getPinyinSymbols(): List<SideSymbol> = read("select * from side_symbol where type = 'pinyin'")

    override fun insert(entity: SideSymbol) {
        performBlocking(__db, false, true) { insertAdapter.insert(it, entity) }
    }

    override fun insertAll(entities: List<SideSymbol>) {
        performBlocking(__db, false, true) { insertAdapter.insert(it, entities) }
    }

    override fun delete(entity: SideSymbol) {
        performBlocking(__db, false, true) { deleteAdapter.handle(it, entity) }
    }

    override fun update(entity: SideSymbol) {
        performBlocking(__db, false, true) { updateAdapter.handle(it, entity) }
    }

    private fun read(sql: String, vararg args: String): List<SideSymbol> = performBlocking(__db, true, false) { connection ->
        val stmt = connection.prepare(sql)
        try {
            args.forEachIndexed { i, arg -> stmt.bindText(i + 1, arg) }
            val id = getColumnIndexOrThrow(stmt, "id")
            val key = getColumnIndexOrThrow(stmt, "symbolKey")
            val value = getColumnIndexOrThrow(stmt, "symbolValue")
            val type = getColumnIndexOrThrow(stmt, "type")
            val result = ArrayList<SideSymbol>()
            while (stmt.step()) {
                result.add(SideSymbol(stmt.getText(key), stmt.getText(value), stmt.getText(type), stmt.getLong(id).toInt()))
            }
            result
        } finally {
            stmt.close()
        }
    }

    private fun write(sql: String, vararg args: String) {
        performBlocking(__db, false, true) { connection ->
            val stmt = connection.prepare(sql)
            try {
                args.forEachIndexed { i, arg -> stmt.bindText(i + 1, arg) }
                stmt.step()
            } finally {
                stmt.close()
            }
        }
    }
}
