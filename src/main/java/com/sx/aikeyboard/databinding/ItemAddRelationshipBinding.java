/*
 * Binds the item_add_relationship layout, whose only bound view is its LinearLayoutCompat root. No
 * child lookup happens, so bind cannot fail with a missing-view error.
 */
package com.sx.aikeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.sx.aikeyboard.R;

public final class ItemAddRelationshipBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat clRoot;

  private ItemAddRelationshipBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat clRoot) {
    this.rootView = rootView;
    this.clRoot = clRoot;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddRelationshipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddRelationshipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_add_relationship, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddRelationshipBinding bind(@NonNull View rootView) {
    // This explicit check is the only null handling; a non-null view of another class fails at the
    // cast below instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // clRoot is the root itself, so clRoot and getRoot() return the same object, and changes made
    // through either affect one view.
    LinearLayoutCompat clRoot = (LinearLayoutCompat) rootView;

    return new ItemAddRelationshipBinding((LinearLayoutCompat) rootView, clRoot);
  }
}
