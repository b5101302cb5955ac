/*
 * Holds typed references to the user home layout: a ConstraintLayout root and eleven children
 * found by ID. These include two TextViews named as buttons, the avatar container with its image
 * and stroke view, and the labels beside them. The inflate methods end in bind, which checks each
 * child in declaration order. It builds the holder only when all eleven are present, and otherwise
 * throws with the first missing ID.
 */
package com.sx.ime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sx.ime.AppResources;

public final class ViewUserHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * btnFeedback and btnShare are typed TextView, so bind requires those IDs to resolve to a
   * TextView or a subclass. Any other view type fails the assignment with ClassCastException.
   */
  @NonNull
  public final TextView btnFeedback;

  @NonNull
  public final TextView btnShare;

  @NonNull
  public final ConstraintLayout clAvatar;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivGender;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvVip;

  /**
   * Typed as plain View, so any view class carrying the view_avatar_stroke ID satisfies bind.
   */
  @NonNull
  public final View viewAvatarStroke;

  /**
   * Only bind calls this, after every lookup returned non-null, so all twelve final fields hold
   * views. The argument order must match the field order, since several parameters share a type.
   */
  private ViewUserHomeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnFeedback,
      @NonNull TextView btnShare, @NonNull ConstraintLayout clAvatar, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivBackground, @NonNull ImageView ivGender, @NonNull ImageView ivVip,
      @NonNull TextView tvAge, @NonNull TextView tvName, @NonNull TextView tvVip,
      @NonNull View viewAvatarStroke) {
    this.rootView = rootView;
    this.btnFeedback = btnFeedback;
    this.btnShare = btnShare;
    this.clAvatar = clAvatar;
    this.ivAvatar = ivAvatar;
    this.ivBackground = ivBackground;
    this.ivGender = ivGender;
    this.ivVip = ivVip;
    this.tvAge = tvAge;
    this.tvName = tvName;
    this.tvVip = tvVip;
    this.viewAvatarStroke = viewAvatarStroke;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUserHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUserHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only lends layout parameters. Attaching
    // happens below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(AppResources.layout.view_user_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUserHomeBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so when one returns null the break leaves it naming
    // that view and the earlier ones are known present. A layout lacking both iv_vip and tv_age
    // reports iv_vip, the one looked up first.
    missingId: {
      id = AppResources.Id.btn_feedback;
      TextView btnFeedback = ViewBindings.findChildViewById(rootView, id);
      if (btnFeedback == null) {
        break missingId;
      }

      id = AppResources.Id.btn_share;
      TextView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = AppResources.Id.cl_avatar;
      ConstraintLayout clAvatar = ViewBindings.findChildViewById(rootView, id);
      if (clAvatar == null) {
        break missingId;
      }

      id = AppResources.Id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = AppResources.Id.iv_background;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = AppResources.Id.iv_gender;
      ImageView ivGender = ViewBindings.findChildViewById(rootView, id);
      if (ivGender == null) {
        break missingId;
      }

      id = AppResources.Id.iv_vip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = AppResources.Id.tv_age;
      TextView tvAge = ViewBindings.findChildViewById(rootView, id);
      if (tvAge == null) {
        break missingId;
      }

      id = AppResources.Id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = AppResources.Id.tv_vip;
      TextView tvVip = ViewBindings.findChildViewById(rootView, id);
      if (tvVip == null) {
        break missingId;
      }

      id = AppResources.Id.view_avatar_stroke;
      View viewAvatarStroke = ViewBindings.findChildViewById(rootView, id);
      if (viewAvatarStroke == null) {
        break missingId;
      }

      // Casting the root last means a root that is not a ConstraintLayout throws
      // ClassCastException only once all eleven children were found.
      return new ViewUserHomeBinding((ConstraintLayout) rootView, btnFeedback, btnShare, clAvatar,
          ivAvatar, ivBackground, ivGender, ivVip, tvAge, tvName, tvVip, viewAvatarStroke);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
