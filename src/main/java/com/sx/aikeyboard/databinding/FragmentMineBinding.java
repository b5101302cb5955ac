/*
 * Wraps the view tree of the fragment_mine layout in one object that has a typed, non-null field
 * for each child view the layout must contain, so callers reach those views without their own
 * findViewById calls. Both inflate overloads produce a root View and hand it to bind. bind looks
 * up every child id in a fixed order and stops at the first one not found, throwing with that id's
 * resource name. Otherwise it passes the root and all children to the private constructor.
 * Instances share no state; each binding only holds the references bind found, and the views
 * themselves belong to whatever hierarchy the root is placed in.
 */
package com.sx.aikeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sx.aikeyboard.R;
import com.youth.banner.Banner;

/**
 * Every field is final and is set exactly once in the constructor, so a binding keeps pointing at
 * the views it was built from; each newly inflated tree needs its own binding.
 */
public final class FragmentMineBinding implements ViewBinding {
  /**
   * Kept private and typed as ScrollView; getRoot exposes it, and bind produces it by casting the
   * view it was given.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Typed as the Banner class from the imported com.youth.banner package; a view under the banner
   * id that has any other class makes bind fail with a ClassCastException.
   */
  @NonNull
  public final Banner banner;

  @NonNull
  public final CardView bannerCard;

  @NonNull
  public final TextView btnVip;

  @NonNull
  public final ConstraintLayout clMine;

  @NonNull
  public final FrameLayout flAvatar;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivContactUsArrow;

  @NonNull
  public final ImageView ivCrownVip;

  @NonNull
  public final ImageView ivFeedbackArrow;

  @NonNull
  public final ImageView ivGender;

  @NonNull
  public final ImageView ivHelpExpressIcon;

  @NonNull
  public final ImageView ivHelpPolishIcon;

  @NonNull
  public final ImageView ivHelpReplyIcon;

  @NonNull
  public final ImageView ivInviteCodeArrow;

  @NonNull
  public final ImageView ivOtherIcon;

  @NonNull
  public final ImageView ivSettingsArrow;

  @NonNull
  public final ImageView ivUserNameArrow;

  @NonNull
  public final ImageView ivUserVipIcon;

  /**
   * Fields prefixed ll are typed by the class each view actually has: llFunctionButtons and
   * llUnread are LinearLayout and the rest are ConstraintLayout, so layout-param or casting code
   * for these views has to use these classes.
   */
  @NonNull
  public final ConstraintLayout llBottomCards;

  @NonNull
  public final ConstraintLayout llContactUs;

  @NonNull
  public final ConstraintLayout llFeedback;

  @NonNull
  public final LinearLayout llFunctionButtons;

  @NonNull
  public final ConstraintLayout llHelpExpress;

  @NonNull
  public final ConstraintLayout llHelpPolish;

  @NonNull
  public final ConstraintLayout llHelpReply;

  @NonNull
  public final ConstraintLayout llInviteCode;

  @NonNull
  public final ConstraintLayout llListContainer;

  @NonNull
  public final ConstraintLayout llOther;

  @NonNull
  public final ConstraintLayout llSettings;

  @NonNull
  public final LinearLayout llUnread;

  @NonNull
  public final ConstraintLayout llUserInfo;

  @NonNull
  public final ConstraintLayout llUserInfoClickable;

  @NonNull
  public final ConstraintLayout llUserNameClickable;

  @NonNull
  public final ConstraintLayout llVipCard;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView tvUnread;

  @NonNull
  public final TextView tvUserAge;

  @NonNull
  public final TextView tvUserAgeDivider1;

  @NonNull
  public final TextView tvUserJob;

  @NonNull
  public final TextView tvUserJobDivider2;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvVipSubtitle;

  @NonNull
  public final TextView tvVipTitle;

  /**
   * Private so that instances only come from bind, which has already rejected null for every
   * argument. Parameters are positional and many share a type, so two ImageView or
   * ConstraintLayout arguments swapped in the call at the end of bind would still compile and
   * silently bind the wrong views. Adding a view means changing the field, this list and that call
   * together.
   */
  private FragmentMineBinding(@NonNull ScrollView rootView, @NonNull Banner banner,
      @NonNull CardView bannerCard, @NonNull TextView btnVip, @NonNull ConstraintLayout clMine,
      @NonNull FrameLayout flAvatar, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivContactUsArrow, @NonNull ImageView ivCrownVip,
      @NonNull ImageView ivFeedbackArrow, @NonNull ImageView ivGender,
      @NonNull ImageView ivHelpExpressIcon, @NonNull ImageView ivHelpPolishIcon,
      @NonNull ImageView ivHelpReplyIcon, @NonNull ImageView ivInviteCodeArrow,
      @NonNull ImageView ivOtherIcon, @NonNull ImageView ivSettingsArrow,
      @NonNull ImageView ivUserNameArrow, @NonNull ImageView ivUserVipIcon,
      @NonNull ConstraintLayout llBottomCards, @NonNull ConstraintLayout llContactUs,
      @NonNull ConstraintLayout llFeedback, @NonNull LinearLayout llFunctionButtons,
      @NonNull ConstraintLayout llHelpExpress, @NonNull ConstraintLayout llHelpPolish,
      @NonNull ConstraintLayout llHelpReply, @NonNull ConstraintLayout llInviteCode,
      @NonNull ConstraintLayout llListContainer, @NonNull ConstraintLayout llOther,
      @NonNull ConstraintLayout llSettings, @NonNull LinearLayout llUnread,
      @NonNull ConstraintLayout llUserInfo, @NonNull ConstraintLayout llUserInfoClickable,
      @NonNull ConstraintLayout llUserNameClickable, @NonNull ConstraintLayout llVipCard,
      @NonNull ProgressBar progress, @NonNull TextView tvUnread, @NonNull TextView tvUserAge,
      @NonNull TextView tvUserAgeDivider1, @NonNull TextView tvUserJob,
      @NonNull TextView tvUserJobDivider2, @NonNull TextView tvUserName,
      @NonNull TextView tvVipSubtitle, @NonNull TextView tvVipTitle) {
    // Stores the references as given with no checks of its own, relying on bind having verified
    // each one.
    this.rootView = rootView;
    this.banner = banner;
    this.bannerCard = bannerCard;
    this.btnVip = btnVip;
    this.clMine = clMine;
    this.flAvatar = flAvatar;
    this.ivAvatar = ivAvatar;
    this.ivContactUsArrow = ivContactUsArrow;
    this.ivCrownVip = ivCrownVip;
    this.ivFeedbackArrow = ivFeedbackArrow;
    this.ivGender = ivGender;
    this.ivHelpExpressIcon = ivHelpExpressIcon;
    this.ivHelpPolishIcon = ivHelpPolishIcon;
    this.ivHelpReplyIcon = ivHelpReplyIcon;
    this.ivInviteCodeArrow = ivInviteCodeArrow;
    this.ivOtherIcon = ivOtherIcon;
    this.ivSettingsArrow = ivSettingsArrow;
    this.ivUserNameArrow = ivUserNameArrow;
    this.ivUserVipIcon = ivUserVipIcon;
    this.llBottomCards = llBottomCards;
    this.llContactUs = llContactUs;
    this.llFeedback = llFeedback;
    this.llFunctionButtons = llFunctionButtons;
    this.llHelpExpress = llHelpExpress;
    this.llHelpPolish = llHelpPolish;
    this.llHelpReply = llHelpReply;
    this.llInviteCode = llInviteCode;
    this.llListContainer = llListContainer;
    this.llOther = llOther;
    this.llSettings = llSettings;
    this.llUnread = llUnread;
    this.llUserInfo = llUserInfo;
    this.llUserInfoClickable = llUserInfoClickable;
    this.llUserNameClickable = llUserNameClickable;
    this.llVipCard = llVipCard;
    this.progress = progress;
    this.tvUnread = tvUnread;
    this.tvUserAge = tvUserAge;
    this.tvUserAgeDivider1 = tvUserAgeDivider1;
    this.tvUserJob = tvUserJob;
    this.tvUserJobDivider2 = tvUserJobDivider2;
    this.tvUserName = tvUserName;
    this.tvVipSubtitle = tvVipSubtitle;
    this.tvVipTitle = tvVipTitle;
  }

  /**
   * Narrows ViewBinding's View return type to ScrollView, so callers can use scrolling methods on
   * the root without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the layout's root is inflated without LayoutParams from its XML layout_
   * attributes until something adds it to a parent.
   */
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the return value the inflated root itself, which
    // bind requires. A non-null parent still supplies the LayoutParams, and attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    // Passing attachToParent as true with a null parent throws a NullPointerException here, so
    // that combination needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind then checks the tree, so even a freshly inflated layout fails here if its XML lacks one
    // of the required ids.
    return bind(root);
  }

  /**
   * Succeeds only when rootView is a ScrollView and all 43 child ids below resolve to views of the
   * declared classes. It inflates nothing, so it also works on a view already inflated from this
   * layout elsewhere.
   */
  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error below can name the missing view.
    int id;
    // The labeled block is only left early through break, which skips the return and falls through
    // to the throw with id still holding the last id tried. For example, if every lookup before
    // iv_gender succeeds but that one returns null, id equals R.id.iv_gender when the block exits,
    // and the error names that view.
    missingId: {
      id = R.id.banner;
      // findChildViewById returns its generic type, so the check against Banner happens at this
      // assignment. A missing id gives null, but a view of another class under this id throws
      // ClassCastException instead of reaching the error below.
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.banner_card;
      CardView bannerCard = ViewBindings.findChildViewById(rootView, id);
      if (bannerCard == null) {
        break missingId;
      }

      id = R.id.btn_vip;
      // btnVip is held as a TextView, not a Button, so only TextView methods are available through
      // this field.
      TextView btnVip = ViewBindings.findChildViewById(rootView, id);
      if (btnVip == null) {
        break missingId;
      }

      id = R.id.cl_mine;
      ConstraintLayout clMine = ViewBindings.findChildViewById(rootView, id);
      if (clMine == null) {
        break missingId;
      }

      id = R.id.fl_avatar;
      FrameLayout flAvatar = ViewBindings.findChildViewById(rootView, id);
      if (flAvatar == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_contact_us_arrow;
      ImageView ivContactUsArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivContactUsArrow == null) {
        break missingId;
      }

      id = R.id.iv_crown_vip;
      ImageView ivCrownVip = ViewBindings.findChildViewById(rootView, id);
      if (ivCrownVip == null) {
        break missingId;
      }

      id = R.id.iv_feedback_arrow;
      ImageView ivFeedbackArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivFeedbackArrow == null) {
        break missingId;
      }

      id = R.id.iv_gender;
      ImageView ivGender = ViewBindings.findChildViewById(rootView, id);
      if (ivGender == null) {
        break missingId;
      }

      id = R.id.iv_help_express_icon;
      ImageView ivHelpExpressIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivHelpExpressIcon == null) {
        break missingId;
      }

      id = R.id.iv_help_polish_icon;
      ImageView ivHelpPolishIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivHelpPolishIcon == null) {
        break missingId;
      }

      id = R.id.iv_help_reply_icon;
      ImageView ivHelpReplyIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivHelpReplyIcon == null) {
        break missingId;
      }

      id = R.id.iv_invite_code_arrow;
      ImageView ivInviteCodeArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivInviteCodeArrow == null) {
        break missingId;
      }

      id = R.id.iv_other_icon;
      ImageView ivOtherIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivOtherIcon == null) {
        break missingId;
      }

      id = R.id.iv_settings_arrow;
      ImageView ivSettingsArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivSettingsArrow == null) {
        break missingId;
      }

      id = R.id.iv_user_name_arrow;
      ImageView ivUserNameArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivUserNameArrow == null) {
        break missingId;
      }

      id = R.id.iv_user_vip_icon;
      ImageView ivUserVipIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivUserVipIcon == null) {
        break missingId;
      }

      // The lookup order matches the constructor's parameter order. When several views are
      // missing, the order only decides which one is reported, because the first failure ends the
      // search.
      id = R.id.ll_bottom_cards;
      ConstraintLayout llBottomCards = ViewBindings.findChildViewById(rootView, id);
      if (llBottomCards == null) {
        break missingId;
      }

      id = R.id.ll_contact_us;
      ConstraintLayout llContactUs = ViewBindings.findChildViewById(rootView, id);
      if (llContactUs == null) {
        break missingId;
      }

      id = R.id.ll_feedback;
      ConstraintLayout llFeedback = ViewBindings.findChildViewById(rootView, id);
      if (llFeedback == null) {
        break missingId;
      }

      id = R.id.ll_function_buttons;
      LinearLayout llFunctionButtons = ViewBindings.findChildViewById(rootView, id);
      if (llFunctionButtons == null) {
        break missingId;
      }

      id = R.id.ll_help_express;
      ConstraintLayout llHelpExpress = ViewBindings.findChildViewById(rootView, id);
      if (llHelpExpress == null) {
        break missingId;
      }

      id = R.id.ll_help_polish;
      ConstraintLayout llHelpPolish = ViewBindings.findChildViewById(rootView, id);
      if (llHelpPolish == null) {
        break missingId;
      }

      id = R.id.ll_help_reply;
      ConstraintLayout llHelpReply = ViewBindings.findChildViewById(rootView, id);
      if (llHelpReply == null) {
        break missingId;
      }

      id = R.id.ll_invite_code;
      ConstraintLayout llInviteCode = ViewBindings.findChildViewById(rootView, id);
      if (llInviteCode == null) {
        break missingId;
      }

      id = R.id.ll_list_container;
      ConstraintLayout llListContainer = ViewBindings.findChildViewById(rootView, id);
      if (llListContainer == null) {
        break missingId;
      }

      id = R.id.ll_other;
      ConstraintLayout llOther = ViewBindings.findChildViewById(rootView, id);
      if (llOther == null) {
        break missingId;
      }

      id = R.id.ll_settings;
      ConstraintLayout llSettings = ViewBindings.findChildViewById(rootView, id);
      if (llSettings == null) {
        break missingId;
      }

      id = R.id.ll_unread;
      LinearLayout llUnread = ViewBindings.findChildViewById(rootView, id);
      if (llUnread == null) {
        break missingId;
      }

      id = R.id.ll_user_info;
      ConstraintLayout llUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (llUserInfo == null) {
        break missingId;
      }

      id = R.id.ll_user_info_clickable;
      ConstraintLayout llUserInfoClickable = ViewBindings.findChildViewById(rootView, id);
      if (llUserInfoClickable == null) {
        break missingId;
      }

      id = R.id.ll_user_name_clickable;
      ConstraintLayout llUserNameClickable = ViewBindings.findChildViewById(rootView, id);
      if (llUserNameClickable == null) {
        break missingId;
      }

      id = R.id.ll_vip_card;
      ConstraintLayout llVipCard = ViewBindings.findChildViewById(rootView, id);
      if (llVipCard == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tv_unread;
      TextView tvUnread = ViewBindings.findChildViewById(rootView, id);
      if (tvUnread == null) {
        break missingId;
      }

      id = R.id.tv_user_age;
      TextView tvUserAge = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAge == null) {
        break missingId;
      }

      id = R.id.tv_user_age_divider1;
      TextView tvUserAgeDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAgeDivider1 == null) {
        break missingId;
      }

      id = R.id.tv_user_job;
      TextView tvUserJob = ViewBindings.findChildViewById(rootView, id);
      if (tvUserJob == null) {
        break missingId;
      }

      id = R.id.tv_user_job_divider2;
      TextView tvUserJobDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (tvUserJobDivider2 == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tv_vip_subtitle;
      TextView tvVipSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVipSubtitle == null) {
        break missingId;
      }

      // This is the last required lookup; getting past it means every child was found, so the
      // constructor call below receives no null.
      id = R.id.tv_vip_title;
      TextView tvVipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVipTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ScrollView, which is a
      // separate failure from the missing-view error.
      return new FragmentMineBinding((ScrollView) rootView, banner, bannerCard, btnVip, clMine,
          flAvatar, ivAvatar, ivContactUsArrow, ivCrownVip, ivFeedbackArrow, ivGender,
          ivHelpExpressIcon, ivHelpPolishIcon, ivHelpReplyIcon, ivInviteCodeArrow, ivOtherIcon,
          ivSettingsArrow, ivUserNameArrow, ivUserVipIcon, llBottomCards, llContactUs, llFeedback,
          llFunctionButtons, llHelpExpress, llHelpPolish, llHelpReply, llInviteCode, llListContainer,
          llOther, llSettings, llUnread, llUserInfo, llUserInfoClickable, llUserNameClickable,
          llVipCard, progress, tvUnread, tvUserAge, tvUserAgeDivider1, tvUserJob,
          tvUserJobDivider2, tvUserName, tvVipSubtitle, tvVipTitle);
    }
    // This local can reuse the name missingId because labels and variables live in separate
    // namespaces in Java. getResourceName yields the full package:type/entry name, e.g.
    // com.sx.aikeyboard:id/iv_gender for the case traced above.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is an unchecked NullPointerException, so a caller that wants to handle a
    // layout without these views has to catch it explicitly.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
