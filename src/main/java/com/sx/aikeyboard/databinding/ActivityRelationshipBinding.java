/*
 * Binds the views of the activity_relationship layout to typed fields. inflate creates the layout
 * without attaching it, adds it to the parent itself when asked, and passes it to bind. bind looks
 * up each required child by id and builds the binding, or throws with the name of the first id it
 * cannot find. The root view serves as both rootView and clRoot.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sx.aikeyboard.R;

/**
 * Holds the views of activity_relationship (written in the form the ViewBinding generator gives).
 */
public final class ActivityRelationshipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvComplete;

  private ActivityRelationshipBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clRoot, @NonNull ImageView ivClose, @NonNull RecyclerView recyclerView, @NonNull TextView tvComplete) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.ivClose = ivClose;
    this.recyclerView = recyclerView;
    this.tvComplete = tvComplete;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRelationshipBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRelationshipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added afterwards; attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_relationship, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRelationshipBinding bind(@NonNull View rootView) {
    int id;
    // A labelled block: a missing view breaks out with id set to that view's id, which reaches the
    // throw below.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_complete;
      TextView tvComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvComplete == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout with a different root type fails here
      // with a ClassCastException.
      return new ActivityRelationshipBinding((ConstraintLayout) rootView, (ConstraintLayout) rootView, ivClose, recyclerView, tvComplete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
