/*
 * Binds the item_room_mic_order_list layout, whose root is a RelativeLayout, to an avatar image
 * and two text views. inflate builds the view tree and passes it to bind. bind finds the three
 * children in a fixed order and constructs the holder only when all three exist. The first missing
 * child ends binding with a NullPointerException that carries its resource name.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class ItemRoomMicOrderListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView SimpleDraweeViewAvatar;

  @NonNull
  public final TextView textViewName;

  @NonNull
  public final TextView textViewOpera;

  private ItemRoomMicOrderListBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView SimpleDraweeViewAvatar, @NonNull TextView textViewName,
      @NonNull TextView textViewOpera) {
    this.rootView = rootView;
    this.SimpleDraweeViewAvatar = SimpleDraweeViewAvatar;
    this.textViewName = textViewName;
    this.textViewOpera = textViewOpera;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoomMicOrderListBinding inflate(@NonNull LayoutInflater inflater) {
    // Has no parent and does not attach, so the caller must add the returned root to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoomMicOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and then added explicitly when attachToParent is true. In
    // that case parent must not be null.
    View root = inflater.inflate(R.layout.item_room_mic_order_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoomMicOrderListBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup. After a break, the code below the block reports the
    // first ID that was not found, for example textView_name if the avatar exists but the name
    // view does not.
    missingId: {
      id = R.id.SimpleDraweeView_avatar;
      SimpleDraweeView SimpleDraweeViewAvatar = rootView.findViewById(id);
      if (SimpleDraweeViewAvatar == null) {
        break missingId;
      }

      id = R.id.textView_name;
      TextView textViewName = rootView.findViewById(id);
      if (textViewName == null) {
        break missingId;
      }

      id = R.id.textView_opera;
      TextView textViewOpera = rootView.findViewById(id);
      if (textViewOpera == null) {
        break missingId;
      }

      // The root is cast only here, after every child was found. A root of another layout class
      // throws ClassCastException instead of the missing-view exception.
      return new ItemRoomMicOrderListBinding((RelativeLayout) rootView, SimpleDraweeViewAvatar,
          textViewName, textViewOpera);
    }
    // Turns the numeric ID into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
