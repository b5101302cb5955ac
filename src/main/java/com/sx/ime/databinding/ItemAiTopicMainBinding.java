/*
 * Wraps the item_ai_topic_main layout: a RelativeLayout root holding a RecyclerView
 * (recycler_view) and an EmojiTextView (tv_title). The inflate overloads produce the tree and pass
 * it to bind. bind checks each child and fails with the resource name of the first one missing.
 * Unlike the child-item bindings, there is no field for the root beyond the private rootView.
 */
package com.sx.ime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.emoji2.widget.EmojiTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sx.ime.AppResources;

public final class ItemAiTopicMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The nested list inside the item; the binding holds only the view, and any adapter or layout
   * manager is set elsewhere.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final EmojiTextView tvTitle;

  private ItemAiTopicMainBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull EmojiTextView tvTitle) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiTopicMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiTopicMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that attaching stays under the control of attachToParent below.
    View root = inflater.inflate(AppResources.layout.item_ai_topic_main, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attaching is requested.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiTopicMainBinding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      // recycler_view is resolved before tv_title, so if both are missing the message names
      // recycler_view.
      id = AppResources.Id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = AppResources.Id.tv_title;
      EmojiTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only here, after both children have been found, so a non-RelativeLayout
      // root throws ClassCastException at this point.
      return new ItemAiTopicMainBinding((RelativeLayout) rootView, recyclerView, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
