/*
 * Wraps the item_album_selector layout: a LinearLayout root with an ImageView iv_selected and two
 * TextViews, tv_album_count and tv_album_name. The inflate overloads inflate the layout,
 * optionally add it to a parent and delegate to bind. bind looks up the three children in a fixed
 * order and builds the binding only when all are present; otherwise it throws and names the first
 * absent id.
 */
package com.sx.ime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sx.ime.AppResources;

public final class ItemAlbumSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Non-null once bound; whether it is shown or hidden is decided by the code that uses the
   * binding.
   */
  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final TextView tvAlbumCount;

  @NonNull
  public final TextView tvAlbumName;

  private ItemAlbumSelectorBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSelected,
      @NonNull TextView tvAlbumCount, @NonNull TextView tvAlbumName) {
    this.rootView = rootView;
    this.ivSelected = ivSelected;
    this.tvAlbumCount = tvAlbumCount;
    this.tvAlbumName = tvAlbumName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlbumSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlbumSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false yields the layout's own root, with params taken from
    // parent.
    View root = inflater.inflate(AppResources.layout.item_album_selector, parent, false);
    if (attachToParent) {
      // Callers that pass true must also pass a parent that is not null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlbumSelectorBinding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      // Order here decides the error: with iv_selected present but tv_album_count missing, the
      // loop breaks with id equal to tv_album_count.
      id = AppResources.Id.iv_selected;
      ImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      id = AppResources.Id.tv_album_count;
      TextView tvAlbumCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumCount == null) {
        break missingId;
      }

      id = AppResources.Id.tv_album_name;
      TextView tvAlbumName = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumName == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only at this point, after all three lookups have
      // succeeded.
      return new ItemAlbumSelectorBinding((LinearLayout) rootView, ivSelected, tvAlbumCount,
          tvAlbumName);
    }
    // Because every lookup assigns id before searching, this names exactly the child that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
