/*
 * Binds the five views of the chat_room_laba layout, rooted in a LinearLayout, into final public
 * fields. Both inflate overloads create that layout and pass its root to bind. bind either returns
 * an instance with every field set or throws a NullPointerException naming the first id it could
 * not find.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class ChatRoomLabaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView chatRoomLabaAnimation;

  @NonNull
  public final SimpleDraweeView chatRoomLabaAvator;

  @NonNull
  public final TextView chatRoomLabaHorn;

  @NonNull
  public final TextView chatRoomLabaNickname;

  @NonNull
  public final ImageView chatRoomLabaVip;

  /**
   * Private; only bind calls it, after every lookup has returned a non-null view.
   */
  private ChatRoomLabaBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView chatRoomLabaAnimation, @NonNull SimpleDraweeView chatRoomLabaAvator,
      @NonNull TextView chatRoomLabaHorn, @NonNull TextView chatRoomLabaNickname,
      @NonNull ImageView chatRoomLabaVip) {
    this.rootView = rootView;
    this.chatRoomLabaAnimation = chatRoomLabaAnimation;
    this.chatRoomLabaAvator = chatRoomLabaAvator;
    this.chatRoomLabaHorn = chatRoomLabaHorn;
    this.chatRoomLabaNickname = chatRoomLabaNickname;
    this.chatRoomLabaVip = chatRoomLabaVip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the root detached, so it carries no container layout
   * parameters.
   */
  @NonNull
  public static ChatRoomLabaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null or addView throws. The inflater is always
   * told not to attach, so the view handed to bind is the layout root.
   */
  @NonNull
  public static ChatRoomLabaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_room_laba, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order animation, avatar, horn, nickname, vip. If horn and vip are both
   * missing, only chat_room_laba_horn is reported, because the block is left at the first failure.
   */
  @NonNull
  public static ChatRoomLabaBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id.
    int id;
    missingId: {
      id = R.id.chat_room_laba_animation;
      ImageView chatRoomLabaAnimation = rootView.findViewById(id);
      if (chatRoomLabaAnimation == null) {
        break missingId;
      }

      id = R.id.chat_room_laba_avator;
      SimpleDraweeView chatRoomLabaAvator = rootView.findViewById(id);
      if (chatRoomLabaAvator == null) {
        break missingId;
      }

      id = R.id.chat_room_laba_horn;
      TextView chatRoomLabaHorn = rootView.findViewById(id);
      if (chatRoomLabaHorn == null) {
        break missingId;
      }

      id = R.id.chat_room_laba_nickname;
      TextView chatRoomLabaNickname = rootView.findViewById(id);
      if (chatRoomLabaNickname == null) {
        break missingId;
      }

      id = R.id.chat_room_laba_vip;
      ImageView chatRoomLabaVip = rootView.findViewById(id);
      if (chatRoomLabaVip == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ChatRoomLabaBinding((LinearLayout) rootView, chatRoomLabaAnimation,
          chatRoomLabaAvator, chatRoomLabaHorn, chatRoomLabaNickname, chatRoomLabaVip);
    }
    // Converts the stored id into its resource name so that the exception text identifies the
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
