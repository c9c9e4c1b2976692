/*
 * Binds a screen with a RecyclerView and its add text, an empty-state LinearLayout with two tip
 * texts and a second add text, an included title bar and a VoiceSendingView. inflate builds the
 * layout and delegates to bind. bind resolves the eight ids in order, turns the title bar into a
 * nested TitleBarSubpageBinding and only then constructs the instance. The order matters when
 * diagnosing a broken layout, since the exception names only the first id that fails.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.im.ui.VoiceSendingView;

public final class ActivityChatUpWordsTypeHouseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView chatUpWordsAdd;

  /**
   * A LinearLayout here, while the chat up words binding types the same id as a TextView; each
   * layout decides the type, so a shared id does not mean a shared class.
   */
  @NonNull
  public final LinearLayout chatUpWordsEmpty;

  @NonNull
  public final TextView chatUpWordsEmptySmallTip;

  @NonNull
  public final TextView chatUpWordsEmptyTip;

  @NonNull
  public final RecyclerView chatUpWordsList;

  @NonNull
  public final TextView emptyChatUpWordsAdd;

  @NonNull
  public final TitleBarSubpageBinding titleBar;

  /**
   * The last required view; bind looks it up only after the nested title bar binding has been
   * built.
   */
  @NonNull
  public final VoiceSendingView voiceSendingView;

  private ActivityChatUpWordsTypeHouseBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView chatUpWordsAdd, @NonNull LinearLayout chatUpWordsEmpty,
      @NonNull TextView chatUpWordsEmptySmallTip, @NonNull TextView chatUpWordsEmptyTip,
      @NonNull RecyclerView chatUpWordsList, @NonNull TextView emptyChatUpWordsAdd,
      @NonNull TitleBarSubpageBinding titleBar, @NonNull VoiceSendingView voiceSendingView) {
    this.rootView = rootView;
    this.chatUpWordsAdd = chatUpWordsAdd;
    this.chatUpWordsEmpty = chatUpWordsEmpty;
    this.chatUpWordsEmptySmallTip = chatUpWordsEmptySmallTip;
    this.chatUpWordsEmptyTip = chatUpWordsEmptyTip;
    this.chatUpWordsList = chatUpWordsList;
    this.emptyChatUpWordsAdd = emptyChatUpWordsAdd;
    this.titleBar = titleBar;
    this.voiceSendingView = voiceSendingView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatUpWordsTypeHouseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatUpWordsTypeHouseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root, which bind casts to ConstraintLayout;
    // attaching is done separately just below.
    View root = inflater.inflate(R.layout.activity_chat_up_words_type_house, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatUpWordsTypeHouseBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.chatUpWordsAdd;
      TextView chatUpWordsAdd = rootView.findViewById(id);
      if (chatUpWordsAdd == null) {
        break missingId;
      }

      // If a view with this id exists but is not a LinearLayout, this assignment throws
      // ClassCastException instead of taking the missing-view path.
      id = R.id.chatUpWordsEmpty;
      LinearLayout chatUpWordsEmpty = rootView.findViewById(id);
      if (chatUpWordsEmpty == null) {
        break missingId;
      }

      id = R.id.chatUpWordsEmptySmallTip;
      TextView chatUpWordsEmptySmallTip = rootView.findViewById(id);
      if (chatUpWordsEmptySmallTip == null) {
        break missingId;
      }

      id = R.id.chatUpWordsEmptyTip;
      TextView chatUpWordsEmptyTip = rootView.findViewById(id);
      if (chatUpWordsEmptyTip == null) {
        break missingId;
      }

      id = R.id.chatUpWordsList;
      RecyclerView chatUpWordsList = rootView.findViewById(id);
      if (chatUpWordsList == null) {
        break missingId;
      }

      id = R.id.emptyChatUpWordsAdd;
      TextView emptyChatUpWordsAdd = rootView.findViewById(id);
      if (emptyChatUpWordsAdd == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      // Built before voiceSendingView is checked, so when that view alone is missing, this nested
      // binding is created and then dropped as the exception is thrown.
      TitleBarSubpageBinding binding_titleBar = TitleBarSubpageBinding.bind(titleBar);

      id = R.id.voiceSendingView;
      VoiceSendingView voiceSendingView = rootView.findViewById(id);
      if (voiceSendingView == null) {
        break missingId;
      }

      return new ActivityChatUpWordsTypeHouseBinding((ConstraintLayout) rootView, chatUpWordsAdd,
          chatUpWordsEmpty, chatUpWordsEmptySmallTip, chatUpWordsEmptyTip, chatUpWordsList,
          emptyChatUpWordsAdd, binding_titleBar, voiceSendingView);
    }
    // If only voiceSendingView is absent, the seven earlier lookups succeed, id is left at
    // voiceSendingView, and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
