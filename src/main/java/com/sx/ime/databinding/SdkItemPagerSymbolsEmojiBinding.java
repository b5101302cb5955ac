/*
 * Binds a layout made of one RecyclerView root, exposed through both getRoot and emojiGroupRv,
 * which refer to the same object. inflate builds the view and forwards it to bind, which does no
 * id lookups.
 */
package com.sx.ime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.sx.ime.AppResources;

public final class SdkItemPagerSymbolsEmojiBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView emojiGroupRv;

  private SdkItemPagerSymbolsEmojiBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView emojiGroupRv) {
    this.rootView = rootView;
    this.emojiGroupRv = emojiGroupRv;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static SdkItemPagerSymbolsEmojiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SdkItemPagerSymbolsEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent, when given, only supplies layout params here. Attaching happens below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(AppResources.layout.sdk_item_pager_symbols_emoji, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SdkItemPagerSymbolsEmojiBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is done because the root is the list itself; the cast throws
    // ClassCastException for any other view type.
    RecyclerView emojiGroupRv = (RecyclerView) rootView;

    return new SdkItemPagerSymbolsEmojiBinding((RecyclerView) rootView, emojiGroupRv);
  }
}
