/*
 * Wraps the title_bar_subpage_dark layout, which has the same child ids as the light title bar but
 * a RelativeLayout at its root, and exposes those children as typed fields. Either inflate
 * overload hands the inflated root to bind, and bind may also be called directly on an existing
 * root. bind checks the children one at a time and gives up at the first one that is absent,
 * throwing with that view's resource name, so a holder is only ever built with every field filled.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class TitleBarSubpageDarkBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout backBtn;

  @NonNull
  public final View bottomLine;

  /**
   * Holds the root view itself rather than a child, so it and getRoot return the same
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout floatTop;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout topBarRightBtn;

  @NonNull
  public final ImageView topBarRightBtnImg;

  @NonNull
  public final TextView topBarRightBtnTxt;

  @NonNull
  public final ImageView topLeftBackImg;

  @NonNull
  public final TextView topLeftBackTxt;

  private TitleBarSubpageDarkBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout backBtn, @NonNull View bottomLine, @NonNull RelativeLayout floatTop,
      @NonNull TextView title, @NonNull LinearLayout topBarRightBtn,
      @NonNull ImageView topBarRightBtnImg, @NonNull TextView topBarRightBtnTxt,
      @NonNull ImageView topLeftBackImg, @NonNull TextView topLeftBackTxt) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.bottomLine = bottomLine;
    this.floatTop = floatTop;
    this.title = title;
    this.topBarRightBtn = topBarRightBtn;
    this.topBarRightBtnImg = topBarRightBtnImg;
    this.topBarRightBtnTxt = topBarRightBtnTxt;
    this.topLeftBackImg = topLeftBackImg;
    this.topLeftBackTxt = topLeftBackTxt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleBarSubpageDarkBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a container; the result is detached and has no
    // parent-supplied layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleBarSubpageDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the container create layout params for the root
    // without adding it; attachToParent then decides whether addView runs, and parent must not be
    // null in that case.
    View root = inflater.inflate(R.layout.title_bar_subpage_dark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleBarSubpageDarkBinding bind(@NonNull View rootView) {
    // Tracks the id of the lookup in progress, so the code after the labeled block can report
    // exactly which view was missing.
    int id;
    missingId: {
      id = R.id.backBtn;
      LinearLayout backBtn = rootView.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.bottom_line;
      View bottomLine = rootView.findViewById(id);
      if (bottomLine == null) {
        break missingId;
      }

      // No findViewById here: the root itself is used, so a root that is not a RelativeLayout
      // fails this cast with ClassCastException.
      RelativeLayout floatTop = (RelativeLayout) rootView;

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topBarRightBtn;
      LinearLayout topBarRightBtn = rootView.findViewById(id);
      if (topBarRightBtn == null) {
        break missingId;
      }

      id = R.id.topBarRightBtnImg;
      ImageView topBarRightBtnImg = rootView.findViewById(id);
      if (topBarRightBtnImg == null) {
        break missingId;
      }

      id = R.id.topBarRightBtnTxt;
      TextView topBarRightBtnTxt = rootView.findViewById(id);
      if (topBarRightBtnTxt == null) {
        break missingId;
      }

      id = R.id.top_left_back_img;
      ImageView topLeftBackImg = rootView.findViewById(id);
      if (topLeftBackImg == null) {
        break missingId;
      }

      id = R.id.top_left_back_txt;
      TextView topLeftBackTxt = rootView.findViewById(id);
      if (topLeftBackTxt == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned a view.
      return new TitleBarSubpageDarkBinding((RelativeLayout) rootView, backBtn, bottomLine,
          floatTop, title, topBarRightBtn, topBarRightBtnImg, topBarRightBtnTxt, topLeftBackImg,
          topLeftBackTxt);
    }
    // Example: if only top_left_back_txt is absent, the seven lookups before it succeed, id is
    // R.id.top_left_back_txt, and the exception message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
