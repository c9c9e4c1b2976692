/*
 * Binds the fragment_index_near_by2 layout to typed references for its root and sixteen required
 * child views. Both inflate methods create the view tree and then hand it to bind, and a caller
 * with an already inflated tree can call bind directly. bind looks up each child in a fixed order
 * and stops at the first one that is absent, throwing with that id's resource name. Only when all
 * sixteen are found does it call the private constructor, so every public field of a returned
 * instance holds a found view.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.BackTopView;
import com.pelvonor.chat.customview.GiftEffectView;
import com.pelvonor.chat.customview.LoadMoreRecyclerView;

public final class FragmentIndexNearBy2Binding implements ViewBinding {
  /**
   * Kept private and reachable only through getRoot; its ConstraintLayout type is valid only
   * because bind casts the root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GiftEffectView accostGiftEffectView;

  @NonNull
  public final BackTopView backTopView;

  @NonNull
  public final ImageView favAnim;

  /**
   * A ConstraintLayout Group: setting its visibility applies to every view it references in the
   * layout, so those views can be shown or hidden together through this one field.
   */
  @NonNull
  public final Group groupLocationPermissions;

  @NonNull
  public final View line;

  @NonNull
  public final TextView mass;

  @NonNull
  public final ConstraintLayout massLayout;

  @NonNull
  public final LoadMoreRecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final ImageView sendPhoto;

  @NonNull
  public final ImageView sendText;

  @NonNull
  public final ImageView sendVideo;

  /**
   * Typed as a plain RecyclerView despite its name, so it shows items only once an adapter and
   * layout manager are set on it.
   */
  @NonNull
  public final RecyclerView tabLayout;

  @NonNull
  public final TextView tvBtnLocationPermissions;

  @NonNull
  public final TextView tvLocationPermissions;

  @NonNull
  public final View vBgLocationPermissions;

  /**
   * Private, so bind is the only way to create an instance, and bind has already null-checked
   * every argument before calling.
   */
  private FragmentIndexNearBy2Binding(@NonNull ConstraintLayout rootView,
      @NonNull GiftEffectView accostGiftEffectView, @NonNull BackTopView backTopView,
      @NonNull ImageView favAnim, @NonNull Group groupLocationPermissions, @NonNull View line,
      @NonNull TextView mass, @NonNull ConstraintLayout massLayout,
      @NonNull LoadMoreRecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull ImageView sendPhoto, @NonNull ImageView sendText, @NonNull ImageView sendVideo,
      @NonNull RecyclerView tabLayout, @NonNull TextView tvBtnLocationPermissions,
      @NonNull TextView tvLocationPermissions, @NonNull View vBgLocationPermissions) {
    this.rootView = rootView;
    this.accostGiftEffectView = accostGiftEffectView;
    this.backTopView = backTopView;
    this.favAnim = favAnim;
    this.groupLocationPermissions = groupLocationPermissions;
    this.line = line;
    this.mass = mass;
    this.massLayout = massLayout;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.sendPhoto = sendPhoto;
    this.sendText = sendText;
    this.sendVideo = sendVideo;
    this.tabLayout = tabLayout;
    this.tvBtnLocationPermissions = tvBtnLocationPermissions;
    this.tvLocationPermissions = tvLocationPermissions;
    this.vBgLocationPermissions = vBgLocationPermissions;
  }

  /**
   * Returns the same view that was passed to bind, so the whole bound tree stays reachable from
   * this object.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's own layout_ attributes have no container to resolve against, and
   * the view is left unattached for the caller to place.
   */
  @NonNull
  public static FragmentIndexNearBy2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIndexNearBy2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed here only so the root's layout attributes can be resolved against it.
    // Attachment is always false here and is done explicitly below. When attachToParent is true,
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_index_near_by2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attachment, so if a view is missing the exception is thrown with the
    // root already added to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentIndexNearBy2Binding bind(@NonNull View rootView) {
    // Every view is required; id holds the one being looked up so a missing view can be named.
    int id;
    // The labeled block lets each failed lookup jump straight to the throw after it, while a full
    // run returns from inside; code after the block runs only for a missing view.
    missingId: {
      // Lookups follow this fixed order, so when several views are absent only the earliest is
      // reported: a layout lacking both favAnim and mass reports favAnim.
      id = R.id.accostGiftEffectView;
      GiftEffectView accostGiftEffectView = rootView.findViewById(id);
      if (accostGiftEffectView == null) {
        break missingId;
      }

      id = R.id.backTopView;
      BackTopView backTopView = rootView.findViewById(id);
      if (backTopView == null) {
        break missingId;
      }

      id = R.id.favAnim;
      ImageView favAnim = rootView.findViewById(id);
      if (favAnim == null) {
        break missingId;
      }

      id = R.id.group_location_permissions;
      Group groupLocationPermissions = rootView.findViewById(id);
      if (groupLocationPermissions == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.mass;
      TextView mass = rootView.findViewById(id);
      if (mass == null) {
        break missingId;
      }

      id = R.id.massLayout;
      ConstraintLayout massLayout = rootView.findViewById(id);
      if (massLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      LoadMoreRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.sendPhoto;
      ImageView sendPhoto = rootView.findViewById(id);
      if (sendPhoto == null) {
        break missingId;
      }

      id = R.id.sendText;
      ImageView sendText = rootView.findViewById(id);
      if (sendText == null) {
        break missingId;
      }

      id = R.id.sendVideo;
      ImageView sendVideo = rootView.findViewById(id);
      if (sendVideo == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      RecyclerView tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_btn_location_permissions;
      TextView tvBtnLocationPermissions = rootView.findViewById(id);
      if (tvBtnLocationPermissions == null) {
        break missingId;
      }

      id = R.id.tv_location_permissions;
      TextView tvLocationPermissions = rootView.findViewById(id);
      if (tvLocationPermissions == null) {
        break missingId;
      }

      id = R.id.v_bg_location_permissions;
      View vBgLocationPermissions = rootView.findViewById(id);
      if (vBgLocationPermissions == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; any other root type
      // fails here with ClassCastException instead of the missing-view message.
      return new FragmentIndexNearBy2Binding((ConstraintLayout) rootView, accostGiftEffectView,
          backTopView, favAnim, groupLocationPermissions, line, mass, massLayout, recyclerView,
          refreshLayout, sendPhoto, sendText, sendVideo, tabLayout, tvBtnLocationPermissions,
          tvLocationPermissions, vBgLocationPermissions);
    }
    // id still holds the lookup that failed, and getResourceName expands it to the
    // package:id/entry form, e.g. ending in :id/favAnim.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
