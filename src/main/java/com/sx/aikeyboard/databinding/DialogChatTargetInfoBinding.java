/*
 * Binds the dialog_chat_target_info layout: inflate creates the view tree and hands its root to
 * bind, which finds each required child by id. Only if all of them exist does bind build an
 * instance whose final public fields point at those children. A missing child stops bind with a
 * NullPointerException naming its resource id, so no instance ever holds a null view.
 */
package com.sx.aikeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sx.aikeyboard.R;

public final class DialogChatTargetInfoBinding implements ViewBinding {
  /**
   * Reachable only through getRoot; bind casts the inflated root to ConstraintLayout, so the
   * layout must have one at its top.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View avatarView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final Button btnReedit;

  @NonNull
  public final FrameLayout contentView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvGender;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPosition;

  @NonNull
  public final TextView tvRelationship;

  /**
   * Private so that the only way in is through bind, which has checked every argument; the
   * argument order must match the call at the end of bind.
   */
  private DialogChatTargetInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull View avatarView, @NonNull Button btnConfirm, @NonNull Button btnReedit,
      @NonNull FrameLayout contentView, @NonNull ImageView ivAvatar, @NonNull TextView tvAge,
      @NonNull TextView tvGender, @NonNull TextView tvName, @NonNull TextView tvPosition,
      @NonNull TextView tvRelationship) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.btnConfirm = btnConfirm;
    this.btnReedit = btnReedit;
    this.contentView = contentView;
    this.ivAvatar = ivAvatar;
    this.tvAge = tvAge;
    this.tvGender = tvGender;
    this.tvName = tvName;
    this.tvPosition = tvPosition;
    this.tvRelationship = tvRelationship;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChatTargetInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to the inflater so that parent only lends layout parameters and the returned view
   * is the layout root, then attaches that root by hand when attachToParent is true; parent must
   * not be null in that case.
   */
  @NonNull
  public static DialogChatTargetInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_chat_target_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up children in field-name order and stops at the first miss, so for a layout lacking
   * both tv_age and tv_name only tv_age is reported. A view of the wrong type under one of these
   * ids fails with ClassCastException at its assignment.
   */
  @NonNull
  public static DialogChatTargetInfoBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.avatar_view;
      View avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_reedit;
      Button btnReedit = ViewBindings.findChildViewById(rootView, id);
      if (btnReedit == null) {
        break missingId;
      }

      id = R.id.content_view;
      FrameLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_age;
      TextView tvAge = ViewBindings.findChildViewById(rootView, id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.tv_gender;
      TextView tvGender = ViewBindings.findChildViewById(rootView, id);
      if (tvGender == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_position;
      TextView tvPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition == null) {
        break missingId;
      }

      id = R.id.tv_relationship;
      TextView tvRelationship = ViewBindings.findChildViewById(rootView, id);
      if (tvRelationship == null) {
        break missingId;
      }

      // rootView is cast only after all lookups pass, so a root that is not a ConstraintLayout is
      // detected last, with ClassCastException.
      return new DialogChatTargetInfoBinding((ConstraintLayout) rootView, avatarView, btnConfirm,
          btnReedit, contentView, ivAvatar, tvAge, tvGender, tvName, tvPosition, tvRelationship);
    }
    // The message carries the full resource name, for example one ending in id/btn_reedit, rather
    // than the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
