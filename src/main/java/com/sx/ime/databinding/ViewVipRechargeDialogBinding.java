/*
 * Wraps the inflated VIP recharge dialog layout and holds direct references to its sixteen public
 * view fields, so callers need no repeated view lookups. Both inflate overloads end in bind, which
 * checks each required view in a fixed order. It then either builds the instance through the
 * private constructor or throws, naming the first view it could not find. The root view and clRoot
 * are the same ConstraintLayout.
 */
package com.sx.ime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sx.ime.AppResources;

public final class ViewVipRechargeDialogBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot; bind stores the same object here and in clRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  /**
   * Not looked up by id: bind fills it by casting the root view, so it is always the same object
   * getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final FrameLayout flPaymentContainer;

  @NonNull
  public final ConstraintLayout flRedPacketButton;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivPaymentButton;

  @NonNull
  public final ImageView ivPaymentHandRed;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final LinearLayout llPaymentButtons;

  @NonNull
  public final LinearLayout llPrivacy;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvAlipay;

  @NonNull
  public final TextView tvPaymentHandRedText;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvWechat;

  /**
   * Private, so instances come only from bind, which calls this only after every lookup has
   * returned a non-null view.
   */
  private ViewVipRechargeDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull ConstraintLayout clRoot,
      @NonNull FrameLayout flPaymentContainer, @NonNull ConstraintLayout flRedPacketButton,
      @NonNull ImageView ivBackground, @NonNull ImageView ivClose,
      @NonNull ImageView ivPaymentButton, @NonNull ImageView ivPaymentHandRed,
      @NonNull ImageView ivTitle, @NonNull LinearLayout llPaymentButtons,
      @NonNull LinearLayout llPrivacy, @NonNull RecyclerView recyclerView, @NonNull TextView tvAlipay,
      @NonNull TextView tvPaymentHandRedText, @NonNull TextView tvPrivacy,
      @NonNull TextView tvWechat) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.clRoot = clRoot;
    this.flPaymentContainer = flPaymentContainer;
    this.flRedPacketButton = flRedPacketButton;
    this.ivBackground = ivBackground;
    this.ivClose = ivClose;
    this.ivPaymentButton = ivPaymentButton;
    this.ivPaymentHandRed = ivPaymentHandRed;
    this.ivTitle = ivTitle;
    this.llPaymentButtons = llPaymentButtons;
    this.llPrivacy = llPrivacy;
    this.recyclerView = recyclerView;
    this.tvAlipay = tvAlipay;
    this.tvPaymentHandRedText = tvPaymentHandRedText;
    this.tvPrivacy = tvPrivacy;
    this.tvWechat = tvWechat;
  }

  /**
   * Returns the top-level ConstraintLayout, the same object as clRoot.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere; the caller must add getRoot() itself.
   */
  @NonNull
  public static ViewVipRechargeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because it is then dereferenced to add
   * the root; otherwise parent may be null.
   */
  @NonNull
  public static ViewVipRechargeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and passes parent only so LayoutInflater can build
    // matching layout params. Attaching is done below so that bind receives the inflated root and
    // not the parent.
    View root = inflater.inflate(AppResources.layout.view_vip_recharge_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view under rootView in turn; rootView must itself be a
   * ConstraintLayout, or the cast throws ClassCastException.
   */
  @NonNull
  public static ViewVipRechargeDialogBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out so its resource name can be reported.
    int id;
    // id always holds the id of the lookup in progress, so a break names the view that was null.
    // For example, if iv_close is absent the block stops there and the later ids are never
    // checked.
    missingId: {
      id = AppResources.Id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      // The root itself serves as clRoot; this cast runs after the cl_content lookup, so a missing
      // cl_content is reported before a wrong root type is detected.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = AppResources.Id.fl_payment_container;
      FrameLayout flPaymentContainer = ViewBindings.findChildViewById(rootView, id);
      if (flPaymentContainer == null) {
        break missingId;
      }

      id = AppResources.Id.fl_red_packet_button;
      ConstraintLayout flRedPacketButton = ViewBindings.findChildViewById(rootView, id);
      if (flRedPacketButton == null) {
        break missingId;
      }

      id = AppResources.Id.iv_background;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = AppResources.Id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = AppResources.Id.iv_payment_button;
      ImageView ivPaymentButton = ViewBindings.findChildViewById(rootView, id);
      if (ivPaymentButton == null) {
        break missingId;
      }

      id = AppResources.Id.iv_payment_hand_red;
      ImageView ivPaymentHandRed = ViewBindings.findChildViewById(rootView, id);
      if (ivPaymentHandRed == null) {
        break missingId;
      }

      id = AppResources.Id.iv_title;
      ImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = AppResources.Id.ll_payment_buttons;
      LinearLayout llPaymentButtons = ViewBindings.findChildViewById(rootView, id);
      if (llPaymentButtons == null) {
        break missingId;
      }

      id = AppResources.Id.ll_privacy;
      LinearLayout llPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (llPrivacy == null) {
        break missingId;
      }

      id = AppResources.Id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = AppResources.Id.tv_alipay;
      TextView tvAlipay = ViewBindings.findChildViewById(rootView, id);
      if (tvAlipay == null) {
        break missingId;
      }

      id = AppResources.Id.tv_payment_hand_red_text;
      TextView tvPaymentHandRedText = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentHandRedText == null) {
        break missingId;
      }

      id = AppResources.Id.tv_privacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = AppResources.Id.tv_wechat;
      TextView tvWechat = ViewBindings.findChildViewById(rootView, id);
      if (tvWechat == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned non-null; the root is cast again for the
      // rootView parameter.
      return new ViewVipRechargeDialogBinding((ConstraintLayout) rootView, clContent, clRoot,
          flPaymentContainer, flRedPacketButton, ivBackground, ivClose, ivPaymentButton,
          ivPaymentHandRed, ivTitle, llPaymentButtons, llPrivacy, recyclerView, tvAlipay,
          tvPaymentHandRedText, tvPrivacy, tvWechat);
    }
    // Turns the failing integer id into its full resource name so the message is readable instead
    // of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException, not a layout-specific exception, when the layout lacks a
    // required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
