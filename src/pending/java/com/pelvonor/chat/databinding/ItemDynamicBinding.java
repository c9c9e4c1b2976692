package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.widget.GenderAgeView;
import com.pelvonor.chat.customview.flowlayout.FlowLayout;

/**
 * Holds direct references to the views of the item_dynamic layout, looked up once so callers avoid
 * repeated findViewById calls. Every listed view is required: the layout must keep all of these
 * IDs with compatible view types.
 */
public final class ItemDynamicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageFilterView avatar;

  @NonNull
  public final SimpleDraweeView commentAvatar1;

  @NonNull
  public final SimpleDraweeView commentAvatar2;

  @NonNull
  public final SimpleDraweeView commentAvatar3;

  @NonNull
  public final SimpleDraweeView commentAvatar4;

  @NonNull
  public final SimpleDraweeView commentAvatar5;

  @NonNull
  public final SimpleDraweeView commentAvatar6;

  @NonNull
  public final TextView commentContent1;

  @NonNull
  public final TextView commentContent2;

  @NonNull
  public final TextView commentContent3;

  @NonNull
  public final TextView commentContent4;

  @NonNull
  public final TextView commentContent5;

  @NonNull
  public final TextView commentContent6;

  @NonNull
  public final TextView commentCount;

  @NonNull
  public final ConstraintLayout commentLayout;

  @NonNull
  public final ConstraintLayout commentLayout1;

  @NonNull
  public final ConstraintLayout commentLayout2;

  @NonNull
  public final ConstraintLayout commentLayout3;

  @NonNull
  public final ConstraintLayout commentLayout4;

  @NonNull
  public final ConstraintLayout commentLayout5;

  @NonNull
  public final ConstraintLayout commentLayout6;

  @NonNull
  public final TextView commentNickname1;

  @NonNull
  public final TextView commentNickname2;

  @NonNull
  public final TextView commentNickname3;

  @NonNull
  public final TextView commentNickname4;

  @NonNull
  public final TextView commentNickname5;

  @NonNull
  public final TextView commentNickname6;

  @NonNull
  public final TextView commentNotice;

  @NonNull
  public final TextView commentTime1;

  @NonNull
  public final TextView commentTime2;

  @NonNull
  public final TextView commentTime3;

  @NonNull
  public final TextView commentTime4;

  @NonNull
  public final TextView commentTime5;

  @NonNull
  public final TextView commentTime6;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView distanceAndTime;

  @NonNull
  public final ImageView dot;

  @NonNull
  public final GenderAgeView genderAgeView;

  @NonNull
  public final ImageView ivVideoState;

  @NonNull
  public final TextView likeCount;

  @NonNull
  public final FlowLayout likeList;

  @NonNull
  public final ConstraintLayout likesComments;

  @NonNull
  public final ImageView more;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView permission;

  @NonNull
  public final GridLayout photo;

  @NonNull
  public final TextView status;

  @NonNull
  public final ConstraintLayout statusLayout;

  @NonNull
  public final TextView tvAccost;

  @NonNull
  public final View vAvatarBorder;

  @NonNull
  public final View vLine;

  @NonNull
  public final FrameLayout videoContainerLayout;

  @NonNull
  public final ConstraintLayout videoLayout;

  @NonNull
  public final ImageView videoMute;

  @NonNull
  public final ImageFilterView videoPlayerCover;

  @NonNull
  public final CardView videoPlayerFrameLayout;

  @NonNull
  public final ConstraintLayout videoPlayerLayout;

  @NonNull
  public final TextView videoTime;

  @NonNull
  public final PlayerView videoView;

  /**
   * Private so instances come only from bind, which has already checked that every view exists.
   */
  private ItemDynamicBinding(@NonNull ConstraintLayout rootView, @NonNull ImageFilterView avatar,
      @NonNull SimpleDraweeView commentAvatar1, @NonNull SimpleDraweeView commentAvatar2,
      @NonNull SimpleDraweeView commentAvatar3, @NonNull SimpleDraweeView commentAvatar4,
      @NonNull SimpleDraweeView commentAvatar5, @NonNull SimpleDraweeView commentAvatar6,
      @NonNull TextView commentContent1, @NonNull TextView commentContent2,
      @NonNull TextView commentContent3, @NonNull TextView commentContent4,
      @NonNull TextView commentContent5, @NonNull TextView commentContent6,
      @NonNull TextView commentCount, @NonNull ConstraintLayout commentLayout,
      @NonNull ConstraintLayout commentLayout1, @NonNull ConstraintLayout commentLayout2,
      @NonNull ConstraintLayout commentLayout3, @NonNull ConstraintLayout commentLayout4,
      @NonNull ConstraintLayout commentLayout5, @NonNull ConstraintLayout commentLayout6,
      @NonNull TextView commentNickname1, @NonNull TextView commentNickname2,
      @NonNull TextView commentNickname3, @NonNull TextView commentNickname4,
      @NonNull TextView commentNickname5, @NonNull TextView commentNickname6,
      @NonNull TextView commentNotice, @NonNull TextView commentTime1,
      @NonNull TextView commentTime2, @NonNull TextView commentTime3,
      @NonNull TextView commentTime4, @NonNull TextView commentTime5,
      @NonNull TextView commentTime6, @NonNull TextView content,
      @NonNull TextView distanceAndTime, @NonNull ImageView dot,
      @NonNull GenderAgeView genderAgeView, @NonNull ImageView ivVideoState,
      @NonNull TextView likeCount, @NonNull FlowLayout likeList,
      @NonNull ConstraintLayout likesComments, @NonNull ImageView more,
      @NonNull TextView nickname, @NonNull TextView permission, @NonNull GridLayout photo,
      @NonNull TextView status, @NonNull ConstraintLayout statusLayout,
      @NonNull TextView tvAccost, @NonNull View vAvatarBorder, @NonNull View vLine,
      @NonNull FrameLayout videoContainerLayout, @NonNull ConstraintLayout videoLayout,
      @NonNull ImageView videoMute, @NonNull ImageFilterView videoPlayerCover,
      @NonNull CardView videoPlayerFrameLayout, @NonNull ConstraintLayout videoPlayerLayout,
      @NonNull TextView videoTime, @NonNull PlayerView videoView) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.commentAvatar1 = commentAvatar1;
    this.commentAvatar2 = commentAvatar2;
    this.commentAvatar3 = commentAvatar3;
    this.commentAvatar4 = commentAvatar4;
    this.commentAvatar5 = commentAvatar5;
    this.commentAvatar6 = commentAvatar6;
    this.commentContent1 = commentContent1;
    this.commentContent2 = commentContent2;
    this.commentContent3 = commentContent3;
    this.commentContent4 = commentContent4;
    this.commentContent5 = commentContent5;
    this.commentContent6 = commentContent6;
    this.commentCount = commentCount;
    this.commentLayout = commentLayout;
    this.commentLayout1 = commentLayout1;
    this.commentLayout2 = commentLayout2;
    this.commentLayout3 = commentLayout3;
    this.commentLayout4 = commentLayout4;
    this.commentLayout5 = commentLayout5;
    this.commentLayout6 = commentLayout6;
    this.commentNickname1 = commentNickname1;
    this.commentNickname2 = commentNickname2;
    this.commentNickname3 = commentNickname3;
    this.commentNickname4 = commentNickname4;
    this.commentNickname5 = commentNickname5;
    this.commentNickname6 = commentNickname6;
    this.commentNotice = commentNotice;
    this.commentTime1 = commentTime1;
    this.commentTime2 = commentTime2;
    this.commentTime3 = commentTime3;
    this.commentTime4 = commentTime4;
    this.commentTime5 = commentTime5;
    this.commentTime6 = commentTime6;
    this.content = content;
    this.distanceAndTime = distanceAndTime;
    this.dot = dot;
    this.genderAgeView = genderAgeView;
    this.ivVideoState = ivVideoState;
    this.likeCount = likeCount;
    this.likeList = likeList;
    this.likesComments = likesComments;
    this.more = more;
    this.nickname = nickname;
    this.permission = permission;
    this.photo = photo;
    this.status = status;
    this.statusLayout = statusLayout;
    this.tvAccost = tvAccost;
    this.vAvatarBorder = vAvatarBorder;
    this.vLine = vLine;
    this.videoContainerLayout = videoContainerLayout;
    this.videoLayout = videoLayout;
    this.videoMute = videoMute;
    this.videoPlayerCover = videoPlayerCover;
    this.videoPlayerFrameLayout = videoPlayerFrameLayout;
    this.videoPlayerLayout = videoPlayerLayout;
    this.videoTime = videoTime;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDynamicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDynamicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToParent false so the returned root is the inflated
    // view itself rather than the parent; attaching is done separately below.
    View root = inflater.inflate(R.layout.item_dynamic, parent, false);
    if (attachToParent) {
      // Only safe when a parent was passed: attachToParent true with a null parent throws a
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDynamicBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its resource ID in id before searching, so breaking out of this block
    // leaves id naming the first view that was not found.
    missingId: {
      id = R.id.avatar;
      ImageFilterView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.commentAvatar1;
      SimpleDraweeView commentAvatar1 = rootView.findViewById(id);
      if (commentAvatar1 == null) {
        break missingId;
      }

      id = R.id.commentAvatar2;
      SimpleDraweeView commentAvatar2 = rootView.findViewById(id);
      if (commentAvatar2 == null) {
        break missingId;
      }

      id = R.id.commentAvatar3;
      SimpleDraweeView commentAvatar3 = rootView.findViewById(id);
      if (commentAvatar3 == null) {
        break missingId;
      }

      id = R.id.commentAvatar4;
      SimpleDraweeView commentAvatar4 = rootView.findViewById(id);
      if (commentAvatar4 == null) {
        break missingId;
      }

      id = R.id.commentAvatar5;
      SimpleDraweeView commentAvatar5 = rootView.findViewById(id);
      if (commentAvatar5 == null) {
        break missingId;
      }

      id = R.id.commentAvatar6;
      SimpleDraweeView commentAvatar6 = rootView.findViewById(id);
      if (commentAvatar6 == null) {
        break missingId;
      }

      id = R.id.commentContent1;
      TextView commentContent1 = rootView.findViewById(id);
      if (commentContent1 == null) {
        break missingId;
      }

      id = R.id.commentContent2;
      TextView commentContent2 = rootView.findViewById(id);
      if (commentContent2 == null) {
        break missingId;
      }

      id = R.id.commentContent3;
      TextView commentContent3 = rootView.findViewById(id);
      if (commentContent3 == null) {
        break missingId;
      }

      id = R.id.commentContent4;
      TextView commentContent4 = rootView.findViewById(id);
      if (commentContent4 == null) {
        break missingId;
      }

      id = R.id.commentContent5;
      TextView commentContent5 = rootView.findViewById(id);
      if (commentContent5 == null) {
        break missingId;
      }

      id = R.id.commentContent6;
      TextView commentContent6 = rootView.findViewById(id);
      if (commentContent6 == null) {
        break missingId;
      }

      id = R.id.commentCount;
      TextView commentCount = rootView.findViewById(id);
      if (commentCount == null) {
        break missingId;
      }

      id = R.id.commentLayout;
      ConstraintLayout commentLayout = rootView.findViewById(id);
      if (commentLayout == null) {
        break missingId;
      }

      id = R.id.commentLayout1;
      ConstraintLayout commentLayout1 = rootView.findViewById(id);
      if (commentLayout1 == null) {
        break missingId;
      }

      id = R.id.commentLayout2;
      ConstraintLayout commentLayout2 = rootView.findViewById(id);
      if (commentLayout2 == null) {
        break missingId;
      }

      id = R.id.commentLayout3;
      ConstraintLayout commentLayout3 = rootView.findViewById(id);
      if (commentLayout3 == null) {
        break missingId;
      }

      id = R.id.commentLayout4;
      ConstraintLayout commentLayout4 = rootView.findViewById(id);
      if (commentLayout4 == null) {
        break missingId;
      }

      id = R.id.commentLayout5;
      ConstraintLayout commentLayout5 = rootView.findViewById(id);
      if (commentLayout5 == null) {
        break missingId;
      }

      id = R.id.commentLayout6;
      ConstraintLayout commentLayout6 = rootView.findViewById(id);
      if (commentLayout6 == null) {
        break missingId;
      }

      id = R.id.commentNickname1;
      TextView commentNickname1 = rootView.findViewById(id);
      if (commentNickname1 == null) {
        break missingId;
      }

      id = R.id.commentNickname2;
      TextView commentNickname2 = rootView.findViewById(id);
      if (commentNickname2 == null) {
        break missingId;
      }

      id = R.id.commentNickname3;
      TextView commentNickname3 = rootView.findViewById(id);
      if (commentNickname3 == null) {
        break missingId;
      }

      id = R.id.commentNickname4;
      TextView commentNickname4 = rootView.findViewById(id);
      if (commentNickname4 == null) {
        break missingId;
      }

      id = R.id.commentNickname5;
      TextView commentNickname5 = rootView.findViewById(id);
      if (commentNickname5 == null) {
        break missingId;
      }

      id = R.id.commentNickname6;
      TextView commentNickname6 = rootView.findViewById(id);
      if (commentNickname6 == null) {
        break missingId;
      }

      id = R.id.commentNotice;
      TextView commentNotice = rootView.findViewById(id);
      if (commentNotice == null) {
        break missingId;
      }

      id = R.id.commentTime1;
      TextView commentTime1 = rootView.findViewById(id);
      if (commentTime1 == null) {
        break missingId;
      }

      id = R.id.commentTime2;
      TextView commentTime2 = rootView.findViewById(id);
      if (commentTime2 == null) {
        break missingId;
      }

      id = R.id.commentTime3;
      TextView commentTime3 = rootView.findViewById(id);
      if (commentTime3 == null) {
        break missingId;
      }

      id = R.id.commentTime4;
      TextView commentTime4 = rootView.findViewById(id);
      if (commentTime4 == null) {
        break missingId;
      }

      id = R.id.commentTime5;
      TextView commentTime5 = rootView.findViewById(id);
      if (commentTime5 == null) {
        break missingId;
      }

      id = R.id.commentTime6;
      TextView commentTime6 = rootView.findViewById(id);
      if (commentTime6 == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.distanceAndTime;
      TextView distanceAndTime = rootView.findViewById(id);
      if (distanceAndTime == null) {
        break missingId;
      }

      id = R.id.dot;
      ImageView dot = rootView.findViewById(id);
      if (dot == null) {
        break missingId;
      }

      id = R.id.genderAgeView;
      GenderAgeView genderAgeView = rootView.findViewById(id);
      if (genderAgeView == null) {
        break missingId;
      }

      id = R.id.ivVideoState;
      ImageView ivVideoState = rootView.findViewById(id);
      if (ivVideoState == null) {
        break missingId;
      }

      id = R.id.likeCount;
      TextView likeCount = rootView.findViewById(id);
      if (likeCount == null) {
        break missingId;
      }

      id = R.id.likeList;
      FlowLayout likeList = rootView.findViewById(id);
      if (likeList == null) {
        break missingId;
      }

      id = R.id.likesComments;
      ConstraintLayout likesComments = rootView.findViewById(id);
      if (likesComments == null) {
        break missingId;
      }

      id = R.id.more;
      ImageView more = rootView.findViewById(id);
      if (more == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = rootView.findViewById(id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.permission;
      TextView permission = rootView.findViewById(id);
      if (permission == null) {
        break missingId;
      }

      id = R.id.photo;
      GridLayout photo = rootView.findViewById(id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = rootView.findViewById(id);
      if (status == null) {
        break missingId;
      }

      id = R.id.statusLayout;
      ConstraintLayout statusLayout = rootView.findViewById(id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.tvAccost;
      TextView tvAccost = rootView.findViewById(id);
      if (tvAccost == null) {
        break missingId;
      }

      // Looked up as a plain View, so any view type with this ID satisfies the binding.
      id = R.id.vAvatarBorder;
      View vAvatarBorder = rootView.findViewById(id);
      if (vAvatarBorder == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.videoContainerLayout;
      FrameLayout videoContainerLayout = rootView.findViewById(id);
      if (videoContainerLayout == null) {
        break missingId;
      }

      id = R.id.videoLayout;
      ConstraintLayout videoLayout = rootView.findViewById(id);
      if (videoLayout == null) {
        break missingId;
      }

      id = R.id.videoMute;
      ImageView videoMute = rootView.findViewById(id);
      if (videoMute == null) {
        break missingId;
      }

      id = R.id.videoPlayerCover;
      ImageFilterView videoPlayerCover = rootView.findViewById(id);
      if (videoPlayerCover == null) {
        break missingId;
      }

      id = R.id.videoPlayerFrameLayout;
      CardView videoPlayerFrameLayout = rootView.findViewById(id);
      if (videoPlayerFrameLayout == null) {
        break missingId;
      }

      id = R.id.videoPlayerLayout;
      ConstraintLayout videoPlayerLayout = rootView.findViewById(id);
      if (videoPlayerLayout == null) {
        break missingId;
      }

      id = R.id.videoTime;
      TextView videoTime = rootView.findViewById(id);
      if (videoTime == null) {
        break missingId;
      }

      id = R.id.videoView;
      PlayerView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout without a check, so binding a view whose root is
      // another type throws ClassCastException even when every child ID is present.
      return new ItemDynamicBinding((ConstraintLayout) rootView, avatar, commentAvatar1,
          commentAvatar2, commentAvatar3, commentAvatar4, commentAvatar5, commentAvatar6,
          commentContent1, commentContent2, commentContent3, commentContent4, commentContent5,
          commentContent6, commentCount, commentLayout, commentLayout1, commentLayout2,
          commentLayout3, commentLayout4, commentLayout5, commentLayout6, commentNickname1,
          commentNickname2, commentNickname3, commentNickname4, commentNickname5, commentNickname6,
          commentNotice, commentTime1, commentTime2, commentTime3, commentTime4, commentTime5,
          commentTime6, content, distanceAndTime, dot, genderAgeView, ivVideoState, likeCount,
          likeList, likesComments, more, nickname, permission, photo, status, statusLayout,
          tvAccost, vAvatarBorder, vLine, videoContainerLayout, videoLayout, videoMute,
          videoPlayerCover, videoPlayerFrameLayout, videoPlayerLayout, videoTime, videoView);
    }
    // Reached only when a required view is absent; the resource name of the failing ID goes into
    // the message so the mismatch between layout and binding can be traced.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child always ends in this exception; bind never returns a binding with a null
    // field, which is why every public field can be marked NonNull.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
