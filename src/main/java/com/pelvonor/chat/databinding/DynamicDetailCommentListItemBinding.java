/*
 * Binds the dynamic_detail_comment_list_item layout, whose root is a RelativeLayout, to 31 typed
 * child fields. The children cover two groups of views, one with dynamic-prefixed IDs and one with
 * comment-prefixed IDs, plus avatars, VIP-level icons, favourite views, a video cover and a photo
 * list. The two inflate overloads chain into bind, the only path to the private constructor. bind
 * resolves every child ID in a fixed order and throws for the first one absent, so a partly
 * populated binding never escapes. Adding a view means adding a field, a constructor parameter, a
 * lookup and a constructor argument in matching positions.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.flowlayout.FlowLayout;

public final class DynamicDetailCommentListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout alignTextViewLayout;

  /**
   * A SimpleDraweeView from the Fresco library, not a plain ImageView. The layout's comment_avatar
   * must be that class or a subclass.
   */
  @NonNull
  public final SimpleDraweeView commentAvatar;

  @NonNull
  public final TextView commentContent;

  @NonNull
  public final LinearLayout commentItemLayout;

  /**
   * Typed as plain View, so any widget with ID comment_line satisfies the lookup.
   */
  @NonNull
  public final View commentLine;

  @NonNull
  public final TextView commentNickname;

  @NonNull
  public final TextView commentTime;

  @NonNull
  public final TextView dynamicAge;

  @NonNull
  public final SimpleDraweeView dynamicAvatar;

  @NonNull
  public final TextView dynamicContent;

  @NonNull
  public final ImageView dynamicGender;

  @NonNull
  public final LinearLayout dynamicGenderBox;

  @NonNull
  public final LinearLayout dynamicLayout;

  @NonNull
  public final TextView dynamicNickname;

  @NonNull
  public final TextView dynamicTime;

  @NonNull
  public final LinearLayout favContent;

  /**
   * The project's own FlowLayout; the lookup casts to it, so the layout must use that class for
   * fav_list.
   */
  @NonNull
  public final FlowLayout favList;

  @NonNull
  public final ImageView ivCommentVipLevel;

  @NonNull
  public final ImageView ivDynamicVipLevel;

  @NonNull
  public final ImageView ivFav;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivMsg;

  @NonNull
  public final SimpleDraweeView ivVideoCover;

  @NonNull
  public final LinearLayout llPerInfo;

  @NonNull
  public final LinearLayout nicknameLayout;

  /**
   * An androidx RecyclerView; a different widget under photo_list would fail the cast at lookup.
   */
  @NonNull
  public final RecyclerView photoList;

  @NonNull
  public final RelativeLayout rlDynamicAvatar;

  @NonNull
  public final RelativeLayout rlVideo;

  @NonNull
  public final ImageView status;

  @NonNull
  public final TextView tvPermission;

  @NonNull
  public final TextView tvVideoLength;

  /**
   * Parameters are positional, and many share a type, such as the many TextView and ImageView
   * parameters. Swapping two arguments of the same type in the call inside bind still compiles and
   * silently binds the wrong views to fields.
   */
  private DynamicDetailCommentListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout alignTextViewLayout, @NonNull SimpleDraweeView commentAvatar,
      @NonNull TextView commentContent, @NonNull LinearLayout commentItemLayout,
      @NonNull View commentLine, @NonNull TextView commentNickname, @NonNull TextView commentTime,
      @NonNull TextView dynamicAge, @NonNull SimpleDraweeView dynamicAvatar,
      @NonNull TextView dynamicContent, @NonNull ImageView dynamicGender,
      @NonNull LinearLayout dynamicGenderBox, @NonNull LinearLayout dynamicLayout,
      @NonNull TextView dynamicNickname, @NonNull TextView dynamicTime,
      @NonNull LinearLayout favContent, @NonNull FlowLayout favList,
      @NonNull ImageView ivCommentVipLevel, @NonNull ImageView ivDynamicVipLevel,
      @NonNull ImageView ivFav, @NonNull ImageView ivMore, @NonNull ImageView ivMsg,
      @NonNull SimpleDraweeView ivVideoCover, @NonNull LinearLayout llPerInfo,
      @NonNull LinearLayout nicknameLayout, @NonNull RecyclerView photoList,
      @NonNull RelativeLayout rlDynamicAvatar, @NonNull RelativeLayout rlVideo,
      @NonNull ImageView status, @NonNull TextView tvPermission, @NonNull TextView tvVideoLength) {
    this.rootView = rootView;
    this.alignTextViewLayout = alignTextViewLayout;
    this.commentAvatar = commentAvatar;
    this.commentContent = commentContent;
    this.commentItemLayout = commentItemLayout;
    this.commentLine = commentLine;
    this.commentNickname = commentNickname;
    this.commentTime = commentTime;
    this.dynamicAge = dynamicAge;
    this.dynamicAvatar = dynamicAvatar;
    this.dynamicContent = dynamicContent;
    this.dynamicGender = dynamicGender;
    this.dynamicGenderBox = dynamicGenderBox;
    this.dynamicLayout = dynamicLayout;
    this.dynamicNickname = dynamicNickname;
    this.dynamicTime = dynamicTime;
    this.favContent = favContent;
    this.favList = favList;
    this.ivCommentVipLevel = ivCommentVipLevel;
    this.ivDynamicVipLevel = ivDynamicVipLevel;
    this.ivFav = ivFav;
    this.ivMore = ivMore;
    this.ivMsg = ivMsg;
    this.ivVideoCover = ivVideoCover;
    this.llPerInfo = llPerInfo;
    this.nicknameLayout = nicknameLayout;
    this.photoList = photoList;
    this.rlDynamicAvatar = rlDynamicAvatar;
    this.rlVideo = rlVideo;
    this.status = status;
    this.tvPermission = tvPermission;
    this.tvVideoLength = tvVideoLength;
  }

  /**
   * Returns the RelativeLayout that bind received and cast. The adapter or caller owns placing it
   * in a list.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DynamicDetailCommentListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DynamicDetailCommentListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends its layout parameters while attachToRoot stays false. For a list item the
    // parent would typically be the list, with attachToParent left false.
    View root = inflater.inflate(R.layout.dynamic_detail_comment_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DynamicDetailCommentListItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; on a miss, id holds the ID that was not found.
    int id;
    // Lookups run in the order the fields are declared. If comment_avatar and tv_video_length are
    // both missing, only comment_avatar is reported, because the break happens at the first null.
    missingId: {
      // Each step first stores the ID in id and then looks it up. Without that order, the
      // exception after the block would name the previous ID rather than the one that failed.
      id = R.id.align_text_view_layout;
      LinearLayout alignTextViewLayout = rootView.findViewById(id);
      if (alignTextViewLayout == null) {
        break missingId;
      }

      id = R.id.comment_avatar;
      SimpleDraweeView commentAvatar = rootView.findViewById(id);
      if (commentAvatar == null) {
        break missingId;
      }

      id = R.id.comment_content;
      TextView commentContent = rootView.findViewById(id);
      if (commentContent == null) {
        break missingId;
      }

      id = R.id.comment_item_layout;
      LinearLayout commentItemLayout = rootView.findViewById(id);
      if (commentItemLayout == null) {
        break missingId;
      }

      id = R.id.comment_line;
      View commentLine = rootView.findViewById(id);
      if (commentLine == null) {
        break missingId;
      }

      id = R.id.comment_nickname;
      TextView commentNickname = rootView.findViewById(id);
      if (commentNickname == null) {
        break missingId;
      }

      id = R.id.comment_time;
      TextView commentTime = rootView.findViewById(id);
      if (commentTime == null) {
        break missingId;
      }

      id = R.id.dynamic_age;
      TextView dynamicAge = rootView.findViewById(id);
      if (dynamicAge == null) {
        break missingId;
      }

      // dynamic_avatar is another SimpleDraweeView. A type mismatch here throws ClassCastException
      // on assignment, not the missing-view exception.
      id = R.id.dynamic_avatar;
      SimpleDraweeView dynamicAvatar = rootView.findViewById(id);
      if (dynamicAvatar == null) {
        break missingId;
      }

      id = R.id.dynamic_content;
      TextView dynamicContent = rootView.findViewById(id);
      if (dynamicContent == null) {
        break missingId;
      }

      id = R.id.dynamic_gender;
      ImageView dynamicGender = rootView.findViewById(id);
      if (dynamicGender == null) {
        break missingId;
      }

      id = R.id.dynamic_gender_box;
      LinearLayout dynamicGenderBox = rootView.findViewById(id);
      if (dynamicGenderBox == null) {
        break missingId;
      }

      id = R.id.dynamic_layout;
      LinearLayout dynamicLayout = rootView.findViewById(id);
      if (dynamicLayout == null) {
        break missingId;
      }

      id = R.id.dynamic_nickname;
      TextView dynamicNickname = rootView.findViewById(id);
      if (dynamicNickname == null) {
        break missingId;
      }

      id = R.id.dynamic_time;
      TextView dynamicTime = rootView.findViewById(id);
      if (dynamicTime == null) {
        break missingId;
      }

      id = R.id.fav_content;
      LinearLayout favContent = rootView.findViewById(id);
      if (favContent == null) {
        break missingId;
      }

      id = R.id.fav_list;
      // A view found under fav_list but not a FlowLayout fails here with ClassCastException.
      FlowLayout favList = rootView.findViewById(id);
      if (favList == null) {
        break missingId;
      }

      id = R.id.iv_comment_vip_level;
      ImageView ivCommentVipLevel = rootView.findViewById(id);
      if (ivCommentVipLevel == null) {
        break missingId;
      }

      id = R.id.iv_dynamic_vip_level;
      ImageView ivDynamicVipLevel = rootView.findViewById(id);
      if (ivDynamicVipLevel == null) {
        break missingId;
      }

      id = R.id.iv_fav;
      ImageView ivFav = rootView.findViewById(id);
      if (ivFav == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_msg;
      ImageView ivMsg = rootView.findViewById(id);
      if (ivMsg == null) {
        break missingId;
      }

      id = R.id.iv_video_cover;
      SimpleDraweeView ivVideoCover = rootView.findViewById(id);
      if (ivVideoCover == null) {
        break missingId;
      }

      id = R.id.ll_per_info;
      LinearLayout llPerInfo = rootView.findViewById(id);
      if (llPerInfo == null) {
        break missingId;
      }

      // This ID is camelCase, unlike its snake_case neighbours, and the field keeps the same name.
      id = R.id.nicknameLayout;
      LinearLayout nicknameLayout = rootView.findViewById(id);
      if (nicknameLayout == null) {
        break missingId;
      }

      id = R.id.photo_list;
      // photo_list resolves to a RecyclerView; configuring it is left to callers.
      RecyclerView photoList = rootView.findViewById(id);
      if (photoList == null) {
        break missingId;
      }

      id = R.id.rl_dynamic_avatar;
      RelativeLayout rlDynamicAvatar = rootView.findViewById(id);
      if (rlDynamicAvatar == null) {
        break missingId;
      }

      id = R.id.rl_video;
      RelativeLayout rlVideo = rootView.findViewById(id);
      if (rlVideo == null) {
        break missingId;
      }

      // status is looked up like any other child and is an ImageView, so the layout's status view
      // must be an ImageView or subclass.
      id = R.id.status;
      ImageView status = rootView.findViewById(id);
      if (status == null) {
        break missingId;
      }

      id = R.id.tv_permission;
      TextView tvPermission = rootView.findViewById(id);
      if (tvPermission == null) {
        break missingId;
      }

      // This is the last check. Passing it means every one of the 31 lookups returned non-null.
      id = R.id.tv_video_length;
      TextView tvVideoLength = rootView.findViewById(id);
      if (tvVideoLength == null) {
        break missingId;
      }

      // Argument order must mirror the constructor's parameter order exactly. The rootView cast to
      // RelativeLayout happens only here, after all lookups have succeeded.
      return new DynamicDetailCommentListItemBinding((RelativeLayout) rootView, alignTextViewLayout,
          commentAvatar, commentContent, commentItemLayout, commentLine, commentNickname,
          commentTime, dynamicAge, dynamicAvatar, dynamicContent, dynamicGender, dynamicGenderBox,
          dynamicLayout, dynamicNickname, dynamicTime, favContent, favList, ivCommentVipLevel,
          ivDynamicVipLevel, ivFav, ivMore, ivMsg, ivVideoCover, llPerInfo, nicknameLayout,
          photoList, rlDynamicAvatar, rlVideo, status, tvPermission, tvVideoLength);
    }
    // Resolves the failing ID to its package:type/entry resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
