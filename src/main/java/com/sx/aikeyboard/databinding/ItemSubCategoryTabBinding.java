/*
 * Wraps the item_sub_category_tab layout, whose root is itself a single TextView, so bind does no
 * child lookups and never raises the missing-view error the other holders use.
 */
package com.sx.aikeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sx.aikeyboard.R;

public final class ItemSubCategoryTabBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Refers to the same TextView as rootView, so setting text here changes the root.
   */
  @NonNull
  public final TextView tvSubCategoryName;

  private ItemSubCategoryTabBinding(@NonNull TextView rootView,
      @NonNull TextView tvSubCategoryName) {
    this.rootView = rootView;
    this.tvSubCategoryName = tvSubCategoryName;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubCategoryTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubCategoryTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_sub_category_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubCategoryTabBinding bind(@NonNull View rootView) {
    // Needed because casting null succeeds in Java; without this check the binding would hold null
    // in both fields despite their @NonNull marks.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is any view other than a TextView.
    TextView tvSubCategoryName = (TextView) rootView;

    return new ItemSubCategoryTabBinding((TextView) rootView, tvSubCategoryName);
  }
}
