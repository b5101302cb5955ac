/*
 * Binds the view tree of the AI reply help detail layout to typed fields, so callers reach its
 * back and delete icons, list, pager, loading frame and action texts without repeating lookups.
 * Callers either inflate the layout through one of the inflate overloads or pass an already
 * inflated root to bind. Both routes end in bind, which finds every required child, casts it to
 * its field type and stops at the first child it cannot find. The binding keeps no state beyond
 * these final references.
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
import androidx.viewpager.widget.ViewPager;

import com.sx.aikeyboard.view.text.EnterActionSwitcherView;
import com.sx.ime.AppResources;

public final class ViewAiReplyHelpDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind does not look this view up: it fills the field with the root view itself, so clRoot and
   * getRoot() return the same ConstraintLayout.
   */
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
   * Typed as the keyboard's EnterActionSwitcherView, so the tv_confirm element in the layout must
   * be that class or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final EnterActionSwitcherView tvConfirm;

  @NonNull
  public final TextView tvRefresh;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final View viewTop;

  private ViewAiReplyHelpDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull FrameLayout flLoading, @NonNull ImageView ivBack,
      @NonNull ImageView ivDel, @NonNull RecyclerView recyclerView, @NonNull TextView tvClear,
      @NonNull EnterActionSwitcherView tvConfirm, @NonNull TextView tvRefresh,
      @NonNull TextView tvTitle, @NonNull ViewPager viewPager, @NonNull View viewTop) {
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
    this.viewPager = viewPager;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAiReplyHelpDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the inflater ignores the root element's layout_ attributes until
    // some container adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAiReplyHelpDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can build layout params from
    // it while the add happens below. When attachToParent is true, parent must be non-null because
    // addView is called on it.
    View root = inflater.inflate(AppResources.layout.view_ai_reply_help_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAiReplyHelpDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      // The root is cast first, so a root that is not a ConstraintLayout throws ClassCastException
      // before any child lookup runs.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;
      id = AppResources.Id.fl_loading;
      // findChildViewById searches the descendants of rootView and returns null when the ID is
      // absent. The break then leaves id holding that ID for the error message.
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

      id = AppResources.Id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = AppResources.Id.view_top;
      View viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      // Reached only when all ten lookups return a view.
      return new ViewAiReplyHelpDetailBinding((ConstraintLayout) rootView, clRoot, flLoading,
          ivBack, ivDel, recyclerView, tvClear, tvConfirm, tvRefresh, tvTitle, viewPager, viewTop);
    }
    // Only the first missing ID in lookup order is reported. For example, if iv_back and tv_title
    // are both absent, the message names iv_back because the block stops there. getResourceName
    // gives the full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
