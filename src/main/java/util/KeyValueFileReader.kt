/*
 * Reads a text file line by line and keeps the values of the requested keys. Each line is split on
 * a literal delimiter with empty pieces dropped, and a missing file yields an empty map.
 */
package util

import util.HashUtils.splitString
import java.io.File

object KeyValueFileReader {
    fun readKeyValues(path: String, keys: List<String>, delimiter: String): Map<String, String> {
        val result = mutableMapOf<String, String>()
        val file = File(path)
        if (!file.exists()) {
            return result
        }
        val lines = file.readLines()
        for (line in lines) {
            if (line.isEmpty()) continue
            val parts = line.splitString(delimiter)
            if (parts.isEmpty()) continue
            val key = parts[0].trim()
            // Only the second piece is kept, so with ":" the line "a: b: c" gives "b". A later
            // line with the same key overwrites an earlier one.
            if (key.isNotEmpty() && keys.contains(key) && parts.size > 1) {
                result[key] = parts[1].trim()
            }
        }
        return result
    }
}
