/*
 * Gives typed access to a compact message input panel: send button, text field, emoticon picker,
 * input-type checkbox and two wrapping layouts. Both inflate overloads end in bind. bind looks up
 * six children in a fixed order and either returns the holder or throws, naming the first id that
 * is missing.
 */
package com.pelvonor.chat.refactor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.refactor.R;
import com.pelvonor.chat.refactor.widget.EmojiRecycleView;

public final class ActivityDialogInputPanelLiteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buttonSendMessage;

  @NonNull
  public final EditText editTextMessage;

  @NonNull
  public final EmojiRecycleView emoticonPickerView;

  /**
   * The input-type control is a CheckBox, so its checked state is what callers read to tell the
   * two input types apart.
   */
  @NonNull
  public final CheckBox inputTypeButton;

  @NonNull
  public final LinearLayout inputViewLayout;

  @NonNull
  public final LinearLayout textMessageLayout;

  private ActivityDialogInputPanelLiteBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView buttonSendMessage, @NonNull EditText editTextMessage,
      @NonNull EmojiRecycleView emoticonPickerView, @NonNull CheckBox inputTypeButton,
      @NonNull LinearLayout inputViewLayout, @NonNull LinearLayout textMessageLayout) {
    this.rootView = rootView;
    this.buttonSendMessage = buttonSendMessage;
    this.editTextMessage = editTextMessage;
    this.emoticonPickerView = emoticonPickerView;
    this.inputTypeButton = inputTypeButton;
    this.inputViewLayout = inputViewLayout;
    this.textMessageLayout = textMessageLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDialogInputPanelLiteBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attaching leaves the panel detached and without parent layout params.
    // The caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDialogInputPanelLiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the panel's ConstraintLayout rather than the
    // parent, and bind can cast it. Attaching is done afterwards with addView, if the caller asked
    // for it.
    View root = inflater.inflate(R.layout.activity_dialog_input_panel_lite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDialogInputPanelLiteBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Breaking out of the labeled block goes straight to the throw, with id left at the lookup
    // that failed. For example, if the first two views are found but emoticonPickerView is absent,
    // id is R.id.emoticonPickerView, and the last three lookups are skipped.
    missingId: {
      id = R.id.buttonSendMessage;
      TextView buttonSendMessage = rootView.findViewById(id);
      if (buttonSendMessage == null) {
        break missingId;
      }

      id = R.id.editTextMessage;
      EditText editTextMessage = rootView.findViewById(id);
      if (editTextMessage == null) {
        break missingId;
      }

      id = R.id.emoticonPickerView;
      // The lookup result is assigned as EmojiRecycleView. A view under this id of another class
      // throws ClassCastException at this assignment instead of breaking out.
      EmojiRecycleView emoticonPickerView = rootView.findViewById(id);
      if (emoticonPickerView == null) {
        break missingId;
      }

      id = R.id.inputTypeButton;
      CheckBox inputTypeButton = rootView.findViewById(id);
      if (inputTypeButton == null) {
        break missingId;
      }

      id = R.id.inputViewLayout;
      LinearLayout inputViewLayout = rootView.findViewById(id);
      if (inputViewLayout == null) {
        break missingId;
      }

      id = R.id.textMessageLayout;
      LinearLayout textMessageLayout = rootView.findViewById(id);
      if (textMessageLayout == null) {
        break missingId;
      }

      // Reached only after all six lookups return non-null. The root must also be a
      // ConstraintLayout.
      return new ActivityDialogInputPanelLiteBinding((ConstraintLayout) rootView, buttonSendMessage,
          editTextMessage, emoticonPickerView, inputTypeButton, inputViewLayout, textMessageLayout);
    }
    // The id is turned into its resource name so the message identifies the missing view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
