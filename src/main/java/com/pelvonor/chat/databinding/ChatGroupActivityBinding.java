/*
 * Wraps the view tree of the chat_group_activity layout and hands out typed references to
 * twenty-four of its descendant views plus the ConstraintLayout root. Callers either call inflate,
 * which builds the tree from the layout and then binds it, or call bind on a tree they already
 * hold. Both paths end in the single private constructor, so an instance exists only once every
 * required view has been found. The fields are final and set once, so a binding stays tied to the
 * one tree it was built from. A failed lookup surfaces as a NullPointerException naming the
 * missing resource, and no half-filled object is ever returned.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.im.ui.VoiceSendingView;
import com.pelvonor.chat.modules.im.ui.chat.ChatInput;

public final class ChatGroupActivityBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind fills it by casting the view it receives, so a root of any
   * other type fails with a ClassCastException before construction.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnBack;

  @NonNull
  public final LinearLayout btnMore;

  @NonNull
  public final TextView chatFastNewMessage;

  @NonNull
  public final ConstraintLayout chatFastToBottom;

  @NonNull
  public final ChatInput chatInput;

  @NonNull
  public final RelativeLayout chatRelativeSecond;

  @NonNull
  public final ImageFilterView ivAvatar;

  @NonNull
  public final ImageView ivNoDisturbing;

  @NonNull
  public final ImageView loading;

  @NonNull
  public final ImageView lovetimesAddImg;

  @NonNull
  public final ImageView noticeBron;

  @NonNull
  public final ImageView noticeClose;

  @NonNull
  public final ConstraintLayout noticeLayout;

  @NonNull
  public final TextSwitcher noticeSwitcher;

  @NonNull
  public final LinearLayout onlineLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout topFloat;

  @NonNull
  public final ImageView topLeftBackImg;

  @NonNull
  public final TextView tvOnline;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUnreadCount;

  /**
   * Typed as plain View, so only View methods are reachable on it without a further cast.
   */
  @NonNull
  public final View vFilterFocus;

  @NonNull
  public final ImageView vOnline;

  @NonNull
  public final VoiceSendingView voiceSendingView;

  /**
   * Private, and bind is its only caller; bind passes each view only after checking it is
   * non-null, which is what backs the NonNull annotations on the fields.
   */
  private ChatGroupActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnBack, @NonNull LinearLayout btnMore,
      @NonNull TextView chatFastNewMessage, @NonNull ConstraintLayout chatFastToBottom,
      @NonNull ChatInput chatInput, @NonNull RelativeLayout chatRelativeSecond,
      @NonNull ImageFilterView ivAvatar, @NonNull ImageView ivNoDisturbing,
      @NonNull ImageView loading, @NonNull ImageView lovetimesAddImg, @NonNull ImageView noticeBron,
      @NonNull ImageView noticeClose, @NonNull ConstraintLayout noticeLayout,
      @NonNull TextSwitcher noticeSwitcher, @NonNull LinearLayout onlineLayout,
      @NonNull RecyclerView recyclerView, @NonNull RelativeLayout topFloat,
      @NonNull ImageView topLeftBackImg, @NonNull TextView tvOnline, @NonNull TextView tvTitle,
      @NonNull TextView tvUnreadCount, @NonNull View vFilterFocus, @NonNull ImageView vOnline,
      @NonNull VoiceSendingView voiceSendingView) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnMore = btnMore;
    this.chatFastNewMessage = chatFastNewMessage;
    this.chatFastToBottom = chatFastToBottom;
    this.chatInput = chatInput;
    this.chatRelativeSecond = chatRelativeSecond;
    this.ivAvatar = ivAvatar;
    this.ivNoDisturbing = ivNoDisturbing;
    this.loading = loading;
    this.lovetimesAddImg = lovetimesAddImg;
    this.noticeBron = noticeBron;
    this.noticeClose = noticeClose;
    this.noticeLayout = noticeLayout;
    this.noticeSwitcher = noticeSwitcher;
    this.onlineLayout = onlineLayout;
    this.recyclerView = recyclerView;
    this.topFloat = topFloat;
    this.topLeftBackImg = topLeftBackImg;
    this.tvOnline = tvOnline;
    this.tvTitle = tvTitle;
    this.tvUnreadCount = tvUnreadCount;
    this.vFilterFocus = vFilterFocus;
    this.vOnline = vOnline;
    this.voiceSendingView = voiceSendingView;
  }

  /**
   * Returns the same root that bind was given, which is the view the caller attaches or sets as
   * content.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes have no parent to build LayoutParams
   * from, and the view stays detached until the caller adds it somewhere.
   */
  @NonNull
  public static ChatGroupActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Setting attachToParent to true requires a non-null parent, because parent.addView is then
   * called on it; with false a null parent is accepted.
   */
  @NonNull
  public static ChatGroupActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams suited to that
    // parent while leaving the attach step to this method. The returned value is therefore the
    // layout's own root rather than parent, which bind needs for its cast.
    View root = inflater.inflate(R.layout.chat_group_activity, parent, false);
    // Adding happens before binding, but bind searches only the inflated subtree, so attaching
    // does not change which views it finds.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree whose root is a ConstraintLayout containing the listed ids. findViewById
   * searches the root and all of its descendants, so each view may sit at any depth, and the first
   * id not found stops the search.
   */
  @NonNull
  public static ChatGroupActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes its id into the shared local before searching, so when a break leaves
    // this block, id still holds the id that failed. For example, if btnBack and btnMore are found
    // but chatFastNewMessage is not, the break happens with id equal to R.id.chatFastNewMessage,
    // and the thrown message names that resource.
    missingId: {
      id = R.id.btnBack;
      LinearLayout btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnMore;
      LinearLayout btnMore = rootView.findViewById(id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.chatFastNewMessage;
      TextView chatFastNewMessage = rootView.findViewById(id);
      if (chatFastNewMessage == null) {
        break missingId;
      }

      id = R.id.chatFastToBottom;
      ConstraintLayout chatFastToBottom = rootView.findViewById(id);
      if (chatFastToBottom == null) {
        break missingId;
      }

      id = R.id.chatInput;
      ChatInput chatInput = rootView.findViewById(id);
      if (chatInput == null) {
        break missingId;
      }

      id = R.id.chat_relative_second;
      RelativeLayout chatRelativeSecond = rootView.findViewById(id);
      if (chatRelativeSecond == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageFilterView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivNoDisturbing;
      ImageView ivNoDisturbing = rootView.findViewById(id);
      if (ivNoDisturbing == null) {
        break missingId;
      }

      id = R.id.loading;
      ImageView loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.lovetimes_add_img;
      ImageView lovetimesAddImg = rootView.findViewById(id);
      if (lovetimesAddImg == null) {
        break missingId;
      }

      id = R.id.noticeBron;
      ImageView noticeBron = rootView.findViewById(id);
      if (noticeBron == null) {
        break missingId;
      }

      id = R.id.noticeClose;
      ImageView noticeClose = rootView.findViewById(id);
      if (noticeClose == null) {
        break missingId;
      }

      id = R.id.noticeLayout;
      ConstraintLayout noticeLayout = rootView.findViewById(id);
      if (noticeLayout == null) {
        break missingId;
      }

      id = R.id.noticeSwitcher;
      TextSwitcher noticeSwitcher = rootView.findViewById(id);
      if (noticeSwitcher == null) {
        break missingId;
      }

      id = R.id.onlineLayout;
      LinearLayout onlineLayout = rootView.findViewById(id);
      if (onlineLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.topFloat;
      RelativeLayout topFloat = rootView.findViewById(id);
      if (topFloat == null) {
        break missingId;
      }

      id = R.id.top_left_back_img;
      ImageView topLeftBackImg = rootView.findViewById(id);
      if (topLeftBackImg == null) {
        break missingId;
      }

      id = R.id.tvOnline;
      TextView tvOnline = rootView.findViewById(id);
      if (tvOnline == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_unread_count;
      TextView tvUnreadCount = rootView.findViewById(id);
      if (tvUnreadCount == null) {
        break missingId;
      }

      id = R.id.vFilterFocus;
      View vFilterFocus = rootView.findViewById(id);
      if (vFilterFocus == null) {
        break missingId;
      }

      id = R.id.vOnline;
      ImageView vOnline = rootView.findViewById(id);
      if (vOnline == null) {
        break missingId;
      }

      id = R.id.voiceSendingView;
      VoiceSendingView voiceSendingView = rootView.findViewById(id);
      if (voiceSendingView == null) {
        break missingId;
      }

      // Reached only when all twenty-four lookups succeed; the cast here is the only check on the
      // root's type.
      return new ChatGroupActivityBinding((ConstraintLayout) rootView, btnBack, btnMore,
          chatFastNewMessage, chatFastToBottom, chatInput, chatRelativeSecond, ivAvatar,
          ivNoDisturbing, loading, lovetimesAddImg, noticeBron, noticeClose, noticeLayout,
          noticeSwitcher, onlineLayout, recyclerView, topFloat, topLeftBackImg, tvOnline, tvTitle,
          tvUnreadCount, vFilterFocus, vOnline, voiceSendingView);
    }
    // getResourceName turns the int id back into its package:type/entry string, so the error names
    // the view rather than giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks one of these ids therefore fails at bind time, not later as a null when
    // a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
