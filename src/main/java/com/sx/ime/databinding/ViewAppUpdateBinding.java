/*
 * Keeps typed references to the views of the view_app_update layout, so callers work with fields
 * rather than ID lookups. Each inflate overload inflates the layout, optionally attaches it, and
 * delegates to bind. bind first casts the root to ConstraintLayout, which doubles as clRoot, then
 * looks up six children in order and throws at the first one that is missing. Because the fields
 * are final and set only by the private constructor, every returned holder has all views present.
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

public final class ViewAppUpdateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ImageView icRocket;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvUpdate;

  @NonNull
  public final View viewSplit;

  private ViewAppUpdateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull ImageView icRocket,
      @NonNull ImageView ivBackground, @NonNull ImageView ivClose, @NonNull TextView tvContent,
      @NonNull TextView tvUpdate, @NonNull View viewSplit) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.icRocket = icRocket;
    this.ivBackground = ivBackground;
    this.ivClose = ivClose;
    this.tvContent = tvContent;
    this.tvUpdate = tvUpdate;
    this.viewSplit = viewSplit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAppUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching it, so a true attachToParent needs a non-null parent
    // for the addView call that follows.
    View root = inflater.inflate(AppResources.layout.view_app_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAppUpdateBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be named in the error.
    int id;
    missingId: {
      // A root that is not a ConstraintLayout throws ClassCastException here, before any child
      // lookup runs.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = AppResources.Id.ic_rocket;
      ImageView icRocket = ViewBindings.findChildViewById(rootView, id);
      if (icRocket == null) {
        break missingId;
      }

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

      id = AppResources.Id.tv_update;
      TextView tvUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdate == null) {
        break missingId;
      }

      id = AppResources.Id.view_split;
      // view_split is bound as a plain View, so any view class is accepted for that ID.
      View viewSplit = ViewBindings.findChildViewById(rootView, id);
      if (viewSplit == null) {
        break missingId;
      }

      return new ViewAppUpdateBinding((ConstraintLayout) rootView, clRoot, icRocket, ivBackground,
          ivClose, tvContent, tvUpdate, viewSplit);
    }
    // Reached only by a break; for example, if ic_rocket and iv_background are found but iv_close
    // is not, id is iv_close and its resource name appears in the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
