/*
 * Contract for the chat tool home: a cache read without suspending, a suspending load, and a save
 * that accepts null.
 */
package com.sx.multiplatform.domain.repository

import com.sx.multiplatform.domain.model.tool.ChatToolHome

interface ToolRepository {
    fun getCachedToolHome(): ChatToolHome?

    suspend fun getToolHome(): ChatToolHome?

    suspend fun saveToolHome(chatToolHome: ChatToolHome?)
}
