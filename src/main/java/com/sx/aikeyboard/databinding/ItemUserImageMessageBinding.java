/*
 * Binds the item_user_image_message layout, a ConstraintLayout with one required ImageView, to
 * final fields. The three-argument path inflates, optionally attaches, then calls bind. bind alone
 * can wrap a root inflated elsewhere, as long as that root is a ConstraintLayout containing the
 * image.
 */
package com.sx.aikeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sx.aikeyboard.R;

public final class ItemUserImageMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Resolved from R.id.iv_message_image, set once in the constructor and never reassigned.
   */
  @NonNull
  public final ImageView ivMessageImage;

  private ItemUserImageMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivMessageImage) {
    this.rootView = rootView;
    this.ivMessageImage = ivMessageImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserImageMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserImageMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_user_image_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserImageMessageBinding bind(@NonNull View rootView) {
    // Required child views are looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.iv_message_image;
      ImageView ivMessageImage = ViewBindings.findChildViewById(rootView, id);
      if (ivMessageImage == null) {
        // Breaking out of the labelled block skips the constructor call and falls through to the
        // error path, with id still set to the missing view's ID.
        break missingId;
      }

      // A root of any other class throws ClassCastException here.
      return new ItemUserImageMessageBinding((ConstraintLayout) rootView, ivMessageImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
