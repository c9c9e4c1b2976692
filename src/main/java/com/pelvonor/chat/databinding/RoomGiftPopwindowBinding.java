/*
 * Binds the gift popup layout: a ConstraintLayout root whose seven children include the custom
 * ComboView, GiftEffectButton and GiftPickerView, a FrameLayout and a bare View. inflate hands the
 * new hierarchy to bind, which resolves every child by id in a fixed order. It either returns a
 * complete binding or throws with the resource name of the first missing id. Callers then work
 * with the popup through the public fields; the class holds no other state.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.ComboView;
import com.pelvonor.chat.customview.GiftEffectButton;
import com.pelvonor.chat.modules.session.gift.GiftPickerView;

public final class RoomGiftPopwindowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComboView comboView;

  /**
   * Typed as plain View, so bind accepts any view type under this id; callers needing a subclass
   * must cast it themselves.
   */
  @NonNull
  public final View emitter;

  @NonNull
  public final GiftEffectButton giftEffectButton;

  @NonNull
  public final GiftPickerView giftPickView;

  @NonNull
  public final FrameLayout particleParentView;

  @NonNull
  public final ImageView sendFreeGiftGuideGinger;

  @NonNull
  public final ImageView tishiyu;

  private RoomGiftPopwindowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComboView comboView, @NonNull View emitter,
      @NonNull GiftEffectButton giftEffectButton, @NonNull GiftPickerView giftPickView,
      @NonNull FrameLayout particleParentView, @NonNull ImageView sendFreeGiftGuideGinger,
      @NonNull ImageView tishiyu) {
    this.rootView = rootView;
    this.comboView = comboView;
    this.emitter = emitter;
    this.giftEffectButton = giftEffectButton;
    this.giftPickView = giftPickView;
    this.particleParentView = particleParentView;
    this.sendFreeGiftGuideGinger = sendFreeGiftGuideGinger;
    this.tishiyu = tishiyu;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomGiftPopwindowBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no parent layout params and stays detached until the caller adds
    // getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomGiftPopwindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here; attaching happens below through addView, which throws
    // NullPointerException if attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.room_gift_popwindow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomGiftPopwindowBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after any break out of missingId, it holds the id that came
    // back null. For example, if only giftPickView is absent, the first three lookups pass and the
    // error names giftPickView.
    int id;
    missingId: {
      id = R.id.comboView;
      ComboView comboView = rootView.findViewById(id);
      if (comboView == null) {
        break missingId;
      }

      id = R.id.emitter;
      View emitter = rootView.findViewById(id);
      if (emitter == null) {
        break missingId;
      }

      id = R.id.giftEffectButton;
      GiftEffectButton giftEffectButton = rootView.findViewById(id);
      if (giftEffectButton == null) {
        break missingId;
      }

      id = R.id.giftPickView;
      GiftPickerView giftPickView = rootView.findViewById(id);
      if (giftPickView == null) {
        break missingId;
      }

      id = R.id.particleParentView;
      FrameLayout particleParentView = rootView.findViewById(id);
      if (particleParentView == null) {
        break missingId;
      }

      id = R.id.sendFreeGiftGuideGinger;
      ImageView sendFreeGiftGuideGinger = rootView.findViewById(id);
      if (sendFreeGiftGuideGinger == null) {
        break missingId;
      }

      id = R.id.tishiyu;
      ImageView tishiyu = rootView.findViewById(id);
      if (tishiyu == null) {
        break missingId;
      }

      // The root cast is made only after all seven lookups succeed, so a wrong root type surfaces
      // as ClassCastException rather than as a missing-id message.
      return new RoomGiftPopwindowBinding((ConstraintLayout) rootView, comboView, emitter,
          giftEffectButton, giftPickView, particleParentView, sendFreeGiftGuideGinger, tishiyu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
