/*
 * Binds the dialog_select_age layout to typed fields: a LinearLayout root that holds a confirm
 * Button and a ComposeView for the age picker. Both inflate methods build the layout and pass its
 * root to bind, and bind can also wrap a view that is already inflated. bind looks up each child
 * once, in a fixed order, and throws as soon as one is absent.
 */
package com.sx.aikeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sx.aikeyboard.R;

public final class DialogSelectAgeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final ComposeView composeAgePicker;

  private DialogSelectAgeBinding(@NonNull LinearLayout rootView, @NonNull Button btnConfirm,
      @NonNull ComposeView composeAgePicker) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.composeAgePicker = composeAgePicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectAgeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a parent and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectAgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given the parent, but with attach set to false, so the parent can supply
    // layout params without the view being added; it is added on the next line only when asked.
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_select_age, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectAgeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is not found.
    int id;
    missingId: {
      id = R.id.btnConfirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.composeAgePicker;
      ComposeView composeAgePicker = ViewBindings.findChildViewById(rootView, id);
      if (composeAgePicker == null) {
        break missingId;
      }

      // The cast needs the layout's root element to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new DialogSelectAgeBinding((LinearLayout) rootView, btnConfirm, composeAgePicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
