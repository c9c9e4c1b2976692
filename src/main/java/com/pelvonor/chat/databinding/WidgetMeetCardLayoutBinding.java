/*
 * Binds the children of the widget_meet_card_layout resource to typed public final fields, so
 * callers reach each child without their own findViewById calls. Both inflate methods end in bind,
 * which also accepts a root that was inflated elsewhere. bind looks up every required child by
 * resource ID and builds the instance through the private constructor. It stops and throws at the
 * first absent child, so an instance exists only when all twenty-four children were found and the
 * root is a ConstraintLayout.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.widget.GenderAgeView;
import com.pelvonor.chat.modules.widgets.RoundWaveView;

import io.supercharge.shimmerlayout.ShimmerLayout;

public final class WidgetMeetCardLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed only through getRoot, which returns it
   * as a ConstraintLayout rather than a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as plain View, so callers get only the View API for this child whatever widget type
   * the layout puts under its ID.
   */
  @NonNull
  public final View callButton;

  /**
   * Custom widget type; findViewById's generic return is cast to it at the assignment in bind, so
   * a layout entry of another type fails there with a ClassCastException.
   */
  @NonNull
  public final RoundWaveView callButtonBg;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView chatCoinsView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView country;

  @NonNull
  public final View countrySkeleton;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView emptyDataHint;

  @NonNull
  public final GenderAgeView gender;

  @NonNull
  public final View genderSkeleton;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final View nicknameSkeleton;

  @NonNull
  public final ProgressBar pbCountDown;

  @NonNull
  public final TextView sign;

  /**
   * This type comes from the io.supercharge.shimmerlayout library, not the Android framework.
   */
  @NonNull
  public final ShimmerLayout skeletonLayout;

  @NonNull
  public final TextView tvCall;

  @NonNull
  public final TextView tvFan;

  @NonNull
  public final View tvFanSkeleton;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final View tvIdSkeleton;

  @NonNull
  public final View vToHomepage;

  @NonNull
  public final ImageView videoCover;

  @NonNull
  public final FrameLayout videoLayout;

  private WidgetMeetCardLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull View callButton,
      @NonNull RoundWaveView callButtonBg, @NonNull CardView cardView,
      @NonNull TextView chatCoinsView, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView country, @NonNull View countrySkeleton, @NonNull ImageView cover,
      @NonNull TextView emptyDataHint, @NonNull GenderAgeView gender, @NonNull View genderSkeleton,
      @NonNull TextView nickname, @NonNull View nicknameSkeleton, @NonNull ProgressBar pbCountDown,
      @NonNull TextView sign, @NonNull ShimmerLayout skeletonLayout, @NonNull TextView tvCall,
      @NonNull TextView tvFan, @NonNull View tvFanSkeleton, @NonNull TextView tvId,
      @NonNull View tvIdSkeleton, @NonNull View vToHomepage, @NonNull ImageView videoCover,
      @NonNull FrameLayout videoLayout) {
    this.rootView = rootView;
    this.callButton = callButton;
    this.callButtonBg = callButtonBg;
    this.cardView = cardView;
    this.chatCoinsView = chatCoinsView;
    this.contentLayout = contentLayout;
    this.country = country;
    this.countrySkeleton = countrySkeleton;
    this.cover = cover;
    this.emptyDataHint = emptyDataHint;
    this.gender = gender;
    this.genderSkeleton = genderSkeleton;
    this.nickname = nickname;
    this.nicknameSkeleton = nicknameSkeleton;
    this.pbCountDown = pbCountDown;
    this.sign = sign;
    this.skeletonLayout = skeletonLayout;
    this.tvCall = tvCall;
    this.tvFan = tvFan;
    this.tvFanSkeleton = tvFanSkeleton;
    this.tvId = tvId;
    this.tvIdSkeleton = tvIdSkeleton;
    this.vToHomepage = vToHomepage;
    this.videoCover = videoCover;
    this.videoLayout = videoLayout;
  }

  /**
   * Satisfies ViewBinding and returns the same root instance on every call.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent-generated LayoutParams and stays
   * unattached for the caller to add.
   */
  @NonNull
  public static WidgetMeetCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must not be null, because addView is then called on it.
   */
  @NonNull
  public static WidgetMeetCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate from attaching; with true it would return the parent instead of
    // the layout root, and bind needs the root.
    View root = inflater.inflate(R.layout.widget_meet_card_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Does no inflating itself; rootView must already hold this layout's children.
   */
  @NonNull
  public static WidgetMeetCardLayoutBinding bind(@NonNull View rootView) {
    // Holds the ID of the most recent lookup, so when the block is left early it names exactly the
    // child that was not found.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below, and full success
    // returns from inside it, so the code after the block runs only for a missing view. For
    // example, if R.id.cover is absent, the seven lookups before it succeed, id still holds
    // R.id.cover, and the message names that resource.
    missingId: {
      id = R.id.callButton;
      View callButton = rootView.findViewById(id);
      if (callButton == null) {
        break missingId;
      }

      id = R.id.callButtonBg;
      RoundWaveView callButtonBg = rootView.findViewById(id);
      if (callButtonBg == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.chatCoinsView;
      TextView chatCoinsView = rootView.findViewById(id);
      if (chatCoinsView == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.country;
      TextView country = rootView.findViewById(id);
      if (country == null) {
        break missingId;
      }

      id = R.id.countrySkeleton;
      View countrySkeleton = rootView.findViewById(id);
      if (countrySkeleton == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView cover = rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.emptyDataHint;
      TextView emptyDataHint = rootView.findViewById(id);
      if (emptyDataHint == null) {
        break missingId;
      }

      id = R.id.gender;
      GenderAgeView gender = rootView.findViewById(id);
      if (gender == null) {
        break missingId;
      }

      id = R.id.genderSkeleton;
      View genderSkeleton = rootView.findViewById(id);
      if (genderSkeleton == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = rootView.findViewById(id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.nicknameSkeleton;
      View nicknameSkeleton = rootView.findViewById(id);
      if (nicknameSkeleton == null) {
        break missingId;
      }

      id = R.id.pbCountDown;
      ProgressBar pbCountDown = rootView.findViewById(id);
      if (pbCountDown == null) {
        break missingId;
      }

      id = R.id.sign;
      TextView sign = rootView.findViewById(id);
      if (sign == null) {
        break missingId;
      }

      id = R.id.skeletonLayout;
      ShimmerLayout skeletonLayout = rootView.findViewById(id);
      if (skeletonLayout == null) {
        break missingId;
      }

      id = R.id.tvCall;
      TextView tvCall = rootView.findViewById(id);
      if (tvCall == null) {
        break missingId;
      }

      id = R.id.tvFan;
      TextView tvFan = rootView.findViewById(id);
      if (tvFan == null) {
        break missingId;
      }

      id = R.id.tvFanSkeleton;
      View tvFanSkeleton = rootView.findViewById(id);
      if (tvFanSkeleton == null) {
        break missingId;
      }

      id = R.id.tvId;
      TextView tvId = rootView.findViewById(id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tvIdSkeleton;
      View tvIdSkeleton = rootView.findViewById(id);
      if (tvIdSkeleton == null) {
        break missingId;
      }

      id = R.id.vToHomepage;
      View vToHomepage = rootView.findViewById(id);
      if (vToHomepage == null) {
        break missingId;
      }

      id = R.id.videoCover;
      ImageView videoCover = rootView.findViewById(id);
      if (videoCover == null) {
        break missingId;
      }

      id = R.id.videoLayout;
      FrameLayout videoLayout = rootView.findViewById(id);
      if (videoLayout == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root given to bind is not a ConstraintLayout,
      // even when every child was found.
      return new WidgetMeetCardLayoutBinding((ConstraintLayout) rootView, callButton, callButtonBg,
          cardView, chatCoinsView, contentLayout, country, countrySkeleton, cover, emptyDataHint,
          gender, genderSkeleton, nickname, nicknameSkeleton, pbCountDown, sign, skeletonLayout,
          tvCall, tvFan, tvFanSkeleton, tvId, tvIdSkeleton, vToHomepage, videoCover, videoLayout);
    }
    // getResourceName turns the numeric ID into its package:type/name form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so handlers that catch other exception types will not
    // intercept it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
