/*
 * Wraps the inflated dialog_avchat_input_msg layout and gives direct references to its
 * RelativeLayout root and to eleven of its child views. Both inflate overloads end in bind, which
 * looks up every view by ID once and stores the results in final fields, so callers reach each
 * child through a public field without further lookups. bind needs a root that already contains
 * all eleven IDs. If any one is absent, no binding is built and an exception names that ID.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.widget.EmojiRecycleView;
import com.pelvonor.chat.customview.BackHiddenEditText;

public final class DialogAvchatInputMsgBinding implements ViewBinding {
  /**
   * Root of the inflated layout. It is kept private and exposed only through getRoot, which
   * returns the narrowed RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnSend;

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
   * Holds the stub itself, not the view it later inflates into. Inflating a stub removes it from
   * the hierarchy, so calling bind on the same root after that would fail at this ID.
   */
  @NonNull
  public final ViewStub fansGroupViewStub;

  @NonNull
  public final CheckBox inputTypeBtn;

  @NonNull
  public final BackHiddenEditText msgEditText;

  @NonNull
  public final LinearLayout rlInputdlgView;

  @NonNull
  public final LinearLayout textMessageLayout;

  private DialogAvchatInputMsgBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnSend,
      @NonNull EmojiRecycleView emoticonPickerView, @NonNull ConstraintLayout fansGroupBtn,
      @NonNull ImageView fansGroupEmpty, @NonNull ImageView fansGroupLevel,
      @NonNull TextView fansGroupName, @NonNull ViewStub fansGroupViewStub,
      @NonNull CheckBox inputTypeBtn, @NonNull BackHiddenEditText msgEditText,
      @NonNull LinearLayout rlInputdlgView, @NonNull LinearLayout textMessageLayout) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.emoticonPickerView = emoticonPickerView;
    this.fansGroupBtn = fansGroupBtn;
    this.fansGroupEmpty = fansGroupEmpty;
    this.fansGroupLevel = fansGroupLevel;
    this.fansGroupName = fansGroupName;
    this.fansGroupViewStub = fansGroupViewStub;
    this.inputTypeBtn = inputTypeBtn;
    this.msgEditText = msgEditText;
    this.rlInputdlgView = rlInputdlgView;
    this.textMessageLayout = textMessageLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAvchatInputMsgBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAvchatInputMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false lets the parent supply layout parameters
    // while inflate still returns the layout's own root. Passing true would make inflate return
    // the parent instead, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.dialog_avchat_input_msg, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly and a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAvchatInputMsgBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so that after a break out of the block the error
    // names the first view that was not found.
    int id;
    // Lookups run in a fixed order and break out at the first null. Only when all eleven succeed
    // does the return inside the block run, so the code after the block is reached only on
    // failure.
    missingId: {
      id = R.id.btnSend;
      ImageView btnSend = rootView.findViewById(id);
      if (btnSend == null) {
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

      // Succeeds only while the stub is still in the hierarchy, that is, before anything has
      // inflated it.
      id = R.id.fansGroupViewStub;
      ViewStub fansGroupViewStub = rootView.findViewById(id);
      if (fansGroupViewStub == null) {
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

      // The cast requires the root to be a RelativeLayout. Any other root type throws
      // ClassCastException here, after all lookups have passed.
      return new DialogAvchatInputMsgBinding((RelativeLayout) rootView, btnSend, emoticonPickerView,
          fansGroupBtn, fansGroupEmpty, fansGroupLevel, fansGroupName, fansGroupViewStub,
          inputTypeBtn, msgEditText, rlInputdlgView, textMessageLayout);
    }
    // getResourceName turns the integer ID into its package:type/entry name. For example, an
    // absent msgEditText is reported by that entry name rather than by a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
