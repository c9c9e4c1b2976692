/*
 * Binds the item_inviter_rank layout by resolving seven children of a ConstraintLayout root into
 * final fields. Callers either inflate through one of the two inflate methods or pass an existing
 * view to bind. Either way, each child is looked up once in declaration order, and the first
 * absent id aborts construction with a NullPointerException carrying that id's resource name.
 * After that, the fields are read directly with no further tree searches.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class ItemInviterRankBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final TextView intro;

  @NonNull
  public final TextView inviterNumber;

  @NonNull
  public final ImageView ivRank;

  @NonNull
  public final TextView money;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView tvRank;

  /**
   * Every argument is assumed non-null; bind guarantees this because it returns early on the first
   * missing view.
   */
  private ItemInviterRankBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView avatar, @NonNull TextView intro, @NonNull TextView inviterNumber,
      @NonNull ImageView ivRank, @NonNull TextView money, @NonNull TextView nickname,
      @NonNull TextView tvRank) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.intro = intro;
    this.inviterNumber = inviterNumber;
    this.ivRank = ivRank;
    this.money = money;
    this.nickname = nickname;
    this.tvRank = tvRank;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInviterRankBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload delegates with a null parent and no attachment, so the caller decides later
    // where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInviterRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the item's own root, which bind
    // needs; the parent only supplies layout params here.
    View root = inflater.inflate(R.layout.item_inviter_rank, parent, false);
    // When attaching, a null parent would throw a NullPointerException at addView, so attaching
    // requires a real container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInviterRankBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.avatar;
      // Lookups run in a fixed order, and the first null stops the scan; later children are not
      // searched once one is missing.
      SimpleDraweeView avatar = (SimpleDraweeView) rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.intro;
      TextView intro = (TextView) rootView.findViewById(id);
      if (intro == null) {
        break missingId;
      }

      id = R.id.inviter_number;
      TextView inviterNumber = (TextView) rootView.findViewById(id);
      if (inviterNumber == null) {
        break missingId;
      }

      id = R.id.iv_rank;
      ImageView ivRank = (ImageView) rootView.findViewById(id);
      if (ivRank == null) {
        break missingId;
      }

      id = R.id.money;
      TextView money = (TextView) rootView.findViewById(id);
      if (money == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = (TextView) rootView.findViewById(id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.tv_rank;
      TextView tvRank = (TextView) rootView.findViewById(id);
      if (tvRank == null) {
        break missingId;
      }

      // The root is cast unchecked, so a layout whose top element is not a ConstraintLayout fails
      // here with ClassCastException.
      return new ItemInviterRankBinding((ConstraintLayout) rootView, avatar, intro, inviterNumber,
          ivRank, money, nickname, tvRank);
    }
    // id is the last value assigned before the break, which is the missing child's id;
    // getResourceName turns it into a readable name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
