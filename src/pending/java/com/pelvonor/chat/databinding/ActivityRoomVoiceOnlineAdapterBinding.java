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
import com.pelvonor.chat.refactor.widget.GenderAgeView;

/**
 * Holds the views of one row from R.layout.activity_room_voice_online_adapter. All six children
 * are required, so a layout lacking any of them cannot be bound.
 */
public final class ActivityRoomVoiceOnlineAdapterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView adapterVoiceRoomOnlineAvatar;

  @NonNull
  public final TextView adapterVoiceRoomOnlineName;

  @NonNull
  public final TextView favBtn;

  @NonNull
  public final GenderAgeView genderAgeView;

  @NonNull
  public final TextView sign;

  @NonNull
  public final ImageView wealthLevel;

  private ActivityRoomVoiceOnlineAdapterBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView adapterVoiceRoomOnlineAvatar,
      @NonNull TextView adapterVoiceRoomOnlineName, @NonNull TextView favBtn,
      @NonNull GenderAgeView genderAgeView, @NonNull TextView sign, @NonNull ImageView wealthLevel) {
    this.rootView = rootView;
    this.adapterVoiceRoomOnlineAvatar = adapterVoiceRoomOnlineAvatar;
    this.adapterVoiceRoomOnlineName = adapterVoiceRoomOnlineName;
    this.favBtn = favBtn;
    this.genderAgeView = genderAgeView;
    this.sign = sign;
    this.wealthLevel = wealthLevel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoomVoiceOnlineAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row root's layout_ attributes get no parent-based params. Rows meant for
    // a list keep those params through the overload that takes the parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoomVoiceOnlineAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView below rather than by the inflater, so bind() receives
    // the row root. Pass false when the container adds the row itself.
    View root = inflater.inflate(R.layout.activity_room_voice_online_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoomVoiceOnlineAdapterBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to the error below.
    int id;
    missingId: {
      // The ID is set before each lookup, so a break reports the first view not found and skips
      // the remaining lookups.
      id = R.id.adapter_voice_room_online_avatar;
      SimpleDraweeView adapterVoiceRoomOnlineAvatar = rootView.findViewById(id);
      if (adapterVoiceRoomOnlineAvatar == null) {
        break missingId;
      }

      id = R.id.adapter_voice_room_online_name;
      TextView adapterVoiceRoomOnlineName = rootView.findViewById(id);
      if (adapterVoiceRoomOnlineName == null) {
        break missingId;
      }

      id = R.id.favBtn;
      TextView favBtn = rootView.findViewById(id);
      if (favBtn == null) {
        break missingId;
      }

      id = R.id.genderAgeView;
      GenderAgeView genderAgeView = rootView.findViewById(id);
      if (genderAgeView == null) {
        break missingId;
      }

      id = R.id.sign;
      TextView sign = rootView.findViewById(id);
      if (sign == null) {
        break missingId;
      }

      id = R.id.wealthLevel;
      ImageView wealthLevel = rootView.findViewById(id);
      if (wealthLevel == null) {
        break missingId;
      }

      // The cast requires the row root to be a ConstraintLayout. Any other root throws
      // ClassCastException.
      return new ActivityRoomVoiceOnlineAdapterBinding((ConstraintLayout) rootView,
          adapterVoiceRoomOnlineAvatar, adapterVoiceRoomOnlineName, favBtn, genderAgeView, sign,
          wealthLevel);
    }
    // The numeric ID becomes a readable name such as "...:id/favBtn" for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
