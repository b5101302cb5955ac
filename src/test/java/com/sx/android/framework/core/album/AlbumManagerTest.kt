/*
 * Exercises AlbumManager against FakeMediaProvider, an in-memory SQLite table registered under the
 * MediaStore authority. A screenshot query reads back a row inserted with its own _data path and a
 * date in seconds. A bitmap save inserts a row, writes its bytes through an output stream
 * registered for that row's URI, and leaves the row with a relative path under Pictures and
 * is_pending cleared. AlbumManager's caches are cleared before each test so earlier results cannot
 * leak into later ones.
 */
package com.sx.android.framework.core.album

import android.app.Application
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import androidx.test.core.app.ApplicationProvider
import com.sx.android.framework.core.album.save.AlbumSaveCallback
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AlbumManagerTest {

    /** The device's media store: one SQLite table for images and videos. */
    class FakeMediaProvider : ContentProvider() {
        /**
         * Created in onCreate with SQLiteDatabase.create(null), an in-memory database, so each
         * provider instance starts empty.
         */
        private lateinit var db: SQLiteDatabase

        override fun onCreate(): Boolean {
            db = SQLiteDatabase.create(null)
            // Images and videos share this one table, and the collection URI only matters for its
            // row id. is_pending defaults to 0 when an insert does not set it.
            db.execSQL(
                "CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _display_name TEXT, _data TEXT, " +
                    "_size INTEGER DEFAULT 0, date_modified INTEGER DEFAULT 0, mime_type TEXT, relative_path TEXT, " +
                    "is_pending INTEGER DEFAULT 0)"
            )
            return true
        }

        /** A row without _data gets the file its relative path and name make, as the device's media store does. */
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            // Copies the values so the caller's ContentValues is left unchanged when _data is
            // added.
            val row = ContentValues(values)
            // A caller-supplied _data wins, as in the screenshot test. Only rows that give a
            // relative path and no _data get a derived path.
            if (!row.containsKey(MediaStore.MediaColumns.DATA) && row.containsKey(MediaStore.MediaColumns.RELATIVE_PATH)) {
                // For example, relative path Pictures/AIKeyboard and name card.png give <external
                // storage>/Pictures/AIKeyboard/card.png.
                val dir = File(Environment.getExternalStorageDirectory(), row.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
                row.put(MediaStore.MediaColumns.DATA, File(dir, row.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)).path)
            }
            // AUTOINCREMENT starts at 1 in a fresh table, so the first insert returns the
            // collection URI with /1 appended. The save test registers its output stream on
            // exactly that URI.
            return ContentUris.withAppendedId(uri, db.insert("files", null, row))
        }

        /**
         * The uri only contributes an id filter through idSelection. Any projection, arguments and
         * sort order are passed straight to SQLite.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor =
            db.query("files", projection, idSelection(uri, selection), selectionArgs, null, null, sortOrder)

        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int =
            db.update("files", values, idSelection(uri, selection), selectionArgs)

        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int =
            db.delete("files", idSelection(uri, selection), selectionArgs)

        override fun getType(uri: Uri): String? = null

        /** The picture's file, the one its _data column names. */
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
            // Reads the _data path stored for the row that the URI's id names.
            val path = query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null).use { it.moveToFirst(); it.getString(0) }
            // Creates the parent directories so that opening with a write mode can create the
            // file.
            val file = File(path).apply { parentFile!!.mkdirs() }
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode))
        }

        private fun idSelection(uri: Uri, selection: String?): String? {
            // parseId throws on a last segment that is not a number; runCatching turns that, like
            // a missing id, into -1, which means no id filter.
            val id = runCatching { ContentUris.parseId(uri) }.getOrDefault(-1L)
            // For example, an id of 3 with selection is_pending = 0 gives _id = 3 AND (is_pending
            // = 0). With no selection the result is just _id = 3.
            return if (id < 0) selection else "_id = $id" + (selection?.let { " AND ($it)" } ?: "")
        }
    }

    private val context = ApplicationProvider.getApplicationContext<Application>()
    @Before
    fun setUp() {
        // Registering under MediaStore.AUTHORITY routes contentResolver calls on MediaStore URIs,
        // such as EXTERNAL_CONTENT_URI, to the fake provider.
        Robolectric.setupContentProvider(FakeMediaProvider::class.java, MediaStore.AUTHORITY)
        AlbumManager.clearAllCache()
    }

    @Test
    fun screenshotQueryFindsTheDevicePicture() {
        context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "Screenshot_1.png")
            put(MediaStore.Images.Media.DATA, "/storage/emulated/0/Pictures/Screenshots/Screenshot_1.png")
            put(MediaStore.Images.Media.SIZE, 1234L)
            // Stored in seconds, as the media store keeps date_modified.
            put(MediaStore.Images.Media.DATE_MODIFIED, 1_700_000_000L)
        })

        val pictures = AlbumManager.getScreenshotPictures(context)

        assertEquals(listOf("Screenshot_1.png"), pictures.map { it.name })
        // 1_700_000_000 seconds comes back as 1_700_000_000_000 milliseconds, so the picture's
        // lastModified is the stored value times 1000.
        assertEquals(1_700_000_000_000L, pictures[0].lastModified)
        assertNotNull(pictures[0].uri)
    }

    @Test
    fun bitmapIsSavedToTheGallery() {
        val latch = CountDownLatch(1)
        var saved: Uri? = null
        var error: String? = null
        val bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)
        // the first row of the fresh store; its bytes are caught here (a ParcelFileDescriptor can't close on Java 17
        // without --add-opens java.base/java.io)
        val written = ByteArrayOutputStream()
        // This stream receives the PNG bytes that saveImage writes, and written.size() is checked
        // after the callback fires.
        shadowOf(context.contentResolver)
            .registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), written)

        AlbumManager.saveImage(context, bitmap, "card.png", "AIKeyboard", "image/png", object : AlbumSaveCallback {
            override fun onSaveComplete(uri: Uri) { saved = uri; latch.countDown() }
            override fun onSaveError(e: String) { error = e; latch.countDown() }
        })

        assertTrue(latch.await(10, TimeUnit.SECONDS))
        // A missing uri means onSaveError fired, and the test fails with that error text.
        val uri = saved ?: throw AssertionError(error)
        assertTrue(written.size() > 0)
        context.contentResolver.query(uri, null, null, null, null)!!.use {
            assertTrue(it.moveToFirst())
            // The album name AIKeyboard is expected under the Pictures directory.
            assertEquals("Pictures/AIKeyboard", it.getString(it.getColumnIndexOrThrow(MediaStore.MediaColumns.RELATIVE_PATH)))
            // A value of 0 after saving means the row is not left pending once the callback
            // reports success.
            assertEquals(0, it.getInt(it.getColumnIndexOrThrow(MediaStore.MediaColumns.IS_PENDING)))
        }
    }
}
