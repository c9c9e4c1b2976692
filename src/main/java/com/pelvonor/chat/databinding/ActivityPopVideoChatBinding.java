/*
 * Holds typed references to the fourteen views of the activity_pop_video_chat layout under a
 * ConstraintLayout root: nine TextViews, two SimpleDraweeViews, a plain View, a FrameLayout and a
 * nested ConstraintLayout. inflate builds the tree and defers to bind. bind checks each id in
 * field order, stops at the first one absent and throws, and otherwise passes all fourteen views
 * to the private constructor.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class ActivityPopVideoChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final ConstraintLayout connect;

  @NonNull
  public final TextView hangUp;

  /**
   * A view field named after the layout id "id"; it is unrelated to the int id used inside bind.
   */
  @NonNull
  public final TextView id;

  @NonNull
  public final TextView locationAndAge;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final SimpleDraweeView sdvConnect;

  @NonNull
  public final TextView sign;

  @NonNull
  public final View topLine;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView videoChatPrice;

  @NonNull
  public final TextView videoChatPriceBefore;

  @NonNull
  public final TextView videoChatPriceBeforeEnd;

  @NonNull
  public final FrameLayout videoLayout;

  /**
   * Private, so a binding is built only by bind once all fourteen views are confirmed non-null.
   */
  private ActivityPopVideoChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView avatar, @NonNull ConstraintLayout connect, @NonNull TextView hangUp,
      @NonNull TextView id, @NonNull TextView locationAndAge, @NonNull TextView nickname,
      @NonNull SimpleDraweeView sdvConnect, @NonNull TextView sign, @NonNull View topLine,
      @NonNull TextView tvNext, @NonNull TextView videoChatPrice,
      @NonNull TextView videoChatPriceBefore, @NonNull TextView videoChatPriceBeforeEnd,
      @NonNull FrameLayout videoLayout) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.connect = connect;
    this.hangUp = hangUp;
    this.id = id;
    this.locationAndAge = locationAndAge;
    this.nickname = nickname;
    this.sdvConnect = sdvConnect;
    this.sign = sign;
    this.topLine = topLine;
    this.tvNext = tvNext;
    this.videoChatPrice = videoChatPrice;
    this.videoChatPriceBefore = videoChatPriceBefore;
    this.videoChatPriceBeforeEnd = videoChatPriceBeforeEnd;
    this.videoLayout = videoLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPopVideoChatBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPopVideoChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout's own root comes back because inflation never attaches; it is added to parent
    // only when asked, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_pop_video_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPopVideoChatBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.avatar;
      SimpleDraweeView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.connect;
      ConstraintLayout connect = rootView.findViewById(id);
      if (connect == null) {
        break missingId;
      }

      id = R.id.hangUp;
      TextView hangUp = rootView.findViewById(id);
      if (hangUp == null) {
        break missingId;
      }

      // The id R.id.id belongs to the TextView stored in the field named id.
      id = R.id.id;
      // Named id_ because the local int id already holds the lookup id and is read again if a
      // later view is missing.
      TextView id_ = rootView.findViewById(id);
      if (id_ == null) {
        break missingId;
      }

      id = R.id.locationAndAge;
      TextView locationAndAge = rootView.findViewById(id);
      if (locationAndAge == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = rootView.findViewById(id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.sdv_connect;
      SimpleDraweeView sdvConnect = rootView.findViewById(id);
      if (sdvConnect == null) {
        break missingId;
      }

      id = R.id.sign;
      TextView sign = rootView.findViewById(id);
      if (sign == null) {
        break missingId;
      }

      // topLine is looked up as a plain View, so any view class with this id satisfies it.
      id = R.id.topLine;
      View topLine = rootView.findViewById(id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = rootView.findViewById(id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.video_chat_price;
      TextView videoChatPrice = rootView.findViewById(id);
      if (videoChatPrice == null) {
        break missingId;
      }

      id = R.id.video_chat_price_before;
      TextView videoChatPriceBefore = rootView.findViewById(id);
      if (videoChatPriceBefore == null) {
        break missingId;
      }

      // Three price ids are checked in sequence; if video_chat_price_before and videoLayout are
      // both missing, the message names video_chat_price_before, the earlier one.
      id = R.id.video_chat_price_before_end;
      TextView videoChatPriceBeforeEnd = rootView.findViewById(id);
      if (videoChatPriceBeforeEnd == null) {
        break missingId;
      }

      id = R.id.videoLayout;
      FrameLayout videoLayout = rootView.findViewById(id);
      if (videoLayout == null) {
        break missingId;
      }

      // id_ fills the id field here; the cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      return new ActivityPopVideoChatBinding((ConstraintLayout) rootView, avatar, connect, hangUp,
          id_, locationAndAge, nickname, sdvConnect, sign, topLine, tvNext, videoChatPrice,
          videoChatPriceBefore, videoChatPriceBeforeEnd, videoLayout);
    }
    // Names the first missing view in lookup order, for example "com.pelvonor.chat:id/avatar".
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means no binding is returned, so a caller never sees any of the fourteen fields
    // unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
