/*
 * Binds layout_ai_chat_header, a ConstraintLayout root holding an ImageView, a RecyclerView and
 * two TextViews, to typed fields. bind resolves the four children in the order avatar, list,
 * description, title, and builds the instance only when all of them are found. The inflate
 * overloads just produce a root and pass it on. The RecyclerView is exposed as is, with no adapter
 * or layout manager set here.
 */
package com.sx.aikeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sx.aikeyboard.R;

public final class LayoutAiChatHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAiAvatar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvAiDesc;

  @NonNull
  public final TextView tvOrientationTitle;

  private LayoutAiChatHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAiAvatar, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvAiDesc, @NonNull TextView tvOrientationTitle) {
    this.rootView = rootView;
    this.ivAiAvatar = ivAiAvatar;
    this.recyclerView = recyclerView;
    this.tvAiDesc = tvAiDesc;
    this.tvOrientationTitle = tvOrientationTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAiChatHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAiChatHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that the returned view is the layout root, not parent.
    View root = inflater.inflate(R.layout.layout_ai_chat_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAiChatHeaderBinding bind(@NonNull View rootView) {
    // Required child views are looked up in turn; the first missing one is reported by its ID.
    int id;
    // Example: if both recycler_view and tv_ai_desc are absent, the second lookup breaks out
    // first, so id still holds R.id.recycler_view and only that name appears in the exception;
    // tv_ai_desc is never checked.
    missingId: {
      id = R.id.iv_ai_avatar;
      ImageView ivAiAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAiAvatar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_ai_desc;
      TextView tvAiDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvAiDesc == null) {
        break missingId;
      }

      id = R.id.tv_orientation_title;
      TextView tvOrientationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOrientationTitle == null) {
        break missingId;
      }

      // All four references are non-null at this point, matching the @NonNull fields. The root
      // cast throws ClassCastException for a root that is not a ConstraintLayout.
      return new LayoutAiChatHeaderBinding((ConstraintLayout) rootView, ivAiAvatar, recyclerView,
          tvAiDesc, tvOrientationTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
