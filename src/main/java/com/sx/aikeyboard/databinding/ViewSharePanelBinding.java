/*
 * Binds view_share_panel, a LinearLayout root containing a share-image ConstraintLayout, two
 * ImageViews, three LinearLayouts and three TextViews, to typed fields. bind resolves the nine
 * children one by one in field order and builds the instance only when every one is present;
 * otherwise it stops at the first gap. Both inflate overloads produce a root and pass it to bind.
 * The resulting object only holds references and sets no content or listeners.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sx.aikeyboard.R;

public final class ViewSharePanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only ConstraintLayout held here; the root itself is a LinearLayout.
   */
  @NonNull
  public final ConstraintLayout clShareImage;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivShareQrCode;

  /**
   * Declared as LinearLayout, like llShareWechat and llVipTips, so each of those IDs must resolve
   * to a LinearLayout or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout llShareMoments;

  @NonNull
  public final LinearLayout llShareWechat;

  @NonNull
  public final LinearLayout llVipTips;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvInviteCode;

  @NonNull
  public final TextView tvVipDays;

  private ViewSharePanelBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clShareImage, @NonNull ImageView ivBg,
      @NonNull ImageView ivShareQrCode, @NonNull LinearLayout llShareMoments,
      @NonNull LinearLayout llShareWechat, @NonNull LinearLayout llVipTips,
      @NonNull TextView tvCancel, @NonNull TextView tvInviteCode, @NonNull TextView tvVipDays) {
    this.rootView = rootView;
    this.clShareImage = clShareImage;
    this.ivBg = ivBg;
    this.ivShareQrCode = ivShareQrCode;
    this.llShareMoments = llShareMoments;
    this.llShareWechat = llShareWechat;
    this.llVipTips = llVipTips;
    this.tvCancel = tvCancel;
    this.tvInviteCode = tvInviteCode;
    this.tvVipDays = tvVipDays;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSharePanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Root layout_* attributes are not applied without a parent; use the three-argument overload
    // with a container to keep them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSharePanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_share_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSharePanelBinding bind(@NonNull View rootView) {
    // Required child views are looked up in turn; the first missing one is reported by its ID.
    int id;
    // Example: if tv_invite_code is the only missing view, the first seven lookups succeed, the
    // eighth breaks out with id set to R.id.tv_invite_code, and tv_vip_days is never searched.
    missingId: {
      id = R.id.cl_share_image;
      ConstraintLayout clShareImage = ViewBindings.findChildViewById(rootView, id);
      if (clShareImage == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_share_qr_code;
      ImageView ivShareQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivShareQrCode == null) {
        break missingId;
      }

      id = R.id.ll_share_moments;
      LinearLayout llShareMoments = ViewBindings.findChildViewById(rootView, id);
      if (llShareMoments == null) {
        break missingId;
      }

      id = R.id.ll_share_wechat;
      LinearLayout llShareWechat = ViewBindings.findChildViewById(rootView, id);
      if (llShareWechat == null) {
        break missingId;
      }

      id = R.id.ll_vip_tips;
      LinearLayout llVipTips = ViewBindings.findChildViewById(rootView, id);
      if (llVipTips == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_invite_code;
      TextView tvInviteCode = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteCode == null) {
        break missingId;
      }

      id = R.id.tv_vip_days;
      TextView tvVipDays = ViewBindings.findChildViewById(rootView, id);
      if (tvVipDays == null) {
        break missingId;
      }

      // Reached only after all nine null checks pass. The root cast throws ClassCastException for
      // a root that is not a LinearLayout.
      return new ViewSharePanelBinding((LinearLayout) rootView, clShareImage, ivBg, ivShareQrCode,
          llShareMoments, llShareWechat, llVipTips, tvCancel, tvInviteCode, tvVipDays);
    }
    // The message carries the package:type/entry name, so in the case above it ends in
    // id/tv_invite_code.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
