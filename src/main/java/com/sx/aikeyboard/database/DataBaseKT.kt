/*
 * Declares the Room database of four tables and hands out a single instance, built lazily on the
 * first access to instance or getInstance. Queries are allowed on the main thread. PrefixStore
 * wraps the side-symbol DAO, and each call to prefixDao or getPrefix creates a new one.
 */
package com.sx.aikeyboard.database

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.sx.aikeyboard.application.Launcher
import unnamed.Clipboard
import unnamed.ClipboardDao
import unnamed.PhraseDao
import unnamed.PhraseEntity
import unnamed.SideSymbol
import unnamed.SideSymbolDao
import unnamed.SymbolDao
import unnamed.UsedSymbol

/** The keyboard's own database "keyboard.db". */
@Database(entities = [PhraseEntity::class, Clipboard::class, SideSymbol::class, UsedSymbol::class], version = 1, exportSchema = false)
abstract class DataBaseKT : RoomDatabase() {
    abstract val phraseDao: PhraseDao
    abstract val clipboardDao: ClipboardDao
    abstract fun sideSymbolDao(): SideSymbolDao
    abstract fun symbolDao(): SymbolDao

    fun prefixDao(): PrefixStore = PrefixStore(sideSymbolDao())

    fun getPrefix(): PrefixStore = prefixDao()

    /** The callers reach the DAOs also through `database`. */
    val database: DataBaseKT get() = this

    companion object {
        /**
         * Built once, on first use, from Launcher's context; by lazy is synchronized, so
         * concurrent first calls share one database.
         */
        private val db: DataBaseKT by lazy {
            Room.databaseBuilder(Launcher.instance.context, DataBaseKT::class.java, "keyboard.db")
                .allowMainThreadQueries()
                .build()
        }

        val instance: DataBaseKT
            @JvmName("instance") get() = db

        @JvmStatic
        fun getInstance(): DataBaseKT = db
    }
}
