/*
 * Binds the reply-analysis guide layout, a RelativeLayout root with five required children, to
 * typed fields. The inflate methods create the tree and pass it to bind, which checks each child
 * in order and either returns a complete binding or throws, naming the first missing id.
 */
package com.sx.ime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sx.ime.AppResources;

public final class ViewAiReplyAnalyseGuideBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the root view itself, cast in bind, so it is the same object as getRoot().
   */
  @NonNull
  public final RelativeLayout clRoot;

  @NonNull
  public final ImageView ivConversation;

  /**
   * This is declared as ConstraintLayout, so the view under ll_content must be of that class or
   * bind fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout llContent;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private ViewAiReplyAnalyseGuideBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout clRoot, @NonNull ImageView ivConversation,
      @NonNull ConstraintLayout llContent, @NonNull TextView tvClose, @NonNull TextView tvSubtitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.ivConversation = ivConversation;
    this.llContent = llContent;
    this.tvClose = tvClose;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAiReplyAnalyseGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // This is equivalent to passing a null parent and false, so the new tree is neither attached
    // nor sized by any container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAiReplyAnalyseGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView below, so the parent passed here only supplies layout params;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(AppResources.layout.view_ai_reply_analyse_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAiReplyAnalyseGuideBinding bind(@NonNull View rootView) {
    // When a view is missing, id still holds the id that was looked up last.
    int id;
    missingId: {
      // The cast comes before any id is assigned; a root of another type throws ClassCastException
      // here, and the break paths below run only after id is set.
      RelativeLayout clRoot = (RelativeLayout) rootView;

      id = AppResources.Id.iv_conversation;
      ImageView ivConversation = ViewBindings.findChildViewById(rootView, id);
      if (ivConversation == null) {
        break missingId;
      }

      id = AppResources.Id.ll_content;
      ConstraintLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = AppResources.Id.tv_close;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = AppResources.Id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = AppResources.Id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This is reached only when all five lookups found their views.
      return new ViewAiReplyAnalyseGuideBinding((RelativeLayout) rootView, clRoot, ivConversation,
          llContent, tvClose, tvSubtitle, tvTitle);
    }
    // Only the last looked-up id is reported; if both tv_close and tv_title were missing, the
    // message names tv_close, because the lookups stop at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
