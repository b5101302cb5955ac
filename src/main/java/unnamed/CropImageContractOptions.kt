/*
 * Holds the image Uri, which may be null, together with its crop options.
 */
package unnamed

import android.net.Uri
import com.sx.aikeyboard.libs.cropper.CropImageOptions

internal data class CropImageContractOptions(
    val uri: Uri?,
    val cropImageOptions: CropImageOptions,
)
