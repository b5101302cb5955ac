/*
 * Holds direct references to the views of the dialog_payment_red_envelope_received layout, so
 * callers can set the countdown, price and title texts and drive the LottieAnimationView without
 * repeated lookups. Both inflate overloads build the view tree and hand it to bind. bind resolves
 * the nine required child ids in turn and either builds the binding or throws, naming the first id
 * it could not find. The constructor is private, so bind is the only way an instance is made, and
 * every field is final once set.
 */
package com.sx.aikeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.sx.aikeyboard.R;

public final class DialogPaymentRedEnvelopeReceivedBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; the nine public fields are the children found by bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat llCountdown;

  @NonNull
  public final LinearLayout llPrice;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final TextView tvCountdownHours;

  @NonNull
  public final TextView tvCountdownMinutes;

  @NonNull
  public final TextView tvCountdownSeconds;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceUnit;

  @NonNull
  public final TextView tvTitle;

  /**
   * Called only from bind after every lookup has returned a view, so none of these arguments is
   * null here.
   */
  private DialogPaymentRedEnvelopeReceivedBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat llCountdown, @NonNull LinearLayout llPrice,
      @NonNull LottieAnimationView lottieView, @NonNull TextView tvCountdownHours,
      @NonNull TextView tvCountdownMinutes, @NonNull TextView tvCountdownSeconds,
      @NonNull TextView tvPrice, @NonNull TextView tvPriceUnit, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llCountdown = llCountdown;
    this.llPrice = llPrice;
    this.lottieView = lottieView;
    this.tvCountdownHours = tvCountdownHours;
    this.tvCountdownMinutes = tvCountdownMinutes;
    this.tvCountdownSeconds = tvCountdownSeconds;
    this.tvPrice = tvPrice;
    this.tvPriceUnit = tvPriceUnit;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPaymentRedEnvelopeReceivedBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root's layout params from the XML are not applied
    // to any container, and the caller must add the returned root somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPaymentRedEnvelopeReceivedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params for that parent type. Attaching is
    // always false in the inflater and is done by hand below, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_payment_red_envelope_received, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPaymentRedEnvelopeReceivedBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its id into id before searching, so when a break leaves this block, id
    // still names the missing view. Example: if ll_countdown and ll_price are found but
    // lottie_view is not, the break leaves id equal to R.id.lottie_view, and the remaining six
    // lookups never run.
    missingId: {
      id = R.id.ll_countdown;
      LinearLayoutCompat llCountdown = ViewBindings.findChildViewById(rootView, id);
      if (llCountdown == null) {
        break missingId;
      }

      id = R.id.ll_price;
      LinearLayout llPrice = ViewBindings.findChildViewById(rootView, id);
      if (llPrice == null) {
        break missingId;
      }

      id = R.id.lottie_view;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.tv_countdown_hours;
      TextView tvCountdownHours = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdownHours == null) {
        break missingId;
      }

      id = R.id.tv_countdown_minutes;
      TextView tvCountdownMinutes = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdownMinutes == null) {
        break missingId;
      }

      id = R.id.tv_countdown_seconds;
      TextView tvCountdownSeconds = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdownSeconds == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_price_unit;
      TextView tvPriceUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceUnit == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the view passed in is not a
      // ConstraintLayout.
      return new DialogPaymentRedEnvelopeReceivedBinding((ConstraintLayout) rootView, llCountdown,
          llPrice, lottieView, tvCountdownHours, tvCountdownMinutes, tvCountdownSeconds, tvPrice,
          tvPriceUnit, tvTitle);
    }
    // Reached only through a break; getResourceName turns the numeric id into a name of the form
    // package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
