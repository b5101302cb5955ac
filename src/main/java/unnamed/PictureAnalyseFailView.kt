/*
 * Singleton that inflates a picture-analysis failure panel, keeps its binding, and wires its
 * buttons. Reupload hides the panel and asks AiReplyPageController for the picture selector. Close
 * hides the panel and asks for the home page. createView must run before showRoot or hideRoot have
 * any effect.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.sx.aikeyboard.ktx.addPressVibrate
import com.sx.ime.databinding.ViewPictureAnalyseFailBinding

object PictureAnalyseFailView {
    /**
     * Set only by createView, and replaced on each call, so hideRoot and showRoot return early
     * until the first inflation.
     */
    @SuppressLint("StaticFieldLeak")
    lateinit var view: ViewPictureAnalyseFailBinding

    fun bindCachedView() {
        bindListeners(view)
    }

    /**
     * Left empty on purpose; registering it still makes clRoot clickable, so taps on the panel are
     * consumed and don't reach views behind it.
     */
    fun onRootClick(view: View) {

    }

    fun onReuploadClick(view: View) {
        hideRoot()
        AiReplyPageController.showPictureSelector()
    }

    fun onCloseClick(view: View) {
        hideRoot()
        AiReplyPageController.showHomePage()
    }

    fun createView(context: Context): View {
        val binding = ViewPictureAnalyseFailBinding.inflate(LayoutInflater.from(context)).also {
            this.view = it
        }
        // Listeners are attached later through the root's message queue, and bindCachedView reads
        // the binding that was just stored in view.
        binding.root.post { bindCachedView() }
        return binding.root
    }

    fun bindListeners(binding: ViewPictureAnalyseFailBinding) {
        binding.clRoot.setOnClickListener { onRootClick(it) }
        binding.tvReupload.addPressVibrate()
        binding.tvReupload.addPressVibrate()
        binding.tvReupload.setOnClickListener { onReuploadClick(it) }
        binding.ivClose.setOnClickListener { onCloseClick(it) }
    }

    fun hideRoot() {
        if(!::view.isInitialized){
            return
        }
        view.clRoot.visibility = View.GONE
    }

    fun showRoot() {
        if(!::view.isInitialized){
            return
        }
        // The panel is only shown while the controller reports the analyse page as shown;
        // otherwise the call is ignored.
        if (!AiReplyPageController.isAnalysePageShown()){
            return
        }
        view.clRoot.visibility = View.VISIBLE
    }
}
