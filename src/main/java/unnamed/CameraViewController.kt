/*
 * Switches the camera view between capture controls and a photo preview by toggling views in the
 * bound layout. A loading overlay can be shown or hidden on top of either state.
 */
package unnamed

import com.sx.android.framework.base.ktx.makeGone
import com.sx.android.framework.base.ktx.makeVisible
import com.sx.ime.databinding.ViewCameraBinding

class CameraViewController(val binding: ViewCameraBinding) {

    fun showRoot() {
        binding.root.makeVisible()
    }

    fun hideRoot() {
        binding.root.makeGone()
    }

    fun showCameraAction() {
        binding.llCameraAction.makeVisible()
        binding.ivPhoto.makeGone()
        binding.ivPhotoBackground.makeGone()
        binding.llPhotoAction.makeGone()
        binding.flLoading.makeGone()
    }

    /**
     * Unlike showCameraAction, this leaves flLoading as it is, so a loading overlay stays visible
     * until hideLoading runs.
     */
    fun showPhotoAction() {
        binding.llCameraAction.makeGone()
        binding.ivPhoto.makeVisible()
        binding.ivPhotoBackground.makeVisible()
        binding.llPhotoAction.makeVisible()
    }

    fun showLoading() {
        binding.flLoading.makeVisible()
    }

    fun hideLoading() {
        binding.flLoading.makeGone()
    }

}
