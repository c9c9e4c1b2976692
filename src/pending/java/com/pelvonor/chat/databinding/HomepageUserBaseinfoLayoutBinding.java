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

import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.widget.GenderAgeView;
import com.pelvonor.chat.modules.chatroom.widget.PKLevelView;

/**
 * Holds the root ConstraintLayout of homepage_user_baseinfo_layout and twelve required children,
 * including the custom GenderAgeView and PKLevelView.
 */
public final class HomepageUserBaseinfoLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView administrator;

  @NonNull
  public final ImageView caifuLevel;

  @NonNull
  public final TextView constellation;

  @NonNull
  public final ImageView fansGroupLevel;

  @NonNull
  public final TextView fansGroupName;

  @NonNull
  public final GenderAgeView genderAgeView;

  @NonNull
  public final ImageView liveLevel;

  @NonNull
  public final TextView location;

  @NonNull
  public final PKLevelView pkLevelView;

  @NonNull
  public final TextView sign;

  @NonNull
  public final View vSpace;

  @NonNull
  public final ImageView videoVerification;

  /**
   * Parameter order follows the lookup order in bind; a reordered call would compile for
   * same-typed views and bind the wrong ones.
   */
  private HomepageUserBaseinfoLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView administrator, @NonNull ImageView caifuLevel,
      @NonNull TextView constellation, @NonNull ImageView fansGroupLevel,
      @NonNull TextView fansGroupName, @NonNull GenderAgeView genderAgeView,
      @NonNull ImageView liveLevel, @NonNull TextView location, @NonNull PKLevelView pkLevelView,
      @NonNull TextView sign, @NonNull View vSpace, @NonNull ImageView videoVerification) {
    this.rootView = rootView;
    this.administrator = administrator;
    this.caifuLevel = caifuLevel;
    this.constellation = constellation;
    this.fansGroupLevel = fansGroupLevel;
    this.fansGroupName = fansGroupName;
    this.genderAgeView = genderAgeView;
    this.liveLevel = liveLevel;
    this.location = location;
    this.pkLevelView = pkLevelView;
    this.sign = sign;
    this.vSpace = vSpace;
    this.videoVerification = videoVerification;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomepageUserBaseinfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomepageUserBaseinfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent stays false here so the result is the inflated root; attaching happens below
    // if requested.
    View root = inflater.inflate(R.layout.homepage_user_baseinfo_layout, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomepageUserBaseinfoLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Twelve lookups in field order; the first null ends the search, so one bind reports at most
    // one missing id.
    missingId: {
      id = R.id.administrator;
      ImageView administrator = rootView.findViewById(id);
      if (administrator == null) {
        break missingId;
      }

      id = R.id.caifuLevel;
      ImageView caifuLevel = rootView.findViewById(id);
      if (caifuLevel == null) {
        break missingId;
      }

      id = R.id.constellation;
      TextView constellation = rootView.findViewById(id);
      if (constellation == null) {
        break missingId;
      }

      id = R.id.fansGroupLevel;
      ImageView fansGroupLevel = rootView.findViewById(id);
      if (fansGroupLevel == null) {
        break missingId;
      }

      id = R.id.fansGroupName;
      TextView fansGroupName = rootView.findViewById(id);
      if (fansGroupName == null) {
        break missingId;
      }

      id = R.id.genderAgeView;
      // The view under this id must be a GenderAgeView, or the assignment throws
      // ClassCastException.
      GenderAgeView genderAgeView = rootView.findViewById(id);
      if (genderAgeView == null) {
        break missingId;
      }

      id = R.id.liveLevel;
      ImageView liveLevel = rootView.findViewById(id);
      if (liveLevel == null) {
        break missingId;
      }

      id = R.id.location;
      TextView location = rootView.findViewById(id);
      if (location == null) {
        break missingId;
      }

      id = R.id.pkLevelView;
      // The view under this id must be a PKLevelView, or the assignment throws ClassCastException.
      PKLevelView pkLevelView = rootView.findViewById(id);
      if (pkLevelView == null) {
        break missingId;
      }

      id = R.id.sign;
      TextView sign = rootView.findViewById(id);
      if (sign == null) {
        break missingId;
      }

      id = R.id.vSpace;
      // Typed as plain View, so any view class is accepted under this id.
      View vSpace = rootView.findViewById(id);
      if (vSpace == null) {
        break missingId;
      }

      id = R.id.videoVerification;
      ImageView videoVerification = rootView.findViewById(id);
      if (videoVerification == null) {
        break missingId;
      }

      // Root must be a ConstraintLayout; any other root type throws ClassCastException.
      return new HomepageUserBaseinfoLayoutBinding((ConstraintLayout) rootView, administrator,
          caifuLevel, constellation, fansGroupLevel, fansGroupName, genderAgeView, liveLevel,
          location, pkLevelView, sign, vSpace, videoVerification);
    }
    // id names the lookup that failed, since every step sets it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
