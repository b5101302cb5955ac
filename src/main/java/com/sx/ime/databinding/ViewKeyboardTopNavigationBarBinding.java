/*
 * Holds typed references to the five child views of the keyboard top navigation bar layout, so
 * callers reach them as fields. Both inflate methods end in bind, which can also take a root
 * inflated elsewhere. bind looks each child up by ID in a fixed order and throws naming the first
 * one that is absent. Otherwise it casts the root to ConstraintLayout and stores everything in
 * final fields.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sx.aikeyboard.ai.components.navigation.DropletNavigationView;
import com.sx.ime.AppResources;

public final class ViewKeyboardTopNavigationBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DropletNavigationView dropletNavigationView;

  @NonNull
  public final FrameLayout flChatTarget;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewSplit;

  private ViewKeyboardTopNavigationBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull DropletNavigationView dropletNavigationView, @NonNull FrameLayout flChatTarget,
      @NonNull ImageView ivBack, @NonNull TextView tvTitle, @NonNull View viewSplit) {
    this.rootView = rootView;
    this.dropletNavigationView = dropletNavigationView;
    this.flChatTarget = flChatTarget;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
    this.viewSplit = viewSplit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewKeyboardTopNavigationBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewKeyboardTopNavigationBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so parent only supplies layout parameters and attaching is done
    // by hand below. With attachToParent true and a null parent, parent.addView throws a
    // NullPointerException.
    View root = inflater.inflate(AppResources.layout.view_keyboard_top_navigation_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewKeyboardTopNavigationBarBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the latest lookup, so a break leaves it naming the view that was
    // missing. If only tv_title is absent, three lookups succeed and the message names the
    // tv_title resource.
    missingId: {
      id = AppResources.Id.droplet_navigation_view;
      DropletNavigationView dropletNavigationView = ViewBindings.findChildViewById(rootView, id);
      if (dropletNavigationView == null) {
        break missingId;
      }

      id = AppResources.Id.fl_chat_target;
      FrameLayout flChatTarget = ViewBindings.findChildViewById(rootView, id);
      if (flChatTarget == null) {
        break missingId;
      }

      id = AppResources.Id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = AppResources.Id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = AppResources.Id.view_split;
      View viewSplit = ViewBindings.findChildViewById(rootView, id);
      if (viewSplit == null) {
        break missingId;
      }

      // The root is cast only after all five children are found, so a root of another type fails
      // here with ClassCastException instead of the missing-view error.
      return new ViewKeyboardTopNavigationBarBinding((ConstraintLayout) rootView,
          dropletNavigationView, flChatTarget, ivBack, tvTitle, viewSplit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
