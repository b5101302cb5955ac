/*
 * Binds the item_ai_reply_detail layout. inflate creates its view tree, and bind finds the
 * selected icon image, an inner RelativeLayout and a content TextView below the root. The private
 * constructor stores them, so every field is non-null. A missing id ends bind with a
 * NullPointerException naming it.
 */
package com.sx.ime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sx.ime.AppResources;

public final class ItemAiReplyDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivSelectedIcon;

  /**
   * This is distinct from rootView: bind finds it by the rl_root id among the root's descendants,
   * so it is a nested layout even though both are RelativeLayouts.
   */
  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final TextView tvContent;

  private ItemAiReplyDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivSelectedIcon, @NonNull RelativeLayout rlRoot,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.ivSelectedIcon = ivSelectedIcon;
    this.rlRoot = rlRoot;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiReplyDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiReplyDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below rather than by the inflater, so the parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(AppResources.layout.item_ai_reply_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiReplyDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // The first null lookup jumps past the return and leaves id set to the failing resource. For
    // instance, a missing rl_root leaves id at AppResources.Id.rl_root, and tv_content is never
    // searched.
    missingId: {
      id = AppResources.Id.iv_selected_icon;
      ImageView ivSelectedIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectedIcon == null) {
        break missingId;
      }

      id = AppResources.Id.rl_root;
      RelativeLayout rlRoot = ViewBindings.findChildViewById(rootView, id);
      if (rlRoot == null) {
        break missingId;
      }

      id = AppResources.Id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      return new ItemAiReplyDetailBinding((RelativeLayout) rootView, ivSelectedIcon, rlRoot,
          tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
