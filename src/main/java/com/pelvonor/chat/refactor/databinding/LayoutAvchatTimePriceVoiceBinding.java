/*
 * Wraps layout_avchat_time_price_voice, a LinearLayout root with five required children: a
 * ChatPriceView, a ChronometerView and three TextViews. Inflation always creates the root detached
 * and hands it to bind, adding it to the parent only when asked. bind resolves the children in
 * field order and stops at the first absent id.
 */
package com.pelvonor.chat.refactor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.refactor.R;
import com.pelvonor.chat.refactor.module.avchat.widget.ChatPriceView;
import com.pelvonor.chat.refactor.module.avchat.widget.ChronometerView;

public final class LayoutAvchatTimePriceVoiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChatPriceView chatPriceView;

  @NonNull
  public final ChronometerView chronometerView;

  @NonNull
  public final TextView textTag;

  @NonNull
  public final TextView textTag2;

  @NonNull
  public final TextView tvRecharge;

  private LayoutAvchatTimePriceVoiceBinding(@NonNull LinearLayout rootView,
      @NonNull ChatPriceView chatPriceView, @NonNull ChronometerView chronometerView,
      @NonNull TextView textTag, @NonNull TextView textTag2, @NonNull TextView tvRecharge) {
    this.rootView = rootView;
    this.chatPriceView = chatPriceView;
    this.chronometerView = chronometerView;
    this.textTag = textTag;
    this.textTag2 = textTag2;
    this.tvRecharge = tvRecharge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAvchatTimePriceVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Use this form for a root the caller will place itself. No parent is given, so the root's own
    // XML layout params are dropped by the inflater.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAvchatTimePriceVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params here. The add happens below, so the root is attached
    // exactly once, and attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_avchat_time_price_voice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAvchatTimePriceVoiceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup, so a break leaves the failing id here for the message. For
    // example, if textTag2 is absent, chatPriceView, chronometerView and textTag are found, id
    // holds R.id.textTag2, and tvRecharge is never searched.
    missingId: {
      id = R.id.chatPriceView;
      ChatPriceView chatPriceView = rootView.findViewById(id);
      if (chatPriceView == null) {
        break missingId;
      }

      id = R.id.chronometerView;
      ChronometerView chronometerView = rootView.findViewById(id);
      if (chronometerView == null) {
        break missingId;
      }

      id = R.id.textTag;
      TextView textTag = rootView.findViewById(id);
      if (textTag == null) {
        break missingId;
      }

      id = R.id.textTag2;
      TextView textTag2 = rootView.findViewById(id);
      if (textTag2 == null) {
        break missingId;
      }

      id = R.id.tvRecharge;
      TextView tvRecharge = rootView.findViewById(id);
      if (tvRecharge == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind receives a root that is not a LinearLayout,
      // even when every child id was found.
      return new LayoutAvchatTimePriceVoiceBinding((LinearLayout) rootView, chatPriceView,
          chronometerView, textTag, textTag2, tvRecharge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
