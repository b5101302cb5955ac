/*
 * Links an album save to a system share: once the image is saved, its Uri is shared with the given
 * title and description and onShared runs. A failed save is logged and passed to onError.
 */
package unnamed

import android.net.Uri

import com.sx.android.framework.core.album.save.AlbumSaveCallback
import com.sx.framework.kotlin.multiplatform.share.manager.ShareManager
import com.sx.framework.kotlin.multiplatform.trace.log.Log

/**
 * 分享保存回调实现类
 */
class ShareSaveCallback(
    private val shareTitle: String,
    private val description: String?,
    private val onShared: (() -> Unit)?,
    private val onError: ((String) -> Unit)?
) : AlbumSaveCallback {

    override fun onSaveComplete(uri: Uri) {
        Log.debug("MarkdownLongImageGenerator", "图片已保存到相册，URI: $uri")
        ShareManager.createBuilder()
            .imageUri(uri.toString(), shareTitle, description)
            .system()
            .share()
        onShared?.invoke()
    }

    override fun onSaveError(error: String) {
        Log.warn("MarkdownLongImageGenerator", "保存图片到相册失败: $error")
        onError?.invoke("保存图片失败: $error")
    }
}
