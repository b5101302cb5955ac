/*
 * Binds the item_ai_reply_analyse_type layout. inflate builds its view tree, and bind looks up
 * four required descendants of the RelativeLayout root and keeps them as public final fields.
 * Because construction goes only through bind, a binding never holds a null view; a layout lacking
 * one of the ids throws instead.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sx.ime.AppResources;

public final class ItemAiReplyAnalyseTypeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayoutCompat clRoot;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final TextView tvSeriNum;

  @NonNull
  public final TextView tvTag;

  private ItemAiReplyAnalyseTypeBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayoutCompat clRoot, @NonNull ImageView ivArrow, @NonNull TextView tvSeriNum,
      @NonNull TextView tvTag) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.ivArrow = ivArrow;
    this.tvSeriNum = tvSeriNum;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiReplyAnalyseTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiReplyAnalyseTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters even when not attaching. Attaching happens in the next
    // step, so a null parent with attachToParent true would fail there.
    View root = inflater.inflate(AppResources.layout.item_ai_reply_analyse_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiReplyAnalyseTypeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Ids are checked in the order cl_root, iv_arrow, tvSeriNum, tv_tag, and the first failure
    // leaves the block. If iv_arrow and tv_tag were both absent, only iv_arrow would be named.
    missingId: {
      id = AppResources.Id.cl_root;
      LinearLayoutCompat clRoot = ViewBindings.findChildViewById(rootView, id);
      if (clRoot == null) {
        break missingId;
      }

      id = AppResources.Id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = AppResources.Id.tvSeriNum;
      TextView tvSeriNum = ViewBindings.findChildViewById(rootView, id);
      if (tvSeriNum == null) {
        break missingId;
      }

      id = AppResources.Id.tv_tag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root. clRoot is a separate LinearLayoutCompat found
      // among the root's descendants, not the root itself.
      return new ItemAiReplyAnalyseTypeBinding((RelativeLayout) rootView, clRoot, ivArrow,
          tvSeriNum, tvTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
