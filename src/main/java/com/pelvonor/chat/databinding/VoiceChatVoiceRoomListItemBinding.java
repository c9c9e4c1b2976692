/*
 * Binds a room list item layout with a ConstraintLayout root to typed references for an avatar
 * image, a lock icon, four text views and a CheckBox. Both inflate methods inflate the item layout
 * and then hand the result to bind, which can also be called on a view inflated elsewhere. bind
 * searches the root for each child by id, in declaration order, and returns a binding only when
 * every one is present. On the first missing view it throws with that view's resource name.
 * References are final and set only in the private constructor.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class VoiceChatVoiceRoomListItemBinding implements ViewBinding {
  /**
   * Private, and returned by getRoot with its ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final ImageView lock;

  @NonNull
  public final TextView onLineHint;

  @NonNull
  public final TextView onlineCount;

  @NonNull
  public final TextView roomTitle;

  @NonNull
  public final TextView sign;

  @NonNull
  public final CheckBox tag;

  private VoiceChatVoiceRoomListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView avatar, @NonNull ImageView lock, @NonNull TextView onLineHint,
      @NonNull TextView onlineCount, @NonNull TextView roomTitle, @NonNull TextView sign,
      @NonNull CheckBox tag) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.lock = lock;
    this.onLineHint = onLineHint;
    this.onlineCount = onlineCount;
    this.roomTitle = roomTitle;
    this.sign = sign;
    this.tag = tag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoiceChatVoiceRoomListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so no layout params come from a container and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoiceChatVoiceRoomListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, even when attachToParent is true, so the view is added once by
    // hand. That path requires a non-null parent.
    View root = inflater.inflate(R.layout.voice_chat_voice_room_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoiceChatVoiceRoomListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The id variable records which lookup is in progress, so a break leaves it naming the missing
    // view.
    missingId: {
      id = R.id.avatar;
      SimpleDraweeView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.lock;
      ImageView lock = rootView.findViewById(id);
      if (lock == null) {
        break missingId;
      }

      id = R.id.onLineHint;
      TextView onLineHint = rootView.findViewById(id);
      if (onLineHint == null) {
        break missingId;
      }

      id = R.id.onlineCount;
      TextView onlineCount = rootView.findViewById(id);
      if (onlineCount == null) {
        break missingId;
      }

      id = R.id.roomTitle;
      TextView roomTitle = rootView.findViewById(id);
      if (roomTitle == null) {
        break missingId;
      }

      id = R.id.sign;
      TextView sign = rootView.findViewById(id);
      if (sign == null) {
        break missingId;
      }

      id = R.id.tag;
      // tag is looked up as a CheckBox. A view with this id must be a CheckBox, or the implicit
      // cast fails.
      CheckBox tag = rootView.findViewById(id);
      if (tag == null) {
        break missingId;
      }

      // Only reached after all seven lookups returned non-null. The root must be a
      // ConstraintLayout for the cast to hold.
      return new VoiceChatVoiceRoomListItemBinding((ConstraintLayout) rootView, avatar, lock,
          onLineHint, onlineCount, roomTitle, sign, tag);
    }
    // For example, a layout without onLineHint stops at the third check and reports
    // R.id.onLineHint's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
