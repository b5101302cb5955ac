/*
 * Binds a function section: a ConstraintLayout root with a title, a pin-top text view and two
 * RecyclerViews, one for sub-category tabs and one for items. inflate builds the tree detached,
 * optionally attaches it, and passes it to bind. bind resolves the four children in a fixed order
 * and throws NullPointerException naming the first id it cannot find, so later lookups never run.
 * Nothing here sets adapters or layout managers on the two lists.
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

public final class ItemFunctionSectionBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as a TextView, so only TextView methods are reachable through this field.
     */
    @NonNull
    public final TextView ivEditPinTop;

    @NonNull
    public final RecyclerView rvFunctionItems;

    @NonNull
    public final RecyclerView rvSubCategoryTabs;

    @NonNull
    public final TextView tvSectionTitle;

    private ItemFunctionSectionBinding(@NonNull ConstraintLayout rootView,
                                      @NonNull TextView ivEditPinTop,
                                      @NonNull RecyclerView rvFunctionItems,
                                      @NonNull RecyclerView rvSubCategoryTabs,
                                      @NonNull TextView tvSectionTitle) {
        this.rootView = rootView;
        this.ivEditPinTop = ivEditPinTop;
        this.rvFunctionItems = rvFunctionItems;
        this.rvSubCategoryTabs = rvSubCategoryTabs;
        this.tvSectionTitle = tvSectionTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFunctionSectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFunctionSectionBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // The inflater does not attach, so the returned view is the section itself. When
        // attachToParent is true, parent must be non-null for addView.
        View view = inflater.inflate(R.layout.item_function_section, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemFunctionSectionBinding bind(@NonNull View rootView) {
        // Lookup order decides which id is reported when several are missing: iv_edit_pin_top,
        // then rv_function_items, rv_sub_category_tabs and tv_section_title. Example: with both
        // lists absent, the message names rv_function_items only.
        int id = R.id.iv_edit_pin_top;
        TextView ivEditPinTop = ViewBindings.findChildViewById(rootView, id);
        if (ivEditPinTop == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        id = R.id.rv_function_items;
        RecyclerView rvFunctionItems = ViewBindings.findChildViewById(rootView, id);
        if (rvFunctionItems == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        id = R.id.rv_sub_category_tabs;
        RecyclerView rvSubCategoryTabs = ViewBindings.findChildViewById(rootView, id);
        if (rvSubCategoryTabs == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        id = R.id.tv_section_title;
        TextView tvSectionTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvSectionTitle == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        // The root cast comes after all lookups, so a missing child is reported before a
        // non-ConstraintLayout root raises ClassCastException.
        return new ItemFunctionSectionBinding((ConstraintLayout) rootView, ivEditPinTop, rvFunctionItems,
                rvSubCategoryTabs, tvSectionTitle);
    }
}
