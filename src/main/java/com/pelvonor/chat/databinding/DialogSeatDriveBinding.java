/*
 * Wraps an inflated dialog_seat_drive layout and holds direct, typed references to its views, so
 * callers skip repeated lookups. Both inflate overloads inflate the layout and hand its root to
 * bind, which is the only path to an instance. bind looks up each required child by id, casts it
 * to its declared type, and throws on the first one that is absent. The root must be a
 * RelativeLayout, and it is stored twice: privately for getRoot and as the public
 * dialogSeatDriveRoot field. All fields are final and set once in the private constructor, so a
 * binding keeps pointing at the same view tree.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.card.MaterialCardView;
import com.pelvonor.chat.R;

public final class DialogSeatDriveBinding implements ViewBinding {
  /**
   * Same object as dialogSeatDriveRoot, kept private and handed out only through getRoot to meet
   * the ViewBinding contract.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialCardView cardDialogSeatDrive;

  @NonNull
  public final ImageView dialogSeatDriveClose;

  @NonNull
  public final TextView dialogSeatDriveCoins;

  @NonNull
  public final TextView dialogSeatDriveConfirm;

  @NonNull
  public final TextView dialogSeatDriveDays;

  @NonNull
  public final SimpleDraweeView dialogSeatDriveImage;

  @NonNull
  public final TextView dialogSeatDriveName;

  /**
   * bind does not find this by id; it casts the root view itself into this field, so it always
   * equals getRoot().
   */
  @NonNull
  public final RelativeLayout dialogSeatDriveRoot;

  @NonNull
  public final TextView tvCoinsLabel;

  @NonNull
  public final TextView tvDaysLabel;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private DialogSeatDriveBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialCardView cardDialogSeatDrive, @NonNull ImageView dialogSeatDriveClose,
      @NonNull TextView dialogSeatDriveCoins, @NonNull TextView dialogSeatDriveConfirm,
      @NonNull TextView dialogSeatDriveDays, @NonNull SimpleDraweeView dialogSeatDriveImage,
      @NonNull TextView dialogSeatDriveName, @NonNull RelativeLayout dialogSeatDriveRoot,
      @NonNull TextView tvCoinsLabel, @NonNull TextView tvDaysLabel) {
    this.rootView = rootView;
    this.cardDialogSeatDrive = cardDialogSeatDrive;
    this.dialogSeatDriveClose = dialogSeatDriveClose;
    this.dialogSeatDriveCoins = dialogSeatDriveCoins;
    this.dialogSeatDriveConfirm = dialogSeatDriveConfirm;
    this.dialogSeatDriveDays = dialogSeatDriveDays;
    this.dialogSeatDriveImage = dialogSeatDriveImage;
    this.dialogSeatDriveName = dialogSeatDriveName;
    this.dialogSeatDriveRoot = dialogSeatDriveRoot;
    this.tvCoinsLabel = tvCoinsLabel;
    this.tvDaysLabel = tvDaysLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSeatDriveBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the root gets no layout params from a container
    // and the caller must add it wherever it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSeatDriveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutInflater can build layout params that fit it. Because
    // attachToRoot is false, inflate returns the layout root rather than the parent, and attaching
    // is left to the explicit addView below.
    View root = inflater.inflate(R.layout.dialog_seat_drive, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSeatDriveBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in a fixed order, so when several views are absent only the first one in this
      // order is reported.
      id = R.id.card_dialog_seat_drive;
      MaterialCardView cardDialogSeatDrive = (MaterialCardView) rootView.findViewById(id);
      if (cardDialogSeatDrive == null) {
        break missingId;
      }

      id = R.id.dialog_seat_drive_close;
      ImageView dialogSeatDriveClose = (ImageView) rootView.findViewById(id);
      if (dialogSeatDriveClose == null) {
        break missingId;
      }

      id = R.id.dialog_seat_drive_coins;
      TextView dialogSeatDriveCoins = (TextView) rootView.findViewById(id);
      if (dialogSeatDriveCoins == null) {
        break missingId;
      }

      id = R.id.dialog_seat_drive_confirm;
      TextView dialogSeatDriveConfirm = (TextView) rootView.findViewById(id);
      if (dialogSeatDriveConfirm == null) {
        break missingId;
      }

      id = R.id.dialog_seat_drive_days;
      TextView dialogSeatDriveDays = (TextView) rootView.findViewById(id);
      if (dialogSeatDriveDays == null) {
        break missingId;
      }

      id = R.id.dialog_seat_drive_image;
      SimpleDraweeView dialogSeatDriveImage = (SimpleDraweeView) rootView.findViewById(id);
      if (dialogSeatDriveImage == null) {
        break missingId;
      }

      id = R.id.dialog_seat_drive_name;
      TextView dialogSeatDriveName = (TextView) rootView.findViewById(id);
      if (dialogSeatDriveName == null) {
        break missingId;
      }

      // There is no lookup and no change to id here, because the root itself fills this slot. The
      // cast throws ClassCastException if the layout root is not a RelativeLayout.
      RelativeLayout dialogSeatDriveRoot = (RelativeLayout) rootView;

      id = R.id.tv_coins_label;
      TextView tvCoinsLabel = (TextView) rootView.findViewById(id);
      if (tvCoinsLabel == null) {
        break missingId;
      }

      id = R.id.tv_days_label;
      TextView tvDaysLabel = (TextView) rootView.findViewById(id);
      if (tvDaysLabel == null) {
        break missingId;
      }

      return new DialogSeatDriveBinding((RelativeLayout) rootView, cardDialogSeatDrive,
          dialogSeatDriveClose, dialogSeatDriveCoins, dialogSeatDriveConfirm, dialogSeatDriveDays,
          dialogSeatDriveImage, dialogSeatDriveName, dialogSeatDriveRoot, tvCoinsLabel, tvDaysLabel);
    }
    // Example: if dialog_seat_drive_close is absent, id still holds R.id.dialog_seat_drive_close
    // at the break. getResourceName turns it into the full package:type/entry name used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
