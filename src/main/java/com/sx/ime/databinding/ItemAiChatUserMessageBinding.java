/*
 * Gives typed, non-null access to the views of the item_ai_chat_user_message layout, whose root
 * must be a LinearLayout. Both inflate overloads end in bind, which looks up six children by
 * resource id in a fixed order. It builds the binding only if all six are found; otherwise it
 * throws an exception naming the first missing id.
 */
package com.sx.ime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sx.ime.AppResources;

/**
 * User message item layout for AI chat.
 * 
 * This binding corresponds to item_ai_chat_user_message.xml layout.
 */
public final class ItemAiChatUserMessageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout flImageContainer;
    /**
     * Typed as ConstraintLayout, so the view with the fl_upload_progress id must be one or a
     * subclass. Otherwise the implicit cast in bind throws a ClassCastException.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout flUploadProgress;
    @NonNull
    public final ImageView ivUserImage;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvProgressText;

    /**
     * The constructor is private, so instances come only from bind, which has already checked
     * every child for null.
     */
    private ItemAiChatUserMessageBinding(
            @NonNull LinearLayout rootView,
            @NonNull FrameLayout flImageContainer,
            @NonNull androidx.constraintlayout.widget.ConstraintLayout flUploadProgress,
            @NonNull ImageView ivUserImage,
            @NonNull ProgressBar progressBar,
            @NonNull TextView tvContent,
            @NonNull TextView tvProgressText) {
        this.rootView = rootView;
        this.flImageContainer = flImageContainer;
        this.flUploadProgress = flUploadProgress;
        this.ivUserImage = ivUserImage;
        this.progressBar = progressBar;
        this.tvContent = tvContent;
        this.tvProgressText = tvProgressText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAiChatUserMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot is false, so the inflater only uses parent to generate layout parameters. The
     * root is then added manually when attachToParent is true, which requires parent to be
     * non-null.
     */
    @NonNull
    public static ItemAiChatUserMessageBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(AppResources.layout.item_ai_chat_user_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAiChatUserMessageBinding bind(@NonNull View rootView) {
        int id;
        
        // A null lookup breaks to the throw below while id still holds that lookup's id. For
        // example, if fl_image_container is found but fl_upload_progress is not, the message names
        // fl_upload_progress.
        missingId: {
            id = AppResources.Id.fl_image_container;
            FrameLayout flImageContainer = ViewBindings.findChildViewById(rootView, id);
            if (flImageContainer == null) {
                break missingId;
            }
            
            id = AppResources.Id.fl_upload_progress;
            androidx.constraintlayout.widget.ConstraintLayout flUploadProgress = ViewBindings.findChildViewById(rootView, id);
            if (flUploadProgress == null) {
                break missingId;
            }
            
            id = AppResources.Id.iv_user_image;
            ImageView ivUserImage = ViewBindings.findChildViewById(rootView, id);
            if (ivUserImage == null) {
                break missingId;
            }
            
            id = AppResources.Id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            
            id = AppResources.Id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }
            
            id = AppResources.Id.tv_progress_text;
            TextView tvProgressText = ViewBindings.findChildViewById(rootView, id);
            if (tvProgressText == null) {
                break missingId;
            }
            
            // The root is cast here only after all six lookups have succeeded, so a root that is
            // not a LinearLayout fails with a ClassCastException at this point.
            return new ItemAiChatUserMessageBinding((LinearLayout) rootView, flImageContainer,
                    flUploadProgress, ivUserImage, progressBar, tvContent, tvProgressText);
        }

        // getResourceName expands the int id into its full package:type/entry form for the
        // message.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
