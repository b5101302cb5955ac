package unnamed

import android.content.Context
import android.view.LayoutInflater
import com.sx.aikeyboard.keyboard.InputView
import com.sx.ime.databinding.ViewAiContainerBinding

/**
 * The home panel (the avatar tab) that AiContainerAttacher adds as its only page. Written from that
 * caller: it is built from (context, inputView) and only its view is used.
 */
class UserHomePanel(context: Context, inputView: InputView) : BaseInputPage<ViewAiContainerBinding>(context, inputView) {
    override fun createBinding(): ViewAiContainerBinding = ViewAiContainerBinding.inflate(LayoutInflater.from(inputView.context))
}
