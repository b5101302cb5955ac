/*
 * Wraps the item_chat_target_list_default layout: a LinearLayout root with one required
 * RecyclerView, recycler_view. The inflate overloads inflate and optionally attach the layout
 * before calling bind. bind fails only when that single child is absent or the root is not a
 * LinearLayout, and otherwise returns a binding that holds both views.
 */
package com.sx.ime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sx.ime.AppResources;

public final class ItemChatTargetListDefaultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only required child; the binding exposes it but leaves its adapter and layout manager to
   * callers.
   */
  @NonNull
  public final RecyclerView recyclerView;

  private ItemChatTargetListDefaultBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatTargetListDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatTargetListDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the layout root itself is returned and attaching follows
    // attachToParent.
    View root = inflater.inflate(AppResources.layout.item_chat_target_list_default, parent, false);
    if (attachToParent) {
      // Attaching needs a parent that is not null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatTargetListDefaultBinding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      // With a single child, any failure of this lookup always reports recycler_view.
      id = AppResources.Id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast only here, once the RecyclerView has been found.
      return new ItemChatTargetListDefaultBinding((LinearLayout) rootView, recyclerView);
    }
    // Converts the missing id into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
