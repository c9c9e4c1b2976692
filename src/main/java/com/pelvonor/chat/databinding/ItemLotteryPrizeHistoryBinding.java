/*
 * Binds the views of the item_lottery_prize_history layout, a ConstraintLayout root with one
 * SimpleDraweeView and three TextViews, to typed fields. Both inflate overloads end in bind, which
 * finds each view by id and builds the binding through the private constructor. bind throws at the
 * first missing view, so a returned binding always holds all four.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class ItemLotteryPrizeHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView prize;

  @NonNull
  public final TextView time;

  private ItemLotteryPrizeHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView avatar, @NonNull TextView nickname, @NonNull TextView prize,
      @NonNull TextView time) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.nickname = nickname;
    this.prize = prize;
    this.time = time;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLotteryPrizeHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays unattached and receives no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLotteryPrizeHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets the parent shape layout params only; the addView
    // below attaches when asked and needs a non-null parent in that case.
    View root = inflater.inflate(R.layout.item_lottery_prize_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLotteryPrizeHistoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.avatar;
      // Lookups run in the order avatar, nickname, prize, time, which decides which id the
      // exception names when several are missing.
      SimpleDraweeView avatar = rootView.findViewById(R.id.avatar);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = rootView.findViewById(R.id.nickname);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.prize;
      TextView prize = rootView.findViewById(R.id.prize);
      if (prize == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(R.id.time);
      if (time == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root; any other root type throws ClassCastException even
      // though every child was found.
      return new ItemLotteryPrizeHistoryBinding((ConstraintLayout) rootView, avatar, nickname,
          prize, time);
    }
    // Because id keeps the failing lookup, a layout missing both prize and time reports only
    // prize.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
