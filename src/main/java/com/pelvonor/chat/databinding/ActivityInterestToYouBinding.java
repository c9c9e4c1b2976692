/*
 * Binds the layout inflated from activity_interest_to_you: a ConstraintLayout root with header
 * icons, a title, a RecyclerView list, a loading panel made of an image, a text and their
 * container, and an included layout. bind finds each child once by id and stores it. The included
 * part is handed to IncludeChatListEmptyBinding.bind, so it arrives as its own nested binding
 * rather than as a bare view. A layout missing any of the looked-up ids fails inside bind with an
 * exception naming the first such id.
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

public final class ActivityInterestToYouBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final ImageView chatMenu;

  @NonNull
  public final ImageView conversationLoadingImage;

  @NonNull
  public final RelativeLayout conversationLoadingLayout;

  @NonNull
  public final TextView conversationLoadingText;

  /**
   * Held as a nested binding, so its children are reached through this object rather than by
   * further lookups on the root.
   */
  @NonNull
  public final IncludeChatListEmptyBinding includeEmpty;

  @NonNull
  public final RecyclerView rvChatList;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind, once every reference, including the nested binding,
   * has been built.
   */
  private ActivityInterestToYouBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backBtn, @NonNull ImageView chatMenu,
      @NonNull ImageView conversationLoadingImage,
      @NonNull RelativeLayout conversationLoadingLayout,
      @NonNull TextView conversationLoadingText,
      @NonNull IncludeChatListEmptyBinding includeEmpty, @NonNull RecyclerView rvChatList,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.chatMenu = chatMenu;
    this.conversationLoadingImage = conversationLoadingImage;
    this.conversationLoadingLayout = conversationLoadingLayout;
    this.conversationLoadingText = conversationLoadingText;
    this.includeEmpty = includeEmpty;
    this.rvChatList = rvChatList;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInterestToYouBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is false even with a parent, which then only supplies layout params; a true
   * attachToParent needs a non-null parent for addView.
   */
  @NonNull
  public static ActivityInterestToYouBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_interest_to_you, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInterestToYouBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // Lookup order decides which id is reported: with both chatMenu and title absent, the
      // message names chatMenu.
      id = R.id.backBtn;
      ImageView backBtn = rootView.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.chatMenu;
      ImageView chatMenu = rootView.findViewById(id);
      if (chatMenu == null) {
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
      // Found as a plain View because only its id is checked here; its own children are resolved
      // by the nested bind call.
      View includeEmpty = rootView.findViewById(id);
      if (includeEmpty == null) {
        break missingId;
      }
      // Anything this call throws leaves bind directly, not through the missing-id report below,
      // and the lookups after it are not reached.
      IncludeChatListEmptyBinding binding_includeEmpty = IncludeChatListEmptyBinding.bind(includeEmpty);

      id = R.id.rvChatList;
      RecyclerView rvChatList = rootView.findViewById(id);
      if (rvChatList == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new ActivityInterestToYouBinding((ConstraintLayout) rootView, backBtn, chatMenu,
          conversationLoadingImage, conversationLoadingLayout, conversationLoadingText,
          binding_includeEmpty, rvChatList, title);
    }
    // id still holds the value of the failed lookup, which getResourceName turns into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
