/*
 * Binds the views of the item_index_seat_drive layout. bind looks up nine required views beneath a
 * FrameLayout root and hands them to the private constructor, while the two inflate overloads
 * inflate the layout first and then delegate to bind. A missing view stops bind with a
 * NullPointerException that names it.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class ItemIndexSeatDriveBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView seatDriveActive;

  @NonNull
  public final TextView seatDriveBuy;

  @NonNull
  public final TextView seatDriveCoins;

  @NonNull
  public final TextView seatDriveDays;

  @NonNull
  public final SimpleDraweeView seatDriveImage;

  @NonNull
  public final TextView seatDriveName;

  @NonNull
  public final TextView seatDrivePreview;

  @NonNull
  public final TextView tvCoinsLabel;

  @NonNull
  public final TextView tvDaysLabel;

  /**
   * Private; only bind calls it, after checking every view argument except the root against null.
   */
  private ItemIndexSeatDriveBinding(@NonNull FrameLayout rootView, @NonNull TextView seatDriveActive,
      @NonNull TextView seatDriveBuy, @NonNull TextView seatDriveCoins,
      @NonNull TextView seatDriveDays, @NonNull SimpleDraweeView seatDriveImage,
      @NonNull TextView seatDriveName, @NonNull TextView seatDrivePreview,
      @NonNull TextView tvCoinsLabel, @NonNull TextView tvDaysLabel) {
    this.rootView = rootView;
    this.seatDriveActive = seatDriveActive;
    this.seatDriveBuy = seatDriveBuy;
    this.seatDriveCoins = seatDriveCoins;
    this.seatDriveDays = seatDriveDays;
    this.seatDriveImage = seatDriveImage;
    this.seatDriveName = seatDriveName;
    this.seatDrivePreview = seatDrivePreview;
    this.tvCoinsLabel = tvCoinsLabel;
    this.tvDaysLabel = tvDaysLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIndexSeatDriveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIndexSeatDriveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root and lets parent supply only layout
    // params; attachToParent set to true with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.item_index_seat_drive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The declared type of each lookup must match the layout's class for that ID, or the assignment
   * throws ClassCastException; rootView itself must be a FrameLayout for the cast at the return.
   */
  @NonNull
  public static ItemIndexSeatDriveBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its ID is reported in the exception below.
    int id;
    missingId: {
      id = R.id.seat_drive_active;
      TextView seatDriveActive = rootView.findViewById(id);
      if (seatDriveActive == null) {
        break missingId;
      }

      id = R.id.seat_drive_buy;
      TextView seatDriveBuy = rootView.findViewById(id);
      if (seatDriveBuy == null) {
        break missingId;
      }

      id = R.id.seat_drive_coins;
      TextView seatDriveCoins = rootView.findViewById(id);
      if (seatDriveCoins == null) {
        break missingId;
      }

      id = R.id.seat_drive_days;
      TextView seatDriveDays = rootView.findViewById(id);
      if (seatDriveDays == null) {
        break missingId;
      }

      id = R.id.seat_drive_image;
      SimpleDraweeView seatDriveImage = rootView.findViewById(id);
      if (seatDriveImage == null) {
        break missingId;
      }

      id = R.id.seat_drive_name;
      TextView seatDriveName = rootView.findViewById(id);
      if (seatDriveName == null) {
        break missingId;
      }

      id = R.id.seat_drive_preview;
      TextView seatDrivePreview = rootView.findViewById(id);
      if (seatDrivePreview == null) {
        break missingId;
      }

      // If this lookup fails, id is R.id.tv_coins_label at the break, the message ends with its
      // resource name, and tv_days_label is never looked up.
      id = R.id.tv_coins_label;
      TextView tvCoinsLabel = rootView.findViewById(id);
      if (tvCoinsLabel == null) {
        break missingId;
      }

      id = R.id.tv_days_label;
      TextView tvDaysLabel = rootView.findViewById(id);
      if (tvDaysLabel == null) {
        break missingId;
      }

      return new ItemIndexSeatDriveBinding((FrameLayout) rootView, seatDriveActive, seatDriveBuy,
          seatDriveCoins, seatDriveDays, seatDriveImage, seatDriveName, seatDrivePreview,
          tvCoinsLabel, tvDaysLabel);
    }
    // Resolves the failing ID to its resource name for the message; an ID unknown to the resources
    // throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
