/*
 * Gives typed access to the ten child views of the
 * item_input_text_msg_dialog_fans_group_layout_voice layout and to its ConstraintLayout root. It
 * declares the same field names and types, and looks up the same ids, as
 * ItemInputTextMsgDialogFansGroupLayoutBinding; only the inflated layout resource differs. Both
 * inflate overloads pass the new view to bind, and bind is also the entry point for views inflated
 * elsewhere. bind returns an instance only when every lookup succeeds, so no public field is ever
 * null.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class ItemInputTextMsgDialogFansGroupLayoutVoiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final TextView btnFansClubPick;

  @NonNull
  public final ImageView fansClubExpire;

  @NonNull
  public final TextView fansClubOwner;

  @NonNull
  public final TextView fansClubOwnerLabel;

  @NonNull
  public final ImageView fansClubPick;

  @NonNull
  public final ImageView fansGroupLevel;

  @NonNull
  public final TextView fansGroupName;

  @NonNull
  public final ImageView rankImg;

  @NonNull
  public final TextView rankText;

  /**
   * Private; only bind creates instances, once every view has been found.
   */
  private ItemInputTextMsgDialogFansGroupLayoutVoiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomLine, @NonNull TextView btnFansClubPick, @NonNull ImageView fansClubExpire,
      @NonNull TextView fansClubOwner, @NonNull TextView fansClubOwnerLabel,
      @NonNull ImageView fansClubPick, @NonNull ImageView fansGroupLevel,
      @NonNull TextView fansGroupName, @NonNull ImageView rankImg, @NonNull TextView rankText) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.btnFansClubPick = btnFansClubPick;
    this.fansClubExpire = fansClubExpire;
    this.fansClubOwner = fansClubOwner;
    this.fansClubOwnerLabel = fansClubOwnerLabel;
    this.fansClubPick = fansClubPick;
    this.fansGroupLevel = fansGroupLevel;
    this.fansGroupName = fansGroupName;
    this.rankImg = rankImg;
    this.rankText = rankText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInputTextMsgDialogFansGroupLayoutVoiceBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the root gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInputTextMsgDialogFansGroupLayoutVoiceBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; the view is added afterwards, so the value passed to bind
    // is the inflated root. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.item_input_text_msg_dialog_fans_group_layout_voice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInputTextMsgDialogFansGroupLayoutVoiceBinding bind(@NonNull View rootView) {
    int id;
    // The id is assigned before each lookup. A null result breaks out of the block with id still
    // naming the view that was not found. Checks stop at the first missing view, in the order
    // listed.
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = rootView.findViewById(id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.btnFansClubPick;
      TextView btnFansClubPick = rootView.findViewById(id);
      if (btnFansClubPick == null) {
        break missingId;
      }

      id = R.id.fansClubExpire;
      ImageView fansClubExpire = rootView.findViewById(id);
      if (fansClubExpire == null) {
        break missingId;
      }

      id = R.id.fansClubOwner;
      TextView fansClubOwner = rootView.findViewById(id);
      if (fansClubOwner == null) {
        break missingId;
      }

      id = R.id.fansClubOwnerLabel;
      TextView fansClubOwnerLabel = rootView.findViewById(id);
      if (fansClubOwnerLabel == null) {
        break missingId;
      }

      id = R.id.fansClubPick;
      ImageView fansClubPick = rootView.findViewById(id);
      if (fansClubPick == null) {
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

      id = R.id.rankImg;
      ImageView rankImg = rootView.findViewById(id);
      if (rankImg == null) {
        break missingId;
      }

      id = R.id.rankText;
      TextView rankText = rootView.findViewById(id);
      if (rankText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise this cast throws.
      return new ItemInputTextMsgDialogFansGroupLayoutVoiceBinding((ConstraintLayout) rootView,
          bottomLine, btnFansClubPick, fansClubExpire, fansClubOwner, fansClubOwnerLabel,
          fansClubPick, fansGroupLevel, fansGroupName, rankImg, rankText);
    }
    // The resource name, rather than the raw integer, goes into the message of the
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
