/*
 * Binds the views of the voice_room_continue_gift_item layout, whose root is a RelativeLayout,
 * into nine public final fields. The inflate overloads inflate the layout and pass its root to
 * bind. bind finds each child by id in declaration order and either hands all of them to the
 * private constructor or throws a NullPointerException naming the first id it could not find. Two
 * of the fields are SimpleDraweeViews and one is a FuturaTextView, so their ids must point at
 * views of those classes.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.textview.FuturaTextView;

public final class VoiceRoomContinueGiftItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout giftInfoContainer;

  /**
   * SimpleDraweeView rather than ImageView; a plain ImageView under img_creator_icon fails the
   * typed assignment in bind with ClassCastException.
   */
  @NonNull
  public final SimpleDraweeView imgCreatorIcon;

  @NonNull
  public final ImageView imgGiftIcon;

  @NonNull
  public final ImageView ivVipLevel;

  @NonNull
  public final RelativeLayout linearUser;

  @NonNull
  public final SimpleDraweeView sdvGiftWebp;

  @NonNull
  public final TextView textViewToNickname;

  @NonNull
  public final TextView txtGiftNickname;

  @NonNull
  public final FuturaTextView txtTimes;

  private VoiceRoomContinueGiftItemBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout giftInfoContainer, @NonNull SimpleDraweeView imgCreatorIcon,
      @NonNull ImageView imgGiftIcon, @NonNull ImageView ivVipLevel,
      @NonNull RelativeLayout linearUser, @NonNull SimpleDraweeView sdvGiftWebp,
      @NonNull TextView textViewToNickname, @NonNull TextView txtGiftNickname,
      @NonNull FuturaTextView txtTimes) {
    this.rootView = rootView;
    this.giftInfoContainer = giftInfoContainer;
    this.imgCreatorIcon = imgCreatorIcon;
    this.imgGiftIcon = imgGiftIcon;
    this.ivVipLevel = ivVipLevel;
    this.linearUser = linearUser;
    this.sdvGiftWebp = sdvGiftWebp;
    this.textViewToNickname = textViewToNickname;
    this.txtGiftNickname = txtGiftNickname;
    this.txtTimes = txtTimes;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoiceRoomContinueGiftItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoiceRoomContinueGiftItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the view it returns is the layout's RelativeLayout root,
    // which bind requires; setting attachToParent with a null parent throws NullPointerException
    // at addView.
    View root = inflater.inflate(R.layout.voice_room_continue_gift_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoiceRoomContinueGiftItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Nine lookups share one exit: any null breaks to the code after the block, skipping the
    // constructor call.
    missingId: {
      id = R.id.gift_info_container;
      LinearLayout giftInfoContainer = rootView.findViewById(id);
      if (giftInfoContainer == null) {
        break missingId;
      }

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

      id = R.id.linear_user;
      RelativeLayout linearUser = rootView.findViewById(id);
      if (linearUser == null) {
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

      id = R.id.txt_gift_nickname;
      TextView txtGiftNickname = rootView.findViewById(id);
      if (txtGiftNickname == null) {
        break missingId;
      }

      id = R.id.txt_times;
      FuturaTextView txtTimes = rootView.findViewById(id);
      if (txtTimes == null) {
        break missingId;
      }

      // Reached only when all nine finds returned views; the root cast throws ClassCastException
      // if the layout root is not a RelativeLayout.
      return new VoiceRoomContinueGiftItemBinding((RelativeLayout) rootView, giftInfoContainer,
          imgCreatorIcon, imgGiftIcon, ivVipLevel, linearUser, sdvGiftWebp, textViewToNickname,
          txtGiftNickname, txtTimes);
    }
    // Example: a layout lacking txt_times passes the first eight lookups and breaks on the last,
    // so the message ends with the resource name for txt_times.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
