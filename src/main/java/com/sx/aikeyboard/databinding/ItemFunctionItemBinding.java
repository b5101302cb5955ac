/*
 * Binds the function item layout, whose ConstraintLayout root holds a single title TextView.
 * inflate produces the view detached and optionally adds it to a parent. bind finds the title and
 * wraps it with the root, throwing NullPointerException with the resource name when the title view
 * is absent.
 */
package com.sx.aikeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sx.aikeyboard.R;

public final class ItemFunctionItemBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvFunctionTitle;

    private ItemFunctionItemBinding(@NonNull ConstraintLayout rootView,
                                   @NonNull TextView tvFunctionTitle) {
        this.rootView = rootView;
        this.tvFunctionTitle = tvFunctionTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFunctionItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFunctionItemBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // Attach is left false so the returned view is the item, not the parent. Attaching by hand
        // requires a non-null parent.
        View view = inflater.inflate(R.layout.item_function_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemFunctionItemBinding bind(@NonNull View rootView) {
        int id = R.id.tv_function_title;
        TextView tvFunctionTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvFunctionTitle == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        // The root cast comes last, so a missing title is reported before a non-ConstraintLayout
        // root would throw ClassCastException.
        return new ItemFunctionItemBinding((ConstraintLayout) rootView, tvFunctionTitle);
    }
}
