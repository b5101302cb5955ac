/*
 * Binds the sample variant of the AI reply help main layout to nine typed fields under a
 * RelativeLayout root. This variant carries only the Normal paste, input and generate reply views,
 * the upload screenshot frame and a list. inflate builds the view tree and forwards it to bind.
 * bind looks up each child in order, throws a NullPointerException naming the first ID it cannot
 * find, and otherwise returns a binding that holds only final references.
 */
package com.sx.ime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sx.ime.AppResources;

public final class ViewAiReplyHelpMainSampleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Although the name starts with fl, this field is a RelativeLayout, so the fl_paste_normal
   * element must be one too.
   */
  @NonNull
  public final RelativeLayout flPasteNormal;

  @NonNull
  public final FrameLayout flUploadScreenshot;

  @NonNull
  public final LinearLayout llNormal;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A RelativeLayout here, whereas the main layout's binding types rl_normal as a
   * NestedScrollView. Binding this class to that layout's tree therefore throws ClassCastException
   * at the rl_normal lookup.
   */
  @NonNull
  public final RelativeLayout rlNormal;

  @NonNull
  public final TextView tvGenerateReplyNormal;

  @NonNull
  public final TextView tvInputContentNormal;

  @NonNull
  public final TextView tvPasteHintNormal;

  @NonNull
  public final TextView tvPasteHintPlusNormal;

  private ViewAiReplyHelpMainSampleBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout flPasteNormal, @NonNull FrameLayout flUploadScreenshot,
      @NonNull LinearLayout llNormal, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout rlNormal, @NonNull TextView tvGenerateReplyNormal,
      @NonNull TextView tvInputContentNormal, @NonNull TextView tvPasteHintNormal,
      @NonNull TextView tvPasteHintPlusNormal) {
    this.rootView = rootView;
    this.flPasteNormal = flPasteNormal;
    this.flUploadScreenshot = flUploadScreenshot;
    this.llNormal = llNormal;
    this.recyclerView = recyclerView;
    this.rlNormal = rlNormal;
    this.tvGenerateReplyNormal = tvGenerateReplyNormal;
    this.tvInputContentNormal = tvInputContentNormal;
    this.tvPasteHintNormal = tvPasteHintNormal;
    this.tvPasteHintPlusNormal = tvPasteHintPlusNormal;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAiReplyHelpMainSampleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are ignored until the caller adds the view to
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAiReplyHelpMainSampleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here. When attachToParent is true the view is added below, which
    // requires a non-null parent.
    View root = inflater.inflate(AppResources.layout.view_ai_reply_help_main_sample, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAiReplyHelpMainSampleBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = AppResources.Id.fl_paste_normal;
      // A null result exits the labeled block with id set to fl_paste_normal. A view of the wrong
      // class throws ClassCastException on this assignment instead.
      RelativeLayout flPasteNormal = ViewBindings.findChildViewById(rootView, id);
      if (flPasteNormal == null) {
        break missingId;
      }

      id = AppResources.Id.fl_upload_screenshot;
      FrameLayout flUploadScreenshot = ViewBindings.findChildViewById(rootView, id);
      if (flUploadScreenshot == null) {
        break missingId;
      }

      id = AppResources.Id.ll_normal;
      LinearLayout llNormal = ViewBindings.findChildViewById(rootView, id);
      if (llNormal == null) {
        break missingId;
      }

      id = AppResources.Id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = AppResources.Id.rl_normal;
      RelativeLayout rlNormal = ViewBindings.findChildViewById(rootView, id);
      if (rlNormal == null) {
        break missingId;
      }

      id = AppResources.Id.tv_generate_reply_normal;
      TextView tvGenerateReplyNormal = ViewBindings.findChildViewById(rootView, id);
      if (tvGenerateReplyNormal == null) {
        break missingId;
      }

      id = AppResources.Id.tv_input_content_normal;
      TextView tvInputContentNormal = ViewBindings.findChildViewById(rootView, id);
      if (tvInputContentNormal == null) {
        break missingId;
      }

      id = AppResources.Id.tv_paste_hint_normal;
      TextView tvPasteHintNormal = ViewBindings.findChildViewById(rootView, id);
      if (tvPasteHintNormal == null) {
        break missingId;
      }

      id = AppResources.Id.tv_paste_hint_plus_normal;
      TextView tvPasteHintPlusNormal = ViewBindings.findChildViewById(rootView, id);
      if (tvPasteHintPlusNormal == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed. The root is cast to RelativeLayout only at
      // this point.
      return new ViewAiReplyHelpMainSampleBinding((RelativeLayout) rootView, flPasteNormal,
          flUploadScreenshot, llNormal, recyclerView, rlNormal, tvGenerateReplyNormal,
          tvInputContentNormal, tvPasteHintNormal, tvPasteHintPlusNormal);
    }
    // Turns the numeric ID of the first failed lookup into its package:type/entry name, so the
    // exception message identifies exactly one missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
