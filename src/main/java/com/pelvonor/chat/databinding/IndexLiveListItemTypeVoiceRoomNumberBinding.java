/*
 * Gives typed access to the children of the voice-room head-count list item, whose root is a
 * ConstraintLayout with an arrow icon, three avatar views and two text views. Both inflate
 * overloads end in bind, which finds each child by ID and passes them to the private constructor.
 * If any of the six IDs is absent, bind throws a NullPointerException naming it, so an instance
 * exists only when every child has been found.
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

public final class IndexLiveListItemTypeVoiceRoomNumberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final SimpleDraweeView sdvAvatar1;

  @NonNull
  public final SimpleDraweeView sdvAvatar2;

  @NonNull
  public final SimpleDraweeView sdvAvatar3;

  @NonNull
  public final TextView tvPersonNum;

  @NonNull
  public final TextView tvTip;

  /**
   * Private, so bind is the only way to build an instance and no field can be null.
   */
  private IndexLiveListItemTypeVoiceRoomNumberBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivArrow, @NonNull SimpleDraweeView sdvAvatar1,
      @NonNull SimpleDraweeView sdvAvatar2, @NonNull SimpleDraweeView sdvAvatar3,
      @NonNull TextView tvPersonNum, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.sdvAvatar1 = sdvAvatar1;
    this.sdvAvatar2 = sdvAvatar2;
    this.sdvAvatar3 = sdvAvatar3;
    this.tvPersonNum = tvPersonNum;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IndexLiveListItemTypeVoiceRoomNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IndexLiveListItemTypeVoiceRoomNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the root's layout parameters are built for it; attaching happens
    // below, so a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.index_live_list_item_type_voice_room_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IndexLiveListItemTypeVoiceRoomNumberBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when a lookup fails and the block is left, id names the
    // first absent view; if sdvAvatar2 is absent, the error reports sdvAvatar2 and sdvAvatar3 is
    // never searched.
    missingId: {
      id = R.id.ivArrow;
      ImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.sdvAvatar1;
      SimpleDraweeView sdvAvatar1 = rootView.findViewById(id);
      if (sdvAvatar1 == null) {
        break missingId;
      }

      id = R.id.sdvAvatar2;
      SimpleDraweeView sdvAvatar2 = rootView.findViewById(id);
      if (sdvAvatar2 == null) {
        break missingId;
      }

      id = R.id.sdvAvatar3;
      SimpleDraweeView sdvAvatar3 = rootView.findViewById(id);
      if (sdvAvatar3 == null) {
        break missingId;
      }

      id = R.id.tvPersonNum;
      TextView tvPersonNum = rootView.findViewById(id);
      if (tvPersonNum == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new IndexLiveListItemTypeVoiceRoomNumberBinding((ConstraintLayout) rootView, ivArrow,
          sdvAvatar1, sdvAvatar2, sdvAvatar3, tvPersonNum, tvTip);
    }
    // Resolves the numeric ID to its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
