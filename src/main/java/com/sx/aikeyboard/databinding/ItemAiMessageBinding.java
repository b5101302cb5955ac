/*
 * Holds typed references to the five child views of an AI message item plus its ConstraintLayout
 * root. inflate builds the layout detached and passes it to bind. bind looks up each child in a
 * fixed order and creates the binding only after all five are found. Every miss goes through one
 * labeled block, so a single throw reports the id that failed.
 */
package com.sx.aikeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sx.aikeyboard.R;

public final class ItemAiMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View deliver;

  @NonNull
  public final ImageView ivCopy;

  @NonNull
  public final ImageView ivNegativeReviews;

  @NonNull
  public final LinearLayout llRetry;

  @NonNull
  public final TextView tvMessageContent;

  private ItemAiMessageBinding(@NonNull ConstraintLayout rootView, @NonNull View deliver,
      @NonNull ImageView ivCopy, @NonNull ImageView ivNegativeReviews,
      @NonNull LinearLayout llRetry, @NonNull TextView tvMessageContent) {
    this.rootView = rootView;
    this.deliver = deliver;
    this.ivCopy = ivCopy;
    this.ivNegativeReviews = ivNegativeReviews;
    this.llRetry = llRetry;
    this.tvMessageContent = tvMessageContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the call return the inflated item rather than the parent, which bind
    // needs. Attaching happens by hand below and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_ai_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiMessageBinding bind(@NonNull View rootView) {
    // Declared outside the block so the id of the failed lookup is still in scope at the throw. It
    // always holds the last id tried.
    int id;
    // Each break skips the remaining lookups and the return and lands on the throw. Example: if
    // iv_copy is absent, id still equals R.id.iv_copy, so the message names that resource, and the
    // later views are never searched.
    missingId: {
      id = R.id.deliver;
      View deliver = ViewBindings.findChildViewById(rootView, id);
      if (deliver == null) {
        break missingId;
      }

      id = R.id.iv_copy;
      ImageView ivCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivCopy == null) {
        break missingId;
      }

      id = R.id.iv_negative_reviews;
      ImageView ivNegativeReviews = ViewBindings.findChildViewById(rootView, id);
      if (ivNegativeReviews == null) {
        break missingId;
      }

      id = R.id.ll_retry;
      LinearLayout llRetry = ViewBindings.findChildViewById(rootView, id);
      if (llRetry == null) {
        break missingId;
      }

      id = R.id.tv_message_content;
      TextView tvMessageContent = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageContent == null) {
        break missingId;
      }

      // The cast happens only after all lookups succeed, so a missing child is reported before a
      // non-ConstraintLayout root would raise ClassCastException.
      return new ItemAiMessageBinding((ConstraintLayout) rootView, deliver, ivCopy,
          ivNegativeReviews, llRetry, tvMessageContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
