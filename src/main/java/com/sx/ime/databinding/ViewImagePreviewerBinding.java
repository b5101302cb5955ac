/*
 * Binds the image previewer, whose root is a DragDismissFrameLayout wrapping a single PhotoView.
 * inflate creates the view tree and bind checks for the one required child, so the returned
 * binding always holds both the root and the PhotoView. A missing PhotoView stops binding with a
 * NullPointerException that names its resource id.
 */
package com.sx.ime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sx.aikeyboard.ai.components.media.DragDismissFrameLayout;
import com.sx.ime.AppResources;

import io.getstream.photoview.PhotoView;

public final class ViewImagePreviewerBinding implements ViewBinding {
  /**
   * Same instance as flRoot, since bind passes the root view for both.
   */
  @NonNull
  private final DragDismissFrameLayout rootView;

  @NonNull
  public final DragDismissFrameLayout flRoot;

  @NonNull
  public final PhotoView phptoView;

  private ViewImagePreviewerBinding(@NonNull DragDismissFrameLayout rootView,
      @NonNull DragDismissFrameLayout flRoot, @NonNull PhotoView phptoView) {
    this.rootView = rootView;
    this.flRoot = flRoot;
    this.phptoView = phptoView;
  }

  @Override
  @NonNull
  public DragDismissFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewImagePreviewerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, leaving layout params unresolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewImagePreviewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the inflater's attach flag is forced false; any attachment is done explicitly below so
    // bind still receives the root.
    View root = inflater.inflate(AppResources.layout.view_image_previewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewImagePreviewerBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    missingId: {
      // The root must itself be a DragDismissFrameLayout, otherwise this cast throws
      // ClassCastException before the lookup.
      DragDismissFrameLayout flRoot = (DragDismissFrameLayout) rootView;

      id = AppResources.id.phptoView;
      PhotoView phptoView = ViewBindings.findChildViewById(rootView, id);
      if (phptoView == null) {
        break missingId;
      }

      return new ViewImagePreviewerBinding((DragDismissFrameLayout) rootView, flRoot, phptoView);
    }
    // With a single lookup, this path can only report the phptoView id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
