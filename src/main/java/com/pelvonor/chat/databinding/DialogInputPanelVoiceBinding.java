/*
 * Binds the dialog_input_panel_voice layout to 27 typed final fields, 26 of them found by id and
 * one taken from the root itself. The inflate overloads inflate that layout and pass its root to
 * bind. bind looks up the children in one fixed order and builds the binding only after every
 * required view is found. Any missing view ends the lookup with a NullPointerException carrying
 * the resource name of that view's id. The root RelativeLayout is stored twice, as rootView for
 * getRoot and as rlOutsideView.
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
import com.pelvonor.chat.common.emoji.EmoticonPickerView;
import com.pelvonor.chat.customview.BackHiddenEditText;
import com.pelvonor.chat.customview.flowlayout.TagFlowLayout;

public final class DialogInputPanelVoiceBinding implements ViewBinding {
  /**
   * This is the same object as rlOutsideView. bind casts the passed view to RelativeLayout for
   * both, so a root of any other type throws ClassCastException before the constructor runs.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonSendMessage;

  @NonNull
  public final CheckBox checkboxFlyScreen;

  @NonNull
  public final ConstraintLayout clInput;

  /**
   * Typed as BackHiddenEditText rather than EditText, so the layout must declare that class at
   * this id. bind casts the lookup result on assignment, so a plain EditText there would throw
   * ClassCastException.
   */
  @NonNull
  public final BackHiddenEditText editTextMessage;

  @NonNull
  public final EmoticonPickerView emoticonPickerView;

  @NonNull
  public final ConstraintLayout fansGroupBtn;

  @NonNull
  public final ImageView fansGroupEmpty;

  @NonNull
  public final ImageView fansGroupLevel;

  @NonNull
  public final TextView fansGroupName;

  /**
   * Holds the ViewStub itself. Once a ViewStub is inflated it removes itself from the hierarchy,
   * so running bind on a tree where that has already happened finds nothing at this id and throws.
   * Binding a freshly inflated tree avoids this.
   */
  @NonNull
  public final ViewStub fansGroupViewStub;

  @NonNull
  public final CheckBox flyScreenType;

  /**
   * greetingInfoCommon1, 2 and 3 are separate fields, not a collection. Code that treats them as a
   * set has to name each one.
   */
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
  public final CheckBox inputTypeButton;

  @NonNull
  public final ImageView ivText;

  /**
   * Held as a plain View, so only View methods are available without a cast. Any view class at
   * this id satisfies the lookup.
   */
  @NonNull
  public final View line;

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
   * Not looked up by id: bind assigns the root view itself here. This field and getRoot therefore
   * return the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rlOutsideView;

  @NonNull
  public final LinearLayout textMessageLayout;

  /**
   * Private, so instances come only from bind, which supplies every argument non-null after its
   * lookups. The parameter order must match the call in bind. Many parameters share a type, so
   * swapping two of them would still compile.
   */
  private DialogInputPanelVoiceBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView buttonSendMessage, @NonNull CheckBox checkboxFlyScreen,
      @NonNull ConstraintLayout clInput, @NonNull BackHiddenEditText editTextMessage,
      @NonNull EmoticonPickerView emoticonPickerView, @NonNull ConstraintLayout fansGroupBtn,
      @NonNull ImageView fansGroupEmpty, @NonNull ImageView fansGroupLevel,
      @NonNull TextView fansGroupName, @NonNull ViewStub fansGroupViewStub,
      @NonNull CheckBox flyScreenType, @NonNull TextView greetingInfoCommon1,
      @NonNull TextView greetingInfoCommon2, @NonNull TextView greetingInfoCommon3,
      @NonNull ConstraintLayout greetingInfoLayout, @NonNull TextView greetingInfoMore,
      @NonNull TagFlowLayout greetingInfoTagFlow, @NonNull CheckBox inputTypeButton,
      @NonNull ImageView ivText, @NonNull View line, @NonNull RadioButton rbGlobalFly,
      @NonNull RadioButton rbGlobalHorn, @NonNull RadioButton rbRoomFly,
      @NonNull RadioGroup rgFlyScreenType, @NonNull LinearLayout rlInputdlgView,
      @NonNull RelativeLayout rlOutsideView, @NonNull LinearLayout textMessageLayout) {
    this.rootView = rootView;
    this.buttonSendMessage = buttonSendMessage;
    this.checkboxFlyScreen = checkboxFlyScreen;
    this.clInput = clInput;
    this.editTextMessage = editTextMessage;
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
    this.inputTypeButton = inputTypeButton;
    this.ivText = ivText;
    this.line = line;
    this.rbGlobalFly = rbGlobalFly;
    this.rbGlobalHorn = rbGlobalHorn;
    this.rbRoomFly = rbRoomFly;
    this.rgFlyScreenType = rgFlyScreenType;
    this.rlInputdlgView = rlInputdlgView;
    this.rlOutsideView = rlOutsideView;
    this.textMessageLayout = textMessageLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputPanelVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputPanelVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root its layout parameters, but attach is false, so adding happens
    // only in the branch below. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_input_panel_voice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputPanelVoiceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before every lookup and read only after a break, so the exception names
    // the first view not found. For example, if every lookup up to cl_input succeeds and
    // editTextMessage is absent, id equals R.id.editTextMessage and the remaining lookups never
    // run.
    missingId: {
      id = R.id.buttonSendMessage;
      ImageView buttonSendMessage = rootView.findViewById(id);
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

      id = R.id.editTextMessage;
      BackHiddenEditText editTextMessage = rootView.findViewById(id);
      if (editTextMessage == null) {
        break missingId;
      }

      id = R.id.emoticon_picker_view;
      EmoticonPickerView emoticonPickerView = rootView.findViewById(id);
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

      id = R.id.input_type_button;
      CheckBox inputTypeButton = rootView.findViewById(id);
      if (inputTypeButton == null) {
        break missingId;
      }

      id = R.id.iv_text;
      ImageView ivText = rootView.findViewById(id);
      if (ivText == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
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

      // The outside view is the root itself, so there is no id to check and this step cannot break
      // out. The cast fails with ClassCastException if the root is not a RelativeLayout.
      RelativeLayout rlOutsideView = (RelativeLayout) rootView;

      id = R.id.textMessageLayout;
      LinearLayout textMessageLayout = rootView.findViewById(id);
      if (textMessageLayout == null) {
        break missingId;
      }

      return new DialogInputPanelVoiceBinding((RelativeLayout) rootView, buttonSendMessage,
          checkboxFlyScreen, clInput, editTextMessage, emoticonPickerView, fansGroupBtn,
          fansGroupEmpty, fansGroupLevel, fansGroupName, fansGroupViewStub, flyScreenType,
          greetingInfoCommon1, greetingInfoCommon2, greetingInfoCommon3, greetingInfoLayout,
          greetingInfoMore, greetingInfoTagFlow, inputTypeButton, ivText, line, rbGlobalFly,
          rbGlobalHorn, rbRoomFly, rgFlyScreenType, rlInputdlgView, rlOutsideView,
          textMessageLayout);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. This
    // runs only when a lookup broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
