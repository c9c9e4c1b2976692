/*
 * Binds the views of the activity_dialog_input_panel layout to typed fields so that callers can
 * reach them without looking each one up. Callers inflate the layout through one of the inflate
 * overloads, or hand bind() an already inflated root. bind() finds every required child by ID and
 * casts it to its field type. If any child is missing it stops at the first one and throws. The
 * resulting object only holds references to the views, and each field is final and fixed when the
 * object is built.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.widget.EmojiRecycleView;
import com.pelvonor.chat.customview.BackHiddenEditText;

/**
 * Implements ViewBinding, so getRoot() returns the same ConstraintLayout that bind() received, and
 * the public fields point at children found under it.
 */
public final class ActivityDialogInputPanelBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot(); it is the object passed to bind(), cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buttonSendMessage;

  @NonNull
  public final CheckBox checkboxFlyScreen;

  @NonNull
  public final ConstraintLayout clInput;

  @NonNull
  public final BackHiddenEditText editTextMessage;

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
   * Looked up as a ViewStub, so bind() expects the stub to still be in the tree. Once a stub has
   * been inflated it is replaced, and binding that root then fails either the lookup or the cast.
   */
  @NonNull
  public final ViewStub fansGroupViewStub;

  @NonNull
  public final CheckBox flyScreenType;

  @NonNull
  public final CheckBox inputTypeButton;

  @NonNull
  public final LinearLayout llFly;

  @NonNull
  public final LinearLayout rlInputdlgView;

  @NonNull
  public final LinearLayout textMessageLayout;

  @NonNull
  public final TextView tvGlobalFly;

  @NonNull
  public final TextView tvGlobalHorn;

  @NonNull
  public final TextView tvRoomFly;

  /**
   * Private, so instances come only from bind(), which has already checked that every argument is
   * non-null.
   */
  private ActivityDialogInputPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView buttonSendMessage, @NonNull CheckBox checkboxFlyScreen,
      @NonNull ConstraintLayout clInput, @NonNull BackHiddenEditText editTextMessage,
      @NonNull EmojiRecycleView emoticonPickerView, @NonNull ConstraintLayout fansGroupBtn,
      @NonNull ImageView fansGroupEmpty, @NonNull ImageView fansGroupLevel,
      @NonNull TextView fansGroupName, @NonNull ViewStub fansGroupViewStub,
      @NonNull CheckBox flyScreenType, @NonNull CheckBox inputTypeButton,
      @NonNull LinearLayout llFly, @NonNull LinearLayout rlInputdlgView,
      @NonNull LinearLayout textMessageLayout, @NonNull TextView tvGlobalFly,
      @NonNull TextView tvGlobalHorn, @NonNull TextView tvRoomFly) {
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
    this.inputTypeButton = inputTypeButton;
    this.llFly = llFly;
    this.rlInputdlgView = rlInputdlgView;
    this.textMessageLayout = textMessageLayout;
    this.tvGlobalFly = tvGlobalFly;
    this.tvGlobalHorn = tvGlobalHorn;
    this.tvRoomFly = tvRoomFly;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching. The root therefore gets no layout params from
   * a container.
   */
  @NonNull
  public static ActivityDialogInputPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because the attach step calls
   * parent.addView directly.
   */
  @NonNull
  public static ActivityDialogInputPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the inflater can build layout params for it, but attaching is always
    // left to the next step instead of to the inflater.
    View root = inflater.inflate(R.layout.activity_dialog_input_panel, parent, false);
    if (attachToParent) {
      // Attaching after inflation adds the root itself to parent. Because attachToParent was false
      // in the inflate call, the inflater returns the root rather than parent, and bind() below
      // receives the panel root.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches rootView and its descendants for 18 required IDs in a fixed order. It returns a
   * binding only if all 18 are found.
   */
  @NonNull
  public static ActivityDialogInputPanelBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup breaks out of this labeled block to the error code after it. A successful
    // run returns from inside the block and never reaches the throw.
    missingId: {
      // id is set before each lookup so that, after a break, it still holds the ID that was not
      // found.
      id = R.id.buttonSendMessage;
      // findViewById is generic, so the cast to TextView happens here. A view with this ID but of
      // another type throws ClassCastException rather than reporting a missing view.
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

      id = R.id.editTextMessage;
      BackHiddenEditText editTextMessage = rootView.findViewById(id);
      if (editTextMessage == null) {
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

      id = R.id.input_type_button;
      CheckBox inputTypeButton = rootView.findViewById(id);
      if (inputTypeButton == null) {
        break missingId;
      }

      id = R.id.ll_fly;
      LinearLayout llFly = rootView.findViewById(id);
      if (llFly == null) {
        break missingId;
      }

      id = R.id.rl_inputdlg_view;
      LinearLayout rlInputdlgView = rootView.findViewById(id);
      if (rlInputdlgView == null) {
        break missingId;
      }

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

      // The cast requires the root to be a ConstraintLayout. A root of any other type throws
      // ClassCastException even though every child was found.
      return new ActivityDialogInputPanelBinding((ConstraintLayout) rootView, buttonSendMessage,
          checkboxFlyScreen, clInput, editTextMessage, emoticonPickerView, fansGroupBtn,
          fansGroupEmpty, fansGroupLevel, fansGroupName, fansGroupViewStub, flyScreenType,
          inputTypeButton, llFly, rlInputdlgView, textMessageLayout, tvGlobalFly, tvGlobalHorn,
          tvRoomFly);
    }
    // Only the first missing ID in lookup order is reported. For example, if buttonSendMessage and
    // checkbox_fly_screen exist but cl_input does not, id holds R.id.cl_input, and the message
    // names a resource ending in id/cl_input.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
