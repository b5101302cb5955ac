/*
 * Gives typed access to the item_tool layout, a CardView with a title, description, usage count
 * and right arrow. inflate creates the tree and passes the root to bind, which first casts the
 * root, then finds four children by id and stores them with the root through the private
 * constructor, or throws a NullPointerException naming the first id it could not find.
 */
package com.sx.aikeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sx.aikeyboard.R;

public final class ItemToolBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView, so anything set on cardTool, such as a click listener, applies to the
   * whole item.
   */
  @NonNull
  public final CardView cardTool;

  @NonNull
  public final ImageView ivArrowRight;

  @NonNull
  public final TextView tvToolDescription;

  @NonNull
  public final TextView tvToolTitle;

  @NonNull
  public final TextView tvToolUsageCount;

  private ItemToolBinding(@NonNull CardView rootView, @NonNull CardView cardTool,
      @NonNull ImageView ivArrowRight, @NonNull TextView tvToolDescription,
      @NonNull TextView tvToolTitle, @NonNull TextView tvToolUsageCount) {
    this.rootView = rootView;
    this.cardTool = cardTool;
    this.ivArrowRight = ivArrowRight;
    this.tvToolDescription = tvToolDescription;
    this.tvToolTitle = tvToolTitle;
    this.tvToolUsageCount = tvToolUsageCount;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemToolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemToolBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemToolBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource id that was not found.
    int id;
    missingId: {
      // The cast comes before any lookup, so a non-CardView root fails with ClassCastException
      // even if every child is missing.
      CardView cardTool = (CardView) rootView;

      id = R.id.iv_arrow_right;
      ImageView ivArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowRight == null) {
        break missingId;
      }

      // Each later lookup runs only if the earlier ones succeeded; with both tv_tool_description
      // and tv_tool_usage_count missing, the message names tv_tool_description.
      id = R.id.tv_tool_description;
      TextView tvToolDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvToolDescription == null) {
        break missingId;
      }

      id = R.id.tv_tool_title;
      TextView tvToolTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolTitle == null) {
        break missingId;
      }

      id = R.id.tv_tool_usage_count;
      TextView tvToolUsageCount = ViewBindings.findChildViewById(rootView, id);
      if (tvToolUsageCount == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as cardTool, so getRoot() and cardTool
      // return the same CardView.
      return new ItemToolBinding((CardView) rootView, cardTool, ivArrowRight,
          tvToolDescription, tvToolTitle, tvToolUsageCount);
    }
    // id here holds the last value assigned before the break, which is the id of the lookup that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
