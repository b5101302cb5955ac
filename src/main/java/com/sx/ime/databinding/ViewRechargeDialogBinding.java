/*
 * Holds typed references to the recharge dialog layout: the ConstraintLayout root, which is also
 * exposed as clRoot, and thirteen children found by ID, eight of them TextViews. The inflate
 * methods and bind share one path. inflate produces a root, and bind checks every child in
 * declaration order before building the holder, so a binding exists only when the layout supplies
 * all of them.
 */
package com.sx.ime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sx.ime.AppResources;

public final class ViewRechargeDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as RelativeLayout, so bind requests this type for the cl_center ID. The layout
   * element must be a RelativeLayout or a subclass, or the assignment in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final RelativeLayout clCenter;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final LinearLayout llCenter;

  @NonNull
  public final TextView tvAlipay;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvHour;

  @NonNull
  public final TextView tvMinute;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvSecond;

  @NonNull
  public final TextView tvWechat;

  /**
   * Takes fifteen arguments in field order, and several share the TextView type, so their order
   * must match. Only bind calls it, after every lookup succeeded, so no field is ever null.
   */
  private ViewRechargeDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout clCenter, @NonNull ConstraintLayout clRoot,
      @NonNull ImageView ivBackground, @NonNull ImageView ivClose, @NonNull ImageView ivTitle,
      @NonNull LinearLayout llCenter, @NonNull TextView tvAlipay, @NonNull TextView tvCount,
      @NonNull TextView tvHint, @NonNull TextView tvHour, @NonNull TextView tvMinute,
      @NonNull TextView tvPrice, @NonNull TextView tvSecond, @NonNull TextView tvWechat) {
    this.rootView = rootView;
    this.clCenter = clCenter;
    this.clRoot = clRoot;
    this.ivBackground = ivBackground;
    this.ivClose = ivClose;
    this.ivTitle = ivTitle;
    this.llCenter = llCenter;
    this.tvAlipay = tvAlipay;
    this.tvCount = tvCount;
    this.tvHint = tvHint;
    this.tvHour = tvHour;
    this.tvMinute = tvMinute;
    this.tvPrice = tvPrice;
    this.tvSecond = tvSecond;
    this.tvWechat = tvWechat;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRechargeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRechargeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only supplies layout parameters. Attaching
    // happens below and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(AppResources.layout.view_recharge_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRechargeDialogBinding bind(@NonNull View rootView) {
    int id;
    // A null at any of the thirteen lookups breaks out with id set to that step's ID, so the first
    // absent view in this order is the one reported. For example, a layout missing both tv_hint
    // and tv_price reports tv_hint, because it is looked up earlier.
    missingId: {
      id = AppResources.Id.cl_center;
      RelativeLayout clCenter = ViewBindings.findChildViewById(rootView, id);
      if (clCenter == null) {
        break missingId;
      }

      // clRoot is the cast root, not a lookup, since findChildViewById only searches the root's
      // descendants. It sits after the cl_center lookup, so a missing cl_center is reported before
      // a wrongly typed root throws ClassCastException.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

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

      id = AppResources.Id.iv_title;
      ImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = AppResources.Id.ll_center;
      LinearLayout llCenter = ViewBindings.findChildViewById(rootView, id);
      if (llCenter == null) {
        break missingId;
      }

      id = AppResources.Id.tv_alipay;
      TextView tvAlipay = ViewBindings.findChildViewById(rootView, id);
      if (tvAlipay == null) {
        break missingId;
      }

      id = AppResources.Id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = AppResources.Id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = AppResources.Id.tv_hour;
      TextView tvHour = ViewBindings.findChildViewById(rootView, id);
      if (tvHour == null) {
        break missingId;
      }

      id = AppResources.Id.tv_minute;
      TextView tvMinute = ViewBindings.findChildViewById(rootView, id);
      if (tvMinute == null) {
        break missingId;
      }

      id = AppResources.Id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = AppResources.Id.tv_second;
      TextView tvSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvSecond == null) {
        break missingId;
      }

      id = AppResources.Id.tv_wechat;
      TextView tvWechat = ViewBindings.findChildViewById(rootView, id);
      if (tvWechat == null) {
        break missingId;
      }

      return new ViewRechargeDialogBinding((ConstraintLayout) rootView, clCenter, clRoot,
          ivBackground, ivClose, ivTitle, llCenter, tvAlipay, tvCount, tvHint, tvHour, tvMinute,
          tvPrice, tvSecond, tvWechat);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message, which
    // is thrown as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
