/*
 * Binds the dialog_share_red_envelope layout, a ConstraintLayout root with sixteen required
 * children, to typed fields. The children are background, close, gift and hand images, two nested
 * ConstraintLayouts that each hold a price image, a title and a price text, a discount sign, and
 * product type, product price and share texts. Instances come only from bind, which inflate calls
 * after building the layout. bind looks up the sixteen ids in a fixed order and throws on the
 * first one that is missing, so a partly bound object is never returned.
 */
package com.sx.aikeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sx.aikeyboard.R;

public final class DialogShareRedEnvelopeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivGift;

  @NonNull
  public final ImageView ivHand;

  @NonNull
  public final ImageView ivPriceDiscount;

  @NonNull
  public final ImageView ivPriceOriginal;

  /**
   * This nested container and the next are ConstraintLayouts found below the root, not the root
   * itself; the price image and text fields are separate references, not reached through these
   * containers.
   */
  @NonNull
  public final ConstraintLayout layoutDiscountPriceContainer;

  @NonNull
  public final ConstraintLayout layoutOriginalPriceContainer;

  @NonNull
  public final TextView tvDiscountPriceTitle;

  @NonNull
  public final TextView tvDiscountSign;

  @NonNull
  public final TextView tvOriginalPriceTitle;

  @NonNull
  public final TextView tvPriceDiscount;

  @NonNull
  public final TextView tvPriceOriginal;

  @NonNull
  public final TextView tvProductPrice;

  @NonNull
  public final TextView tvProductType;

  @NonNull
  public final TextView tvShare;

  /**
   * The parameters include six ImageViews, two ConstraintLayouts and eight TextViews, matched by
   * position. A call that swaps two of the same type still compiles but binds the wrong views.
   */
  private DialogShareRedEnvelopeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBackground, @NonNull ImageView ivClose, @NonNull ImageView ivGift,
      @NonNull ImageView ivHand, @NonNull ImageView ivPriceDiscount,
      @NonNull ImageView ivPriceOriginal, @NonNull ConstraintLayout layoutDiscountPriceContainer,
      @NonNull ConstraintLayout layoutOriginalPriceContainer,
      @NonNull TextView tvDiscountPriceTitle, @NonNull TextView tvDiscountSign,
      @NonNull TextView tvOriginalPriceTitle, @NonNull TextView tvPriceDiscount,
      @NonNull TextView tvPriceOriginal, @NonNull TextView tvProductPrice,
      @NonNull TextView tvProductType, @NonNull TextView tvShare) {
    this.rootView = rootView;
    this.ivBackground = ivBackground;
    this.ivClose = ivClose;
    this.ivGift = ivGift;
    this.ivHand = ivHand;
    this.ivPriceDiscount = ivPriceDiscount;
    this.ivPriceOriginal = ivPriceOriginal;
    this.layoutDiscountPriceContainer = layoutDiscountPriceContainer;
    this.layoutOriginalPriceContainer = layoutOriginalPriceContainer;
    this.tvDiscountPriceTitle = tvDiscountPriceTitle;
    this.tvDiscountSign = tvDiscountSign;
    this.tvOriginalPriceTitle = tvOriginalPriceTitle;
    this.tvPriceDiscount = tvPriceDiscount;
    this.tvPriceOriginal = tvPriceOriginal;
    this.tvProductPrice = tvProductPrice;
    this.tvProductType = tvProductType;
    this.tvShare = tvShare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareRedEnvelopeBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without parent layout params; use the three-argument form
    // when the dialog's container should size it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareRedEnvelopeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against parent without being attached, which gives it layout params
    // from that parent; it is added on the next line only when attachToParent is true, and a null
    // parent then throws.
    View root = inflater.inflate(R.layout.dialog_share_red_envelope, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareRedEnvelopeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is not found.
    int id;
    missingId: {
      // Lookups go in field order, so the first absent id in this sequence is the one named in the
      // exception, even if later ones are also missing.
      id = R.id.iv_background;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_gift;
      ImageView ivGift = ViewBindings.findChildViewById(rootView, id);
      if (ivGift == null) {
        break missingId;
      }

      id = R.id.iv_hand;
      ImageView ivHand = ViewBindings.findChildViewById(rootView, id);
      if (ivHand == null) {
        break missingId;
      }

      id = R.id.iv_price_discount;
      ImageView ivPriceDiscount = ViewBindings.findChildViewById(rootView, id);
      if (ivPriceDiscount == null) {
        break missingId;
      }

      id = R.id.iv_price_original;
      ImageView ivPriceOriginal = ViewBindings.findChildViewById(rootView, id);
      if (ivPriceOriginal == null) {
        break missingId;
      }

      // findChildViewById searches below rootView, so this container only needs to be somewhere
      // inside the layout, not a direct child.
      id = R.id.layout_discount_price_container;
      ConstraintLayout layoutDiscountPriceContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutDiscountPriceContainer == null) {
        break missingId;
      }

      id = R.id.layout_original_price_container;
      ConstraintLayout layoutOriginalPriceContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutOriginalPriceContainer == null) {
        break missingId;
      }

      id = R.id.tv_discount_price_title;
      TextView tvDiscountPriceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountPriceTitle == null) {
        break missingId;
      }

      id = R.id.tv_discount_sign;
      TextView tvDiscountSign = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountSign == null) {
        break missingId;
      }

      id = R.id.tv_original_price_title;
      TextView tvOriginalPriceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPriceTitle == null) {
        break missingId;
      }

      id = R.id.tv_price_discount;
      TextView tvPriceDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceDiscount == null) {
        break missingId;
      }

      id = R.id.tv_price_original;
      TextView tvPriceOriginal = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceOriginal == null) {
        break missingId;
      }

      id = R.id.tv_product_price;
      TextView tvProductPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvProductPrice == null) {
        break missingId;
      }

      id = R.id.tv_product_type;
      TextView tvProductType = ViewBindings.findChildViewById(rootView, id);
      if (tvProductType == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      // The argument order has to match the constructor's parameter order exactly. Same-typed
      // neighbours such as tvPriceDiscount and tvPriceOriginal would swap silently if reordered.
      return new DialogShareRedEnvelopeBinding((ConstraintLayout) rootView, ivBackground, ivClose,
          ivGift, ivHand, ivPriceDiscount, ivPriceOriginal, layoutDiscountPriceContainer,
          layoutOriginalPriceContainer, tvDiscountPriceTitle, tvDiscountSign, tvOriginalPriceTitle,
          tvPriceDiscount, tvPriceOriginal, tvProductPrice, tvProductType, tvShare);
    }
    // Example: if every view up to tv_price_original is found but tv_product_price is absent, id
    // holds R.id.tv_product_price. getResourceName turns it into the full package:type/entry name
    // shown in the message, and tv_product_type and tv_share are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
