/*
 * Builds the guide page of the AI reply flow: createBinding inflates the layout from the context's
 * inflater, then onViewCreated runs setup and then bindViews. The close button hands control to
 * AiReplyPageController.showPictureSelector. Root clicks and setup do nothing.
 */
package unnamed

import android.content.Context
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import com.sx.aikeyboard.keyboard.InputView
import com.sx.ime.databinding.ViewAiReplyAnalyseGuideBinding

class AiReplyGuidePage(context: Context, inputView: InputView): BaseInputPage<ViewAiReplyAnalyseGuideBinding>(context, inputView) {

    /**
     * Empty body, but registering it on the root makes the root clickable. Taps on the page are
     * therefore consumed by it rather than reaching views beneath.
     */
    private fun onRootClick(view: View?) {
    }

    private fun onCloseClick(view: View?) {
        AiReplyPageController.showPictureSelector()
    }

    private fun setup() {
    }

    fun bindViews(binding: ViewAiReplyAnalyseGuideBinding) {
        binding.root.setOnClickListener { view: View -> this.onRootClick(view) }
        binding.tvClose.setOnClickListener { view: View -> this.onCloseClick(view) }
        // The subtitle is a fixed string with an embedded newline, which forces a line break. It
        // is wrapped in a SpannableString with no spans applied.
        val string = SpannableString("上传你和对方的聊天截图或群聊截图，\nAI提供回复策略")
        binding.tvSubtitle.text = string
    }

    override fun onViewCreated(viewBinding: ViewAiReplyAnalyseGuideBinding) {
        super.onViewCreated(viewBinding)
        this.setup()
        this.bindViews(viewBinding)
    }

    override fun createBinding(): ViewAiReplyAnalyseGuideBinding {
        // If getContext()!! is null the inflater is null and the !! below throws NullPointerException.
        val inflater = getContext()?.let {
            it.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        }
        return ViewAiReplyAnalyseGuideBinding.inflate(inflater!!)
    }
}
