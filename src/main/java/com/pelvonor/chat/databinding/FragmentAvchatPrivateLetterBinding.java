/*
 * Binds the fragment_avchat_private_letter layout, a RelativeLayout root, to nine fields. These
 * are text views, a content layout, loading image, layout and text, a message RecyclerView, the
 * root itself and a title. inflate builds the tree and hands its root to bind. bind looks up eight
 * ids in order, takes root from the passed view, and either builds the binding or throws a
 * NullPointerException naming the first id not found.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class FragmentAvchatPrivateLetterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView contactLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView conversationLoadingImage;

  @NonNull
  public final RelativeLayout conversationLoadingLayout;

  @NonNull
  public final TextView conversationLoadingText;

  @NonNull
  public final TextView ignoreUnread;

  @NonNull
  public final RecyclerView roomMessageList;

  /**
   * root holds the same RelativeLayout as rootView. bind sets it by casting the passed view rather
   * than by id lookup, so it can never be the missing one.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView title;

  /**
   * The constructor is private, so only bind creates instances, after every lookup has returned a
   * view.
   */
  private FragmentAvchatPrivateLetterBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView contactLayout, @NonNull LinearLayout contentLayout,
      @NonNull ImageView conversationLoadingImage,
      @NonNull RelativeLayout conversationLoadingLayout,
      @NonNull TextView conversationLoadingText, @NonNull TextView ignoreUnread,
      @NonNull RecyclerView roomMessageList, @NonNull RelativeLayout root, @NonNull TextView title) {
    this.rootView = rootView;
    this.contactLayout = contactLayout;
    this.contentLayout = contentLayout;
    this.conversationLoadingImage = conversationLoadingImage;
    this.conversationLoadingLayout = conversationLoadingLayout;
    this.conversationLoadingText = conversationLoadingText;
    this.ignoreUnread = ignoreUnread;
    this.roomMessageList = roomMessageList;
    this.root = root;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAvchatPrivateLetterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAvchatPrivateLetterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root, while parent still informs its layout params.
    // Attaching happens only through addView, which requires parent non-null.
    View root = inflater.inflate(R.layout.fragment_avchat_private_letter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAvchatPrivateLetterBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    // Seven child ids are checked first, then root is taken from the passed view, then title. The
    // first null ends the block.
    missingId: {
      id = R.id.contactLayout;
      TextView contactLayout = rootView.findViewById(id);
      if (contactLayout == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.conversation_loading_image;
      ImageView conversationLoadingImage = rootView.findViewById(id);
      if (conversationLoadingImage == null) {
        break missingId;
      }

      id = R.id.conversation_loading_layout;
      RelativeLayout conversationLoadingLayout = rootView.findViewById(id);
      if (conversationLoadingLayout == null) {
        break missingId;
      }

      id = R.id.conversation_loading_text;
      TextView conversationLoadingText = rootView.findViewById(id);
      if (conversationLoadingText == null) {
        break missingId;
      }

      id = R.id.ignore_unread;
      TextView ignoreUnread = rootView.findViewById(id);
      if (ignoreUnread == null) {
        break missingId;
      }

      id = R.id.room_message_list;
      RecyclerView roomMessageList = rootView.findViewById(id);
      if (roomMessageList == null) {
        break missingId;
      }

      // A RelativeLayout root is required here, since this cast throws ClassCastException for any
      // other type before title is looked up.
      RelativeLayout root = (RelativeLayout) rootView;

      // title uses an id constant from the androidx.media R class, so the layout's title view must
      // carry that id for the lookup to succeed.
      id = androidx.media.R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // rootView is cast again for the first argument, so it and root end up as the same object.
      return new FragmentAvchatPrivateLetterBinding((RelativeLayout) rootView, contactLayout,
          contentLayout, conversationLoadingImage, conversationLoadingLayout,
          conversationLoadingText, ignoreUnread, roomMessageList, root, title);
    }
    // For example, if conversation_loading_text is absent, id holds
    // R.id.conversation_loading_text, and the message ends with that resource's package:id/name
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
