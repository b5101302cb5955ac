/*
 * Gives typed, non-null access to the root and four child views of the fragment_setup layout. Both
 * inflate overloads end in bind, which looks each child up by resource id in a fixed order. If
 * every lookup succeeds, bind builds the binding through the private constructor; otherwise it
 * throws an exception naming the first id it could not find.
 */
package com.sx.ime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sx.ime.AppResources;

/**
 * This binding corresponds to fragment_setup.xml layout.
 */
public final class FragmentSetupBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot. bind casts the view it is given to
     * ConstraintLayout, so the layout's root must be one or binding fails with a
     * ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button actionButton;
    @NonNull
    public final ImageView doneIcon;
    @NonNull
    public final TextView doneText;
    @NonNull
    public final TextView hintText;

    private FragmentSetupBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull Button actionButton,
            @NonNull ImageView doneIcon,
            @NonNull TextView doneText,
            @NonNull TextView hintText) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.doneIcon = doneIcon;
        this.doneText = doneText;
        this.hintText = hintText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSetupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is handed to the inflater with attachToRoot false, so the root still gets layout
     * parameters generated for that parent but is not yet added. It is then added by hand only
     * when attachToParent is true, and in that case parent must be non-null because addView is
     * called on it.
     */
    @NonNull
    public static FragmentSetupBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(AppResources.layout.fragment_setup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSetupBinding bind(@NonNull View rootView) {
        int id;
        
        // Each step stores its id before searching, so a break out of this labeled block leaves id
        // holding exactly the missing one. For example, if action_button is found but done_icon is
        // not, the exception names done_icon.
        missingId: {
            id = AppResources.Id.action_button;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }
            
            id = AppResources.Id.done_icon;
            ImageView doneIcon = ViewBindings.findChildViewById(rootView, id);
            if (doneIcon == null) {
                break missingId;
            }
            
            id = AppResources.Id.done_text;
            TextView doneText = ViewBindings.findChildViewById(rootView, id);
            if (doneText == null) {
                break missingId;
            }
            
            id = AppResources.Id.hint_text;
            TextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }
            
            return new FragmentSetupBinding((ConstraintLayout) rootView, actionButton, doneIcon, doneText, hintText);
        }
        
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
