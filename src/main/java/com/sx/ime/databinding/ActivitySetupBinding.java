/*
 * Binds the activity_setup layout: a ConstraintLayout root with next and previous Buttons and a
 * ViewPager2. inflate builds the tree without letting the inflater attach it, adds it to the
 * parent by hand when asked, and passes it to bind. bind resolves all three children by ID and
 * throws if one is missing.
 */
package com.sx.ime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.sx.ime.AppResources;

public final class ActivitySetupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final Button prevButton;

  @NonNull
  public final ViewPager2 viewpager;

  private ActivitySetupBinding(@NonNull ConstraintLayout rootView, @NonNull Button nextButton,
      @NonNull Button prevButton, @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.prevButton = prevButton;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent=true needs a non-null parent for addView. Because the inflater never
    // attaches, the returned view is always the layout root.
    View root = inflater.inflate(AppResources.layout.activity_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetupBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run as next_button, prev_button, then viewpager. If prev_button is absent,
    // next_button has already been found, id holds prev_button for the message, and viewpager is
    // never searched.
    missingId: {
      id = AppResources.Id.next_button;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = AppResources.Id.prev_button;
      Button prevButton = ViewBindings.findChildViewById(rootView, id);
      if (prevButton == null) {
        break missingId;
      }

      id = AppResources.Id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here rather than the
      // missing-view error.
      return new ActivitySetupBinding((ConstraintLayout) rootView, nextButton, prevButton,
          viewpager);
    }
    // Reached only through a break; id is the ID of the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
