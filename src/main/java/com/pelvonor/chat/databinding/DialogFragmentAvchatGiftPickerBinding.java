/*
 * Binds the dialog_fragment_avchat_gift_picker layout, which mixes app widgets (ComboView,
 * GiftEffectButton, AVChatGiftPickerView) with a plain View, a FrameLayout and an ImageView. bind
 * looks up the six IDs in declaration order and builds the binding only when every lookup
 * succeeds. A missing view produces a NullPointerException naming its ID.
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
import com.pelvonor.chat.modules.avchat.resembleliveroom.widgets.AVChatGiftPickerView;

public final class DialogFragmentAvchatGiftPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComboView comboView;

  /**
   * Declared as plain View, so a widget of any type with this ID satisfies the lookup.
   */
  @NonNull
  public final View emitter;

  @NonNull
  public final GiftEffectButton giftEffectButton;

  @NonNull
  public final AVChatGiftPickerView giftPickView;

  @NonNull
  public final FrameLayout particleParentView;

  @NonNull
  public final ImageView tishiyu;

  private DialogFragmentAvchatGiftPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComboView comboView, @NonNull View emitter,
      @NonNull GiftEffectButton giftEffectButton, @NonNull AVChatGiftPickerView giftPickView,
      @NonNull FrameLayout particleParentView, @NonNull ImageView tishiyu) {
    this.rootView = rootView;
    this.comboView = comboView;
    this.emitter = emitter;
    this.giftEffectButton = giftEffectButton;
    this.giftPickView = giftPickView;
    this.particleParentView = particleParentView;
    this.tishiyu = tishiyu;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentAvchatGiftPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentAvchatGiftPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches through the inflater, and parent, if given, only provides layout params.
    // addView below needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_fragment_avchat_gift_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentAvchatGiftPickerBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its ID below.
    int id;
    missingId: {
      id = R.id.comboView;
      // findViewById's result is cast to the local's type. A view with this ID but another class
      // throws ClassCastException here rather than being reported as missing.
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
      // If comboView, giftEffectButton and giftPickView were all missing, only comboView is
      // reported, since the first null breaks out before the rest are tried.
      AVChatGiftPickerView giftPickView = rootView.findViewById(id);
      if (giftPickView == null) {
        break missingId;
      }

      id = R.id.particleParentView;
      FrameLayout particleParentView = rootView.findViewById(id);
      if (particleParentView == null) {
        break missingId;
      }

      id = R.id.tishiyu;
      ImageView tishiyu = rootView.findViewById(id);
      if (tishiyu == null) {
        break missingId;
      }

      // Reached only with all six views non-null; the root cast requires a ConstraintLayout at the
      // top of the layout.
      return new DialogFragmentAvchatGiftPickerBinding((ConstraintLayout) rootView, comboView,
          emitter, giftEffectButton, giftPickView, particleParentView, tishiyu);
    }
    // getResourceName yields the full package:type/entry name, for example one ending in
    // id/tishiyu.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
