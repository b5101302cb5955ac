/*
 * Shows a white explanation panel at the top of the screen while it asks for picture-related
 * runtime permissions through XXPermissions. The intent's "permission_type" extra picks both the
 * panel text and the permissions requested: camera plus read-media-images, camera alone, or
 * read-media-images for any other value. When the request returns, a denial of any permission
 * shows a toast and closes the activity. A full grant posts HasPicturePermissionsEvent carrying
 * the intent's "requestCode" extra, then closes. The panel stays on screen until the callback
 * runs, because every outcome calls finish.
 */
package com.sx.aikeyboard.ui.permission

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.permission.PermissionLists
import com.hjq.permissions.permission.base.IPermission
import com.sx.aikeyboard.events.HasPicturePermissionsEvent
import com.sx.aikeyboard.widget.SText
import com.sx.android.framework.base.ktx.showToast

class PicturePermissionRequestActivity : ComponentActivity() {
    
    /**
     * Draws a full-width white panel rounded only at the bottom corners, with the title above the
     * body. The body text is chosen by the same type strings that onCreate matches, so a new type
     * must be added to both when blocks to keep the text and the requested permissions in step.
     */
    @Composable
    fun PermissionDescriptionDialog(permissionType: String) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = Color.White,
                    shape = RoundedCornerShape(bottomEnd = 16.dp, bottomStart = 16.dp)
                )
                .border(
                    width = 0.5.dp,
                    color = Color(0xFFF2F2F7),
                    shape = RoundedCornerShape(bottomEnd = 16.dp, bottomStart = 16.dp)
                )
                .padding(start = 16.dp, top = 60.dp, end = 16.dp, bottom = 21.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Column {
                SText(
                    text = "存储权限申请说明",
                    color = Color(0xFF1C1C1E),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )

                // For example, "permission_camera" gives the camera-only text, while an unknown or
                // absent type falls through to the storage text, matching the else branch in
                // onCreate.
                SText(
                    text = when (permissionType) {
                        "permission_camera_and_album" -> "为了拍摄照片、读取相册照片、上传音视频等内容，需获取存储权限和相机权限，不授权将无法使用上述功能"
                        "permission_camera" -> "为了拍摄照片，需获取相机权限，不授权将无法使用上述功能"
                        else -> "为了拍摄照片、读取相册照片、上传音视频等内容，需获取存储权限，不授权将无法使用上述功能"
                    },
                    modifier = Modifier.padding(top = 5.dp),
                    color = Color(0xFF1C1C1E),
                    fontSize = 14.sp
                )
            }
        }
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()

        super.onCreate(savedInstanceState)

        // 获取请求类型
        val permissionType = intent?.getStringExtra("permission_type").toString()
        
        // 使用Compose显示自定义UI
        setContent {
            PermissionDescriptionDialog(permissionType)
        }
        
        // The extra is read with toString(), so a missing extra becomes the string "null" and
        // lands in the else branch, which requests read-media-images only.
        when (permissionType) {
            "permission_camera_and_album" -> {
                XXPermissions.with(this)
                    .permissions(listOf(
                        PermissionLists.getReadMediaImagesPermission(),
                        PermissionLists.getCameraPermission()
                    ))
                    .request(object : OnPermissionCallback {
                        override fun onResult(grantedList: List<IPermission>, deniedList: List<IPermission>) {
                            // Denying either permission of the pair counts as failure. No event is
                            // posted, so the toast and the closed activity are the only result.
                            if (deniedList.isNotEmpty()) {
                                showToast("您已拒绝存储或相机权限，部分功能不可用")
                                finish()
                            } else {
                                // A missing "requestCode" extra becomes an empty code, so the
                                // event is still posted on a full grant.
                                HasPicturePermissionsEvent(intent.getStringExtra("requestCode") ?: "").post()
                                finish()
                            }
                        }
                    })
            }
            "permission_camera" -> {
                // Grant and denial are handled as in the pair case above, for the camera
                // permission alone.
                XXPermissions.with(this).permission(PermissionLists.getCameraPermission()).request(object : OnPermissionCallback {
                    override fun onResult(grantedList: List<IPermission>, deniedList: List<IPermission>) {
                        if (deniedList.isNotEmpty()) {
                            showToast("您已拒绝相机权限，部分功能不可用")
                            finish()
                        } else {
                            HasPicturePermissionsEvent(intent.getStringExtra("requestCode") ?: "").post()
                            finish()
                        }
                    }
                })
            }
            else -> {
                // 请求存储权限
                XXPermissions.with(this).permission(PermissionLists.getReadMediaImagesPermission())
                    .request(object : OnPermissionCallback {
                        override fun onResult(
                            grantedList: List<IPermission>,
                            deniedList: List<IPermission>
                        ) {
                            // Returning right after finish keeps the event from being posted on
                            // denial. The other branches get the same result with if/else.
                            if (deniedList.isNotEmpty()) {
                                showToast("您已拒绝存储权限，部分功能不可用")
                                finish()
                                return
                            }
                            HasPicturePermissionsEvent(requestCode = intent.getStringExtra("requestCode") ?: "").post()
                            finish()
                        }
                    })
            }
        }

    }

    /**
     * setIntent is not called, so the callbacks keep reading "requestCode" from the intent that
     * launched the activity.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

    }

}
