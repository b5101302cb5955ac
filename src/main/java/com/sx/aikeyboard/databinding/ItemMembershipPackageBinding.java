/*
 * Gives typed access to the views of the item_membership_package layout: inflate builds the view
 * tree and hands its root to bind, which finds thirteen named children under that root and passes
 * them with the root to the private constructor. If any child is absent, bind throws before an
 * object exists, so a caller either gets every field set or no binding at all.
 */
package com.sx.aikeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sx.aikeyboard.R;

public final class ItemMembershipPackageBinding implements ViewBinding {
  /**
   * Top of the inflated tree, exposed through getRoot with the return type narrowed to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPackageMembershipMark;

  @NonNull
  public final ImageView ivRedPacketBackground;

  @NonNull
  public final ConstraintLayout layoutPackageContent;

  @NonNull
  public final ConstraintLayout layoutRedPacketContainer;

  @NonNull
  public final LinearLayout layoutSubsidyLabel;

  @NonNull
  public final TextView tvCurrentPrice;

  @NonNull
  public final TextView tvDiscountText;

  @NonNull
  public final TextView tvOriginalPrice;

  @NonNull
  public final TextView tvPackageName;

  @NonNull
  public final TextView tvPriceSymbol;

  @NonNull
  public final TextView tvRedPacketText;

  @NonNull
  public final TextView tvSubsidyAmount;

  @NonNull
  public final TextView tvSubsidyText;

  /**
   * Private so instances come only from bind, after its lookups have all succeeded.
   */
  private ItemMembershipPackageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivPackageMembershipMark, @NonNull ImageView ivRedPacketBackground,
      @NonNull ConstraintLayout layoutPackageContent,
      @NonNull ConstraintLayout layoutRedPacketContainer, @NonNull LinearLayout layoutSubsidyLabel,
      @NonNull TextView tvCurrentPrice, @NonNull TextView tvDiscountText,
      @NonNull TextView tvOriginalPrice, @NonNull TextView tvPackageName,
      @NonNull TextView tvPriceSymbol, @NonNull TextView tvRedPacketText,
      @NonNull TextView tvSubsidyAmount, @NonNull TextView tvSubsidyText) {
    this.rootView = rootView;
    this.ivPackageMembershipMark = ivPackageMembershipMark;
    this.ivRedPacketBackground = ivRedPacketBackground;
    this.layoutPackageContent = layoutPackageContent;
    this.layoutRedPacketContainer = layoutRedPacketContainer;
    this.layoutSubsidyLabel = layoutSubsidyLabel;
    this.tvCurrentPrice = tvCurrentPrice;
    this.tvDiscountText = tvDiscountText;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvPackageName = tvPackageName;
    this.tvPriceSymbol = tvPriceSymbol;
    this.tvRedPacketText = tvRedPacketText;
    this.tvSubsidyAmount = tvSubsidyAmount;
    this.tvSubsidyText = tvSubsidyText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is attached nowhere and the caller must add it.
   */
  @NonNull
  public static ItemMembershipPackageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMembershipPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lets the inflater build layout params for the root, but attachToRoot stays false
    // and attaching is done below, so bind receives the layout's root rather than the parent.
    View root = inflater.inflate(R.layout.item_membership_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If the root was attached and bind then throws, the root stays added to the parent.
    return bind(root);
  }

  @NonNull
  public static ItemMembershipPackageBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource id that was not found.
    int id;
    // Labeled block: a failed lookup breaks out with id still holding the id it searched for and
    // falls through to the error path, while success returns from inside.
    missingId: {
      // Lookups run in a fixed order and stop at the first miss: with tv_current_price and
      // tv_subsidy_text both absent, the message names only tv_current_price.
      id = R.id.iv_package_membership_mark;
      // findChildViewById searches below the root, not the root itself; a child with this id but
      // another view class throws ClassCastException here rather than the missing-view error.
      ImageView ivPackageMembershipMark = ViewBindings.findChildViewById(rootView, id);
      if (ivPackageMembershipMark == null) {
        break missingId;
      }

      id = R.id.iv_red_packet_background;
      ImageView ivRedPacketBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivRedPacketBackground == null) {
        break missingId;
      }

      id = R.id.layout_package_content;
      ConstraintLayout layoutPackageContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutPackageContent == null) {
        break missingId;
      }

      id = R.id.layout_red_packet_container;
      ConstraintLayout layoutRedPacketContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutRedPacketContainer == null) {
        break missingId;
      }

      id = R.id.layout_subsidy_label;
      LinearLayout layoutSubsidyLabel = ViewBindings.findChildViewById(rootView, id);
      if (layoutSubsidyLabel == null) {
        break missingId;
      }

      id = R.id.tv_current_price;
      TextView tvCurrentPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentPrice == null) {
        break missingId;
      }

      id = R.id.tv_discount_text;
      TextView tvDiscountText = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountText == null) {
        break missingId;
      }

      id = R.id.tv_original_price;
      TextView tvOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPrice == null) {
        break missingId;
      }

      id = R.id.tv_package_name;
      TextView tvPackageName = ViewBindings.findChildViewById(rootView, id);
      if (tvPackageName == null) {
        break missingId;
      }

      id = R.id.tv_price_symbol;
      TextView tvPriceSymbol = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceSymbol == null) {
        break missingId;
      }

      id = R.id.tv_red_packet_text;
      TextView tvRedPacketText = ViewBindings.findChildViewById(rootView, id);
      if (tvRedPacketText == null) {
        break missingId;
      }

      id = R.id.tv_subsidy_amount;
      TextView tvSubsidyAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvSubsidyAmount == null) {
        break missingId;
      }

      id = R.id.tv_subsidy_text;
      TextView tvSubsidyText = ViewBindings.findChildViewById(rootView, id);
      if (tvSubsidyText == null) {
        break missingId;
      }

      // The root is cast, not looked up; a non-ConstraintLayout root fails here with
      // ClassCastException after every child was found.
      return new ItemMembershipPackageBinding((ConstraintLayout) rootView,
          ivPackageMembershipMark, ivRedPacketBackground, layoutPackageContent,
          layoutRedPacketContainer, layoutSubsidyLabel, tvCurrentPrice, tvDiscountText,
          tvOriginalPrice, tvPackageName, tvPriceSymbol, tvRedPacketText, tvSubsidyAmount,
          tvSubsidyText);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message; the
    // label and this local may share a name because Java keeps labels in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
