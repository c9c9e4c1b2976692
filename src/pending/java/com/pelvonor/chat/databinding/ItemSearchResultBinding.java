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
import com.pelvonor.chat.refactor.widget.GenderAgeView;

/**
 * Holds the eight views of item_search_result. genderAgeView must really be a GenderAgeView in the
 * layout, since findViewById's generic return is cast to that type.
 */
public final class ItemSearchResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView civAvatar;

  @NonNull
  public final GenderAgeView genderAgeView;

  @NonNull
  public final TextView searchId;

  @NonNull
  public final TextView textViewNickname;

  @NonNull
  public final TextView tvCall;

  @NonNull
  public final TextView tvDistanceTime;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvStatus;

  private ItemSearchResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView civAvatar, @NonNull GenderAgeView genderAgeView,
      @NonNull TextView searchId, @NonNull TextView textViewNickname, @NonNull TextView tvCall,
      @NonNull TextView tvDistanceTime, @NonNull TextView tvLocation, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.civAvatar = civAvatar;
    this.genderAgeView = genderAgeView;
    this.searchId = searchId;
    this.textViewNickname = textViewNickname;
    this.tvCall = tvCall;
    this.tvDistanceTime = tvDistanceTime;
    this.tvLocation = tvLocation;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so parent's layout params apply; a caller asking to attach must
    // pass a non-null parent.
    View root = inflater.inflate(R.layout.item_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchResultBinding bind(@NonNull View rootView) {
    int id;
    // Any of the eight lookups returning null exits here; the thrown message names that view's
    // resource.
    missingId: {
      id = R.id.civ_avatar;
      SimpleDraweeView civAvatar = rootView.findViewById(id);
      if (civAvatar == null) {
        break missingId;
      }

      id = R.id.genderAgeView;
      // A view with this id of another type fails with ClassCastException rather than the
      // missing-view message.
      GenderAgeView genderAgeView = rootView.findViewById(id);
      if (genderAgeView == null) {
        break missingId;
      }

      id = R.id.search_id;
      TextView searchId = rootView.findViewById(id);
      if (searchId == null) {
        break missingId;
      }

      id = R.id.textView_nickname;
      TextView textViewNickname = rootView.findViewById(id);
      if (textViewNickname == null) {
        break missingId;
      }

      id = R.id.tv_call;
      TextView tvCall = rootView.findViewById(id);
      if (tvCall == null) {
        break missingId;
      }

      id = R.id.tv_distance_time;
      TextView tvDistanceTime = rootView.findViewById(id);
      if (tvDistanceTime == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = rootView.findViewById(id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      return new ItemSearchResultBinding((ConstraintLayout) rootView, civAvatar, genderAgeView,
          searchId, textViewNickname, tvCall, tvDistanceTime, tvLocation, tvStatus);
    }
    // Reached only through a break, so id is always set to the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
