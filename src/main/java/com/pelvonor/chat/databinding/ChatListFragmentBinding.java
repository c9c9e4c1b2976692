/*
 * Binds the chat_list_fragment layout: four views found directly under a ConstraintLayout root,
 * plus one included sub-layout. That sub-layout is handed to IncludeChatListEmptyBinding.bind and
 * stored as the resulting nested binding. inflate and bind follow the same sequence as the other
 * bindings here, checking ids in order and throwing a NullPointerException that names the first
 * one not found.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class ChatListFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView chatList;

  @NonNull
  public final ImageView conversationLoadingImage;

  @NonNull
  public final RelativeLayout conversationLoadingLayout;

  @NonNull
  public final TextView conversationLoadingText;

  /**
   * Holds a nested binding rather than a View, so the included layout's views are reached through
   * includeEmpty's own fields. Its root view is located by the includeEmpty id.
   */
  @NonNull
  public final IncludeChatListEmptyBinding includeEmpty;

  private ChatListFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView chatList, @NonNull ImageView conversationLoadingImage,
      @NonNull RelativeLayout conversationLoadingLayout,
      @NonNull TextView conversationLoadingText, @NonNull IncludeChatListEmptyBinding includeEmpty) {
    this.rootView = rootView;
    this.chatList = chatList;
    this.conversationLoadingImage = conversationLoadingImage;
    this.conversationLoadingLayout = conversationLoadingLayout;
    this.conversationLoadingText = conversationLoadingText;
    this.includeEmpty = includeEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value the layout's own root, which bind casts to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.chat_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatListFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // As with every lookup, id is set first, so a break leaves the failing id behind. For example,
    // a tree lacking conversationLoadingText breaks with id set to R.id.conversationLoadingText.
    missingId: {
      id = R.id.chatList;
      RecyclerView chatList = rootView.findViewById(id);
      if (chatList == null) {
        break missingId;
      }

      id = R.id.conversationLoadingImage;
      ImageView conversationLoadingImage = rootView.findViewById(id);
      if (conversationLoadingImage == null) {
        break missingId;
      }

      id = R.id.conversationLoadingLayout;
      RelativeLayout conversationLoadingLayout = rootView.findViewById(id);
      if (conversationLoadingLayout == null) {
        break missingId;
      }

      id = R.id.conversationLoadingText;
      TextView conversationLoadingText = rootView.findViewById(id);
      if (conversationLoadingText == null) {
        break missingId;
      }

      id = R.id.includeEmpty;
      // Fetched as a plain View and only null-checked here; its concrete type is left to the
      // nested binding.
      View includeEmpty = rootView.findViewById(id);
      if (includeEmpty == null) {
        break missingId;
      }
      // Receives a non-null view, as the check above guarantees; any exception from this call
      // propagates unchanged rather than going through the break path.
      IncludeChatListEmptyBinding binding_includeEmpty = IncludeChatListEmptyBinding.bind(includeEmpty);

      return new ChatListFragmentBinding((ConstraintLayout) rootView, chatList,
          conversationLoadingImage, conversationLoadingLayout, conversationLoadingText,
          binding_includeEmpty);
    }
    // Reached only through a break, so an exception thrown by the nested bind call skips this line
    // and propagates as thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
