/*
 * Gives typed access to the item_tool_banner layout, a CardView holding a Banner and a
 * ProgressBar; inflate builds the tree and bind collects the two children plus the root, failing
 * with a NullPointerException that names the first missing id.
 */
package com.sx.aikeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sx.aikeyboard.R;
import com.youth.banner.Banner;

public final class ItemToolBannerBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Banner banner;

  /**
   * Same CardView as rootView under its own name; bind fills it by casting the root rather than
   * searching for it.
   */
  @NonNull
  public final CardView bannerCard;

  @NonNull
  public final ProgressBar progress;

  private ItemToolBannerBinding(@NonNull CardView rootView, @NonNull Banner banner,
      @NonNull CardView bannerCard, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.banner = banner;
    this.bannerCard = bannerCard;
    this.progress = progress;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemToolBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemToolBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_tool_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemToolBannerBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource id that was not found.
    int id;
    missingId: {
      // Searched first, so a missing banner is reported even when progress is missing too.
      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      // The cast sits between the two lookups, so a non-CardView root is caught only after banner
      // is found and before progress is checked.
      CardView bannerCard = (CardView) rootView;

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      return new ItemToolBannerBinding((CardView) rootView, banner, bannerCard, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
