/*
 * Keeps one app-update banner view in a process-wide object. createView inflates the binding,
 * returns its root and posts listener setup to a later turn of the view's message queue.
 * setUpdateInfo then stores the info, shows or hides the close button, dismisses other overlays
 * and posts the banner visible. hideView hides the banner again. Both setUpdateInfo and hideView
 * return at once until createView has run.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.sx.aikeyboard.events.RequestEditViewCloseIfNeedEvent
import com.sx.aikeyboard.ktx.addPressVibrate
import com.sx.android.framework.base.ktx.makeGone
import com.sx.android.framework.base.ktx.makeVisible
import com.sx.business.domain.model.update.AppUpdateInfo
import com.sx.ime.databinding.ViewAppUpdateBinding
import com.therouter.TheRouter

@SuppressLint("StaticFieldLeak")
object AppUpdateBanner {

    private lateinit var viewBinding: ViewAppUpdateBinding
    private var updateInfo: AppUpdateInfo? = null


    fun createView(context: Context): View {
        viewBinding = ViewAppUpdateBinding.inflate(LayoutInflater.from(context))
        // The post delays listener binding until after createView has returned and the caller has
        // the root.
        viewBinding.root.post(::bindPostedView)
        return viewBinding.root
    }

    fun setUpdateInfo(appUpdateInfo: AppUpdateInfo) {
        if (!::viewBinding.isInitialized) return
        updateInfo = appUpdateInfo
        val isForced = appUpdateInfo.isForced == true
        // The close button is hidden for a forced update and shown again for a non-forced one.
        if (isForced) {
            viewBinding.ivClose.makeGone()
        } else {
            viewBinding.ivClose.makeVisible()
        }
        RechargeDialog.hide()
        ChatTargetFullScreenView.release()
        RequestEditViewCloseIfNeedEvent().post()
        viewBinding.root.post { showRootView() }
    }

    private fun bindPostedView() {
        bindListeners(viewBinding)
    }

    private fun showRootView() {
        viewBinding.clRoot.makeVisible()
    }

    private fun bindListeners(binding: ViewAppUpdateBinding) {
        // The root takes clicks with a no-op handler, so taps on the banner background do nothing
        // and do not reach views beneath it.
        binding.clRoot.setOnClickListener(::consumeClick)
        binding.ivClose.addPressVibrate()
        binding.tvUpdate.addPressVibrate()
        binding.ivClose.setOnClickListener(::onCloseClicked)
        binding.tvUpdate.setOnClickListener(::onUpdateClicked)
    }

    private fun consumeClick(view: View) = Unit

    private fun onCloseClicked(view: View) {
        hideView()
    }

    private fun onUpdateClicked(view: View) {
        navigateToUpdate()
    }

    private fun navigateToUpdate() {
        TheRouter.build("/update/app_update").navigation()
    }

    fun hideView() {
        if (!::viewBinding.isInitialized) return
        viewBinding.clRoot.makeGone()
    }
}
