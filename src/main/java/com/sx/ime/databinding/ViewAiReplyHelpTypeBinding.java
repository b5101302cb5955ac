/*
 * Keeps direct references to the views of the view_ai_reply_help_type layout, so callers reach
 * them through fields instead of repeated ID lookups. Both inflate overloads end in bind, which
 * looks up each required child by ID in a fixed order and either builds the holder or throws at
 * the first absent view. The root must be a ConstraintLayout, and it is stored twice: privately as
 * rootView for getRoot and publicly as clRoot. All fields are final and set only in the private
 * constructor, so a holder exists only when every view was found.
 */
package com.sx.ime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sx.ime.AppResources;

public final class ViewAiReplyHelpTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final FrameLayout flChatTarget;

  @NonNull
  public final FrameLayout flLoading;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTitle;

  private ViewAiReplyHelpTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull FrameLayout flChatTarget,
      @NonNull FrameLayout flLoading, @NonNull ImageView ivBack,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvConfirm, @NonNull TextView tvTitle) {
    // No checks are needed here, because bind has already confirmed that every argument is
    // non-null.
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.flChatTarget = flChatTarget;
    this.flLoading = flLoading;
    this.ivBack = ivBack;
    this.recyclerView = recyclerView;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAiReplyHelpTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's XML layout params are not applied from any container and the
    // view stays detached, so the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAiReplyHelpTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches the view; when attachToParent is true the root is added
    // afterwards with addView, so parent must then be non-null or the call fails with a
    // NullPointerException.
    View root = inflater.inflate(AppResources.layout.view_ai_reply_help_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAiReplyHelpTypeBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be named in the error.
    int id;
    missingId: {
      // The root itself serves as clRoot, so a root that is not a ConstraintLayout throws
      // ClassCastException before any lookup runs.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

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

      id = AppResources.Id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = AppResources.Id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = AppResources.Id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ViewAiReplyHelpTypeBinding((ConstraintLayout) rootView, clRoot, flChatTarget,
          flLoading, ivBack, recyclerView, tvConfirm, tvTitle);
    }
    // Reached only through a break, with id still holding the first missing view's ID; for
    // example, if fl_chat_target is found but fl_loading is absent, id is fl_loading and its
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
