/*
 * Shows a read-only summary of a chat target and lets the user either go back to editing it or
 * confirm it. newInstance serialises the User to JSON in the arguments, and onViewCreated parses
 * it back into targetUser, then fills the text rows and attaches the button handlers. Each button
 * reports to the listener, if one is set, and then dismisses the dialog.
 */
package com.sx.aikeyboard.ui.main.target

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import com.bumptech.glide.Glide
import com.sx.aikeyboard.databinding.DialogChatTargetInfoBinding
import com.sx.android.framework.base.ktx.makeGone
import com.sx.android.framework.base.ktx.makeVisible
import com.sx.multiplatform.domain.model.user.User
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
@StabilityInferred(parameters = 0)
class ChatTargetInfoDialog : Hilt_ChatTargetInfoDialog() {

    interface OnItemClickListener {
        fun onReedit(chatTarget: User)
        fun onConfirm(chatTarget: User)
    }

    @Inject
    lateinit var viewModel: ChatTargetInfoViewModel

    private var listener: OnItemClickListener? = null

    /**
     * Inflated on first access, which onCreateView triggers, so the root returned there and the
     * views used by the bind methods come from the same binding.
     */
    private val binding: DialogChatTargetInfoBinding by lazy {
        DialogChatTargetInfoBinding.inflate(
            layoutInflater
        )
    }

    private var targetUser: User? = null
    val onItemClickListener: OnItemClickListener? get() = listener
    /**
     * Accepts null to clear the listener, while setOnItemClickListener requires a non-null one.
     */
    fun setListener(listener: OnItemClickListener?) {
        this.listener = listener
    }
    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.listener = onItemClickListener
    }

    /**
     * A tap outside the dialog leaves it open.
     */
    override val isCanceledOnTouchOutside: Boolean get() {
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument falls back to "{}", so User.fromJson gets an empty object rather than
        // null.
        val targetUser = arguments?.getString("targetUser") ?: "{}"
        this.targetUser = User.fromJson(targetUser)

        bindUserInfo()
        bindClickListeners()
    }

    private fun bindUserInfo() {
        Glide.with(binding.ivAvatar).load(targetUser?.avatarUrl).into(binding.ivAvatar)
        binding.tvName.text = "姓名：${targetUser?.nickname}"
        binding.tvGender.text = "性别：${targetUser?.genderStr}"
        binding.tvRelationship.text = "关系：${targetUser?.relationshipName}"
        binding.tvAge.text = "年龄：${targetUser?.age}岁"
        // The profession row is shown only for non-empty text; the other rows are always filled.
        if(!targetUser?.profession.isNullOrEmpty()) {
            binding.tvPosition.makeVisible()
            binding.tvPosition.text = "职称：${targetUser?.profession}"
        } else {
            binding.tvPosition.makeGone()
        }

    }

    private fun bindClickListeners() {
        binding.btnReedit.setOnClickListener {
            // Reedit always fires, passing User.createEmpty() when targetUser is null, while
            // confirm fires only with a non-null user; both buttons dismiss.
            listener?.onReedit(targetUser ?: User.createEmpty())
            dismissDialog()
        }
        binding.btnConfirm.setOnClickListener {
            targetUser?.let { listener?.onConfirm(it) }
            dismissDialog()
        }
    }

    companion object {
        const val TAG = "ChatTargetInfoDialog"

        fun newInstance(targetUser: User): ChatTargetInfoDialog {
            return ChatTargetInfoDialog().apply {
                arguments = Bundle().apply {
                    putString("targetUser", targetUser.toJson())
                }
            }
        }
    }
}
