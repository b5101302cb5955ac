/*
 * Binds a layout whose root is a lone EmojiTextView, also exposed as gvCandidatesBarItem; both
 * refer to the same object. The inflate overloads create the view and delegate to bind, which only
 * null-checks and casts.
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

public final class SdkItemRecyclerviewCandidatesBarBinding implements ViewBinding {
  @NonNull
  private final EmojiTextView rootView;

  @NonNull
  public final EmojiTextView gvCandidatesBarItem;

  private SdkItemRecyclerviewCandidatesBarBinding(@NonNull EmojiTextView rootView,
      @NonNull EmojiTextView gvCandidatesBarItem) {
    this.rootView = rootView;
    this.gvCandidatesBarItem = gvCandidatesBarItem;
  }

  @Override
  @NonNull
  public EmojiTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SdkItemRecyclerviewCandidatesBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the view detached and without layout params from any container; the caller attaches
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SdkItemRecyclerviewCandidatesBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.sdk_item_recyclerview_candidates_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SdkItemRecyclerviewCandidatesBarBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the inflated root is another view type.
    EmojiTextView gvCandidatesBarItem = (EmojiTextView) rootView;

    return new SdkItemRecyclerviewCandidatesBarBinding((EmojiTextView) rootView,
        gvCandidatesBarItem);
  }
}
