/*
 * Binds the item_room_message layout to typed fields, so callers reach the avatar, name, last
 * message, time, unread count and divider without repeated lookups. Both inflate overloads build
 * the view tree from the layout and pass it to bind. bind looks up each required child by ID and
 * calls the private constructor only when every one is present. If a child is missing, binding
 * stops with an exception naming that ID, so a layout edit that drops or renames a view fails here
 * rather than at first use.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class ItemRoomMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final TextView lastMessage;

  @NonNull
  public final View line;

  @NonNull
  public final TextView messageTime;

  @NonNull
  public final TextView name;

  /**
   * Holds the same LinearLayout as rootView, because bind casts the root view itself instead of
   * looking up a child.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView unreadNum;

  private ItemRoomMessageBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView avatar, @NonNull TextView lastMessage, @NonNull View line,
      @NonNull TextView messageTime, @NonNull TextView name, @NonNull LinearLayout root,
      @NonNull TextView unreadNum) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.lastMessage = lastMessage;
    this.line = line;
    this.messageTime = messageTime;
    this.name = name;
    this.root = root;
    this.unreadNum = unreadNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoomMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Has no parent, so the inflated root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoomMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view afterwards leaves the decision to
    // attachToParent. When attachToParent is true, parent must be non-null for addView to succeed.
    View root = inflater.inflate(R.layout.item_room_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoomMessageBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching. Breaking out of this labeled block
    // therefore leaves id naming the first absent view, and the lookups after it are skipped.
    missingId: {
      id = R.id.avatar;
      SimpleDraweeView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.last_message;
      TextView lastMessage = rootView.findViewById(id);
      if (lastMessage == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.message_time;
      TextView messageTime = rootView.findViewById(id);
      if (messageTime == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      // This cast runs before the unread_num lookup. A root that is not a LinearLayout throws
      // ClassCastException even if unread_num is also missing.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.unread_num;
      TextView unreadNum = rootView.findViewById(id);
      if (unreadNum == null) {
        break missingId;
      }

      return new ItemRoomMessageBinding((LinearLayout) rootView, avatar, lastMessage, line,
          messageTime, name, root, unreadNum);
    }
    // getResourceName turns the numeric ID into its readable resource name, so the exception
    // message shows which view to restore in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
