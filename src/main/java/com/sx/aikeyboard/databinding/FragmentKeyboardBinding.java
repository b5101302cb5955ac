/*
 * Binds the fragment_keyboard layout to typed fields: a ConstraintLayout root, a ConstraintLayout
 * found below it as cl_root, and a RecyclerView. inflate builds the layout and passes its root to
 * bind, which looks up both children in order and throws naming the first one missing.
 */
package com.sx.aikeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sx.aikeyboard.R;

public final class FragmentKeyboardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by id below the root, so it is a separate view from rootView even though both are
   * ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentKeyboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false gives the root layout params from that parent;
    // it is attached only below, and only when attachToParent is true with a non-null parent.
    View root = inflater.inflate(R.layout.fragment_keyboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKeyboardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is not found.
    int id;
    missingId: {
      // cl_root is searched for among rootView's descendants, not matched against rootView itself,
      // so the id has to sit on an inner view or this lookup returns null and bind throws.
      id = R.id.cl_root;
      ConstraintLayout clRoot = ViewBindings.findChildViewById(rootView, id);
      if (clRoot == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top element is not a
      // ConstraintLayout.
      return new FragmentKeyboardBinding((ConstraintLayout) rootView, clRoot, recyclerView);
    }
    // Example: when recycler_view is absent, id still holds R.id.recycler_view and its full
    // resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
