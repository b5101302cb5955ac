/*
 * Binds the analyse-type layout, whose root is a ConstraintLayout, to typed fields for its nine
 * required children and the root. The inflate methods build the view tree and pass it to bind;
 * bind also accepts a tree inflated elsewhere. bind casts the root first, then looks the children
 * up in a fixed order, and returns a binding only when every lookup succeeds. On the first failure
 * it throws with that view's resource name, so no instance ever holds a null field.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sx.ime.AppResources;

/**
 * Unlike the three RelativeLayout-rooted bindings in this package, getRoot here returns a
 * ConstraintLayout.
 */
public final class ViewAiReplyHelpAnalyseTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is not looked up: bind casts the root to ConstraintLayout, so this field and getRoot()
   * refer to one view.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final FrameLayout flChatTarget;

  @NonNull
  public final FrameLayout flLoading;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llAnalyse;

  /**
   * The declared type is checked when bind assigns its lookup result, so the view under
   * nsv_content must be a NestedScrollView.
   */
  @NonNull
  public final NestedScrollView nsvContent;

  /**
   * This is found by id among the root's descendants, not by position, so its place in the layout
   * can change as long as the id stays.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvAnalyseContent;

  @NonNull
  public final TextView tvRefresh;

  @NonNull
  public final TextView tvTitle;

  private ViewAiReplyHelpAnalyseTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull FrameLayout flChatTarget,
      @NonNull FrameLayout flLoading, @NonNull ImageView ivBack, @NonNull LinearLayout llAnalyse,
      @NonNull NestedScrollView nsvContent, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvAnalyseContent, @NonNull TextView tvRefresh, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.flChatTarget = flChatTarget;
    this.flLoading = flLoading;
    this.ivBack = ivBack;
    this.llAnalyse = llAnalyse;
    this.nsvContent = nsvContent;
    this.recyclerView = recyclerView;
    this.tvAnalyseContent = tvAnalyseContent;
    this.tvRefresh = tvRefresh;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAiReplyHelpAnalyseTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the same as passing a null parent and false; the result is detached and its root's
    // layout_ attributes are not applied against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAiReplyHelpAnalyseTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here on purpose; the addView call below attaches the root, so a caller
    // passing true must also pass a parent.
    View root = inflater.inflate(AppResources.layout.view_ai_reply_help_analyse_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAiReplyHelpAnalyseTypeBinding bind(@NonNull View rootView) {
    // When a view is missing, id still holds the id that was looked up last.
    int id;
    missingId: {
      // The root is cast before any lookup; a root that is not a ConstraintLayout throws
      // ClassCastException here instead of the missing-view exception.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      // The order of these lookups decides which id is reported when more than one view is absent:
      // fl_chat_target is checked first and tv_title last.
      id = AppResources.Id.fl_chat_target;
      FrameLayout flChatTarget = ViewBindings.findChildViewById(rootView, id);
      if (flChatTarget == null) {
        break missingId;
      }

      id = AppResources.Id.fl_loading;
      FrameLayout flLoading = ViewBindings.findChildViewById(rootView, id);
      if (flLoading == null) {
        break missingId;
      }

      id = AppResources.Id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = AppResources.Id.ll_analyse;
      LinearLayout llAnalyse = ViewBindings.findChildViewById(rootView, id);
      if (llAnalyse == null) {
        break missingId;
      }

      id = AppResources.Id.nsv_content;
      NestedScrollView nsvContent = ViewBindings.findChildViewById(rootView, id);
      if (nsvContent == null) {
        break missingId;
      }

      id = AppResources.Id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = AppResources.Id.tv_analyse_content;
      TextView tvAnalyseContent = ViewBindings.findChildViewById(rootView, id);
      if (tvAnalyseContent == null) {
        break missingId;
      }

      id = AppResources.Id.tv_refresh;
      TextView tvRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvRefresh == null) {
        break missingId;
      }

      id = AppResources.Id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root fills both rootView and clRoot; the other arguments are the nine children, in the
      // constructor's order.
      return new ViewAiReplyHelpAnalyseTypeBinding((ConstraintLayout) rootView, clRoot, flChatTarget,
          flLoading, ivBack, llAnalyse, nsvContent, recyclerView, tvAnalyseContent, tvRefresh,
          tvTitle);
    }
    // The message carries the id's full package:type/entry resource name, for example
    // ...:id/tv_refresh when that was the first lookup to return null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
