/*
 * Wraps a list item layout rooted in a ConstraintLayout that holds a corner image and a target
 * text, and gives typed references to those views. Callers either inflate the layout through one
 * of the two inflate overloads or pass an already inflated root to bind. Both paths end in bind,
 * which resolves each child by id once and fails at once if any child is absent.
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

public final class ItemChatTargetListUserTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCorner;

  /**
   * This is the same object as the private root, not a child view, because bind assigns it by
   * casting rootView.
   */
  @NonNull
  public final ConstraintLayout llRoot;

  @NonNull
  public final TextView tvTarget;

  private ItemChatTargetListUserTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCorner, @NonNull ConstraintLayout llRoot, @NonNull TextView tvTarget) {
    this.rootView = rootView;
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
  public static ItemChatTargetListUserTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatTargetListUserTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater size the root from the parent's
    // layout params without adding it. Adding is done separately below, so the returned view is
    // always the item root and never the parent.
    View root = inflater.inflate(AppResources.layout.item_chat_target_list_user_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatTargetListUserTextBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported.
    int id;
    missingId: {
      id = AppResources.Id.iv_corner;
      ImageView ivCorner = ViewBindings.findChildViewById(rootView, id);
      if (ivCorner == null) {
        break missingId;
      }

      // The root itself fills the llRoot role, so no lookup is made. A root of any other class
      // throws ClassCastException here instead of the missing-view error.
      ConstraintLayout llRoot = (ConstraintLayout) rootView;

      id = AppResources.Id.tv_target;
      TextView tvTarget = ViewBindings.findChildViewById(rootView, id);
      if (tvTarget == null) {
        break missingId;
      }

      return new ItemChatTargetListUserTextBinding((ConstraintLayout) rootView, ivCorner, llRoot,
          tvTarget);
    }
    // For example, if iv_corner is found but tv_target is not, id still holds tv_target's value
    // when the block breaks. The message then carries that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
