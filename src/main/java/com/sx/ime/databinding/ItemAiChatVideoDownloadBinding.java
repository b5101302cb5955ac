/*
 * Binds the views of the video-download chat item layout into one object of final fields, so
 * callers reach each child without repeated lookups. Either inflate overload inflates the layout,
 * optionally adds it to a parent, and hands the root to bind. bind looks up every required child
 * by id in a fixed order and calls the private constructor only after all of them are found. If
 * any child is absent, bind throws instead of returning a partial binding, so every public field
 * is non-null once an instance exists. The root must be a LinearLayout and is exposed both through
 * getRoot and as llRoot.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sx.android.framework.base.widget.CornerCardView;
import com.sx.ime.AppResources;

public final class ItemAiChatVideoDownloadBinding implements ViewBinding {
  /**
   * Same object as llRoot; getRoot returns it so callers can add the whole item to a container or
   * recycle it as a unit.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnRetryParsing;

  @NonNull
  public final LinearLayoutCompat btnSave;

  @NonNull
  public final LinearLayoutCompat btnShare;

  @NonNull
  public final CornerCardView cardView;

  @NonNull
  public final ConstraintLayout clImage;

  @NonNull
  public final LinearLayout flDownloadFailed;

  @NonNull
  public final FrameLayout flDownloadSuccessImage;

  @NonNull
  public final LinearLayout flDownloading;

  @NonNull
  public final LinearLayout flParsing;

  @NonNull
  public final LinearLayout flParsingFailed;

  @NonNull
  public final ImageView ivBlur;

  @NonNull
  public final ImageView ivThumbnail;

  @NonNull
  public final ImageView ivVideoIdentification;

  @NonNull
  public final TextView llRetryDownload;

  /**
   * Not looked up by id: bind casts the root itself into this field, so it refers to the same view
   * as rootView.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final TextView tvDownloadFailed;

  @NonNull
  public final TextView tvDownloadSuccessText;

  @NonNull
  public final TextView tvDownloading;

  @NonNull
  public final TextView tvDownloadingSpeed;

  @NonNull
  public final TextView tvParsing;

  @NonNull
  public final TextView tvParsingFailed;

  @NonNull
  public final TextView tvUserLink;

  @NonNull
  public final TextView tvWelcome;

  /**
   * Private, so instances come only from bind, which has already checked every argument; the
   * constructor stores them without checking again.
   */
  private ItemAiChatVideoDownloadBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnRetryParsing, @NonNull LinearLayoutCompat btnSave,
      @NonNull LinearLayoutCompat btnShare, @NonNull CornerCardView cardView,
      @NonNull ConstraintLayout clImage, @NonNull LinearLayout flDownloadFailed,
      @NonNull FrameLayout flDownloadSuccessImage, @NonNull LinearLayout flDownloading,
      @NonNull LinearLayout flParsing, @NonNull LinearLayout flParsingFailed,
      @NonNull ImageView ivBlur, @NonNull ImageView ivThumbnail,
      @NonNull ImageView ivVideoIdentification, @NonNull TextView llRetryDownload,
      @NonNull LinearLayout llRoot, @NonNull TextView tvDownloadFailed,
      @NonNull TextView tvDownloadSuccessText, @NonNull TextView tvDownloading,
      @NonNull TextView tvDownloadingSpeed, @NonNull TextView tvParsing,
      @NonNull TextView tvParsingFailed, @NonNull TextView tvUserLink, @NonNull TextView tvWelcome) {
    this.rootView = rootView;
    this.btnRetryParsing = btnRetryParsing;
    this.btnSave = btnSave;
    this.btnShare = btnShare;
    this.cardView = cardView;
    this.clImage = clImage;
    this.flDownloadFailed = flDownloadFailed;
    this.flDownloadSuccessImage = flDownloadSuccessImage;
    this.flDownloading = flDownloading;
    this.flParsing = flParsing;
    this.flParsingFailed = flParsingFailed;
    this.ivBlur = ivBlur;
    this.ivThumbnail = ivThumbnail;
    this.ivVideoIdentification = ivVideoIdentification;
    this.llRetryDownload = llRetryDownload;
    this.llRoot = llRoot;
    this.tvDownloadFailed = tvDownloadFailed;
    this.tvDownloadSuccessText = tvDownloadSuccessText;
    this.tvDownloading = tvDownloading;
    this.tvDownloadingSpeed = tvDownloadingSpeed;
    this.tvParsing = tvParsing;
    this.tvParsingFailed = tvParsingFailed;
    this.tvUserLink = tvUserLink;
    this.tvWelcome = tvWelcome;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container type from which to build LayoutParams for the
   * root, so the layout attributes on the root element take effect only once the caller attaches
   * the view.
   */
  @NonNull
  public static ItemAiChatVideoDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiChatVideoDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams suited to parent
    // while leaving attachment to the next step. parent may be null only when attachToParent is
    // false, because addView is then called on it directly.
    View root = inflater.inflate(AppResources.layout.item_ai_chat_video_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The same bind path runs whether or not the view was attached, so lookups and failures behave
    // identically in both cases.
    return bind(root);
  }

  /**
   * Use this when the layout was inflated elsewhere; rootView must be this layout's LinearLayout
   * root, or the casts below throw ClassCastException.
   */
  @NonNull
  public static ItemAiChatVideoDownloadBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // Each lookup sets id before searching, so a break stops at the first view that fails.
    // Example: if cl_image and tv_welcome were both absent, the search stops at cl_image and the
    // message names only that id.
    missingId: {
      id = AppResources.Id.btn_retry_parsing;
      // findChildViewById returns null rather than throwing when no view with the id is found, and
      // that null is what triggers the break.
      TextView btnRetryParsing = ViewBindings.findChildViewById(rootView, id);
      if (btnRetryParsing == null) {
        break missingId;
      }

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
      CornerCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = AppResources.Id.cl_image;
      ConstraintLayout clImage = ViewBindings.findChildViewById(rootView, id);
      if (clImage == null) {
        break missingId;
      }

      id = AppResources.Id.fl_download_failed;
      LinearLayout flDownloadFailed = ViewBindings.findChildViewById(rootView, id);
      if (flDownloadFailed == null) {
        break missingId;
      }

      id = AppResources.Id.fl_download_success_image;
      FrameLayout flDownloadSuccessImage = ViewBindings.findChildViewById(rootView, id);
      if (flDownloadSuccessImage == null) {
        break missingId;
      }

      id = AppResources.Id.fl_downloading;
      LinearLayout flDownloading = ViewBindings.findChildViewById(rootView, id);
      if (flDownloading == null) {
        break missingId;
      }

      id = AppResources.Id.fl_parsing;
      LinearLayout flParsing = ViewBindings.findChildViewById(rootView, id);
      if (flParsing == null) {
        break missingId;
      }

      id = AppResources.Id.fl_parsing_failed;
      LinearLayout flParsingFailed = ViewBindings.findChildViewById(rootView, id);
      if (flParsingFailed == null) {
        break missingId;
      }

      id = AppResources.Id.iv_blur;
      ImageView ivBlur = ViewBindings.findChildViewById(rootView, id);
      if (ivBlur == null) {
        break missingId;
      }

      id = AppResources.Id.iv_thumbnail;
      ImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = AppResources.Id.iv_video_identification;
      ImageView ivVideoIdentification = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoIdentification == null) {
        break missingId;
      }

      id = AppResources.Id.ll_retry_download;
      TextView llRetryDownload = ViewBindings.findChildViewById(rootView, id);
      if (llRetryDownload == null) {
        break missingId;
      }

      // The root itself fills this field instead of an id lookup; the cast throws
      // ClassCastException if the inflated root is not a LinearLayout.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = AppResources.Id.tv_download_failed;
      TextView tvDownloadFailed = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadFailed == null) {
        break missingId;
      }

      id = AppResources.Id.tv_download_success_text;
      TextView tvDownloadSuccessText = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadSuccessText == null) {
        break missingId;
      }

      id = AppResources.Id.tv_downloading;
      TextView tvDownloading = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloading == null) {
        break missingId;
      }

      id = AppResources.Id.tv_downloading_speed;
      TextView tvDownloadingSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadingSpeed == null) {
        break missingId;
      }

      id = AppResources.Id.tv_parsing;
      TextView tvParsing = ViewBindings.findChildViewById(rootView, id);
      if (tvParsing == null) {
        break missingId;
      }

      id = AppResources.Id.tv_parsing_failed;
      TextView tvParsingFailed = ViewBindings.findChildViewById(rootView, id);
      if (tvParsingFailed == null) {
        break missingId;
      }

      id = AppResources.Id.tv_user_link;
      TextView tvUserLink = ViewBindings.findChildViewById(rootView, id);
      if (tvUserLink == null) {
        break missingId;
      }

      id = AppResources.Id.tv_welcome;
      TextView tvWelcome = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcome == null) {
        break missingId;
      }

      // Reached only when all 22 lookups have succeeded, so every argument here is non-null.
      return new ItemAiChatVideoDownloadBinding((LinearLayout) rootView, btnRetryParsing, btnSave,
          btnShare, cardView, clImage, flDownloadFailed, flDownloadSuccessImage, flDownloading,
          flParsing, flParsingFailed, ivBlur, ivThumbnail, ivVideoIdentification, llRetryDownload,
          llRoot, tvDownloadFailed, tvDownloadSuccessText, tvDownloading, tvDownloadingSpeed,
          tvParsing, tvParsingFailed, tvUserLink, tvWelcome);
    }
    // Converts the numeric id into its full resource name so that the message identifies the view,
    // for example a name ending in id/btn_save when the save button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException here makes a layout that lacks a required view fail at bind time, not
    // later at the first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
