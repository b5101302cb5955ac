/*
 * Keeps one chat-target chooser that all keyboard bar views share: a single list panel plus any
 * number of bar views that show the chosen user. createListView must run first, because it creates
 * the view model that bar creation, isEnabled and setChatTarget read. Query results from the view
 * model's live data go to onTargetListResult, which finds the cached user again, rebinds the list
 * and then pushes the target into every bar and listener through setChatTarget. Picking a list
 * item calls setChatTarget and slides the panel out. show clears the target, while hide and bar
 * clicks run the slide-in animation on the list.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.view.isVisible
import com.sx.aikeyboard.ViewModelEntryPoint
import com.sx.aikeyboard.ViewModelFactory
import com.sx.aikeyboard.ai.components.target.ChatTargetViewModel
import com.sx.aikeyboard.keyboard.InputView
import com.sx.aikeyboard.ktx.addPressVibrate
import com.sx.aikeyboard.ktx.addPressVibrateAndAnimate
import com.sx.android.framework.base.ktx.makeVisible
import com.sx.android.framework.base.ktx.removeEmojisUnlessPositiveId
import com.sx.android.framework.base.ktx.setVisibleOrGone
import com.sx.android.framework.base.ktx.showToast
import com.sx.business.domain.model.user.ChatTargetListResult
import com.sx.framework.kotlin.multiplatform.trace.log.Log
import com.sx.ime.databinding.ViewChatTargetBarBinding
import com.sx.ime.databinding.ViewChatTargetBinding
import com.sx.multiplatform.domain.model.user.User
import dagger.hilt.android.EntryPointAccessors

/**
 * 选择约聊目标的popupPanelView.
 */
@SuppressLint("StaticFieldLeak", "NotifyDataSetChanged")
@StabilityInferred(parameters = 0)
object ChatTargetFullScreenView : PanelController {
    private const val TAG = "ChatTargetFullScreenView"
    /**
     * Set when isShowing finds no target. It is handed to listeners on the next setChatTarget and
     * cleared there or by release.
     */
    var selectionRequired: Boolean = false
        private set
    private lateinit var inputView: InputView
    /**
     * Null until createListView runs, so onTargetListResult skips rebinding before then.
     */
    private var listView: ChatTargetPanel? = null
    private lateinit var viewBinding: ViewChatTargetBinding
    private val slideAnimator = ChatTargetAnimator()
    private val listeners by lazy {
        newTargetList()
    }
    /**
     * Holds the created and attached bars; detaching drops a bar from this list, and the last
     * entry is the template that syncBarView copies from.
     */
    private val barBindings = mutableListOf<ViewChatTargetBarBinding>()

    val chatTargetUser: User?
        get() = vm.charTargetUser

    private lateinit var vm: ChatTargetViewModel
    var showRedDot = true
        private set
    private fun newTargetList(): MutableList<UserStateListener> {
        return mutableListOf<UserStateListener>()
    }

    fun createBarView(context: Context): View {
        return inflateBarView(context).also { barBinding ->
            barBindings.add(barBinding)
            // A detached bar is dropped from barBindings. On reattach it first copies the latest
            // live bar (or the view model's target if none is left) and only then is re-added, so
            // it never copies itself.
            barBinding.root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    if (!barBindings.contains(barBinding)) {
                        syncBarView(barBinding)
                        barBindings.add(barBinding)
                    }
                }

                override fun onViewDetachedFromWindow(v: View) {
                    barBindings.remove(barBinding)
                }
            })
            Log.print(TAG, "createAndObtainBarView: $barBinding")
        }.root
    }

    fun createListView(
        inputView: InputView,
        context: Context
    ): View {
        return ViewChatTargetBinding.inflate(LayoutInflater.from(context)).also {
            bindListView(it)
            initViewModel(context)
            this@ChatTargetFullScreenView.inputView = inputView
            listView = ChatTargetPanel()
            Log.print(TAG, "createAndObtainListView: $it")
        }.root
    }
    override fun isShowing(): Boolean {
        // With no target chosen, this flags selectionRequired, runs the list's slide-in through
        // hide and shows a toast, so callers get false.
        if (isEnabled()) return true

        selectionRequired = true
        hide()
        showToast("请先选择聊天对象")
        return false
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun reset() {
        // reset can run before createListView, so the query is skipped until the view model
        // exists.
        if (this@ChatTargetFullScreenView::vm.isInitialized)
            vm.queryChatTargetList()
        release()
    }

    override fun isEnabled(): Boolean {
        return vm.charTargetUser != null
    }

    override fun release() {
        selectionRequired = false

        if (!this@ChatTargetFullScreenView::viewBinding.isInitialized) return
        val binding = viewBinding
        // Slides out only while the panel root is visible, passing a callback that queries the
        // target list again.
        if (binding.clRoot.isVisible) {
            slideAnimator.slideOut(viewBinding, {
                queryTargetList()
            })
        }
    }

    private fun applyTargetToBar(
        binding: ViewChatTargetBarBinding,
        user: User?
    ) {
        // A null or empty user shows the empty layout and, while showRedDot is true, the red dot;
        // otherwise the default layout shows the user's nickname.
        val isEmpty = user == null || user.isEmpty
        binding.llEmpty.setVisibleOrGone(isEmpty)
        binding.llDefault.setVisibleOrGone(!isEmpty)
        binding.viewRedDot.setVisibleOrGone(isEmpty && showRedDot)
        binding.tvUserName.text =
            user?.nickname?.removeEmojisUnlessPositiveId(user.id)
        Log.print(TAG, "applyChatTargetToBarView: $user")
    }

    private fun bindListView(binding: ViewChatTargetBinding) {
        viewBinding = binding
        binding.ivBack.addPressVibrate()
        binding.ivBack.setOnClickListener {
            onBackClick(it)
        }
        binding.clRoot.setOnClickListener {
            onClRootClick(it)
        }
        // After the first layout pass, release runs and slides the panel out if clRoot starts
        // visible.
        binding.root.post {
            onRootPosted()
        }
    }

    /**
     * Order matters: listeners receive the current selectionRequired before it is reset to false.
     */
    fun setChatTarget(user: User? = null) {
        vm.charTargetUser = user
        barBindings.forEach { binding ->
            applyTargetToBar(binding, user)
        }
        listeners.forEach {
            it.onUserChanged(selectionRequired, user)
        }

        selectionRequired = false
        Log.print(TAG, "setChatTarget: $user")
    }

    fun addTargetListener(listener: UserStateListener) {
        listeners.add(listener)
    }

    fun removeTargetListener(listener: UserStateListener) {
        listeners.remove(listener)
    }

    private fun inflateBarView(context: Context): ViewChatTargetBarBinding {
        return ViewChatTargetBarBinding.inflate(LayoutInflater.from(context)).also { binding ->
            binding.clRoot.addPressVibrateAndAnimate()
            binding.clRoot.setOnClickListener {
                onBarClick(it)
            }
            syncBarView(binding)
        }
    }

    private fun onRootPosted() {
        release()
    }

    private fun queryTargetList() {
        vm.queryChatTargetList()
    }

    private fun onTargetListChanged(data: ChatTargetListResult) {
        onTargetListResult(data)
    }

    fun onTargetListResult(chatTargetListResult: ChatTargetListResult) {
        val userCache = vm.charTargetUser
        // Example: the cached user has id 7, customUsers has ids 3 and 4, and the default groups
        // hold 5 and 7, so the group search returns user 7; if no list contains 7, the target
        // becomes null.
        var targetUser: User? = chatTargetListResult.customUsers.find {
            it.id == userCache?.id
        }
        // Not a custom user: look for it among the default target groups
        if (targetUser == null) {
            val groups = ArrayList<User>()
            chatTargetListResult.defaultTargetGroups.forEach {
                groups.addAll(it.targets)
            }
            targetUser = groups.find {
                it.id == userCache?.id
            }
        }
        vm.charTargetUser = targetUser
        // The item-click lambda captures targetUser as resolved here; it only reaches the log in
        // onRecyclerViewItemClick.
        listView?.bindChatTargets(viewBinding, vm, chatTargetListResult) {
            onRecyclerViewItemClick(targetUser, it)
        }
        checkBarViewVisible()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun onRecyclerViewItemClick(providedUser: User?, user: User) {
        //update recyclerview state
        setChatTarget(user)
        // Every row is redrawn so the new selection shows; the slide-out follows 200 ms later.
        viewBinding.recyclerView.adapter?.notifyDataSetChanged()
        viewBinding.recyclerView.postDelayed({
            release()
        }, 200)

        Log.print(TAG, "refreshRecyclerView: $providedUser")
    }

    private fun initViewModel(context: Context) {
        val entryPoint = EntryPointAccessors.fromApplication(
            context.applicationContext,
            ViewModelEntryPoint::class.java
        )
        @Suppress("UNCHECKED_CAST")
        val creator = ViewModelFactory.creators[ChatTargetViewModel::class] as ((ViewModelEntryPoint) -> Any?)?
            ?: error("No ViewModel registered for class: ${ChatTargetViewModel::class.simpleName}")
        vm = creator(entryPoint) as ChatTargetViewModel
        // The observer is attached before the first query, so that query's result goes to
        // onTargetListResult.
        observeTargetList()
        vm.queryChatTargetList()
    }

    private fun syncBarView(bindingTo: ViewChatTargetBarBinding) {
        // New or reattached bars mirror the last live bar view by view state. Only when no bar
        // exists is the state rebuilt from the view model, which needs createListView to have run.
        if (barBindings.isNotEmpty()) {
            val bindingFrom = barBindings.last()
            bindingTo.clRoot.visibility = bindingFrom.clRoot.visibility
            bindingTo.llEmpty.setVisibleOrGone(bindingFrom.llEmpty.isVisible)
            bindingTo.llDefault.setVisibleOrGone(bindingFrom.llDefault.isVisible)
            bindingTo.viewRedDot.setVisibleOrGone(bindingFrom.viewRedDot.isVisible)
            bindingTo.tvUserName.text = bindingFrom.tvUserName.text
        } else {
            applyTargetToBar(bindingTo, vm.charTargetUser)
        }
    }

    private fun checkBarViewVisible() {
        // With no list or no bars this returns before setChatTarget, so listeners are not notified
        // for this result.
        if (!this@ChatTargetFullScreenView::viewBinding.isInitialized || barBindings.isEmpty()) return
        // Bars are only ever made visible here, when the adapter holds at least one item; an empty
        // list leaves their visibility unchanged.
        val hasItems = (viewBinding.recyclerView.adapter?.itemCount ?: 0) > 0
        barBindings.forEach {
            if (hasItems) {
                it.clRoot.makeVisible()
            }
        }
        setChatTarget(vm.charTargetUser)
        Log.print(TAG, "checkBarViewVisible: $hasItems")
    }

    private fun observeTargetList() {
        Log.print(TAG, "initObserver")
        vm.chatTargetListLivedata.observeForever {
            onTargetListChanged(it)
        }
    }

    override fun show() {
        if (!this@ChatTargetFullScreenView::viewBinding.isInitialized) return
        slideAnimator.cancelAnimations()
        barBindings.forEach {
            applyTargetToBar(it, null)
        }
        // Resets the selection to none: bars show the empty state, the view model's target is
        // nulled and clearAllOfChatTarget runs.
        vm.charTargetUser = null
        vm.clearAllOfChatTarget()
    }

    override fun hide() {
        if (!this@ChatTargetFullScreenView::viewBinding.isInitialized) return
        slideAnimator.slideIn(viewBinding)
    }

    //region ClickListener
    private fun onBarClick(view: View) {
        // A bar click opens the list only for a logged-in user; otherwise the click does nothing
        // here.
        if (!vm.isNotLogin())
            hide()
    }

    private fun onBackClick(view: View) {
        release()
    }

    private fun onClRootClick(view: View) {
    }
    //endregion
}
