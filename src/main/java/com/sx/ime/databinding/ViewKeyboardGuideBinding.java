/*
 * Binds the keyboard guide overlay, a RelativeLayout root holding top and bottom background images
 * inside a container, a finger image, a highlight image and a skip text. inflate produces the
 * tree, and bind checks for the six children by id in a fixed order. It throws a
 * NullPointerException naming the first child it cannot find, so a built binding never carries a
 * null view reference. The root is reachable through getRoot and also as the public flRoot field.
 */
package com.sx.ime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sx.ime.AppResources;

public final class ViewKeyboardGuideBinding implements ViewBinding {
  /**
   * Same object as flRoot; both refer to the RelativeLayout at the top of the layout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as RelativeLayout, because bind casts the root view to that type.
   */
  @NonNull
  public final RelativeLayout flRoot;

  @NonNull
  public final ImageView ivBackgroundBottom;

  @NonNull
  public final ImageView ivBackgroundTop;

  @NonNull
  public final ImageView ivFinger;

  @NonNull
  public final ImageView ivHighlight;

  @NonNull
  public final LinearLayout llBackgroundContainer;

  @NonNull
  public final TextView tvSkip;

  private ViewKeyboardGuideBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout flRoot,
      @NonNull ImageView ivBackgroundBottom, @NonNull ImageView ivBackgroundTop,
      @NonNull ImageView ivFinger, @NonNull ImageView ivHighlight,
      @NonNull LinearLayout llBackgroundContainer, @NonNull TextView tvSkip) {
    this.rootView = rootView;
    this.flRoot = flRoot;
    this.ivBackgroundBottom = ivBackgroundBottom;
    this.ivBackgroundTop = ivBackgroundTop;
    this.ivFinger = ivFinger;
    this.ivHighlight = ivHighlight;
    this.llBackgroundContainer = llBackgroundContainer;
    this.tvSkip = tvSkip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewKeyboardGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the guide view is returned detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewKeyboardGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind receives the guide's own root; attachment, if
    // requested, happens through addView.
    View root = inflater.inflate(AppResources.layout.view_keyboard_guide, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; a null parent throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewKeyboardGuideBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    missingId: {
      // A root that is not a RelativeLayout throws ClassCastException here, before any child is
      // looked up.
      RelativeLayout flRoot = (RelativeLayout) rootView;

      // The six lookups follow a fixed order from the background images to the skip text, and id
      // is set before each search, which is what lets the error below name the exact child.
      id = AppResources.id.iv_background_bottom;
      ImageView ivBackgroundBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivBackgroundBottom == null) {
        break missingId;
      }

      id = AppResources.id.iv_background_top;
      ImageView ivBackgroundTop = ViewBindings.findChildViewById(rootView, id);
      if (ivBackgroundTop == null) {
        break missingId;
      }

      id = AppResources.id.iv_finger;
      ImageView ivFinger = ViewBindings.findChildViewById(rootView, id);
      if (ivFinger == null) {
        break missingId;
      }

      id = AppResources.id.iv_highlight;
      ImageView ivHighlight = ViewBindings.findChildViewById(rootView, id);
      if (ivHighlight == null) {
        break missingId;
      }

      id = AppResources.id.ll_background_container;
      LinearLayout llBackgroundContainer = ViewBindings.findChildViewById(rootView, id);
      if (llBackgroundContainer == null) {
        break missingId;
      }

      id = AppResources.id.tv_skip;
      TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      return new ViewKeyboardGuideBinding((RelativeLayout) rootView, flRoot, ivBackgroundBottom,
          ivBackgroundTop, ivFinger, ivHighlight, llBackgroundContainer, tvSkip);
    }
    // For example, if iv_finger is the first child not found, id holds the iv_finger id and the
    // exception message ends with that resource's name; iv_highlight and the later lookups never
    // run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
