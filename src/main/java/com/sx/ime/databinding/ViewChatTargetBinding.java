/*
 * Binds the chat target screen, whose ConstraintLayout root contains a back image, a RecyclerView
 * and a title text. Inflation and binding are split: inflate only creates the view tree, and bind
 * checks for each required child by id in a fixed order before building the binding. The first
 * child that cannot be found stops binding with a NullPointerException naming its resource, so
 * callers never receive a partly filled binding.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sx.ime.AppResources;

public final class ViewChatTargetBinding implements ViewBinding {
  /**
   * Same object as clRoot; one is exposed through getRoot and the other as a public field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvTitle;

  private ViewChatTargetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull ImageView ivBack,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.ivBack = ivBack;
    this.recyclerView = recyclerView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChatTargetBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent, so the root's layout params are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChatTargetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater, so the returned view is the layout root
    // itself, which is what bind needs for its lookups.
    View root = inflater.inflate(AppResources.layout.view_chat_target, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent set to true fails here with
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChatTargetBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    missingId: {
      // Casting first means a root of the wrong type fails with ClassCastException before any
      // missing child is reported.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = AppResources.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = AppResources.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = AppResources.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ViewChatTargetBinding((ConstraintLayout) rootView, clRoot, ivBack, recyclerView,
          tvTitle);
    }
    // id is the last value assigned before the break, so for example a missing tv_title reports
    // tv_title even though iv_back and recycler_view were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
