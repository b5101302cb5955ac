/*
 * Reads the display name from the first row that a content URI query returns, or gives null when
 * there is none.
 */
package unnamed

import android.content.ContentResolver
import android.net.Uri
import android.provider.OpenableColumns

fun ContentResolver.queryDisplayName(uri: Uri): String? {
    return query(uri, null, null, null, null)
        ?.use {
            // getColumnIndex returns -1 when the column is absent, which the check below turns
            // into null.
            val index = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            if (index >= 0 && it.moveToFirst()) it.getString(index) else null
        }
}
