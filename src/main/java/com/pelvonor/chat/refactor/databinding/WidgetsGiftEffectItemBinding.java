package com.pelvonor.chat.refactor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.refactor.R;

import java.util.Objects;

/**
 * A {@link ViewBinding} class used to access the views in the layout file
 * {@code widgets_gift_effect_item.xml}.
 *
 * <p>Rather than create an instance of this class yourself, you must use either the
 * WidgetsGiftEffectItemBinding#inflate(LayoutInflater, ViewGroup) method or
 * WidgetsGiftEffectItemBinding#bind(android.view.View) when the target is separated
 * from the parent (for example, from a {@link android.view.ViewStub}).
 */
public final class WidgetsGiftEffectItemBinding implements ViewBinding {
  /**
   * Holds the container the views were inflated into, so getRoot() returns the caller's own view
   * group, not a view created by this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView giftHintView;

  @NonNull
  public final ImageView giftIconView;

  @NonNull
  public final TextView sendNumberView;

  private WidgetsGiftEffectItemBinding(@NonNull View rootView, @NonNull TextView giftHintView,
      @NonNull ImageView giftIconView, @NonNull TextView sendNumberView) {
    this.rootView = rootView;
    this.giftHintView = giftHintView;
    this.giftIconView = giftIconView;
    this.sendNumberView = sendNumberView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetsGiftEffectItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout's views are placed directly into parent, so inflating without a parent is
    // rejected up front.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.widgets_gift_effect_item, parent);
    // Lookups start at parent and so also cover views added to it by other code. A duplicate id
    // elsewhere under parent may be picked up first.
    return bind(parent);
  }

  @NonNull
  public static WidgetsGiftEffectItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so the error can name it.
    int id;
    missingId: {
      // The first id in this sequence that cannot be found ends the lookup and is named in the
      // error.
      id = R.id.giftHintView;
      TextView giftHintView = rootView.findViewById(id);
      if (giftHintView == null) {
        break missingId;
      }

      id = R.id.giftIconView;
      ImageView giftIconView = rootView.findViewById(id);
      if (giftIconView == null) {
        break missingId;
      }

      id = R.id.sendNumberView;
      TextView sendNumberView = rootView.findViewById(id);
      if (sendNumberView == null) {
        break missingId;
      }

      return new WidgetsGiftEffectItemBinding(rootView, giftHintView, giftIconView, sendNumberView);
    }
    // Resolves the numeric id to its resource name for a readable failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
