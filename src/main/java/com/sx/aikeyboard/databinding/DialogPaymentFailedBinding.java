/*
 * Binds the dialog_payment_failed layout: a FrameLayout root holding a background ImageView, a
 * close ImageButton, retry and feedback Buttons, and title and message TextViews. Either inflate
 * overload produces a view tree that bind searches by ID. bind returns a binding only when all six
 * views exist, and otherwise throws naming the first absent one. The fields are final and set
 * once, so a binding stays tied to one view tree.
 */
package com.sx.aikeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sx.aikeyboard.R;

public final class DialogPaymentFailedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final Button btnFeedback;

  @NonNull
  public final Button btnRetry;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  /**
   * The arguments come straight from bind's lookups, in the same order as the fields.
   */
  private DialogPaymentFailedBinding(@NonNull FrameLayout rootView, @NonNull ImageView bgImage,
      @NonNull ImageButton btnClose, @NonNull Button btnFeedback, @NonNull Button btnRetry,
      @NonNull TextView tvMessage, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bgImage = bgImage;
    this.btnClose = btnClose;
    this.btnFeedback = btnFeedback;
    this.btnRetry = btnRetry;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPaymentFailedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPaymentFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater size the root for that container, while false defers
    // attaching until the check below.
    View root = inflater.inflate(R.layout.dialog_payment_failed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPaymentFailedBinding bind(@NonNull View rootView) {
    // Each lookup keeps its ID so the first missing view can be reported by name.
    int id;
    // Lookup order is bg_image, btn_close, btn_feedback, btn_retry, tv_message, tv_title. If
    // bg_image is present but btn_close is not, the second break fires and the error names
    // btn_close.
    missingId: {
      id = R.id.bg_image;
      ImageView bgImage = ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_feedback;
      Button btnFeedback = ViewBindings.findChildViewById(rootView, id);
      if (btnFeedback == null) {
        break missingId;
      }

      id = R.id.btn_retry;
      Button btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogPaymentFailedBinding((FrameLayout) rootView, bgImage, btnClose, btnFeedback,
          btnRetry, tvMessage, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is the failure type here; its text is the fixed prefix joined to the
    // resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
