/*
 * Exposes the nine views of layout_avchat_widget_chat_info once they have been inflated into a
 * caller's parent. They include a Chronometer, a constraint Group, image views, TextViews and two
 * plain Views. inflate attaches the views to the parent and binds against it. bind searches the
 * parent for each id in field order and builds the holder only when all nine are present.
 */
package com.pelvonor.chat.refactor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.refactor.R;

import java.util.Objects;

public final class LayoutAvchatWidgetChatInfoBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Chronometer chronometer;

  @NonNull
  public final Group groupDating;

  @NonNull
  public final ImageView ivAnim;

  @NonNull
  public final ImageFilterView ivAvatar;

  /**
   * This field is typed only as View, as is vDatingBg, so neither offers widget-specific methods
   * without a cast.
   */
  @NonNull
  public final View ivAvatarBg;

  @NonNull
  public final ImageView ivAvatarTo;

  @NonNull
  public final TextView tvTodayDatingTips;

  @NonNull
  public final TextView tvTodayMoney;

  @NonNull
  public final View vDatingBg;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument against null.
   */
  private LayoutAvchatWidgetChatInfoBinding(@NonNull View rootView,
      @NonNull Chronometer chronometer, @NonNull Group groupDating, @NonNull ImageView ivAnim,
      @NonNull ImageFilterView ivAvatar, @NonNull View ivAvatarBg, @NonNull ImageView ivAvatarTo,
      @NonNull TextView tvTodayDatingTips, @NonNull TextView tvTodayMoney,
      @NonNull View vDatingBg) {
    this.rootView = rootView;
    this.chronometer = chronometer;
    this.groupDating = groupDating;
    this.ivAnim = ivAnim;
    this.ivAvatar = ivAvatar;
    this.ivAvatarBg = ivAvatarBg;
    this.ivAvatarTo = ivAvatarTo;
    this.tvTodayDatingTips = tvTodayDatingTips;
    this.tvTodayMoney = tvTodayMoney;
    this.vDatingBg = vDatingBg;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAvchatWidgetChatInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent must be non-null. The two-argument inflate adds the views to it, and bind then
    // uses that same parent as its root.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.layout_avchat_widget_chat_info, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutAvchatWidgetChatInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // For example, if ivAvatarBg is missing, the first four lookups succeed and id is set to
    // R.id.ivAvatarBg. The break then skips the last four lookups and the constructor, and the
    // message names ivAvatarBg.
    missingId: {
      id = R.id.chronometer;
      Chronometer chronometer = rootView.findViewById(id);
      if (chronometer == null) {
        break missingId;
      }

      id = R.id.groupDating;
      Group groupDating = rootView.findViewById(id);
      if (groupDating == null) {
        break missingId;
      }

      id = R.id.ivAnim;
      ImageView ivAnim = rootView.findViewById(id);
      if (ivAnim == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageFilterView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivAvatarBg;
      View ivAvatarBg = rootView.findViewById(id);
      if (ivAvatarBg == null) {
        break missingId;
      }

      id = R.id.ivAvatarTo;
      ImageView ivAvatarTo = rootView.findViewById(id);
      if (ivAvatarTo == null) {
        break missingId;
      }

      id = R.id.tvTodayDatingTips;
      TextView tvTodayDatingTips = rootView.findViewById(id);
      if (tvTodayDatingTips == null) {
        break missingId;
      }

      id = R.id.tvTodayMoney;
      TextView tvTodayMoney = rootView.findViewById(id);
      if (tvTodayMoney == null) {
        break missingId;
      }

      id = R.id.vDatingBg;
      View vDatingBg = rootView.findViewById(id);
      if (vDatingBg == null) {
        break missingId;
      }

      return new LayoutAvchatWidgetChatInfoBinding(rootView, chronometer, groupDating, ivAnim,
          ivAvatar, ivAvatarBg, ivAvatarTo, tvTodayDatingTips, tvTodayMoney, vDatingBg);
    }
    // The resource name is resolved only on failure, through the root's Resources, so successful
    // binding never pays for it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
