/*
 * Binds the chat_list_item layout, whose root is a SwipeLayout, to typed fields for eleven
 * descendant views and for the root itself. bind checks eleven ids with findViewById in a fixed
 * order, takes the root directly for the swipe field, and only then builds the instance through
 * the private constructor. inflate creates the tree from the layout first. A missing id ends in a
 * NullPointerException naming that resource.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.daimajia.swipe.SwipeLayout;
import com.selrolix.htmltextview.HTMLTextView;
import com.pelvonor.chat.R;

public final class ChatListItemBinding implements ViewBinding {
  /**
   * Same object as swipe; both come from casting the one view handed to bind.
   */
  @NonNull
  private final SwipeLayout rootView;

  @NonNull
  public final ImageFilterView avatar;

  @NonNull
  public final TextView del;

  @NonNull
  public final ImageView dot;

  @NonNull
  public final HTMLTextView formattedContent;

  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final ImageView ivNoDisturbing;

  @NonNull
  public final TextView nickname;

  /**
   * Refers to the root SwipeLayout, not to a child found by id, so getRoot() and swipe return the
   * same view.
   */
  @NonNull
  public final SwipeLayout swipe;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView top;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView unread;

  private ChatListItemBinding(@NonNull SwipeLayout rootView, @NonNull ImageFilterView avatar,
      @NonNull TextView del, @NonNull ImageView dot, @NonNull HTMLTextView formattedContent,
      @NonNull ConstraintLayout itemLayout, @NonNull ImageView ivNoDisturbing,
      @NonNull TextView nickname, @NonNull SwipeLayout swipe, @NonNull TextView time,
      @NonNull TextView top, @NonNull TextView tvLabel, @NonNull TextView unread) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.del = del;
    this.dot = dot;
    this.formattedContent = formattedContent;
    this.itemLayout = itemLayout;
    this.ivNoDisturbing = ivNoDisturbing;
    this.nickname = nickname;
    this.swipe = swipe;
    this.time = time;
    this.top = top;
    this.tvLabel = tvLabel;
    this.unread = unread;
  }

  @Override
  @NonNull
  public SwipeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, layout attributes on the root that need a parent's LayoutParams are not
   * applied.
   */
  @NonNull
  public static ChatListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the returned view is the SwipeLayout root itself, which both casts
    // in bind require; parent is used only to build layout parameters.
    View root = inflater.inflate(R.layout.chat_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id names the lookup in progress. If avatar through nickname are found but time is not, the
    // break leaves id set to R.id.time; the swipe step between them does not touch id.
    missingId: {
      id = R.id.avatar;
      ImageFilterView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.del;
      TextView del = rootView.findViewById(id);
      if (del == null) {
        break missingId;
      }

      id = R.id.dot;
      ImageView dot = rootView.findViewById(id);
      if (dot == null) {
        break missingId;
      }

      id = R.id.formattedContent;
      HTMLTextView formattedContent = rootView.findViewById(id);
      if (formattedContent == null) {
        break missingId;
      }

      id = R.id.itemLayout;
      ConstraintLayout itemLayout = rootView.findViewById(id);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.ivNoDisturbing;
      ImageView ivNoDisturbing = rootView.findViewById(id);
      if (ivNoDisturbing == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = rootView.findViewById(id);
      if (nickname == null) {
        break missingId;
      }

      // The root becomes swipe without any lookup, so no id is checked for it and this step cannot
      // break out. A root that is not a SwipeLayout throws ClassCastException here, before the
      // time lookup runs.
      SwipeLayout swipe = (SwipeLayout) rootView;

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.top;
      TextView top = rootView.findViewById(id);
      if (top == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.unread;
      TextView unread = rootView.findViewById(id);
      if (unread == null) {
        break missingId;
      }

      // The root is cast again and passed as both rootView and swipe, so the two fields share one
      // SwipeLayout.
      return new ChatListItemBinding((SwipeLayout) rootView, avatar, del, dot, formattedContent,
          itemLayout, ivNoDisturbing, nickname, swipe, time, top, tvLabel, unread);
    }
    // Only the eleven looked-up ids can appear in this message; a wrong root type fails earlier
    // with a ClassCastException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
