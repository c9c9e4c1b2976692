/*
 * Holds typed references to the views of the item_homepage_dynamic layout, so callers can reach
 * them without doing their own lookups. A binding is built only by bind, either called directly on
 * an existing view or through an inflate overload that first inflates the layout. bind looks up
 * every required view by ID and throws a NullPointerException naming the first one it cannot find;
 * otherwise it passes them all to the private constructor. Every reference is final and set once,
 * so a binding always points at the tree it was built from, with getRoot returning the top
 * RelativeLayout.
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

public final class ItemHomepageDynamicBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout alignTextViewLayout;

  /**
   * Six comment slots follow, numbered 1 to 6, each with the same five views: text, avatar, layout
   * container, line and time. bind looks them up in that order, slot by slot, so when several are
   * absent only the earliest in this order is reported.
   */
  @NonNull
  public final TextView commentContent1;

  @NonNull
  public final SimpleDraweeView commentContent1Avatar;

  @NonNull
  public final ConstraintLayout commentContent1Layout;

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

  @NonNull
  public final FlowLayout favList;

  @NonNull
  public final LinearLayout indexDynamicHeadRl;

  /**
   * Not looked up by ID: bind fills it with the root view itself, so it is always the same object
   * as rootView.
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
  public final View line1;

  @NonNull
  public final LinearLayout morecontent;

  @NonNull
  public final RecyclerView photoList;

  @NonNull
  public final RelativeLayout rlVideo;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvLikeCount;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvVideoLength;

  /**
   * Private, so bind is the only way in, and bind passes only views that are non-null; as a result
   * no field of a binding is ever null.
   */
  private ItemHomepageDynamicBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout alignTextViewLayout, @NonNull TextView commentContent1,
      @NonNull SimpleDraweeView commentContent1Avatar,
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
      @NonNull LinearLayout indexDynamicHeadRl, @NonNull RelativeLayout itemLayout,
      @NonNull ImageView ivFav, @NonNull ImageView ivMore, @NonNull ImageView ivMsg,
      @NonNull SimpleDraweeView ivVideoCover, @NonNull View line1,
      @NonNull LinearLayout morecontent, @NonNull RecyclerView photoList,
      @NonNull RelativeLayout rlVideo, @NonNull ConstraintLayout topLayout,
      @NonNull TextView tvContent, @NonNull TextView tvLikeCount, @NonNull TextView tvTime,
      @NonNull TextView tvVideoLength) {
    // Plain one-to-one assignments with no checks here, because bind has already checked every
    // lookup against null.
    this.rootView = rootView;
    this.alignTextViewLayout = alignTextViewLayout;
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
    this.indexDynamicHeadRl = indexDynamicHeadRl;
    this.itemLayout = itemLayout;
    this.ivFav = ivFav;
    this.ivMore = ivMore;
    this.ivMsg = ivMsg;
    this.ivVideoCover = ivVideoCover;
    this.line1 = line1;
    this.morecontent = morecontent;
    this.photoList = photoList;
    this.rlVideo = rlVideo;
    this.topLayout = topLayout;
    this.tvContent = tvContent;
    this.tvLikeCount = tvLikeCount;
    this.tvTime = tvTime;
    this.tvVideoLength = tvVideoLength;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // The view bind received, narrowed to RelativeLayout by the cast bind makes before calling the
    // constructor.
    return rootView;
  }

  @NonNull
  public static ItemHomepageDynamicBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout root gets no layout params from a parent and is left
    // unattached for the caller to add to a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomepageDynamicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the layout's own root rather than the parent;
    // the parent, if given, still supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.item_homepage_dynamic, parent, false);
    // Precondition: attachToParent set to true needs a non-null parent, or addView is called on
    // null and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a required view is missing the exception comes after the
    // root has already been added to parent.
    return bind(root);
  }

  /**
   * Resolves every required view under rootView through findViewById in a fixed order. The result
   * type of each lookup comes from the variable it is assigned to, so a view with the right ID but
   * the wrong class throws ClassCastException rather than the missing-view exception. rootView
   * must be a RelativeLayout, because it is cast to one both for itemLayout and for the
   * constructor.
   */
  @NonNull
  public static ItemHomepageDynamicBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its ID is reported in the exception below.
    int id;
    // Labeled block: each failed lookup breaks out to the throw below while id still holds the ID
    // just tried, and only a run with no failures reaches the return inside.
    missingId: {
      id = R.id.align_text_view_layout;
      LinearLayout alignTextViewLayout = rootView.findViewById(id);
      if (alignTextViewLayout == null) {
        break missingId;
      }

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

      // Example of the break path: if this lookup returns null, id is R.id.commentLayout, every
      // later lookup is skipped, and the exception text ends with that ID's resource name.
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

      id = R.id.index_dynamic_head_rl;
      LinearLayout indexDynamicHeadRl = rootView.findViewById(id);
      if (indexDynamicHeadRl == null) {
        break missingId;
      }

      // No lookup and no null check here, so this line never takes the missing-view path, but it
      // throws ClassCastException when the root is not a RelativeLayout.
      RelativeLayout itemLayout = (RelativeLayout) rootView;

      // Lookups resume after the root shortcut; the order follows the field list, so the first
      // failure reported is the first missing view in that order.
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

      // Fetched as a plain View, so any view class passes for this ID; the same holds for
      // commentLayoutLine and the six slot line views.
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

      id = R.id.top_layout;
      ConstraintLayout topLayout = rootView.findViewById(id);
      if (topLayout == null) {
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

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_video_length;
      TextView tvVideoLength = rootView.findViewById(id);
      if (tvVideoLength == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The argument order must match the constructor's
      // parameter list exactly, since many neighbouring parameters share a type and a swap would
      // still compile.
      return new ItemHomepageDynamicBinding((RelativeLayout) rootView, alignTextViewLayout,
          commentContent1, commentContent1Avatar, commentContent1Layout, commentContent1Line,
          commentContent1Time, commentContent2, commentContent2Avatar, commentContent2Layout,
          commentContent2Line, commentContent2Time, commentContent3, commentContent3Avatar,
          commentContent3Layout, commentContent3Line, commentContent3Time, commentContent4,
          commentContent4Avatar, commentContent4Layout, commentContent4Line, commentContent4Time,
          commentContent5, commentContent5Avatar, commentContent5Layout, commentContent5Line,
          commentContent5Time, commentContent6, commentContent6Avatar, commentContent6Layout,
          commentContent6Line, commentContent6Time, commentLayout, commentLayoutLine, commentNotice,
          favContent, favList, indexDynamicHeadRl, itemLayout, ivFav, ivMore, ivMsg, ivVideoCover,
          line1, morecontent, photoList, rlVideo, topLayout, tvContent, tvLikeCount, tvTime,
          tvVideoLength);
    }
    // getResourceName turns the numeric ID into its full resource name (package, type and entry)
    // for the message; if the ID is not a known resource, it throws Resources.NotFoundException
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get an exception rather than a binding with null fields, so no binding is ever
    // returned for an incomplete layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
