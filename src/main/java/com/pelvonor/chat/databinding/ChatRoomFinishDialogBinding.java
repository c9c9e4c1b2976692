/*
 * Holds typed references to the twelve views of the chat_room_finish_dialog layout, whose root is
 * a RelativeLayout. Callers either use an inflate overload, which inflates that layout and hands
 * the new root to bind, or call bind directly on a view inflated elsewhere. bind resolves each id
 * in turn and either returns an instance with every field set or throws. A binding that exists
 * therefore never holds a null view, and it keeps no state beyond these final references.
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
import com.pelvonor.chat.R;

public final class ChatRoomFinishDialogBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot; bind fills it by casting the view it was given.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageButtonClose;

  @NonNull
  public final SimpleDraweeView imageViewAvatar;

  @NonNull
  public final ImageView imageViewAvatarFirst;

  @NonNull
  public final ImageView imageViewAvatarSecond;

  @NonNull
  public final ImageView ivVipLevel;

  @NonNull
  public final RelativeLayout linearRecommend;

  @NonNull
  public final RelativeLayout relativeFirst;

  @NonNull
  public final RelativeLayout relativeSecond;

  @NonNull
  public final TextView textViewBackHallBig;

  @NonNull
  public final TextView textViewFav;

  @NonNull
  public final TextView textViewFavTips;

  @NonNull
  public final TextView textViewNickname;

  /**
   * Private, so bind is the only way to build an instance and every argument has already passed
   * its null check.
   */
  private ChatRoomFinishDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageButtonClose, @NonNull SimpleDraweeView imageViewAvatar,
      @NonNull ImageView imageViewAvatarFirst, @NonNull ImageView imageViewAvatarSecond,
      @NonNull ImageView ivVipLevel, @NonNull RelativeLayout linearRecommend,
      @NonNull RelativeLayout relativeFirst, @NonNull RelativeLayout relativeSecond,
      @NonNull TextView textViewBackHallBig, @NonNull TextView textViewFav,
      @NonNull TextView textViewFavTips, @NonNull TextView textViewNickname) {
    this.rootView = rootView;
    this.imageButtonClose = imageButtonClose;
    this.imageViewAvatar = imageViewAvatar;
    this.imageViewAvatarFirst = imageViewAvatarFirst;
    this.imageViewAvatarSecond = imageViewAvatarSecond;
    this.ivVipLevel = ivVipLevel;
    this.linearRecommend = linearRecommend;
    this.relativeFirst = relativeFirst;
    this.relativeSecond = relativeSecond;
    this.textViewBackHallBig = textViewBackHallBig;
    this.textViewFav = textViewFav;
    this.textViewFavTips = textViewFavTips;
    this.textViewNickname = textViewNickname;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout parameters from a container and stays detached
   * until the caller adds it somewhere.
   */
  @NonNull
  public static ChatRoomFinishDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attachToParent false and added by hand afterwards, so bind
   * receives the layout's own root rather than the parent; passing parent still lets the inflater
   * build layout parameters from it. When attachToParent is true, parent must not be null, or
   * addView throws a NullPointerException.
   */
  @NonNull
  public static ChatRoomFinishDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_room_finish_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is assigned before each lookup, so a break leaves it holding the first id not found.
   * findViewById also matches the root itself. The fixed order decides which id is reported: with
   * both imageView_avatar and textView_nickname absent, only imageView_avatar appears in the
   * message.
   */
  @NonNull
  public static ChatRoomFinishDialogBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id.
    int id;
    missingId: {
      id = R.id.imageButton_close;
      ImageView imageButtonClose = rootView.findViewById(id);
      if (imageButtonClose == null) {
        break missingId;
      }

      id = R.id.imageView_avatar;
      SimpleDraweeView imageViewAvatar = rootView.findViewById(id);
      if (imageViewAvatar == null) {
        break missingId;
      }

      id = R.id.imageView_avatar_first;
      ImageView imageViewAvatarFirst = rootView.findViewById(id);
      if (imageViewAvatarFirst == null) {
        break missingId;
      }

      id = R.id.imageView_avatar_second;
      ImageView imageViewAvatarSecond = rootView.findViewById(id);
      if (imageViewAvatarSecond == null) {
        break missingId;
      }

      id = R.id.iv_vip_level;
      ImageView ivVipLevel = rootView.findViewById(id);
      if (ivVipLevel == null) {
        break missingId;
      }

      id = R.id.linear_recommend;
      RelativeLayout linearRecommend = rootView.findViewById(id);
      if (linearRecommend == null) {
        break missingId;
      }

      id = R.id.relative_first;
      RelativeLayout relativeFirst = rootView.findViewById(id);
      if (relativeFirst == null) {
        break missingId;
      }

      id = R.id.relative_second;
      RelativeLayout relativeSecond = rootView.findViewById(id);
      if (relativeSecond == null) {
        break missingId;
      }

      id = R.id.textView_back_hall_big;
      TextView textViewBackHallBig = rootView.findViewById(id);
      if (textViewBackHallBig == null) {
        break missingId;
      }

      id = R.id.textView_fav;
      TextView textViewFav = rootView.findViewById(id);
      if (textViewFav == null) {
        break missingId;
      }

      id = R.id.textView_fav_tips;
      TextView textViewFavTips = rootView.findViewById(id);
      if (textViewFavTips == null) {
        break missingId;
      }

      id = R.id.textView_nickname;
      TextView textViewNickname = rootView.findViewById(id);
      if (textViewNickname == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed; the cast throws ClassCastException if the
      // view passed to bind is not a RelativeLayout.
      return new ChatRoomFinishDialogBinding((RelativeLayout) rootView, imageButtonClose,
          imageViewAvatar, imageViewAvatarFirst, imageViewAvatarSecond, ivVipLevel, linearRecommend,
          relativeFirst, relativeSecond, textViewBackHallBig, textViewFav, textViewFavTips,
          textViewNickname);
    }
    // getResourceName turns the numeric id into its full name, in the form package:id/entry, so
    // the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
