/*
 * Binds the views of the item_index_dynamic layout to typed final fields so callers can reach each
 * child without repeated lookups. Both inflate overloads inflate the layout and then hand the root
 * to bind, which can also be called directly on a view inflated elsewhere. bind looks up each
 * required ID under the root in a fixed order and stops at the first one that is absent, throwing
 * a NullPointerException that names it; otherwise it passes every view it found to the private
 * constructor. The root must be a RelativeLayout, because bind casts it both for rootView and for
 * itemLayout.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.flowlayout.FlowLayout;
import com.pelvonor.chat.customview.textview.DINTextView;

/**
 * Holds one reference per required child view plus the root; every field is final and set once by
 * the constructor, so a binding stays tied to the single view tree it was built from and a new one
 * must be made for another tree.
 */
public final class ItemIndexDynamicBinding implements ViewBinding {
  /**
   * Root of the bound tree and the value returned by getRoot; bind stores the same object in
   * itemLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout alignTextViewLayout;

  @NonNull
  public final SimpleDraweeView civHead;

  /**
   * Fields commentContent1 through commentContent6Time form six groups of five views each (a text,
   * avatar, layout, line and time view per group), matching the numbered comment_content IDs;
   * nothing ties the groups together as an array or list, so code that treats them alike must
   * handle all six by name.
   */
  @NonNull
  public final TextView commentContent1;

  @NonNull
  public final SimpleDraweeView commentContent1Avatar;

  @NonNull
  public final ConstraintLayout commentContent1Layout;

  /**
   * Declared as plain View, so any widget class under this ID is accepted and only View methods
   * are reachable through this field without a cast; the other line fields work the same way.
   */
  @NonNull
  public final View commentContent1Line;

  @NonNull
  public final TextView commentContent1Time;

  @NonNull
  public final TextView commentContent2;

  @NonNull
  public final SimpleDraweeView commentContent2Avatar;

  @NonNull
  public final ConstraintLayout commentContent2Layout;

  @NonNull
  public final View commentContent2Line;

  @NonNull
  public final TextView commentContent2Time;

  @NonNull
  public final TextView commentContent3;

  @NonNull
  public final SimpleDraweeView commentContent3Avatar;

  @NonNull
  public final ConstraintLayout commentContent3Layout;

  @NonNull
  public final View commentContent3Line;

  @NonNull
  public final TextView commentContent3Time;

  @NonNull
  public final TextView commentContent4;

  @NonNull
  public final SimpleDraweeView commentContent4Avatar;

  @NonNull
  public final ConstraintLayout commentContent4Layout;

  @NonNull
  public final View commentContent4Line;

  @NonNull
  public final TextView commentContent4Time;

  @NonNull
  public final TextView commentContent5;

  @NonNull
  public final SimpleDraweeView commentContent5Avatar;

  @NonNull
  public final ConstraintLayout commentContent5Layout;

  @NonNull
  public final View commentContent5Line;

  @NonNull
  public final TextView commentContent5Time;

  @NonNull
  public final TextView commentContent6;

  @NonNull
  public final SimpleDraweeView commentContent6Avatar;

  @NonNull
  public final ConstraintLayout commentContent6Layout;

  @NonNull
  public final View commentContent6Line;

  @NonNull
  public final TextView commentContent6Time;

  @NonNull
  public final ConstraintLayout commentLayout;

  @NonNull
  public final View commentLayoutLine;

  @NonNull
  public final TextView commentNotice;

  @NonNull
  public final LinearLayout favContent;

  /**
   * Typed as the project's FlowLayout, so the view found under fav_list must be that class or a
   * subclass; a view of another class fails in bind with ClassCastException rather than with the
   * missing-ID message.
   */
  @NonNull
  public final FlowLayout favList;

  @NonNull
  public final RelativeLayout genderLayout;

  @NonNull
  public final LinearLayout indexDynamicHeadRl;

  /**
   * The only child field not found by ID: bind fills it with the root itself, so itemLayout and
   * getRoot() return the same RelativeLayout and a change made through one is seen through the
   * other.
   */
  @NonNull
  public final RelativeLayout itemLayout;

  @NonNull
  public final ImageView ivFav;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivMsg;

  @NonNull
  public final SimpleDraweeView ivVideoCover;

  @NonNull
  public final ImageView ivVipLevel;

  @NonNull
  public final ImageView level;

  @NonNull
  public final View line1;

  @NonNull
  public final LinearLayout morecontent;

  /**
   * bind only finds this view and sets nothing on it, so any adapter or layout manager has to come
   * from the code using this binding or from the layout resource.
   */
  @NonNull
  public final RecyclerView photoList;

  @NonNull
  public final RelativeLayout rlVideo;

  @NonNull
  public final SimpleDraweeView sdvGender;

  @NonNull
  public final SimpleDraweeView statusIcon;

  @NonNull
  public final ConstraintLayout statusLayout;

  @NonNull
  public final ConstraintLayout topLayout;

  /**
   * Typed as the project's DINTextView; as with favList, a view of another class under tv_age ends
   * bind with ClassCastException.
   */
  @NonNull
  public final DINTextView tvAge;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvLikeCount;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPermission;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvVideoLength;

  private ItemIndexDynamicBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout alignTextViewLayout, @NonNull SimpleDraweeView civHead,
      @NonNull TextView commentContent1, @NonNull SimpleDraweeView commentContent1Avatar,
      @NonNull ConstraintLayout commentContent1Layout, @NonNull View commentContent1Line,
      @NonNull TextView commentContent1Time, @NonNull TextView commentContent2,
      @NonNull SimpleDraweeView commentContent2Avatar,
      @NonNull ConstraintLayout commentContent2Layout, @NonNull View commentContent2Line,
      @NonNull TextView commentContent2Time, @NonNull TextView commentContent3,
      @NonNull SimpleDraweeView commentContent3Avatar,
      @NonNull ConstraintLayout commentContent3Layout, @NonNull View commentContent3Line,
      @NonNull TextView commentContent3Time, @NonNull TextView commentContent4,
      @NonNull SimpleDraweeView commentContent4Avatar,
      @NonNull ConstraintLayout commentContent4Layout, @NonNull View commentContent4Line,
      @NonNull TextView commentContent4Time, @NonNull TextView commentContent5,
      @NonNull SimpleDraweeView commentContent5Avatar,
      @NonNull ConstraintLayout commentContent5Layout, @NonNull View commentContent5Line,
      @NonNull TextView commentContent5Time, @NonNull TextView commentContent6,
      @NonNull SimpleDraweeView commentContent6Avatar,
      @NonNull ConstraintLayout commentContent6Layout, @NonNull View commentContent6Line,
      @NonNull TextView commentContent6Time, @NonNull ConstraintLayout commentLayout,
      @NonNull View commentLayoutLine, @NonNull TextView commentNotice,
      @NonNull LinearLayout favContent, @NonNull FlowLayout favList,
      @NonNull RelativeLayout genderLayout, @NonNull LinearLayout indexDynamicHeadRl,
      @NonNull RelativeLayout itemLayout, @NonNull ImageView ivFav, @NonNull ImageView ivMore,
      @NonNull ImageView ivMsg, @NonNull SimpleDraweeView ivVideoCover,
      @NonNull ImageView ivVipLevel, @NonNull ImageView level, @NonNull View line1,
      @NonNull LinearLayout morecontent, @NonNull RecyclerView photoList,
      @NonNull RelativeLayout rlVideo, @NonNull SimpleDraweeView sdvGender,
      @NonNull SimpleDraweeView statusIcon, @NonNull ConstraintLayout statusLayout,
      @NonNull ConstraintLayout topLayout, @NonNull DINTextView tvAge, @NonNull TextView tvContent,
      @NonNull TextView tvLikeCount, @NonNull TextView tvName, @NonNull TextView tvPermission,
      @NonNull TextView tvState, @NonNull TextView tvTime, @NonNull TextView tvVideoLength) {
    // Each parameter shares its field's name, so the this. prefix is what sends each value to the
    // field rather than back to the parameter.
    this.rootView = rootView;
    this.alignTextViewLayout = alignTextViewLayout;
    this.civHead = civHead;
    this.commentContent1 = commentContent1;
    this.commentContent1Avatar = commentContent1Avatar;
    this.commentContent1Layout = commentContent1Layout;
    this.commentContent1Line = commentContent1Line;
    this.commentContent1Time = commentContent1Time;
    this.commentContent2 = commentContent2;
    this.commentContent2Avatar = commentContent2Avatar;
    this.commentContent2Layout = commentContent2Layout;
    this.commentContent2Line = commentContent2Line;
    this.commentContent2Time = commentContent2Time;
    this.commentContent3 = commentContent3;
    this.commentContent3Avatar = commentContent3Avatar;
    this.commentContent3Layout = commentContent3Layout;
    this.commentContent3Line = commentContent3Line;
    this.commentContent3Time = commentContent3Time;
    this.commentContent4 = commentContent4;
    this.commentContent4Avatar = commentContent4Avatar;
    this.commentContent4Layout = commentContent4Layout;
    this.commentContent4Line = commentContent4Line;
    this.commentContent4Time = commentContent4Time;
    this.commentContent5 = commentContent5;
    this.commentContent5Avatar = commentContent5Avatar;
    this.commentContent5Layout = commentContent5Layout;
    this.commentContent5Line = commentContent5Line;
    this.commentContent5Time = commentContent5Time;
    this.commentContent6 = commentContent6;
    this.commentContent6Avatar = commentContent6Avatar;
    this.commentContent6Layout = commentContent6Layout;
    this.commentContent6Line = commentContent6Line;
    this.commentContent6Time = commentContent6Time;
    this.commentLayout = commentLayout;
    this.commentLayoutLine = commentLayoutLine;
    this.commentNotice = commentNotice;
    this.favContent = favContent;
    this.favList = favList;
    this.genderLayout = genderLayout;
    this.indexDynamicHeadRl = indexDynamicHeadRl;
    this.itemLayout = itemLayout;
    this.ivFav = ivFav;
    this.ivMore = ivMore;
    this.ivMsg = ivMsg;
    this.ivVideoCover = ivVideoCover;
    this.ivVipLevel = ivVipLevel;
    this.level = level;
    this.line1 = line1;
    this.morecontent = morecontent;
    this.photoList = photoList;
    this.rlVideo = rlVideo;
    this.sdvGender = sdvGender;
    this.statusIcon = statusIcon;
    this.statusLayout = statusLayout;
    this.topLayout = topLayout;
    this.tvAge = tvAge;
    this.tvContent = tvContent;
    this.tvLikeCount = tvLikeCount;
    this.tvName = tvName;
    this.tvPermission = tvPermission;
    this.tvState = tvState;
    this.tvTime = tvTime;
    this.tvVideoLength = tvVideoLength;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower RelativeLayout return type, which Java allows
   * as a covariant return, so callers can use RelativeLayout methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIndexDynamicBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes attachToParent as false, so the null parent is never dereferenced; the returned root
    // is detached and the caller must add it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIndexDynamicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false: with true, LayoutInflater returns the parent
    // instead of the inflated root, and bind would then search the wrong view. Passing parent
    // still lets the inflater build the root's layout params for that container.
    View root = inflater.inflate(R.layout.item_index_dynamic, parent, false);
    if (attachToParent) {
      // parent is dereferenced here, so a caller that passes attachToParent as true must also pass
      // a non-null parent.
      parent.addView(root);
    }
    // bind runs after the optional addView, so when an ID is missing the exception is thrown with
    // the view already added to parent.
    return bind(root);
  }

  /**
   * Accepts any view whose tree contains these IDs; findViewById searches the root and all its
   * descendants, so the views need not be direct children. It fails with NullPointerException for
   * the first missing ID, or with ClassCastException if the root is not a RelativeLayout or a
   * found view has a different class than its field.
   */
  @NonNull
  public static ItemIndexDynamicBinding bind(@NonNull View rootView) {
    // Any view that is not found breaks out so its ID can be reported.
    int id;
    // Setting id before every lookup is what makes the report accurate: after a break it still
    // holds exactly the ID that was not found. The block ends in return, so the throw below is
    // reached only through a break.
    missingId: {
      // Lookups follow the constructor's parameter order, which decides the reported ID when
      // several are missing: if both civ_head and tv_name are absent, the message names civ_head
      // because it is checked first and nothing after it runs.
      id = R.id.align_text_view_layout;
      LinearLayout alignTextViewLayout = rootView.findViewById(id);
      if (alignTextViewLayout == null) {
        break missingId;
      }

      id = R.id.civ_head;
      SimpleDraweeView civHead = rootView.findViewById(id);
      if (civHead == null) {
        break missingId;
      }

      // Each comment_content group is checked in full before the next, five IDs apiece, so a
      // layout lacking all of group 3 but nothing earlier reports comment_content_3 itself.
      id = R.id.comment_content_1;
      TextView commentContent1 = rootView.findViewById(id);
      if (commentContent1 == null) {
        break missingId;
      }

      id = R.id.comment_content_1_avatar;
      SimpleDraweeView commentContent1Avatar = rootView.findViewById(id);
      if (commentContent1Avatar == null) {
        break missingId;
      }

      id = R.id.comment_content_1_layout;
      ConstraintLayout commentContent1Layout = rootView.findViewById(id);
      if (commentContent1Layout == null) {
        break missingId;
      }

      id = R.id.comment_content_1_line;
      View commentContent1Line = rootView.findViewById(id);
      if (commentContent1Line == null) {
        break missingId;
      }

      id = R.id.comment_content_1_time;
      TextView commentContent1Time = rootView.findViewById(id);
      if (commentContent1Time == null) {
        break missingId;
      }

      id = R.id.comment_content_2;
      TextView commentContent2 = rootView.findViewById(id);
      if (commentContent2 == null) {
        break missingId;
      }

      id = R.id.comment_content_2_avatar;
      SimpleDraweeView commentContent2Avatar = rootView.findViewById(id);
      if (commentContent2Avatar == null) {
        break missingId;
      }

      id = R.id.comment_content_2_layout;
      ConstraintLayout commentContent2Layout = rootView.findViewById(id);
      if (commentContent2Layout == null) {
        break missingId;
      }

      id = R.id.comment_content_2_line;
      View commentContent2Line = rootView.findViewById(id);
      if (commentContent2Line == null) {
        break missingId;
      }

      id = R.id.comment_content_2_time;
      TextView commentContent2Time = rootView.findViewById(id);
      if (commentContent2Time == null) {
        break missingId;
      }

      id = R.id.comment_content_3;
      TextView commentContent3 = rootView.findViewById(id);
      if (commentContent3 == null) {
        break missingId;
      }

      id = R.id.comment_content_3_avatar;
      SimpleDraweeView commentContent3Avatar = rootView.findViewById(id);
      if (commentContent3Avatar == null) {
        break missingId;
      }

      id = R.id.comment_content_3_layout;
      ConstraintLayout commentContent3Layout = rootView.findViewById(id);
      if (commentContent3Layout == null) {
        break missingId;
      }

      id = R.id.comment_content_3_line;
      View commentContent3Line = rootView.findViewById(id);
      if (commentContent3Line == null) {
        break missingId;
      }

      id = R.id.comment_content_3_time;
      TextView commentContent3Time = rootView.findViewById(id);
      if (commentContent3Time == null) {
        break missingId;
      }

      id = R.id.comment_content_4;
      TextView commentContent4 = rootView.findViewById(id);
      if (commentContent4 == null) {
        break missingId;
      }

      id = R.id.comment_content_4_avatar;
      SimpleDraweeView commentContent4Avatar = rootView.findViewById(id);
      if (commentContent4Avatar == null) {
        break missingId;
      }

      id = R.id.comment_content_4_layout;
      ConstraintLayout commentContent4Layout = rootView.findViewById(id);
      if (commentContent4Layout == null) {
        break missingId;
      }

      id = R.id.comment_content_4_line;
      View commentContent4Line = rootView.findViewById(id);
      if (commentContent4Line == null) {
        break missingId;
      }

      id = R.id.comment_content_4_time;
      TextView commentContent4Time = rootView.findViewById(id);
      if (commentContent4Time == null) {
        break missingId;
      }

      id = R.id.comment_content_5;
      TextView commentContent5 = rootView.findViewById(id);
      if (commentContent5 == null) {
        break missingId;
      }

      id = R.id.comment_content_5_avatar;
      SimpleDraweeView commentContent5Avatar = rootView.findViewById(id);
      if (commentContent5Avatar == null) {
        break missingId;
      }

      id = R.id.comment_content_5_layout;
      ConstraintLayout commentContent5Layout = rootView.findViewById(id);
      if (commentContent5Layout == null) {
        break missingId;
      }

      id = R.id.comment_content_5_line;
      View commentContent5Line = rootView.findViewById(id);
      if (commentContent5Line == null) {
        break missingId;
      }

      id = R.id.comment_content_5_time;
      TextView commentContent5Time = rootView.findViewById(id);
      if (commentContent5Time == null) {
        break missingId;
      }

      id = R.id.comment_content_6;
      TextView commentContent6 = rootView.findViewById(id);
      if (commentContent6 == null) {
        break missingId;
      }

      id = R.id.comment_content_6_avatar;
      SimpleDraweeView commentContent6Avatar = rootView.findViewById(id);
      if (commentContent6Avatar == null) {
        break missingId;
      }

      id = R.id.comment_content_6_layout;
      ConstraintLayout commentContent6Layout = rootView.findViewById(id);
      if (commentContent6Layout == null) {
        break missingId;
      }

      id = R.id.comment_content_6_line;
      View commentContent6Line = rootView.findViewById(id);
      if (commentContent6Line == null) {
        break missingId;
      }

      id = R.id.comment_content_6_time;
      TextView commentContent6Time = rootView.findViewById(id);
      if (commentContent6Time == null) {
        break missingId;
      }

      // commentLayout, statusIcon, statusLayout and tvState are camelCase resource names, unlike
      // the snake_case IDs around them; the layout resource must use these exact spellings for the
      // lookups to succeed.
      id = R.id.commentLayout;
      ConstraintLayout commentLayout = rootView.findViewById(id);
      if (commentLayout == null) {
        break missingId;
      }

      id = R.id.comment_layout_line;
      View commentLayoutLine = rootView.findViewById(id);
      if (commentLayoutLine == null) {
        break missingId;
      }

      id = R.id.comment_notice;
      TextView commentNotice = rootView.findViewById(id);
      if (commentNotice == null) {
        break missingId;
      }

      id = R.id.fav_content;
      LinearLayout favContent = rootView.findViewById(id);
      if (favContent == null) {
        break missingId;
      }

      id = R.id.fav_list;
      FlowLayout favList = rootView.findViewById(id);
      if (favList == null) {
        break missingId;
      }

      id = R.id.gender_layout;
      RelativeLayout genderLayout = rootView.findViewById(id);
      if (genderLayout == null) {
        break missingId;
      }

      id = R.id.index_dynamic_head_rl;
      LinearLayout indexDynamicHeadRl = rootView.findViewById(id);
      if (indexDynamicHeadRl == null) {
        break missingId;
      }

      // itemLayout takes the root itself with no lookup and no null check; the cast throws
      // ClassCastException here if the root is not a RelativeLayout, so the lookups that follow
      // never run in that case.
      RelativeLayout itemLayout = (RelativeLayout) rootView;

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

      id = R.id.iv_vip_level;
      ImageView ivVipLevel = rootView.findViewById(id);
      if (ivVipLevel == null) {
        break missingId;
      }

      id = R.id.level;
      ImageView level = rootView.findViewById(id);
      if (level == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.morecontent;
      LinearLayout morecontent = rootView.findViewById(id);
      if (morecontent == null) {
        break missingId;
      }

      id = R.id.photo_list;
      RecyclerView photoList = rootView.findViewById(id);
      if (photoList == null) {
        break missingId;
      }

      id = R.id.rl_video;
      RelativeLayout rlVideo = rootView.findViewById(id);
      if (rlVideo == null) {
        break missingId;
      }

      id = R.id.sdv_gender;
      SimpleDraweeView sdvGender = rootView.findViewById(id);
      if (sdvGender == null) {
        break missingId;
      }

      id = R.id.statusIcon;
      SimpleDraweeView statusIcon = rootView.findViewById(id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.statusLayout;
      ConstraintLayout statusLayout = rootView.findViewById(id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.top_layout;
      ConstraintLayout topLayout = rootView.findViewById(id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.tv_age;
      DINTextView tvAge = rootView.findViewById(id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_like_count;
      TextView tvLikeCount = rootView.findViewById(id);
      if (tvLikeCount == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_permission;
      TextView tvPermission = rootView.findViewById(id);
      if (tvPermission == null) {
        break missingId;
      }

      id = R.id.tvState;
      TextView tvState = rootView.findViewById(id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // tv_video_length is checked last, so it is named in the exception only when every other ID
      // is present.
      id = R.id.tv_video_length;
      TextView tvVideoLength = rootView.findViewById(id);
      if (tvVideoLength == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null, which is what keeps the @NonNull
      // fields true; the root cast repeats the one made for itemLayout, so both fields hold one
      // object.
      return new ItemIndexDynamicBinding((RelativeLayout) rootView, alignTextViewLayout, civHead,
          commentContent1, commentContent1Avatar, commentContent1Layout, commentContent1Line,
          commentContent1Time, commentContent2, commentContent2Avatar, commentContent2Layout,
          commentContent2Line, commentContent2Time, commentContent3, commentContent3Avatar,
          commentContent3Layout, commentContent3Line, commentContent3Time, commentContent4,
          commentContent4Avatar, commentContent4Layout, commentContent4Line, commentContent4Time,
          commentContent5, commentContent5Avatar, commentContent5Layout, commentContent5Line,
          commentContent5Time, commentContent6, commentContent6Avatar, commentContent6Layout,
          commentContent6Line, commentContent6Time, commentLayout, commentLayoutLine, commentNotice,
          favContent, favList, genderLayout, indexDynamicHeadRl, itemLayout, ivFav, ivMore, ivMsg,
          ivVideoCover, ivVipLevel, level, line1, morecontent, photoList, rlVideo, sdvGender,
          statusIcon, statusLayout, topLayout, tvAge, tvContent, tvLikeCount, tvName, tvPermission,
          tvState, tvTime, tvVideoLength);
    }
    // Reached only through a break; id still holds the failing lookup's ID, and its name is
    // resolved through the root's Resources in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate never receive a partly
    // filled binding; for a layout without tv_time the message ends with id/tv_time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
