/*
 * Binds the fragment_invite_detail layout, with a RelativeLayout root, to typed fields: a
 * LinearLayout, an ImageButton, a SlidingTabLayout, a ViewPager and a root field. inflate
 * delegates to bind. bind looks up four children by ID and, unlike the other lookups, fills root
 * from the root view itself, not from a search. The binding is constructed only when all four
 * lookups succeed; otherwise the first absent ID is reported.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.fy.tablayout.SlidingTabLayout;
import com.pelvonor.chat.R;

public final class FragmentInviteDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout blurRoot;

  @NonNull
  public final ImageButton btnClose;

  /**
   * Holds the same object as rootView, so root and getRoot() return the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final SlidingTabLayout tab;

  @NonNull
  public final ViewPager vp;

  private FragmentInviteDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout blurRoot, @NonNull ImageButton btnClose, @NonNull RelativeLayout root,
      @NonNull SlidingTabLayout tab, @NonNull ViewPager vp) {
    this.rootView = rootView;
    this.blurRoot = blurRoot;
    this.btnClose = btnClose;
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
  public static FragmentInviteDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInviteDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent's layout parameters but without attaching. Attaching, if requested,
    // is done just after and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_invite_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInviteDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child; on a miss, id holds the ID that was not found.
    int id;
    // Lookups go blur_root, btn_close, tab, vp, with only the first absent one reported.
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

      // No lookup happens here, so this step cannot break out. id keeps R.id.btn_close until the
      // next step reassigns it, and error reporting is unaffected. A root that is not a
      // RelativeLayout throws ClassCastException here, after blur_root and btn_close were found
      // but before tab and vp are checked.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.tab;
      // SlidingTabLayout comes from the com.fy.tablayout package. A view under tab of another
      // class fails this assignment.
      SlidingTabLayout tab = rootView.findViewById(id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.vp;
      ViewPager vp = rootView.findViewById(id);
      if (vp == null) {
        break missingId;
      }

      // Both rootView and root are passed, and they are the same view, once as the root and once
      // as the root field.
      return new FragmentInviteDetailBinding((RelativeLayout) rootView, blurRoot, btnClose, root,
          tab, vp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
