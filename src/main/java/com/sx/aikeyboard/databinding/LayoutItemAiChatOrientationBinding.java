/*
 * Binds layout_item_ai_chat_orientation, a LinearLayout root with an ImageView and a TextView, to
 * typed fields. bind looks up the two children and reuses the root itself as llRoot, so getRoot()
 * and llRoot return the same object.
 */
package com.sx.aikeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sx.aikeyboard.R;

public final class LayoutItemAiChatOrientationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  /**
   * Same instance as rootView; the public field makes it reachable without calling getRoot().
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final TextView tvTitle;

  private LayoutItemAiChatOrientationBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivArrow, @NonNull LinearLayout llRoot, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.llRoot = llRoot;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemAiChatOrientationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemAiChatOrientationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_item_ai_chat_orientation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemAiChatOrientationBinding bind(@NonNull View rootView) {
    // Required child views are looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      // The root is taken directly rather than searched for, because findChildViewById only
      // searches below the root and would not match it. It needs no null check.
      LinearLayout llRoot = (LinearLayout) rootView;

      // If iv_arrow was found but tv_title is missing, id now holds R.id.tv_title and that name
      // goes into the exception.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutItemAiChatOrientationBinding((LinearLayout) rootView, ivArrow, llRoot,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
