/*
 * Assembles a DeveloperViewConfig from nested blocks. createDeveloperViewConfig runs the outer
 * block, each addGroup call builds one group, and build wraps the collected groups.
 */
package com.sx.android.developer.config

class DeveloperViewConfigBuilder {
    private val groups = mutableListOf<DeveloperGroup>()

    fun addGroup(
        title: String,
        block: DeveloperGroupBuilder.() -> Unit
    ): DeveloperViewConfigBuilder {
        val builder = DeveloperGroupBuilder()
        // The block must finish before the items are read, since it is what fills the group
        // builder.
        builder.block()
        groups.add(
            DeveloperGroup(
                title = title,
                items = builder.getItems()
            )
        )
        return this
    }

    fun build(): DeveloperViewConfig = DeveloperViewConfig(groups)
}

fun createDeveloperViewConfig(block: DeveloperViewConfigBuilder.() -> Unit): DeveloperViewConfig {
    val builder = DeveloperViewConfigBuilder()
    builder.block()
    return builder.build()
}
