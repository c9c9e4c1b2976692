/*
 * Binds the text-input dialog layout to typed fields for its input box, send area, emoticon toggle
 * and emoji picker. inflate builds the tree from R.layout.custom_input_text_dialog and passes the
 * root to bind. bind looks up six children by ID in a fixed order and throws on the first one that
 * is absent. The root RelativeLayout is reachable twice, through getRoot and through
 * rlOutsideView, and both refer to the same object.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.widget.EmojiRecycleView;

public final class CustomInputTextDialogBinding implements ViewBinding {
  /**
   * This is the same object as rlOutsideView. bind casts the given root to RelativeLayout, so a
   * layout with another root type fails there.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox btnEmoticon;

  @NonNull
  public final LinearLayout btnSend;

  @NonNull
  public final EmojiRecycleView emoticonPickerView;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final LinearLayout llInput;

  @NonNull
  public final LinearLayout llInputView;

  /**
   * This field is never looked up by ID. bind stores the root itself here, so anything set on this
   * view also applies to the view getRoot returns.
   */
  @NonNull
  public final RelativeLayout rlOutsideView;

  private CustomInputTextDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox btnEmoticon, @NonNull LinearLayout btnSend,
      @NonNull EmojiRecycleView emoticonPickerView, @NonNull EditText etInput,
      @NonNull LinearLayout llInput, @NonNull LinearLayout llInputView,
      @NonNull RelativeLayout rlOutsideView) {
    this.rootView = rootView;
    this.btnEmoticon = btnEmoticon;
    this.btnSend = btnSend;
    this.emoticonPickerView = emoticonPickerView;
    this.etInput = etInput;
    this.llInput = llInput;
    this.llInputView = llInputView;
    this.rlOutsideView = rlOutsideView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomInputTextDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root carries no container layout params until the caller adds
    // it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomInputTextDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root instead of the parent, which is the view bind
    // expects. The parent argument still shapes the root's layout params.
    View root = inflater.inflate(R.layout.custom_input_text_dialog, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomInputTextDialogBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its ID for the error below.
    int id;
    missingId: {
      // Checks run in this order. If both btn_emoticon and et_input were absent, the exception
      // would name btn_emoticon, the first one reached.
      id = R.id.btn_emoticon;
      CheckBox btnEmoticon = rootView.findViewById(id);
      if (btnEmoticon == null) {
        break missingId;
      }

      id = R.id.btn_send;
      LinearLayout btnSend = rootView.findViewById(id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.emoticon_picker_view;
      // The result is assigned to the project's EmojiRecycleView, so a view of another class under
      // emoticon_picker_view fails with ClassCastException instead of the missing-view error.
      EmojiRecycleView emoticonPickerView = rootView.findViewById(id);
      if (emoticonPickerView == null) {
        break missingId;
      }

      id = R.id.et_input;
      EditText etInput = rootView.findViewById(id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.ll_input;
      LinearLayout llInput = rootView.findViewById(id);
      if (llInput == null) {
        break missingId;
      }

      id = R.id.ll_input_view;
      LinearLayout llInputView = rootView.findViewById(id);
      if (llInputView == null) {
        break missingId;
      }

      // No lookup is needed because this view is the root. The cast fails with ClassCastException
      // if the layout's root is not a RelativeLayout.
      RelativeLayout rlOutsideView = (RelativeLayout) rootView;

      return new CustomInputTextDialogBinding((RelativeLayout) rootView, btnEmoticon, btnSend,
          emoticonPickerView, etInput, llInput, llInputView, rlOutsideView);
    }
    // Reached only through a break, with id holding the first ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
