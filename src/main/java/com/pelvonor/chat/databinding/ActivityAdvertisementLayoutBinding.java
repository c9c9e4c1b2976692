/*
 * Wraps the activity_advertisement_layout views in typed fields: a RelativeLayout root, a
 * SimpleDraweeView from the Fresco library, a nested RelativeLayout and a TextView. inflate and
 * bind return a binding only when all three child views are found; otherwise a
 * NullPointerException names the missing ID.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class ActivityAdvertisementLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Fresco's image view; this class only keeps the reference.
   */
  @NonNull
  public final SimpleDraweeView advertiseBg;

  /**
   * A RelativeLayout found by its own ID, kept apart from rootView.
   */
  @NonNull
  public final RelativeLayout advertiseInfoRl;

  @NonNull
  public final TextView advertiseSkip;

  private ActivityAdvertisementLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView advertiseBg, @NonNull RelativeLayout advertiseInfoRl,
      @NonNull TextView advertiseSkip) {
    this.rootView = rootView;
    this.advertiseBg = advertiseBg;
    this.advertiseInfoRl = advertiseInfoRl;
    this.advertiseSkip = advertiseSkip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdvertisementLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdvertisementLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added to parent only when attachToParent is true; true with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.activity_advertisement_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdvertisementLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Checks run in the order advertise_bg, advertise_info_rl, advertise_skip; if the first two
    // exist but advertise_skip does not, id holds R.id.advertise_skip when the block is left.
    missingId: {
      id = R.id.advertise_bg;
      SimpleDraweeView advertiseBg = rootView.findViewById(id);
      if (advertiseBg == null) {
        break missingId;
      }

      id = R.id.advertise_info_rl;
      RelativeLayout advertiseInfoRl = rootView.findViewById(id);
      if (advertiseInfoRl == null) {
        break missingId;
      }

      id = R.id.advertise_skip;
      TextView advertiseSkip = rootView.findViewById(id);
      if (advertiseSkip == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a RelativeLayout.
      return new ActivityAdvertisementLayoutBinding((RelativeLayout) rootView, advertiseBg,
          advertiseInfoRl, advertiseSkip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
