/*
 * Binds the activity_visitor layout, whose root is a LinearLayout, to five typed child views: two
 * RelativeLayout rows with their TextViews and a NoScrollViewPager. inflate creates the layout and
 * hands the root to bind. bind finds each child by ID and throws a NullPointerException naming the
 * first missing ID. Otherwise it builds the binding, and callers read the public fields.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.NoScrollViewPager;

public final class ActivityVisitorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout llISeen;

  @NonNull
  public final RelativeLayout llSeenMe;

  @NonNull
  public final TextView tvISeen;

  @NonNull
  public final TextView tvSeenMe;

  /**
   * Typed as the app's own NoScrollViewPager, so the vp_seen element must be that class or a
   * subclass of it.
   */
  @NonNull
  public final NoScrollViewPager vpSeen;

  private ActivityVisitorBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout llISeen,
      @NonNull RelativeLayout llSeenMe, @NonNull TextView tvISeen, @NonNull TextView tvSeenMe,
      @NonNull NoScrollViewPager vpSeen) {
    this.rootView = rootView;
    this.llISeen = llISeen;
    this.llSeenMe = llSeenMe;
    this.tvISeen = tvISeen;
    this.tvSeenMe = tvSeenMe;
    this.vpSeen = vpSeen;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVisitorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVisitorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only. The root is attached below if asked, so the
    // value given to bind is always the inflated root.
    View root = inflater.inflate(R.layout.activity_visitor, parent, false);
    // addView is called on parent without a null check, so attachToParent true needs a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout or the cast in the return throws. Field names are looked up
   * under snake-case IDs, for example llISeen under ll_i_seen.
   */
  @NonNull
  public static ActivityVisitorBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ll_i_seen;
      RelativeLayout llISeen = rootView.findViewById(id);
      if (llISeen == null) {
        break missingId;
      }

      id = R.id.ll_seen_me;
      RelativeLayout llSeenMe = rootView.findViewById(id);
      if (llSeenMe == null) {
        break missingId;
      }

      id = R.id.tv_i_seen;
      TextView tvISeen = rootView.findViewById(id);
      if (tvISeen == null) {
        break missingId;
      }

      id = R.id.tv_seen_me;
      TextView tvSeenMe = rootView.findViewById(id);
      if (tvSeenMe == null) {
        break missingId;
      }

      id = R.id.vp_seen;
      NoScrollViewPager vpSeen = rootView.findViewById(id);
      if (vpSeen == null) {
        break missingId;
      }

      return new ActivityVisitorBinding((LinearLayout) rootView, llISeen, llSeenMe, tvISeen,
          tvSeenMe, vpSeen);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
