/*
 * Wraps the fragment_invite_rank layout in one object whose final fields hold its child views.
 * Both inflate overloads inflate the layout and hand its root to bind, and bind can also take a
 * view inflated elsewhere. bind resolves each required child by id and throws on the first one
 * absent, so a built binding never holds a null view.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.fy.tablayout.SlidingTabLayout;
import com.pelvonor.chat.R;

public final class FragmentInviteRankBinding implements ViewBinding {
  /**
   * Same object as the public root field; getRoot returns it to satisfy ViewBinding.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout blurRoot;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final TextView btnRuleDetail;

  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final SlidingTabLayout tab;

  @NonNull
  public final ViewPager vp;

  private FragmentInviteRankBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout blurRoot, @NonNull ImageButton btnClose,
      @NonNull TextView btnRuleDetail, @NonNull RelativeLayout root,
      @NonNull SlidingTabLayout tab, @NonNull ViewPager vp) {
    this.rootView = rootView;
    this.blurRoot = blurRoot;
    this.btnClose = btnClose;
    this.btnRuleDetail = btnRuleDetail;
    this.root = root;
    this.tab = tab;
    this.vp = vp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInviteRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInviteRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is left to addView below so that bind
    // receives the inflated view rather than the parent. A true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_invite_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInviteRankBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still set to that view's id, so the message names the
    // first absent view in this order. For example, if btn_close is missing, the lookups for
    // btn_rule_detail, tab and vp never run.
    missingId: {
      id = R.id.blur_root;
      LinearLayout blurRoot = rootView.findViewById(id);
      if (blurRoot == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageButton btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_rule_detail;
      TextView btnRuleDetail = rootView.findViewById(id);
      if (btnRuleDetail == null) {
        break missingId;
      }

      // The root is not looked up: the bound view itself is the root, cast, so a root of another
      // type fails here with a ClassCastException.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.tab;
      SlidingTabLayout tab = rootView.findViewById(id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.vp;
      ViewPager vp = rootView.findViewById(id);
      if (vp == null) {
        break missingId;
      }

      return new FragmentInviteRankBinding((RelativeLayout) rootView, blurRoot, btnClose,
          btnRuleDetail, root, tab, vp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
