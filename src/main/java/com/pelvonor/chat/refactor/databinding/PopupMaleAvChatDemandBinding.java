/*
 * Holds typed references to the ten child views of the popup_male_av_chat_demand layout, under a
 * ConstraintLayout root. Both inflate overloads inflate the layout and hand the result to bind,
 * which finds each view by id and builds the binding through the private constructor. If any id is
 * not found, bind throws instead of returning a partial binding.
 */
package com.pelvonor.chat.refactor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.refactor.R;

public final class PopupMaleAvChatDemandBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAvatarBg;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageFilterView sdvAvatar;

  @NonNull
  public final ImageView sdvBg;

  @NonNull
  public final TextView tvBtnCall;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvVideoChatPrice;

  @NonNull
  public final ImageView userLabel;

  @NonNull
  public final ImageView userLevel;

  /**
   * The constructor is private; it is only called from bind, after all ten lookups have returned
   * non-null views.
   */
  private PopupMaleAvChatDemandBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAvatarBg, @NonNull ImageView ivCancel,
      @NonNull ImageFilterView sdvAvatar, @NonNull ImageView sdvBg, @NonNull TextView tvBtnCall,
      @NonNull TextView tvContent, @NonNull TextView tvName, @NonNull TextView tvVideoChatPrice,
      @NonNull ImageView userLabel, @NonNull ImageView userLevel) {
    this.rootView = rootView;
    this.ivAvatarBg = ivAvatarBg;
    this.ivCancel = ivCancel;
    this.sdvAvatar = sdvAvatar;
    this.sdvBg = sdvBg;
    this.tvBtnCall = tvBtnCall;
    this.tvContent = tvContent;
    this.tvName = tvName;
    this.tvVideoChatPrice = tvVideoChatPrice;
    this.userLabel = userLabel;
    this.userLevel = userLevel;
  }

  /**
   * Returns the root with its concrete ConstraintLayout type.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the view comes back detached and has no container-specific layout
   * parameters.
   */
  @NonNull
  public static PopupMaleAvChatDemandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false, so the parent is used only to build layout
   * parameters. When attachToParent is true, the view is added by addView afterwards, which
   * requires parent to be non-null.
   */
  @NonNull
  public static PopupMaleAvChatDemandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_male_av_chat_demand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs the lookups in the order the fields are declared. The first absent view ends the block,
   * and its id is the one reported; for example, if ivCancel is missing, the views from sdvAvatar
   * onward are never searched.
   */
  @NonNull
  public static PopupMaleAvChatDemandBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.ivAvatarBg;
      ImageView ivAvatarBg = rootView.findViewById(id);
      if (ivAvatarBg == null) {
        break missingId;
      }

      id = R.id.ivCancel;
      ImageView ivCancel = rootView.findViewById(id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.sdvAvatar;
      ImageFilterView sdvAvatar = rootView.findViewById(id);
      if (sdvAvatar == null) {
        break missingId;
      }

      id = R.id.sdvBg;
      ImageView sdvBg = rootView.findViewById(id);
      if (sdvBg == null) {
        break missingId;
      }

      id = R.id.tvBtnCall;
      TextView tvBtnCall = rootView.findViewById(id);
      if (tvBtnCall == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvVideoChatPrice;
      TextView tvVideoChatPrice = rootView.findViewById(id);
      if (tvVideoChatPrice == null) {
        break missingId;
      }

      id = R.id.userLabel;
      ImageView userLabel = rootView.findViewById(id);
      if (userLabel == null) {
        break missingId;
      }

      id = R.id.userLevel;
      ImageView userLevel = rootView.findViewById(id);
      if (userLevel == null) {
        break missingId;
      }

      // The root view must be a ConstraintLayout; any other root type makes this cast throw
      // ClassCastException.
      return new PopupMaleAvChatDemandBinding((ConstraintLayout) rootView, ivAvatarBg, ivCancel,
          sdvAvatar, sdvBg, tvBtnCall, tvContent, tvName, tvVideoChatPrice, userLabel, userLevel);
    }
    // Converts the id to a resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
