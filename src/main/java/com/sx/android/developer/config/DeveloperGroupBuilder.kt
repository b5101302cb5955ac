/*
 * Collects the rows of one group in call order. Each add method appends a DeveloperItem and
 * returns the builder, so calls can be chained. DeveloperViewConfigBuilder.addGroup runs its block
 * on a fresh builder and then reads the result through getItems.
 */
package com.sx.android.developer.config

class DeveloperGroupBuilder {
    /**
     * Insertion order here becomes row order on screen.
     */
    private val mutableItems = mutableListOf<DeveloperItem>()

    fun addInfo(label: String, value: DeveloperItemValue): DeveloperGroupBuilder {
        mutableItems.add(
            DeveloperItem(
                    type = DeveloperItemType.INFO,
                    label = label,
                    value = value
            )
        )
        return this
    }

    fun addInfoText(label: String, value: String, copyable: Boolean = false): DeveloperGroupBuilder {
        mutableItems.add(
            DeveloperItem(
                type = DeveloperItemType.INFO,
                label = label,
                value = DeveloperItemValue(value, copyable)
            )
        )
        return this
    }

    fun addAction(label: String, onClick: () -> Unit, showArrow: Boolean = true): DeveloperGroupBuilder {
        mutableItems.add(
            DeveloperItem(
                type = DeveloperItemType.ACTION,
                label = label,
                onClick = onClick,
                showArrow = showArrow
            )
        )
        return this
    }

    /**
     * Hands out the backing list itself rather than a copy.
     */
    fun getItems(): List<DeveloperItem> = mutableItems
}
