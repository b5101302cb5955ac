/*
 * Binds a layout whose root is a LinearLayout with five descendant views, either by inflating it
 * through inflate or by wrapping an existing view through bind, as ViewAiOptimizeMainBinding does
 * for its child_input view. bind resolves each id in field order and throws a NullPointerException
 * naming the first id it cannot find, so every field is non-null once construction succeeds.
 */
package com.sx.ime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sx.ime.AppResources;

public final class ViewAiOptimizeMainChildInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llButtonContainer;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvInput;

  @NonNull
  public final TextView tvSend;

  private ViewAiOptimizeMainChildInputBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llButtonContainer, @NonNull TextView tvClear,
      @NonNull TextView tvDelete, @NonNull TextView tvInput, @NonNull TextView tvSend) {
    this.rootView = rootView;
    this.llButtonContainer = llButtonContainer;
    this.tvClear = tvClear;
    this.tvDelete = tvDelete;
    this.tvInput = tvInput;
    this.tvSend = tvSend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAiOptimizeMainChildInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true; the root is added before bind and stays
   * attached if bind fails.
   */
  @NonNull
  public static ViewAiOptimizeMainChildInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.view_ai_optimize_main_child_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAiOptimizeMainChildInputBinding bind(@NonNull View rootView) {
    int id;
    // Lookups search only below rootView, so tv_clear and tv_input, ids that other layouts here
    // also use, resolve to this layout's views when rootView is the child_input view.
    missingId: {
      id = AppResources.Id.ll_button_container;
      LinearLayout llButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (llButtonContainer == null) {
        break missingId;
      }

      id = AppResources.Id.tv_clear;
      TextView tvClear = ViewBindings.findChildViewById(rootView, id);
      if (tvClear == null) {
        break missingId;
      }

      id = AppResources.Id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = AppResources.Id.tv_input;
      TextView tvInput = ViewBindings.findChildViewById(rootView, id);
      if (tvInput == null) {
        break missingId;
      }

      id = AppResources.Id.tv_send;
      TextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws ClassCastException at this cast
      // after all child lookups have passed.
      return new ViewAiOptimizeMainChildInputBinding((LinearLayout) rootView, llButtonContainer,
          tvClear, tvDelete, tvInput, tvSend);
    }
    // For example, if ll_button_container, tv_clear and tv_delete are found but tv_input is not,
    // id is tv_input and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
