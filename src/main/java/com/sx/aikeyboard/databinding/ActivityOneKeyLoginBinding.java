/*
 * Holds typed references to the views of the activity_one_key_login layout: a login button, an
 * agreement checkbox, several login icons and some text views. Either inflate overload builds the
 * tree and calls bind. bind looks up fifteen required children by id and throws on the first one
 * that is absent. Otherwise it passes them, with the cast root, to the private constructor.
 * getRoot returns that root, and the other fields are final once bind returns.
 */
package com.sx.aikeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sx.aikeyboard.R;

public final class ActivityOneKeyLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnOneKeyLogin;

  /**
   * Only the CheckBox reference is kept. This class stores no copy of its checked state, so that
   * state has to be read from the view itself.
   */
  @NonNull
  public final CheckBox cbAgreement;

  @NonNull
  public final ImageView ivAppleLogin;

  @NonNull
  public final ImageView ivCartoon;

  @NonNull
  public final ImageView ivLastLoginPhone;

  @NonNull
  public final ImageView ivLastLoginWechat;

  @NonNull
  public final ImageView ivPhoneLogin;

  @NonNull
  public final ImageView ivWechatLogin;

  @NonNull
  public final LinearLayout llAgreement;

  @NonNull
  public final LinearLayout llLoginIcons;

  @NonNull
  public final LinearLayout llOtherLoginTitle;

  @NonNull
  public final TextView tvCarrierAuth;

  @NonNull
  public final TextView tvPhoneNumber;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvUserAgreement;

  /**
   * Private so that instances are created only by bind, after its null checks have passed.
   */
  private ActivityOneKeyLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnOneKeyLogin, @NonNull CheckBox cbAgreement,
      @NonNull ImageView ivAppleLogin, @NonNull ImageView ivCartoon,
      @NonNull ImageView ivLastLoginPhone, @NonNull ImageView ivLastLoginWechat,
      @NonNull ImageView ivPhoneLogin, @NonNull ImageView ivWechatLogin,
      @NonNull LinearLayout llAgreement, @NonNull LinearLayout llLoginIcons,
      @NonNull LinearLayout llOtherLoginTitle, @NonNull TextView tvCarrierAuth,
      @NonNull TextView tvPhoneNumber, @NonNull TextView tvPrivacyPolicy,
      @NonNull TextView tvUserAgreement) {
    this.rootView = rootView;
    this.btnOneKeyLogin = btnOneKeyLogin;
    this.cbAgreement = cbAgreement;
    this.ivAppleLogin = ivAppleLogin;
    this.ivCartoon = ivCartoon;
    this.ivLastLoginPhone = ivLastLoginPhone;
    this.ivLastLoginWechat = ivLastLoginWechat;
    this.ivPhoneLogin = ivPhoneLogin;
    this.ivWechatLogin = ivWechatLogin;
    this.llAgreement = llAgreement;
    this.llLoginIcons = llLoginIcons;
    this.llOtherLoginTitle = llOtherLoginTitle;
    this.tvCarrierAuth = tvCarrierAuth;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvUserAgreement = tvUserAgreement;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOneKeyLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no parent layout parameters and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOneKeyLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here. When attachToParent is true, the addView below attaches the
    // root instead, and a null parent in that case throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_one_key_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Usable directly on an already inflated tree from this layout, as long as its root is a
   * ConstraintLayout holding every id below.
   */
  @NonNull
  public static ActivityOneKeyLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before the lookup, so a break leaves id on the first absent view.
    // For example, if cb_agreement is missing, btn_one_key_login has already been found, and id
    // equals R.id.cb_agreement at the exit.
    missingId: {
      id = R.id.btn_one_key_login;
      // findChildViewById reports a missing id as null, not as an exception, so every result is
      // checked.
      Button btnOneKeyLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnOneKeyLogin == null) {
        break missingId;
      }

      id = R.id.cb_agreement;
      CheckBox cbAgreement = ViewBindings.findChildViewById(rootView, id);
      if (cbAgreement == null) {
        break missingId;
      }

      id = R.id.iv_apple_login;
      ImageView ivAppleLogin = ViewBindings.findChildViewById(rootView, id);
      if (ivAppleLogin == null) {
        break missingId;
      }

      id = R.id.iv_cartoon;
      ImageView ivCartoon = ViewBindings.findChildViewById(rootView, id);
      if (ivCartoon == null) {
        break missingId;
      }

      id = R.id.iv_last_login_phone;
      ImageView ivLastLoginPhone = ViewBindings.findChildViewById(rootView, id);
      if (ivLastLoginPhone == null) {
        break missingId;
      }

      id = R.id.iv_last_login_wechat;
      ImageView ivLastLoginWechat = ViewBindings.findChildViewById(rootView, id);
      if (ivLastLoginWechat == null) {
        break missingId;
      }

      id = R.id.iv_phone_login;
      ImageView ivPhoneLogin = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoneLogin == null) {
        break missingId;
      }

      id = R.id.iv_wechat_login;
      ImageView ivWechatLogin = ViewBindings.findChildViewById(rootView, id);
      if (ivWechatLogin == null) {
        break missingId;
      }

      id = R.id.ll_agreement;
      LinearLayout llAgreement = ViewBindings.findChildViewById(rootView, id);
      if (llAgreement == null) {
        break missingId;
      }

      id = R.id.ll_login_icons;
      LinearLayout llLoginIcons = ViewBindings.findChildViewById(rootView, id);
      if (llLoginIcons == null) {
        break missingId;
      }

      id = R.id.ll_other_login_title;
      LinearLayout llOtherLoginTitle = ViewBindings.findChildViewById(rootView, id);
      if (llOtherLoginTitle == null) {
        break missingId;
      }

      id = R.id.tv_carrier_auth;
      TextView tvCarrierAuth = ViewBindings.findChildViewById(rootView, id);
      if (tvCarrierAuth == null) {
        break missingId;
      }

      id = R.id.tv_phone_number;
      TextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tv_privacy_policy;
      TextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tv_user_agreement;
      TextView tvUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAgreement == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned views. The cast throws ClassCastException
      // if the root is some other view type.
      return new ActivityOneKeyLoginBinding((ConstraintLayout) rootView, btnOneKeyLogin, cbAgreement,
          ivAppleLogin, ivCartoon, ivLastLoginPhone, ivLastLoginWechat, ivPhoneLogin, ivWechatLogin,
          llAgreement, llLoginIcons, llOtherLoginTitle, tvCarrierAuth, tvPhoneNumber, tvPrivacyPolicy,
          tvUserAgreement);
    }
    // The numeric id is turned into its resource name for the message. Only the first missing view
    // is named, even when more are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
