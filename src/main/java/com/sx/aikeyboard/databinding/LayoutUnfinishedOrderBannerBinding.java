/*
 * Binds layout_unfinished_order_banner, a ConstraintLayout root containing a pay button typed as
 * TextView, a close ImageView, an inner ConstraintLayout and two TextViews. bind checks the five
 * children in field order and builds the instance only if all of them exist, and both inflate
 * overloads end in bind. The binding only holds references: no text, countdown or click behaviour
 * is set here.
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

public final class LayoutUnfinishedOrderBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * If the view with this ID is not a TextView, the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView btnPayNow;

  @NonNull
  public final ImageView ivClose;

  /**
   * A nested ConstraintLayout found below the root, distinct from rootView.
   */
  @NonNull
  public final ConstraintLayout middleConstraintLayout;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final TextView tvTitle;

  private LayoutUnfinishedOrderBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnPayNow, @NonNull ImageView ivClose,
      @NonNull ConstraintLayout middleConstraintLayout, @NonNull TextView tvCountdown,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnPayNow = btnPayNow;
    this.ivClose = ivClose;
    this.middleConstraintLayout = middleConstraintLayout;
    this.tvCountdown = tvCountdown;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUnfinishedOrderBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUnfinishedOrderBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attach stays false so bind receives the banner's
    // own root.
    View root = inflater.inflate(R.layout.layout_unfinished_order_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUnfinishedOrderBannerBinding bind(@NonNull View rootView) {
    // Required child views are looked up in turn; the first missing one is reported by its ID.
    int id;
    // Example: with btn_pay_now and iv_close present but middle_constraint_layout missing, the
    // third check breaks out, and tv_countdown and tv_title are never looked up.
    missingId: {
      id = R.id.btn_pay_now;
      TextView btnPayNow = ViewBindings.findChildViewById(rootView, id);
      if (btnPayNow == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.middle_constraint_layout;
      ConstraintLayout middleConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (middleConstraintLayout == null) {
        break missingId;
      }

      id = R.id.tv_countdown;
      TextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Six references reach the constructor: the cast root plus the five found children.
      return new LayoutUnfinishedOrderBannerBinding((ConstraintLayout) rootView, btnPayNow, ivClose,
          middleConstraintLayout, tvCountdown, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
