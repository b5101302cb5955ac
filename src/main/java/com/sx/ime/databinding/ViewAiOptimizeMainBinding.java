/*
 * Binds a layout with a RelativeLayout root that contains a nested layout, exposing four looked-up
 * views, the root again as rlRoot, and a ViewAiOptimizeMainChildInputBinding for the nested part.
 * bind resolves ids in field order. The nested part is bound by delegating to that class's bind on
 * the child_input view, so the views inside child_input are checked before fl_loading is looked
 * up.
 */
package com.sx.ime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sx.ime.AppResources;

public final class ViewAiOptimizeMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Wraps the child_input view; its getRoot returns that view, and its fields come from lookups
   * below it only.
   */
  @NonNull
  public final ViewAiOptimizeMainChildInputBinding childInput;

  @NonNull
  public final FrameLayout flLoading;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final TextView tvTitle;

  private ViewAiOptimizeMainBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewAiOptimizeMainChildInputBinding childInput,
      @NonNull FrameLayout flLoading, @NonNull ImageView ivBack,
      @NonNull RecyclerView recyclerView, @NonNull RelativeLayout rlRoot,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.childInput = childInput;
    this.flLoading = flLoading;
    this.ivBack = ivBack;
    this.recyclerView = recyclerView;
    this.rlRoot = rlRoot;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAiOptimizeMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAiOptimizeMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.view_ai_optimize_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAiOptimizeMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = AppResources.Id.child_input;
      // Looked up as a plain View because its type is checked afterwards by the nested bind, which
      // casts it to LinearLayout.
      View childInput = ViewBindings.findChildViewById(rootView, id);
      if (childInput == null) {
        break missingId;
      }
      // If a view inside child_input is missing, the nested bind throws its own exception naming
      // that inner id, so the error path of this method is never reached for it.
      ViewAiOptimizeMainChildInputBinding binding_childInput = ViewAiOptimizeMainChildInputBinding.bind(childInput);

      id = AppResources.Id.fl_loading;
      FrameLayout flLoading = ViewBindings.findChildViewById(rootView, id);
      if (flLoading == null) {
        break missingId;
      }

      id = AppResources.Id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = AppResources.Id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Same object as rootView; with no lookup it cannot be missing, only of the wrong class.
      RelativeLayout rlRoot = (RelativeLayout) rootView;

      id = AppResources.Id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ViewAiOptimizeMainBinding((RelativeLayout) rootView, binding_childInput, flLoading,
          ivBack, recyclerView, rlRoot, tvTitle);
    }
    // id names the first missing view among those checked in this method; for example, it is
    // fl_loading when child_input binds but fl_loading is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
