/*
 * Shows candidate words from CandidateRepository in a RecyclerView and passes taps to an optional
 * AdapterItemClickListener. The theme text color and the keyboardOffset value are captured when
 * the adapter is built and applied to each holder as it is created, while item text is set on
 * every bind.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.emoji2.widget.EmojiTextView
import androidx.recyclerview.widget.RecyclerView
import com.sx.aikeyboard.data.theme.ThemeManager
import com.sx.aikeyboard.view.adaptation.ScreenAdaptationUtils
import com.sx.ime.AppResources

// 候选词列表适配器
@StabilityInferred(parameters = 0)
class CandidateListAdapter(context: Context?) : RecyclerView.Adapter<CandidateListAdapter.CandidateViewHolder>() {
    private val inflater = LayoutInflater.from(context)
    private var listener: AdapterItemClickListener? = null
    private var selectedIndex: Int = 0
    private val textColor: Int

    fun refreshSelectedIndex() {
        // Holders read this only in their init, so views that already exist keep the earlier value
        // after a refresh.
        this.selectedIndex = KeyboardLayout.getInstance().keyboardOffset
    }

    fun setOnItemClickListener(listener: AdapterItemClickListener?) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CandidateViewHolder {
        val view = inflater.inflate(AppResources.layout.sdk_item_recyclerview_candidates, parent, false)
        return CandidateViewHolder(view)
    }

    override fun onBindViewHolder(holder: CandidateViewHolder, position: Int) {
        val textView = holder.textView
        // Text is looked up by position in the repository on each bind, so the list must hold at
        // least getItemCount entries.
        textView.text = CandidateRepository.getCandidates()[position].text
        // The lambda captures this bind's position, and a recycled view gets a new listener when
        // it is rebound.
        textView.setOnClickListener { this.listener?.onItemClick(this, it, position) }
    }

    override fun getItemCount(): Int = CandidateRepository.getCandidateCount()

    init {
        textColor = ThemeManager.currentTheme().keyTextColor
        // This runs after the field initializers, so both textColor and selectedIndex are set
        // before any holder can be created.
        refreshSelectedIndex()
    }

    // 候选词条目视图持有者
    inner class CandidateViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        // 候选词显示控件
        var textView: EmojiTextView = view.findViewById(AppResources.id.gv_candidates_item)

        init {
            this.textView.setTextColor(this@CandidateListAdapter.textColor)
            this.textView.setTextSize(ScreenAdaptationUtils.pxToSp(this@CandidateListAdapter.selectedIndex.toFloat()))
        }
    }
}
