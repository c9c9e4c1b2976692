/*
 * Binds the me_video_set_cover_activity layout, whose root is a RelativeLayout, to typed
 * references for a ViewPager, a save TextView, a LinearLayout and a RecyclerView. The inflate
 * overloads create the view tree and hand the unattached root to bind. bind checks the four ids in
 * order and fails on the first one missing. Every field is final, so a binding describes exactly
 * one view tree and must be rebuilt for another.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.pelvonor.chat.R;

public final class MeVideoSetCoverActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ViewPager bigImgVpager;

  @NonNull
  public final TextView infoSave;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final RecyclerView recyclerView;

  private MeVideoSetCoverActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewPager bigImgVpager, @NonNull TextView infoSave, @NonNull LinearLayout ll,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.bigImgVpager = bigImgVpager;
    this.infoSave = infoSave;
    this.ll = ll;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeVideoSetCoverActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null, so the root keeps no parent layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeVideoSetCoverActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params here. Attaching happens below, so bind always
    // receives this layout's root.
    View root = inflater.inflate(R.layout.me_video_set_cover_activity, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeVideoSetCoverActivityBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error below.
    int id;
    missingId: {
      // Each assignment to id comes before its lookup, so a break leaves id pointing at the
      // missing view. The lookup result is cast to the declared type, so a view of another class
      // under this id throws a ClassCastException.
      id = R.id.big_img_vpager;
      ViewPager bigImgVpager = rootView.findViewById(id);
      if (bigImgVpager == null) {
        break missingId;
      }

      id = R.id.info_save;
      TextView infoSave = rootView.findViewById(id);
      if (infoSave == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = rootView.findViewById(id);
      if (ll == null) {
        break missingId;
      }

      // This id keeps the layout's camel-case name, while the others are snake_case. The field
      // name matches it either way.
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root cast throws a ClassCastException if bind is given a view whose class is not
      // RelativeLayout, even after all four lookups succeed.
      return new MeVideoSetCoverActivityBinding((RelativeLayout) rootView, bigImgVpager, infoSave,
          ll, recyclerView);
    }
    // Builds the message from the resource name of the id left by the failed step. An id absent
    // from these resources makes getResourceName throw Resources.NotFoundException first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
