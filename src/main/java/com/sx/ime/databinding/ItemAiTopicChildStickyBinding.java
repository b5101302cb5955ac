/*
 * Wraps the item_ai_topic_child_sticky layout: a RelativeLayout root with an ImageView iv_tag and
 * an EmojiTextView tv_type. The inflate overloads create the tree and pass its root to bind. bind
 * resolves the children in a fixed order and stops at the first one that is absent. A binding
 * therefore only exists when both children were found and the root has the expected type.
 */
package com.sx.ime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.emoji2.widget.EmojiTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sx.ime.AppResources;

public final class ItemAiTopicChildStickyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivTag;

  /**
   * The root view again, cast to RelativeLayout; it is not a separate child.
   */
  @NonNull
  public final RelativeLayout llRoot;

  @NonNull
  public final EmojiTextView tvType;

  private ItemAiTopicChildStickyBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivTag,
      @NonNull RelativeLayout llRoot, @NonNull EmojiTextView tvType) {
    this.rootView = rootView;
    this.ivTag = ivTag;
    this.llRoot = llRoot;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiTopicChildStickyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiTopicChildStickyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root is returned detached, and the parent is used only for layout params.
    View root = inflater.inflate(AppResources.layout.item_ai_topic_child_sticky, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiTopicChildStickyBinding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      // iv_tag is checked first, so a layout missing both children reports iv_tag rather than
      // tv_type.
      id = AppResources.Id.iv_tag;
      ImageView ivTag = ViewBindings.findChildViewById(rootView, id);
      if (ivTag == null) {
        break missingId;
      }

      // The cast comes after the iv_tag lookup, so a missing iv_tag is reported before a wrong
      // root type could throw ClassCastException.
      RelativeLayout llRoot = (RelativeLayout) rootView;

      id = AppResources.Id.tv_type;
      EmojiTextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      return new ItemAiTopicChildStickyBinding((RelativeLayout) rootView, ivTag, llRoot, tvType);
    }
    // getResourceName returns the package:type/entry form of the id that is still held in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
