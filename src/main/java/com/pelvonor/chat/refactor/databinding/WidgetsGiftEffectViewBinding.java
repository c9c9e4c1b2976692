/*
 * Binds the seven child views of a widgets_gift_effect_view layout for a container that the caller
 * supplies. The one inflate method requires a parent, inflates the layout straight into it and
 * then binds the parent itself, so the parent becomes the binding's root. bind looks up each child
 * by id in order, reports the first one missing by resource name, and otherwise builds an
 * immutable binding.
 */
package com.pelvonor.chat.refactor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.refactor.R;
import com.pelvonor.chat.refactor.widget.VideoEffectView;

import java.util.Objects;

/**
 * A {@link ViewBinding} class used to access the views in the layout file
 * {@code widgets_gift_effect_view.xml}.
 *
 * <p>Rather than create an instance of this class yourself, you must use either the
 * WidgetsGiftEffectViewBinding#inflate(LayoutInflater, ViewGroup) method or
 * WidgetsGiftEffectViewBinding#bind(android.view.View) when the target is separated
 * from the parent (for example, from a {@link android.view.ViewStub}).
 */
public final class WidgetsGiftEffectViewBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever view bind received, here usually the parent
   * passed to inflate, and no cast is applied.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final VideoEffectView effectView;

  @NonNull
  public final ConstraintLayout giftBanner;

  @NonNull
  public final TextView giftBannerHintView;

  @NonNull
  public final ImageView giftBannerWingView;

  @NonNull
  public final ImageView giftBlingBlingView;

  @NonNull
  public final ImageView giftThumbView;

  @NonNull
  public final ImageView haloView;

  /**
   * Private; bind is the only caller and passes views it has already found non-null, in the same
   * order as these parameters.
   */
  private WidgetsGiftEffectViewBinding(@NonNull View rootView,
      @NonNull VideoEffectView effectView, @NonNull ConstraintLayout giftBanner,
      @NonNull TextView giftBannerHintView, @NonNull ImageView giftBannerWingView,
      @NonNull ImageView giftBlingBlingView, @NonNull ImageView giftThumbView,
      @NonNull ImageView haloView) {
    this.rootView = rootView;
    this.effectView = effectView;
    this.giftBanner = giftBanner;
    this.giftBannerHintView = giftBannerHintView;
    this.giftBannerWingView = giftBannerWingView;
    this.giftBlingBlingView = giftBlingBlingView;
    this.giftThumbView = giftThumbView;
    this.haloView = haloView;
  }

  /**
   * Returns the parent given to inflate, not a view created by this layout.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * No single-argument or attach-flag variant exists, because the layout is always inflated into
   * the parent.
   */
  @NonNull
  public static WidgetsGiftEffectViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails at once with a message naming parent rather than later inside the inflater.
    Objects.requireNonNull(parent, "parent");
    // With a non-null root and no attach flag the inflater adds the inflated content to parent.
    inflater.inflate(R.layout.widgets_gift_effect_view, parent);
    // Binding the parent means lookups cover every view inside it, including any present before
    // this call; a view already there with one of these ids can be found instead of the inflated
    // one.
    return bind(parent);
  }

  /**
   * Works on any view containing these ids; no cast is made, so the root may be of any view type.
   */
  @NonNull
  public static WidgetsGiftEffectViewBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so the error can name it.
    int id;
    missingId: {
      // id is reassigned before each lookup, so if effectView is found but giftBanner is not, the
      // report names giftBanner.
      id = R.id.effectView;
      VideoEffectView effectView = rootView.findViewById(id);
      if (effectView == null) {
        break missingId;
      }

      id = R.id.giftBanner;
      ConstraintLayout giftBanner = rootView.findViewById(id);
      if (giftBanner == null) {
        break missingId;
      }

      id = R.id.giftBannerHintView;
      TextView giftBannerHintView = rootView.findViewById(id);
      if (giftBannerHintView == null) {
        break missingId;
      }

      id = R.id.giftBannerWingView;
      ImageView giftBannerWingView = rootView.findViewById(id);
      if (giftBannerWingView == null) {
        break missingId;
      }

      id = R.id.giftBlingBlingView;
      ImageView giftBlingBlingView = rootView.findViewById(id);
      if (giftBlingBlingView == null) {
        break missingId;
      }

      id = R.id.giftThumbView;
      ImageView giftThumbView = rootView.findViewById(id);
      if (giftThumbView == null) {
        break missingId;
      }

      id = R.id.haloView;
      ImageView haloView = rootView.findViewById(id);
      if (haloView == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed, so every field of the new binding is
      // non-null.
      return new WidgetsGiftEffectViewBinding(rootView, effectView, giftBanner, giftBannerHintView,
          giftBannerWingView, giftBlingBlingView, giftThumbView, haloView);
    }
    // Converts the failed id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
