/*
 * Binds a room list item layout with a CardView root to typed references for two drawee image
 * views, a lock icon and four text views. Callers either inflate the layout through one of the
 * inflate methods, which both end in bind, or pass an already inflated view to bind directly. bind
 * looks up each child by id in a fixed order and builds the binding only when all seven are found.
 * Otherwise it throws, naming the first id that was missing. Every field is final and set once in
 * the private constructor, so a binding keeps pointing at the same views.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class VoiceChatVoiceRoomListItem2Binding implements ViewBinding {
  /**
   * Kept private and returned by getRoot with its CardView type, so callers need no cast.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final SimpleDraweeView animationView;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final ImageView lock;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView onlineCount;

  @NonNull
  public final TextView sign;

  @NonNull
  public final TextView status;

  private VoiceChatVoiceRoomListItem2Binding(@NonNull CardView rootView,
      @NonNull SimpleDraweeView animationView, @NonNull SimpleDraweeView avatar,
      @NonNull ImageView lock, @NonNull TextView nickname, @NonNull TextView onlineCount,
      @NonNull TextView sign, @NonNull TextView status) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.avatar = avatar;
    this.lock = lock;
    this.nickname = nickname;
    this.onlineCount = onlineCount;
    this.sign = sign;
    this.status = status;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static VoiceChatVoiceRoomListItem2Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root element's layout params are not resolved against any container
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoiceChatVoiceRoomListItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the parent only supplies layout params;
    // attaching happens below. If attachToParent is true, parent must be non-null or addView fails
    // with a NullPointerException.
    View root = inflater.inflate(R.layout.voice_chat_voice_room_list_item2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoiceChatVoiceRoomListItem2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each failed lookup breaks out with id still set to the view just searched. Later views are
    // not checked.
    missingId: {
      id = R.id.animationView;
      SimpleDraweeView animationView = rootView.findViewById(id);
      if (animationView == null) {
        break missingId;
      }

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

      id = R.id.nickname;
      TextView nickname = rootView.findViewById(id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.onlineCount;
      TextView onlineCount = rootView.findViewById(id);
      if (onlineCount == null) {
        break missingId;
      }

      id = R.id.sign;
      TextView sign = rootView.findViewById(id);
      if (sign == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = rootView.findViewById(id);
      if (status == null) {
        break missingId;
      }

      // Reached only if all seven lookups succeeded. The cast assumes the layout root is a
      // CardView and throws ClassCastException otherwise.
      return new VoiceChatVoiceRoomListItem2Binding((CardView) rootView, animationView, avatar, lock,
          nickname, onlineCount, sign, status);
    }
    // For example, if the avatar view is absent, id still holds R.id.avatar, so the message
    // carries that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
