/*
 * Binds the dialog_invitation_reward layout: a LinearLayout root holding a claim control, a close
 * ImageView, a VIP ImageView and two TextViews. inflate builds the tree, and bind resolves the
 * five children by ID. The result exposes them as public final fields.
 */
package com.sx.aikeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sx.aikeyboard.R;

public final class DialogInvitationRewardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field is typed as TextView, not Button. bind assigns the looked-up view to this type, so
   * the view with ID btn_claim must be a TextView or a subclass of it.
   */
  @NonNull
  public final TextView btnClaim;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVip;

  private DialogInvitationRewardBinding(@NonNull LinearLayout rootView, @NonNull TextView btnClaim,
      @NonNull ImageView ivClose, @NonNull ImageView ivVip, @NonNull TextView tvTitle,
      @NonNull TextView tvVip) {
    this.rootView = rootView;
    this.btnClaim = btnClaim;
    this.ivClose = ivClose;
    this.ivVip = ivVip;
    this.tvTitle = tvTitle;
    this.tvVip = tvVip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInvitationRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInvitationRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the inflated view is returned rather than parent, and that
    // view is what bind receives.
    View root = inflater.inflate(R.layout.dialog_invitation_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInvitationRewardBinding bind(@NonNull View rootView) {
    // Each lookup keeps its ID so the first missing view can be reported by name.
    int id;
    // A break from this labeled block skips the constructor and falls through to the throw below,
    // with id left at the lookup that failed. On success, the return leaves the method before that
    // point.
    missingId: {
      id = R.id.btn_claim;
      TextView btnClaim = ViewBindings.findChildViewById(rootView, id);
      if (btnClaim == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_vip;
      TextView tvVip = ViewBindings.findChildViewById(rootView, id);
      if (tvVip == null) {
        break missingId;
      }

      return new DialogInvitationRewardBinding((LinearLayout) rootView, btnClaim, ivClose, ivVip,
          tvTitle, tvVip);
    }
    // getResourceName turns the numeric ID into a readable resource name for the message, such as
    // one ending in id/tv_vip when the last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
