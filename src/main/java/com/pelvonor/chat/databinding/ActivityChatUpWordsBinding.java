/*
 * Binds the chat up words screen: a ConstraintLayout root holding an add text, an empty-state
 * text, a RecyclerView and an included title bar. Both inflate overloads feed into bind, which
 * checks the four required ids in a fixed order and stops at the first one that is absent. The
 * title bar is found as a plain View and wrapped by TitleBarSubpageBinding.bind, so this class
 * exposes that nested binding rather than the raw view.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class ActivityChatUpWordsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView chatUpWordsAdd;

  @NonNull
  public final TextView chatUpWordsEmpty;

  @NonNull
  public final RecyclerView chatUpWordsList;

  /**
   * Wraps the included title bar; its children are reached through this nested binding, not
   * through fields here.
   */
  @NonNull
  public final TitleBarSubpageBinding titleBar;

  private ActivityChatUpWordsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView chatUpWordsAdd, @NonNull TextView chatUpWordsEmpty,
      @NonNull RecyclerView chatUpWordsList, @NonNull TitleBarSubpageBinding titleBar) {
    this.rootView = rootView;
    this.chatUpWordsAdd = chatUpWordsAdd;
    this.chatUpWordsEmpty = chatUpWordsEmpty;
    this.chatUpWordsList = chatUpWordsList;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatUpWordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatUpWordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated layout root as the returned view, so bind gets the root it casts
    // even when the caller asks to attach.
    View root = inflater.inflate(R.layout.activity_chat_up_words, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatUpWordsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.chatUpWordsAdd;
      TextView chatUpWordsAdd = rootView.findViewById(id);
      if (chatUpWordsAdd == null) {
        break missingId;
      }

      id = R.id.chatUpWordsEmpty;
      TextView chatUpWordsEmpty = rootView.findViewById(id);
      if (chatUpWordsEmpty == null) {
        break missingId;
      }

      id = R.id.chatUpWordsList;
      RecyclerView chatUpWordsList = rootView.findViewById(id);
      if (chatUpWordsList == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      // Only reached once title_bar is found, so the nested bind is never passed null.
      TitleBarSubpageBinding binding_titleBar = TitleBarSubpageBinding.bind(titleBar);

      return new ActivityChatUpWordsBinding((ConstraintLayout) rootView, chatUpWordsAdd,
          chatUpWordsEmpty, chatUpWordsList, binding_titleBar);
    }
    // id is left at the lookup that broke out. With chatUpWordsList missing, both text views are
    // found first and the message names chatUpWordsList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
