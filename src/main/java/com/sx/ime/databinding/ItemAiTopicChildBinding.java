/*
 * Wraps the item_ai_topic_child layout: a RelativeLayout root that holds an EmojiTextView with id
 * tv_type. Both inflate overloads build the view tree and pass its root to bind. bind looks up the
 * required child, casts the root and builds the binding. bind can also be called directly on a
 * tree that has already been inflated.
 */
package com.sx.ime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.emoji2.widget.EmojiTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sx.ime.AppResources;

public final class ItemAiTopicChildBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as rootView under a public name, so llRoot and getRoot() return one view.
   */
  @NonNull
  public final RelativeLayout llRoot;

  @NonNull
  public final EmojiTextView tvType;

  private ItemAiTopicChildBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout llRoot,
      @NonNull EmojiTextView tvType) {
    this.rootView = rootView;
    this.llRoot = llRoot;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiTopicChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiTopicChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout params resolve against it, but attaching is left
    // to the check below.
    View root = inflater.inflate(AppResources.layout.item_ai_topic_child, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiTopicChildBinding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      // This cast is unchecked: a root that is not a RelativeLayout throws ClassCastException and
      // never reaches the missing-view report.
      RelativeLayout llRoot = (RelativeLayout) rootView;

      id = AppResources.Id.tv_type;
      EmojiTextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      return new ItemAiTopicChildBinding((RelativeLayout) rootView, llRoot, tvType);
    }
    // id still holds the last id tried, so a layout without tv_type gives a resource name ending
    // in ":id/tv_type".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
