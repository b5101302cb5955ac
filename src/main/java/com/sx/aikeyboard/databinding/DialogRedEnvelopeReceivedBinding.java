/*
 * Binds the dialog_red_envelope_received layout: a close image button, two payment buttons inside
 * a LinearLayout, two images and three text views under a ConstraintLayout root. inflate builds
 * the tree and bind resolves all nine children. bind can also be used on a root inflated
 * elsewhere, as long as it contains the same ids. A failing lookup stops the sequence and throws
 * NullPointerException with that id's resource name, so a binding never exists with a null view.
 */
package com.sx.aikeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sx.aikeyboard.R;

public final class DialogRedEnvelopeReceivedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAlipayPay;

  /**
   * Declared as ImageButton, unlike btnAlipayPay and btnWechatPay, which are Button. btn_close in
   * the layout must therefore be an ImageButton or a subclass, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final Button btnWechatPay;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivPaymentSuccess;

  @NonNull
  public final LinearLayout layoutPaymentButtons;

  @NonNull
  public final TextView tvPaymentHandRedText;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private DialogRedEnvelopeReceivedBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnAlipayPay, @NonNull ImageButton btnClose, @NonNull Button btnWechatPay,
      @NonNull ImageView ivBackground, @NonNull ImageView ivPaymentSuccess,
      @NonNull LinearLayout layoutPaymentButtons, @NonNull TextView tvPaymentHandRedText,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAlipayPay = btnAlipayPay;
    this.btnClose = btnClose;
    this.btnWechatPay = btnWechatPay;
    this.ivBackground = ivBackground;
    this.ivPaymentSuccess = ivPaymentSuccess;
    this.layoutPaymentButtons = layoutPaymentButtons;
    this.tvPaymentHandRedText = tvPaymentHandRedText;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRedEnvelopeReceivedBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned root is detached, and the caller must attach it before it can be shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRedEnvelopeReceivedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false in the inflater so that attaching happens only through addView, and only
    // when attachToParent is true with a non-null parent.
    View root = inflater.inflate(R.layout.dialog_red_envelope_received, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRedEnvelopeReceivedBinding bind(@NonNull View rootView) {
    int id;
    // Order matters only for which missing view is reported. If btn_alipay_pay and btn_close are
    // both absent, only btn_alipay_pay is named, since the first break ends the block.
    missingId: {
      id = R.id.btn_alipay_pay;
      Button btnAlipayPay = ViewBindings.findChildViewById(rootView, id);
      if (btnAlipayPay == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_wechat_pay;
      Button btnWechatPay = ViewBindings.findChildViewById(rootView, id);
      if (btnWechatPay == null) {
        break missingId;
      }

      id = R.id.iv_background;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.iv_payment_success;
      ImageView ivPaymentSuccess = ViewBindings.findChildViewById(rootView, id);
      if (ivPaymentSuccess == null) {
        break missingId;
      }

      id = R.id.layout_payment_buttons;
      LinearLayout layoutPaymentButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutPaymentButtons == null) {
        break missingId;
      }

      id = R.id.tv_payment_hand_red_text;
      TextView tvPaymentHandRedText = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentHandRedText == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned a view; the cast requires the root to be a
      // ConstraintLayout.
      return new DialogRedEnvelopeReceivedBinding((ConstraintLayout) rootView, btnAlipayPay,
          btnClose, btnWechatPay, ivBackground, ivPaymentSuccess, layoutPaymentButtons,
          tvPaymentHandRedText, tvSubtitle, tvTitle);
    }
    // Builds the message from the resource name. For example, if only the last lookup failed, the
    // message ends with a name of the form package:id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
