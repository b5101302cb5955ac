/*
 * Wraps an inflated activity_setup_keyboard tree and holds its button, video player and two text
 * views as fields. Both inflate overloads end in bind, which finds each required child by id and
 * either builds the holder or throws, so a holder never has a null field.
 */
package com.sx.aikeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.sx.aikeyboard.R;

/**
 * Holds the views of the activity_setup_keyboard layout.
 */
public final class ActivitySetupKeyboardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnChangeKeyboard;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final StandardGSYVideoPlayer playerView;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private ActivitySetupKeyboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnChangeKeyboard, @NonNull ConstraintLayout clRoot,
      @NonNull StandardGSYVideoPlayer playerView, @NonNull TextView tvSubtitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnChangeKeyboard = btnChangeKeyboard;
    this.clRoot = clRoot;
    this.playerView = playerView;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetupKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetupKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater but attachment is always false; when attachToParent is true
    // the view is added by hand, so the parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_setup_keyboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetupKeyboardBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id that was not found; a missing
    // player, for example, leaves R.id.playerView here and the message names that resource.
    int id;
    missingId: {
      id = R.id.btn_change_keyboard;
      TextView btnChangeKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeKeyboard == null) {
        break missingId;
      }

      // clRoot is the root itself rather than a child; the cast fails with ClassCastException if
      // the bound view is not a ConstraintLayout.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.playerView;
      StandardGSYVideoPlayer playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivitySetupKeyboardBinding((ConstraintLayout) rootView, btnChangeKeyboard,
          clRoot, playerView, tvSubtitle, tvTitle);
    }
    // Reached only through a break, since every successful path returns; getResourceName turns the
    // id into the resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
