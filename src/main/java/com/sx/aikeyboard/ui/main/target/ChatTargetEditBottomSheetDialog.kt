/*
 * Shows a bottom sheet for creating or editing a chat target user and hands the result to a
 * listener. onViewCreated reads the user from the JSON argument, seeds the temp fields and the
 * labels from it, and only then attaches the text watchers and click handlers. Every later edit
 * goes into the temp fields and the matching label: nickname and profession through
 * AddRelationshipDialog, age and gender through child pickers, and relationship through a
 * RelationshipEvent after navigation. The Complete button is enabled from the label texts, and
 * tapping it builds a new User from the temp fields and calls onSave.
 */
package com.sx.aikeyboard.ui.main.target

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import com.bumptech.glide.Glide
import com.sx.aikeyboard.databinding.DialogChatTargetEditBinding
import com.sx.aikeyboard.multiplatform.navigateToRelationship
import com.sx.android.framework.base.ktx.makeGone
import com.sx.android.framework.base.ktx.makeInvisible
import com.sx.android.framework.base.ktx.makeVisible
import com.sx.multiplatform.domain.event.RelationshipEvent
import com.sx.multiplatform.domain.global.AppBaseConfigCache
import com.sx.multiplatform.domain.global.UserCache
import com.sx.multiplatform.domain.model.user.User
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@AndroidEntryPoint
class ChatTargetEditBottomSheetDialog : Hilt_ChatTargetEditBottomSheetDialog() {

    private lateinit var binding: DialogChatTargetEditBinding

    /**
     * Receives onDelete and onSave; when it is null, delete and save still dismiss the sheet but
     * report nothing.
     */
    private var listener: OnItemClickListener? = null

    @Inject lateinit var viewModel: ChatTargetEditViewModel
    /**
     * Parsed in onViewCreated and only read after that; a null nickname on it marks a new target
     * rather than an edit.
     */
    private var targetUser: User? = null

    // Temporary variables to track user selections before saving
    private var tempSelectedAvatar: String = ""         // 临时头像 URL（性别切换时会变化）
    private var tempSelectedName: String = ""           // 临时昵称
    // 默认取与当前用户相反的性别
    private var tempSelectedGender: String = if (UserCache.getUser()?.gender == "F") "M" else "F"   // 临时性别
    private var tempSelectedAge: Int = -1               // 临时年龄（-1 表示未设置）
    private var tempSelectedRelationshipName: String = ""     // 临时关系名称
    private var tempSelectedRelationshipCode: String = ""     // 临时关系代码
    private var tempSelectedProfession: String = ""     // 临时职业

    companion object {

        /**
         * Fragment tag that callers can use when showing this dialog.
         */
        const val TAG = "ChatTargetEditBottomSheetDialog"

        /**
         * Serializes the user to JSON under the "targetUser" key, which onViewCreated parses back.
         */
        fun newInstance(targetUser: User): ChatTargetEditBottomSheetDialog {
            val dialog = ChatTargetEditBottomSheetDialog()
            val args = Bundle().apply {
                putString("targetUser", targetUser.toJson())
            }
            dialog.arguments = args
            return dialog
        }
    }

    fun populateFromTargetUser() {
        // A non-null nickname is taken as an existing target: every temp field copies the user,
        // and the red required-field dots are hidden. Otherwise only a random default avatar is
        // chosen and the other temp fields keep their initial values.
        if (targetUser?.nickname != null) {
            tempSelectedAvatar = targetUser?.avatarUrl ?: ""
            tempSelectedName = targetUser?.nickname ?: ""
            tempSelectedGender = targetUser?.gender ?: "N"
            tempSelectedRelationshipCode = targetUser?.relationshipStatus ?: ""
            // A custom relationship name wins; otherwise the stage name looked up from the
            // relationship code is used, else "".
            tempSelectedRelationshipName = targetUser?.customRelationshipName ?: AppBaseConfigCache.findStageForId(targetUser?.relationshipStatus)?.name ?: ""
            tempSelectedAge = targetUser?.age ?: -1
            tempSelectedProfession = targetUser?.profession ?: ""

            // UI
            binding.llDelete.makeVisible()
            // 头像
            Glide.with(binding.ivAvatar).load(targetUser?.avatarUrl).into(binding.ivAvatar)
            // 昵称
            binding.tvNickname.text = targetUser?.nickname
            binding.redDotOne.makeGone()
            // 性别
            binding.tvGender.text = targetUser?.genderStr
            binding.redDotTwo.makeGone()
            // 关系
            val relationDetail = targetUser?.customRelationshipName ?: AppBaseConfigCache.findStageForId(targetUser?.relationshipStatus)?.name
            binding.tvRelationship.text = relationDetail
            binding.redDotThree.makeGone()
            // 年龄
            binding.tvAge.text = targetUser?.age?.let { "$it" } ?: ""
            binding.redDotFour.makeGone()
            // 职业
            binding.tvJobTitle.text = targetUser?.profession
        } else {
            // Invisible rather than gone, so the delete row keeps its space in the layout for a
            // new target.
            binding.llDelete.makeInvisible()
            tempSelectedAvatar = viewModel.getRandomDefaultAvatar()
            Glide.with(binding.ivAvatar).load(tempSelectedAvatar).into(binding.ivAvatar)
        }
        // Called directly because the text watchers are attached after this method, so setting the
        // labels above did not refresh the button.
        updateCompleteButton()
    }

    fun setListenerOrNull(listener: OnItemClickListener?) {
        this.listener = listener
    }

    fun setListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    fun showEditDialog(title: String, hint: String, currentText: String, from: String) {
        // Reuses a child dialog already attached under this tag. The confirm listener is set again
        // on every call, so the "from" captured by the latest call decides which field the result
        // goes to.
        var addRelationDialog = childFragmentManager.findFragmentByTag("AddRelationshipDialog") as AddRelationshipDialog?
        if (addRelationDialog == null) {
            addRelationDialog = AddRelationshipDialog.newInstance(title, hint, currentText, from)
        }
        if (!addRelationDialog.isAdded) {
            addRelationDialog.show(childFragmentManager, "AddRelationshipDialog")
        }
        addRelationDialog.setOnItemClickListener(object: AddRelationshipDialog.OnItemClickListener {
            override fun onConfirm(inputText: String) {
                if (from == "from_edit_nickname") {
                    /**
                     * 昵称
                     */
                    val newName = if (inputText.length >= 6) {
                        inputText.substring(0, 6)
                    } else inputText
                    tempSelectedName = newName
                    binding.tvNickname.text = tempSelectedName
                } else if (from == "from_edit_profession") {
                    /**
                     * 职业
                     */
                    val newName = if (inputText.length >= 8) {
                        inputText.substring(0, 8)
                    } else inputText
                    tempSelectedProfession = newName
                    binding.tvJobTitle.text = tempSelectedProfession
                }
            }
        })
    }

    fun showAgePicker(age: Int) {
        var selectAgeDialog = childFragmentManager.findFragmentByTag("SelectAgeDialog") as SelectAgeDialog?
        if (selectAgeDialog == null) {
            selectAgeDialog = SelectAgeDialog.newInstance(age)
        }
        if (!selectAgeDialog.isAdded) {
            selectAgeDialog.show(childFragmentManager, "SelectAgeDialog")
        }
        // The chosen age is shown with a "岁" suffix, while populateFromTargetUser shows the bare
        // number.
        selectAgeDialog.setOnAgeSelectedListener { age ->
            tempSelectedAge = age
            binding.tvAge.text = "${age}岁"
        }
    }

    fun showGenderPicker(gender: String) {
        var genderBottomSheetDialogFragment = childFragmentManager.findFragmentByTag("GenderBottomSheetDialogFragment") as GenderBottomSheetDialogFragment?
        if (genderBottomSheetDialogFragment == null) {
            genderBottomSheetDialogFragment = GenderBottomSheetDialogFragment.newInstance(gender)
        }
        if (!genderBottomSheetDialogFragment.isAdded) {
            genderBottomSheetDialogFragment.show(childFragmentManager, "GenderBottomSheetDialogFragment")
        }
        genderBottomSheetDialogFragment.setOnGenderSelectedListener { newGender ->
            // Update gender display
            if (newGender == "M") {
                binding.tvGender.text =  "男"
            } else {
                binding.tvGender.text =  "女"
            }
            // The label is set even when nothing changed, but a new avatar is drawn only when the
            // gender really changes, so reselecting the same gender keeps the current avatar.
            if (tempSelectedGender == newGender) return@setOnGenderSelectedListener
            // Update temporary variable
            tempSelectedGender = newGender
            // Update temporary selected avatar based on new gender
            tempSelectedAvatar = viewModel.getRandomAvatarsByGender(tempSelectedGender)
            Glide.with(binding.ivAvatar).load(tempSelectedAvatar).into(binding.ivAvatar)
        }
    }

    /**
     * Nickname, gender, relationship and age must all be non-empty on screen; profession is
     * optional. The labels are checked rather than the temp fields, so a label set without its
     * temp field still counts as filled.
     */
    fun updateCompleteButton() {
        val isNicknameFilled = binding.tvNickname.text.toString().isNotEmpty()
        val isGenderFilled = binding.tvGender.text.toString().isNotEmpty()
        val isRelationshipFilled = binding.tvRelationship.text.toString().isNotEmpty()
        val isAgeFilled = binding.tvAge.text.toString().isNotEmpty()
        val isComplete = isNicknameFilled && isGenderFilled && isRelationshipFilled && isAgeFilled
        binding.btnComplete.isEnabled = isComplete
    }

    fun getListenerOrNull(): OnItemClickListener? {
        return listener
    }

    /**
     * Must run after binding is inflated, since every handler writes to binding views or to the
     * temp fields they mirror.
     */
    fun bindClickListeners() {
        binding.ivClose.setOnClickListener {
            dismiss()
        }
        binding.clRoot.setOnClickListener {
            dialog?.let { hideKeyboardInDialog(it, this@ChatTargetEditBottomSheetDialog) }
        }
        binding.llDelete.setOnClickListener {
            // Delete does nothing, not even dismiss, when the target has no id, as for a new
            // target.
            targetUser?.id?.let { id ->
                listener?.onDelete(id)
                dismiss()
            }
        }
        // The URL is replaced at once, so a save during the animation already uses it. The image
        // shrinks to 0.85 over 120 ms, is swapped when that ends, then springs back to 1 over 180
        // ms with an overshoot.
        binding.btnChangeAvatar.setOnClickListener {
            // 直接更换头像
            tempSelectedAvatar = viewModel.getRandomAvatarsByGender(tempSelectedGender)
            binding.ivAvatar.animate()
                .scaleX(0.85f)
                .scaleY(0.85f)
                .setDuration(120)
                .withEndAction {
                    Glide.with(binding.ivAvatar).load(tempSelectedAvatar).into(binding.ivAvatar)
                    binding.ivAvatar.animate()
                        .scaleX(1f)
                        .scaleY(1f)
                        .setDuration(180)
                        .setInterpolator(OvershootInterpolator())
                        .start()
                }
                .start()
        }
        // Same avatar re-roll and animation as the change-avatar button, bound to the avatar
        // itself.
        binding.avatarView.setOnClickListener {
            // 直接更换头像
            tempSelectedAvatar = viewModel.getRandomAvatarsByGender(tempSelectedGender)
            binding.ivAvatar.animate()
                .scaleX(0.85f)
                .scaleY(0.85f)
                .setDuration(120)
                .withEndAction {
                    Glide.with(binding.ivAvatar).load(tempSelectedAvatar).into(binding.ivAvatar)
                    binding.ivAvatar.animate()
                        .scaleX(1f)
                        .scaleY(1f)
                        .setDuration(180)
                        .setInterpolator(OvershootInterpolator())
                        .start()
                }
                .start()
        }
        binding.sectionOne.setOnClickListener {
            // Opens the editor on the pending nickname, falling back to the stored one when
            // nothing has been typed yet.
            var nickname = tempSelectedName
            if (nickname.isEmpty()) {
                nickname = targetUser?.nickname ?: ""
            }
            showEditDialog("编辑昵称", "输入昵称", nickname, "from_edit_nickname")
        }
        binding.sectionTwo.setOnClickListener {
            // "N" is not offered to the picker: it is replaced by the target's stored gender, or
            // "M" when that is null or also "N".
            val gender = if (tempSelectedGender == "N") {
                if (targetUser?.gender == null || targetUser?.gender == "N") "M" else "${targetUser?.gender}"
            } else {
                tempSelectedGender
            }
            showGenderPicker(gender)
        }
        // The relationship result comes back through onRelationshipEvent, not through a callback
        // here.
        binding.sectionThree.setOnClickListener {
            navigateToRelationship()
        }
        binding.sectionFour.setOnClickListener {
            // -1 means unset, so the picker opens on the stored age, or 30 when the target has
            // none.
            var age = tempSelectedAge
            if (age == -1) {
                age = targetUser?.age ?: 30
            }
            showAgePicker(age)
        }
        binding.secondInnerBox.setOnClickListener {
            // Opens the editor on the pending profession, falling back to the stored one.
            var profession = tempSelectedProfession
            if (profession.isEmpty()) {
                profession = targetUser?.profession ?: ""
            }
            showEditDialog("Ta的职称", "输入职称", profession, "from_edit_profession")
        }
        binding.btnComplete.setOnClickListener {
            // The relationship name fills both the relationship and custom-name fields, and the
            // profession fills both profession fields. id stays null for a new target.
            if (binding.btnComplete.isEnabled) {
                // Handle save logic
                val user = User(
                    id = targetUser?.id,
                    age = tempSelectedAge,
                    avatarUrl = tempSelectedAvatar,
                    nickname = tempSelectedName,
                    gender = tempSelectedGender,
                    relationshipStatus = tempSelectedRelationshipCode,
                    relationshipName = tempSelectedRelationshipName,
                    customRelationshipName = tempSelectedRelationshipName,
                    profession = tempSelectedProfession,
                    customProfession = tempSelectedProfession,
                )
                listener?.onSave(user)
                dismiss()
            }
        }
    }

    /**
     * Each watcher shows its field's red dot while the label is empty and refreshes the Complete
     * button, so any code path that sets these labels keeps the button in step.
     */
    private fun bindTextWatchers() {
        binding.tvNickname.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val value = s.toString()
                if (value.isNotEmpty()) {
                    binding.redDotOne.makeGone()
                } else {
                    binding.redDotOne.makeVisible()
                }
                updateCompleteButton()
            }
        })
        binding.tvGender.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val value = s.toString()
                if (value.isNotEmpty()) {
                    binding.redDotTwo.makeGone()
                } else {
                    binding.redDotTwo.makeVisible()
                }
                updateCompleteButton()
            }
        })
        binding.tvRelationship.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val value = s.toString()
                if (value.isNotEmpty()) {
                    binding.redDotThree.makeGone()
                } else {
                    binding.redDotThree.makeVisible()
                }
                updateCompleteButton()
            }
        })
        binding.tvAge.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val value = s.toString()
                if (value.isNotEmpty()) {
                    binding.redDotFour.makeGone()
                } else {
                    binding.redDotFour.makeVisible()
                }
                updateCompleteButton()
            }
        })
    }

    /**
     * The binding is created here and used by every other method, so none of them may run before
     * this.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogChatTargetEditBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Delivered on the main thread because it writes to views. Setting the label fires its
     * watcher, which hides the dot and refreshes the button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRelationshipEvent(event: RelationshipEvent) {
        // A null stage detail clears both the code and the name, which leaves the relationship
        // label empty.
        tempSelectedRelationshipCode = event.relationshipStageDetail?.relation ?: ""
        tempSelectedRelationshipName = event.relationshipStageDetail?.name ?: ""
        binding.tvRelationship.text = tempSelectedRelationshipName
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When the argument is absent, "{}" is parsed instead; a user whose nickname is null takes
        // the new-target branch of populateFromTargetUser.
        val json = arguments?.getString("targetUser") ?: "{}"
        targetUser = User.fromJson(json)
        populateFromTargetUser()
        bindTextWatchers()
        bindClickListeners()
    }

    /**
     * Implemented by the host to carry out deletion by id and to persist the User built on
     * Complete.
     */
    interface OnItemClickListener {
        // 点击删除
        fun onDelete(targetUserId: String)
        // 点击保存
        fun onSave(user: User)
    }
}
