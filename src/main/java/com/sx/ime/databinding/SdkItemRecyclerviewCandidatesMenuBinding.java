/*
 * Binds a layout made of a single ImageView root, also reachable as candidatesMenuItem; the two
 * fields point at the same view. inflate creates the view and passes it to bind, which checks for
 * null and casts with no id lookups.
 */
package com.sx.ime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sx.ime.AppResources;

public final class SdkItemRecyclerviewCandidatesMenuBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView candidatesMenuItem;

  private SdkItemRecyclerviewCandidatesMenuBinding(@NonNull ImageView rootView,
      @NonNull ImageView candidatesMenuItem) {
    this.rootView = rootView;
    this.candidatesMenuItem = candidatesMenuItem;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static SdkItemRecyclerviewCandidatesMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SdkItemRecyclerviewCandidatesMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the new ImageView rather than the parent;
    // attaching happens afterwards only when requested.
    View root = inflater.inflate(AppResources.layout.sdk_item_recyclerview_candidates_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SdkItemRecyclerviewCandidatesMenuBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not an ImageView.
    ImageView candidatesMenuItem = (ImageView) rootView;

    return new SdkItemRecyclerviewCandidatesMenuBinding((ImageView) rootView, candidatesMenuItem);
  }
}
