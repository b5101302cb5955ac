/*
 * Binds the keyboard resource view, a ConstraintLayout root with a background image, a progress
 * bar and a state text. Both inflate overloads lead to bind, which finds these three children by
 * id in order and throws on the first one absent. The exception message names that missing
 * resource, so every field of a constructed binding is non-null.
 */
package com.sx.ime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sx.ime.AppResources;

public final class ViewKeyboardResourceBinding implements ViewBinding {
  /**
   * Same object as clRoot; the root appears once through getRoot and again as a public field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView tvState;

  private ViewKeyboardResourceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull ImageView ivBackground,
      @NonNull ProgressBar progress, @NonNull TextView tvState) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.ivBackground = ivBackground;
    this.progress = progress;
    this.tvState = tvState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewKeyboardResourceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the view stays detached and takes no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewKeyboardResourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is fixed to false so the inflater returns the layout root; attachment, when
    // requested, is done by addView.
    View root = inflater.inflate(AppResources.layout.view_keyboard_resource, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewKeyboardResourceBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    missingId: {
      // The root must be a ConstraintLayout, otherwise ClassCastException is thrown before the
      // three lookups.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = AppResources.id.iv_background;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      // Reached only if iv_background was found, since each failed lookup breaks out at once.
      id = AppResources.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = AppResources.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      return new ViewKeyboardResourceBinding((ConstraintLayout) rootView, clRoot, ivBackground,
          progress, tvState);
    }
    // For example, if only tv_state is missing, id holds the tv_state id here and the message
    // names tv_state.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
