/*
 * Binds a layout with a RelativeLayout root that contains an EmojiTextView and a TextView, both
 * found by id. inflate creates the tree and hands it to bind, and bind may also wrap a tree
 * inflated elsewhere. A missing view stops binding with a NullPointerException naming its id, so
 * bind never returns a binding with a null field.
 */
package com.sx.ime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.emoji2.widget.EmojiTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sx.ime.AppResources;

public final class SdkItemRecyclerviewSymbolsEmojiBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EmojiTextView gvSymbolsItem;

  @NonNull
  public final TextView tvSdbSymbolsItem;

  private SdkItemRecyclerviewSymbolsEmojiBinding(@NonNull RelativeLayout rootView,
      @NonNull EmojiTextView gvSymbolsItem, @NonNull TextView tvSdbSymbolsItem) {
    this.rootView = rootView;
    this.gvSymbolsItem = gvSymbolsItem;
    this.tvSdbSymbolsItem = tvSdbSymbolsItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SdkItemRecyclerviewSymbolsEmojiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SdkItemRecyclerviewSymbolsEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding separately returns this layout's root instead of the parent.
    View root = inflater.inflate(AppResources.layout.sdk_item_recyclerview_symbols_emoji, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SdkItemRecyclerviewSymbolsEmojiBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run in order: if gv_symbols_item is absent, tv_sdb_symbols_item is never searched
    // and the message names gv_symbols_item.
    missingId: {
      id = AppResources.Id.gv_symbols_item;
      EmojiTextView gvSymbolsItem = ViewBindings.findChildViewById(rootView, id);
      if (gvSymbolsItem == null) {
        break missingId;
      }

      id = AppResources.Id.tv_sdb_symbols_item;
      TextView tvSdbSymbolsItem = ViewBindings.findChildViewById(rootView, id);
      if (tvSdbSymbolsItem == null) {
        break missingId;
      }

      // Reached only when both views were found; the cast requires the root to be a
      // RelativeLayout.
      return new SdkItemRecyclerviewSymbolsEmojiBinding((RelativeLayout) rootView, gvSymbolsItem,
          tvSdbSymbolsItem);
    }
    // id still holds the failed lookup, which is turned into a readable resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
