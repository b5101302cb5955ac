/*
 * Holds typed references to the dialog_gender_selection views under a LinearLayout root: a confirm
 * Button, male and female ImageViews each paired with a check ImageView, and two TextView labels.
 * bind finds the views once and keeps them in public final fields, so callers read binding fields
 * instead of calling findViewById. Both inflate overloads end in bind. The private constructor is
 * reached only from bind, after every view was found.
 */
package com.sx.aikeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sx.aikeyboard.R;

public final class DialogGenderSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final ImageView ivFemale;

  @NonNull
  public final ImageView ivFemaleCheck;

  @NonNull
  public final ImageView ivMale;

  @NonNull
  public final ImageView ivMaleCheck;

  @NonNull
  public final TextView tvFemale;

  @NonNull
  public final TextView tvMale;

  /**
   * Only bind calls this, so every argument has already been checked as non-null.
   */
  private DialogGenderSelectionBinding(@NonNull LinearLayout rootView, @NonNull Button btnConfirm,
      @NonNull ImageView ivFemale, @NonNull ImageView ivFemaleCheck, @NonNull ImageView ivMale,
      @NonNull ImageView ivMaleCheck, @NonNull TextView tvFemale, @NonNull TextView tvMale) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.ivFemale = ivFemale;
    this.ivFemaleCheck = ivFemaleCheck;
    this.ivMale = ivMale;
    this.ivMaleCheck = ivMaleCheck;
    this.tvFemale = tvFemale;
    this.tvMale = tvMale;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGenderSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not resolved against any container; use the
    // three-argument form when a parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGenderSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_gender_selection, parent, false);
    // Attaching here, rather than through inflate, keeps the returned root as the inflated view
    // itself. parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGenderSelectionBinding bind(@NonNull View rootView) {
    // Each lookup keeps its ID so the first missing view can be reported by name.
    int id;
    // Lookups run in field order, so when several views are absent only the first is reported. For
    // example, if iv_female_check is missing, btn_confirm and iv_female pass, id still holds
    // R.id.iv_female_check at the break, and the exception message names that ID.
    missingId: {
      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.iv_female;
      ImageView ivFemale = ViewBindings.findChildViewById(rootView, id);
      if (ivFemale == null) {
        break missingId;
      }

      id = R.id.iv_female_check;
      ImageView ivFemaleCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivFemaleCheck == null) {
        break missingId;
      }

      id = R.id.iv_male;
      ImageView ivMale = ViewBindings.findChildViewById(rootView, id);
      if (ivMale == null) {
        break missingId;
      }

      id = R.id.iv_male_check;
      ImageView ivMaleCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivMaleCheck == null) {
        break missingId;
      }

      id = R.id.tv_female;
      TextView tvFemale = ViewBindings.findChildViewById(rootView, id);
      if (tvFemale == null) {
        break missingId;
      }

      id = R.id.tv_male;
      TextView tvMale = ViewBindings.findChildViewById(rootView, id);
      if (tvMale == null) {
        break missingId;
      }

      return new DialogGenderSelectionBinding((LinearLayout) rootView, btnConfirm, ivFemale,
          ivFemaleCheck, ivMale, ivMaleCheck, tvFemale, tvMale);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
