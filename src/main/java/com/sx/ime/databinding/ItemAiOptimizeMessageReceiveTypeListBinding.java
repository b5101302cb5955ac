/*
 * Binds the item_ai_optimize_message_receive_type_list layout to typed fields. inflate turns the
 * layout into a view tree and hands its root to bind, which looks up five required descendants and
 * wraps them together with the root. The constructor is private and bind is the only code that
 * calls it, so every instance holds non-null views. If the layout lacks any of the five ids, bind
 * throws a NullPointerException naming it instead of returning a partial binding.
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

public final class ItemAiOptimizeMessageReceiveTypeListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout llList;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView recyclerViewDefaultHint;

  @NonNull
  public final RecyclerView recyclerViewNavigator;

  @NonNull
  public final ImageView tvRefresh;

  private ItemAiOptimizeMessageReceiveTypeListBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout llList, @NonNull RecyclerView recyclerView,
      @NonNull RecyclerView recyclerViewDefaultHint, @NonNull RecyclerView recyclerViewNavigator,
      @NonNull ImageView tvRefresh) {
    this.rootView = rootView;
    this.llList = llList;
    this.recyclerView = recyclerView;
    this.recyclerViewDefaultHint = recyclerViewDefaultHint;
    this.recyclerViewNavigator = recyclerViewNavigator;
    this.tvRefresh = tvRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiOptimizeMessageReceiveTypeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiOptimizeMessageReceiveTypeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters from it. Attaching is done
    // separately below, so when attachToParent is true the parent must be non-null.
    View root = inflater.inflate(AppResources.layout.item_ai_optimize_message_receive_type_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiOptimizeMessageReceiveTypeListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Lookups run in field order and the first null leaves the block, so only the first absent id
    // is reported. If both recycler_view and tv_refresh were missing, the message would name
    // recycler_view.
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

      id = AppResources.Id.recycler_view_navigator;
      RecyclerView recyclerViewNavigator = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewNavigator == null) {
        break missingId;
      }

      id = AppResources.Id.tv_refresh;
      ImageView tvRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvRefresh == null) {
        break missingId;
      }

      // This is reached only when all five lookups succeeded. The cast requires the layout's root
      // to be a LinearLayout; any other root type throws a ClassCastException here.
      return new ItemAiOptimizeMessageReceiveTypeListBinding((LinearLayout) rootView, llList,
          recyclerView, recyclerViewDefaultHint, recyclerViewNavigator, tvRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
