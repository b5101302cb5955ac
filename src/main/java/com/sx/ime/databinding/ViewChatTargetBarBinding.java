/*
 * Wraps the chat target bar layout, whose root is a ConstraintLayout, and holds typed references
 * to its default and empty containers, the user name text and the red dot view. Both inflate
 * overloads hand the inflated root to bind. bind looks up each child by id in a fixed order and
 * throws on the first one it cannot find, naming that resource, so a constructed binding has every
 * field set.
 */
package com.sx.ime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sx.ime.AppResources;

public final class ViewChatTargetBarBinding implements ViewBinding {
  /**
   * Holds the same object as clRoot, because bind passes the root view in both positions.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final LinearLayout llDefault;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final View viewRedDot;

  private ViewChatTargetBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull LinearLayout llDefault,
      @NonNull LinearLayout llEmpty, @NonNull TextView tvUserName, @NonNull View viewRedDot) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.llDefault = llDefault;
    this.llEmpty = llEmpty;
    this.tvUserName = tvUserName;
    this.viewRedDot = viewRedDot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChatTargetBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChatTargetBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attachment is
    // always left false here and done by addView below, so bind receives the layout root rather
    // than the parent.
    View root = inflater.inflate(AppResources.layout.view_chat_target_bar, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChatTargetBarBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    missingId: {
      // The cast throws ClassCastException if the given view is not a ConstraintLayout, before any
      // child lookup runs.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = AppResources.id.ll_default;
      LinearLayout llDefault = ViewBindings.findChildViewById(rootView, id);
      if (llDefault == null) {
        break missingId;
      }

      id = AppResources.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = AppResources.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = AppResources.id.view_red_dot;
      View viewRedDot = ViewBindings.findChildViewById(rootView, id);
      if (viewRedDot == null) {
        break missingId;
      }

      return new ViewChatTargetBarBinding((ConstraintLayout) rootView, clRoot, llDefault, llEmpty,
          tvUserName, viewRedDot);
    }
    // For example, if ll_default is found but ll_empty is not, id still holds the ll_empty id, so
    // the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
