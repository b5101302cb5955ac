package com.sx.android.framework.core.imageloader

import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 *
 * <pre>
 *     desc   : 图片选择器助手
 * </pre>
 */
class ImagePickerHelper {

    /**
     * These functions are not JvmStatic, so Java callers reach them through
     * ImagePickerHelper.Companion.
     */
    companion object {
        /**
         * 启动图片选择器
         */
        fun launchPicker(launcher: ActivityResultLauncher<String>) {
            // The MIME string is the GetContent input and limits the picker to image types.
            launcher.launch("image/*")
        }

        /**
         * 启动图片选择器（Fragment版本）
         */
        fun launchPickerFromFragment(launcher: ActivityResultLauncher<String>) {
            // Same body as launchPicker. The launcher already carries its owner, so either
            // function works for any launcher.
            launcher.launch("image/*")
        }

        // region 主要API - 使用回调
        /**
         * 注册并获取选择结果 - Activity版本
         * @return ActivityResultLauncher 用于启动选择器
         */
        fun registerImagePicker(
                activity: FragmentActivity,
                listener: OnImagePickedListener
        ): ActivityResultLauncher<String> {
            // Throws IllegalStateException if called once the activity is at least STARTED. The
            // callback is delivered per the activity lifecycle.
            return activity.registerForActivityResult<String, Uri?>(
                    ActivityResultContracts.GetContent()
            ) { uri ->
                if (uri != null) {
                    listener.onImagePicked(uri)
                } else {
                    // GetContent returns a null Uri when the user backs out without choosing.
                    listener.onNoImage()
                }
            }
        }

        /**
         * 注册并获取选择结果 - Fragment版本
         * @return ActivityResultLauncher 用于启动选择器
         */
        fun registerFragmentImagePicker(
                fragment: Fragment,
                listener: OnImagePickedListener
        ): ActivityResultLauncher<String> {
            // Registration is tied to the fragment's lifecycle, with the same
            // must-register-before-STARTED rule.
            return fragment.registerForActivityResult<String, Uri?>(
                    ActivityResultContracts.GetContent()
            ) { uri ->
                if (uri != null) {
                    listener.onImagePicked(uri)
                } else {
                    listener.onNoImage()
                }
            }
        }

        /**
         * 注册并获取多选结果 - Activity版本
         * @return ActivityResultLauncher 用于启动选择器
         */
        fun registerMultipleImagePicker(
                activity: FragmentActivity,
                listener: OnMultipleImagesPickedListener
        ): ActivityResultLauncher<String> {
            // GetMultipleContents returns an empty list, never null, on cancel, so emptiness is
            // the no-selection test.
            return activity.registerForActivityResult<String, List<Uri>>(
                    ActivityResultContracts.GetMultipleContents()
            ) { uris ->
                if (uris.isNotEmpty()) {
                    listener.onImagesPicked(uris)
                } else {
                    listener.onNoImages()
                }
            }
        }

        /**
         * 注册并获取多选结果 - Fragment版本
         * @return ActivityResultLauncher 用于启动选择器
         */
        fun registerFragmentMultipleImagePicker(
                fragment: Fragment,
                listener: OnMultipleImagesPickedListener
        ): ActivityResultLauncher<String> {
            // Fragment counterpart of the multi-select registration, with the same empty-list
            // handling.
            return fragment.registerForActivityResult<String, List<Uri>>(
                    ActivityResultContracts.GetMultipleContents()
            ) { uris ->
                if (uris.isNotEmpty()) {
                    listener.onImagesPicked(uris)
                } else {
                    listener.onNoImages()
                }
            }
        }
        // endregion
    }

    // region 回调接口
    /**
     * 单个图片选择结果回调接口
     */
    interface OnImagePickedListener {
        /**
         * 图片选择成功回调
         * @param uri 选择的图片Uri
         */
        fun onImagePicked(uri: Uri)

        /**
         * 未选择图片回调
         */
        fun onNoImage()
    }

    /**
     * 多个图片选择结果回调接口
     */
    interface OnMultipleImagesPickedListener {
        /**
         * 多个图片选择成功回调
         * @param uris 选择的图片Uri列表
         */
        fun onImagesPicked(uris: List<Uri>)

        /**
         * 未选择图片回调
         */
        fun onNoImages()
    }
    // endregion
}
