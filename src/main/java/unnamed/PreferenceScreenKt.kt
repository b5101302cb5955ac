package unnamed

import androidx.annotation.StringRes
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceGroup
import androidx.preference.SwitchPreference

/** A plain entry titled [title]; a tap runs [onClick]. */
fun PreferenceGroup.addPreferenceFromResource(@StringRes title: Int, onClick: () -> Unit) {
    addPreference(Preference(context).apply {
        setTitle(title)
        isIconSpaceReserved = false
        setOnPreferenceClickListener {
            onClick()
            true
        }
    })
}

/** A category titled [title], filled by [block] once it is on the screen. */
fun PreferenceGroup.addCategoryFromResource(@StringRes title: Int, block: (PreferenceCategory) -> Unit) {
    val category = PreferenceCategory(context).apply { setTitle(title) }
    addPreference(category)
    block(category)
}

/** A switch showing [store] and setting it, so the store's listeners hear the change. */
fun PreferenceGroup.addSwitch(store: ClipboardStore<Boolean>, @StringRes title: Int, @StringRes summary: Int? = null) {
    addPreference(SwitchPreference(context).apply {
        key = store.key()
        isPersistent = false
        isChecked = store.get()
        setTitle(title)
        summary?.let { setSummary(it) }
        isIconSpaceReserved = false
        setOnPreferenceChangeListener { _, newValue ->
            store.set(newValue as Boolean)
            true
        }
    })
}

/** A plain entry titled [title] showing [summary]. */
fun PreferenceGroup.addPreferenceFromResource(@StringRes title: Int, @StringRes summary: Int) {
    addPreference(Preference(context).apply {
        setTitle(title)
        setSummary(summary)
        isIconSpaceReserved = false
    })
}

/** A plain entry of [screen] with [title] and [summary]. */
fun addPreference(screen: PreferenceGroup, title: String, summary: String) {
    screen.addPreference(Preference(screen.context).apply {
        this.title = title
        this.summary = summary
        isIconSpaceReserved = false
    })
}
