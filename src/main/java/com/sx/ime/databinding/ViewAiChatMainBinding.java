/*
 * Binds a layout with a RelativeLayout root, resolving seven descendant views by id and exposing
 * them, plus the root again as rlRoot, as final fields. inflate inflates the layout and hands the
 * root to bind. bind looks up each id in field order and then either builds the binding through
 * the private constructor or throws, naming the first id it could not find.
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

public final class ViewAiChatMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flLoading;

  @NonNull
  public final ImageView ivAddButton;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout llInputContainer;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Refers to the same object as rootView, since bind fills it from the root rather than by a
   * lookup.
   */
  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final TextView tvInput;

  @NonNull
  public final TextView tvTitle;

  private ViewAiChatMainBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout flLoading,
      @NonNull ImageView ivAddButton, @NonNull ImageView ivBack,
      @NonNull RelativeLayout llInputContainer, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout rlRoot, @NonNull TextView tvInput, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flLoading = flLoading;
    this.ivAddButton = ivAddButton;
    this.ivBack = ivBack;
    this.llInputContainer = llInputContainer;
    this.recyclerView = recyclerView;
    this.rlRoot = rlRoot;
    this.tvInput = tvInput;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAiChatMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true; the root is attached before bind runs, so
   * it stays attached even if bind throws.
   */
  @NonNull
  public static ViewAiChatMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.view_ai_chat_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAiChatMainBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id set to the missing view's id, which the
    // code after the block turns into the exception message.
    missingId: {
      id = AppResources.Id.fl_loading;
      FrameLayout flLoading = ViewBindings.findChildViewById(rootView, id);
      if (flLoading == null) {
        break missingId;
      }

      id = AppResources.Id.iv_add_button;
      ImageView ivAddButton = ViewBindings.findChildViewById(rootView, id);
      if (ivAddButton == null) {
        break missingId;
      }

      id = AppResources.Id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = AppResources.Id.ll_input_container;
      RelativeLayout llInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (llInputContainer == null) {
        break missingId;
      }

      id = AppResources.Id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // There is no lookup or null check here because the root cannot be missing, but a root that
      // is not a RelativeLayout throws ClassCastException at this cast.
      RelativeLayout rlRoot = (RelativeLayout) rootView;

      id = AppResources.Id.tv_input;
      TextView tvInput = ViewBindings.findChildViewById(rootView, id);
      if (tvInput == null) {
        break missingId;
      }

      id = AppResources.Id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ViewAiChatMainBinding((RelativeLayout) rootView, flLoading, ivAddButton, ivBack,
          llInputContainer, recyclerView, rlRoot, tvInput, tvTitle);
    }
    // For example, if every view before tv_title is found, id is tv_title when the break happens
    // and the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
