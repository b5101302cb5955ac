/*
 * Binds the reply-analysis layout, whose root must be a RelativeLayout, to fourteen typed child
 * references plus the root itself. Both inflate methods end in bind, and bind can also take a tree
 * inflated elsewhere. bind checks the children in a fixed order and returns a binding only if each
 * lookup succeeds. If one fails it throws a NullPointerException carrying that view's resource
 * name, and the caller gets no partially filled object.
 */
package com.sx.ime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sx.android.framework.base.widget.CornerCardView;
import com.sx.ime.AppResources;

/**
 * The fields are set once in the private constructor, and bind is the only place that calls it, so
 * every instance has all fifteen views non-null.
 */
public final class ViewAiReplyAnalyseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The declared type is what bind's generic lookup checks: a view under card_picture that is not
   * a CornerCardView fails with ClassCastException during assignment, not with the missing-view
   * exception.
   */
  @NonNull
  public final CornerCardView cardPicture;

  /**
   * This is the root itself, cast in bind, not a child found by id; it is the same object getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout clRoot;

  @NonNull
  public final FrameLayout flLoading;

  /**
   * This is declared as ConstraintLayout whatever its name suggests, so the view under fl_picture
   * must be that class or bind throws on assignment.
   */
  @NonNull
  public final ConstraintLayout flPicture;

  @NonNull
  public final ImageView ivAnalyse;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivPhoneFrame;

  @NonNull
  public final LinearLayout llAnalyseInfo;

  /**
   * This is also a ConstraintLayout; its view class, like every child's, has to match the layout
   * or binding fails.
   */
  @NonNull
  public final ConstraintLayout llProgress;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView tvAnalyseInfo;

  @NonNull
  public final TextView tvAnalyseTime;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvTitle;

  /**
   * This is typed as plain View, so any view class under view_background is accepted.
   */
  @NonNull
  public final View viewBackground;

  private ViewAiReplyAnalyseBinding(@NonNull RelativeLayout rootView,
      @NonNull CornerCardView cardPicture, @NonNull RelativeLayout clRoot,
      @NonNull FrameLayout flLoading, @NonNull ConstraintLayout flPicture,
      @NonNull ImageView ivAnalyse, @NonNull ImageView ivBack, @NonNull ImageView ivPhoneFrame,
      @NonNull LinearLayout llAnalyseInfo, @NonNull ConstraintLayout llProgress,
      @NonNull ProgressBar progress, @NonNull TextView tvAnalyseInfo,
      @NonNull TextView tvAnalyseTime, @NonNull TextView tvProgress, @NonNull TextView tvTitle,
      @NonNull View viewBackground) {
    this.rootView = rootView;
    this.cardPicture = cardPicture;
    this.clRoot = clRoot;
    this.flLoading = flLoading;
    this.flPicture = flPicture;
    this.ivAnalyse = ivAnalyse;
    this.ivBack = ivBack;
    this.ivPhoneFrame = ivPhoneFrame;
    this.llAnalyseInfo = llAnalyseInfo;
    this.llProgress = llProgress;
    this.progress = progress;
    this.tvAnalyseInfo = tvAnalyseInfo;
    this.tvAnalyseTime = tvAnalyseTime;
    this.tvProgress = tvProgress;
    this.tvTitle = tvTitle;
    this.viewBackground = viewBackground;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAiReplyAnalyseBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload is the same as passing a null parent and no attach, so the root's layout_
    // attributes have no container to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAiReplyAnalyseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives the parent only to build layout params; attaching happens below
    // through addView, so attachToParent true with a null parent fails there.
    View root = inflater.inflate(AppResources.layout.view_ai_reply_analyse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAiReplyAnalyseBinding bind(@NonNull View rootView) {
    // When a view is missing, id still holds the id that was looked up last.
    int id;
    missingId: {
      // The first lookup sets id before any break can happen, so the name reported after the block
      // always belongs to the view that was just found missing.
      id = AppResources.Id.card_picture;
      CornerCardView cardPicture = ViewBindings.findChildViewById(rootView, id);
      if (cardPicture == null) {
        break missingId;
      }

      // The root is cast between lookups; if it is not a RelativeLayout a ClassCastException is
      // thrown here, even if later views are present.
      RelativeLayout clRoot = (RelativeLayout) rootView;

      id = AppResources.Id.fl_loading;
      FrameLayout flLoading = ViewBindings.findChildViewById(rootView, id);
      if (flLoading == null) {
        break missingId;
      }

      id = AppResources.Id.fl_picture;
      ConstraintLayout flPicture = ViewBindings.findChildViewById(rootView, id);
      if (flPicture == null) {
        break missingId;
      }

      id = AppResources.Id.iv_analyse;
      ImageView ivAnalyse = ViewBindings.findChildViewById(rootView, id);
      if (ivAnalyse == null) {
        break missingId;
      }

      id = AppResources.Id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = AppResources.Id.iv_phone_frame;
      ImageView ivPhoneFrame = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoneFrame == null) {
        break missingId;
      }

      id = AppResources.Id.ll_analyse_info;
      LinearLayout llAnalyseInfo = ViewBindings.findChildViewById(rootView, id);
      if (llAnalyseInfo == null) {
        break missingId;
      }

      id = AppResources.Id.ll_progress;
      ConstraintLayout llProgress = ViewBindings.findChildViewById(rootView, id);
      if (llProgress == null) {
        break missingId;
      }

      // Each step overwrites id before its lookup; with progress present but tv_analyse_info
      // absent, for example, the message names tv_analyse_info.
      id = AppResources.Id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = AppResources.Id.tv_analyse_info;
      TextView tvAnalyseInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvAnalyseInfo == null) {
        break missingId;
      }

      id = AppResources.Id.tv_analyse_time;
      TextView tvAnalyseTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAnalyseTime == null) {
        break missingId;
      }

      id = AppResources.Id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = AppResources.Id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = AppResources.Id.view_background;
      View viewBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewBackground == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as clRoot, after all fourteen child lookups have
      // passed.
      return new ViewAiReplyAnalyseBinding((RelativeLayout) rootView, cardPicture, clRoot, flLoading,
          flPicture, ivAnalyse, ivBack, ivPhoneFrame, llAnalyseInfo, llProgress, progress,
          tvAnalyseInfo, tvAnalyseTime, tvProgress, tvTitle, viewBackground);
    }
    // getResourceName gives the package:type/entry form, so the message reads like "Missing
    // required view with ID: ...:id/progress".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
