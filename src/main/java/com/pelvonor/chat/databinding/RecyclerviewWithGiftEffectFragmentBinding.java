/*
 * Binds the recyclerview_with_gift_effect_fragment layout: the same list, empty ViewStub and
 * nested loading binding as RecyclerviewFragmentBinding, plus a GiftEffectView and an ImageView.
 * bind looks the children up by id in field-name order, throws naming the first missing one, and
 * otherwise hands them all to the private constructor; getRoot returns the RelativeLayout root.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.GiftEffectView;

public final class RecyclerviewWithGiftEffectFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A GiftEffectView found under R.id.accostGiftEffectView; this class only finds and exposes it
   * and calls nothing on it.
   */
  @NonNull
  public final GiftEffectView accostGiftEffectView;

  @NonNull
  public final ImageView favAnim;

  /**
   * The same object as rootView; it is cast from the root, not found by id.
   */
  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final LRecyclerView lrvOneToOneList;

  @NonNull
  public final ViewStub vsOneToOneEmpty;

  /**
   * Nested LayoutLoadingBinding built from the view with id vs_one_to_one_loading, not that view
   * itself.
   */
  @NonNull
  public final LayoutLoadingBinding vsOneToOneLoading;

  private RecyclerviewWithGiftEffectFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull GiftEffectView accostGiftEffectView, @NonNull ImageView favAnim,
      @NonNull RelativeLayout layout, @NonNull LRecyclerView lrvOneToOneList,
      @NonNull ViewStub vsOneToOneEmpty, @NonNull LayoutLoadingBinding vsOneToOneLoading) {
    this.rootView = rootView;
    this.accostGiftEffectView = accostGiftEffectView;
    this.favAnim = favAnim;
    this.layout = layout;
    this.lrvOneToOneList = lrvOneToOneList;
    this.vsOneToOneEmpty = vsOneToOneEmpty;
    this.vsOneToOneLoading = vsOneToOneLoading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewWithGiftEffectFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewWithGiftEffectFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root even when parent is given;
    // attaching happens below through addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.recyclerview_with_gift_effect_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewWithGiftEffectFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups follow field-name order; if favAnim and lrv_one_to_one_list are both absent, id is
    // R.id.favAnim at the break, so favAnim is the name reported.
    missingId: {
      id = R.id.accostGiftEffectView;
      GiftEffectView accostGiftEffectView = rootView.findViewById(R.id.accostGiftEffectView);
      if (accostGiftEffectView == null) {
        break missingId;
      }

      id = R.id.favAnim;
      ImageView favAnim = rootView.findViewById(R.id.favAnim);
      if (favAnim == null) {
        break missingId;
      }

      // The root cast sits between lookups to keep field order; a root that is not a
      // RelativeLayout throws ClassCastException here, after the first two lookups but before the
      // list is checked.
      RelativeLayout layout = (RelativeLayout) rootView;

      id = R.id.lrv_one_to_one_list;
      LRecyclerView lrvOneToOneList = rootView.findViewById(R.id.lrv_one_to_one_list);
      if (lrvOneToOneList == null) {
        break missingId;
      }

      id = R.id.vs_one_to_one_empty;
      ViewStub vsOneToOneEmpty = rootView.findViewById(R.id.vs_one_to_one_empty);
      if (vsOneToOneEmpty == null) {
        break missingId;
      }

      id = R.id.vs_one_to_one_loading;
      View vsOneToOneLoading = rootView.findViewById(R.id.vs_one_to_one_loading);
      if (vsOneToOneLoading == null) {
        break missingId;
      }
      // Exceptions from the nested bind pass through unchanged rather than through the missing-id
      // report below.
      LayoutLoadingBinding binding_vsOneToOneLoading = LayoutLoadingBinding.bind(vsOneToOneLoading);

      return new RecyclerviewWithGiftEffectFragmentBinding((RelativeLayout) rootView,
          accostGiftEffectView, favAnim, layout, lrvOneToOneList, vsOneToOneEmpty,
          binding_vsOneToOneLoading);
    }
    // Reached only through a break, so id names the lookup that returned null, and getResourceName
    // turns it into a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
