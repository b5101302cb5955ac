/*
 * Binds the dialog_payment_new_user_retention layout: a ConstraintLayout root with two pay
 * Buttons, a LinearLayout button group, a FrameLayout countdown container, background and close
 * ImageViews, and four TextViews. inflate builds the tree and calls bind, which looks up the ten
 * children one by one and throws on the first that is missing. The private constructor then stores
 * them in public final fields. The binding holds no other state, so each inflate returns a
 * separate object over a new view tree.
 */
package com.sx.aikeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sx.aikeyboard.R;

public final class DialogPaymentNewUserRetentionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAlipayPay;

  @NonNull
  public final Button btnWechatPay;

  /**
   * This FrameLayout container is separate from tvCountdown, and both are required. bind fails if
   * the layout keeps the countdown text but drops this container.
   */
  @NonNull
  public final FrameLayout countdownContainer;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivClose;

  /**
   * This field is held alongside the two pay Buttons; bind requires this group and both buttons as
   * separate IDs.
   */
  @NonNull
  public final LinearLayout layoutPaymentButtons;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final TextView tvExperience;

  @NonNull
  public final TextView tvOnlyNeed;

  @NonNull
  public final TextView tvPrice;

  /**
   * The constructor takes eleven parameters: the root first, then the ten views in the
   * alphabetical ID order bind finds them. Adding a view means updating this signature, the fields
   * and bind together.
   */
  private DialogPaymentNewUserRetentionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnAlipayPay, @NonNull Button btnWechatPay,
      @NonNull FrameLayout countdownContainer, @NonNull ImageView ivBg, @NonNull ImageView ivClose,
      @NonNull LinearLayout layoutPaymentButtons, @NonNull TextView tvCountdown,
      @NonNull TextView tvExperience, @NonNull TextView tvOnlyNeed, @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.btnAlipayPay = btnAlipayPay;
    this.btnWechatPay = btnWechatPay;
    this.countdownContainer = countdownContainer;
    this.ivBg = ivBg;
    this.ivClose = ivClose;
    this.layoutPaymentButtons = layoutPaymentButtons;
    this.tvCountdown = tvCountdown;
    this.tvExperience = tvExperience;
    this.tvOnlyNeed = tvOnlyNeed;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPaymentNewUserRetentionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPaymentNewUserRetentionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created against parent's layout params but never attached by inflate itself, so
    // the returned view is the dialog root and not parent.
    View root = inflater.inflate(R.layout.dialog_payment_new_user_retention, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPaymentNewUserRetentionBinding bind(@NonNull View rootView) {
    // Each lookup keeps its ID so the first missing view can be reported by name.
    int id;
    // There are ten sequential lookups, and each check runs only after all earlier ones succeeded.
    // A layout missing both tv_countdown and tv_price therefore reports tv_countdown, the earlier
    // of the two.
    missingId: {
      id = R.id.btn_alipay_pay;
      Button btnAlipayPay = ViewBindings.findChildViewById(rootView, id);
      if (btnAlipayPay == null) {
        break missingId;
      }

      id = R.id.btn_wechat_pay;
      Button btnWechatPay = ViewBindings.findChildViewById(rootView, id);
      if (btnWechatPay == null) {
        break missingId;
      }

      id = R.id.countdown_container;
      FrameLayout countdownContainer = ViewBindings.findChildViewById(rootView, id);
      if (countdownContainer == null) {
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

      id = R.id.tv_countdown;
      TextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }

      id = R.id.tv_experience;
      TextView tvExperience = ViewBindings.findChildViewById(rootView, id);
      if (tvExperience == null) {
        break missingId;
      }

      id = R.id.tv_only_need;
      TextView tvOnlyNeed = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlyNeed == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null; the cast requires the layout's top
      // view to be a ConstraintLayout.
      return new DialogPaymentNewUserRetentionBinding((ConstraintLayout) rootView, btnAlipayPay,
          btnWechatPay, countdownContainer, ivBg, ivClose, layoutPaymentButtons, tvCountdown,
          tvExperience, tvOnlyNeed, tvPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps the @NonNull return true: bind either gives a complete binding or
    // throws.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
