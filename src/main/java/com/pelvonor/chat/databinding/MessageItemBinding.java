/*
 * Gives typed access to the views of the message_item layout. Its root is a LinearLayout holding
 * paired left and right panels, avatars, pay and VIP views, plus status, system-text and timestamp
 * views. Both inflate overloads end in bind. bind resolves 26 child ids in a fixed order with
 * findViewById and throws a NullPointerException naming the first one absent. Otherwise it passes
 * all of them with the root to the private constructor. Every reference is final, so a binding
 * reflects only the tree bind was given and must be rebuilt for a new tree.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class MessageItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  /**
   * customLayout and normalLayout are both ConstraintLayout children. bind resolves them by
   * different ids, so they are separate views.
   */
  @NonNull
  public final ConstraintLayout customLayout;

  @NonNull
  public final TextView errorAdText;

  /**
   * ImageFilterView comes from the ConstraintLayout utils package. bind casts its lookup result to
   * this class, so a view of another class under leftAvatar throws a ClassCastException.
   */
  @NonNull
  public final ImageFilterView leftAvatar;

  @NonNull
  public final FrameLayout leftMessage;

  /**
   * The left panel is a LinearLayout while rightPanel is a RelativeLayout. Code that handles both
   * sides must treat the two panels as different types.
   */
  @NonNull
  public final LinearLayout leftPanel;

  @NonNull
  public final ImageView leftPayIcon;

  @NonNull
  public final TextView leftPayStatus;

  @NonNull
  public final ImageView leftVipLevel;

  @NonNull
  public final ConstraintLayout normalLayout;

  @NonNull
  public final ImageFilterView rightAvatar;

  /**
   * bind resolves this field through R.id.rightConent, so the layout must keep that exact id for
   * this class to compile.
   */
  @NonNull
  public final LinearLayout rightConent;

  @NonNull
  public final FrameLayout rightMessage;

  @NonNull
  public final RelativeLayout rightPanel;

  @NonNull
  public final ImageView rightPayIcon;

  @NonNull
  public final TextView rightPayStatus;

  @NonNull
  public final ImageView rightVipLevel;

  /**
   * Bound from the id rl_rightAvatar_VipLevel. The field name is that id in camel case.
   */
  @NonNull
  public final RelativeLayout rlRightAvatarVipLevel;

  @NonNull
  public final ImageView sendError;

  @NonNull
  public final RelativeLayout sendStatus;

  @NonNull
  public final ImageView sending;

  @NonNull
  public final TextView systemMessage;

  @NonNull
  public final TextView timestamp;

  @NonNull
  public final TextView tvLeftName;

  @NonNull
  public final TextView tvRightName;

  @NonNull
  public final TextView tvStatus;

  /**
   * Private, so instances come only from bind. Many parameters share a type, such as the 9
   * TextViews and 7 ImageViews. Swapping two arguments of the same type in the call below would
   * still compile but wire the wrong views.
   */
  private MessageItemBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkBox,
      @NonNull ConstraintLayout customLayout, @NonNull TextView errorAdText,
      @NonNull ImageFilterView leftAvatar, @NonNull FrameLayout leftMessage,
      @NonNull LinearLayout leftPanel, @NonNull ImageView leftPayIcon,
      @NonNull TextView leftPayStatus, @NonNull ImageView leftVipLevel,
      @NonNull ConstraintLayout normalLayout, @NonNull ImageFilterView rightAvatar,
      @NonNull LinearLayout rightConent, @NonNull FrameLayout rightMessage,
      @NonNull RelativeLayout rightPanel, @NonNull ImageView rightPayIcon,
      @NonNull TextView rightPayStatus, @NonNull ImageView rightVipLevel,
      @NonNull RelativeLayout rlRightAvatarVipLevel, @NonNull ImageView sendError,
      @NonNull RelativeLayout sendStatus, @NonNull ImageView sending,
      @NonNull TextView systemMessage, @NonNull TextView timestamp, @NonNull TextView tvLeftName,
      @NonNull TextView tvRightName, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.customLayout = customLayout;
    this.errorAdText = errorAdText;
    this.leftAvatar = leftAvatar;
    this.leftMessage = leftMessage;
    this.leftPanel = leftPanel;
    this.leftPayIcon = leftPayIcon;
    this.leftPayStatus = leftPayStatus;
    this.leftVipLevel = leftVipLevel;
    this.normalLayout = normalLayout;
    this.rightAvatar = rightAvatar;
    this.rightConent = rightConent;
    this.rightMessage = rightMessage;
    this.rightPanel = rightPanel;
    this.rightPayIcon = rightPayIcon;
    this.rightPayStatus = rightPayStatus;
    this.rightVipLevel = rightVipLevel;
    this.rlRightAvatarVipLevel = rlRightAvatarVipLevel;
    this.sendError = sendError;
    this.sendStatus = sendStatus;
    this.sending = sending;
    this.systemMessage = systemMessage;
    this.timestamp = timestamp;
    this.tvLeftName = tvLeftName;
    this.tvRightName = tvRightName;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null and nothing is attached, so the root is inflated without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout params apply to the root. With attachToRoot true,
    // the inflater would return the parent and bind would search the wrong view.
    View root = inflater.inflate(R.layout.message_item, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageItemBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error below.
    int id;
    missingId: {
      // Each step assigns id before its lookup, so after any break id holds the id that was not
      // found. Only that first failure is reported, even if later views are absent too.
      id = R.id.checkBox;
      // findViewById searches the root and its descendants. A match on the root itself is also
      // returned.
      CheckBox checkBox = rootView.findViewById(id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.customLayout;
      ConstraintLayout customLayout = rootView.findViewById(id);
      if (customLayout == null) {
        break missingId;
      }

      id = R.id.error_ad_text;
      TextView errorAdText = rootView.findViewById(id);
      if (errorAdText == null) {
        break missingId;
      }

      id = R.id.leftAvatar;
      ImageFilterView leftAvatar = rootView.findViewById(id);
      if (leftAvatar == null) {
        break missingId;
      }

      id = R.id.leftMessage;
      FrameLayout leftMessage = rootView.findViewById(id);
      if (leftMessage == null) {
        break missingId;
      }

      id = R.id.leftPanel;
      LinearLayout leftPanel = rootView.findViewById(id);
      if (leftPanel == null) {
        break missingId;
      }

      id = R.id.leftPayIcon;
      ImageView leftPayIcon = rootView.findViewById(id);
      if (leftPayIcon == null) {
        break missingId;
      }

      id = R.id.leftPayStatus;
      TextView leftPayStatus = rootView.findViewById(id);
      if (leftPayStatus == null) {
        break missingId;
      }

      id = R.id.leftVipLevel;
      ImageView leftVipLevel = rootView.findViewById(id);
      if (leftVipLevel == null) {
        break missingId;
      }

      id = R.id.normalLayout;
      ConstraintLayout normalLayout = rootView.findViewById(id);
      if (normalLayout == null) {
        break missingId;
      }

      id = R.id.rightAvatar;
      ImageFilterView rightAvatar = rootView.findViewById(id);
      if (rightAvatar == null) {
        break missingId;
      }

      id = R.id.rightConent;
      LinearLayout rightConent = rootView.findViewById(id);
      if (rightConent == null) {
        break missingId;
      }

      id = R.id.rightMessage;
      FrameLayout rightMessage = rootView.findViewById(id);
      if (rightMessage == null) {
        break missingId;
      }

      id = R.id.rightPanel;
      // This lookup is typed as RelativeLayout. The view under rightPanel must be of that class,
      // or the assignment throws a ClassCastException.
      RelativeLayout rightPanel = rootView.findViewById(id);
      if (rightPanel == null) {
        break missingId;
      }

      id = R.id.rightPayIcon;
      ImageView rightPayIcon = rootView.findViewById(id);
      if (rightPayIcon == null) {
        break missingId;
      }

      id = R.id.rightPayStatus;
      TextView rightPayStatus = rootView.findViewById(id);
      if (rightPayStatus == null) {
        break missingId;
      }

      id = R.id.rightVipLevel;
      ImageView rightVipLevel = rootView.findViewById(id);
      if (rightVipLevel == null) {
        break missingId;
      }

      // This id mixes underscores and capitals. It must appear in the layout exactly as written
      // here.
      id = R.id.rl_rightAvatar_VipLevel;
      RelativeLayout rlRightAvatarVipLevel = rootView.findViewById(id);
      if (rlRightAvatarVipLevel == null) {
        break missingId;
      }

      id = R.id.sendError;
      ImageView sendError = rootView.findViewById(id);
      if (sendError == null) {
        break missingId;
      }

      id = R.id.sendStatus;
      RelativeLayout sendStatus = rootView.findViewById(id);
      if (sendStatus == null) {
        break missingId;
      }

      id = R.id.sending;
      ImageView sending = rootView.findViewById(id);
      if (sending == null) {
        break missingId;
      }

      id = R.id.systemMessage;
      TextView systemMessage = rootView.findViewById(id);
      if (systemMessage == null) {
        break missingId;
      }

      id = R.id.timestamp;
      TextView timestamp = rootView.findViewById(id);
      if (timestamp == null) {
        break missingId;
      }

      id = R.id.tvLeftName;
      TextView tvLeftName = rootView.findViewById(id);
      if (tvLeftName == null) {
        break missingId;
      }

      id = R.id.tvRightName;
      TextView tvRightName = rootView.findViewById(id);
      if (tvRightName == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      // The root cast to LinearLayout throws a ClassCastException if bind is given a view of
      // another class, even when all 26 children were found.
      return new MessageItemBinding((LinearLayout) rootView, checkBox, customLayout, errorAdText,
          leftAvatar, leftMessage, leftPanel, leftPayIcon, leftPayStatus, leftVipLevel,
          normalLayout, rightAvatar, rightConent, rightMessage, rightPanel, rightPayIcon,
          rightPayStatus, rightVipLevel, rlRightAvatarVipLevel, sendError, sendStatus, sending,
          systemMessage, timestamp, tvLeftName, tvRightName, tvStatus);
    }
    // Turns the id left by the failed step into its full resource name for the message. An id
    // unknown to these resources makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
