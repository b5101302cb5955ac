/*
 * Gives typed access to the item_relationship layout: inflate builds the tree and passes its root
 * to bind, which checks for the star image and stage text under the root before building the
 * holder. A missing child ends in a NullPointerException naming its id.
 */
package com.sx.aikeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sx.aikeyboard.R;

public final class ItemRelationshipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView, not a looked-up child: bind assigns the cast root here.
   */
  @NonNull
  public final FrameLayout flRoot;

  @NonNull
  public final ImageView ivStar;

  @NonNull
  public final TextView tvStage;

  private ItemRelationshipBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flRoot,
      @NonNull ImageView ivStar, @NonNull TextView tvStage) {
    this.rootView = rootView;
    this.flRoot = flRoot;
    this.ivStar = ivStar;
    this.tvStage = tvStage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRelationshipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRelationshipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_relationship, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRelationshipBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource id that was not found.
    int id;
    missingId: {
      // Cast first, before any lookup, so a root that is not a FrameLayout fails with
      // ClassCastException even when both children exist.
      FrameLayout rootView1 = (FrameLayout) rootView;

      id = R.id.iv_star;
      ImageView ivStar = ViewBindings.findChildViewById(rootView, id);
      if (ivStar == null) {
        break missingId;
      }

      // Checked after iv_star, so when both are missing the message names iv_star.
      id = R.id.tv_stage;
      TextView tvStage = ViewBindings.findChildViewById(rootView, id);
      if (tvStage == null) {
        break missingId;
      }

      return new ItemRelationshipBinding((FrameLayout) rootView, rootView1, ivStar, tvStage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
