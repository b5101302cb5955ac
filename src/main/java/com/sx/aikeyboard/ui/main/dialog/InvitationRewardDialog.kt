/*
 * Shows a centered invitation reward dialog filled from an InviteAndUpdateInfo, which must be set
 * before the binding is created because the text is only applied in onBindingCreated. The close
 * icon and the claim button both dismiss the dialog and post an InviteRewardEvent carrying
 * vipExpireTime, or 0 when the info or value is missing. Only the claim button then calls the
 * listener.
 */
package com.sx.aikeyboard.ui.main.dialog

import com.sx.aikeyboard.databinding.DialogInvitationRewardBinding
import com.sx.aikeyboard.events.InviteRewardEvent
import com.sx.android.framework.base.dialog.CenterTransparentDialogFragment
import com.sx.business.domain.model.invite.InviteAndUpdateInfo

class InvitationRewardDialog : CenterTransparentDialogFragment<DialogInvitationRewardBinding>() {

    private var onClaimClickListener: (() -> Unit)? = null

    private var inviteRewardInfo: InviteAndUpdateInfo? = null

    override fun onBindingCreated(binding: DialogInvitationRewardBinding) {
        super.onBindingCreated(binding)
        // With no info set, the title and VIP text keep whatever the layout defines.
        inviteRewardInfo?.let { info->
            binding.tvTitle.text = info.message
            binding.tvVip.text = "会员${info.vipDays}天"
        }
        binding.ivClose.setOnClickListener {
            dismiss()
            InviteRewardEvent(inviteRewardInfo?.vipExpireTime?:0).post()
        }
        binding.btnClaim.setOnClickListener {
            dismiss()
            InviteRewardEvent(inviteRewardInfo?.vipExpireTime?:0).post()
            onClaimClickListener?.invoke()
        }
    }

    fun setInviteRewardInfo(info: InviteAndUpdateInfo) {
        inviteRewardInfo = info
    }

    fun setOnClaimClickListener(listener: () -> Unit) {
        onClaimClickListener = listener
    }
}
