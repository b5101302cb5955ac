/*
 * Binds the edit_phrases_view layout: a RelativeLayout root holding two ImeEditText fields, a
 * FrameLayout, an ImageView, a nested RelativeLayout and five TextViews. inflate builds the tree
 * detached, adds it to the parent only when asked, and passes it to bind. bind resolves all ten
 * children by ID in field order and stops with a NullPointerException naming the first one absent.
 * Instances come only from bind, so every field is non-null once a binding exists.
 */
package com.sx.ime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sx.aikeyboard.view.widget.ImeEditText;
import com.sx.ime.AppResources;

public final class EditPhrasesViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImeEditText etPhrases;

  @NonNull
  public final ImeEditText etPhrasesQuickCode;

  @NonNull
  public final FrameLayout flLoading;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout rlPhrases;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final TextView tvGenerate;

  @NonNull
  public final TextView tvPaste;

  @NonNull
  public final TextView tvTextCount;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only way to create an instance, and it supplies every view already
   * checked for null.
   */
  private EditPhrasesViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImeEditText etPhrases, @NonNull ImeEditText etPhrasesQuickCode,
      @NonNull FrameLayout flLoading, @NonNull ImageView ivBack,
      @NonNull RelativeLayout rlPhrases, @NonNull TextView tvClear, @NonNull TextView tvGenerate,
      @NonNull TextView tvPaste, @NonNull TextView tvTextCount, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etPhrases = etPhrases;
    this.etPhrasesQuickCode = etPhrasesQuickCode;
    this.flLoading = flLoading;
    this.ivBack = ivBack;
    this.rlPhrases = rlPhrases;
    this.tvClear = tvClear;
    this.tvGenerate = tvGenerate;
    this.tvPaste = tvPaste;
    this.tvTextCount = tvTextCount;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditPhrasesViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditPhrasesViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null for addView. The returned root is the
    // layout's RelativeLayout either way.
    View root = inflater.inflate(AppResources.layout.edit_phrases_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditPhrasesViewBinding bind(@NonNull View rootView) {
    int id;
    // The ten lookups run in field order and stop at the first miss. If tvGenerate is absent, the
    // six lookups before it have succeeded, id holds tvGenerate's ID, and tv_paste, tvTextCount
    // and tv_title are never searched.
    missingId: {
      id = AppResources.Id.et_phrases;
      ImeEditText etPhrases = ViewBindings.findChildViewById(rootView, id);
      if (etPhrases == null) {
        break missingId;
      }

      id = AppResources.Id.et_phrases_quick_code;
      ImeEditText etPhrasesQuickCode = ViewBindings.findChildViewById(rootView, id);
      if (etPhrasesQuickCode == null) {
        break missingId;
      }

      id = AppResources.Id.fl_loading;
      FrameLayout flLoading = ViewBindings.findChildViewById(rootView, id);
      if (flLoading == null) {
        break missingId;
      }

      id = AppResources.Id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // rlPhrases is a RelativeLayout found under the root, separate from rootView even though
      // both have the same type.
      id = AppResources.Id.rl_phrases;
      RelativeLayout rlPhrases = ViewBindings.findChildViewById(rootView, id);
      if (rlPhrases == null) {
        break missingId;
      }

      // Resource names here mix camelCase and snake_case, and each must match the layout's ID as
      // written for the lookup to succeed.
      id = AppResources.Id.tvClear;
      TextView tvClear = ViewBindings.findChildViewById(rootView, id);
      if (tvClear == null) {
        break missingId;
      }

      id = AppResources.Id.tvGenerate;
      TextView tvGenerate = ViewBindings.findChildViewById(rootView, id);
      if (tvGenerate == null) {
        break missingId;
      }

      id = AppResources.Id.tv_paste;
      TextView tvPaste = ViewBindings.findChildViewById(rootView, id);
      if (tvPaste == null) {
        break missingId;
      }

      id = AppResources.Id.tvTextCount;
      TextView tvTextCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTextCount == null) {
        break missingId;
      }

      id = AppResources.Id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; another root type throws ClassCastException after all
      // ten lookups have passed.
      return new EditPhrasesViewBinding((RelativeLayout) rootView, etPhrases, etPhrasesQuickCode,
          flLoading, ivBack, rlPhrases, tvClear, tvGenerate, tvPaste, tvTextCount, tvTitle);
    }
    // getResourceName gives the package:id/name form of the first missing ID, for example one
    // ending in id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
