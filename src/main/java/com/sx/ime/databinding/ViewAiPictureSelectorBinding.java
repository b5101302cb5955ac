/*
 * Binds the inflated picture-selector layout to typed fields, so callers reach its image, list and
 * text views without searching the tree again. A caller either inflates the layout through one of
 * the two inflate methods, both of which end in bind, or hands an already inflated tree straight
 * to bind. bind resolves each child id in a fixed order and builds the object only when every one
 * is found. Otherwise it throws, naming the first id in that order that it could not resolve.
 */
package com.sx.ime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sx.ime.AppResources;

/**
 * Every reference is final, so an instance stays tied to the one view tree it was bound from; a
 * different tree needs a new bind call.
 */
public final class ViewAiPictureSelectorBinding implements ViewBinding {
  /**
   * This is the same object as rlRoot, and getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivArrowDown;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llAlbumSelector;

  @NonNull
  public final LinearLayout llPartialAccessHint;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * bind does not look this up by id: it casts the root view itself, so this field and getRoot()
   * refer to one view.
   */
  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final RecyclerView rvAlbumSelector;

  @NonNull
  public final TextView tvAlbumName;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvLoading;

  @NonNull
  public final TextView tvSelectMore;

  private ViewAiPictureSelectorBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivArrowDown, @NonNull ImageView ivBack,
      @NonNull LinearLayout llAlbumSelector, @NonNull LinearLayout llPartialAccessHint,
      @NonNull RecyclerView recyclerView, @NonNull RelativeLayout rlRoot,
      @NonNull RecyclerView rvAlbumSelector, @NonNull TextView tvAlbumName,
      @NonNull TextView tvEmpty, @NonNull TextView tvLoading, @NonNull TextView tvSelectMore) {
    this.rootView = rootView;
    this.ivArrowDown = ivArrowDown;
    this.ivBack = ivBack;
    this.llAlbumSelector = llAlbumSelector;
    this.llPartialAccessHint = llPartialAccessHint;
    this.recyclerView = recyclerView;
    this.rlRoot = rlRoot;
    this.rvAlbumSelector = rvAlbumSelector;
    this.tvAlbumName = tvAlbumName;
    this.tvEmpty = tvEmpty;
    this.tvLoading = tvLoading;
    this.tvSelectMore = tvSelectMore;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAiPictureSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the layout_ attributes on the layout's root are not resolved against
    // any container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAiPictureSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so the inflater can build layout params from
    // it while the explicit addView below does the attaching; a caller asking to attach must pass
    // a non-null parent.
    View root = inflater.inflate(AppResources.layout.view_ai_picture_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAiPictureSelectorBinding bind(@NonNull View rootView) {
    // When a view is missing, id still holds the id that was looked up last.
    int id;
    missingId: {
      // The lookups run in this fixed order, so when several views are absent the exception names
      // the earliest one, starting with iv_arrow_down.
      id = AppResources.Id.iv_arrow_down;
      ImageView ivArrowDown = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowDown == null) {
        break missingId;
      }

      id = AppResources.Id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = AppResources.Id.ll_album_selector;
      LinearLayout llAlbumSelector = ViewBindings.findChildViewById(rootView, id);
      if (llAlbumSelector == null) {
        break missingId;
      }

      id = AppResources.Id.ll_partial_access_hint;
      LinearLayout llPartialAccessHint = ViewBindings.findChildViewById(rootView, id);
      if (llPartialAccessHint == null) {
        break missingId;
      }

      id = AppResources.Id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Casting the root instead of looking it up means a root of another type fails here with
      // ClassCastException, not with the missing-view exception.
      RelativeLayout rlRoot = (RelativeLayout) rootView;

      id = AppResources.Id.rv_album_selector;
      RecyclerView rvAlbumSelector = ViewBindings.findChildViewById(rootView, id);
      if (rvAlbumSelector == null) {
        break missingId;
      }

      id = AppResources.Id.tv_album_name;
      TextView tvAlbumName = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumName == null) {
        break missingId;
      }

      id = AppResources.Id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = AppResources.Id.tv_loading;
      TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      id = AppResources.Id.tv_select_more;
      TextView tvSelectMore = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectMore == null) {
        break missingId;
      }

      // This is reached only when all ten child lookups returned non-null; the root goes in twice,
      // as rootView and as rlRoot.
      return new ViewAiPictureSelectorBinding((RelativeLayout) rootView, ivArrowDown, ivBack,
          llAlbumSelector, llPartialAccessHint, recyclerView, rlRoot, rvAlbumSelector, tvAlbumName,
          tvEmpty, tvLoading, tvSelectMore);
    }
    // The numeric id is turned into its full package:type/entry resource name, such as
    // ...:id/tv_empty, so the message names the view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
