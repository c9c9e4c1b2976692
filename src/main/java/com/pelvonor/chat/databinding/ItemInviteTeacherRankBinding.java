/*
 * Binds the views of the item_invite_teacher_rank layout, a RelativeLayout holding a Button, two
 * SimpleDraweeView images and three TextViews, to typed fields. Both inflate overloads end in
 * bind, which finds each child by id in a fixed order and builds the binding through the private
 * constructor. If any child is absent, bind throws and no binding is returned, so every public
 * field of a returned instance is non-null.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class ItemInviteTeacherRankBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnReceive;

  @NonNull
  public final SimpleDraweeView sdvAvatar;

  @NonNull
  public final SimpleDraweeView sdvRank;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRank;

  private ItemInviteTeacherRankBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnReceive, @NonNull SimpleDraweeView sdvAvatar,
      @NonNull SimpleDraweeView sdvRank, @NonNull TextView tvMoney, @NonNull TextView tvName,
      @NonNull TextView tvRank) {
    this.rootView = rootView;
    this.btnReceive = btnReceive;
    this.sdvAvatar = sdvAvatar;
    this.sdvRank = sdvRank;
    this.tvMoney = tvMoney;
    this.tvName = tvName;
    this.tvRank = tvRank;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInviteTeacherRankBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given a container's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInviteTeacherRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed as false to the inflater, with the parent used for layout
    // params only; the manual addView below then attaches it, which needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_invite_teacher_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInviteTeacherRankBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.btn_receive;
      // btn_receive is checked before the image and text views, so a layout missing both it and
      // sdv_avatar is reported as missing btn_receive.
      Button btnReceive = rootView.findViewById(R.id.btn_receive);
      if (btnReceive == null) {
        break missingId;
      }

      id = R.id.sdv_avatar;
      SimpleDraweeView sdvAvatar = rootView.findViewById(R.id.sdv_avatar);
      if (sdvAvatar == null) {
        break missingId;
      }

      id = R.id.sdv_rank;
      SimpleDraweeView sdvRank = rootView.findViewById(R.id.sdv_rank);
      if (sdvRank == null) {
        break missingId;
      }

      id = R.id.tv_money;
      TextView tvMoney = rootView.findViewById(R.id.tv_money);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(R.id.tv_name);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_rank;
      TextView tvRank = rootView.findViewById(R.id.tv_rank);
      if (tvRank == null) {
        break missingId;
      }

      // Needs the layout root to be a RelativeLayout; another root type fails here with
      // ClassCastException, not with the missing-view message.
      return new ItemInviteTeacherRankBinding((RelativeLayout) rootView, btnReceive, sdvAvatar,
          sdvRank, tvMoney, tvName, tvRank);
    }
    // getResourceName turns the numeric id into its full resource name, in the package:type/entry
    // form, so the message names the view as declared in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
