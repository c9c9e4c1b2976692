/*
 * Binds the gift_list layout, a LinearLayout root carrying sixteen required views. These include a
 * SimpleDraweeView, a coin TextView, several ImageViews, a GridView, a pay Button, four
 * tv_gift_pop TextViews and top-bar layouts. Callers get an instance from inflate, which builds
 * R.layout.gift_list and passes it to bind, or from bind on an existing tree. bind checks the ids
 * in the order the fields are declared and throws for the first one missing, so a returned binding
 * has no null field.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class GiftListBinding implements ViewBinding {
  /**
   * Private, and returned by getRoot as a LinearLayout; it is the same object the constructor
   * received after bind's cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final LinearLayout backBtn;

  @NonNull
  public final TextView coins;

  @NonNull
  public final ImageView genderImg;

  @NonNull
  public final ImageView ivVipLevel;

  /**
   * A GridView, so any adapter set on it must be a ListAdapter.
   */
  @NonNull
  public final GridView listview;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView noticeStr2;

  /**
   * A Button rather than a TextView; bind casts the view with id pay to Button, so the layout must
   * keep that type.
   */
  @NonNull
  public final Button pay;

  @NonNull
  public final TextView sendtoTxt;

  @NonNull
  public final RelativeLayout topFloat;

  @NonNull
  public final ImageView topLeftBackImg;

  @NonNull
  public final TextView tvGiftPopAll;

  @NonNull
  public final TextView tvGiftPopTb1;

  @NonNull
  public final TextView tvGiftPopTb2;

  @NonNull
  public final TextView tvGiftPopTb3;

  /**
   * Takes seventeen views in the same order bind finds them. The argument order must match the
   * parameter order exactly, because many neighbouring parameters share the TextView or ImageView
   * type and a swap would still compile.
   */
  private GiftListBinding(@NonNull LinearLayout rootView, @NonNull SimpleDraweeView avatar,
      @NonNull LinearLayout backBtn, @NonNull TextView coins, @NonNull ImageView genderImg,
      @NonNull ImageView ivVipLevel, @NonNull GridView listview, @NonNull TextView nickname,
      @NonNull TextView noticeStr2, @NonNull Button pay, @NonNull TextView sendtoTxt,
      @NonNull RelativeLayout topFloat, @NonNull ImageView topLeftBackImg,
      @NonNull TextView tvGiftPopAll, @NonNull TextView tvGiftPopTb1, @NonNull TextView tvGiftPopTb2,
      @NonNull TextView tvGiftPopTb3) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.backBtn = backBtn;
    this.coins = coins;
    this.genderImg = genderImg;
    this.ivVipLevel = ivVipLevel;
    this.listview = listview;
    this.nickname = nickname;
    this.noticeStr2 = noticeStr2;
    this.pay = pay;
    this.sendtoTxt = sendtoTxt;
    this.topFloat = topFloat;
    this.topLeftBackImg = topLeftBackImg;
    this.tvGiftPopAll = tvGiftPopAll;
    this.tvGiftPopTb1 = tvGiftPopTb1;
    this.tvGiftPopTb2 = tvGiftPopTb2;
    this.tvGiftPopTb3 = tvGiftPopTb3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, which gives a detached root with no layout
    // params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiftListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always passed as false; when attachToParent is set, the addView below attaches the
    // root, which needs a non-null parent.
    View root = inflater.inflate(R.layout.gift_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftListBinding bind(@NonNull View rootView) {
    int id;
    // The sixteen lookups run in sequence and stop at the first null, and id holds the id just
    // tried, so after a break it names that view. For instance, if noticeStr2 and pay are both
    // absent, the eighth lookup breaks and the message names noticeStr2.
    missingId: {
      id = R.id.avatar;
      SimpleDraweeView avatar = (SimpleDraweeView) rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.back_btn;
      LinearLayout backBtn = (LinearLayout) rootView.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.coins;
      TextView coins = (TextView) rootView.findViewById(id);
      if (coins == null) {
        break missingId;
      }

      id = R.id.genderImg;
      ImageView genderImg = (ImageView) rootView.findViewById(id);
      if (genderImg == null) {
        break missingId;
      }

      id = R.id.iv_vip_level;
      ImageView ivVipLevel = (ImageView) rootView.findViewById(id);
      if (ivVipLevel == null) {
        break missingId;
      }

      id = R.id.listview;
      GridView listview = (GridView) rootView.findViewById(id);
      if (listview == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = (TextView) rootView.findViewById(id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.noticeStr2;
      TextView noticeStr2 = (TextView) rootView.findViewById(id);
      if (noticeStr2 == null) {
        break missingId;
      }

      id = R.id.pay;
      Button pay = (Button) rootView.findViewById(id);
      if (pay == null) {
        break missingId;
      }

      id = R.id.sendtoTxt;
      TextView sendtoTxt = (TextView) rootView.findViewById(id);
      if (sendtoTxt == null) {
        break missingId;
      }

      id = R.id.topFloat;
      RelativeLayout topFloat = (RelativeLayout) rootView.findViewById(id);
      if (topFloat == null) {
        break missingId;
      }

      id = R.id.top_left_back_img;
      ImageView topLeftBackImg = (ImageView) rootView.findViewById(id);
      if (topLeftBackImg == null) {
        break missingId;
      }

      id = R.id.tv_gift_pop_all;
      TextView tvGiftPopAll = (TextView) rootView.findViewById(id);
      if (tvGiftPopAll == null) {
        break missingId;
      }

      id = R.id.tv_gift_pop_tb1;
      TextView tvGiftPopTb1 = (TextView) rootView.findViewById(id);
      if (tvGiftPopTb1 == null) {
        break missingId;
      }

      id = R.id.tv_gift_pop_tb2;
      TextView tvGiftPopTb2 = (TextView) rootView.findViewById(id);
      if (tvGiftPopTb2 == null) {
        break missingId;
      }

      id = R.id.tv_gift_pop_tb3;
      TextView tvGiftPopTb3 = (TextView) rootView.findViewById(id);
      if (tvGiftPopTb3 == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeed. The cast of the root to LinearLayout
      // happens here and throws ClassCastException for any other root type.
      return new GiftListBinding((LinearLayout) rootView, avatar, backBtn, coins, genderImg,
          ivVipLevel, listview, nickname, noticeStr2, pay, sendtoTxt, topFloat, topLeftBackImg,
          tvGiftPopAll, tvGiftPopTb1, tvGiftPopTb2, tvGiftPopTb3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
