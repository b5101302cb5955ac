/*
 * Keeps user-made keyboard themes as JSON files in a theme folder under the app's external files
 * directory, next to each theme's cropped and source background images. newThemeFiles gives out
 * image paths for a new theme, and saveTheme writes its JSON. listCustomThemes reads the themes
 * back newest first, and deleteTheme removes the JSON and both images.
 */
package com.sx.aikeyboard.data.theme

import com.sx.aikeyboard.application.Launcher
import com.sx.android.framework.base.utils.JsonUtil
import java.io.File
import java.util.UUID
import kotlin.io.readText
import kotlin.io.writeText

object CustomThemeStore {
   /**
    * The folder is created the first time this object is used.
    */
   private val themeDir =
      File(Launcher.instance.context.getExternalFilesDir(null), "theme").also {
         it.mkdirs()
      }

   private fun isJsonFile(file: File) = file.extension == "json"

   fun listCustomThemes(): List<Theme.Custom> {
      // listFiles returns null when the folder cannot be read, giving an empty list.
      val themeFiles = themeDir.listFiles { file -> isJsonFile(file) }?.toMutableList() ?: return mutableListOf()

      // Sort by last modification time
      themeFiles.sortWith(LastModifiedComparator())

      return themeFiles
         .mapNotNull { file ->
            val fileTheme = runCatching {
               // Files that fail to read or decode are skipped silently.
               JsonUtil.json.decodeFromString(CustomThemeSerializer.pairSerializer(), file.readText())
            }.getOrNull()?.let { (custom, couldNeedRefresh) ->
               // Themes whose background image files are gone are skipped
               if (
                  custom.backgroundImage?.let { File(it.croppedFilePath).exists() && File(it.srcFilePath).exists() } != false
               ) {
                  if (couldNeedRefresh) {
                     // Rewriting the file updates its modification time, so a refreshed theme
                     // moves to the front on the next listing.
                     saveTheme(custom)
                  }
                  // Kept when there is no background image (null is not equal to false) or both
                  // image files exist.
                  custom
               } else null
            }
            fileTheme
         }.toList()
   }

   fun deleteTheme(theme: Theme.Custom) {
      // Failed deletes are ignored, because File.delete only returns false.
      themeFile(theme).delete()
      theme.backgroundImage?.let {
         File(it.croppedFilePath).delete()
         File(it.srcFilePath).delete()
      }
   }

   fun newThemeFiles(): Triple<String, File, File> {
      // One UUID names both images. The cropped image gets .png and the source has no extension,
      // so neither is listed as a theme.
      val uuid = UUID.randomUUID().toString()
      val cropFile = File(themeDir, "$uuid-cropped.png")
      val srcFile = File(themeDir, "$uuid-src")
      return Triple(uuid, cropFile, srcFile)
   }

   fun saveTheme(theme: Theme.Custom) {
      themeFile(theme).writeText(JsonUtil.json.encodeToString(CustomThemeSerializer, theme))
   }

   /**
    * Themes with the same name share one file, so saving one overwrites the other.
    */
   private fun themeFile(custom: Theme.Custom) = File(themeDir, "${custom.name}.json")
}
