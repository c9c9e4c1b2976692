/*
 * Wraps layout_avchat_chat_price, whose root view is itself the per-minute price TextView, so
 * rootView and tvPerMinutePrice refer to the same object. The inflate overloads create the view
 * detached, optionally add it to a parent, and hand it to bind, which only casts it.
 */
package com.pelvonor.chat.refactor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.refactor.R;

public final class LayoutAvchatChatPriceBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvPerMinutePrice;

  private LayoutAvchatChatPriceBinding(@NonNull TextView rootView,
      @NonNull TextView tvPerMinutePrice) {
    this.rootView = rootView;
    this.tvPerMinutePrice = tvPerMinutePrice;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAvchatChatPriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAvchatChatPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, so the layout root is returned. The parent,
    // when given, only supplies layout parameters. With attachToParent true the parent must be
    // non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.layout_avchat_chat_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAvchatChatPriceBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no id lookup here: a root that is not a TextView throws ClassCastException at this
    // cast.
    TextView tvPerMinutePrice = (TextView) rootView;

    return new LayoutAvchatChatPriceBinding((TextView) rootView, tvPerMinutePrice);
  }
}
