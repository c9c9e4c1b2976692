/*
 * Binds item_notice_list, whose ConstraintLayout root has fifteen required children: three
 * FrameLayouts, one LinearLayout, five SimpleDraweeViews and six TextViews. inflate builds the
 * tree from that layout and passes the root to bind, the only place children are resolved. bind
 * fetches each child by its snake_case resource ID and stores it in the matching camelCase field.
 * It returns a binding only if all fifteen exist; the first missing one aborts with a
 * NullPointerException carrying its resource name. The final references let callers update many
 * views without repeating lookups.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class ItemNoticeListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final FrameLayout flRight;

  @NonNull
  public final FrameLayout flRightPictureContent;

  /**
   * Typed as LinearLayout, unlike the three FrameLayout fields, although its ID is
   * fl_unread_count_arrow.
   */
  @NonNull
  public final LinearLayout flUnreadCountArrow;

  @NonNull
  public final SimpleDraweeView sdvArrowRight;

  @NonNull
  public final SimpleDraweeView sdvAvatar;

  @NonNull
  public final SimpleDraweeView sdvLike;

  @NonNull
  public final SimpleDraweeView sdvPicture;

  @NonNull
  public final SimpleDraweeView sdvRedPoint;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUnread;

  /**
   * Takes the root plus fifteen views in a fixed order that bind must match exactly. Neighbours of
   * the same type, such as the five SimpleDraweeViews or the six TextViews, would compile if
   * swapped but would bind the wrong views.
   */
  private ItemNoticeListBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flContent, @NonNull FrameLayout flRight,
      @NonNull FrameLayout flRightPictureContent, @NonNull LinearLayout flUnreadCountArrow,
      @NonNull SimpleDraweeView sdvArrowRight, @NonNull SimpleDraweeView sdvAvatar,
      @NonNull SimpleDraweeView sdvLike, @NonNull SimpleDraweeView sdvPicture,
      @NonNull SimpleDraweeView sdvRedPoint, @NonNull TextView tvContent, @NonNull TextView tvMessage,
      @NonNull TextView tvNickname, @NonNull TextView tvTime, @NonNull TextView tvTitle,
      @NonNull TextView tvUnread) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.flRight = flRight;
    this.flRightPictureContent = flRightPictureContent;
    this.flUnreadCountArrow = flUnreadCountArrow;
    this.sdvArrowRight = sdvArrowRight;
    this.sdvAvatar = sdvAvatar;
    this.sdvLike = sdvLike;
    this.sdvPicture = sdvPicture;
    this.sdvRedPoint = sdvRedPoint;
    this.tvContent = tvContent;
    this.tvMessage = tvMessage;
    this.tvNickname = tvNickname;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvUnread = tvUnread;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNoticeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNoticeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root suitable layout params while attachment waits for the check below.
    // A true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_notice_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoticeListBinding bind(@NonNull View view) {
    int id;
    // Each lookup searches the root's subtree in field order. If several IDs are absent, only the
    // first is reported: with sdv_like and tv_time both missing, the break happens at sdv_like and
    // tv_time is never checked.
    missingId: {
      id = R.id.fl_content;
      FrameLayout flContent = view.findViewById(id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.fl_right;
      FrameLayout flRight = view.findViewById(id);
      if (flRight == null) {
        break missingId;
      }

      id = R.id.fl_right_picture_content;
      FrameLayout flRightPictureContent = view.findViewById(id);
      if (flRightPictureContent == null) {
        break missingId;
      }

      id = R.id.fl_unread_count_arrow;
      // The assignment casts to LinearLayout. A view with this ID of another type throws
      // ClassCastException instead of taking the missing-view path.
      LinearLayout flUnreadCountArrow = view.findViewById(id);
      if (flUnreadCountArrow == null) {
        break missingId;
      }

      id = R.id.sdv_arrow_right;
      SimpleDraweeView sdvArrowRight = view.findViewById(id);
      if (sdvArrowRight == null) {
        break missingId;
      }

      id = R.id.sdv_avatar;
      SimpleDraweeView sdvAvatar = view.findViewById(id);
      if (sdvAvatar == null) {
        break missingId;
      }

      id = R.id.sdv_like;
      SimpleDraweeView sdvLike = view.findViewById(id);
      if (sdvLike == null) {
        break missingId;
      }

      id = R.id.sdv_picture;
      SimpleDraweeView sdvPicture = view.findViewById(id);
      if (sdvPicture == null) {
        break missingId;
      }

      id = R.id.sdv_red_point;
      SimpleDraweeView sdvRedPoint = view.findViewById(id);
      if (sdvRedPoint == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = view.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = view.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = view.findViewById(id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = view.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = view.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_unread;
      TextView tvUnread = view.findViewById(id);
      if (tvUnread == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed. The root must itself be a
      // ConstraintLayout, or this cast throws.
      return new ItemNoticeListBinding((ConstraintLayout) view, flContent, flRight,
          flRightPictureContent, flUnreadCountArrow, sdvArrowRight, sdvAvatar, sdvLike, sdvPicture,
          sdvRedPoint, tvContent, tvMessage, tvNickname, tvTime, tvTitle, tvUnread);
    }
    // Only reached through a break, so id still holds the ID of the lookup that returned null. Its
    // resource name is what the exception reports.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
