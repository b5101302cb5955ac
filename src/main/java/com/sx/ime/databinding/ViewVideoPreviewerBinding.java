/*
 * Holds typed references to the video previewer layout. Its root is a VideoDragDismissFrameLayout,
 * exposed both through getRoot() and as flRoot, and its single required child is the
 * EmptyControlVideo player. inflate hands the root to bind, which casts it and then looks up the
 * player by ID.
 */
package com.sx.ime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sx.aikeyboard.ai.components.media.EmptyControlVideo;
import com.sx.aikeyboard.ai.components.media.VideoDragDismissFrameLayout;
import com.sx.ime.AppResources;

public final class ViewVideoPreviewerBinding implements ViewBinding {
  @NonNull
  private final VideoDragDismissFrameLayout rootView;

  @NonNull
  public final VideoDragDismissFrameLayout flRoot;

  @NonNull
  public final EmptyControlVideo videoPlayer;

  private ViewVideoPreviewerBinding(@NonNull VideoDragDismissFrameLayout rootView,
      @NonNull VideoDragDismissFrameLayout flRoot, @NonNull EmptyControlVideo videoPlayer) {
    this.rootView = rootView;
    this.flRoot = flRoot;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public VideoDragDismissFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVideoPreviewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVideoPreviewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here. The view is attached by hand when requested,
    // which needs a non-null parent.
    View root = inflater.inflate(AppResources.layout.view_video_previewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVideoPreviewerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before the lookup, so a root of another type throws ClassCastException
      // instead of the missing-view error. flRoot and rootView are the same object.
      VideoDragDismissFrameLayout flRoot = (VideoDragDismissFrameLayout) rootView;

      id = AppResources.Id.video_player;
      EmptyControlVideo videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      return new ViewVideoPreviewerBinding((VideoDragDismissFrameLayout) rootView, flRoot,
          videoPlayer);
    }
    // With only one lookup, id can only be video_player here, so the message always names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
