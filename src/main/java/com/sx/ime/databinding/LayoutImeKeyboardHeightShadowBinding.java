/*
 * Binds the keyboard height adjustment overlay, a RelativeLayout holding two images and two
 * LinearLayout controls, to typed fields. Callers either inflate it or pass an existing root to
 * bind. bind checks the four children in declaration order and builds the binding when all are
 * found. Otherwise it reports the first missing id.
 */
package com.sx.ime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sx.ime.AppResources;

public final class LayoutImeKeyboardHeightShadowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivKeyboardHeightTop;

  @NonNull
  public final ImageView ivKeyboardMove;

  @NonNull
  public final LinearLayout llKeyboardHeightReset;

  @NonNull
  public final LinearLayout llKeyboardHeightSure;

  private LayoutImeKeyboardHeightShadowBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivKeyboardHeightTop, @NonNull ImageView ivKeyboardMove,
      @NonNull LinearLayout llKeyboardHeightReset, @NonNull LinearLayout llKeyboardHeightSure) {
    this.rootView = rootView;
    this.ivKeyboardHeightTop = ivKeyboardHeightTop;
    this.ivKeyboardMove = ivKeyboardMove;
    this.llKeyboardHeightReset = llKeyboardHeightReset;
    this.llKeyboardHeightSure = llKeyboardHeightSure;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImeKeyboardHeightShadowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImeKeyboardHeightShadowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false applies its layout params without adding the
    // view. Attaching is left to the check below, so the returned root is the overlay itself.
    View root = inflater.inflate(AppResources.layout.layout_ime_keyboard_height_shadow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImeKeyboardHeightShadowBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported.
    int id;
    missingId: {
      // This id is looked up first, so a layout lacking all four views reports the mixed-case
      // iv_keyboard_height_Top.
      id = AppResources.Id.iv_keyboard_height_Top;
      ImageView ivKeyboardHeightTop = ViewBindings.findChildViewById(rootView, id);
      if (ivKeyboardHeightTop == null) {
        break missingId;
      }

      id = AppResources.Id.iv_keyboard_move;
      ImageView ivKeyboardMove = ViewBindings.findChildViewById(rootView, id);
      if (ivKeyboardMove == null) {
        break missingId;
      }

      id = AppResources.Id.ll_keyboard_height_reset;
      LinearLayout llKeyboardHeightReset = ViewBindings.findChildViewById(rootView, id);
      if (llKeyboardHeightReset == null) {
        break missingId;
      }

      id = AppResources.Id.ll_keyboard_height_sure;
      LinearLayout llKeyboardHeightSure = ViewBindings.findChildViewById(rootView, id);
      if (llKeyboardHeightSure == null) {
        break missingId;
      }

      // The root is cast rather than searched. Both LinearLayout fields require their ids to be
      // LinearLayouts, because a different class fails in the generic lookup with
      // ClassCastException.
      return new LayoutImeKeyboardHeightShadowBinding((RelativeLayout) rootView,
          ivKeyboardHeightTop, ivKeyboardMove, llKeyboardHeightReset, llKeyboardHeightSure);
    }
    // For example, if only ll_keyboard_height_sure is missing, the first three lookups succeed and
    // id holds that view's value when the block breaks. The exception then names that view, and
    // the constructor is never called.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
