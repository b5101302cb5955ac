package com.sx.aikeyboard.database

import unnamed.PrefixItem
import unnamed.SideSymbolDao

/** The side lists' phrases: those of the T9 and handwriting keyboards ("pinyin"), those of the number keyboard ("number"). */
class PrefixStore(private val dao: SideSymbolDao) {
    fun getAll(): List<PrefixItem> = dao.getPinyinSymbols()

    val inputPrefixAll: List<PrefixItem> get() = dao.getNumberSymbols()
}
