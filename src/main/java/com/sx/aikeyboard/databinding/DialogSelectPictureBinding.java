/*
 * Holds typed references to the views of the dialog_select_picture layout: a back arrow, an album
 * selector row with its name text and down arrow, a second RecyclerView for albums, the main
 * RecyclerView, and empty and loading texts. Every path to an instance goes through bind, because
 * the constructor is private and both inflate methods end in bind. bind checks eight child ids in
 * a fixed order and throws with the name of the first one it cannot find. The rootView and rlRoot
 * fields end up as the same ConstraintLayout object.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sx.aikeyboard.R;

public final class DialogSelectPictureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivArrowDown;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llAlbumSelector;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Same object as rootView, because bind casts the root itself instead of looking up a child.
   */
  @NonNull
  public final ConstraintLayout rlRoot;

  @NonNull
  public final RecyclerView rvAlbumSelector;

  @NonNull
  public final TextView tvAlbumName;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvLoading;

  /**
   * Only bind calls this, after every lookup has succeeded, so no parameter is ever null.
   */
  private DialogSelectPictureBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivArrowDown, @NonNull ImageView ivBack,
      @NonNull LinearLayout llAlbumSelector, @NonNull RecyclerView recyclerView,
      @NonNull ConstraintLayout rlRoot, @NonNull RecyclerView rvAlbumSelector,
      @NonNull TextView tvAlbumName, @NonNull TextView tvEmpty, @NonNull TextView tvLoading) {
    this.rootView = rootView;
    this.ivArrowDown = ivArrowDown;
    this.ivBack = ivBack;
    this.llAlbumSelector = llAlbumSelector;
    this.recyclerView = recyclerView;
    this.rlRoot = rlRoot;
    this.rvAlbumSelector = rvAlbumSelector;
    this.tvAlbumName = tvAlbumName;
    this.tvEmpty = tvEmpty;
    this.tvLoading = tvLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that it can supply layout params; the view is added by hand
    // below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_select_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectPictureBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is not found.
    int id;
    missingId: {
      // The order of these checks decides which id is reported when more than one view is missing.
      id = R.id.iv_arrow_down;
      ImageView ivArrowDown = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowDown == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_album_selector;
      LinearLayout llAlbumSelector = ViewBindings.findChildViewById(rootView, id);
      if (llAlbumSelector == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // No id lookup or null check is done for rlRoot, so it can never be the reported missing id.
      // The cast throws ClassCastException if the root is not a ConstraintLayout, and that happens
      // before rv_album_selector is checked.
      ConstraintLayout rlRoot = (ConstraintLayout) rootView;

      id = R.id.rv_album_selector;
      RecyclerView rvAlbumSelector = ViewBindings.findChildViewById(rootView, id);
      if (rvAlbumSelector == null) {
        break missingId;
      }

      id = R.id.tv_album_name;
      TextView tvAlbumName = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumName == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_loading;
      TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      // rootView and rlRoot are the same object, passed twice.
      return new DialogSelectPictureBinding((ConstraintLayout) rootView, ivArrowDown, ivBack,
          llAlbumSelector, recyclerView, rlRoot, rvAlbumSelector, tvAlbumName, tvEmpty, tvLoading);
    }
    // Example: if iv_back is found but ll_album_selector is not, id still holds
    // R.id.ll_album_selector when the block is left. Its full resource name ends the exception
    // message, and recycler_view and the later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
