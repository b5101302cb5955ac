/*
 * Wraps the item_chat_target_list_user layout: a LinearLayout root holding a RecyclerView
 * recycler_view and a TextView tv_title. The inflate overloads inflate the layout, optionally
 * attach it and delegate to bind. bind looks up recycler_view, then tv_title, and returns a
 * binding only when both exist. The first miss throws with that child's resource name.
 */
package com.sx.ime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sx.ime.AppResources;

public final class ItemChatTargetListUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The nested list of the item; only the view is held here.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvTitle;

  private ItemChatTargetListUserBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatTargetListUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatTargetListUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only, and attaching happens below if requested.
    View root = inflater.inflate(AppResources.layout.item_chat_target_list_user, parent, false);
    if (attachToParent) {
      // The caller must not pass a null parent together with true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatTargetListUserBinding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      // Checked first, so a layout missing both children reports recycler_view.
      id = AppResources.Id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached only after recycler_view was found; if this lookup fails, id names tv_title in the
      // exception.
      id = AppResources.Id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast to LinearLayout happens after the lookups, so a wrong root type surfaces here as
      // ClassCastException.
      return new ItemChatTargetListUserBinding((LinearLayout) rootView, recyclerView, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
