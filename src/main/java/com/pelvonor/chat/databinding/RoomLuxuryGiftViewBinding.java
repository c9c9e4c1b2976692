/*
 * Holds typed references to the views of the room_luxury_gift_view layout so callers can reach
 * each child without repeated lookups. The inflate overloads expand that layout and pass its root
 * to bind, which finds every required child by ID and builds the binding through the private
 * constructor only when all of them are present. The first absent ID stops the lookups and raises
 * a NullPointerException that names that resource. The layout root must be a ConstraintLayout,
 * because bind casts it without checking.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.widgets.EffectView;

/**
 * Instances come only from bind, so every field refers to a view that was found in the same
 * inflated tree.
 */
public final class RoomLuxuryGiftViewBinding implements ViewBinding {
  /**
   * The layout root, reachable through getRoot; the child fields below all sit somewhere inside
   * it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The public fields are final and assigned once in the constructor, so callers can read them
   * directly without a lookup or null check.
   */
  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final FrameLayout crit;

  @NonNull
  public final EffectView effectView;

  @NonNull
  public final SimpleDraweeView giftImg;

  @NonNull
  public final ConstraintLayout giftInfoLayout;

  @NonNull
  public final TextView giftName;

  @NonNull
  public final TextView giftPrice;

  @NonNull
  public final ImageView imageViewBg;

  @NonNull
  public final ImageView imageViewGift;

  @NonNull
  public final ConstraintLayout infoLayout;

  @NonNull
  public final ImageView ivStar;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView nickname2;

  @NonNull
  public final RelativeLayout rlImg;

  @NonNull
  public final RelativeLayout rlWebp;

  @NonNull
  public final SimpleDraweeView sdvGiftWebp;

  @NonNull
  public final ConstraintLayout textContent;

  @NonNull
  public final TextView textViewDesc;

  @NonNull
  public final FrameLayout times;

  @NonNull
  public final TextView txtCrit;

  @NonNull
  public final TextView txtCrit2;

  @NonNull
  public final TextView txtTimes;

  @NonNull
  public final TextView txtTimes2;

  /**
   * Private so that bind, after all its null checks, is the only way to build an instance; it
   * stores the views it is given and does no checking of its own.
   */
  private RoomLuxuryGiftViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView avatar, @NonNull FrameLayout crit, @NonNull EffectView effectView,
      @NonNull SimpleDraweeView giftImg, @NonNull ConstraintLayout giftInfoLayout,
      @NonNull TextView giftName, @NonNull TextView giftPrice, @NonNull ImageView imageViewBg,
      @NonNull ImageView imageViewGift, @NonNull ConstraintLayout infoLayout,
      @NonNull ImageView ivStar, @NonNull TextView nickname, @NonNull TextView nickname2,
      @NonNull RelativeLayout rlImg, @NonNull RelativeLayout rlWebp,
      @NonNull SimpleDraweeView sdvGiftWebp, @NonNull ConstraintLayout textContent,
      @NonNull TextView textViewDesc, @NonNull FrameLayout times, @NonNull TextView txtCrit,
      @NonNull TextView txtCrit2, @NonNull TextView txtTimes, @NonNull TextView txtTimes2) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.crit = crit;
    this.effectView = effectView;
    this.giftImg = giftImg;
    this.giftInfoLayout = giftInfoLayout;
    this.giftName = giftName;
    this.giftPrice = giftPrice;
    this.imageViewBg = imageViewBg;
    this.imageViewGift = imageViewGift;
    this.infoLayout = infoLayout;
    this.ivStar = ivStar;
    this.nickname = nickname;
    this.nickname2 = nickname2;
    this.rlImg = rlImg;
    this.rlWebp = rlWebp;
    this.sdvGiftWebp = sdvGiftWebp;
    this.textContent = textContent;
    this.textViewDesc = textViewDesc;
    this.times = times;
    this.txtCrit = txtCrit;
    this.txtCrit2 = txtCrit2;
    this.txtTimes = txtTimes;
    this.txtTimes2 = txtTimes2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view that was passed to bind, cast to ConstraintLayout there.
    return rootView;
  }

  @NonNull
  public static RoomLuxuryGiftViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root's layout_ attributes are not turned into LayoutParams until the
    // caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomLuxuryGiftViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and attaches by hand afterwards, because
    // LayoutInflater returns the parent rather than the layout root when it attaches, and bind
    // needs the layout root.
    View root = inflater.inflate(R.layout.room_luxury_gift_view, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomLuxuryGiftViewBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up, so that after a break the error path below can report exactly
    // which view was absent.
    int id;
    // A labeled block: any break jumps past the return to the throw, so the block finishes
    // normally only by returning a complete binding.
    missingId: {
      id = R.id.avatar;
      // findViewById searches rootView and all of its descendants; a view with this ID but a
      // different class would make the cast throw ClassCastException rather than reach the null
      // check.
      SimpleDraweeView avatar = (SimpleDraweeView) rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.crit;
      FrameLayout crit = (FrameLayout) rootView.findViewById(id);
      if (crit == null) {
        break missingId;
      }

      id = R.id.effectView;
      EffectView effectView = (EffectView) rootView.findViewById(id);
      if (effectView == null) {
        break missingId;
      }

      id = R.id.giftImg;
      SimpleDraweeView giftImg = (SimpleDraweeView) rootView.findViewById(id);
      if (giftImg == null) {
        break missingId;
      }

      id = R.id.giftInfoLayout;
      ConstraintLayout giftInfoLayout = (ConstraintLayout) rootView.findViewById(id);
      if (giftInfoLayout == null) {
        break missingId;
      }

      id = R.id.giftName;
      TextView giftName = (TextView) rootView.findViewById(id);
      if (giftName == null) {
        break missingId;
      }

      id = R.id.giftPrice;
      TextView giftPrice = (TextView) rootView.findViewById(id);
      if (giftPrice == null) {
        break missingId;
      }

      // Resource IDs with underscores, such as imageView_bg, map to camel-case fields, such as
      // imageViewBg; the IDs themselves are used exactly as written.
      id = R.id.imageView_bg;
      ImageView imageViewBg = (ImageView) rootView.findViewById(id);
      if (imageViewBg == null) {
        break missingId;
      }

      id = R.id.imageView_gift;
      ImageView imageViewGift = (ImageView) rootView.findViewById(id);
      if (imageViewGift == null) {
        break missingId;
      }

      id = R.id.infoLayout;
      ConstraintLayout infoLayout = (ConstraintLayout) rootView.findViewById(id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.ivStar;
      ImageView ivStar = (ImageView) rootView.findViewById(id);
      if (ivStar == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = (TextView) rootView.findViewById(id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.nickname2;
      TextView nickname2 = (TextView) rootView.findViewById(id);
      if (nickname2 == null) {
        break missingId;
      }

      id = R.id.rl_img;
      RelativeLayout rlImg = (RelativeLayout) rootView.findViewById(id);
      if (rlImg == null) {
        break missingId;
      }

      id = R.id.rl_webp;
      RelativeLayout rlWebp = (RelativeLayout) rootView.findViewById(id);
      if (rlWebp == null) {
        break missingId;
      }

      // The checks run one after another in this order, so when several views are missing, only
      // the first absent one in this sequence is reported.
      id = R.id.sdv_gift_webp;
      SimpleDraweeView sdvGiftWebp = (SimpleDraweeView) rootView.findViewById(id);
      if (sdvGiftWebp == null) {
        break missingId;
      }

      id = R.id.textContent;
      ConstraintLayout textContent = (ConstraintLayout) rootView.findViewById(id);
      if (textContent == null) {
        break missingId;
      }

      id = R.id.textView_desc;
      TextView textViewDesc = (TextView) rootView.findViewById(id);
      if (textViewDesc == null) {
        break missingId;
      }

      id = R.id.times;
      FrameLayout times = (FrameLayout) rootView.findViewById(id);
      if (times == null) {
        break missingId;
      }

      id = R.id.txt_crit;
      TextView txtCrit = (TextView) rootView.findViewById(id);
      if (txtCrit == null) {
        break missingId;
      }

      id = R.id.txt_crit_2;
      TextView txtCrit2 = (TextView) rootView.findViewById(id);
      if (txtCrit2 == null) {
        break missingId;
      }

      id = R.id.txt_times;
      TextView txtTimes = (TextView) rootView.findViewById(id);
      if (txtTimes == null) {
        break missingId;
      }

      // This is the last of the 23 lookups; getting past this check means every required child was
      // found.
      id = R.id.txt_times_2;
      TextView txtTimes2 = (TextView) rootView.findViewById(id);
      if (txtTimes2 == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; a bind call on any other root type
      // throws ClassCastException here, after all the lookups have succeeded.
      return new RoomLuxuryGiftViewBinding((ConstraintLayout) rootView, avatar, crit, effectView,
          giftImg, giftInfoLayout, giftName, giftPrice, imageViewBg, imageViewGift, infoLayout,
          ivStar, nickname, nickname2, rlImg, rlWebp, sdvGiftWebp, textContent, textViewDesc,
          times, txtCrit, txtCrit2, txtTimes, txtTimes2);
    }
    // getResourceName gives the full package:type/entry form, so a missing txt_crit_2 produces a
    // message ending in ":id/txt_crit_2". This call can itself throw if the ID does not belong to
    // these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
