/*
 * Binds a layout whose root is itself the single EmojiTextView, so text1 and the root are the same
 * object. inflate creates the view and passes it to bind, which checks for null and casts without
 * any id lookup.
 */
package com.sx.ime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.emoji2.widget.EmojiTextView;
import androidx.viewbinding.ViewBinding;

import com.sx.ime.AppResources;

public final class SdkItemListAlphaSymbolNoramlBinding implements ViewBinding {
  @NonNull
  private final EmojiTextView rootView;

  @NonNull
  public final EmojiTextView text1;

  private SdkItemListAlphaSymbolNoramlBinding(@NonNull EmojiTextView rootView,
      @NonNull EmojiTextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public EmojiTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SdkItemListAlphaSymbolNoramlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SdkItemListAlphaSymbolNoramlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.sdk_item_list_alpha_symbol_noraml, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SdkItemListAlphaSymbolNoramlBinding bind(@NonNull View rootView) {
    // The explicit check is needed because the annotation alone does not stop a null argument at
    // run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout root is not an EmojiTextView.
    EmojiTextView text1 = (EmojiTextView) rootView;

    return new SdkItemListAlphaSymbolNoramlBinding((EmojiTextView) rootView, text1);
  }
}
