/*
 * Binds the item_ai_reply_type layout. inflate creates the view tree under a RelativeLayout root,
 * and bind finds five required descendants: a FrameLayout, a corner ImageView, a ConstraintLayout
 * and two TextViews. The private constructor keeps them as public fields. All creation goes
 * through bind, so no field is null, and a missing id throws a NullPointerException naming it.
 */
package com.sx.ime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sx.ime.AppResources;

public final class ItemAiReplyTypeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flOptimize;

  @NonNull
  public final ImageView ivCorner;

  /**
   * This is found by the ll_root id among the root's descendants, so it is a ConstraintLayout
   * nested inside the RelativeLayout root, not the root itself.
   */
  @NonNull
  public final ConstraintLayout llRoot;

  @NonNull
  public final TextView tvOptimize;

  @NonNull
  public final TextView tvTarget;

  private ItemAiReplyTypeBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flOptimize, @NonNull ImageView ivCorner,
      @NonNull ConstraintLayout llRoot, @NonNull TextView tvOptimize, @NonNull TextView tvTarget) {
    this.rootView = rootView;
    this.flOptimize = flOptimize;
    this.ivCorner = ivCorner;
    this.llRoot = llRoot;
    this.tvOptimize = tvOptimize;
    this.tvTarget = tvTarget;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiReplyTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiReplyTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout parameters come from the parent, but attaching is done by addView afterwards, which
    // requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(AppResources.layout.item_ai_reply_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiReplyTypeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // The five ids are tried in the order fl_optimize, iv_corner, ll_root, tv_optimize, tv_target.
    // If iv_corner and tv_target were both absent, id would still hold iv_corner when the block is
    // left, and that is the name reported.
    missingId: {
      id = AppResources.Id.fl_optimize;
      FrameLayout flOptimize = ViewBindings.findChildViewById(rootView, id);
      if (flOptimize == null) {
        break missingId;
      }

      id = AppResources.Id.iv_corner;
      ImageView ivCorner = ViewBindings.findChildViewById(rootView, id);
      if (ivCorner == null) {
        break missingId;
      }

      id = AppResources.Id.ll_root;
      ConstraintLayout llRoot = ViewBindings.findChildViewById(rootView, id);
      if (llRoot == null) {
        break missingId;
      }

      id = AppResources.Id.tv_optimize;
      TextView tvOptimize = ViewBindings.findChildViewById(rootView, id);
      if (tvOptimize == null) {
        break missingId;
      }

      id = AppResources.Id.tv_target;
      TextView tvTarget = ViewBindings.findChildViewById(rootView, id);
      if (tvTarget == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed; every other view has already
      // been checked for null.
      return new ItemAiReplyTypeBinding((RelativeLayout) rootView, flOptimize, ivCorner, llRoot,
          tvOptimize, tvTarget);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
