/*
 * Wraps the item_chat_target_empty layout: a ConstraintLayout root with a LinearLayoutCompat
 * ll_add and a TextView tv_title. Both inflate overloads inflate the layout and pass it to bind.
 * bind finds the two children in order and constructs the binding, or throws a
 * NullPointerException that names the first missing id. The root has no public field, so callers
 * reach it only through getRoot().
 */
package com.sx.ime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sx.ime.AppResources;

public final class ItemChatTargetEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A container view rather than a single widget, found by the id ll_add.
   */
  @NonNull
  public final LinearLayoutCompat llAdd;

  @NonNull
  public final TextView tvTitle;

  private ItemChatTargetEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat llAdd, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llAdd = llAdd;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatTargetEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatTargetEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater, so the returned view is the item root itself.
    View root = inflater.inflate(AppResources.layout.item_chat_target_empty, parent, false);
    if (attachToParent) {
      // A null parent combined with true fails at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatTargetEmptyBinding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      // ll_add is checked before tv_title; if both are absent, ll_add is the one reported.
      id = AppResources.Id.ll_add;
      LinearLayoutCompat llAdd = ViewBindings.findChildViewById(rootView, id);
      if (llAdd == null) {
        break missingId;
      }

      id = AppResources.Id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after both children have been found.
      return new ItemChatTargetEmptyBinding((ConstraintLayout) rootView, llAdd, tvTitle);
    }
    // id still holds whichever lookup failed last, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
