/*
 * Holds one reference to each view of the item_dynamic_list layout, so code that fills a list item
 * can reach every part without repeating lookups. Callers either use an inflate method, which
 * inflates the layout and passes the new view to bind, or pass an existing item view straight to
 * bind. bind resolves every required ID under that root and calls the private constructor only
 * when all of them are found; otherwise it throws. After that the object does not change: every
 * field is final and set once, and getRoot returns the same RelativeLayout that bind received,
 * which is also stored as itemLayout.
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

/**
 * Implements ViewBinding, so code written against that interface can obtain the root through
 * getRoot; instances come only from bind, because the constructor is private.
 */
public final class ItemDynamicListBinding implements ViewBinding {
  /**
   * The root of the item as received by bind, cast to RelativeLayout; a layout whose root is some
   * other type makes bind fail with ClassCastException, so this field is never set to a
   * non-RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout alignTextViewLayout;

  /**
   * First of six parallel comment slots numbered 1 to 6. Each slot has the same five views
   * (content text, avatar, layout, line and time), and all thirty must exist in the layout for
   * bind to succeed, even when fewer comments are shown.
   */
  @NonNull
  public final TextView commentContent1;

  /**
   * A Fresco SimpleDraweeView rather than a plain ImageView, so images for it are set through
   * Fresco's drawee API, such as setImageURI.
   */
  @NonNull
  public final SimpleDraweeView commentContent1Avatar;

  @NonNull
  public final ConstraintLayout commentContent1Layout;

  /**
   * Declared as plain View, so bind applies no cast to it and accepts a view of any class carrying
   * this ID.
   */
  @NonNull
  public final View commentContent1Line;

  @NonNull
  public final TextView commentContent1Time;

  /**
   * Slot 2 mirrors slot 1 view for view; slots 2 to 6 are looked up from comment_content_N IDs
   * with the same _avatar, _layout, _line and _time suffixes.
   */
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

  /**
   * Looked up under R.id.commentLayout, spelled in camel case, unlike the underscored IDs used for
   * the other views here.
   */
  @NonNull
  public final ConstraintLayout commentLayout;

  @NonNull
  public final View commentLayoutLine;

  @NonNull
  public final TextView commentNotice;

  @NonNull
  public final LinearLayout favContent;

  /**
   * FlowLayout is the app's own class from its customview package, so bind's cast ties this
   * binding to that type rather than to a platform widget.
   */
  @NonNull
  public final FlowLayout favList;

  @NonNull
  public final LinearLayout indexDynamicHeadRl;

  /**
   * Not found by ID: bind stores the root itself here, so itemLayout, rootView and getRoot() are
   * one object.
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

  /**
   * Only the RecyclerView reference is held here; it shows nothing until the caller gives it a
   * layout manager and an adapter.
   */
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
   * Private and called only from bind once every lookup has succeeded, so no field ends up null.
   * Many parameters share a type, so a change to the argument order that bind passes would still
   * compile and silently wire views to the wrong fields.
   */
  private ItemDynamicListBinding(@NonNull RelativeLayout rootView,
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
    // Plain stores with no checks; the non-null guarantee rests entirely on the null tests in
    // bind.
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

  /**
   * Returns the view that bind received, not a new one; after inflate with attachToParent true,
   * that view is already a child of the parent.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_width, layout_height and other layout_
   * attributes are not turned into LayoutParams; the caller gets defaults when it adds the view
   * later.
   */
  @NonNull
  public static ItemDynamicListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent together with false, so the overload below never calls addView on the
    // null parent.
    return inflate(inflater, null, false);
  }

  /**
   * With a parent, LayoutInflater builds LayoutParams from the root's layout attributes that suit
   * that parent's type. attachToParent true needs a non-null parent, because addView is called on
   * it.
   */
  @NonNull
  public static ItemDynamicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: with true, LayoutInflater would return the parent instead
    // of the inflated item, and bind needs the item root itself. Attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.item_dynamic_list, parent, false);
    if (attachToParent) {
      // Runs before bind, so if an ID is missing the exception is thrown after the view has
      // already been added to the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds each required view with findViewById on rootView, which searches rootView itself as well
   * as its descendants. A view that has the right ID but the wrong class fails at its cast with
   * ClassCastException, not with the missing-ID error. Nothing is stored until every lookup has
   * passed.
   */
  @NonNull
  public static ItemDynamicListBinding bind(@NonNull View rootView) {
    // id holds the ID being looked up at each moment, so after a break it names exactly the view
    // that was missing. It is declared outside the block so the error path below can read it.
    int id;
    // Labeled block: each failed lookup breaks out to the error path, and success returns from
    // inside, so control leaves the block normally only when a view is missing.
    missingId: {
      // Lookups run in a fixed order and stop at the first null. For example, if both
      // comment_content_2 and tv_time are absent, the error names only comment_content_2, because
      // it is checked first.
      id = R.id.align_text_view_layout;
      LinearLayout alignTextViewLayout = (LinearLayout) rootView.findViewById(id);
      if (alignTextViewLayout == null) {
        break missingId;
      }

      id = R.id.comment_content_1;
      TextView commentContent1 = (TextView) rootView.findViewById(id);
      if (commentContent1 == null) {
        break missingId;
      }

      id = R.id.comment_content_1_avatar;
      SimpleDraweeView commentContent1Avatar = (SimpleDraweeView) rootView.findViewById(id);
      if (commentContent1Avatar == null) {
        break missingId;
      }

      id = R.id.comment_content_1_layout;
      ConstraintLayout commentContent1Layout = (ConstraintLayout) rootView.findViewById(id);
      if (commentContent1Layout == null) {
        break missingId;
      }

      id = R.id.comment_content_1_line;
      // No cast is needed, because findViewById already returns View.
      View commentContent1Line = rootView.findViewById(id);
      if (commentContent1Line == null) {
        break missingId;
      }

      id = R.id.comment_content_1_time;
      TextView commentContent1Time = (TextView) rootView.findViewById(id);
      if (commentContent1Time == null) {
        break missingId;
      }

      id = R.id.comment_content_2;
      TextView commentContent2 = (TextView) rootView.findViewById(id);
      if (commentContent2 == null) {
        break missingId;
      }

      id = R.id.comment_content_2_avatar;
      SimpleDraweeView commentContent2Avatar = (SimpleDraweeView) rootView.findViewById(id);
      if (commentContent2Avatar == null) {
        break missingId;
      }

      id = R.id.comment_content_2_layout;
      ConstraintLayout commentContent2Layout = (ConstraintLayout) rootView.findViewById(id);
      if (commentContent2Layout == null) {
        break missingId;
      }

      id = R.id.comment_content_2_line;
      View commentContent2Line = rootView.findViewById(id);
      if (commentContent2Line == null) {
        break missingId;
      }

      id = R.id.comment_content_2_time;
      TextView commentContent2Time = (TextView) rootView.findViewById(id);
      if (commentContent2Time == null) {
        break missingId;
      }

      id = R.id.comment_content_3;
      TextView commentContent3 = (TextView) rootView.findViewById(id);
      if (commentContent3 == null) {
        break missingId;
      }

      id = R.id.comment_content_3_avatar;
      SimpleDraweeView commentContent3Avatar = (SimpleDraweeView) rootView.findViewById(id);
      if (commentContent3Avatar == null) {
        break missingId;
      }

      id = R.id.comment_content_3_layout;
      ConstraintLayout commentContent3Layout = (ConstraintLayout) rootView.findViewById(id);
      if (commentContent3Layout == null) {
        break missingId;
      }

      id = R.id.comment_content_3_line;
      View commentContent3Line = rootView.findViewById(id);
      if (commentContent3Line == null) {
        break missingId;
      }

      id = R.id.comment_content_3_time;
      TextView commentContent3Time = (TextView) rootView.findViewById(id);
      if (commentContent3Time == null) {
        break missingId;
      }

      id = R.id.comment_content_4;
      TextView commentContent4 = (TextView) rootView.findViewById(id);
      if (commentContent4 == null) {
        break missingId;
      }

      id = R.id.comment_content_4_avatar;
      SimpleDraweeView commentContent4Avatar = (SimpleDraweeView) rootView.findViewById(id);
      if (commentContent4Avatar == null) {
        break missingId;
      }

      id = R.id.comment_content_4_layout;
      ConstraintLayout commentContent4Layout = (ConstraintLayout) rootView.findViewById(id);
      if (commentContent4Layout == null) {
        break missingId;
      }

      id = R.id.comment_content_4_line;
      View commentContent4Line = rootView.findViewById(id);
      if (commentContent4Line == null) {
        break missingId;
      }

      id = R.id.comment_content_4_time;
      TextView commentContent4Time = (TextView) rootView.findViewById(id);
      if (commentContent4Time == null) {
        break missingId;
      }

      id = R.id.comment_content_5;
      TextView commentContent5 = (TextView) rootView.findViewById(id);
      if (commentContent5 == null) {
        break missingId;
      }

      id = R.id.comment_content_5_avatar;
      SimpleDraweeView commentContent5Avatar = (SimpleDraweeView) rootView.findViewById(id);
      if (commentContent5Avatar == null) {
        break missingId;
      }

      id = R.id.comment_content_5_layout;
      ConstraintLayout commentContent5Layout = (ConstraintLayout) rootView.findViewById(id);
      if (commentContent5Layout == null) {
        break missingId;
      }

      id = R.id.comment_content_5_line;
      View commentContent5Line = rootView.findViewById(id);
      if (commentContent5Line == null) {
        break missingId;
      }

      id = R.id.comment_content_5_time;
      TextView commentContent5Time = (TextView) rootView.findViewById(id);
      if (commentContent5Time == null) {
        break missingId;
      }

      id = R.id.comment_content_6;
      TextView commentContent6 = (TextView) rootView.findViewById(id);
      if (commentContent6 == null) {
        break missingId;
      }

      id = R.id.comment_content_6_avatar;
      SimpleDraweeView commentContent6Avatar = (SimpleDraweeView) rootView.findViewById(id);
      if (commentContent6Avatar == null) {
        break missingId;
      }

      id = R.id.comment_content_6_layout;
      ConstraintLayout commentContent6Layout = (ConstraintLayout) rootView.findViewById(id);
      if (commentContent6Layout == null) {
        break missingId;
      }

      id = R.id.comment_content_6_line;
      View commentContent6Line = rootView.findViewById(id);
      if (commentContent6Line == null) {
        break missingId;
      }

      id = R.id.comment_content_6_time;
      TextView commentContent6Time = (TextView) rootView.findViewById(id);
      if (commentContent6Time == null) {
        break missingId;
      }

      id = R.id.commentLayout;
      ConstraintLayout commentLayout = (ConstraintLayout) rootView.findViewById(id);
      if (commentLayout == null) {
        break missingId;
      }

      id = R.id.comment_layout_line;
      View commentLayoutLine = rootView.findViewById(id);
      if (commentLayoutLine == null) {
        break missingId;
      }

      id = R.id.comment_notice;
      TextView commentNotice = (TextView) rootView.findViewById(id);
      if (commentNotice == null) {
        break missingId;
      }

      id = R.id.fav_content;
      LinearLayout favContent = (LinearLayout) rootView.findViewById(id);
      if (favContent == null) {
        break missingId;
      }

      id = R.id.fav_list;
      FlowLayout favList = (FlowLayout) rootView.findViewById(id);
      if (favList == null) {
        break missingId;
      }

      id = R.id.index_dynamic_head_rl;
      LinearLayout indexDynamicHeadRl = (LinearLayout) rootView.findViewById(id);
      if (indexDynamicHeadRl == null) {
        break missingId;
      }

      // The root is cast rather than looked up. If the root is not a RelativeLayout,
      // ClassCastException is thrown here, after the thirty-seven lookups above have already
      // succeeded.
      RelativeLayout itemLayout = (RelativeLayout) rootView;

      id = R.id.iv_fav;
      ImageView ivFav = (ImageView) rootView.findViewById(id);
      if (ivFav == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = (ImageView) rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_msg;
      ImageView ivMsg = (ImageView) rootView.findViewById(id);
      if (ivMsg == null) {
        break missingId;
      }

      id = R.id.iv_video_cover;
      SimpleDraweeView ivVideoCover = (SimpleDraweeView) rootView.findViewById(id);
      if (ivVideoCover == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.morecontent;
      LinearLayout morecontent = (LinearLayout) rootView.findViewById(id);
      if (morecontent == null) {
        break missingId;
      }

      id = R.id.photo_list;
      RecyclerView photoList = (RecyclerView) rootView.findViewById(id);
      if (photoList == null) {
        break missingId;
      }

      id = R.id.rl_video;
      RelativeLayout rlVideo = (RelativeLayout) rootView.findViewById(id);
      if (rlVideo == null) {
        break missingId;
      }

      id = R.id.top_layout;
      ConstraintLayout topLayout = (ConstraintLayout) rootView.findViewById(id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = (TextView) rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_like_count;
      TextView tvLikeCount = (TextView) rootView.findViewById(id);
      if (tvLikeCount == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = (TextView) rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_video_length;
      TextView tvVideoLength = (TextView) rootView.findViewById(id);
      if (tvVideoLength == null) {
        break missingId;
      }

      // Reached only after all fifty findViewById lookups have returned a view. The root is cast
      // again for the private rootView field, so it is the same object as itemLayout.
      return new ItemDynamicListBinding((RelativeLayout) rootView, alignTextViewLayout,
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
    // getResourceName turns the numeric ID into its full package:type/entry name, so the message
    // shows the layout ID of the missing view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so the message text is the only thing that tells this case
    // apart from an ordinary null dereference.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
