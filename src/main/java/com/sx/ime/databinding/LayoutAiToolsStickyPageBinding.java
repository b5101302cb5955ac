/*
 * Binds a page rooted in a FrameLayout that holds two RecyclerViews, one for a grid and one for
 * titles, and exposes them as typed fields. The inflate overloads build the tree and delegate to
 * bind. bind checks both ids in order and returns a binding only when both views are present.
 */
package com.sx.ime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sx.ime.AppResources;

public final class LayoutAiToolsStickyPageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvGrid;

  @NonNull
  public final RecyclerView rvTitles;

  private LayoutAiToolsStickyPageBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvGrid, @NonNull RecyclerView rvTitles) {
    this.rootView = rootView;
    this.rvGrid = rvGrid;
    this.rvTitles = rvTitles;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAiToolsStickyPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAiToolsStickyPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps root pointing at the page itself, because inflate would
    // return the parent if it attached. The optional addView below does the attaching instead.
    View root = inflater.inflate(AppResources.layout.layout_ai_tools_sticky_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAiToolsStickyPageBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported.
    int id;
    missingId: {
      id = AppResources.Id.rv_grid;
      RecyclerView rvGrid = ViewBindings.findChildViewById(rootView, id);
      if (rvGrid == null) {
        break missingId;
      }

      // This is reached only after rv_grid was found. A layout missing both lists is reported as
      // missing rv_grid.
      id = AppResources.Id.rv_titles;
      RecyclerView rvTitles = ViewBindings.findChildViewById(rootView, id);
      if (rvTitles == null) {
        break missingId;
      }

      return new LayoutAiToolsStickyPageBinding((FrameLayout) rootView, rvGrid, rvTitles);
    }
    // For example, if rv_grid exists but rv_titles does not, id still holds rv_titles' value and
    // the exception names that resource. No partial binding is returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
