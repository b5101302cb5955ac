/*
 * Binds crop_image_activity, whose root view is itself the CropImageView, so the binding's root
 * and its cropImageView field are the same object.
 */
package com.sx.ime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sx.aikeyboard.libs.cropper.CropImageView;
import com.sx.ime.AppResources;

public final class CropImageActivityBinding implements ViewBinding {
  @NonNull
  private final CropImageView rootView;

  @NonNull
  public final CropImageView cropImageView;

  private CropImageActivityBinding(@NonNull CropImageView rootView,
      @NonNull CropImageView cropImageView) {
    this.rootView = rootView;
    this.cropImageView = cropImageView;
  }

  @Override
  @NonNull
  public CropImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static CropImageActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CropImageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; when attachToParent is true, the root is added by hand, and parent must
    // then be non-null.
    View root = inflater.inflate(AppResources.layout.crop_image_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CropImageActivityBinding bind(@NonNull View rootView) {
    // No child lookup is done, so the only checks are this null test and the cast below. A root of
    // any other type throws ClassCastException, not the missing-view error.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    CropImageView cropImageView = (CropImageView) rootView;

    return new CropImageActivityBinding((CropImageView) rootView, cropImageView);
  }
}
