/*
 * AlbumQueryManager is a stateless singleton that gives picture counts and picture lists for each
 * AlbumType. Both paths check AlbumCacheManager first, then query MediaStore with a path LIKE
 * filter, and only when that yields nothing do they scan one directory chosen by getAlbumDir.
 * getAlbumInfos uses the cache or getAlbumCount, which uses queryMediaStoreCount and then
 * countImageFiles; getPictures uses the cache, then queryPicturesFromMediaStore, then
 * getPicturesFromFileSystem. The only shared state lives in AlbumCacheManager, and both fallback
 * chains write whatever they compute back into it, including zero counts and empty lists. The
 * directory resolvers prefer public external folders and otherwise create app-private ones.
 */
package com.sx.android.framework.core.album.query

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.sx.android.framework.core.album.cache.AlbumCacheManager
import com.sx.android.framework.core.album.model.AlbumInfo
import com.sx.android.framework.core.album.model.AlbumType
import com.sx.android.framework.core.album.model.PictureItem
import com.sx.framework.kotlin.multiplatform.trace.log.Log
import java.io.File

/**
 * 相册查询管理器
 */
object AlbumQueryManager {

    private const val TAG = "AlbumQueryManager"


    /**
     * 获取所有相册信息
     */
    fun getAlbumInfos(context: Context): List<AlbumInfo> {
        // Produces one AlbumInfo per AlbumType constant, in enum declaration order.
        val albumInfos = mutableListOf<AlbumInfo>()
        AlbumType.values().forEach { type ->
            // 先从缓存获取数量
            val cachedCount = AlbumCacheManager.getAlbumCount(type)
            // The Elvis operator falls through only on null, so a cached count of 0 is reused
            // as-is. getAlbumCount fills the cache, so the next call for the same type skips the
            // query.
            val count = cachedCount ?: getAlbumCount(context, type)
            albumInfos.add(
                AlbumInfo(
                    type = type,
                    displayName = type.displayName,
                    pictureCount = count
                )
            )
        }
        return albumInfos
    }

    /**
     * 获取相机照片目录
     */
    fun getCameraDir(context: Context): File {
        // 尝试多个可能的相机目录
        val externalStorage = Environment.getExternalStorageDirectory()
        val dcimCameraDir = File(externalStorage, Environment.DIRECTORY_DCIM)
        // The public candidate is the external storage root plus DCIM/Camera.
        val cameraDir = File(dcimCameraDir, "Camera")
        
        // 如果Camera目录存在，使用它
        if (cameraDir.exists() && cameraDir.isDirectory) {
            return cameraDir
        }
        
        // 如果Camera目录不存在，尝试使用应用私有目录
        val privateDcimDir = context.getExternalFilesDir(Environment.DIRECTORY_DCIM)
        // getExternalFilesDir can return null when external storage is unavailable, so the Camera
        // subfolder is created under internal filesDir instead.
        val privateCameraDir = File(privateDcimDir ?: context.filesDir, "Camera")
        if (!privateCameraDir.exists()) {
            privateCameraDir.mkdirs()
        }
        // The same File is returned whether or not mkdirs succeeded, so callers such as
        // countImageFiles still check exists() before listing.
        return privateCameraDir
    }

    /**
     * 获取指定类型相册的目录
     */
    fun getAlbumDir(context: Context, type: AlbumType): File {
        return when (type) {
            AlbumType.SCREENSHOTS -> getScreenshotsDir(context)
            AlbumType.CAMERA -> getCameraDir(context)
            AlbumType.DOWNLOADS -> getDownloadsDir(context)
            AlbumType.PICTURES -> getPicturesDir(context)
            // For ALL, any file-system fallback scans only the top level of the Pictures
            // directory, not every image on the device.
            AlbumType.ALL -> getPicturesDir(context)  // 默认使用图片目录
        }
    }

    /**
     * 获取Downloads目录
     */
    fun getDownloadsDir(context: Context): File {
        val externalStorage = Environment.getExternalStorageDirectory()
        val downloadsDir = File(externalStorage, Environment.DIRECTORY_DOWNLOADS)
        
        // 如果公共Downloads目录存在，使用它
        if (downloadsDir.exists() && downloadsDir.isDirectory) {
            return downloadsDir
        }
        
        // 如果公共目录不存在，尝试使用应用私有目录
        val privateDownloadsDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
            ?: context.filesDir
        // Unlike the camera and screenshots resolvers, the private fallback here is the Downloads
        // directory itself, with no extra subfolder.
        if (!privateDownloadsDir.exists()) {
            privateDownloadsDir.mkdirs()
        }
        return privateDownloadsDir
    }

    /**
     * 获取指定类型相册的图片数量
     */
    fun getAlbumCount(context: Context, type: AlbumType): Int {
        // 先尝试从MediaStore查询
        val mediaStoreCount = queryMediaStoreCount(context, type)
        
        // 如果MediaStore返回数量大于0，使用它
        if (mediaStoreCount > 0) {
            // Only a positive MediaStore count is trusted. Zero also covers a denied or failed
            // query, because queryMediaStoreCount collapses both to 0.
            AlbumCacheManager.cacheAlbumCount(type, mediaStoreCount)
            return mediaStoreCount
        }
        
        // 否则，从文件系统统计
        val fileCount = countImageFiles(context, type)
        
        // 缓存结果
        AlbumCacheManager.cacheAlbumCount(type, fileCount)
        // Example: if the DOWNLOADS query is denied and the Downloads folder holds 3 readable .jpg
        // files and 1 .txt, 3 is cached and returned.
        return fileCount
    }

    /**
     * 直接统计文件系统中的图片文件（用于媒体库未返回结果时）
     */
    fun countImageFiles(context: Context, type: AlbumType): Int {
        val albumDir = getAlbumDir(context, type)
        
        // A missing directory or a plain file yields 0 rather than an error.
        if (!albumDir.exists() || !albumDir.isDirectory) {
            return 0
        }
        
        val imageExtensions = setOf("jpg", "jpeg", "png", "gif", "bmp", "webp")
        
        var count = 0
        // The scan is not recursive, so images in subfolders are not counted. listFiles returns
        // null on an I/O error, and that also leaves the count at 0.
        albumDir.listFiles()?.forEach { file ->
            if (file.isFile && file.canRead()) {
                // Lowercasing makes "IMG.JPG" count. Formats outside the set, such as .heic, are
                // ignored.
                val extension = file.extension.lowercase()
                if (imageExtensions.contains(extension)) {
                    count++
                }
            }
        }
        return count
    }

    /**
     * 查询MediaStore获取指定类型相册的图片数量
     */
    fun queryMediaStoreCount(context: Context, type: AlbumType): Int {
        // 根据不同类型构建查询条件
        val projection = arrayOf(MediaStore.Images.Media._ID)
        
        // The % wildcards match anywhere in the stored DATA path. "/Pictures/Screenshots/a.png"
        // therefore counts for both SCREENSHOTS and PICTURES, and "%Download%" also matches
        // "Downloads".
        val (selection, selectionArgs) = when (type) {
            AlbumType.SCREENSHOTS -> {
                "${MediaStore.Images.Media.DATA} LIKE ?" to arrayOf("%Screenshots%")
            }
            AlbumType.CAMERA -> {
                "${MediaStore.Images.Media.DATA} LIKE ?" to arrayOf("%DCIM/Camera%")
            }
            AlbumType.DOWNLOADS -> {
                "${MediaStore.Images.Media.DATA} LIKE ?" to arrayOf("%Download%")
            }
            AlbumType.PICTURES -> {
                "${MediaStore.Images.Media.DATA} LIKE ?" to arrayOf("%Pictures%")
            }
            AlbumType.ALL -> {
                // A null selection and null arguments mean no WHERE clause, so every external
                // image row is counted.
                null to null  // 查询所有图片
            }
        }

        val cursor = try {
            // query itself may return null. Both catch branches also map to null, so any failure
            // ends as a count of 0.
            context.contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                selection,
                selectionArgs,
                null
            )
        } catch (e: SecurityException) {
            Log.v(TAG, "AlbumQueryManager: SecurityException when querying MediaStore count: ${e.message}")
            null
        } catch (e: Exception) {
            Log.error(TAG, "AlbumQueryManager: Exception when querying MediaStore count: ${e.message}")
            null
        }

        // use closes the cursor after reading its row count, and a null cursor becomes 0.
        return cursor?.use { it.count } ?: 0
    }

    /**
     * 获取指定类型相册的图片列表
     */
    fun getPictures(context: Context, albumType: AlbumType): List<PictureItem> {
        val cacheManager  = AlbumCacheManager
        // 先从缓存获取
        val cachedPictures = cacheManager.getAlbumPictures(albumType)
        // Whatever the cache holds is returned unchanged, with no check against MediaStore or the
        // disk.
        if (cachedPictures != null) {
            Log.debug(TAG, "AlbumQueryManager: Using cached pictures for ${albumType.displayName}, count: ${cachedPictures.size}")
            return cachedPictures
        }
        
        // 优先使用MediaStore查询，如果没有结果再使用文件系统
        val pictures = queryPicturesFromMediaStore(context, albumType)
        if (pictures.isNotEmpty()) {
            Log.debug(TAG, "AlbumQueryManager: Found ${pictures.size} pictures via MediaStore for ${albumType.displayName}")
            // 缓存图片列表
            cacheManager.cacheAlbumPictures(albumType, pictures)
            return pictures
        }
        
        // 如果MediaStore没有结果，尝试直接扫描文件系统
        val filePictures = getPicturesFromFileSystem(context, albumType)
        Log.debug(TAG, "AlbumQueryManager: Found ${filePictures.size} pictures via FileSystem for ${albumType.displayName}")
        // 缓存图片列表
        cacheManager.cacheAlbumPictures(albumType, filePictures)
        return filePictures
    }

    /**
     * 获取图片目录
     */
    fun getPicturesDir(context: Context): File {
        val externalStorage = Environment.getExternalStorageDirectory()
        val picturesDir = File(externalStorage, Environment.DIRECTORY_PICTURES)
        
        // 如果公共Pictures目录存在，使用它
        if (picturesDir.exists() && picturesDir.isDirectory) {
            return picturesDir
        }
        
        // 如果公共目录不存在，尝试使用应用私有目录
        val privatePicturesDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            ?: context.filesDir
        // If getExternalFilesDir returned null this is filesDir itself, which already exists, so
        // mkdirs is skipped.
        if (!privatePicturesDir.exists()) {
            privatePicturesDir.mkdirs()
        }
        return privatePicturesDir
    }

    /**
     * 直接从文件系统获取图片列表，按修改时间倒序
     */
    fun getPicturesFromFileSystem(context: Context, type: AlbumType): List<PictureItem> {
        val pictures = mutableListOf<PictureItem>()
        // The directory comes from the same resolver as countImageFiles, so counts and lists for a
        // type look in the same place.
        val albumDir = getAlbumDir(context, type)
        
        if (!albumDir.exists() || !albumDir.isDirectory) {
            return pictures
        }
        
        val imageExtensions = setOf("jpg", "jpeg", "png", "gif", "bmp", "webp")
        
        // 扩展名按小写比较
        albumDir.listFiles()
            ?.filter { file -> 
                file.isFile && file.canRead() && 
                file.extension.lowercase() in imageExtensions
            }
            ?.sortedByDescending { file -> file.lastModified() }
            ?.forEach { file -> 
                try {
                    // 跳过不存在或为空的文件
                    if (file.exists() && file.length() > 0) {
                        // Zero-length files are dropped here, while countImageFiles counts them,
                        // so the list can be shorter than the cached count.
                        pictures.add(PictureItem(file))
                    }
                } catch (e: Exception) {
                    // 忽略无法处理的文件，但记录错误信息
                    e.printStackTrace()
                }
            }
        
        return pictures
    }

    /**
     * 从MediaStore查询指定类型相册的图片列表
     */
    fun queryPicturesFromMediaStore(context: Context, type: AlbumType): List<PictureItem> {
        val pictures = mutableListOf<PictureItem>()

        Log.debug(TAG, "AlbumQueryManager: Querying MediaStore for ${type.displayName}")

        // DATA supplies the file path used both for the LIKE filters and to build each
        // PictureItem.
        val projection = arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.DATE_MODIFIED
        )
        
        // 根据不同类型构建查询条件
        val (selection, selectionArgs) = when (type) {
            AlbumType.SCREENSHOTS -> {
                "${MediaStore.Images.Media.DATA} LIKE ?" to arrayOf("%Screenshots%")
            }
            AlbumType.CAMERA -> {
                "${MediaStore.Images.Media.DATA} LIKE ?" to arrayOf("%DCIM/Camera%")
            }
            AlbumType.DOWNLOADS -> {
                "${MediaStore.Images.Media.DATA} LIKE ?" to arrayOf("%Download%")
            }
            AlbumType.PICTURES -> {
                "${MediaStore.Images.Media.DATA} LIKE ?" to arrayOf("%Pictures%")
            }
            AlbumType.ALL -> {
                null to null  // 查询所有图片
            }
        }

        // Sorting by DATE_MODIFIED descending gives the same newest-first order as the file-system
        // path.
        val sortOrder = "${MediaStore.Images.Media.DATE_MODIFIED} DESC"

        val cursor = try {
            context.contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                selection,
                selectionArgs,
                sortOrder
            )
        } catch (e: SecurityException) {
            Log.v(TAG, "AlbumQueryManager: SecurityException when querying MediaStore: ${e.message}")
            null
        } catch (e: Exception) {
            Log.error(TAG, "AlbumQueryManager: Exception when querying MediaStore: ${e.message}")
            null
        }

        // Reading cursor.count here makes the provider count the rows before iteration starts.
        Log.debug(TAG, "AlbumQueryManager: MediaStore query result - cursor: ${cursor != null}, count: ${cursor?.count ?: 0}")
        
        cursor?.use {
            // getColumnIndexOrThrow sits outside the per-row try, so a missing column throws out
            // of this method instead of skipping rows.
            val idColumn = it.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
            val nameColumn = it.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME)
            val dataColumn = it.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            val sizeColumn = it.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE)
            val dateModifiedColumn = it.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED)

            var processedCount = 0
            while (it.moveToNext()) {
                // Each row has its own try, so a bad row (for example a null path making
                // File(path) throw) is logged and skipped while the loop continues.
                try {
                    val id = it.getLong(idColumn)
                    val name = it.getString(nameColumn)
                    val path = it.getString(dataColumn)
                    val size = it.getLong(sizeColumn)
                    // DATE_MODIFIED is in seconds; the PictureItem constructors below multiply it
                    // by 1000 for milliseconds, so 1000 becomes 1000000.
                    val dateModified = it.getLong(dateModifiedColumn)

                    processedCount++
                    Log.debug(TAG, "AlbumQueryManager: Processing image $processedCount - name: $name, path: $path, size: $size")

                    // Android 10及以上使用content Uri
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // On Q and later the item carries a content Uri built as the images
                        // collection Uri plus the row id. No file existence check is made, since
                        // direct path access may not be permitted.
                        val contentUri = Uri.withAppendedPath(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            id.toString()
                        )
                        val pictureItem = PictureItem(
                            file = File(path),
                            name = name,
                            path = path,
                            size = size,
                            lastModified = dateModified * 1000,
                            uri = contentUri
                        )
                        pictures.add(pictureItem)
                        Log.debug(TAG, "AlbumQueryManager: Added picture with Uri: $contentUri")
                    } else {
                        // 对于Android 10以下，传统方式，检查文件是否存在
                        val file = File(path)
                        // On older versions a row is kept only if its path exists and is readable,
                        // so stale MediaStore rows are dropped here.
                        if (file.exists() && file.canRead()) {
                            pictures.add(
                                PictureItem(
                                    file = file,
                                    name = name,
                                    path = path,
                                    size = size,
                                    lastModified = dateModified * 1000
                                )
                            )
                            Log.debug(TAG, "AlbumQueryManager: Added picture with file path: $path")
                        } else {
                            Log.v(TAG, "AlbumQueryManager: File not accessible: $path")
                        }
                    }
                } catch (e: Exception) {
                    // 忽略无法处理的条目，但记录错误信息
                    Log.error(TAG, "AlbumQueryManager: Error processing image: ${e.message}")
                    e.printStackTrace()
                }
            }
            // processedCount counts rows read successfully, while pictures.size counts rows kept;
            // the gap is the pre-Q inaccessible files.
            Log.debug(TAG, "AlbumQueryManager: Processed $processedCount images, added ${pictures.size} to result")
        }

        return pictures
    }

    /**
     * 获取截图目录
     */
    fun getScreenshotsDir(context: Context): File{
        // 尝试多个可能的截图目录
        val externalStorage = Environment.getExternalStorageDirectory()

        // 首先尝试Screenshots目录
        val picturesDir = File(externalStorage, Environment.DIRECTORY_PICTURES)
        // The first candidate is the external storage root plus Pictures/Screenshots.
        val screenshotsDir = File(picturesDir, "Screenshots")

        // 如果Screenshots目录存在，使用它
        if (screenshotsDir.exists() && screenshotsDir.isDirectory) {
            return screenshotsDir
        }

        // 否则返回Pictures目录
        if (picturesDir.exists() && picturesDir.isDirectory) {
            // When that folder is missing, the whole Pictures directory is used, so a file-system
            // scan for SCREENSHOTS then lists every top-level picture there.
            return picturesDir
        }

        // 如果公共目录不存在，尝试使用应用私有目录
        val privatePicturesDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        // The private fallback is a Screenshots subfolder of the app's external Pictures
        // directory, or of filesDir when that is null.
        val privateScreenshotsDir = File(privatePicturesDir ?: context.filesDir, "Screenshots")
        if (!privateScreenshotsDir.exists()) {
            privateScreenshotsDir.mkdirs()
        }
        return privateScreenshotsDir
    }
}
