/*
 * Wraps a view tree inflated from dialog_chat_target_edit and holds typed references to its
 * required child views, so callers reach them without repeated lookups. A caller gets an instance
 * from inflate, which inflates the layout and passes the new root to bind, or from bind directly
 * with a view already inflated from that layout. bind resolves every required child and stops at
 * the first absent one with a NullPointerException that names it. Only when all children are found
 * does it call the private constructor, which stores each reference once in a final field. getRoot
 * then returns the root ConstraintLayout, for example to use as dialog content.
 */
package com.sx.aikeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sx.aikeyboard.R;

public final class DialogChatTargetEditBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same object as clRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field below is assigned once by the constructor, and its only caller, bind, never
   * passes null, so callers can use these views without null checks.
   */
  @NonNull
  public final View avatarView;

  @NonNull
  public final TextView btnChangeAvatar;

  @NonNull
  public final TextView btnComplete;

  @NonNull
  public final ConstraintLayout clContent;

  /**
   * Not looked up by id: bind takes it from the root view itself, so clRoot and getRoot() return
   * the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final View dividerOne;

  @NonNull
  public final View dividerThree;

  @NonNull
  public final View dividerTwo;

  @NonNull
  public final ConstraintLayout firstInnerBox;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivArrowFour;

  @NonNull
  public final ImageView ivArrowOne;

  @NonNull
  public final ImageView ivArrowThree;

  @NonNull
  public final ImageView ivArrowTwo;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final LinearLayoutCompat llDelete;

  @NonNull
  public final View redDotFour;

  @NonNull
  public final View redDotOne;

  @NonNull
  public final View redDotThree;

  @NonNull
  public final View redDotTwo;

  @NonNull
  public final ConstraintLayout secondInnerBox;

  @NonNull
  public final ConstraintLayout sectionFour;

  @NonNull
  public final ConstraintLayout sectionOne;

  @NonNull
  public final ConstraintLayout sectionThree;

  @NonNull
  public final ConstraintLayout sectionTwo;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvGender;

  @NonNull
  public final TextView tvJobTitle;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvRelationship;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleFour;

  @NonNull
  public final TextView tvTitleOne;

  @NonNull
  public final TextView tvTitleThree;

  @NonNull
  public final TextView tvTitleTwo;

  /**
   * Private so that instances come only from bind, which has already found every argument. The
   * argument order must match the call at the end of bind exactly, because many parameters share a
   * type and a swap would still compile.
   */
  private DialogChatTargetEditBinding(@NonNull ConstraintLayout rootView, @NonNull View avatarView,
      @NonNull TextView btnChangeAvatar, @NonNull TextView btnComplete,
      @NonNull ConstraintLayout clContent, @NonNull ConstraintLayout clRoot,
      @NonNull View dividerOne, @NonNull View dividerThree, @NonNull View dividerTwo,
      @NonNull ConstraintLayout firstInnerBox, @NonNull ImageView ivArrow,
      @NonNull ImageView ivArrowFour, @NonNull ImageView ivArrowOne, @NonNull ImageView ivArrowThree,
      @NonNull ImageView ivArrowTwo, @NonNull ImageView ivAvatar, @NonNull ImageView ivClose,
      @NonNull ImageView ivDelete, @NonNull LinearLayoutCompat llDelete, @NonNull View redDotFour,
      @NonNull View redDotOne, @NonNull View redDotThree, @NonNull View redDotTwo,
      @NonNull ConstraintLayout secondInnerBox, @NonNull ConstraintLayout sectionFour,
      @NonNull ConstraintLayout sectionOne, @NonNull ConstraintLayout sectionThree,
      @NonNull ConstraintLayout sectionTwo, @NonNull TextView tvAge, @NonNull TextView tvDelete,
      @NonNull TextView tvGender, @NonNull TextView tvJobTitle, @NonNull TextView tvNickname,
      @NonNull TextView tvRelationship, @NonNull TextView tvTitle, @NonNull TextView tvTitleFour,
      @NonNull TextView tvTitleOne, @NonNull TextView tvTitleThree, @NonNull TextView tvTitleTwo) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.btnChangeAvatar = btnChangeAvatar;
    this.btnComplete = btnComplete;
    this.clContent = clContent;
    this.clRoot = clRoot;
    this.dividerOne = dividerOne;
    this.dividerThree = dividerThree;
    this.dividerTwo = dividerTwo;
    this.firstInnerBox = firstInnerBox;
    this.ivArrow = ivArrow;
    this.ivArrowFour = ivArrowFour;
    this.ivArrowOne = ivArrowOne;
    this.ivArrowThree = ivArrowThree;
    this.ivArrowTwo = ivArrowTwo;
    this.ivAvatar = ivAvatar;
    this.ivClose = ivClose;
    this.ivDelete = ivDelete;
    this.llDelete = llDelete;
    this.redDotFour = redDotFour;
    this.redDotOne = redDotOne;
    this.redDotThree = redDotThree;
    this.redDotTwo = redDotTwo;
    this.secondInnerBox = secondInnerBox;
    this.sectionFour = sectionFour;
    this.sectionOne = sectionOne;
    this.sectionThree = sectionThree;
    this.sectionTwo = sectionTwo;
    this.tvAge = tvAge;
    this.tvDelete = tvDelete;
    this.tvGender = tvGender;
    this.tvJobTitle = tvJobTitle;
    this.tvNickname = tvNickname;
    this.tvRelationship = tvRelationship;
    this.tvTitle = tvTitle;
    this.tvTitleFour = tvTitleFour;
    this.tvTitleOne = tvTitleOne;
    this.tvTitleThree = tvTitleThree;
    this.tvTitleTwo = tvTitleTwo;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers can use layout-specific
   * methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is not
   * attached anywhere; the caller must add it wherever it is shown.
   */
  @NonNull
  public static DialogChatTargetEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to the inflater so that the parent only supplies layout parameters and the
   * returned view stays the layout root; with true, LayoutInflater would return the parent, and
   * bind would search the wrong view. The root is then added by hand when attachToParent is true,
   * which requires a non-null parent because addView is called on it.
   */
  @NonNull
  public static DialogChatTargetEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_chat_target_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required child of rootView by id in a fixed order and builds the binding only if
   * all of them are present. rootView must be a ConstraintLayout inflated from
   * dialog_chat_target_edit, or the casts below throw ClassCastException.
   */
  @NonNull
  public static DialogChatTargetEditBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id, which is reported in the exception below.
    int id;
    // The labeled block acts as a forward jump: break skips the constructor call and falls through
    // to the error path with id still holding the lookup that failed.
    missingId: {
      id = R.id.avatar_view;
      View avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.btn_change_avatar;
      // findChildViewById is generic, so a view that exists under this id but has another type
      // fails with ClassCastException at this assignment, not through the missing-id path.
      TextView btnChangeAvatar = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeAvatar == null) {
        break missingId;
      }

      id = R.id.btn_complete;
      TextView btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      // Each lookup repeats the same three steps: record the id, search for it, and break on null.
      // Adding a required child means adding those steps and a matching constructor argument.
      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      // Taken by casting rootView instead of by a search, so a root that is not a ConstraintLayout
      // fails here with ClassCastException, after the four lookups above have already succeeded.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.divider_one;
      View dividerOne = ViewBindings.findChildViewById(rootView, id);
      if (dividerOne == null) {
        break missingId;
      }

      id = R.id.divider_three;
      View dividerThree = ViewBindings.findChildViewById(rootView, id);
      if (dividerThree == null) {
        break missingId;
      }

      id = R.id.divider_two;
      View dividerTwo = ViewBindings.findChildViewById(rootView, id);
      if (dividerTwo == null) {
        break missingId;
      }

      id = R.id.first_inner_box;
      ConstraintLayout firstInnerBox = ViewBindings.findChildViewById(rootView, id);
      if (firstInnerBox == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_arrow_four;
      ImageView ivArrowFour = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowFour == null) {
        break missingId;
      }

      id = R.id.iv_arrow_one;
      ImageView ivArrowOne = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowOne == null) {
        break missingId;
      }

      id = R.id.iv_arrow_three;
      ImageView ivArrowThree = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowThree == null) {
        break missingId;
      }

      id = R.id.iv_arrow_two;
      ImageView ivArrowTwo = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowTwo == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ll_delete;
      LinearLayoutCompat llDelete = ViewBindings.findChildViewById(rootView, id);
      if (llDelete == null) {
        break missingId;
      }

      id = R.id.red_dot_four;
      View redDotFour = ViewBindings.findChildViewById(rootView, id);
      if (redDotFour == null) {
        break missingId;
      }

      id = R.id.red_dot_one;
      View redDotOne = ViewBindings.findChildViewById(rootView, id);
      if (redDotOne == null) {
        break missingId;
      }

      id = R.id.red_dot_three;
      View redDotThree = ViewBindings.findChildViewById(rootView, id);
      if (redDotThree == null) {
        break missingId;
      }

      id = R.id.red_dot_two;
      View redDotTwo = ViewBindings.findChildViewById(rootView, id);
      if (redDotTwo == null) {
        break missingId;
      }

      id = R.id.second_inner_box;
      ConstraintLayout secondInnerBox = ViewBindings.findChildViewById(rootView, id);
      if (secondInnerBox == null) {
        break missingId;
      }

      id = R.id.section_four;
      ConstraintLayout sectionFour = ViewBindings.findChildViewById(rootView, id);
      if (sectionFour == null) {
        break missingId;
      }

      id = R.id.section_one;
      ConstraintLayout sectionOne = ViewBindings.findChildViewById(rootView, id);
      if (sectionOne == null) {
        break missingId;
      }

      id = R.id.section_three;
      ConstraintLayout sectionThree = ViewBindings.findChildViewById(rootView, id);
      if (sectionThree == null) {
        break missingId;
      }

      id = R.id.section_two;
      ConstraintLayout sectionTwo = ViewBindings.findChildViewById(rootView, id);
      if (sectionTwo == null) {
        break missingId;
      }

      id = R.id.tv_age;
      TextView tvAge = ViewBindings.findChildViewById(rootView, id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_gender;
      TextView tvGender = ViewBindings.findChildViewById(rootView, id);
      if (tvGender == null) {
        break missingId;
      }

      id = R.id.tv_job_title;
      TextView tvJobTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvJobTitle == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_relationship;
      TextView tvRelationship = ViewBindings.findChildViewById(rootView, id);
      if (tvRelationship == null) {
        break missingId;
      }

      // Lookups run in field-name order, and only the first absent id is reported. If both
      // btn_complete and tv_title were absent, the message would name btn_complete, and tv_title
      // would never be checked.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_four;
      TextView tvTitleFour = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleFour == null) {
        break missingId;
      }

      id = R.id.tv_title_one;
      TextView tvTitleOne = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleOne == null) {
        break missingId;
      }

      id = R.id.tv_title_three;
      TextView tvTitleThree = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleThree == null) {
        break missingId;
      }

      id = R.id.tv_title_two;
      TextView tvTitleTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTwo == null) {
        break missingId;
      }

      // Reached only when every lookup above has succeeded; rootView is cast again here and also
      // passed as clRoot, so the binding holds the root twice.
      return new DialogChatTargetEditBinding((ConstraintLayout) rootView, avatarView,
          btnChangeAvatar, btnComplete, clContent, clRoot, dividerOne, dividerThree, dividerTwo,
          firstInnerBox, ivArrow, ivArrowFour, ivArrowOne, ivArrowThree, ivArrowTwo, ivAvatar,
          ivClose, ivDelete, llDelete, redDotFour, redDotOne, redDotThree, redDotTwo,
          secondInnerBox, sectionFour, sectionOne, sectionThree, sectionTwo, tvAge, tvDelete,
          tvGender, tvJobTitle, tvNickname, tvRelationship, tvTitle, tvTitleFour, tvTitleOne,
          tvTitleThree, tvTitleTwo);
    }
    // getResourceName turns the numeric id into its full name in the form package:id/entry, so a
    // missing tv_age gives a message ending in id/tv_age instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required view fails here, at bind time, instead of leaving a null
    // field for later code to hit.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
