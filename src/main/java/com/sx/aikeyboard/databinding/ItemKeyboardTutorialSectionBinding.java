/*
 * Binds the keyboard tutorial section, a ConstraintLayout root with a section title and one
 * RecyclerView. inflate creates the layout detached, optionally attaches it, and passes it to
 * bind. bind finds recycler_view, then tv_section_title, and throws NullPointerException naming
 * the first missing id. The root is exposed both by getRoot and as clRoot.
 */
package com.sx.aikeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sx.aikeyboard.R;

/**
 * ViewBinding for item_keyboard_tutorial_section.
 */
public final class ItemKeyboardTutorialSectionBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Same instance as rootView.
     */
    @NonNull
    public final ConstraintLayout clRoot;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView tvSectionTitle;

    private ItemKeyboardTutorialSectionBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clRoot,
            @NonNull RecyclerView recyclerView,
            @NonNull TextView tvSectionTitle) {
        this.rootView = rootView;
        this.clRoot = clRoot;
        this.recyclerView = recyclerView;
        this.tvSectionTitle = tvSectionTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemKeyboardTutorialSectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemKeyboardTutorialSectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach stays false so the call returns the section view itself rather than the parent.
        // The manual addView requires a non-null parent when attachToParent is true.
        View view = inflater.inflate(R.layout.item_keyboard_tutorial_section, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemKeyboardTutorialSectionBinding bind(@NonNull View rootView) {
        // The cast runs before any lookup, so a wrong root type fails with ClassCastException
        // before a missing child can be reported.
        ConstraintLayout root = (ConstraintLayout) rootView;
        int id = R.id.recycler_view;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // Reached only when recycler_view was found. If both views are missing, the message names
        // recycler_view alone.
        id = R.id.tv_section_title;
        TextView tvSectionTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvSectionTitle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return new ItemKeyboardTutorialSectionBinding(root, root, recyclerView, tvSectionTitle);
    }
}
