/*
 * Binds the item layout of the VIP recharge dialog: a RelativeLayout holding a tag area, a red
 * tag, a mark image, a background, a price row with current, original and unit texts, and a name.
 * inflate builds the tree from the layout and hands it to bind. bind looks up eleven child views
 * in a fixed order and builds the binding only if every lookup succeeds. The root also fills the
 * clRoot field, so it is exposed twice under different names.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sx.android.framework.base.widget.GradientTextView;
import com.sx.ime.AppResources;

public final class ItemVipRechargeDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the same object as the private root, cast from it in bind, not a separate child view.
   */
  @NonNull
  public final RelativeLayout clRoot;

  @NonNull
  public final FrameLayout flRedTag;

  /**
   * This field is declared as ConstraintLayout, so the view with the fl_tag id must be one. The
   * generic lookup casts to the declared type, and a mismatch throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout flTag;

  @NonNull
  public final ImageView ivVipRechargeMark;

  @NonNull
  public final ConstraintLayout layoutBg;

  @NonNull
  public final LinearLayout llPrice;

  @NonNull
  public final GradientTextView tvCurrentPrice;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOriginalPrice;

  @NonNull
  public final GradientTextView tvPriceUnit;

  @NonNull
  public final TextView tvRedTag;

  @NonNull
  public final TextView tvTag;

  private ItemVipRechargeDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout clRoot, @NonNull FrameLayout flRedTag, @NonNull ConstraintLayout flTag,
      @NonNull ImageView ivVipRechargeMark, @NonNull ConstraintLayout layoutBg,
      @NonNull LinearLayout llPrice, @NonNull GradientTextView tvCurrentPrice,
      @NonNull TextView tvName, @NonNull TextView tvOriginalPrice,
      @NonNull GradientTextView tvPriceUnit, @NonNull TextView tvRedTag, @NonNull TextView tvTag) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.flRedTag = flRedTag;
    this.flTag = flTag;
    this.ivVipRechargeMark = ivVipRechargeMark;
    this.layoutBg = layoutBg;
    this.llPrice = llPrice;
    this.tvCurrentPrice = tvCurrentPrice;
    this.tvName = tvName;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvPriceUnit = tvPriceUnit;
    this.tvRedTag = tvRedTag;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipRechargeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipRechargeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned root as the item itself, because inflate returns the
    // parent when it attaches. The parent only contributes layout params until the optional
    // addView below.
    View root = inflater.inflate(AppResources.layout.item_vip_recharge_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipRechargeDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported.
    int id;
    missingId: {
      // This cast comes before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException even if all children exist. That path never reads id, which is still
      // unassigned at this point.
      RelativeLayout clRoot = (RelativeLayout) rootView;

      id = AppResources.Id.fl_red_tag;
      FrameLayout flRedTag = ViewBindings.findChildViewById(rootView, id);
      if (flRedTag == null) {
        break missingId;
      }

      id = AppResources.Id.fl_tag;
      ConstraintLayout flTag = ViewBindings.findChildViewById(rootView, id);
      if (flTag == null) {
        break missingId;
      }

      id = AppResources.Id.iv_vip_recharge_mark;
      ImageView ivVipRechargeMark = ViewBindings.findChildViewById(rootView, id);
      if (ivVipRechargeMark == null) {
        break missingId;
      }

      id = AppResources.Id.layout_bg;
      ConstraintLayout layoutBg = ViewBindings.findChildViewById(rootView, id);
      if (layoutBg == null) {
        break missingId;
      }

      id = AppResources.Id.ll_price;
      LinearLayout llPrice = ViewBindings.findChildViewById(rootView, id);
      if (llPrice == null) {
        break missingId;
      }

      id = AppResources.Id.tv_current_price;
      // Both tv_current_price and tv_price_unit are resolved as GradientTextView. If either id
      // lands on a plain TextView, the assignment throws ClassCastException instead of the
      // missing-view error.
      GradientTextView tvCurrentPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentPrice == null) {
        break missingId;
      }

      id = AppResources.Id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = AppResources.Id.tv_original_price;
      TextView tvOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPrice == null) {
        break missingId;
      }

      id = AppResources.Id.tv_price_unit;
      GradientTextView tvPriceUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceUnit == null) {
        break missingId;
      }

      id = AppResources.Id.tv_red_tag;
      TextView tvRedTag = ViewBindings.findChildViewById(rootView, id);
      if (tvRedTag == null) {
        break missingId;
      }

      id = AppResources.Id.tv_tag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      return new ItemVipRechargeDialogBinding((RelativeLayout) rootView, clRoot, flRedTag, flTag,
          ivVipRechargeMark, layoutBg, llPrice, tvCurrentPrice, tvName, tvOriginalPrice, tvPriceUnit,
          tvRedTag, tvTag);
    }
    // For example, if the layout lacks tv_name, the six lookups before it succeed and id keeps
    // tv_name's value when the block breaks. The message then ends with tv_name's full resource
    // name, and tv_original_price and the views after it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
