/*
 * Holds typed references to the share image layout, whose root is a LinearLayout, and to four
 * children found by ID: a ConstraintLayout container, two ImageViews and a TextView. inflate hands
 * its root to bind, which checks the children in a fixed order. It then either builds the holder
 * or throws naming the first missing ID.
 */
package com.sx.ime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sx.ime.AppResources;

public final class ViewShareImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clShareImage;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivShareQrCode;

  @NonNull
  public final TextView tvInviteCode;

  private ViewShareImageBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clShareImage, @NonNull ImageView ivBg,
      @NonNull ImageView ivShareQrCode, @NonNull TextView tvInviteCode) {
    this.rootView = rootView;
    this.clShareImage = clShareImage;
    this.ivBg = ivBg;
    this.ivShareQrCode = ivShareQrCode;
    this.tvInviteCode = tvInviteCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewShareImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewShareImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout parameters to the inflater, and the view is attached by hand
    // when requested. This throws a NullPointerException if attachToParent is true and parent is
    // null.
    View root = inflater.inflate(AppResources.layout.view_share_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewShareImageBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup id is set to that view's ID, so a null breaks out with id still naming
    // it. If iv_share_qr_code is absent after the first two lookups succeed, the message names
    // iv_share_qr_code.
    missingId: {
      id = AppResources.Id.cl_share_image;
      ConstraintLayout clShareImage = ViewBindings.findChildViewById(rootView, id);
      if (clShareImage == null) {
        break missingId;
      }

      id = AppResources.Id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = AppResources.Id.iv_share_qr_code;
      ImageView ivShareQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivShareQrCode == null) {
        break missingId;
      }

      id = AppResources.Id.tv_invite_code;
      TextView tvInviteCode = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteCode == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all four children are found, so a root of
      // another type throws ClassCastException at this point.
      return new ViewShareImageBinding((LinearLayout) rootView, clShareImage, ivBg, ivShareQrCode,
          tvInviteCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
