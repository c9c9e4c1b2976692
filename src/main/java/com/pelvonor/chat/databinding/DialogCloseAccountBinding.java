/*
 * Exposes the TextViews btnCancel and btnConfirm, the EditText etUid and four more TextViews of
 * the dialog_close_account layout as final typed fields. inflate creates the tree and forwards the
 * root to bind, which can also wrap a tree inflated elsewhere. bind checks the seven ids in a
 * fixed order and throws on the first one not found. Only then does it pass all views, with the
 * root cast to ConstraintLayout, to the private constructor.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class DialogCloseAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final EditText etUid;

  @NonNull
  public final TextView tvEditTip;

  @NonNull
  public final TextView tvEditTip1;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvNicknameLabel;

  /**
   * Private: the only caller is bind, which has already rejected any null view.
   */
  private DialogCloseAccountBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnConfirm, @NonNull EditText etUid, @NonNull TextView tvEditTip,
      @NonNull TextView tvEditTip1, @NonNull TextView tvNickname,
      @NonNull TextView tvNicknameLabel) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.etUid = etUid;
    this.tvEditTip = tvEditTip;
    this.tvEditTip1 = tvEditTip1;
    this.tvNickname = tvNickname;
    this.tvNicknameLabel = tvNicknameLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCloseAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater makes no layout params for the root and attaches it
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCloseAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_close_account, parent, false);
    // A true flag with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCloseAccountBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = (TextView) rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      TextView btnConfirm = (TextView) rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.et_uid;
      // The view under et_uid must be an EditText; any other type throws ClassCastException
      // instead of being reported missing.
      EditText etUid = (EditText) rootView.findViewById(id);
      if (etUid == null) {
        break missingId;
      }

      id = R.id.tv_edit_tip;
      TextView tvEditTip = (TextView) rootView.findViewById(id);
      if (tvEditTip == null) {
        break missingId;
      }

      id = R.id.tv_edit_tip1;
      TextView tvEditTip1 = (TextView) rootView.findViewById(id);
      if (tvEditTip1 == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = (TextView) rootView.findViewById(id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_nickname_label;
      TextView tvNicknameLabel = (TextView) rootView.findViewById(id);
      if (tvNicknameLabel == null) {
        break missingId;
      }

      // The root is cast last, after all seven children are found; a root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new DialogCloseAccountBinding((ConstraintLayout) rootView, btnCancel, btnConfirm,
          etUid, tvEditTip, tvEditTip1, tvNickname, tvNicknameLabel);
    }
    // getResourceName turns the integer id back into its full resource name, so the message names
    // the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
