/*
 * Binds an item layout with a RelativeLayout root and four views found inside it by id. inflate
 * creates the tree and passes it to bind. bind fills clRoot from the root itself and looks up the
 * other views in a fixed order. If any lookup fails, bind throws a NullPointerException naming the
 * first missing id instead of returning a partial binding.
 */
package com.sx.ime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sx.ime.AppResources;

public final class SdkItemSkbMenuEntranceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView: it is obtained by casting the root, not by an id lookup.
   */
  @NonNull
  public final RelativeLayout clRoot;

  @NonNull
  public final ImageView entranceImage;

  @NonNull
  public final TextView entranceName;

  @NonNull
  public final ImageView entranceOption;

  @NonNull
  public final ImageView ivMark;

  private SdkItemSkbMenuEntranceBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout clRoot, @NonNull ImageView entranceImage,
      @NonNull TextView entranceName, @NonNull ImageView entranceOption,
      @NonNull ImageView ivMark) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.entranceImage = entranceImage;
    this.entranceName = entranceName;
    this.entranceOption = entranceOption;
    this.ivMark = ivMark;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SdkItemSkbMenuEntranceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SdkItemSkbMenuEntranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the root, not the parent, is returned; it is added to the parent only
    // when attachToParent is true.
    View root = inflater.inflate(AppResources.layout.sdk_item_skb_menu_entrance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SdkItemSkbMenuEntranceBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // The cast happens before any lookup, so a root of another type fails with
      // ClassCastException before a missing child can be reported.
      RelativeLayout clRoot = (RelativeLayout) rootView;

      // The lookup order decides which id is reported: with entrance_name and iv_mark both absent,
      // the message names entrance_name.
      id = AppResources.Id.entrance_image;
      ImageView entranceImage = ViewBindings.findChildViewById(rootView, id);
      if (entranceImage == null) {
        break missingId;
      }

      id = AppResources.Id.entrance_name;
      TextView entranceName = ViewBindings.findChildViewById(rootView, id);
      if (entranceName == null) {
        break missingId;
      }

      id = AppResources.Id.entrance_option;
      ImageView entranceOption = ViewBindings.findChildViewById(rootView, id);
      if (entranceOption == null) {
        break missingId;
      }

      id = AppResources.Id.iv_mark;
      ImageView ivMark = ViewBindings.findChildViewById(rootView, id);
      if (ivMark == null) {
        break missingId;
      }

      return new SdkItemSkbMenuEntranceBinding((RelativeLayout) rootView, clRoot, entranceImage,
          entranceName, entranceOption, ivMark);
    }
    // Converts the id left from the failed lookup into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
