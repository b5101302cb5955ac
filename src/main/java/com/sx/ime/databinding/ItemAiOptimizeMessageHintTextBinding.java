/*
 * Wraps the message-hint text item layout, whose root LinearLayout is its only bound view, since
 * no children are looked up. inflate creates the view and optionally adds it to parent, then bind
 * wraps it.
 */
package com.sx.ime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sx.ime.AppResources;

public final class ItemAiOptimizeMessageHintTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemAiOptimizeMessageHintTextBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiOptimizeMessageHintTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiOptimizeMessageHintTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.item_ai_optimize_message_hint_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiOptimizeMessageHintTextBinding bind(@NonNull View rootView) {
    // Casting null to LinearLayout would succeed silently and store a null root, so this check is
    // what keeps getRoot from ever returning null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemAiOptimizeMessageHintTextBinding((LinearLayout) rootView);
  }
}
