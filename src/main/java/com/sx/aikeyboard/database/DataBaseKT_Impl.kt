/*
 * Implements the Room-generated side of DataBaseKT by hand: lazy DAO instances, the open delegate
 * that creates, drops and checks the tables, and the invalidation tracker. TABLES holds each
 * table's create statement by name, and COLUMNS holds the columns Room must find. onValidateSchema
 * compares the two, table by table, against the opened file. Both maps and IDENTITY must change
 * together with the entities, because Room checks the identity hash stored in room_master_table
 * when it opens the database.
 */
package com.sx.aikeyboard.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass
import unnamed.ClipboardDao
import unnamed.ClipboardDaoImpl
import unnamed.PhraseDao
import unnamed.PhraseDao_Impl
import unnamed.SideSymbolDao
import unnamed.SideSymbolDao_Impl
import unnamed.SymbolDao
import unnamed.SymbolDao_Impl

/** What Room generates for [DataBaseKT] (the build runs no annotation processor). */
class DataBaseKT_Impl : DataBaseKT() {
    /**
     * Each DAO is created on first access and then reused.
     */
    private val _phraseDao = lazy { PhraseDao_Impl(this) }
    private val _clipboardDao = lazy { ClipboardDaoImpl(this) }
    private val _sideSymbolDao = lazy { SideSymbolDao_Impl(this) }
    private val _symbolDao = lazy { SymbolDao_Impl(this) }

    override val phraseDao: PhraseDao get() = _phraseDao.value
    override val clipboardDao: ClipboardDao get() = _clipboardDao.value
    override fun sideSymbolDao(): SideSymbolDao = _sideSymbolDao.value
    override fun symbolDao(): SymbolDao = _symbolDao.value

    /**
     * Version 1, with the same value passed as both the identity hash and the legacy hash.
     */
    override fun createOpenDelegate(): RoomOpenDelegate = object : RoomOpenDelegate(1, IDENTITY, IDENTITY) {
        override fun createAllTables(connection: SQLiteConnection) {
            TABLES.values.forEach { connection.execSQL(it) }
            // Room keeps the identity hash in row 42 of room_master_table and compares it with
            // IDENTITY when opening an existing file.
            connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
            connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$IDENTITY')")
        }

        override fun dropAllTables(connection: SQLiteConnection) {
            // Drops only the four entity tables; room_master_table stays.
            TABLES.keys.forEach { connection.execSQL("DROP TABLE IF EXISTS `$it`") }
        }

        override fun onCreate(connection: SQLiteConnection) = Unit

        override fun onOpen(connection: SQLiteConnection) {
            // Sets up the invalidation tracker on each open, so that observers of these tables are
            // told about writes.
            internalInitInvalidationTracker(connection)
        }

        override fun onPreMigrate(connection: SQLiteConnection) {
            dropFtsSyncTriggers(connection)
        }

        override fun onPostMigrate(connection: SQLiteConnection) = Unit

        override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
            for ((table, columns) in COLUMNS) {
                // Builds the expected table from COLUMNS with no foreign keys or indices. For
                // example, phrase expects content as TEXT NOT NULL at primary-key position 1 and
                // its other five columns at 0.
                val expected = TableInfo(
                    table,
                    columns.associate { (name, type, notNull, pk) ->
                        name to TableInfo.Column(name, type, notNull, pk, null, TableInfo.CREATED_FROM_ENTITY)
                    },
                    emptySet(), emptySet()
                )
                val found = read(connection, table)
                // The first table that does not match ends the check, and the message carries both
                // descriptions.
                if (expected != found) {
                    return RoomOpenDelegate.ValidationResult(false, "$table\n Expected:\n$expected\n Found:\n$found")
                }
            }
            return RoomOpenDelegate.ValidationResult(true, null)
        }
    }

    /**
     * Tracks all four tables, with no shadow tables or views.
     */
    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, mutableMapOf(), mutableMapOf(), *TABLES.keys.toTypedArray())

    override fun clearAllTables() {
        super.performClear(false, *TABLES.keys.toTypedArray())
    }

    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> = mapOf(
        PhraseDao::class to emptyList(),
        ClipboardDao::class to emptyList(),
        SideSymbolDao::class to emptyList(),
        SymbolDao::class to emptyList(),
    )

    private data class Col(val name: String, val type: String, val notNull: Boolean, val pk: Int)

    private companion object {
        // Must equal the hash written in createAllTables; an existing file holding a different
        // value does not pass Room's identity check.
        const val IDENTITY = "4c1d2f3e5a6b7c8d9e0f1a2b3c4d5e6f"
        // linkedMapOf keeps the tables in creation order for createAllTables and dropAllTables.
        val TABLES = linkedMapOf(
            "phrase" to "CREATE TABLE IF NOT EXISTS `phrase` (`content` TEXT NOT NULL, `t9` TEXT NOT NULL, `qwerty` TEXT NOT NULL, `lx17` TEXT NOT NULL, `isKeep` INTEGER NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`content`))",
            "clipboard" to "CREATE TABLE IF NOT EXISTS `clipboard` (`content` TEXT NOT NULL, `isKeep` INTEGER NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`content`))",
            "side_symbol" to "CREATE TABLE IF NOT EXISTS `side_symbol` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `symbolKey` TEXT NOT NULL, `symbolValue` TEXT NOT NULL, `type` TEXT NOT NULL)",
            "usedSymbol" to "CREATE TABLE IF NOT EXISTS `usedSymbol` (`symbol` TEXT NOT NULL, `type` TEXT NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`symbol`))",
        )
        // pk is the column's position in the primary key, or 0 for columns outside it; each table
        // has exactly one key column.
        val COLUMNS = mapOf(
            "phrase" to listOf(
                Col("content", "TEXT", true, 1), Col("t9", "TEXT", true, 0), Col("qwerty", "TEXT", true, 0),
                Col("lx17", "TEXT", true, 0), Col("isKeep", "INTEGER", true, 0), Col("time", "INTEGER", true, 0),
            ),
            "clipboard" to listOf(Col("content", "TEXT", true, 1), Col("isKeep", "INTEGER", true, 0), Col("time", "INTEGER", true, 0)),
            "side_symbol" to listOf(
                Col("id", "INTEGER", true, 1), Col("symbolKey", "TEXT", true, 0), Col("symbolValue", "TEXT", true, 0),
                Col("type", "TEXT", true, 0),
            ),
            "usedSymbol" to listOf(Col("symbol", "TEXT", true, 1), Col("type", "TEXT", true, 0), Col("time", "INTEGER", true, 0)),
        )
    }
}
