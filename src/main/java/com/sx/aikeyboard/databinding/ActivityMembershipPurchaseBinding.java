/*
 * Holds typed references to the views of the activity_membership_purchase layout, so calling code
 * can reach them without doing its own findViewById lookups. Either inflate overload builds the
 * view tree from that layout and passes its root to bind. bind looks up each required child by id
 * and stops with an exception at the first one it cannot find. Otherwise it hands every view to
 * the private constructor. The resulting object keeps the root ConstraintLayout, returned by
 * getRoot, together with one final field per child, so the references stay fixed for the life of
 * the binding. Nothing here attaches listeners, sets text or starts animations.
 */
package com.sx.aikeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.sx.aikeyboard.R;

/**
 * Instances come only from bind, because the constructor is private. A binding is tied to the one
 * tree it was built from and has no way to be pointed at another.
 */
public final class ActivityMembershipPurchaseBinding implements ViewBinding {
  /**
   * Root of the inflated tree. bind casts the view it receives to ConstraintLayout before storing
   * it here, so a root of any other type fails with ClassCastException inside bind rather than
   * later.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The two payment buttons are TextView children, found under btn_alipay_pay and btn_wechat_pay.
   * They are plain references, and nothing in this class attaches click handling to them.
   */
  @NonNull
  public final TextView btnAlipayPay;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ConstraintLayout btnReceiveRedEnvelope;

  @NonNull
  public final TextView btnWechatPay;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivMembershipList;

  @NonNull
  public final ImageView ivMembershipText;

  @NonNull
  public final TextView ivPaymentHandRedText;

  @NonNull
  public final ImageView ivTrialDivider;

  @NonNull
  public final ImageView ivTrialMembershipMark;

  /**
   * Layout containers are exposed as fields as well, so a whole group can be shown or hidden
   * through one reference. Which children each container holds is set by the layout resource, not
   * by this class.
   */
  @NonNull
  public final ConstraintLayout layoutCountdownBox;

  @NonNull
  public final LinearLayout layoutCountdownDisplay;

  @NonNull
  public final LinearLayout layoutPaymentButtonsContainer;

  @NonNull
  public final LinearLayout layoutPurchaseNotes;

  @NonNull
  public final LinearLayout layoutTopBar;

  @NonNull
  public final ConstraintLayout layoutTrialOffer;

  @NonNull
  public final LinearLayout layoutTrialPrice;

  @NonNull
  public final LinearLayout llAgreement;

  /**
   * LottieAnimationView from the Lottie library. bind only locates it, so no animation is loaded
   * or played here.
   */
  @NonNull
  public final LottieAnimationView lottieBg;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * bind sets no adapter or layout manager on this RecyclerView, so it displays nothing until one
   * is supplied.
   */
  @NonNull
  public final RecyclerView rvMembershipPackages;

  @NonNull
  public final ScrollView scrollViewContent;

  @NonNull
  public final TextView tvAgreementText;

  /**
   * Hours, minutes and seconds of the countdown are three separate TextViews, looked up in that
   * order by bind. This class writes no text to them.
   */
  @NonNull
  public final TextView tvCountdownHours;

  @NonNull
  public final TextView tvCountdownMinutes;

  @NonNull
  public final TextView tvCountdownSeconds;

  @NonNull
  public final TextView tvLifetimeVipTip;

  @NonNull
  public final TextView tvMembershipAgreement;

  @NonNull
  public final TextView tvTrialCount;

  @NonNull
  public final TextView tvTrialFunctionText;

  @NonNull
  public final TextView tvTrialPriceAmount;

  @NonNull
  public final TextView tvTrialPricePrefix;

  /**
   * Stores each view unchanged. It is private so that every instance comes from bind, which has
   * already checked that none of the arguments is null.
   */
  private ActivityMembershipPurchaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnAlipayPay, @NonNull ImageView btnBack,
      @NonNull ConstraintLayout btnReceiveRedEnvelope, @NonNull TextView btnWechatPay,
      @NonNull ImageView ivBackground, @NonNull ImageView ivMembershipList,
      @NonNull ImageView ivMembershipText, @NonNull TextView ivPaymentHandRedText,
      @NonNull ImageView ivTrialDivider, @NonNull ImageView ivTrialMembershipMark,
      @NonNull ConstraintLayout layoutCountdownBox, @NonNull LinearLayout layoutCountdownDisplay,
      @NonNull LinearLayout layoutPaymentButtonsContainer,
      @NonNull LinearLayout layoutPurchaseNotes, @NonNull LinearLayout layoutTopBar,
      @NonNull ConstraintLayout layoutTrialOffer, @NonNull LinearLayout layoutTrialPrice,
      @NonNull LinearLayout llAgreement, @NonNull LottieAnimationView lottieBg,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rvMembershipPackages,
      @NonNull ScrollView scrollViewContent, @NonNull TextView tvAgreementText,
      @NonNull TextView tvCountdownHours, @NonNull TextView tvCountdownMinutes,
      @NonNull TextView tvCountdownSeconds, @NonNull TextView tvLifetimeVipTip,
      @NonNull TextView tvMembershipAgreement, @NonNull TextView tvTrialCount,
      @NonNull TextView tvTrialFunctionText, @NonNull TextView tvTrialPriceAmount,
      @NonNull TextView tvTrialPricePrefix) {
    this.rootView = rootView;
    this.btnAlipayPay = btnAlipayPay;
    this.btnBack = btnBack;
    this.btnReceiveRedEnvelope = btnReceiveRedEnvelope;
    this.btnWechatPay = btnWechatPay;
    this.ivBackground = ivBackground;
    this.ivMembershipList = ivMembershipList;
    this.ivMembershipText = ivMembershipText;
    this.ivPaymentHandRedText = ivPaymentHandRedText;
    this.ivTrialDivider = ivTrialDivider;
    this.ivTrialMembershipMark = ivTrialMembershipMark;
    this.layoutCountdownBox = layoutCountdownBox;
    this.layoutCountdownDisplay = layoutCountdownDisplay;
    this.layoutPaymentButtonsContainer = layoutPaymentButtonsContainer;
    this.layoutPurchaseNotes = layoutPurchaseNotes;
    this.layoutTopBar = layoutTopBar;
    this.layoutTrialOffer = layoutTrialOffer;
    this.layoutTrialPrice = layoutTrialPrice;
    this.llAgreement = llAgreement;
    this.lottieBg = lottieBg;
    this.progressBar = progressBar;
    this.rvMembershipPackages = rvMembershipPackages;
    this.scrollViewContent = scrollViewContent;
    this.tvAgreementText = tvAgreementText;
    this.tvCountdownHours = tvCountdownHours;
    this.tvCountdownMinutes = tvCountdownMinutes;
    this.tvCountdownSeconds = tvCountdownSeconds;
    this.tvLifetimeVipTip = tvLifetimeVipTip;
    this.tvMembershipAgreement = tvMembershipAgreement;
    this.tvTrialCount = tvTrialCount;
    this.tvTrialFunctionText = tvTrialFunctionText;
    this.tvTrialPriceAmount = tvTrialPriceAmount;
    this.tvTrialPricePrefix = tvTrialPricePrefix;
  }

  /**
   * Returns the same object that bind received and cast, so its identity matches the view the
   * binding was built from.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a standalone tree. The null parent means the root gets no layout parameters from
   * a parent, and false means nothing is attached.
   */
  @NonNull
  public static ActivityMembershipPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMembershipPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true. The parent is used only
    // to create layout parameters for the root, and attaching is left to the addView call below,
    // which runs before bind.
    View root = inflater.inflate(R.layout.activity_membership_purchase, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException. The one-argument overload avoids this by passing null together with
    // false.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the inflated root whether or not it has been attached, so lookups behave the
    // same either way.
    return bind(root);
  }

  /**
   * Can also be called directly on a tree inflated elsewhere from the same layout. Its root must
   * be a ConstraintLayout that contains every id looked up below.
   */
  @NonNull
  public static ActivityMembershipPurchaseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block acts as a single failure exit. Each step records its id before the
    // lookup, so a break leaves id holding the first missing one for the code after the block. For
    // example, if btn_back is absent, id equals R.id.btn_back at the break, and no later lookup
    // runs.
    missingId: {
      id = R.id.btn_alipay_pay;
      // findChildViewById returns null rather than throwing when no view with that id is found,
      // which is why each result is checked before moving on.
      TextView btnAlipayPay = ViewBindings.findChildViewById(rootView, id);
      if (btnAlipayPay == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_receive_red_envelope;
      ConstraintLayout btnReceiveRedEnvelope = ViewBindings.findChildViewById(rootView, id);
      if (btnReceiveRedEnvelope == null) {
        break missingId;
      }

      id = R.id.btn_wechat_pay;
      TextView btnWechatPay = ViewBindings.findChildViewById(rootView, id);
      if (btnWechatPay == null) {
        break missingId;
      }

      id = R.id.iv_background;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.iv_membership_list;
      ImageView ivMembershipList = ViewBindings.findChildViewById(rootView, id);
      if (ivMembershipList == null) {
        break missingId;
      }

      id = R.id.iv_membership_text;
      ImageView ivMembershipText = ViewBindings.findChildViewById(rootView, id);
      if (ivMembershipText == null) {
        break missingId;
      }

      id = R.id.iv_payment_hand_red_text;
      TextView ivPaymentHandRedText = ViewBindings.findChildViewById(rootView, id);
      if (ivPaymentHandRedText == null) {
        break missingId;
      }

      id = R.id.iv_trial_divider;
      ImageView ivTrialDivider = ViewBindings.findChildViewById(rootView, id);
      if (ivTrialDivider == null) {
        break missingId;
      }

      id = R.id.iv_trial_membership_mark;
      ImageView ivTrialMembershipMark = ViewBindings.findChildViewById(rootView, id);
      if (ivTrialMembershipMark == null) {
        break missingId;
      }

      id = R.id.layout_countdown_box;
      ConstraintLayout layoutCountdownBox = ViewBindings.findChildViewById(rootView, id);
      if (layoutCountdownBox == null) {
        break missingId;
      }

      id = R.id.layout_countdown_display;
      LinearLayout layoutCountdownDisplay = ViewBindings.findChildViewById(rootView, id);
      if (layoutCountdownDisplay == null) {
        break missingId;
      }

      id = R.id.layout_payment_buttons_container;
      LinearLayout layoutPaymentButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutPaymentButtonsContainer == null) {
        break missingId;
      }

      id = R.id.layout_purchase_notes;
      LinearLayout layoutPurchaseNotes = ViewBindings.findChildViewById(rootView, id);
      if (layoutPurchaseNotes == null) {
        break missingId;
      }

      id = R.id.layout_top_bar;
      LinearLayout layoutTopBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopBar == null) {
        break missingId;
      }

      id = R.id.layout_trial_offer;
      ConstraintLayout layoutTrialOffer = ViewBindings.findChildViewById(rootView, id);
      if (layoutTrialOffer == null) {
        break missingId;
      }

      id = R.id.layout_trial_price;
      LinearLayout layoutTrialPrice = ViewBindings.findChildViewById(rootView, id);
      if (layoutTrialPrice == null) {
        break missingId;
      }

      id = R.id.ll_agreement;
      LinearLayout llAgreement = ViewBindings.findChildViewById(rootView, id);
      if (llAgreement == null) {
        break missingId;
      }

      id = R.id.lottie_bg;
      LottieAnimationView lottieBg = ViewBindings.findChildViewById(rootView, id);
      if (lottieBg == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rv_membership_packages;
      RecyclerView rvMembershipPackages = ViewBindings.findChildViewById(rootView, id);
      if (rvMembershipPackages == null) {
        break missingId;
      }

      id = R.id.scroll_view_content;
      ScrollView scrollViewContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewContent == null) {
        break missingId;
      }

      id = R.id.tv_agreement_text;
      TextView tvAgreementText = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreementText == null) {
        break missingId;
      }

      id = R.id.tv_countdown_hours;
      TextView tvCountdownHours = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdownHours == null) {
        break missingId;
      }

      id = R.id.tv_countdown_minutes;
      TextView tvCountdownMinutes = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdownMinutes == null) {
        break missingId;
      }

      id = R.id.tv_countdown_seconds;
      TextView tvCountdownSeconds = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdownSeconds == null) {
        break missingId;
      }

      id = R.id.tv_lifetime_vip_tip;
      TextView tvLifetimeVipTip = ViewBindings.findChildViewById(rootView, id);
      if (tvLifetimeVipTip == null) {
        break missingId;
      }

      id = R.id.tv_membership_agreement;
      TextView tvMembershipAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvMembershipAgreement == null) {
        break missingId;
      }

      id = R.id.tv_trial_count;
      TextView tvTrialCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTrialCount == null) {
        break missingId;
      }

      id = R.id.tv_trial_function_text;
      TextView tvTrialFunctionText = ViewBindings.findChildViewById(rootView, id);
      if (tvTrialFunctionText == null) {
        break missingId;
      }

      id = R.id.tv_trial_price_amount;
      TextView tvTrialPriceAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvTrialPriceAmount == null) {
        break missingId;
      }

      id = R.id.tv_trial_price_prefix;
      TextView tvTrialPricePrefix = ViewBindings.findChildViewById(rootView, id);
      if (tvTrialPricePrefix == null) {
        break missingId;
      }

      // Reached only when all thirty-two lookups returned a view. The cast requires the root to be
      // a ConstraintLayout.
      return new ActivityMembershipPurchaseBinding((ConstraintLayout) rootView, btnAlipayPay,
          btnBack, btnReceiveRedEnvelope, btnWechatPay, ivBackground, ivMembershipList,
          ivMembershipText, ivPaymentHandRedText, ivTrialDivider, ivTrialMembershipMark,
          layoutCountdownBox, layoutCountdownDisplay, layoutPaymentButtonsContainer,
          layoutPurchaseNotes, layoutTopBar, layoutTrialOffer, layoutTrialPrice, llAgreement,
          lottieBg, progressBar, rvMembershipPackages, scrollViewContent, tvAgreementText,
          tvCountdownHours, tvCountdownMinutes, tvCountdownSeconds, tvLifetimeVipTip,
          tvMembershipAgreement, tvTrialCount, tvTrialFunctionText, tvTrialPriceAmount,
          tvTrialPricePrefix);
    }
    // getResourceName turns the numeric id into its full name in package:type/entry form, so the
    // message names the missing view instead of showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported, even if several views are absent. The exception type
    // is NullPointerException although nothing was dereferenced.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
