/*
 * Holds typed references to the views of the recharge_fragment_recharge_coins layout, so fragment
 * code can reach each one without its own lookups. Callers either inflate the layout through one
 * of the two inflate methods, which both end in bind, or pass an already inflated root to bind
 * directly. bind looks up all thirty-two child views by id in a fixed order and stops at the first
 * one that is absent, so a built instance never holds a null field. The root must be a
 * ConstraintLayout, and getRoot hands back that same root for the caller to attach or display.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentContainerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.widget.GenderAgeView;
import com.pelvonor.chat.customview.LoadMoreRecyclerView;
import com.pelvonor.chat.modules.me.fragment.ScrollGrideView;
import com.pelvonor.chat.modules.me.fragment.ScrollRecycleView;

/**
 * Instances come only from bind, because the constructor is private; every public field is final,
 * so the references stay fixed for the life of the binding and point into the one view tree that
 * was bound.
 */
public final class RechargeFragmentRechargeCoinsBinding implements ViewBinding {
  /**
   * The layout root itself, kept private and exposed through getRoot; bind searches from this view
   * rather than looking it up by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout activityRechargeTop;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final TextView btnPay;

  @NonNull
  public final CheckBox cbAgreement;

  @NonNull
  public final TextView changeAnother;

  @NonNull
  public final TextView checkboxGreement;

  @NonNull
  public final EditText etSearch;

  /**
   * A FragmentContainerView hosts fragments placed in it by FragmentManager transactions; the
   * binding only holds the container and adds nothing to it.
   */
  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final GenderAgeView genderAgeView;

  @NonNull
  public final ScrollGrideView gridViewRecharge;

  /**
   * A ConstraintLayout Group is a helper rather than a drawn view: a visibility change on it is
   * applied to every view it references in the layout, so toggling it shows or hides that whole
   * set at once.
   */
  @NonNull
  public final Group groupEmpty;

  /**
   * Like groupEmpty, a Group whose visibility is passed on to the views it references.
   */
  @NonNull
  public final Group groupSearch;

  /**
   * Bound as a plain View because bind does no cast for it, as with maskView and
   * measurementHeight; a view of any class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View indicator;

  @NonNull
  public final ImageView ivClean;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final View maskView;

  @NonNull
  public final View measurementHeight;

  @NonNull
  public final TextView payMethodTitle;

  @NonNull
  public final LoadMoreRecyclerView recyclerView;

  /**
   * An AndroidX SwipeRefreshLayout; its refresh listener and spinner state are left for the caller
   * to set.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final ScrollRecycleView rvPayType;

  /**
   * A Fresco SimpleDraweeView, which shows an image given to it as a URI or controller rather than
   * as a bitmap.
   */
  @NonNull
  public final SimpleDraweeView sdvAvatar;

  @NonNull
  public final ScrollView svContent;

  @NonNull
  public final LinearLayout tab3;

  @NonNull
  public final ConstraintLayout toUserLayout;

  @NonNull
  public final TextView tvBtnSearch;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvRechargeMe;

  @NonNull
  public final TextView tvRechargeTa;

  @NonNull
  public final TextView tvSign;

  @NonNull
  public final TextView tvTab3;

  private RechargeFragmentRechargeCoinsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout activityRechargeTop, @NonNull ConstraintLayout bottomLayout,
      @NonNull TextView btnPay, @NonNull CheckBox cbAgreement, @NonNull TextView changeAnother,
      @NonNull TextView checkboxGreement, @NonNull EditText etSearch,
      @NonNull FragmentContainerView fragmentContainer, @NonNull GenderAgeView genderAgeView,
      @NonNull ScrollGrideView gridViewRecharge, @NonNull Group groupEmpty,
      @NonNull Group groupSearch, @NonNull View indicator, @NonNull ImageView ivClean,
      @NonNull ImageView ivEmpty, @NonNull View maskView, @NonNull View measurementHeight,
      @NonNull TextView payMethodTitle, @NonNull LoadMoreRecyclerView recyclerView,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull ScrollRecycleView rvPayType,
      @NonNull SimpleDraweeView sdvAvatar, @NonNull ScrollView svContent, @NonNull LinearLayout tab3,
      @NonNull ConstraintLayout toUserLayout, @NonNull TextView tvBtnSearch,
      @NonNull TextView tvEmpty, @NonNull TextView tvNickname, @NonNull TextView tvRechargeMe,
      @NonNull TextView tvRechargeTa, @NonNull TextView tvSign, @NonNull TextView tvTab3) {
    this.rootView = rootView;
    this.activityRechargeTop = activityRechargeTop;
    this.bottomLayout = bottomLayout;
    this.btnPay = btnPay;
    this.cbAgreement = cbAgreement;
    this.changeAnother = changeAnother;
    this.checkboxGreement = checkboxGreement;
    this.etSearch = etSearch;
    this.fragmentContainer = fragmentContainer;
    this.genderAgeView = genderAgeView;
    this.gridViewRecharge = gridViewRecharge;
    this.groupEmpty = groupEmpty;
    this.groupSearch = groupSearch;
    this.indicator = indicator;
    this.ivClean = ivClean;
    this.ivEmpty = ivEmpty;
    this.maskView = maskView;
    this.measurementHeight = measurementHeight;
    this.payMethodTitle = payMethodTitle;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.rvPayType = rvPayType;
    this.sdvAvatar = sdvAvatar;
    this.svContent = svContent;
    this.tab3 = tab3;
    this.toUserLayout = toUserLayout;
    this.tvBtnSearch = tvBtnSearch;
    this.tvEmpty = tvEmpty;
    this.tvNickname = tvNickname;
    this.tvRechargeMe = tvRechargeMe;
    this.tvRechargeTa = tvRechargeTa;
    this.tvSign = tvSign;
    this.tvTab3 = tvTab3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RechargeFragmentRechargeCoinsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RechargeFragmentRechargeCoinsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params; LayoutInflater
    // would otherwise return the parent instead of the layout's own root, which bind needs.
    View root = inflater.inflate(R.layout.recharge_fragment_recharge_coins, parent, false);
    // When attachToParent is true the parent must not be null, since addView is called on it
    // directly and would throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Running bind on the fresh root makes a layout missing any required id fail at inflate time;
    // the root has already been added to the parent by then if attaching was asked for.
    return bind(root);
  }

  @NonNull
  public static RechargeFragmentRechargeCoinsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Because the lookups run in this fixed order and the block is left at the first failure, only
    // one id is ever reported: if bottom_layout and btn_pay are both absent, the search stops at
    // bottom_layout and btn_pay is never tried.
    missingId: {
      id = R.id.activity_recharge_top;
      // findViewById searches the root and all its descendants, so each view may sit at any depth
      // in the tree, and the first match found is the one bound.
      ConstraintLayout activityRechargeTop = (ConstraintLayout) rootView.findViewById(id);
      if (activityRechargeTop == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      ConstraintLayout bottomLayout = (ConstraintLayout) rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.btn_pay;
      TextView btnPay = (TextView) rootView.findViewById(id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.cb_agreement;
      CheckBox cbAgreement = (CheckBox) rootView.findViewById(id);
      if (cbAgreement == null) {
        break missingId;
      }

      id = R.id.changeAnother;
      TextView changeAnother = (TextView) rootView.findViewById(id);
      if (changeAnother == null) {
        break missingId;
      }

      id = R.id.checkboxGreement;
      TextView checkboxGreement = (TextView) rootView.findViewById(id);
      if (checkboxGreement == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = (EditText) rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = (FragmentContainerView) rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.genderAgeView;
      GenderAgeView genderAgeView = (GenderAgeView) rootView.findViewById(id);
      if (genderAgeView == null) {
        break missingId;
      }

      id = R.id.gridView_recharge;
      ScrollGrideView gridViewRecharge = (ScrollGrideView) rootView.findViewById(id);
      if (gridViewRecharge == null) {
        break missingId;
      }

      id = R.id.groupEmpty;
      Group groupEmpty = (Group) rootView.findViewById(id);
      if (groupEmpty == null) {
        break missingId;
      }

      id = R.id.groupSearch;
      Group groupSearch = (Group) rootView.findViewById(id);
      if (groupSearch == null) {
        break missingId;
      }

      id = R.id.indicator;
      // No cast: the field is a plain View, so any view with this id is accepted.
      View indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.ivClean;
      ImageView ivClean = (ImageView) rootView.findViewById(id);
      if (ivClean == null) {
        break missingId;
      }

      id = R.id.ivEmpty;
      ImageView ivEmpty = (ImageView) rootView.findViewById(id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.maskView;
      View maskView = rootView.findViewById(id);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.measurementHeight;
      View measurementHeight = rootView.findViewById(id);
      if (measurementHeight == null) {
        break missingId;
      }

      id = R.id.payMethodTitle;
      TextView payMethodTitle = (TextView) rootView.findViewById(id);
      if (payMethodTitle == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      LoadMoreRecyclerView recyclerView = (LoadMoreRecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rvPayType;
      ScrollRecycleView rvPayType = (ScrollRecycleView) rootView.findViewById(id);
      if (rvPayType == null) {
        break missingId;
      }

      id = R.id.sdv_avatar;
      SimpleDraweeView sdvAvatar = (SimpleDraweeView) rootView.findViewById(id);
      if (sdvAvatar == null) {
        break missingId;
      }

      id = R.id.svContent;
      ScrollView svContent = (ScrollView) rootView.findViewById(id);
      if (svContent == null) {
        break missingId;
      }

      id = R.id.tab3;
      LinearLayout tab3 = (LinearLayout) rootView.findViewById(id);
      if (tab3 == null) {
        break missingId;
      }

      id = R.id.to_user_layout;
      ConstraintLayout toUserLayout = (ConstraintLayout) rootView.findViewById(id);
      if (toUserLayout == null) {
        break missingId;
      }

      id = R.id.tvBtnSearch;
      TextView tvBtnSearch = (TextView) rootView.findViewById(id);
      if (tvBtnSearch == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = (TextView) rootView.findViewById(id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = (TextView) rootView.findViewById(id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_recharge_me;
      TextView tvRechargeMe = (TextView) rootView.findViewById(id);
      if (tvRechargeMe == null) {
        break missingId;
      }

      id = R.id.tv_recharge_ta;
      TextView tvRechargeTa = (TextView) rootView.findViewById(id);
      if (tvRechargeTa == null) {
        break missingId;
      }

      id = R.id.tv_sign;
      TextView tvSign = (TextView) rootView.findViewById(id);
      if (tvSign == null) {
        break missingId;
      }

      id = R.id.tv_tab3;
      TextView tvTab3 = (TextView) rootView.findViewById(id);
      if (tvTab3 == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view; the root is cast to ConstraintLayout here,
      // after all the child lookups, so a root of another class fails with ClassCastException only
      // once every child has been found.
      return new RechargeFragmentRechargeCoinsBinding((ConstraintLayout) rootView,
          activityRechargeTop, bottomLayout, btnPay, cbAgreement, changeAnother, checkboxGreement,
          etSearch, fragmentContainer, genderAgeView, gridViewRecharge, groupEmpty, groupSearch,
          indicator, ivClean, ivEmpty, maskView, measurementHeight, payMethodTitle, recyclerView,
          refreshLayout, rvPayType, sdvAvatar, svContent, tab3, toUserLayout, tvBtnSearch, tvEmpty,
          tvNickname, tvRechargeMe, tvRechargeTa, tvSign, tvTab3);
    }
    // Reached only through a break, so id holds the failing id; getResourceName turns that integer
    // into its package:type/entry name, so the message shows the id as named in the layout rather
    // than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is returned on this path; the exception propagates out of bind and so out of
    // either inflate method, leaving a root that inflate already attached still in its parent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
