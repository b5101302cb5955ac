/*
 * Keeps typed references to the views of the view_ai_screenshot_analyse_detail layout, so callers
 * use fields instead of ID lookups. The inflate overloads inflate the layout, optionally attach
 * it, and then pass the root to bind. bind checks nine children in a fixed order and throws at the
 * first absent one; otherwise it builds the holder through the private constructor. The root must
 * be a ConstraintLayout and is exposed both through getRoot and as clRoot. The confirm view is a
 * custom EnterActionSwitcherView rather than a TextView, which ties the holder to that class in
 * the layout.
 */
package com.sx.ime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sx.aikeyboard.view.text.EnterActionSwitcherView;
import com.sx.ime.AppResources;

public final class ViewAiScreenshotAnalyseDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final FrameLayout flLoading;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDel;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvClear;

  /**
   * Typed as EnterActionSwitcherView, so the view that carries tv_confirm in this layout must be
   * that class or a subclass of it.
   */
  @NonNull
  public final EnterActionSwitcherView tvConfirm;

  @NonNull
  public final TextView tvRefresh;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewTop;

  private ViewAiScreenshotAnalyseDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull FrameLayout flLoading, @NonNull ImageView ivBack,
      @NonNull ImageView ivDel, @NonNull RecyclerView recyclerView, @NonNull TextView tvClear,
      @NonNull EnterActionSwitcherView tvConfirm, @NonNull TextView tvRefresh,
      @NonNull TextView tvTitle, @NonNull View viewTop) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.flLoading = flLoading;
    this.ivBack = ivBack;
    this.ivDel = ivDel;
    this.recyclerView = recyclerView;
    this.tvClear = tvClear;
    this.tvConfirm = tvConfirm;
    this.tvRefresh = tvRefresh;
    this.tvTitle = tvTitle;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAiScreenshotAnalyseDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAiScreenshotAnalyseDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching it; a true attachToParent then calls addView, which
    // needs a non-null parent or fails with a NullPointerException.
    View root = inflater.inflate(AppResources.layout.view_ai_screenshot_analyse_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAiScreenshotAnalyseDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be named in the error.
    int id;
    missingId: {
      // This cast runs first, so a root that is not a ConstraintLayout throws ClassCastException
      // before any child is checked.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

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

      id = AppResources.Id.iv_del;
      ImageView ivDel = ViewBindings.findChildViewById(rootView, id);
      if (ivDel == null) {
        break missingId;
      }

      id = AppResources.Id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = AppResources.Id.tv_clear;
      TextView tvClear = ViewBindings.findChildViewById(rootView, id);
      if (tvClear == null) {
        break missingId;
      }

      id = AppResources.Id.tv_confirm;
      // findChildViewById is generic, so its result is cast on assignment; a view of another class
      // under tv_confirm raises ClassCastException rather than the missing-view error below.
      EnterActionSwitcherView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = AppResources.Id.tv_refresh;
      TextView tvRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvRefresh == null) {
        break missingId;
      }

      id = AppResources.Id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = AppResources.Id.view_top;
      View viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      // rootView is passed both as the private root and as clRoot, so getRoot() and clRoot return
      // the same object.
      return new ViewAiScreenshotAnalyseDetailBinding((ConstraintLayout) rootView, clRoot, flLoading,
          ivBack, ivDel, recyclerView, tvClear, tvConfirm, tvRefresh, tvTitle, viewTop);
    }
    // Only a break reaches here, and id is the last ID tried; for example, if iv_del is absent
    // after fl_loading and iv_back were found, the message names iv_del.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
