/*
 * Runs the phrase table's SQL for PhraseDao through Room's blocking connection calls. Inserts,
 * deletes and updates go through adapter objects that bind an entity's fields to statement slots;
 * getAll and query go through read, which maps rows to PhraseEntity, and the two SQL deletes go
 * through write. Both the delete and the update find a row by its content.
 */
package unnamed

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement

/** What Room generates for [PhraseDao] (the build runs no annotation processor). */
class PhraseDao_Impl(private val __db: RoomDatabase) : PhraseDao {
    private val insertAdapter = object : EntityInsertAdapter<PhraseEntity>() {
        // OR REPLACE makes a row that breaks a uniqueness constraint of the table replace the old
        // row instead of failing.
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `phrase` (`content`,`t9`,`qwerty`,`lx17`,`isKeep`,`time`) VALUES (?,?,?,?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: PhraseEntity) {
            // Field to column: phrase to content, t9Code to t9, pinyin to qwerty, ls17Code to
            // lx17; the slot order matches the column list above.
            statement.bindText(1, entity.phrase)
            statement.bindText(2, entity.t9Code)
            statement.bindText(3, entity.pinyin)
            statement.bindText(4, entity.ls17Code)
            statement.bindLong(5, entity.isKeep.toLong())
            statement.bindLong(6, entity.time)
        }
    }

    private val deleteAdapter = object : EntityDeleteOrUpdateAdapter<PhraseEntity>() {
        override fun createQuery(): String = "DELETE FROM `phrase` WHERE `content` = ?"

        override fun bind(statement: SQLiteStatement, entity: PhraseEntity) {
            statement.bindText(1, entity.phrase)
        }
    }

    private val updateAdapter = object : EntityDeleteOrUpdateAdapter<PhraseEntity>() {
        override fun createQuery(): String =
            "UPDATE OR ABORT `phrase` SET `content` = ?,`t9` = ?,`qwerty` = ?,`lx17` = ?,`isKeep` = ?,`time` = ? WHERE `content` = ?"

        override fun bind(statement: SQLiteStatement, entity: PhraseEntity) {
            statement.bindText(1, entity.phrase)
            statement.bindText(2, entity.t9Code)
            statement.bindText(3, entity.pinyin)
            statement.bindText(4, entity.ls17Code)
            statement.bindLong(5, entity.isKeep.toLong())
            statement.bindLong(6, entity.time)
            // Slot 7 is the WHERE key: the row is found by the entity's phrase, so the other
            // columns change in place.
            statement.bindText(7, entity.phrase)
        }
    }

    /**
     * Kept phrases (higher isKeep) come first, then the newest time first.
     */
    override fun getAll(): List<PhraseEntity> =
        read("select * from phrase ORDER BY isKeep DESC, time DESC")

    /**
     * One code is bound three times, so a phrase matches if any of its three layout codes equals
     * it; for example, index "ni" finds rows whose qwerty, t9 or lx17 is "ni".
     */
    override fun query(index: String): List<PhraseEntity> =
        read("select * from phrase  where qwerty = ? or t9 = ? or lx17 = ? ORDER BY isKeep DESC, time DESC", index, index, index)

    override fun deleteByContent(content: String) = write("delete from phrase where content = ?", content)

    override fun deleteAll() = write("delete from phrase")

    override fun insert(entity: PhraseEntity) {
        // performBlocking(db, false, true) asks for a writable connection inside a transaction.
        performBlocking(__db, false, true) { insertAdapter.insert(it, entity) }
    }

    override fun insertAll(entities: List<PhraseEntity>) {
        performBlocking(__db, false, true) { insertAdapter.insert(it, entities) }
    }

    override fun delete(entity: PhraseEntity) {
        performBlocking(__db, false, true) { deleteAdapter.handle(it, entity) }
    }

    override fun update(entity: PhraseEntity) {
        performBlocking(__db, false, true) { updateAdapter.handle(it, entity) }
    }

    /**
     * Read-only and outside a transaction; args bind to the ? slots starting from 1.
     */
    private fun read(sql: String, vararg args: String): List<PhraseEntity> = performBlocking(__db, true, false) { connection ->
        val stmt = connection.prepare(sql)
        try {
            args.forEachIndexed { i, arg -> stmt.bindText(i + 1, arg) }
            // Columns are looked up by name, so a missing column throws rather than reading the
            // wrong slot.
            val content = getColumnIndexOrThrow(stmt, "content")
            val t9 = getColumnIndexOrThrow(stmt, "t9")
            val qwerty = getColumnIndexOrThrow(stmt, "qwerty")
            val lx17 = getColumnIndexOrThrow(stmt, "lx17")
            val isKeep = getColumnIndexOrThrow(stmt, "isKeep")
            val time = getColumnIndexOrThrow(stmt, "time")
            val result = ArrayList<PhraseEntity>()
            while (stmt.step()) {
                result.add(
                    PhraseEntity(
                        stmt.getText(content), stmt.getText(t9), stmt.getText(qwerty), stmt.getText(lx17),
                        stmt.getLong(isKeep).toInt(), stmt.getLong(time)
                    )
                )
            }
            result
        } finally {
            // The statement is closed in finally even when binding or stepping throws.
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
