/*
 * Gives typed access to the item_target_user layout, a ConstraintLayout row holding an avatar
 * frame, an edit frame, a nickname and VIP icon, an age-and-gender group and a relationship label.
 * inflate builds the tree and calls bind, which resolves nine children by id in a set order and
 * hands them with the cast root to the private constructor. The first id not found stops the
 * lookups and goes into a NullPointerException message, so no partly filled instance is built.
 */
package com.sx.aikeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sx.aikeyboard.R;

public final class ItemTargetUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flAvatar;

  @NonNull
  public final FrameLayout flEdit;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivTargetUserVipIcon;

  /**
   * Typed as LinearLayoutCompat, unlike llNicknameWithVip; the element in the layout must be this
   * class or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayoutCompat llAgeAndGender;

  @NonNull
  public final LinearLayout llNicknameWithVip;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvRelationship;

  private ItemTargetUserBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flAvatar,
      @NonNull FrameLayout flEdit, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivTargetUserVipIcon, @NonNull LinearLayoutCompat llAgeAndGender,
      @NonNull LinearLayout llNicknameWithVip, @NonNull TextView tvAge,
      @NonNull TextView tvNickname, @NonNull TextView tvRelationship) {
    this.rootView = rootView;
    this.flAvatar = flAvatar;
    this.flEdit = flEdit;
    this.ivAvatar = ivAvatar;
    this.ivTargetUserVipIcon = ivTargetUserVipIcon;
    this.llAgeAndGender = llAgeAndGender;
    this.llNicknameWithVip = llNicknameWithVip;
    this.tvAge = tvAge;
    this.tvNickname = tvNickname;
    this.tvRelationship = tvRelationship;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No-parent form: the root is inflated without a container, so its layout_ sizes are not turned
   * into layout params and the caller must add the root itself.
   */
  @NonNull
  public static ItemTargetUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTargetUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done by addView below so that bind gets
    // this layout's root and not the parent.
    View root = inflater.inflate(R.layout.item_target_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTargetUserBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource id that was not found.
    int id;
    missingId: {
      // The avatar frame is checked first; with ivAvatar also missing, the message names
      // fl_avatar, not iv_avatar.
      id = R.id.fl_avatar;
      FrameLayout flAvatar = ViewBindings.findChildViewById(rootView, id);
      if (flAvatar == null) {
        break missingId;
      }

      id = R.id.fl_edit;
      FrameLayout flEdit = ViewBindings.findChildViewById(rootView, id);
      if (flEdit == null) {
        break missingId;
      }

      // Looked up from the root, not from flAvatar, so bind passes wherever this image sits in the
      // tree as long as it is below the root.
      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_target_user_vip_icon;
      ImageView ivTargetUserVipIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTargetUserVipIcon == null) {
        break missingId;
      }

      id = R.id.ll_age_and_gender;
      LinearLayoutCompat llAgeAndGender = ViewBindings.findChildViewById(rootView, id);
      if (llAgeAndGender == null) {
        break missingId;
      }

      id = R.id.ll_nickname_with_vip;
      LinearLayout llNicknameWithVip = ViewBindings.findChildViewById(rootView, id);
      if (llNicknameWithVip == null) {
        break missingId;
      }

      id = R.id.tv_age;
      TextView tvAge = ViewBindings.findChildViewById(rootView, id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_relationship;
      TextView tvRelationship = ViewBindings.findChildViewById(rootView, id);
      if (tvRelationship == null) {
        break missingId;
      }

      // The root cast is deferred to here; a root of another type fails with ClassCastException
      // only after all nine children were found.
      return new ItemTargetUserBinding((ConstraintLayout) rootView, flAvatar, flEdit, ivAvatar,
          ivTargetUserVipIcon, llAgeAndGender, llNicknameWithVip, tvAge, tvNickname,
          tvRelationship);
    }
    // Converts the numeric id left by the failed lookup into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
