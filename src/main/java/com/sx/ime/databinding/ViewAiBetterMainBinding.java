/*
 * Wraps an inflated layout whose root is a RelativeLayout and holds eighteen of its descendant
 * views as final fields, so callers reach them without repeated lookups. Both inflate overloads
 * inflate the layout resource and pass the resulting root to bind. bind can also be called
 * directly on a view that was inflated elsewhere. It resolves each id in turn and builds the
 * instance through the private constructor. Construction either finds every listed view or fails
 * with an exception naming the first id that could not be found, so no field of a constructed
 * binding is null.
 */
package com.sx.ime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sx.aikeyboard.view.text.EnterActionSwitcherView;
import com.sx.ime.AppResources;

public final class ViewAiBetterMainBinding implements ViewBinding {
  /**
   * Root of the inflated layout; it is kept private and is reached only through getRoot, which
   * narrows the return type to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flLoading;

  @NonNull
  public final RelativeLayout flPasteNormal;

  @NonNull
  public final ImageView ivDel;

  @NonNull
  public final ImageView ivTriangle;

  @NonNull
  public final LinearLayout llInput;

  @NonNull
  public final LinearLayout llNormal;

  @NonNull
  public final LinearLayoutCompat llPaste;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NestedScrollView rlNormal;

  @NonNull
  public final RelativeLayout rlTitleOnly;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final EnterActionSwitcherView tvConfirm;

  @NonNull
  public final TextView tvGenerateReplyNormal;

  @NonNull
  public final TextView tvGuide;

  @NonNull
  public final TextView tvInputContent;

  @NonNull
  public final TextView tvInputContentNormal;

  @NonNull
  public final TextView tvPasteHintNormal;

  @NonNull
  public final ImageView tvPasteHintPlusNormal;

  /**
   * Only bind calls this constructor, after every lookup has succeeded, so each argument is
   * already non-null and is stored without further checks.
   */
  private ViewAiBetterMainBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout flLoading,
      @NonNull RelativeLayout flPasteNormal, @NonNull ImageView ivDel, @NonNull ImageView ivTriangle,
      @NonNull LinearLayout llInput, @NonNull LinearLayout llNormal,
      @NonNull LinearLayoutCompat llPaste, @NonNull RecyclerView recyclerView,
      @NonNull NestedScrollView rlNormal, @NonNull RelativeLayout rlTitleOnly,
      @NonNull TextView tvClear, @NonNull EnterActionSwitcherView tvConfirm,
      @NonNull TextView tvGenerateReplyNormal, @NonNull TextView tvGuide,
      @NonNull TextView tvInputContent, @NonNull TextView tvInputContentNormal,
      @NonNull TextView tvPasteHintNormal, @NonNull ImageView tvPasteHintPlusNormal) {
    this.rootView = rootView;
    this.flLoading = flLoading;
    this.flPasteNormal = flPasteNormal;
    this.ivDel = ivDel;
    this.ivTriangle = ivTriangle;
    this.llInput = llInput;
    this.llNormal = llNormal;
    this.llPaste = llPaste;
    this.recyclerView = recyclerView;
    this.rlNormal = rlNormal;
    this.rlTitleOnly = rlTitleOnly;
    this.tvClear = tvClear;
    this.tvConfirm = tvConfirm;
    this.tvGenerateReplyNormal = tvGenerateReplyNormal;
    this.tvGuide = tvGuide;
    this.tvInputContent = tvInputContent;
    this.tvInputContentNormal = tvInputContentNormal;
    this.tvPasteHintNormal = tvPasteHintNormal;
    this.tvPasteHintPlusNormal = tvPasteHintPlusNormal;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no LayoutParams from a container until the caller
   * adds it somewhere.
   */
  @NonNull
  public static ViewAiBetterMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because the root is added with
   * parent.addView; a null parent with true throws a NullPointerException there.
   */
  @NonNull
  public static ViewAiBetterMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false still lets LayoutInflater use parent to build the
    // root's LayoutParams. It also returns the layout root itself rather than parent, which is the
    // view bind needs.
    View root = inflater.inflate(AppResources.layout.view_ai_better_main, parent, false);
    // The add happens before bind, so if bind then throws for a missing id, the root has already
    // been attached to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each id among rootView's descendants with ViewBindings.findChildViewById, in field
   * order. Assigning the result to a typed local casts it, so a view of another class under a
   * matching id throws ClassCastException rather than being skipped.
   */
  @NonNull
  public static ViewAiBetterMainBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so after a break it names the view that was missing.
    int id;
    // A break out of this labelled block skips the constructor call and falls through to the
    // exception below; the block ends only by returning or by breaking.
    missingId: {
      id = AppResources.Id.fl_loading;
      FrameLayout flLoading = ViewBindings.findChildViewById(rootView, id);
      if (flLoading == null) {
        break missingId;
      }

      id = AppResources.Id.fl_paste_normal;
      RelativeLayout flPasteNormal = ViewBindings.findChildViewById(rootView, id);
      if (flPasteNormal == null) {
        break missingId;
      }

      id = AppResources.Id.iv_del;
      ImageView ivDel = ViewBindings.findChildViewById(rootView, id);
      if (ivDel == null) {
        break missingId;
      }

      id = AppResources.Id.iv_triangle;
      ImageView ivTriangle = ViewBindings.findChildViewById(rootView, id);
      if (ivTriangle == null) {
        break missingId;
      }

      id = AppResources.Id.ll_input;
      LinearLayout llInput = ViewBindings.findChildViewById(rootView, id);
      if (llInput == null) {
        break missingId;
      }

      id = AppResources.Id.ll_normal;
      LinearLayout llNormal = ViewBindings.findChildViewById(rootView, id);
      if (llNormal == null) {
        break missingId;
      }

      id = AppResources.Id.ll_paste;
      LinearLayoutCompat llPaste = ViewBindings.findChildViewById(rootView, id);
      if (llPaste == null) {
        break missingId;
      }

      id = AppResources.Id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = AppResources.Id.rl_normal;
      NestedScrollView rlNormal = ViewBindings.findChildViewById(rootView, id);
      if (rlNormal == null) {
        break missingId;
      }

      id = AppResources.Id.rl_title_only;
      RelativeLayout rlTitleOnly = ViewBindings.findChildViewById(rootView, id);
      if (rlTitleOnly == null) {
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

      id = AppResources.Id.tv_generate_reply_normal;
      TextView tvGenerateReplyNormal = ViewBindings.findChildViewById(rootView, id);
      if (tvGenerateReplyNormal == null) {
        break missingId;
      }

      id = AppResources.Id.tv_guide;
      TextView tvGuide = ViewBindings.findChildViewById(rootView, id);
      if (tvGuide == null) {
        break missingId;
      }

      id = AppResources.Id.tv_input_content;
      TextView tvInputContent = ViewBindings.findChildViewById(rootView, id);
      if (tvInputContent == null) {
        break missingId;
      }

      id = AppResources.Id.tv_input_content_normal;
      TextView tvInputContentNormal = ViewBindings.findChildViewById(rootView, id);
      if (tvInputContentNormal == null) {
        break missingId;
      }

      id = AppResources.Id.tv_paste_hint_normal;
      TextView tvPasteHintNormal = ViewBindings.findChildViewById(rootView, id);
      if (tvPasteHintNormal == null) {
        break missingId;
      }

      id = AppResources.Id.tv_paste_hint_plus_normal;
      ImageView tvPasteHintPlusNormal = ViewBindings.findChildViewById(rootView, id);
      if (tvPasteHintPlusNormal == null) {
        break missingId;
      }

      // The root itself is cast to RelativeLayout, so a root of another type fails here even after
      // every child lookup has succeeded.
      return new ViewAiBetterMainBinding((RelativeLayout) rootView, flLoading, flPasteNormal,
          ivDel, ivTriangle, llInput, llNormal, llPaste, recyclerView, rlNormal, rlTitleOnly,
          tvClear, tvConfirm, tvGenerateReplyNormal, tvGuide, tvInputContent, tvInputContentNormal,
          tvPasteHintNormal, tvPasteHintPlusNormal);
    }
    // getResourceName gives the full package:type/entry form. For example, if fl_loading and
    // fl_paste_normal are found but iv_del is not, id still holds iv_del and the message ends with
    // its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
