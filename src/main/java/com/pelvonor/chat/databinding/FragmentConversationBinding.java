/*
 * Holds typed references to the root ConstraintLayout of the fragment_conversation layout and to
 * six views inside it, such as the loading layout, image and text, the empty-state views and the
 * list. Callers get an instance from either inflate overload, which inflates the layout and then
 * calls bind. They can also call bind directly on a view tree they already have. bind looks up
 * each child by id and either builds the holder, whose fields never change afterwards, or throws
 * for the first child it cannot find.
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
import androidx.viewbinding.ViewBinding;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.pelvonor.chat.R;

public final class FragmentConversationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView conversationLoadingImage;

  @NonNull
  public final RelativeLayout conversationLoadingLayout;

  @NonNull
  public final TextView conversationLoadingText;

  @NonNull
  public final ImageView empty;

  @NonNull
  public final ConstraintLayout emptyLayout;

  @NonNull
  public final LRecyclerView list;

  private FragmentConversationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView conversationLoadingImage,
      @NonNull RelativeLayout conversationLoadingLayout,
      @NonNull TextView conversationLoadingText, @NonNull ImageView empty,
      @NonNull ConstraintLayout emptyLayout, @NonNull LRecyclerView list) {
    this.rootView = rootView;
    this.conversationLoadingImage = conversationLoadingImage;
    this.conversationLoadingLayout = conversationLoadingLayout;
    this.conversationLoadingText = conversationLoadingText;
    this.empty = empty;
    this.emptyLayout = emptyLayout;
    this.list = list;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConversationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a parent and stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent. The parent
    // still supplies layout params, and the addView below does the attaching. A true
    // attachToParent needs a non-null parent, because addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConversationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before the lookup, so after a break id names the view that was
    // missing. For example, if only list is absent, the first five lookups succeed and the message
    // names the list id.
    missingId: {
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

      id = R.id.empty;
      ImageView empty = rootView.findViewById(id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.emptyLayout;
      ConstraintLayout emptyLayout = rootView.findViewById(id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.list;
      LRecyclerView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentConversationBinding((ConstraintLayout) rootView,
          conversationLoadingImage, conversationLoadingLayout, conversationLoadingText, empty,
          emptyLayout, list);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the exception
    // message reads as an id name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
