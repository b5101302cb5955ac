/*
 * Holds typed references to the picture analyse fail layout: its ConstraintLayout root plus four
 * children looked up by ID. Both inflate methods funnel into bind, which resolves the children in
 * a fixed order and throws with the resource name of the first one missing.
 */
package com.sx.ime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sx.ime.AppResources;

public final class ViewPictureAnalyseFailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvReupload;

  private ViewPictureAnalyseFailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull ImageView ivBackground, @NonNull ImageView ivClose,
      @NonNull TextView tvContent, @NonNull TextView tvReupload) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.ivBackground = ivBackground;
    this.ivClose = ivClose;
    this.tvContent = tvContent;
    this.tvReupload = tvReupload;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPictureAnalyseFailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPictureAnalyseFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater, so parent only lends layout parameters. The
    // view is added by hand, which throws a NullPointerException if parent is null.
    View root = inflater.inflate(AppResources.layout.view_picture_analyse_fail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPictureAnalyseFailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // clRoot is the root itself rather than a lookup result, because
      // ViewBindings.findChildViewById searches only below the root. rootView and clRoot therefore
      // end up as the same object. The cast runs first, so a root that is not a ConstraintLayout
      // throws ClassCastException before any ID is checked.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      // Each step records its ID in id before the lookup, so a null result breaks out with id
      // naming that view. A layout lacking only tv_content fails with a message naming tv_content.
      id = AppResources.Id.iv_background;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = AppResources.Id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = AppResources.Id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = AppResources.Id.tv_reupload;
      TextView tvReupload = ViewBindings.findChildViewById(rootView, id);
      if (tvReupload == null) {
        break missingId;
      }

      return new ViewPictureAnalyseFailBinding((ConstraintLayout) rootView, clRoot, ivBackground,
          ivClose, tvContent, tvReupload);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
