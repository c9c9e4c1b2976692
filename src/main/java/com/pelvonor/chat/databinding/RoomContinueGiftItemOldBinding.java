/*
 * Binds the views of the room_continue_gift_item_old layout to typed final fields, so callers
 * avoid repeated findViewById calls. Either inflate overload builds the view tree and passes it to
 * bind. bind finds fifteen child views by id under a ConstraintLayout root and hands them to the
 * private constructor. The resulting object only holds these references and never reassigns them.
 * A missing child makes bind throw, so a half-filled binding is never returned.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class RoomContinueGiftItemOldBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed only through getRoot as the ViewBinding
   * interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each field's declared type must match the element in the layout; findViewById casts on
   * assignment in bind, so a mismatch throws ClassCastException there.
   */
  @NonNull
  public final FrameLayout crit;

  @NonNull
  public final SimpleDraweeView imgCreatorIcon;

  @NonNull
  public final ImageView imgGiftIcon;

  @NonNull
  public final ImageView ivVipLevel;

  @NonNull
  public final RelativeLayout llSendLayout;

  @NonNull
  public final RelativeLayout relativeLayout2;

  @NonNull
  public final SimpleDraweeView sdvGiftWebp;

  @NonNull
  public final TextView textViewToNickname;

  @NonNull
  public final FrameLayout times;

  @NonNull
  public final TextView txtCrit;

  @NonNull
  public final TextView txtCrit2;

  @NonNull
  public final LinearLayout txtGiftLl;

  @NonNull
  public final TextView txtGiftNickname;

  @NonNull
  public final TextView txtTimes;

  @NonNull
  public final TextView txtTimes2;

  /**
   * Private so instances come only from bind, which has already checked every argument for null.
   */
  private RoomContinueGiftItemOldBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout crit, @NonNull SimpleDraweeView imgCreatorIcon,
      @NonNull ImageView imgGiftIcon, @NonNull ImageView ivVipLevel,
      @NonNull RelativeLayout llSendLayout, @NonNull RelativeLayout relativeLayout2,
      @NonNull SimpleDraweeView sdvGiftWebp, @NonNull TextView textViewToNickname,
      @NonNull FrameLayout times, @NonNull TextView txtCrit, @NonNull TextView txtCrit2,
      @NonNull LinearLayout txtGiftLl, @NonNull TextView txtGiftNickname,
      @NonNull TextView txtTimes, @NonNull TextView txtTimes2) {
    this.rootView = rootView;
    this.crit = crit;
    this.imgCreatorIcon = imgCreatorIcon;
    this.imgGiftIcon = imgGiftIcon;
    this.ivVipLevel = ivVipLevel;
    this.llSendLayout = llSendLayout;
    this.relativeLayout2 = relativeLayout2;
    this.sdvGiftWebp = sdvGiftWebp;
    this.textViewToNickname = textViewToNickname;
    this.times = times;
    this.txtCrit = txtCrit;
    this.txtCrit2 = txtCrit2;
    this.txtGiftLl = txtGiftLl;
    this.txtGiftNickname = txtGiftNickname;
    this.txtTimes = txtTimes;
    this.txtTimes2 = txtTimes2;
  }

  /**
   * Returns the same ConstraintLayout on every call, because the field is final.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and false, so the root gets no layout params from a container and is not
   * attached; the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static RoomContinueGiftItemOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomContinueGiftItemOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while always giving false lets the inflater create layout params that fit
    // parent, but leaves the attach to the explicit step below.
    View root = inflater.inflate(R.layout.room_continue_gift_item_old, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException; the one-argument overload avoids this by always passing false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first absent id, or ClassCastException if a found view
   * or rootView has a different type than declared.
   */
  @NonNull
  public static RoomContinueGiftItemOldBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the first missing view can be reported.
    int id;
    // The labeled block is an early exit: any break skips the constructor call and falls through
    // to the throw below, so the return inside is the only successful path.
    missingId: {
      id = R.id.crit;
      FrameLayout crit = rootView.findViewById(id);
      if (crit == null) {
        break missingId;
      }

      // Example: if crit is found but img_creator_icon is absent, id still holds
      // R.id.img_creator_icon when the break fires, so the message names that id and not crit.
      id = R.id.img_creator_icon;
      SimpleDraweeView imgCreatorIcon = rootView.findViewById(id);
      if (imgCreatorIcon == null) {
        break missingId;
      }

      id = R.id.img_gift_icon;
      ImageView imgGiftIcon = rootView.findViewById(id);
      if (imgGiftIcon == null) {
        break missingId;
      }

      id = R.id.iv_vip_level;
      ImageView ivVipLevel = rootView.findViewById(id);
      if (ivVipLevel == null) {
        break missingId;
      }

      id = R.id.ll_send_layout;
      RelativeLayout llSendLayout = rootView.findViewById(id);
      if (llSendLayout == null) {
        break missingId;
      }

      id = R.id.relativeLayout2;
      RelativeLayout relativeLayout2 = rootView.findViewById(id);
      if (relativeLayout2 == null) {
        break missingId;
      }

      id = R.id.sdv_gift_webp;
      SimpleDraweeView sdvGiftWebp = rootView.findViewById(id);
      if (sdvGiftWebp == null) {
        break missingId;
      }

      id = R.id.textView_to_nickname;
      TextView textViewToNickname = rootView.findViewById(id);
      if (textViewToNickname == null) {
        break missingId;
      }

      id = R.id.times;
      FrameLayout times = rootView.findViewById(id);
      if (times == null) {
        break missingId;
      }

      id = R.id.txt_crit;
      TextView txtCrit = rootView.findViewById(id);
      if (txtCrit == null) {
        break missingId;
      }

      id = R.id.txt_crit_2;
      TextView txtCrit2 = rootView.findViewById(id);
      if (txtCrit2 == null) {
        break missingId;
      }

      id = R.id.txt_gift_ll;
      LinearLayout txtGiftLl = rootView.findViewById(id);
      if (txtGiftLl == null) {
        break missingId;
      }

      id = R.id.txt_gift_nickname;
      TextView txtGiftNickname = rootView.findViewById(id);
      if (txtGiftNickname == null) {
        break missingId;
      }

      id = R.id.txt_times;
      TextView txtTimes = rootView.findViewById(id);
      if (txtTimes == null) {
        break missingId;
      }

      id = R.id.txt_times_2;
      TextView txtTimes2 = rootView.findViewById(id);
      if (txtTimes2 == null) {
        break missingId;
      }

      // The root cast runs only after all fifteen lookups succeed, so a missing child is reported
      // before a wrong root type would be.
      return new RoomContinueGiftItemOldBinding((ConstraintLayout) rootView, crit, imgCreatorIcon,
          imgGiftIcon, ivVipLevel, llSendLayout, relativeLayout2, sdvGiftWebp, textViewToNickname,
          times, txtCrit, txtCrit2, txtGiftLl, txtGiftNickname, txtTimes, txtTimes2);
    }
    // getResourceName turns the numeric id into its package:type/entry name, which makes the
    // exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
