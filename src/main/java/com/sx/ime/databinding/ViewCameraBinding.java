/*
 * Keeps typed references to the views of the view_camera layout, so callers use fields instead of
 * ID lookups. The inflate overloads inflate the layout, optionally add it to a parent, and pass
 * the root to bind. bind resolves eleven children in a fixed order and throws at the first one
 * that is missing, naming it in the message. The root must be a ConstraintLayout and is exposed
 * both by getRoot and as clRoot, but its cast happens partway through the lookups rather than
 * first. Because the fields are final and set only in the private constructor, a returned holder
 * always has every view.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sx.ime.AppResources;

public final class ViewCameraBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final ImageView btnFlip;

  @NonNull
  public final ImageView btnTakePhoto;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final FrameLayout flLoading;

  @NonNull
  public final FrameLayout flSurfaceContainer;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final ImageView ivPhotoBackground;

  /**
   * Declared as FrameLayout, so the view with ID ll_camera_action must be a FrameLayout or a
   * subclass of it, while llPhotoAction below must be a LinearLayout.
   */
  @NonNull
  public final FrameLayout llCameraAction;

  @NonNull
  public final LinearLayout llPhotoAction;

  private ViewCameraBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnConfirm, @NonNull ImageView btnFlip, @NonNull ImageView btnTakePhoto,
      @NonNull ConstraintLayout clRoot, @NonNull FrameLayout flLoading,
      @NonNull FrameLayout flSurfaceContainer, @NonNull ImageView ivBack,
      @NonNull ImageView ivPhoto, @NonNull ImageView ivPhotoBackground,
      @NonNull FrameLayout llCameraAction, @NonNull LinearLayout llPhotoAction) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.btnFlip = btnFlip;
    this.btnTakePhoto = btnTakePhoto;
    this.clRoot = clRoot;
    this.flLoading = flLoading;
    this.flSurfaceContainer = flSurfaceContainer;
    this.ivBack = ivBack;
    this.ivPhoto = ivPhoto;
    this.ivPhotoBackground = ivPhotoBackground;
    this.llCameraAction = llCameraAction;
    this.llPhotoAction = llPhotoAction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached; a true attachToParent then calls addView on parent, which
    // must be non-null in that case.
    View root = inflater.inflate(AppResources.layout.view_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCameraBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be named in the error.
    int id;
    missingId: {
      // Lookups run in field order, so the four button lookups happen before the root is cast.
      id = AppResources.Id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = AppResources.Id.btn_confirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = AppResources.Id.btn_flip;
      ImageView btnFlip = ViewBindings.findChildViewById(rootView, id);
      if (btnFlip == null) {
        break missingId;
      }

      id = AppResources.Id.btn_take_photo;
      ImageView btnTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnTakePhoto == null) {
        break missingId;
      }

      // Because the cast sits in the middle of the sequence, a root that is not a ConstraintLayout
      // throws ClassCastException here only when all four buttons were found; if a button is
      // missing, the missing-view error is thrown instead.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = AppResources.Id.fl_loading;
      FrameLayout flLoading = ViewBindings.findChildViewById(rootView, id);
      if (flLoading == null) {
        break missingId;
      }

      id = AppResources.Id.fl_surface_container;
      FrameLayout flSurfaceContainer = ViewBindings.findChildViewById(rootView, id);
      if (flSurfaceContainer == null) {
        break missingId;
      }

      id = AppResources.Id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = AppResources.Id.iv_photo;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = AppResources.Id.iv_photo_background;
      ImageView ivPhotoBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotoBackground == null) {
        break missingId;
      }

      id = AppResources.Id.ll_camera_action;
      FrameLayout llCameraAction = ViewBindings.findChildViewById(rootView, id);
      if (llCameraAction == null) {
        break missingId;
      }

      id = AppResources.Id.ll_photo_action;
      LinearLayout llPhotoAction = ViewBindings.findChildViewById(rootView, id);
      if (llPhotoAction == null) {
        break missingId;
      }

      // rootView appears twice, as the root and as clRoot, so getRoot() and clRoot are the same
      // object.
      return new ViewCameraBinding((ConstraintLayout) rootView, btnCancel, btnConfirm, btnFlip,
          btnTakePhoto, clRoot, flLoading, flSurfaceContainer, ivBack, ivPhoto,
          ivPhotoBackground, llCameraAction, llPhotoAction);
    }
    // Reached only by a break, so id holds the first absent view; for example, if every view
    // through iv_back is found but iv_photo is not, the message names iv_photo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
