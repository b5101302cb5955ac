/*
 * Wraps the views of the AI chat layout so callers get typed references instead of repeated ID
 * lookups. Both inflate overloads create the view tree and pass it to bind, which looks up all
 * twenty-one child views by ID and builds the binding only when every one is present. The result
 * keeps the root and those children in final fields, so it stays tied to that one view tree for
 * its whole life.
 */
package com.sx.aikeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sx.aikeyboard.R;

public final class ActivityAiChatBinding implements ViewBinding {
  /**
   * The inflated layout root itself, returned by getRoot; it is separate from clRoot, which is
   * another ConstraintLayout found by ID under it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final EditText etMessage;

  @NonNull
  public final FrameLayout flSendImage;

  @NonNull
  public final FrameLayout flUploadProgress;

  @NonNull
  public final ImageView ivCamera;

  @NonNull
  public final ImageView ivCancelSendImage;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivSend;

  @NonNull
  public final ImageView ivSendImage;

  @NonNull
  public final LinearLayout llAlbum;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llCamera;

  @NonNull
  public final LinearLayout llPermissionDesc;

  @NonNull
  public final LinearLayout llSelectImage;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final ProgressBar pbUpload;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvPermissionDesc;

  @NonNull
  public final TextView tvPermissionTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so an instance can come only from bind, which passes non-null views found under the
   * same root.
   */
  private ActivityAiChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull EditText etMessage,
      @NonNull FrameLayout flSendImage, @NonNull FrameLayout flUploadProgress,
      @NonNull ImageView ivCamera, @NonNull ImageView ivCancelSendImage,
      @NonNull ImageView ivClear, @NonNull ImageView ivClose, @NonNull ImageView ivSend,
      @NonNull ImageView ivSendImage, @NonNull LinearLayout llAlbum, @NonNull LinearLayout llBottom,
      @NonNull LinearLayout llCamera, @NonNull LinearLayout llPermissionDesc,
      @NonNull LinearLayout llSelectImage, @NonNull LinearLayout llTitle,
      @NonNull ProgressBar pbUpload, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvPermissionDesc, @NonNull TextView tvPermissionTitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.etMessage = etMessage;
    this.flSendImage = flSendImage;
    this.flUploadProgress = flUploadProgress;
    this.ivCamera = ivCamera;
    this.ivCancelSendImage = ivCancelSendImage;
    this.ivClear = ivClear;
    this.ivClose = ivClose;
    this.ivSend = ivSend;
    this.ivSendImage = ivSendImage;
    this.llAlbum = llAlbum;
    this.llBottom = llBottom;
    this.llCamera = llCamera;
    this.llPermissionDesc = llPermissionDesc;
    this.llSelectImage = llSelectImage;
    this.llTitle = llTitle;
    this.pbUpload = pbUpload;
    this.recyclerView = recyclerView;
    this.tvPermissionDesc = tvPermissionDesc;
    this.tvPermissionTitle = tvPermissionTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAiChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // container and the caller decides where getRoot() ends up.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAiChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params that suit the parent's type.
    // attachToRoot is always false so that inflate returns the layout root rather than the parent,
    // and attaching, when asked for, is a separate addView.
    View root = inflater.inflate(R.layout.activity_ai_chat, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a view is missing the exception is thrown even though
    // the root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityAiChatBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // The labeled block gives one exit for every failure. Each step stores its ID in id before the
    // lookup, so a break leaves id naming exactly the view that was not found. For example, if the
    // layout lacked iv_clear, the six lookups before it succeed, the seventh returns null, and id
    // still holds R.id.iv_clear when control reaches the exception below.
    missingId: {
      id = R.id.cl_root;
      ConstraintLayout clRoot = ViewBindings.findChildViewById(rootView, id);
      if (clRoot == null) {
        break missingId;
      }

      id = R.id.et_message;
      EditText etMessage = ViewBindings.findChildViewById(rootView, id);
      if (etMessage == null) {
        break missingId;
      }

      id = R.id.fl_send_image;
      FrameLayout flSendImage = ViewBindings.findChildViewById(rootView, id);
      if (flSendImage == null) {
        break missingId;
      }

      id = R.id.fl_upload_progress;
      FrameLayout flUploadProgress = ViewBindings.findChildViewById(rootView, id);
      if (flUploadProgress == null) {
        break missingId;
      }

      id = R.id.iv_camera;
      ImageView ivCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivCamera == null) {
        break missingId;
      }

      id = R.id.iv_cancel_send_image;
      ImageView ivCancelSendImage = ViewBindings.findChildViewById(rootView, id);
      if (ivCancelSendImage == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_send;
      ImageView ivSend = ViewBindings.findChildViewById(rootView, id);
      if (ivSend == null) {
        break missingId;
      }

      id = R.id.iv_send_image;
      ImageView ivSendImage = ViewBindings.findChildViewById(rootView, id);
      if (ivSendImage == null) {
        break missingId;
      }

      id = R.id.ll_album;
      LinearLayout llAlbum = ViewBindings.findChildViewById(rootView, id);
      if (llAlbum == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_camera;
      LinearLayout llCamera = ViewBindings.findChildViewById(rootView, id);
      if (llCamera == null) {
        break missingId;
      }

      id = R.id.ll_permission_desc;
      LinearLayout llPermissionDesc = ViewBindings.findChildViewById(rootView, id);
      if (llPermissionDesc == null) {
        break missingId;
      }

      id = R.id.ll_select_image;
      LinearLayout llSelectImage = ViewBindings.findChildViewById(rootView, id);
      if (llSelectImage == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.pb_upload;
      ProgressBar pbUpload = ViewBindings.findChildViewById(rootView, id);
      if (pbUpload == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_permission_desc;
      TextView tvPermissionDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionDesc == null) {
        break missingId;
      }

      id = R.id.tv_permission_title;
      TextView tvPermissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeeded. The cast needs the root itself to be a
      // ConstraintLayout, and it is checked only here, after the child lookups.
      return new ActivityAiChatBinding((ConstraintLayout) rootView, clRoot, etMessage, flSendImage,
          flUploadProgress, ivCamera, ivCancelSendImage, ivClear, ivClose, ivSend, ivSendImage,
          llAlbum, llBottom, llCamera, llPermissionDesc, llSelectImage, llTitle, pbUpload,
          recyclerView, tvPermissionDesc, tvPermissionTitle, tvTitle);
    }
    // getResourceName gives the full package:id/entry name, so in the iv_clear case above the
    // message ends in id/iv_clear.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and of both inflate overloads
    // either get a complete binding or none.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
