/*
 * Gives typed, non-null access to the views of the item_ai_chat_image_generation layout, whose
 * root must be a LinearLayout. Both inflate overloads end in bind, which looks up nineteen
 * children by resource id in a fixed order and reuses the root itself as llRoot. The first failed
 * lookup stops construction with an exception naming that id. A finished binding only holds
 * references into the inflated hierarchy, so callers read and change the widgets directly through
 * its public fields.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sx.ime.AppResources;

/**
 * Item layout for image generation in AI chat.
 * 
 * This binding corresponds to item_ai_chat_image_generation.xml layout.
 */
public final class ItemAiChatImageGenerationBinding implements ViewBinding {
    /**
     * This field and llRoot point to the same LinearLayout object, because bind passes the cast
     * root for both constructor arguments. getRoot() and llRoot are therefore interchangeable.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayoutCompat btnSave;
    @NonNull
    public final LinearLayoutCompat btnShare;
    /**
     * bind assigns this from the generic result of findChildViewById. The view with the card_view
     * id must therefore be this class or a subclass; otherwise the implicit cast at the assignment
     * throws a ClassCastException instead of reaching the missing-view path. The same holds for
     * every looked-up field.
     */
    @NonNull
    public final com.sx.android.framework.base.widget.CornerCardView cardView;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clGeneratedImageContainer;
    @NonNull
    public final LinearLayoutCompat flFailed;
    @NonNull
    public final LinearLayout flGenerating;
    @NonNull
    public final FrameLayout flSuccess;
    @NonNull
    public final ImageView ivFailed;
    @NonNull
    public final ImageView ivGeneratedBlur;
    @NonNull
    public final ImageView ivGeneratedImage;
    @NonNull
    public final LinearLayout llButtons;
    @NonNull
    public final TextView llRetryGenerate;
    @NonNull
    public final LinearLayout llRoot;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView tvFailed;
    @NonNull
    public final TextView tvGenerating;
    @NonNull
    public final TextView tvGeneratingProcess;
    @NonNull
    public final TextView tvSuccessText;
    @NonNull
    public final TextView tvWelcome;
    @NonNull
    public final View viewImagePreviewArea;

    /**
     * The constructor is private, so instances come only from bind, which has already rejected
     * every null before calling it. It only stores the references it is given and does no further
     * checking.
     */
    private ItemAiChatImageGenerationBinding(
            @NonNull LinearLayout rootView,
            @NonNull LinearLayoutCompat btnSave,
            @NonNull LinearLayoutCompat btnShare,
            @NonNull com.sx.android.framework.base.widget.CornerCardView cardView,
            @NonNull androidx.constraintlayout.widget.ConstraintLayout clGeneratedImageContainer,
            @NonNull LinearLayoutCompat flFailed,
            @NonNull LinearLayout flGenerating,
            @NonNull FrameLayout flSuccess,
            @NonNull ImageView ivFailed,
            @NonNull ImageView ivGeneratedBlur,
            @NonNull ImageView ivGeneratedImage,
            @NonNull LinearLayout llButtons,
            @NonNull TextView llRetryGenerate,
            @NonNull LinearLayout llRoot,
            @NonNull ProgressBar progressBar,
            @NonNull TextView tvFailed,
            @NonNull TextView tvGenerating,
            @NonNull TextView tvGeneratingProcess,
            @NonNull TextView tvSuccessText,
            @NonNull TextView tvWelcome,
            @NonNull View viewImagePreviewArea) {
        this.rootView = rootView;
        this.btnSave = btnSave;
        this.btnShare = btnShare;
        this.cardView = cardView;
        this.clGeneratedImageContainer = clGeneratedImageContainer;
        this.flFailed = flFailed;
        this.flGenerating = flGenerating;
        this.flSuccess = flSuccess;
        this.ivFailed = ivFailed;
        this.ivGeneratedBlur = ivGeneratedBlur;
        this.ivGeneratedImage = ivGeneratedImage;
        this.llButtons = llButtons;
        this.llRetryGenerate = llRetryGenerate;
        this.llRoot = llRoot;
        this.progressBar = progressBar;
        this.tvFailed = tvFailed;
        this.tvGenerating = tvGenerating;
        this.tvGeneratingProcess = tvGeneratingProcess;
        this.tvSuccessText = tvSuccessText;
        this.tvWelcome = tvWelcome;
        this.viewImagePreviewArea = viewImagePreviewArea;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and false. The root's layout parameters are therefore not generated
     * from any container, and the caller must add getRoot() to a parent itself.
     */
    @NonNull
    public static ItemAiChatImageGenerationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot is always false here, so the inflater only uses parent to build layout
     * parameters. Attaching is done separately through addView when attachToParent is true, which
     * requires a non-null parent. bind runs after attaching, so a missing view throws even though
     * the root has already been added.
     */
    @NonNull
    public static ItemAiChatImageGenerationBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(AppResources.layout.item_ai_chat_image_generation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAiChatImageGenerationBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that the throw after it can still read the last id
        // assigned inside.
        int id;
        
        // Acts as an early exit: any null lookup breaks straight to the throw, skipping the
        // constructor call. Lookups after the failing one never run.
        missingId: {
            id = AppResources.Id.btn_save;
            LinearLayoutCompat btnSave = ViewBindings.findChildViewById(rootView, id);
            if (btnSave == null) {
                break missingId;
            }
            
            id = AppResources.Id.btn_share;
            LinearLayoutCompat btnShare = ViewBindings.findChildViewById(rootView, id);
            if (btnShare == null) {
                break missingId;
            }
            
            id = AppResources.Id.card_view;
            com.sx.android.framework.base.widget.CornerCardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }
            
            id = AppResources.Id.cl_generated_image_container;
            androidx.constraintlayout.widget.ConstraintLayout clGeneratedImageContainer = ViewBindings.findChildViewById(rootView, id);
            if (clGeneratedImageContainer == null) {
                break missingId;
            }
            
            id = AppResources.Id.fl_failed;
            LinearLayoutCompat flFailed = ViewBindings.findChildViewById(rootView, id);
            if (flFailed == null) {
                break missingId;
            }
            
            id = AppResources.Id.fl_generating;
            LinearLayout flGenerating = ViewBindings.findChildViewById(rootView, id);
            if (flGenerating == null) {
                break missingId;
            }
            
            id = AppResources.Id.fl_success;
            FrameLayout flSuccess = ViewBindings.findChildViewById(rootView, id);
            if (flSuccess == null) {
                break missingId;
            }
            
            id = AppResources.Id.iv_failed;
            ImageView ivFailed = ViewBindings.findChildViewById(rootView, id);
            if (ivFailed == null) {
                break missingId;
            }
            
            id = AppResources.Id.iv_generated_blur;
            ImageView ivGeneratedBlur = ViewBindings.findChildViewById(rootView, id);
            if (ivGeneratedBlur == null) {
                break missingId;
            }
            
            id = AppResources.Id.iv_generated_image;
            ImageView ivGeneratedImage = ViewBindings.findChildViewById(rootView, id);
            if (ivGeneratedImage == null) {
                break missingId;
            }
            
            id = AppResources.Id.ll_buttons;
            LinearLayout llButtons = ViewBindings.findChildViewById(rootView, id);
            if (llButtons == null) {
                break missingId;
            }
            
            id = AppResources.Id.ll_retry_generate;
            TextView llRetryGenerate = ViewBindings.findChildViewById(rootView, id);
            if (llRetryGenerate == null) {
                break missingId;
            }
            
            // Taken by casting the root rather than by lookup, so id is not changed here. A root
            // that is not a LinearLayout throws a ClassCastException at this point, after the
            // first twelve lookups have already succeeded.
            LinearLayout llRoot = (LinearLayout) rootView;
            
            id = AppResources.Id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            
            id = AppResources.Id.tv_failed;
            TextView tvFailed = ViewBindings.findChildViewById(rootView, id);
            if (tvFailed == null) {
                break missingId;
            }
            
            id = AppResources.Id.tv_generating;
            TextView tvGenerating = ViewBindings.findChildViewById(rootView, id);
            if (tvGenerating == null) {
                break missingId;
            }
            
            id = AppResources.Id.tv_generating_process;
            TextView tvGeneratingProcess = ViewBindings.findChildViewById(rootView, id);
            if (tvGeneratingProcess == null) {
                break missingId;
            }
            
            id = AppResources.Id.tv_success_text;
            TextView tvSuccessText = ViewBindings.findChildViewById(rootView, id);
            if (tvSuccessText == null) {
                break missingId;
            }
            
            id = AppResources.Id.tv_welcome;
            TextView tvWelcome = ViewBindings.findChildViewById(rootView, id);
            if (tvWelcome == null) {
                break missingId;
            }
            
            id = AppResources.Id.view_image_preview_area;
            View viewImagePreviewArea = ViewBindings.findChildViewById(rootView, id);
            if (viewImagePreviewArea == null) {
                break missingId;
            }
            
            // llRoot appears twice: first as the private root returned by getRoot(), and again as
            // the public llRoot field.
            return new ItemAiChatImageGenerationBinding(llRoot, btnSave, btnShare, cardView,
                    clGeneratedImageContainer, flFailed, flGenerating, flSuccess, ivFailed,
                    ivGeneratedBlur, ivGeneratedImage, llButtons, llRetryGenerate, llRoot,
                    progressBar, tvFailed, tvGenerating, tvGeneratingProcess, tvSuccessText,
                    tvWelcome, viewImagePreviewArea);
        }

        // getResourceName turns the int id into its full package:type/entry name. For example, if
        // btn_save is found but btn_share is not, id still holds btn_share and the message ends
        // with that full name.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
