/*
 * Binds the fragment_ranking layout to typed fields: a ranking list, avatar, rank text, button and
 * layout views, a difference text, a shadow image, a stub for the error or empty state, and a
 * nested loading binding. The inflate overloads build the view and pass it to bind. bind checks
 * nine ids in order and throws on the first that is absent, naming it. Two fields, rootView and
 * root, hold the same root object.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.pelvonor.chat.R;

public final class FragmentRankingBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts the root to RelativeLayout, so a root of another type
   * throws ClassCastException and no binding is built.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the stub; after it inflates, the stub leaves the hierarchy and this field does not
   * follow the replacement view.
   */
  @NonNull
  public final ViewStub errorEmpty;

  @NonNull
  public final SimpleDraweeView fragmentRankingMyAvator;

  @NonNull
  public final Button fragmentRankingMyBtn;

  @NonNull
  public final RelativeLayout fragmentRankingMyLayout;

  @NonNull
  public final TextView fragmentRankingMyRank;

  @NonNull
  public final LRecyclerView fragmentRankingRecyclerview;

  @NonNull
  public final ImageView ivShadow;

  /**
   * Same object as rootView, set from a cast rather than a lookup, so it never triggers the
   * missing-view path.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView tvDifference;

  @NonNull
  public final LayoutLoadingBinding vsOneToOneLoading;

  private FragmentRankingBinding(@NonNull RelativeLayout rootView, @NonNull ViewStub errorEmpty,
      @NonNull SimpleDraweeView fragmentRankingMyAvator, @NonNull Button fragmentRankingMyBtn,
      @NonNull RelativeLayout fragmentRankingMyLayout, @NonNull TextView fragmentRankingMyRank,
      @NonNull LRecyclerView fragmentRankingRecyclerview, @NonNull ImageView ivShadow,
      @NonNull RelativeLayout root, @NonNull TextView tvDifference,
      @NonNull LayoutLoadingBinding vsOneToOneLoading) {
    this.rootView = rootView;
    this.errorEmpty = errorEmpty;
    this.fragmentRankingMyAvator = fragmentRankingMyAvator;
    this.fragmentRankingMyBtn = fragmentRankingMyBtn;
    this.fragmentRankingMyLayout = fragmentRankingMyLayout;
    this.fragmentRankingMyRank = fragmentRankingMyRank;
    this.fragmentRankingRecyclerview = fragmentRankingRecyclerview;
    this.ivShadow = ivShadow;
    this.root = root;
    this.tvDifference = tvDifference;
    this.vsOneToOneLoading = vsOneToOneLoading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRankingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_ranking, parent, false);
    // A null parent is allowed only when attachToParent is false; otherwise addView is called on
    // null and throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRankingBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view.
    int id;
    missingId: {
      id = R.id.error_empty;
      ViewStub errorEmpty = rootView.findViewById(id);
      if (errorEmpty == null) {
        break missingId;
      }

      id = R.id.fragment_ranking_my_avator;
      SimpleDraweeView fragmentRankingMyAvator = rootView.findViewById(id);
      if (fragmentRankingMyAvator == null) {
        break missingId;
      }

      id = R.id.fragment_ranking_my_btn;
      Button fragmentRankingMyBtn = rootView.findViewById(id);
      if (fragmentRankingMyBtn == null) {
        break missingId;
      }

      id = R.id.fragment_ranking_my_layout;
      RelativeLayout fragmentRankingMyLayout = rootView.findViewById(id);
      if (fragmentRankingMyLayout == null) {
        break missingId;
      }

      id = R.id.fragment_ranking_my_rank;
      TextView fragmentRankingMyRank = rootView.findViewById(id);
      if (fragmentRankingMyRank == null) {
        break missingId;
      }

      id = R.id.fragment_ranking_recyclerview;
      LRecyclerView fragmentRankingRecyclerview = rootView.findViewById(id);
      if (fragmentRankingRecyclerview == null) {
        break missingId;
      }

      // Lookups run in this order, so when several views are absent the message names the
      // earliest; for example, with iv_shadow and tv_difference both gone, the exception names
      // iv_shadow.
      id = R.id.iv_shadow;
      ImageView ivShadow = rootView.findViewById(id);
      if (ivShadow == null) {
        break missingId;
      }

      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.tv_difference;
      TextView tvDifference = rootView.findViewById(id);
      if (tvDifference == null) {
        break missingId;
      }

      id = R.id.vs_one_to_one_loading;
      // Found as a plain View and wrapped by LayoutLoadingBinding.bind, so callers reach the
      // loading layout's children through the nested binding.
      View vsOneToOneLoading = rootView.findViewById(id);
      if (vsOneToOneLoading == null) {
        break missingId;
      }
      LayoutLoadingBinding binding_vsOneToOneLoading = LayoutLoadingBinding.bind(vsOneToOneLoading);

      // Arguments follow the constructor's parameter order; root and rootView receive the same
      // view.
      return new FragmentRankingBinding((RelativeLayout) rootView, errorEmpty, fragmentRankingMyAvator, fragmentRankingMyBtn, fragmentRankingMyLayout, fragmentRankingMyRank, fragmentRankingRecyclerview, ivShadow, root, tvDifference, binding_vsOneToOneLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
