package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.widget.GenderAgeView;

/**
 * Binding for R.layout.common_list_item, whose views are added straight into a caller's parent, so
 * getRoot returns that parent.
 */
public final class CommonListItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final ImageView btnStatus;

  @NonNull
  public final TextView distanceAndTime;

  @NonNull
  public final GenderAgeView genderAgeView;

  @NonNull
  public final ImageView liveLevel;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView sign;

  @NonNull
  public final ImageView wealthLevel;

  private CommonListItemBinding(@NonNull View rootView, @NonNull SimpleDraweeView avatar,
      @NonNull ImageView btnStatus, @NonNull TextView distanceAndTime,
      @NonNull GenderAgeView genderAgeView, @NonNull ImageView liveLevel,
      @NonNull TextView nickname, @NonNull TextView sign, @NonNull ImageView wealthLevel) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.btnStatus = btnStatus;
    this.distanceAndTime = distanceAndTime;
    this.genderAgeView = genderAgeView;
    this.liveLevel = liveLevel;
    this.nickname = nickname;
    this.sign = sign;
    this.wealthLevel = wealthLevel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonListItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the layout is always inflated into it; a null parent fails
    // here with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a parent and no attach flag, inflate adds the layout's views to parent.
    inflater.inflate(R.layout.common_list_item, parent);
    // Binding the parent means the lookups search everything inside parent, so another child of
    // parent with the same id could be found first.
    return bind(parent);
  }

  /**
   * Throws NullPointerException naming the first of the eight ids that is not found.
   */
  @NonNull
  public static CommonListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    missingId: {
      id = R.id.avatar;
      SimpleDraweeView avatar = (SimpleDraweeView) rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.btnStatus;
      ImageView btnStatus = (ImageView) rootView.findViewById(id);
      if (btnStatus == null) {
        break missingId;
      }

      id = R.id.distanceAndTime;
      TextView distanceAndTime = (TextView) rootView.findViewById(id);
      if (distanceAndTime == null) {
        break missingId;
      }

      id = R.id.genderAgeView;
      GenderAgeView genderAgeView = (GenderAgeView) rootView.findViewById(id);
      if (genderAgeView == null) {
        break missingId;
      }

      id = R.id.liveLevel;
      ImageView liveLevel = (ImageView) rootView.findViewById(id);
      if (liveLevel == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = (TextView) rootView.findViewById(id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.sign;
      TextView sign = (TextView) rootView.findViewById(id);
      if (sign == null) {
        break missingId;
      }

      id = R.id.wealthLevel;
      ImageView wealthLevel = (ImageView) rootView.findViewById(id);
      if (wealthLevel == null) {
        break missingId;
      }

      return new CommonListItemBinding(rootView, avatar, btnStatus, distanceAndTime, genderAgeView,
          liveLevel, nickname, sign, wealthLevel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
