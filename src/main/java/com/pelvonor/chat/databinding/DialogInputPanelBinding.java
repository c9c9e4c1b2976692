/*
 * Holds typed references to the views of the dialog_input_panel layout, so callers can reach the
 * message input panel's widgets without looking them up again. Either inflate overload builds the
 * view tree and passes its root to bind. bind finds every required child by id and throws a
 * NullPointerException naming the first one that is absent. The root must be a RelativeLayout;
 * getRoot returns it, and rlOutsideView exposes it as well. Every field is final and set only
 * through the private constructor, which only bind calls, so an instance never changes after it is
 * built.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.widget.EmojiRecycleView;
import com.pelvonor.chat.customview.BackHiddenEditText;
import com.pelvonor.chat.customview.flowlayout.TagFlowLayout;

public final class DialogInputPanelBinding implements ViewBinding {
  /**
   * Holds the same object bind received; it is private, so callers reach it through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView buttonSendMessage;

  @NonNull
  public final CheckBox checkboxFlyScreen;

  @NonNull
  public final ConstraintLayout clInput;

  @NonNull
  public final EmojiRecycleView emoticonPickerView;

  @NonNull
  public final ConstraintLayout fansGroupBtn;

  @NonNull
  public final ImageView fansGroupEmpty;

  @NonNull
  public final ImageView fansGroupLevel;

  @NonNull
  public final TextView fansGroupName;

  /**
   * Refers to the stub as it was when bind ran; inflating a ViewStub takes it out of the
   * hierarchy, so bind expects a tree in which this stub has not yet been inflated.
   */
  @NonNull
  public final ViewStub fansGroupViewStub;

  @NonNull
  public final CheckBox flyScreenType;

  @NonNull
  public final TextView greetingInfoCommon1;

  @NonNull
  public final TextView greetingInfoCommon2;

  @NonNull
  public final TextView greetingInfoCommon3;

  @NonNull
  public final ConstraintLayout greetingInfoLayout;

  @NonNull
  public final TextView greetingInfoMore;

  @NonNull
  public final TagFlowLayout greetingInfoTagFlow;

  @NonNull
  public final CheckBox inputTypeBtn;

  @NonNull
  public final BackHiddenEditText msgEditText;

  @NonNull
  public final RadioButton rbGlobalFly;

  @NonNull
  public final RadioButton rbGlobalHorn;

  @NonNull
  public final RadioButton rbRoomFly;

  @NonNull
  public final RadioGroup rgFlyScreenType;

  @NonNull
  public final LinearLayout rlInputdlgView;

  /**
   * Not a separate child: bind fills this with the root itself, so it and getRoot return the same
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rlOutsideView;

  @NonNull
  public final LinearLayout textMessageLayout;

  @NonNull
  public final TextView tvGlobalFly;

  @NonNull
  public final TextView tvGlobalHorn;

  @NonNull
  public final TextView tvRoomFly;

  /**
   * Private so that bind is the only way to get an instance, which means each argument was found
   * and checked for null before it is stored.
   */
  private DialogInputPanelBinding(@NonNull RelativeLayout rootView, @NonNull TextView buttonSendMessage,
      @NonNull CheckBox checkboxFlyScreen, @NonNull ConstraintLayout clInput,
      @NonNull EmojiRecycleView emoticonPickerView, @NonNull ConstraintLayout fansGroupBtn,
      @NonNull ImageView fansGroupEmpty, @NonNull ImageView fansGroupLevel,
      @NonNull TextView fansGroupName, @NonNull ViewStub fansGroupViewStub,
      @NonNull CheckBox flyScreenType, @NonNull TextView greetingInfoCommon1,
      @NonNull TextView greetingInfoCommon2, @NonNull TextView greetingInfoCommon3,
      @NonNull ConstraintLayout greetingInfoLayout, @NonNull TextView greetingInfoMore,
      @NonNull TagFlowLayout greetingInfoTagFlow, @NonNull CheckBox inputTypeBtn,
      @NonNull BackHiddenEditText msgEditText, @NonNull RadioButton rbGlobalFly,
      @NonNull RadioButton rbGlobalHorn, @NonNull RadioButton rbRoomFly,
      @NonNull RadioGroup rgFlyScreenType, @NonNull LinearLayout rlInputdlgView,
      @NonNull RelativeLayout rlOutsideView, @NonNull LinearLayout textMessageLayout,
      @NonNull TextView tvGlobalFly, @NonNull TextView tvGlobalHorn, @NonNull TextView tvRoomFly) {
    this.rootView = rootView;
    this.buttonSendMessage = buttonSendMessage;
    this.checkboxFlyScreen = checkboxFlyScreen;
    this.clInput = clInput;
    this.emoticonPickerView = emoticonPickerView;
    this.fansGroupBtn = fansGroupBtn;
    this.fansGroupEmpty = fansGroupEmpty;
    this.fansGroupLevel = fansGroupLevel;
    this.fansGroupName = fansGroupName;
    this.fansGroupViewStub = fansGroupViewStub;
    this.flyScreenType = flyScreenType;
    this.greetingInfoCommon1 = greetingInfoCommon1;
    this.greetingInfoCommon2 = greetingInfoCommon2;
    this.greetingInfoCommon3 = greetingInfoCommon3;
    this.greetingInfoLayout = greetingInfoLayout;
    this.greetingInfoMore = greetingInfoMore;
    this.greetingInfoTagFlow = greetingInfoTagFlow;
    this.inputTypeBtn = inputTypeBtn;
    this.msgEditText = msgEditText;
    this.rbGlobalFly = rbGlobalFly;
    this.rbGlobalHorn = rbGlobalHorn;
    this.rbRoomFly = rbRoomFly;
    this.rgFlyScreenType = rgFlyScreenType;
    this.rlInputdlgView = rlInputdlgView;
    this.rlOutsideView = rlOutsideView;
    this.textMessageLayout = textMessageLayout;
    this.tvGlobalFly = tvGlobalFly;
    this.tvGlobalHorn = tvGlobalHorn;
    this.tvRoomFly = tvRoomFly;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root gets no layout params from a parent and
    // stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, even when the caller asks for attachment; a given parent only
    // supplies layout params, and the addView below does the attaching, so bind receives the
    // layout's own root rather than the parent that a true flag would return.
    View root = inflater.inflate(R.layout.dialog_input_panel, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true; with a null parent this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputPanelBinding bind(@NonNull View rootView) {
    // Always holds the id of the lookup in progress, so after a break it names exactly the view
    // that was missing.
    int id;
    // The labeled block is the single failure exit: each lookup that returns null breaks out to
    // the throw below, and success leaves through the return at the end of the block.
    missingId: {
      id = R.id.buttonSendMessage;
      // findViewById is generic, so its result is cast to the declared type; a view with this id
      // but a different class raises ClassCastException here instead of the missing-view error.
      TextView buttonSendMessage = rootView.findViewById(id);
      if (buttonSendMessage == null) {
        break missingId;
      }

      id = R.id.checkbox_fly_screen;
      CheckBox checkboxFlyScreen = rootView.findViewById(id);
      if (checkboxFlyScreen == null) {
        break missingId;
      }

      id = R.id.cl_input;
      ConstraintLayout clInput = rootView.findViewById(id);
      if (clInput == null) {
        break missingId;
      }

      id = R.id.emoticon_picker_view;
      EmojiRecycleView emoticonPickerView = rootView.findViewById(id);
      if (emoticonPickerView == null) {
        break missingId;
      }

      id = R.id.fansGroupBtn;
      ConstraintLayout fansGroupBtn = rootView.findViewById(id);
      if (fansGroupBtn == null) {
        break missingId;
      }

      id = R.id.fansGroupEmpty;
      ImageView fansGroupEmpty = rootView.findViewById(id);
      if (fansGroupEmpty == null) {
        break missingId;
      }

      id = R.id.fansGroupLevel;
      ImageView fansGroupLevel = rootView.findViewById(id);
      if (fansGroupLevel == null) {
        break missingId;
      }

      id = R.id.fansGroupName;
      TextView fansGroupName = rootView.findViewById(id);
      if (fansGroupName == null) {
        break missingId;
      }

      id = R.id.fansGroupViewStub;
      ViewStub fansGroupViewStub = rootView.findViewById(id);
      if (fansGroupViewStub == null) {
        break missingId;
      }

      id = R.id.fly_screen_type;
      CheckBox flyScreenType = rootView.findViewById(id);
      if (flyScreenType == null) {
        break missingId;
      }

      id = R.id.greetingInfoCommon1;
      TextView greetingInfoCommon1 = rootView.findViewById(id);
      if (greetingInfoCommon1 == null) {
        break missingId;
      }

      id = R.id.greetingInfoCommon2;
      TextView greetingInfoCommon2 = rootView.findViewById(id);
      if (greetingInfoCommon2 == null) {
        break missingId;
      }

      id = R.id.greetingInfoCommon3;
      TextView greetingInfoCommon3 = rootView.findViewById(id);
      if (greetingInfoCommon3 == null) {
        break missingId;
      }

      id = R.id.greetingInfoLayout;
      ConstraintLayout greetingInfoLayout = rootView.findViewById(id);
      if (greetingInfoLayout == null) {
        break missingId;
      }

      id = R.id.greetingInfoMore;
      TextView greetingInfoMore = rootView.findViewById(id);
      if (greetingInfoMore == null) {
        break missingId;
      }

      id = R.id.greetingInfoTagFlow;
      TagFlowLayout greetingInfoTagFlow = rootView.findViewById(id);
      if (greetingInfoTagFlow == null) {
        break missingId;
      }

      id = R.id.inputTypeBtn;
      CheckBox inputTypeBtn = rootView.findViewById(id);
      if (inputTypeBtn == null) {
        break missingId;
      }

      id = R.id.msgEditText;
      BackHiddenEditText msgEditText = rootView.findViewById(id);
      if (msgEditText == null) {
        break missingId;
      }

      id = R.id.rb_global_fly;
      RadioButton rbGlobalFly = rootView.findViewById(id);
      if (rbGlobalFly == null) {
        break missingId;
      }

      id = R.id.rb_global_horn;
      RadioButton rbGlobalHorn = rootView.findViewById(id);
      if (rbGlobalHorn == null) {
        break missingId;
      }

      id = R.id.rb_room_fly;
      RadioButton rbRoomFly = rootView.findViewById(id);
      if (rbRoomFly == null) {
        break missingId;
      }

      id = R.id.rg_fly_screen_type;
      RadioGroup rgFlyScreenType = rootView.findViewById(id);
      if (rgFlyScreenType == null) {
        break missingId;
      }

      id = R.id.rl_inputdlg_view;
      LinearLayout rlInputdlgView = rootView.findViewById(id);
      if (rlInputdlgView == null) {
        break missingId;
      }

      // The root needs no lookup, so id is not updated; the cast assumes the layout's root is a
      // RelativeLayout and throws ClassCastException otherwise, and the constructor call below
      // repeats the same cast.
      RelativeLayout rlOutsideView = (RelativeLayout) rootView;

      id = R.id.textMessageLayout;
      LinearLayout textMessageLayout = rootView.findViewById(id);
      if (textMessageLayout == null) {
        break missingId;
      }

      id = R.id.tv_global_fly;
      TextView tvGlobalFly = rootView.findViewById(id);
      if (tvGlobalFly == null) {
        break missingId;
      }

      id = R.id.tv_global_horn;
      TextView tvGlobalHorn = rootView.findViewById(id);
      if (tvGlobalHorn == null) {
        break missingId;
      }

      id = R.id.tv_room_fly;
      TextView tvRoomFly = rootView.findViewById(id);
      if (tvRoomFly == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so each argument is non-null, as the @NonNull
      // fields require.
      return new DialogInputPanelBinding((RelativeLayout) rootView, buttonSendMessage,
          checkboxFlyScreen, clInput, emoticonPickerView, fansGroupBtn, fansGroupEmpty,
          fansGroupLevel, fansGroupName, fansGroupViewStub, flyScreenType, greetingInfoCommon1,
          greetingInfoCommon2, greetingInfoCommon3, greetingInfoLayout, greetingInfoMore,
          greetingInfoTagFlow, inputTypeBtn, msgEditText, rbGlobalFly, rbGlobalHorn, rbRoomFly,
          rgFlyScreenType, rlInputdlgView, rlOutsideView, textMessageLayout, tvGlobalFly,
          tvGlobalHorn, tvRoomFly);
    }
    // Turns the numeric id into its qualified resource name; if cl_input were absent, for example,
    // the message would end in id/cl_input. Lookups run in field order, so when several views are
    // missing only the first is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
