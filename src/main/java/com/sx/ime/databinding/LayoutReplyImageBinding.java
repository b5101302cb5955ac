/*
 * Holds direct references to a LinearLayout root and seven views found inside it, so callers skip
 * repeated id lookups. Either inflate overload builds the view tree and hands it to bind. bind can
 * also wrap a tree inflated elsewhere: it resolves each view by id and passes them to the private
 * constructor. Every field is set once there and never reassigned.
 */
package com.sx.ime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sx.ime.AppResources;

public final class LayoutReplyImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flBackground;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final ImageView ivReplyImage;

  @NonNull
  public final LinearLayout llContentBackground;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private LayoutReplyImageBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flBackground, @NonNull ImageView ivQrCode,
      @NonNull ImageView ivReplyImage, @NonNull LinearLayout llContentBackground,
      @NonNull TextView tvContent, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flBackground = flBackground;
    this.ivQrCode = ivQrCode;
    this.ivReplyImage = ivReplyImage;
    this.llContentBackground = llContentBackground;
    this.tvContent = tvContent;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReplyImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReplyImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and calling addView separately makes the inflater return the new root rather
    // than the parent, while a non-null parent still supplies layout params. When attachToParent
    // is true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(AppResources.layout.layout_reply_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReplyImageBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each lookup sets id before searching and breaks out on null, so the exception names the
    // first missing view in this order; with both iv_qr_code and tv_title absent, only iv_qr_code
    // is reported.
    missingId: {
      id = AppResources.Id.fl_background;
      FrameLayout flBackground = ViewBindings.findChildViewById(rootView, id);
      if (flBackground == null) {
        break missingId;
      }

      id = AppResources.Id.iv_qr_code;
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = AppResources.Id.iv_reply_image;
      ImageView ivReplyImage = ViewBindings.findChildViewById(rootView, id);
      if (ivReplyImage == null) {
        break missingId;
      }

      id = AppResources.Id.ll_content_background;
      LinearLayout llContentBackground = ViewBindings.findChildViewById(rootView, id);
      if (llContentBackground == null) {
        break missingId;
      }

      id = AppResources.Id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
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

      // Reached only when all seven lookups succeed; the cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new LayoutReplyImageBinding((LinearLayout) rootView, flBackground, ivQrCode,
          ivReplyImage, llContentBackground, tvContent, tvSubtitle, tvTitle);
    }
    // Turns the last id tried into its full resource name, in the package:type/entry form, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
