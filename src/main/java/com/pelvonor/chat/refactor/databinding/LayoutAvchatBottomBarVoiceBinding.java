/*
 * Binds the layout_avchat_bottom_bar_voice layout, a LinearLayout row with two toggle buttons, two
 * text views, a gift image inside its own ConstraintLayout, and a plain view. Both inflate
 * overloads delegate to bind, which checks seven IDs in order before calling the private
 * constructor. Every public field is therefore non-null on any returned binding. A missing ID
 * produces a NullPointerException with that ID's resource name.
 */
package com.pelvonor.chat.refactor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.refactor.R;

public final class LayoutAvchatBottomBarVoiceBinding implements ViewBinding {
  /**
   * bind casts the passed view to LinearLayout. Any other root class fails with a
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView audioGiftIv;

  @NonNull
  public final ConstraintLayout audioGiftLayout;

  @NonNull
  public final TextView audioHangUp;

  @NonNull
  public final ToggleButton audioLoudspeaker;

  @NonNull
  public final TextView audioMallButton;

  @NonNull
  public final ToggleButton audioMic;

  /**
   * Plain View type, so any view class under R.id.vGift satisfies the lookup.
   */
  @NonNull
  public final View vGift;

  private LayoutAvchatBottomBarVoiceBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView audioGiftIv, @NonNull ConstraintLayout audioGiftLayout,
      @NonNull TextView audioHangUp, @NonNull ToggleButton audioLoudspeaker,
      @NonNull TextView audioMallButton, @NonNull ToggleButton audioMic, @NonNull View vGift) {
    this.rootView = rootView;
    this.audioGiftIv = audioGiftIv;
    this.audioGiftLayout = audioGiftLayout;
    this.audioHangUp = audioHangUp;
    this.audioLoudspeaker = audioLoudspeaker;
    this.audioMallButton = audioMallButton;
    this.audioMic = audioMic;
    this.vGift = vGift;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAvchatBottomBarVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller receives a detached root without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAvchatBottomBarVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent only for layout params, with attach false. The attach happens below on
    // request, and a null parent with attachToParent true would fail at addView.
    View root = inflater.inflate(R.layout.layout_avchat_bottom_bar_voice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAvchatBottomBarVoiceBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The order is audioGiftIv, audioGiftLayout, audioHangUp, audioLoudspeaker, audioMallButton,
    // audioMic, vGift. For example, if audioMic is absent, the first five succeed, id is left at
    // R.id.audioMic, and vGift is never looked up.
    missingId: {
      id = R.id.audioGiftIv;
      ImageView audioGiftIv = rootView.findViewById(id);
      if (audioGiftIv == null) {
        break missingId;
      }

      id = R.id.audioGiftLayout;
      ConstraintLayout audioGiftLayout = rootView.findViewById(id);
      if (audioGiftLayout == null) {
        break missingId;
      }

      id = R.id.audioHangUp;
      TextView audioHangUp = rootView.findViewById(id);
      if (audioHangUp == null) {
        break missingId;
      }

      id = R.id.audioLoudspeaker;
      ToggleButton audioLoudspeaker = rootView.findViewById(id);
      if (audioLoudspeaker == null) {
        break missingId;
      }

      id = R.id.audioMallButton;
      TextView audioMallButton = rootView.findViewById(id);
      if (audioMallButton == null) {
        break missingId;
      }

      id = R.id.audioMic;
      ToggleButton audioMic = rootView.findViewById(id);
      if (audioMic == null) {
        break missingId;
      }

      id = R.id.vGift;
      View vGift = rootView.findViewById(id);
      if (vGift == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which matches the field order rather
      // than the lookup order in any required way. Changing a parameter means changing both this
      // call and the constructor.
      return new LayoutAvchatBottomBarVoiceBinding((LinearLayout) rootView, audioGiftIv,
          audioGiftLayout, audioHangUp, audioLoudspeaker, audioMallButton, audioMic, vGift);
    }
    // Resolves the failing ID, kept in id by the break, into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
