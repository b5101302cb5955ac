/*
 * Binds the dialog_payment_user_retention layout. It exposes a close image, price, discount, share
 * and subtitle texts, a background image, an inner ConstraintLayout bgRoot, and a LinearLayout
 * holding the two payment text views. inflate creates the view tree, and bind resolves ten
 * required children in a fixed order; the first absent one aborts the whole binding with a
 * NullPointerException naming it. The outer root is held privately and returned through getRoot,
 * while bgRoot is a separate child found by its own id.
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

public final class DialogPaymentUserRetentionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A separate field from the private rootView that getRoot returns; bind finds it through
   * R.id.bg_root.
   */
  @NonNull
  public final ConstraintLayout bgRoot;

  /**
   * btnAlipayPay and btnWechatPay are TextView fields, so callers get TextView methods only, and
   * those layout views must be TextView or a subclass.
   */
  @NonNull
  public final TextView btnAlipayPay;

  @NonNull
  public final TextView btnWechatPay;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout layoutPaymentButtons;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvSubtitle;

  private DialogPaymentUserRetentionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bgRoot, @NonNull TextView btnAlipayPay,
      @NonNull TextView btnWechatPay, @NonNull ImageView ivBg, @NonNull ImageView ivClose,
      @NonNull LinearLayout layoutPaymentButtons, @NonNull TextView tvDiscount,
      @NonNull TextView tvPrice, @NonNull TextView tvShare, @NonNull TextView tvSubtitle) {
    this.rootView = rootView;
    this.bgRoot = bgRoot;
    this.btnAlipayPay = btnAlipayPay;
    this.btnWechatPay = btnWechatPay;
    this.ivBg = ivBg;
    this.ivClose = ivClose;
    this.layoutPaymentButtons = layoutPaymentButtons;
    this.tvDiscount = tvDiscount;
    this.tvPrice = tvPrice;
    this.tvShare = tvShare;
    this.tvSubtitle = tvSubtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPaymentUserRetentionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back detached, and its XML layout params are not
    // applied until the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPaymentUserRetentionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is kept false here; when attachToParent is true, addView is called directly on
    // parent, so parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_payment_user_retention, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPaymentUserRetentionBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and id is updated before each search, so after a break it holds
    // the id that failed. Example: if bg_root through layout_payment_buttons are present and
    // tv_discount is absent, six lookups succeed, the seventh breaks, and the message names
    // tv_discount.
    missingId: {
      id = R.id.bg_root;
      ConstraintLayout bgRoot = ViewBindings.findChildViewById(rootView, id);
      if (bgRoot == null) {
        break missingId;
      }

      id = R.id.btn_alipay_pay;
      TextView btnAlipayPay = ViewBindings.findChildViewById(rootView, id);
      if (btnAlipayPay == null) {
        break missingId;
      }

      id = R.id.btn_wechat_pay;
      TextView btnWechatPay = ViewBindings.findChildViewById(rootView, id);
      if (btnWechatPay == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.layout_payment_buttons;
      LinearLayout layoutPaymentButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutPaymentButtons == null) {
        break missingId;
      }

      id = R.id.tv_discount;
      TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned a view; the cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new DialogPaymentUserRetentionBinding((ConstraintLayout) rootView, bgRoot,
          btnAlipayPay, btnWechatPay, ivBg, ivClose, layoutPaymentButtons, tvDiscount, tvPrice,
          tvShare, tvSubtitle);
    }
    // getResourceName throws Resources.NotFoundException if the id is unknown to the root's
    // resources; otherwise the message carries a name of the form package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
