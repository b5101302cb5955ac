/*
 * Binds the main screen's layout. Either inflate overload creates the view tree and passes it to
 * bind, which looks up ten child views by ID, including a BottomNavigationBarSpaceView, and
 * returns a binding only when all are found. The result keeps the root and those children in final
 * fields, so it refers to one view tree for its whole life.
 */
package com.sx.aikeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sx.aikeyboard.R;
import com.sx.android.framework.base.widget.BottomNavigationBarSpaceView;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout btnMine;

  @NonNull
  public final LinearLayout btnTools;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView ivKeyboard;

  @NonNull
  public final ImageView ivMine;

  @NonNull
  public final ImageView ivTools;

  @NonNull
  public final BottomNavigationBarSpaceView safeArea;

  @NonNull
  public final TextView tvMine;

  @NonNull
  public final TextView tvTools;

  @NonNull
  public final TextView tvUnread;

  /**
   * Private, so the only way to get an instance is through bind, which supplies non-null views
   * found under the same root.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout btnMine,
      @NonNull LinearLayout btnTools, @NonNull FrameLayout container,
      @NonNull ImageView ivKeyboard, @NonNull ImageView ivMine, @NonNull ImageView ivTools,
      @NonNull BottomNavigationBarSpaceView safeArea, @NonNull TextView tvMine,
      @NonNull TextView tvTools, @NonNull TextView tvUnread) {
    this.rootView = rootView;
    this.btnMine = btnMine;
    this.btnTools = btnTools;
    this.container = container;
    this.ivKeyboard = ivKeyboard;
    this.ivMine = ivMine;
    this.ivTools = ivTools;
    this.safeArea = safeArea;
    this.tvMine = tvMine;
    this.tvTools = tvTools;
    this.tvUnread = tvUnread;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller decides where getRoot() ends
    // up.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the layout root rather than parent.
    // Parent still supplies the layout params, and when attachToParent is true it must be non-null
    // for the addView call.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Each step writes its ID into id before the lookup, so leaving the block by break means id
    // names the first view not found. For instance, a layout without iv_mine gets through btn_mine
    // to iv_keyboard, then breaks on the fifth lookup with id equal to R.id.iv_mine.
    missingId: {
      id = R.id.btn_mine;
      ConstraintLayout btnMine = ViewBindings.findChildViewById(rootView, id);
      if (btnMine == null) {
        break missingId;
      }

      id = R.id.btn_tools;
      LinearLayout btnTools = ViewBindings.findChildViewById(rootView, id);
      if (btnTools == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.iv_keyboard;
      ImageView ivKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (ivKeyboard == null) {
        break missingId;
      }

      id = R.id.iv_mine;
      ImageView ivMine = ViewBindings.findChildViewById(rootView, id);
      if (ivMine == null) {
        break missingId;
      }

      id = R.id.iv_tools;
      ImageView ivTools = ViewBindings.findChildViewById(rootView, id);
      if (ivTools == null) {
        break missingId;
      }

      id = R.id.safe_area;
      BottomNavigationBarSpaceView safeArea = ViewBindings.findChildViewById(rootView, id);
      if (safeArea == null) {
        break missingId;
      }

      id = R.id.tv_mine;
      TextView tvMine = ViewBindings.findChildViewById(rootView, id);
      if (tvMine == null) {
        break missingId;
      }

      id = R.id.tv_tools;
      TextView tvTools = ViewBindings.findChildViewById(rootView, id);
      if (tvTools == null) {
        break missingId;
      }

      id = R.id.tv_unread;
      TextView tvUnread = ViewBindings.findChildViewById(rootView, id);
      if (tvUnread == null) {
        break missingId;
      }

      // Reached only once all ten lookups succeed. The root cast assumes the layout's top element
      // is a ConstraintLayout and fails with a ClassCastException otherwise.
      return new ActivityMainBinding((ConstraintLayout) rootView, btnMine, btnTools, container,
          ivKeyboard, ivMine, ivTools, safeArea, tvMine, tvTools, tvUnread);
    }
    // getResourceName turns the numeric ID into its full package:id/entry name for the message, so
    // in the example above the text ends in id/iv_mine.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
