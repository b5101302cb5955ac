/*
 * Gives typed, non-null access to the views of the item_ai_chat_qa_message layout, whose root must
 * be a LinearLayout. Both inflate overloads end in bind, which looks up ten children by resource
 * id in a fixed order and reuses the root as llRoot. If any lookup returns null, bind throws an
 * exception naming that id, and no binding is built.
 */
package com.sx.ime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sx.ime.AppResources;

/**
 * QA message item layout for AI chat.
 * 
 * This binding corresponds to item_ai_chat_qa_message.xml layout.
 */
public final class ItemAiChatQaMessageBinding implements ViewBinding {
    /**
     * This field and llRoot are the same object, because bind passes the cast root as both
     * constructor arguments.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayoutCompat btnSave;
    @NonNull
    public final LinearLayoutCompat btnShare;
    @NonNull
    public final LinearLayout flFailed;
    @NonNull
    public final FrameLayout flProcessing;
    @NonNull
    public final FrameLayout flSuccess;
    @NonNull
    public final ImageView ivFailed;
    @NonNull
    public final LinearLayout llRoot;
    /**
     * The type comes from the Lottie library. bind assigns the lottie_processing_dots view through
     * an implicit cast, so that view must be a LottieAnimationView or a subclass, or a
     * ClassCastException is thrown.
     */
    @NonNull
    public final com.airbnb.lottie.LottieAnimationView lottieProcessingDots;
    @NonNull
    public final TextView tvAnswer;
    @NonNull
    public final TextView tvFailed;
    @NonNull
    public final TextView tvProcessing;
    @NonNull
    public final TextView tvWelcome;

    /**
     * The constructor is private, so instances come only from bind, and only after all ten lookups
     * have returned non-null views.
     */
    private ItemAiChatQaMessageBinding(
            @NonNull LinearLayout rootView,
            @NonNull LinearLayoutCompat btnSave,
            @NonNull LinearLayoutCompat btnShare,
            @NonNull LinearLayout flFailed,
            @NonNull FrameLayout flProcessing,
            @NonNull FrameLayout flSuccess,
            @NonNull ImageView ivFailed,
            @NonNull LinearLayout llRoot,
            @NonNull com.airbnb.lottie.LottieAnimationView lottieProcessingDots,
            @NonNull TextView tvAnswer,
            @NonNull TextView tvFailed,
            @NonNull TextView tvProcessing,
            @NonNull TextView tvWelcome) {
        this.rootView = rootView;
        this.btnSave = btnSave;
        this.btnShare = btnShare;
        this.flFailed = flFailed;
        this.flProcessing = flProcessing;
        this.flSuccess = flSuccess;
        this.ivFailed = ivFailed;
        this.llRoot = llRoot;
        this.lottieProcessingDots = lottieProcessingDots;
        this.tvAnswer = tvAnswer;
        this.tvFailed = tvFailed;
        this.tvProcessing = tvProcessing;
        this.tvWelcome = tvWelcome;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAiChatQaMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is used only to build layout parameters, because attachToRoot is passed as false.
     * When attachToParent is true the root is added by hand, which needs a non-null parent. The
     * add happens before bind, so a missing view still throws after the root is attached.
     */
    @NonNull
    public static ItemAiChatQaMessageBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(AppResources.layout.item_ai_chat_qa_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAiChatQaMessageBinding bind(@NonNull View rootView) {
        int id;
        
        // Each lookup writes id first and breaks out on null. The throw after this block therefore
        // always reports the id that failed, for example fl_processing if btn_save, btn_share and
        // fl_failed were found but fl_processing was not.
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
            
            id = AppResources.Id.fl_failed;
            LinearLayout flFailed = ViewBindings.findChildViewById(rootView, id);
            if (flFailed == null) {
                break missingId;
            }
            
            id = AppResources.Id.fl_processing;
            FrameLayout flProcessing = ViewBindings.findChildViewById(rootView, id);
            if (flProcessing == null) {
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
            
            // Obtained by casting instead of by lookup, so id keeps the last value written
            // (iv_failed). A root of another type fails here with a ClassCastException rather than
            // the missing-view message.
            LinearLayout llRoot = (LinearLayout) rootView;
            
            id = AppResources.Id.lottie_processing_dots;
            com.airbnb.lottie.LottieAnimationView lottieProcessingDots = ViewBindings.findChildViewById(rootView, id);
            if (lottieProcessingDots == null) {
                break missingId;
            }
            
            id = AppResources.Id.tv_answer;
            TextView tvAnswer = ViewBindings.findChildViewById(rootView, id);
            if (tvAnswer == null) {
                break missingId;
            }
            
            id = AppResources.Id.tv_failed;
            TextView tvFailed = ViewBindings.findChildViewById(rootView, id);
            if (tvFailed == null) {
                break missingId;
            }
            
            id = AppResources.Id.tv_processing;
            TextView tvProcessing = ViewBindings.findChildViewById(rootView, id);
            if (tvProcessing == null) {
                break missingId;
            }
            
            id = AppResources.Id.tv_welcome;
            TextView tvWelcome = ViewBindings.findChildViewById(rootView, id);
            if (tvWelcome == null) {
                break missingId;
            }
            
            // llRoot is passed once as the private root behind getRoot() and once more as the
            // public llRoot field.
            return new ItemAiChatQaMessageBinding(llRoot, btnSave, btnShare, flFailed,
                    flProcessing, flSuccess, ivFailed, llRoot, lottieProcessingDots,
                    tvAnswer, tvFailed, tvProcessing, tvWelcome);
        }

        // getResourceName expands the int id into its full package:type/entry name for the
        // message.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
