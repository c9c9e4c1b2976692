/*
 * Binds a gift recipient row: a LinearLayout holding a Fresco SimpleDraweeView, a second ImageView
 * and a nickname TextView. Both inflate overloads end in bind, which requires all three children
 * and otherwise throws naming the first one missing.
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

public final class RoomGiftUserItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView giftUserAvator;

  @NonNull
  public final ImageView giftUserAvatorSelected;

  @NonNull
  public final TextView giftUserNickname;

  private RoomGiftUserItemBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView giftUserAvator, @NonNull ImageView giftUserAvatorSelected,
      @NonNull TextView giftUserNickname) {
    this.rootView = rootView;
    this.giftUserAvator = giftUserAvator;
    this.giftUserAvatorSelected = giftUserAvatorSelected;
    this.giftUserNickname = giftUserNickname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomGiftUserItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomGiftUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only lends layout params; the root is attached below by addView, where a null parent
    // with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.room_gift_user_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomGiftUserItemBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the error path can report which child was not found. Lookup
    // order is gift_user_avator, gift_user_avator_selected, gift_user_nickname.
    int id;
    missingId: {
      id = R.id.gift_user_avator;
      SimpleDraweeView giftUserAvator = rootView.findViewById(id);
      if (giftUserAvator == null) {
        break missingId;
      }

      id = R.id.gift_user_avator_selected;
      ImageView giftUserAvatorSelected = rootView.findViewById(id);
      if (giftUserAvatorSelected == null) {
        break missingId;
      }

      id = R.id.gift_user_nickname;
      TextView giftUserNickname = rootView.findViewById(id);
      if (giftUserNickname == null) {
        break missingId;
      }

      return new RoomGiftUserItemBinding((LinearLayout) rootView, giftUserAvator,
          giftUserAvatorSelected, giftUserNickname);
    }
    // getResourceName gives the full name of the missing id for the message; a binding is never
    // returned with a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
