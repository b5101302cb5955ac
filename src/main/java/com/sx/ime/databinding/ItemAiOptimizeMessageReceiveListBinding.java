/*
 * Binds the receive-list item layout: a LinearLayout root containing a ConstraintLayout, two
 * RecyclerViews and an ImageView, all of them required. inflate produces the root and passes it to
 * bind, which looks up the four children in a fixed order and constructs the binding only when
 * every one is found. A missing child ends the lookup at that point and raises a
 * NullPointerException naming its resource id. Unlike the other bindings with an llRoot field,
 * this one exposes the root only through getRoot.
 */
package com.sx.ime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sx.ime.AppResources;

public final class ItemAiOptimizeMessageReceiveListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout llList;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView recyclerViewDefaultHint;

  @NonNull
  public final ImageView tvRefresh;

  private ItemAiOptimizeMessageReceiveListBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout llList, @NonNull RecyclerView recyclerView,
      @NonNull RecyclerView recyclerViewDefaultHint, @NonNull ImageView tvRefresh) {
    this.rootView = rootView;
    this.llList = llList;
    this.recyclerView = recyclerView;
    this.recyclerViewDefaultHint = recyclerViewDefaultHint;
    this.tvRefresh = tvRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiOptimizeMessageReceiveListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiOptimizeMessageReceiveListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.item_ai_optimize_message_receive_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiOptimizeMessageReceiveListBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // Order decides the error: with ll_list present but both recycler_view and tv_refresh absent,
    // id is left at recycler_view and only that name is reported.
    missingId: {
      id = AppResources.Id.ll_list;
      ConstraintLayout llList = ViewBindings.findChildViewById(rootView, id);
      if (llList == null) {
        break missingId;
      }

      id = AppResources.Id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = AppResources.Id.recycler_view_default_hint;
      RecyclerView recyclerViewDefaultHint = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewDefaultHint == null) {
        break missingId;
      }

      id = AppResources.Id.tv_refresh;
      ImageView tvRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvRefresh == null) {
        break missingId;
      }

      // The root is cast only here, after all the lookups; a root of another ViewGroup type can
      // pass every search and still fail with ClassCastException.
      return new ItemAiOptimizeMessageReceiveListBinding((LinearLayout) rootView, llList,
          recyclerView, recyclerViewDefaultHint, tvRefresh);
    }
    // Reachable only through a break, so id always holds the id of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
