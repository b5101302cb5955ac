/*
 * Sorts files newest first by comparing their last-modified times in reverse.
 */
package com.sx.aikeyboard.data.theme

import java.io.File

class LastModifiedComparator : Comparator<File> {
   override fun compare(file1: File, file2: File) =
      file2.lastModified().compareTo(file1.lastModified())
}
