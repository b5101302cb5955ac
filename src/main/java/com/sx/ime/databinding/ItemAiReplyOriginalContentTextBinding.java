/*
 * Binds the item_ai_reply_original_content_text layout, a FrameLayout root holding nine required
 * descendant views: four containers and five text views. inflate creates the tree and hands it to
 * bind, which looks up each id in turn and passes every view to the private constructor. No other
 * path creates an instance, so every public field is non-null. A layout lacking any of the nine
 * ids throws a NullPointerException naming the first one missing.
 */
package com.sx.ime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sx.ime.AppResources;

public final class ItemAiReplyOriginalContentTextBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout llBetterTarget;

  @NonNull
  public final LinearLayoutCompat llBetterTitle;

  @NonNull
  public final LinearLayout llTarget;

  @NonNull
  public final LinearLayoutCompat llTitle;

  @NonNull
  public final TextView tvBetterUserName;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUserName;

  private ItemAiReplyOriginalContentTextBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout llBetterTarget, @NonNull LinearLayoutCompat llBetterTitle,
      @NonNull LinearLayout llTarget, @NonNull LinearLayoutCompat llTitle,
      @NonNull TextView tvBetterUserName, @NonNull TextView tvContent, @NonNull TextView tvEdit,
      @NonNull TextView tvTitle, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.llBetterTarget = llBetterTarget;
    this.llBetterTitle = llBetterTitle;
    this.llTarget = llTarget;
    this.llTitle = llTitle;
    this.tvBetterUserName = tvBetterUserName;
    this.tvContent = tvContent;
    this.tvEdit = tvEdit;
    this.tvTitle = tvTitle;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiReplyOriginalContentTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiReplyOriginalContentTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater for layout parameters only. Because addView is called
    // separately, a null parent is allowed only when attachToParent is false.
    View root = inflater.inflate(AppResources.layout.item_ai_reply_original_content_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiReplyOriginalContentTextBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Lookups follow the field order, nine in all, and each failure breaks out at once. With
    // ll_target and tv_edit both missing, the message names ll_target and the later ids are not
    // searched.
    missingId: {
      id = AppResources.Id.ll_better_target;
      LinearLayout llBetterTarget = ViewBindings.findChildViewById(rootView, id);
      if (llBetterTarget == null) {
        break missingId;
      }

      id = AppResources.Id.ll_better_title;
      // The two title containers are LinearLayoutCompat while the two target containers are plain
      // LinearLayout. Each lookup's declared type must match the layout's view class, or the
      // assignment throws a ClassCastException.
      LinearLayoutCompat llBetterTitle = ViewBindings.findChildViewById(rootView, id);
      if (llBetterTitle == null) {
        break missingId;
      }

      id = AppResources.Id.ll_target;
      LinearLayout llTarget = ViewBindings.findChildViewById(rootView, id);
      if (llTarget == null) {
        break missingId;
      }

      id = AppResources.Id.ll_title;
      LinearLayoutCompat llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = AppResources.Id.tv_better_user_name;
      TextView tvBetterUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvBetterUserName == null) {
        break missingId;
      }

      id = AppResources.Id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = AppResources.Id.tv_edit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = AppResources.Id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = AppResources.Id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // Every argument is non-null at this point, so the FrameLayout cast is the only remaining
      // requirement on the root's class.
      return new ItemAiReplyOriginalContentTextBinding((FrameLayout) rootView, llBetterTarget,
          llBetterTitle, llTarget, llTitle, tvBetterUserName, tvContent, tvEdit, tvTitle,
          tvUserName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
