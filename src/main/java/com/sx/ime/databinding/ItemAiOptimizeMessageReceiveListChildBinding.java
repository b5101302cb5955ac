/*
 * Binds the child row of the receive list: a LinearLayout root, exposed as llRoot, plus two
 * required TextViews, tv_content and tv_optimize. bind casts the root first, then looks up the two
 * text views in that order. It constructs the binding only when both exist; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.sx.ime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sx.ime.AppResources;

public final class ItemAiOptimizeMessageReceiveListChildBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvOptimize;

  private ItemAiOptimizeMessageReceiveListChildBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llRoot, @NonNull TextView tvContent, @NonNull TextView tvOptimize) {
    this.rootView = rootView;
    this.llRoot = llRoot;
    this.tvContent = tvContent;
    this.tvOptimize = tvOptimize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiOptimizeMessageReceiveListChildBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Returns an unattached view, for callers that add it to a container themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiOptimizeMessageReceiveListChildBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.item_ai_optimize_message_receive_list_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiOptimizeMessageReceiveListChildBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // id is assigned only by the lookups and never by the cast, so a break always leaves it on
    // tv_content or tv_optimize.
    missingId: {
      // The cast runs before any lookup, so a root of the wrong type throws ClassCastException
      // even when both text views exist.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = AppResources.Id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = AppResources.Id.tv_optimize;
      TextView tvOptimize = ViewBindings.findChildViewById(rootView, id);
      if (tvOptimize == null) {
        break missingId;
      }

      return new ItemAiOptimizeMessageReceiveListChildBinding((LinearLayout) rootView, llRoot,
          tvContent, tvOptimize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
