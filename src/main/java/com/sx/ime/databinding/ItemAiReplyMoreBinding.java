/*
 * Binds the item_ai_reply_more layout, a RelativeLayout root holding one GradientTextView with id
 * tv_more. inflate builds the tree, and bind verifies that view before wrapping it.
 */
package com.sx.ime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sx.android.framework.base.widget.GradientTextView;
import com.sx.ime.AppResources;

public final class ItemAiReplyMoreBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GradientTextView tvMore;

  private ItemAiReplyMoreBinding(@NonNull RelativeLayout rootView, @NonNull GradientTextView tvMore) {
    this.rootView = rootView;
    this.tvMore = tvMore;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiReplyMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiReplyMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout parameters here. When attachToParent is true the root is added
    // by hand, which needs a non-null parent.
    View root = inflater.inflate(AppResources.layout.item_ai_reply_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiReplyMoreBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = AppResources.Id.tv_more;
      // The lookup result is assigned straight to a GradientTextView, so a tv_more view of another
      // class fails with a ClassCastException instead of reaching the null check.
      GradientTextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      // This is reached only once tv_more was found, and the root must itself be a RelativeLayout
      // for this cast to succeed.
      return new ItemAiReplyMoreBinding((RelativeLayout) rootView, tvMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
