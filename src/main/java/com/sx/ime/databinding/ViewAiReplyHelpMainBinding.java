/*
 * Binds the AI reply help main layout to twenty-three typed final fields under a RelativeLayout
 * root. The layout holds paste hint, generate reply, upload screenshot, guide and list views, plus
 * a parallel set of views whose names end in Normal. Callers either use inflate, which inflates
 * the layout and delegates to bind, or call bind directly on a root they already have. bind
 * resolves every child in a fixed order and throws a NullPointerException naming the first one
 * that is missing. It casts the root to RelativeLayout only after all children are found.
 */
package com.sx.ime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sx.aikeyboard.view.text.EnterActionSwitcherView;
import com.sx.ime.AppResources;

public final class ViewAiReplyHelpMainBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot(), while the child fields are public.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flLoading;

  /**
   * Although the name starts with fl, this field is a RelativeLayout. bind casts to the field
   * type, so the layout element must be a RelativeLayout whatever the prefix suggests.
   */
  @NonNull
  public final RelativeLayout flPasteNormal;

  @NonNull
  public final FrameLayout flUploadScreenshot;

  @NonNull
  public final ImageView ivDel;

  @NonNull
  public final ImageView ivTriangle;

  /**
   * Declared as a FrameLayout although its name starts with ll. The XML element must match
   * FrameLayout or bind throws ClassCastException.
   */
  @NonNull
  public final FrameLayout llGenerateReply;

  @NonNull
  public final LinearLayout llNormal;

  @NonNull
  public final LinearLayout llPasteHint;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * This is a NestedScrollView here, while the sample layout's binding types the same rl_normal ID
   * as a RelativeLayout. Each binding therefore fits only the layout it belongs to.
   */
  @NonNull
  public final NestedScrollView rlNormal;

  @NonNull
  public final RelativeLayout rlTitleOnly;

  @NonNull
  public final ScrollView svPaste;

  @NonNull
  public final TextView tvClear;

  /**
   * Typed as EnterActionSwitcherView, so the tv_confirm element must be that custom view or a
   * subclass.
   */
  @NonNull
  public final EnterActionSwitcherView tvConfirm;

  @NonNull
  public final TextView tvGenerateReply;

  @NonNull
  public final TextView tvGenerateReplyNormal;

  @NonNull
  public final TextView tvGuide;

  @NonNull
  public final TextView tvInputContent;

  @NonNull
  public final TextView tvInputContentNormal;

  @NonNull
  public final TextView tvPasteHint;

  @NonNull
  public final TextView tvPasteHintNormal;

  @NonNull
  public final TextView tvPasteHintPlus;

  @NonNull
  public final TextView tvPasteHintPlusNormal;

  /**
   * Private, so instances come only from bind, which passes the constructor a non-null reference
   * for every argument.
   */
  private ViewAiReplyHelpMainBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flLoading, @NonNull RelativeLayout flPasteNormal,
      @NonNull FrameLayout flUploadScreenshot, @NonNull ImageView ivDel,
      @NonNull ImageView ivTriangle, @NonNull FrameLayout llGenerateReply,
      @NonNull LinearLayout llNormal, @NonNull LinearLayout llPasteHint,
      @NonNull RecyclerView recyclerView, @NonNull NestedScrollView rlNormal,
      @NonNull RelativeLayout rlTitleOnly, @NonNull ScrollView svPaste, @NonNull TextView tvClear,
      @NonNull EnterActionSwitcherView tvConfirm, @NonNull TextView tvGenerateReply,
      @NonNull TextView tvGenerateReplyNormal, @NonNull TextView tvGuide,
      @NonNull TextView tvInputContent, @NonNull TextView tvInputContentNormal,
      @NonNull TextView tvPasteHint, @NonNull TextView tvPasteHintNormal,
      @NonNull TextView tvPasteHintPlus, @NonNull TextView tvPasteHintPlusNormal) {
    this.rootView = rootView;
    this.flLoading = flLoading;
    this.flPasteNormal = flPasteNormal;
    this.flUploadScreenshot = flUploadScreenshot;
    this.ivDel = ivDel;
    this.ivTriangle = ivTriangle;
    this.llGenerateReply = llGenerateReply;
    this.llNormal = llNormal;
    this.llPasteHint = llPasteHint;
    this.recyclerView = recyclerView;
    this.rlNormal = rlNormal;
    this.rlTitleOnly = rlTitleOnly;
    this.svPaste = svPaste;
    this.tvClear = tvClear;
    this.tvConfirm = tvConfirm;
    this.tvGenerateReply = tvGenerateReply;
    this.tvGenerateReplyNormal = tvGenerateReplyNormal;
    this.tvGuide = tvGuide;
    this.tvInputContent = tvInputContent;
    this.tvInputContentNormal = tvInputContentNormal;
    this.tvPasteHint = tvPasteHint;
    this.tvPasteHintNormal = tvPasteHintNormal;
    this.tvPasteHintPlus = tvPasteHintPlus;
    this.tvPasteHintPlusNormal = tvPasteHintPlusNormal;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAiReplyHelpMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the caller must add the returned root to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAiReplyHelpMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attach stays false. The explicit addView below does
    // the attaching, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(AppResources.layout.view_ai_reply_help_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAiReplyHelpMainBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // Each failed lookup in this labeled block jumps past the return to the throw below, with id
    // still holding the ID that failed.
    missingId: {
      id = AppResources.Id.fl_loading;
      // Each result is cast to the variable's declared type on assignment. A view found under the
      // right ID but of another class therefore throws ClassCastException instead of taking the
      // missing-view path.
      FrameLayout flLoading = ViewBindings.findChildViewById(rootView, id);
      if (flLoading == null) {
        break missingId;
      }

      id = AppResources.Id.fl_paste_normal;
      RelativeLayout flPasteNormal = ViewBindings.findChildViewById(rootView, id);
      if (flPasteNormal == null) {
        break missingId;
      }

      id = AppResources.Id.fl_upload_screenshot;
      FrameLayout flUploadScreenshot = ViewBindings.findChildViewById(rootView, id);
      if (flUploadScreenshot == null) {
        break missingId;
      }

      id = AppResources.Id.iv_del;
      ImageView ivDel = ViewBindings.findChildViewById(rootView, id);
      if (ivDel == null) {
        break missingId;
      }

      id = AppResources.Id.iv_triangle;
      ImageView ivTriangle = ViewBindings.findChildViewById(rootView, id);
      if (ivTriangle == null) {
        break missingId;
      }

      id = AppResources.Id.ll_generate_reply;
      FrameLayout llGenerateReply = ViewBindings.findChildViewById(rootView, id);
      if (llGenerateReply == null) {
        break missingId;
      }

      id = AppResources.Id.ll_normal;
      LinearLayout llNormal = ViewBindings.findChildViewById(rootView, id);
      if (llNormal == null) {
        break missingId;
      }

      id = AppResources.Id.ll_paste_hint;
      LinearLayout llPasteHint = ViewBindings.findChildViewById(rootView, id);
      if (llPasteHint == null) {
        break missingId;
      }

      id = AppResources.Id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = AppResources.Id.rl_normal;
      NestedScrollView rlNormal = ViewBindings.findChildViewById(rootView, id);
      if (rlNormal == null) {
        break missingId;
      }

      id = AppResources.Id.rl_title_only;
      RelativeLayout rlTitleOnly = ViewBindings.findChildViewById(rootView, id);
      if (rlTitleOnly == null) {
        break missingId;
      }

      id = AppResources.Id.sv_paste;
      ScrollView svPaste = ViewBindings.findChildViewById(rootView, id);
      if (svPaste == null) {
        break missingId;
      }

      id = AppResources.Id.tv_clear;
      TextView tvClear = ViewBindings.findChildViewById(rootView, id);
      if (tvClear == null) {
        break missingId;
      }

      id = AppResources.Id.tv_confirm;
      EnterActionSwitcherView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = AppResources.Id.tv_generate_reply;
      TextView tvGenerateReply = ViewBindings.findChildViewById(rootView, id);
      if (tvGenerateReply == null) {
        break missingId;
      }

      id = AppResources.Id.tv_generate_reply_normal;
      TextView tvGenerateReplyNormal = ViewBindings.findChildViewById(rootView, id);
      if (tvGenerateReplyNormal == null) {
        break missingId;
      }

      id = AppResources.Id.tv_guide;
      TextView tvGuide = ViewBindings.findChildViewById(rootView, id);
      if (tvGuide == null) {
        break missingId;
      }

      id = AppResources.Id.tv_input_content;
      TextView tvInputContent = ViewBindings.findChildViewById(rootView, id);
      if (tvInputContent == null) {
        break missingId;
      }

      id = AppResources.Id.tv_input_content_normal;
      TextView tvInputContentNormal = ViewBindings.findChildViewById(rootView, id);
      if (tvInputContentNormal == null) {
        break missingId;
      }

      id = AppResources.Id.tv_paste_hint;
      TextView tvPasteHint = ViewBindings.findChildViewById(rootView, id);
      if (tvPasteHint == null) {
        break missingId;
      }

      id = AppResources.Id.tv_paste_hint_normal;
      TextView tvPasteHintNormal = ViewBindings.findChildViewById(rootView, id);
      if (tvPasteHintNormal == null) {
        break missingId;
      }

      id = AppResources.Id.tv_paste_hint_plus;
      TextView tvPasteHintPlus = ViewBindings.findChildViewById(rootView, id);
      if (tvPasteHintPlus == null) {
        break missingId;
      }

      id = AppResources.Id.tv_paste_hint_plus_normal;
      TextView tvPasteHintPlusNormal = ViewBindings.findChildViewById(rootView, id);
      if (tvPasteHintPlusNormal == null) {
        break missingId;
      }

      // The root is cast only here, after all twenty-three lookups succeed. A root that is not a
      // RelativeLayout but has every child present fails at this point, not earlier.
      return new ViewAiReplyHelpMainBinding((RelativeLayout) rootView, flLoading, flPasteNormal,
          flUploadScreenshot, ivDel, ivTriangle, llGenerateReply, llNormal, llPasteHint,
          recyclerView, rlNormal, rlTitleOnly, svPaste, tvClear, tvConfirm, tvGenerateReply,
          tvGenerateReplyNormal, tvGuide, tvInputContent, tvInputContentNormal, tvPasteHint,
          tvPasteHintNormal, tvPasteHintPlus, tvPasteHintPlusNormal);
    }
    // Suppose tv_guide and tv_paste_hint are both missing. The lookups stop at tv_guide, the
    // seventeenth in order, so only tv_guide is named, and tv_paste_hint is reported only on a
    // later bind after tv_guide is present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
