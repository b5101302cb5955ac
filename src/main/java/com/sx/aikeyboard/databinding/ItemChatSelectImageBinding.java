/*
 * Binds the chat select-image item, a ConstraintLayout root holding one ImageView. inflate creates
 * the tree without attaching it, optionally adds it to the parent, and calls bind. bind resolves
 * the image view and throws NullPointerException with the resource name if it is missing. The root
 * is exposed both through getRoot and as the public clRoot field.
 */
package com.sx.aikeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sx.aikeyboard.R;

/**
 * ViewBinding for item_chat_select_image.
 */
public final class ItemChatSelectImageBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Same instance as rootView.
     */
    @NonNull
    public final ConstraintLayout clRoot;
    @NonNull
    public final ImageView ivImage;

    private ItemChatSelectImageBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull ConstraintLayout clRoot,
                                       @NonNull ImageView ivImage) {
        this.rootView = rootView;
        this.clRoot = clRoot;
        this.ivImage = ivImage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemChatSelectImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemChatSelectImageBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // Inflating with attach set to false makes the call return the item view itself. The
        // manual addView then attaches it, which requires a non-null parent when attachToParent is
        // true.
        View view = inflater.inflate(R.layout.item_chat_select_image, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemChatSelectImageBinding bind(@NonNull View rootView) {
        // The cast runs before the lookup, so a wrong root type fails with ClassCastException even
        // when iv_image exists.
        ConstraintLayout root = (ConstraintLayout) rootView;
        int id = R.id.iv_image;
        ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
        if (ivImage == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        return new ItemChatSelectImageBinding(root, root, ivImage);
    }
}
