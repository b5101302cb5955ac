/*
 * Gives typed access to the item_tutorial layout: a ConstraintLayout root plus one required
 * ImageView. Every inflate path ends in bind, which verifies the image child before constructing
 * the binding, so a returned instance never holds a null view.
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

public final class ItemTutorialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivTutorialCover;

  private ItemTutorialBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivTutorialCover) {
    this.rootView = rootView;
    this.ivTutorialCover = ivTutorialCover;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no ViewGroup to create layout params from, so layout_*
    // attributes on the root are not applied until the view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTutorialBinding bind(@NonNull View rootView) {
    // Required child views are looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.iv_tutorial_cover;
      ImageView ivTutorialCover = ViewBindings.findChildViewById(rootView, id);
      if (ivTutorialCover == null) {
        break missingId;
      }

      return new ItemTutorialBinding((ConstraintLayout) rootView, ivTutorialCover);
    }
    // getResourceName returns the full package:type/entry name, so when that child is absent the
    // message ends in id/iv_tutorial_cover.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
