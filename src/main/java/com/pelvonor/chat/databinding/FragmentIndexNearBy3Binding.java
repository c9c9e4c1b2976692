/*
 * Binds the fragment_index_near_by3 layout. It covers the same required views as the near_by2
 * binding, plus a PKAssistLayout and a set of match_fate views: an avatar image, a join text,
 * their container, three text pieces and a background view. Inflation in either inflate method
 * feeds into bind. bind resolves all twenty-four children in a fixed order, throws naming the
 * first one that cannot be found, and otherwise builds the instance through the private
 * constructor. The root and every child field are final and are set exactly once.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.BackTopView;
import com.pelvonor.chat.customview.GiftEffectView;
import com.pelvonor.chat.customview.LoadMoreRecyclerView;
import com.pelvonor.chat.modules.chatroom.widget.PKAssistLayout;

public final class FragmentIndexNearBy3Binding implements ViewBinding {
  /**
   * Exposed only through getRoot; typed as ConstraintLayout because bind casts the inflated root
   * to that class.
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
   * Typed as PKAssistLayout, a class from the chat-room widget package, so it has that class's API
   * rather than that of a generic layout.
   */
  @NonNull
  public final PKAssistLayout floatAvatarLayout;

  @NonNull
  public final Group groupLocationPermissions;

  @NonNull
  public final View line;

  @NonNull
  public final TextView mass;

  @NonNull
  public final ConstraintLayout massLayout;

  /**
   * A Fresco SimpleDraweeView, which loads its image from a URI or controller given to it rather
   * than from a bitmap set directly.
   */
  @NonNull
  public final SimpleDraweeView matchFateAvatar;

  @NonNull
  public final TextView matchFateJoin;

  /**
   * A nested ConstraintLayout inside the root, distinct from both the root and massLayout.
   */
  @NonNull
  public final ConstraintLayout matchFateLayout;

  @NonNull
  public final TextView matchFateText;

  @NonNull
  public final TextView matchFateTextAfter;

  @NonNull
  public final TextView matchFateTextPre;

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

  @NonNull
  public final RecyclerView tabLayout;

  @NonNull
  public final TextView tvBtnLocationPermissions;

  @NonNull
  public final TextView tvLocationPermissions;

  @NonNull
  public final View vBgLocationPermissions;

  @NonNull
  public final View vBgMatchFate;

  /**
   * Private: only bind calls this, after confirming that each of the twenty-four child views
   * exists. The argument order must match the call in bind exactly, because many parameters share
   * the types TextView or View and a swap would still compile.
   */
  private FragmentIndexNearBy3Binding(@NonNull ConstraintLayout rootView,
      @NonNull GiftEffectView accostGiftEffectView, @NonNull BackTopView backTopView,
      @NonNull ImageView favAnim, @NonNull PKAssistLayout floatAvatarLayout,
      @NonNull Group groupLocationPermissions, @NonNull View line, @NonNull TextView mass,
      @NonNull ConstraintLayout massLayout, @NonNull SimpleDraweeView matchFateAvatar,
      @NonNull TextView matchFateJoin, @NonNull ConstraintLayout matchFateLayout,
      @NonNull TextView matchFateText, @NonNull TextView matchFateTextAfter,
      @NonNull TextView matchFateTextPre, @NonNull LoadMoreRecyclerView recyclerView,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull ImageView sendPhoto,
      @NonNull ImageView sendText, @NonNull ImageView sendVideo, @NonNull RecyclerView tabLayout,
      @NonNull TextView tvBtnLocationPermissions, @NonNull TextView tvLocationPermissions,
      @NonNull View vBgLocationPermissions, @NonNull View vBgMatchFate) {
    this.rootView = rootView;
    this.accostGiftEffectView = accostGiftEffectView;
    this.backTopView = backTopView;
    this.favAnim = favAnim;
    this.floatAvatarLayout = floatAvatarLayout;
    this.groupLocationPermissions = groupLocationPermissions;
    this.line = line;
    this.mass = mass;
    this.massLayout = massLayout;
    this.matchFateAvatar = matchFateAvatar;
    this.matchFateJoin = matchFateJoin;
    this.matchFateLayout = matchFateLayout;
    this.matchFateText = matchFateText;
    this.matchFateTextAfter = matchFateTextAfter;
    this.matchFateTextPre = matchFateTextPre;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.sendPhoto = sendPhoto;
    this.sendText = sendText;
    this.sendVideo = sendVideo;
    this.tabLayout = tabLayout;
    this.tvBtnLocationPermissions = tvBtnLocationPermissions;
    this.tvLocationPermissions = tvLocationPermissions;
    this.vBgLocationPermissions = vBgLocationPermissions;
    this.vBgMatchFate = vBgMatchFate;
  }

  /**
   * Returns the root given to bind, so the full view tree can be reached from this binding.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; the caller decides where the returned root goes.
   */
  @NonNull
  public static FragmentIndexNearBy3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIndexNearBy3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params for the root. Attachment is done
    // separately below, which means a null parent combined with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.fragment_index_near_by3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any attachment, so a failure here leaves the root already in the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentIndexNearBy3Binding bind(@NonNull View rootView) {
    // Every view is required; id holds the one being looked up so a missing view can be named.
    int id;
    // Leaving this block by break is the only way to reach the throw; a successful pass returns
    // from within.
    missingId: {
      // The order of these lookups decides which id is reported when several are missing; moving a
      // lookup changes the error message but not the success case.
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

      id = R.id.floatAvatarLayout;
      PKAssistLayout floatAvatarLayout = rootView.findViewById(id);
      if (floatAvatarLayout == null) {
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

      // Field names are the ids converted to camel case: match_fate_avatar becomes
      // matchFateAvatar, while matchFateLayout below is already camel case and keeps its id
      // unchanged.
      id = R.id.match_fate_avatar;
      SimpleDraweeView matchFateAvatar = rootView.findViewById(id);
      if (matchFateAvatar == null) {
        break missingId;
      }

      id = R.id.match_fate_join;
      TextView matchFateJoin = rootView.findViewById(id);
      if (matchFateJoin == null) {
        break missingId;
      }

      id = R.id.matchFateLayout;
      ConstraintLayout matchFateLayout = rootView.findViewById(id);
      if (matchFateLayout == null) {
        break missingId;
      }

      id = R.id.match_fate_text;
      TextView matchFateText = rootView.findViewById(id);
      if (matchFateText == null) {
        break missingId;
      }

      id = R.id.match_fate_text_after;
      TextView matchFateTextAfter = rootView.findViewById(id);
      if (matchFateTextAfter == null) {
        break missingId;
      }

      id = R.id.match_fate_text_pre;
      TextView matchFateTextPre = rootView.findViewById(id);
      if (matchFateTextPre == null) {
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

      id = R.id.v_bg_match_fate;
      View vBgMatchFate = rootView.findViewById(id);
      if (vBgMatchFate == null) {
        break missingId;
      }

      // Casting to ConstraintLayout assumes the layout's top element is one; any other root throws
      // ClassCastException here.
      return new FragmentIndexNearBy3Binding((ConstraintLayout) rootView, accostGiftEffectView,
          backTopView, favAnim, floatAvatarLayout, groupLocationPermissions, line, mass,
          massLayout, matchFateAvatar, matchFateJoin, matchFateLayout, matchFateText,
          matchFateTextAfter, matchFateTextPre, recyclerView, refreshLayout, sendPhoto, sendText,
          sendVideo, tabLayout, tvBtnLocationPermissions, tvLocationPermissions,
          vBgLocationPermissions, vBgMatchFate);
    }
    // id holds the last lookup tried, which is the one that failed; getResourceName converts it to
    // the package:id/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
