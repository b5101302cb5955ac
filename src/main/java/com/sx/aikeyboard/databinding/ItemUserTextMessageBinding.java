/*
 * Maps the item_user_text_message layout, a ConstraintLayout root with one required TextView, onto
 * typed fields. inflate handles inflation and an optional manual attach, and bind does the lookup,
 * the null check and construction. Because the constructor is private, bind is the only way to
 * obtain an instance.
 */
package com.sx.aikeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sx.aikeyboard.R;

public final class ItemUserTextMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvMessageContent;

  private ItemUserTextMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvMessageContent) {
    this.rootView = rootView;
    this.tvMessageContent = tvMessageContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserTextMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserTextMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_user_text_message, parent, false);
    if (attachToParent) {
      // Adding happens after a successful inflate and before bind, so if bind then throws, the
      // root is already in parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserTextMessageBinding bind(@NonNull View rootView) {
    // Required child views are looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.tv_message_content;
      // findChildViewById searches the root's children and their descendants, and returns null for
      // a root that is not a ViewGroup.
      TextView tvMessageContent = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageContent == null) {
        break missingId;
      }

      return new ItemUserTextMessageBinding((ConstraintLayout) rootView, tvMessageContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
