/*
 * Binds item_conversation, a ConstraintLayout row with seven required children: avatar, dot,
 * last_message, message_time, name, space and unread_num. bind looks them up in that order and
 * throws on the first missing one with its resource name, so a returned binding has every field
 * set. Either inflate overload builds the layout and defers to bind.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class ItemConversationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final ImageView dot;

  @NonNull
  public final TextView lastMessage;

  @NonNull
  public final TextView messageTime;

  @NonNull
  public final TextView name;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView unreadNum;

  private ItemConversationBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView avatar, @NonNull ImageView dot, @NonNull TextView lastMessage,
      @NonNull TextView messageTime, @NonNull TextView name, @NonNull Space space,
      @NonNull TextView unreadNum) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.dot = dot;
    this.lastMessage = lastMessage;
    this.messageTime = messageTime;
    this.name = name;
    this.space = space;
    this.unreadNum = unreadNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConversationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_conversation, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true; the one-argument overload passes null
      // with false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConversationBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its ID.
    int id;
    // Example: with avatar, dot and last_message present but message_time missing, id is
    // R.id.message_time when the break fires and the remaining three lookups are skipped.
    missingId: {
      id = R.id.avatar;
      SimpleDraweeView avatar = rootView.findViewById(R.id.avatar);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.dot;
      ImageView dot = rootView.findViewById(R.id.dot);
      if (dot == null) {
        break missingId;
      }

      id = R.id.last_message;
      TextView lastMessage = rootView.findViewById(R.id.last_message);
      if (lastMessage == null) {
        break missingId;
      }

      id = R.id.message_time;
      TextView messageTime = rootView.findViewById(R.id.message_time);
      if (messageTime == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(R.id.name);
      if (name == null) {
        break missingId;
      }

      id = R.id.space;
      // The view is cast to Space on assignment, so another view type under this ID throws
      // ClassCastException rather than reaching the null check.
      Space space = rootView.findViewById(R.id.space);
      if (space == null) {
        break missingId;
      }

      id = R.id.unread_num;
      TextView unreadNum = rootView.findViewById(R.id.unread_num);
      if (unreadNum == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all seven lookups succeed.
      return new ItemConversationBinding((ConstraintLayout) rootView, avatar, dot, lastMessage,
          messageTime, name, space, unreadNum);
    }
    // Reached only by a break; id then holds the ID of the first child not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
