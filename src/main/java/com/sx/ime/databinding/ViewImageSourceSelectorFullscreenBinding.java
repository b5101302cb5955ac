/*
 * Binds the fullscreen image source selector, a FrameLayout root containing album, camera and
 * cancel options inside a selector container. bind looks up each of the five children by id in a
 * fixed order: cancel container, selector container, album, camera, then cancel text. It stops at
 * the first one missing and throws a NullPointerException naming that resource. The root is
 * exposed both through getRoot and as flRoot, so a built binding gives callers every view it
 * lists.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sx.ime.AppResources;

public final class ViewImageSourceSelectorFullscreenBinding implements ViewBinding {
  /**
   * Same instance as flRoot, since bind passes the root view for both.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flRoot;

  @NonNull
  public final LinearLayout llCancel;

  @NonNull
  public final LinearLayout llImageSourceSelector;

  @NonNull
  public final LinearLayout llSelectAlbum;

  @NonNull
  public final LinearLayout llSelectCamera;

  @NonNull
  public final TextView tvCancel;

  private ViewImageSourceSelectorFullscreenBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flRoot, @NonNull LinearLayout llCancel,
      @NonNull LinearLayout llImageSourceSelector, @NonNull LinearLayout llSelectAlbum,
      @NonNull LinearLayout llSelectCamera, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.flRoot = flRoot;
    this.llCancel = llCancel;
    this.llImageSourceSelector = llImageSourceSelector;
    this.llSelectAlbum = llSelectAlbum;
    this.llSelectCamera = llSelectCamera;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewImageSourceSelectorFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the selector is created detached and without container-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewImageSourceSelectorFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachment is done by addView below and not by the inflater, the view passed to bind
    // is always the FrameLayout root and never the parent.
    View root = inflater.inflate(AppResources.layout.view_image_source_selector_fullscreen, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewImageSourceSelectorFullscreenBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    missingId: {
      // The cast throws ClassCastException if the root is not a FrameLayout, before any of the
      // five lookups.
      FrameLayout flRoot = (FrameLayout) rootView;

      // Lookups run in this fixed order, and each one overwrites id before searching, so only the
      // first missing child is reported even when several are absent.
      id = AppResources.id.ll_cancel;
      LinearLayout llCancel = ViewBindings.findChildViewById(rootView, id);
      if (llCancel == null) {
        break missingId;
      }

      id = AppResources.id.ll_image_source_selector;
      LinearLayout llImageSourceSelector = ViewBindings.findChildViewById(rootView, id);
      if (llImageSourceSelector == null) {
        break missingId;
      }

      id = AppResources.id.ll_select_album;
      LinearLayout llSelectAlbum = ViewBindings.findChildViewById(rootView, id);
      if (llSelectAlbum == null) {
        break missingId;
      }

      id = AppResources.id.ll_select_camera;
      LinearLayout llSelectCamera = ViewBindings.findChildViewById(rootView, id);
      if (llSelectCamera == null) {
        break missingId;
      }

      id = AppResources.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      return new ViewImageSourceSelectorFullscreenBinding((FrameLayout) rootView, flRoot, llCancel,
          llImageSourceSelector, llSelectAlbum, llSelectCamera, tvCancel);
    }
    // For example, if both ll_select_album and tv_cancel are missing, the break happens at
    // ll_select_album, so only that resource is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
