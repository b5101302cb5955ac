/*
 * Binds a page rooted in a FrameLayout whose only required child is an InterceptingRecyclerView
 * grid, exposed as rvGridSimple. Both inflate overloads lead into bind, which resolves that one id
 * and throws if it is absent.
 */
package com.sx.ime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sx.aikeyboard.view.InterceptingRecyclerView;
import com.sx.ime.AppResources;

public final class LayoutAiToolsSimplePageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The view with the rv_grid_simple id must be an InterceptingRecyclerView or a subclass of it.
   * Otherwise the generic lookup's assignment throws ClassCastException.
   */
  @NonNull
  public final InterceptingRecyclerView rvGridSimple;

  private LayoutAiToolsSimplePageBinding(@NonNull FrameLayout rootView,
      @NonNull InterceptingRecyclerView rvGridSimple) {
    this.rootView = rootView;
    this.rvGridSimple = rvGridSimple;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAiToolsSimplePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAiToolsSimplePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here. Attaching happens below, so bind
    // always receives the page root rather than the parent.
    View root = inflater.inflate(AppResources.layout.layout_ai_tools_simple_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAiToolsSimplePageBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported.
    int id;
    missingId: {
      id = AppResources.Id.rv_grid_simple;
      InterceptingRecyclerView rvGridSimple = ViewBindings.findChildViewById(rootView, id);
      if (rvGridSimple == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast. Only rv_grid_simple is checked, so the
      // failure message can only ever name that id.
      return new LayoutAiToolsSimplePageBinding((FrameLayout) rootView, rvGridSimple);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
