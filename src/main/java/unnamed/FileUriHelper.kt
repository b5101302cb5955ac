package unnamed

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/** A content URI for an app file, through the FileProvider the manifest declares as "<package>.fileProvider". */
object FileUriHelper {
    fun getUriForFile(context: Context, file: File): Uri? =
        FileProvider.getUriForFile(context, "${context.packageName}.fileProvider", file)
}
