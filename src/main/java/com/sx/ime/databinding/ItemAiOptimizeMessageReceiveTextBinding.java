/*
 * Binds the receive-text item layout: a LinearLayout root, exposed as llRoot, containing a
 * LinearLayout list area, a hint RecyclerView, a content TextView and an ImageView. bind resolves
 * ll_list first, then casts the root, then resolves the other three children, and builds the
 * binding only if none is missing. A missing child stops the sequence and raises a
 * NullPointerException carrying its resource name, so every field is non-null on a returned
 * instance.
 */
package com.sx.ime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sx.ime.AppResources;

public final class ItemAiOptimizeMessageReceiveTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llList;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final RecyclerView recyclerViewDefaultHint;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final ImageView tvRefresh;

  private ItemAiOptimizeMessageReceiveTextBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llList, @NonNull LinearLayout llRoot,
      @NonNull RecyclerView recyclerViewDefaultHint, @NonNull TextView tvContent,
      @NonNull ImageView tvRefresh) {
    this.rootView = rootView;
    this.llList = llList;
    this.llRoot = llRoot;
    this.recyclerViewDefaultHint = recyclerViewDefaultHint;
    this.tvContent = tvContent;
    this.tvRefresh = tvRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiOptimizeMessageReceiveTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiOptimizeMessageReceiveTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is handed to the inflater only so that it can build LayoutParams; attachment happens
    // through addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(AppResources.layout.item_ai_optimize_message_receive_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiOptimizeMessageReceiveTextBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    missingId: {
      id = AppResources.Id.ll_list;
      LinearLayout llList = ViewBindings.findChildViewById(rootView, id);
      if (llList == null) {
        break missingId;
      }

      // Because this cast sits between lookups, it runs only after ll_list is found; if ll_list is
      // missing, the error names ll_list even when the root is the wrong type.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = AppResources.Id.recycler_view_default_hint;
      RecyclerView recyclerViewDefaultHint = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewDefaultHint == null) {
        break missingId;
      }

      id = AppResources.Id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // Last check: with everything else present, a missing tv_refresh leaves id here and the
      // message names tv_refresh.
      id = AppResources.Id.tv_refresh;
      ImageView tvRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvRefresh == null) {
        break missingId;
      }

      return new ItemAiOptimizeMessageReceiveTextBinding((LinearLayout) rootView, llList, llRoot,
          recyclerViewDefaultHint, tvContent, tvRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
