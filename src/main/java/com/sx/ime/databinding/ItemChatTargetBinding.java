/*
 * Wraps the item_chat_target layout: a ConstraintLayout root with two ImageViews, iv_add and
 * iv_corner, and a TextView tv_target. The inflate overloads build the tree and hand its root to
 * bind. bind checks iv_add, then iv_corner, casts the root into llRoot and finally checks
 * tv_target. The first child not found ends the block and is reported by its resource name.
 */
package com.sx.ime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sx.ime.AppResources;

public final class ItemChatTargetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivCorner;

  /**
   * The same ConstraintLayout as rootView, exposed publicly; it is not a looked-up child.
   */
  @NonNull
  public final ConstraintLayout llRoot;

  @NonNull
  public final TextView tvTarget;

  private ItemChatTargetBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAdd,
      @NonNull ImageView ivCorner, @NonNull ConstraintLayout llRoot, @NonNull TextView tvTarget) {
    this.rootView = rootView;
    this.ivAdd = ivAdd;
    this.ivCorner = ivCorner;
    this.llRoot = llRoot;
    this.tvTarget = tvTarget;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatTargetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatTargetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root comes back detached; the parent only supplies layout params.
    View root = inflater.inflate(AppResources.layout.item_chat_target, parent, false);
    if (attachToParent) {
      // Attaching requires a parent that is not null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatTargetBinding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      // With iv_add found but iv_corner missing, id is iv_corner when the block is left, so the
      // message ends in ":id/iv_corner".
      id = AppResources.Id.iv_add;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = AppResources.Id.iv_corner;
      ImageView ivCorner = ViewBindings.findChildViewById(rootView, id);
      if (ivCorner == null) {
        break missingId;
      }

      // This cast sits between lookups: a root that is not a ConstraintLayout throws here only if
      // both image views were found first.
      ConstraintLayout llRoot = (ConstraintLayout) rootView;

      id = AppResources.Id.tv_target;
      TextView tvTarget = ViewBindings.findChildViewById(rootView, id);
      if (tvTarget == null) {
        break missingId;
      }

      return new ItemChatTargetBinding((ConstraintLayout) rootView, ivAdd, ivCorner, llRoot,
          tvTarget);
    }
    // Resolves the recorded id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
