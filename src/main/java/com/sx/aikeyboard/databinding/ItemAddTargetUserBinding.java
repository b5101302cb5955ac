/*
 * Wraps one inflated add-target-user item so callers reach its child views through typed fields
 * instead of repeated id lookups. Both inflate overloads create the view tree and hand it to bind.
 * bind is the one place that resolves the children, and it fails fast with a NullPointerException
 * naming the first missing id. The root must be a ConstraintLayout and is stored twice: as
 * rootView for getRoot and as the public clRoot.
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

/**
 * ViewBinding for item_add_target_user.xml.
 */
public final class ItemAddTargetUserBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Same object as rootView, because bind passes the cast root for both constructor arguments.
     */
    @NonNull
    public final ConstraintLayout clRoot;

    @NonNull
    public final ImageView ivAddIcon;

    @NonNull
    public final TextView tvAddText;

    private ItemAddTargetUserBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clRoot,
            @NonNull ImageView ivAddIcon,
            @NonNull TextView tvAddText) {
        this.rootView = rootView;
        this.clRoot = clRoot;
        this.ivAddIcon = ivAddIcon;
        this.tvAddText = tvAddText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAddTargetUserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAddTargetUserBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is always told not to attach, so it returns the item view itself rather
        // than the parent, and bind works on the item. Attaching is then done by hand, so parent
        // must be non-null whenever attachToParent is true, or addView throws.
        View view = inflater.inflate(R.layout.item_add_target_user, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemAddTargetUserBinding bind(@NonNull View rootView) {
        // Throws ClassCastException if the layout's top view is not a ConstraintLayout, before any
        // child lookup runs.
        ConstraintLayout root = (ConstraintLayout) rootView;
        int id = R.id.iv_add_icon;
        ImageView ivAddIcon = ViewBindings.findChildViewById(rootView, id);
        if (ivAddIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_add_text;
        TextView tvAddText = ViewBindings.findChildViewById(rootView, id);
        if (tvAddText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return new ItemAddTargetUserBinding(root, root, ivAddIcon, tvAddText);
    }
}
