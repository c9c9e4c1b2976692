/*
 * Binds the fragment_room_keeper layout to typed fields: a list, a loading image, a no-data text,
 * and a title row with left and right containers and two title texts. Both inflate overloads
 * inflate the layout without attaching, optionally add it to the parent, and call bind. bind looks
 * up eight ids in a fixed order and throws on the first absent one, giving its resource name. bind
 * creates and changes no views; it only collects references.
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
import androidx.viewbinding.ViewBinding;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.pelvonor.chat.R;

public final class FragmentRoomKeeperBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts it to RelativeLayout, so a root of a different type throws
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final RelativeLayout rlLeft;

  @NonNull
  public final RelativeLayout rlRight;

  @NonNull
  public final LRecyclerView roomKeeperList;

  @NonNull
  public final TextView tvNoData;

  @NonNull
  public final TextView tvTitleAdmin;

  @NonNull
  public final TextView tvTitleProtect;

  private FragmentRoomKeeperBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivLoading,
      @NonNull LinearLayout llTitle, @NonNull RelativeLayout rlLeft, @NonNull RelativeLayout rlRight,
      @NonNull LRecyclerView roomKeeperList, @NonNull TextView tvNoData,
      @NonNull TextView tvTitleAdmin, @NonNull TextView tvTitleProtect) {
    this.rootView = rootView;
    this.ivLoading = ivLoading;
    this.llTitle = llTitle;
    this.rlLeft = rlLeft;
    this.rlRight = rlRight;
    this.roomKeeperList = roomKeeperList;
    this.tvNoData = tvNoData;
    this.tvTitleAdmin = tvTitleAdmin;
    this.tvTitleProtect = tvTitleProtect;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoomKeeperBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is left detached, and with no parent its
    // layout_ attributes produce no layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoomKeeperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView keeps the same steps for both
    // choices; a true flag with a null parent throws from addView.
    View root = inflater.inflate(R.layout.fragment_room_keeper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoomKeeperBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_loading;
      ImageView ivLoading = rootView.findViewById(id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = rootView.findViewById(id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.rl_left;
      RelativeLayout rlLeft = rootView.findViewById(id);
      if (rlLeft == null) {
        break missingId;
      }

      id = R.id.rl_right;
      RelativeLayout rlRight = rootView.findViewById(id);
      if (rlRight == null) {
        break missingId;
      }

      id = R.id.room_keeper_list;
      LRecyclerView roomKeeperList = rootView.findViewById(id);
      if (roomKeeperList == null) {
        break missingId;
      }

      // findViewById searches the whole subtree of rootView, so these views may sit at any depth,
      // not only as direct children.
      id = R.id.tv_no_data;
      TextView tvNoData = rootView.findViewById(id);
      if (tvNoData == null) {
        break missingId;
      }

      id = R.id.tv_title_admin;
      TextView tvTitleAdmin = rootView.findViewById(id);
      if (tvTitleAdmin == null) {
        break missingId;
      }

      id = R.id.tv_title_protect;
      TextView tvTitleProtect = rootView.findViewById(id);
      if (tvTitleProtect == null) {
        break missingId;
      }

      return new FragmentRoomKeeperBinding((RelativeLayout) rootView, ivLoading, llTitle, rlLeft,
          rlRight, roomKeeperList, tvNoData, tvTitleAdmin, tvTitleProtect);
    }
    // Runs only after a break, with id still holding the lookup that failed; for instance, a
    // layout without rl_right ends here with rl_right's name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
