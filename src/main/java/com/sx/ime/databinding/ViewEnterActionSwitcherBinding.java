/*
 * Binds the enter action switcher, a RelativeLayout holding an image and a text for the enter key.
 * Both inflate overloads end in bind, which finds the two children by id and throws, naming the
 * first one it cannot find. Unlike the layouts that expose their root as a field, this root is
 * reached only through getRoot.
 */
package com.sx.ime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sx.ime.AppResources;

public final class ViewEnterActionSwitcherBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivEnter;

  @NonNull
  public final TextView tvEnter;

  private ViewEnterActionSwitcherBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivEnter, @NonNull TextView tvEnter) {
    this.rootView = rootView;
    this.ivEnter = ivEnter;
    this.tvEnter = tvEnter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEnterActionSwitcherBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the view is returned unattached and without container-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEnterActionSwitcherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is handled by addView below rather than by the inflater, so bind always gets the
    // layout root.
    View root = inflater.inflate(AppResources.layout.view_enter_action_switcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEnterActionSwitcherBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    missingId: {
      // Child lookups run before the root is cast, so a missing child is reported even when the
      // root is not a RelativeLayout.
      id = AppResources.id.iv_enter;
      ImageView ivEnter = ViewBindings.findChildViewById(rootView, id);
      if (ivEnter == null) {
        break missingId;
      }

      id = AppResources.id.tv_enter;
      TextView tvEnter = ViewBindings.findChildViewById(rootView, id);
      if (tvEnter == null) {
        break missingId;
      }

      // The cast happens only here, once both children are found; a root of another type then
      // throws ClassCastException.
      return new ViewEnterActionSwitcherBinding((RelativeLayout) rootView, ivEnter, tvEnter);
    }
    // If iv_enter is missing, tv_enter is never looked up, and the message names iv_enter.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
