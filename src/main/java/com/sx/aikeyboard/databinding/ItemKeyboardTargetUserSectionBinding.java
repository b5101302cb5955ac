/*
 * Binds the keyboard target-user section. Its ConstraintLayout root holds an experience-keyboard
 * button, a group of empty-state views, a target-user list inside a container, and description
 * texts. inflate creates the layout detached, optionally adds it to a parent, and calls bind. bind
 * looks up fourteen child views by id in a fixed order and throws NullPointerException with the
 * resource name of the first one missing. It then builds the binding with the root passed twice,
 * as rootView and clRoot. The empty-state views and the list views are all required, so the layout
 * must contain every one of them at once.
 */
package com.sx.aikeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sx.aikeyboard.R;

/**
 * ViewBinding for item_keyboard_target_user_section.
 */
public final class ItemKeyboardTargetUserSectionBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as a LinearLayout. tvExperienceText and ivExperienceArrow are looked up separately and
     * kept as their own fields.
     */
    @NonNull
    public final LinearLayout btnExperienceKeyboard;

    /**
     * Groups the empty-state views. ivEmptyAddTarget, ivEmptyConnection, ivEmptySelfAvatar and
     * llEmptyContent are resolved by searching from the root, not from this view.
     */
    @NonNull
    public final ConstraintLayout clEmptyTarget;

    /**
     * Same object as rootView: bind casts the root once into clRoot and again when calling the
     * constructor.
     */
    @NonNull
    public final ConstraintLayout clRoot;

    /**
     * Typed as a TextView, so only TextView methods are reachable through this field.
     */
    @NonNull
    public final TextView ivAddTargetUser;

    @NonNull
    public final ImageView ivEmptyAddTarget;

    @NonNull
    public final ImageView ivEmptyConnection;

    @NonNull
    public final ImageView ivEmptySelfAvatar;

    @NonNull
    public final ImageView ivExperienceArrow;

    @NonNull
    public final ImageView ivKeyboardLogo;

    @NonNull
    public final ImageView ivVipTag;

    /**
     * Typed as a FrameLayout, so only FrameLayout methods are reachable through this field.
     */
    @NonNull
    public final FrameLayout llEmptyContent;

    /**
     * The list and targetUsersContainer are separate required fields. Nothing in this class sets
     * the list's adapter or layout manager.
     */
    @NonNull
    public final RecyclerView rvTargetUsers;

    @NonNull
    public final FrameLayout targetUsersContainer;

    @NonNull
    public final TextView tvDescription;

    @NonNull
    public final TextView tvExperienceText;

    /**
     * The constructor is private, so instances come only from bind, which supplies every argument
     * already checked as non-null.
     */
    private ItemKeyboardTargetUserSectionBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout btnExperienceKeyboard,
            @NonNull ConstraintLayout clEmptyTarget,
            @NonNull ConstraintLayout clRoot,
            @NonNull TextView ivAddTargetUser,
            @NonNull ImageView ivEmptyAddTarget,
            @NonNull ImageView ivEmptyConnection,
            @NonNull ImageView ivEmptySelfAvatar,
            @NonNull ImageView ivExperienceArrow,
            @NonNull ImageView ivKeyboardLogo,
            @NonNull ImageView ivVipTag,
            @NonNull FrameLayout llEmptyContent,
            @NonNull RecyclerView rvTargetUsers,
            @NonNull FrameLayout targetUsersContainer,
            @NonNull TextView tvDescription,
            @NonNull TextView tvExperienceText) {
        this.rootView = rootView;
        this.btnExperienceKeyboard = btnExperienceKeyboard;
        this.clEmptyTarget = clEmptyTarget;
        this.clRoot = clRoot;
        this.ivAddTargetUser = ivAddTargetUser;
        this.ivEmptyAddTarget = ivEmptyAddTarget;
        this.ivEmptyConnection = ivEmptyConnection;
        this.ivEmptySelfAvatar = ivEmptySelfAvatar;
        this.ivExperienceArrow = ivExperienceArrow;
        this.ivKeyboardLogo = ivKeyboardLogo;
        this.ivVipTag = ivVipTag;
        this.llEmptyContent = llEmptyContent;
        this.rvTargetUsers = rvTargetUsers;
        this.targetUsersContainer = targetUsersContainer;
        this.tvDescription = tvDescription;
        this.tvExperienceText = tvExperienceText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemKeyboardTargetUserSectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemKeyboardTargetUserSectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach set to false returns the section view itself for bind. Attaching
        // is done by hand and needs a non-null parent when attachToParent is true.
        View view = inflater.inflate(R.layout.item_keyboard_target_user_section, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemKeyboardTargetUserSectionBinding bind(@NonNull View rootView) {
        // The order of lookups decides which id the exception names. Example: if cl_empty_target
        // and rv_target_users are both absent, only cl_empty_target is reported, because the throw
        // stops bind there.
        int id = R.id.btn_experience_keyboard;
        LinearLayout btnExperienceKeyboard = ViewBindings.findChildViewById(rootView, id);
        if (btnExperienceKeyboard == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.cl_empty_target;
        ConstraintLayout clEmptyTarget = ViewBindings.findChildViewById(rootView, id);
        if (clEmptyTarget == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // This cast runs only after the first two lookups succeed. If either is missing, the
        // NullPointerException comes first; otherwise a wrong root type surfaces here as
        // ClassCastException.
        ConstraintLayout clRoot = (ConstraintLayout) rootView;
        id = R.id.iv_add_target_user;
        TextView ivAddTargetUser = ViewBindings.findChildViewById(rootView, id);
        if (ivAddTargetUser == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.iv_empty_add_target;
        ImageView ivEmptyAddTarget = ViewBindings.findChildViewById(rootView, id);
        if (ivEmptyAddTarget == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.iv_empty_connection;
        ImageView ivEmptyConnection = ViewBindings.findChildViewById(rootView, id);
        if (ivEmptyConnection == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.iv_empty_self_avatar;
        ImageView ivEmptySelfAvatar = ViewBindings.findChildViewById(rootView, id);
        if (ivEmptySelfAvatar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.iv_experience_arrow;
        ImageView ivExperienceArrow = ViewBindings.findChildViewById(rootView, id);
        if (ivExperienceArrow == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.iv_keyboard_logo;
        ImageView ivKeyboardLogo = ViewBindings.findChildViewById(rootView, id);
        if (ivKeyboardLogo == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.iv_vip_tag;
        ImageView ivVipTag = ViewBindings.findChildViewById(rootView, id);
        if (ivVipTag == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.ll_empty_content;
        FrameLayout llEmptyContent = ViewBindings.findChildViewById(rootView, id);
        if (llEmptyContent == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.rv_target_users;
        RecyclerView rvTargetUsers = ViewBindings.findChildViewById(rootView, id);
        if (rvTargetUsers == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.target_users_container;
        FrameLayout targetUsersContainer = ViewBindings.findChildViewById(rootView, id);
        if (targetUsersContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_description;
        TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
        if (tvDescription == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_experience_text;
        TextView tvExperienceText = ViewBindings.findChildViewById(rootView, id);
        if (tvExperienceText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The second cast of rootView yields the same object as clRoot, so getRoot and clRoot
        // return one view.
        return new ItemKeyboardTargetUserSectionBinding((ConstraintLayout) rootView, btnExperienceKeyboard,
                clEmptyTarget, clRoot, ivAddTargetUser, ivEmptyAddTarget, ivEmptyConnection, ivEmptySelfAvatar,
                ivExperienceArrow, ivKeyboardLogo, ivVipTag, llEmptyContent, rvTargetUsers, targetUsersContainer,
                tvDescription, tvExperienceText);
    }
}
