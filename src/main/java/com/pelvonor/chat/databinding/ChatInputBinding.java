/*
 * Gives typed access to nineteen views inside the chat_input layout, whose root must be a
 * LinearLayout. inflate builds the tree from that layout and forwards it to bind. bind looks up
 * every id in a fixed order and only then calls the private constructor, so each public field is
 * non-null once an instance exists. The first id not found ends the lookups with a
 * NullPointerException naming that resource.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.pelvonor.chat.R;

public final class ChatInputBinding implements ViewBinding {
  /**
   * Filled by casting the view given to bind, so a chat_input tree whose root is not a
   * LinearLayout fails with a ClassCastException in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final ImageView btnChatGift;

  @NonNull
  public final RelativeLayout btnKeyboardRl;

  @NonNull
  public final TextView btnSend;

  @NonNull
  public final RelativeLayout btnVoiceRl;

  @NonNull
  public final ConstraintLayout emotionLayout;

  @NonNull
  public final RecyclerView emotionTab;

  /**
   * This is the androidx.viewpager ViewPager, not ViewPager2, so any adapter set on it must be a
   * PagerAdapter.
   */
  @NonNull
  public final ViewPager emotionViewPager;

  @NonNull
  public final ImageView icon1;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final ImageView icon3;

  @NonNull
  public final ImageView icon4;

  @NonNull
  public final ImageView icon5;

  @NonNull
  public final EditText input;

  @NonNull
  public final RecyclerView listViewGifface;

  @NonNull
  public final ImageView pay;

  @NonNull
  public final RecyclerView shortcutsRecycler;

  @NonNull
  public final LinearLayout textPanel;

  @NonNull
  public final TextView voicePanel;

  /**
   * Private; bind is its only caller and passes each view only after checking that it is non-null.
   */
  private ChatInputBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout bottomLayout, @NonNull ImageView btnChatGift,
      @NonNull RelativeLayout btnKeyboardRl, @NonNull TextView btnSend,
      @NonNull RelativeLayout btnVoiceRl, @NonNull ConstraintLayout emotionLayout,
      @NonNull RecyclerView emotionTab, @NonNull ViewPager emotionViewPager,
      @NonNull ImageView icon1, @NonNull ImageView icon2, @NonNull ImageView icon3,
      @NonNull ImageView icon4, @NonNull ImageView icon5, @NonNull EditText input,
      @NonNull RecyclerView listViewGifface, @NonNull ImageView pay,
      @NonNull RecyclerView shortcutsRecycler, @NonNull LinearLayout textPanel,
      @NonNull TextView voicePanel) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.btnChatGift = btnChatGift;
    this.btnKeyboardRl = btnKeyboardRl;
    this.btnSend = btnSend;
    this.btnVoiceRl = btnVoiceRl;
    this.emotionLayout = emotionLayout;
    this.emotionTab = emotionTab;
    this.emotionViewPager = emotionViewPager;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.icon3 = icon3;
    this.icon4 = icon4;
    this.icon5 = icon5;
    this.input = input;
    this.listViewGifface = listViewGifface;
    this.pay = pay;
    this.shortcutsRecycler = shortcutsRecycler;
    this.textPanel = textPanel;
    this.voicePanel = voicePanel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the tree's root, the view the caller attaches or sets as content.
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching, so the caller must place getRoot() into a
   * hierarchy itself.
   */
  @NonNull
  public static ChatInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it; with
   * false, a null parent is accepted.
   */
  @NonNull
  public static ChatInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the inflater returns the layout's root instead of parent;
    // bind needs that root to cast it to LinearLayout.
    View root = inflater.inflate(R.layout.chat_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches the given root and its whole subtree by id, so the views may be nested anywhere; a
   * duplicated id resolves to the first match findViewById returns.
   */
  @NonNull
  public static ChatInputBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the lookup in progress. For example, if bottom_layout through input are all found
    // but listView_gifface is not, id equals R.id.listView_gifface at the break, and that name
    // appears in the exception.
    missingId: {
      id = R.id.bottom_layout;
      ConstraintLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.btn_chat_gift;
      ImageView btnChatGift = rootView.findViewById(id);
      if (btnChatGift == null) {
        break missingId;
      }

      id = R.id.btn_keyboard_rl;
      RelativeLayout btnKeyboardRl = rootView.findViewById(id);
      if (btnKeyboardRl == null) {
        break missingId;
      }

      id = R.id.btn_send;
      TextView btnSend = rootView.findViewById(id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.btn_voice_rl;
      RelativeLayout btnVoiceRl = rootView.findViewById(id);
      if (btnVoiceRl == null) {
        break missingId;
      }

      id = R.id.emotionLayout;
      ConstraintLayout emotionLayout = rootView.findViewById(id);
      if (emotionLayout == null) {
        break missingId;
      }

      id = R.id.emotionTab;
      RecyclerView emotionTab = rootView.findViewById(id);
      if (emotionTab == null) {
        break missingId;
      }

      id = R.id.emotionViewPager;
      ViewPager emotionViewPager = rootView.findViewById(id);
      if (emotionViewPager == null) {
        break missingId;
      }

      id = R.id.icon1;
      ImageView icon1 = rootView.findViewById(id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.icon2;
      ImageView icon2 = rootView.findViewById(id);
      if (icon2 == null) {
        break missingId;
      }

      id = R.id.icon3;
      ImageView icon3 = rootView.findViewById(id);
      if (icon3 == null) {
        break missingId;
      }

      id = R.id.icon4;
      ImageView icon4 = rootView.findViewById(id);
      if (icon4 == null) {
        break missingId;
      }

      id = R.id.icon5;
      ImageView icon5 = rootView.findViewById(id);
      if (icon5 == null) {
        break missingId;
      }

      id = R.id.input;
      EditText input = rootView.findViewById(id);
      if (input == null) {
        break missingId;
      }

      id = R.id.listView_gifface;
      RecyclerView listViewGifface = rootView.findViewById(id);
      if (listViewGifface == null) {
        break missingId;
      }

      id = R.id.pay;
      ImageView pay = rootView.findViewById(id);
      if (pay == null) {
        break missingId;
      }

      id = R.id.shortcutsRecycler;
      RecyclerView shortcutsRecycler = rootView.findViewById(id);
      if (shortcutsRecycler == null) {
        break missingId;
      }

      id = R.id.text_panel;
      LinearLayout textPanel = rootView.findViewById(id);
      if (textPanel == null) {
        break missingId;
      }

      id = R.id.voice_panel;
      TextView voicePanel = rootView.findViewById(id);
      if (voicePanel == null) {
        break missingId;
      }

      // Built only after all nineteen checks pass.
      return new ChatInputBinding((LinearLayout) rootView, bottomLayout, btnChatGift,
          btnKeyboardRl, btnSend, btnVoiceRl, emotionLayout, emotionTab, emotionViewPager, icon1,
          icon2, icon3, icon4, icon5, input, listViewGifface, pay, shortcutsRecycler, textPanel,
          voicePanel);
    }
    // Resolves the failing id to its full resource name through the root's Resources, so the
    // message identifies which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
