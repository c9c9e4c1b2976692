/*
 * Binds the views of the activity_my_drift_bottle layout to typed fields so callers can reach them
 * without their own lookups. Both inflate overloads end in bind, and an already inflated root can
 * also be passed to bind directly. bind looks up each required id under the root in a fixed order.
 * It wraps the loading include in its own LayoutLoadingBinding and builds the holder only when
 * every lookup succeeds. Otherwise it throws, naming the first id that was not found.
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

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.pelvonor.chat.R;

/**
 * The holder is immutable: each field is set once in the private constructor, so an instance
 * exists only after bind has found all eleven entries.
 */
public final class ActivityMyDriftBottleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout backBtn;

  @NonNull
  public final RelativeLayout floatTop;

  @NonNull
  public final ImageView myBottleBg;

  /**
   * This is a binding of the included loading layout, not a raw view, so its children are reached
   * through this object.
   */
  @NonNull
  public final LayoutLoadingBinding myBottleLoading;

  @NonNull
  public final RelativeLayout myBottleNodata;

  @NonNull
  public final LRecyclerView myBottleRecycleview;

  @NonNull
  public final LinearLayout rightBtn;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView topLeftBackImg;

  @NonNull
  public final View topLine;

  @NonNull
  public final ImageView topRightImg;

  private ActivityMyDriftBottleBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout backBtn, @NonNull RelativeLayout floatTop, @NonNull ImageView myBottleBg,
      @NonNull LayoutLoadingBinding myBottleLoading, @NonNull RelativeLayout myBottleNodata,
      @NonNull LRecyclerView myBottleRecycleview, @NonNull LinearLayout rightBtn,
      @NonNull TextView title, @NonNull ImageView topLeftBackImg, @NonNull View topLine,
      @NonNull ImageView topRightImg) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.floatTop = floatTop;
    this.myBottleBg = myBottleBg;
    this.myBottleLoading = myBottleLoading;
    this.myBottleNodata = myBottleNodata;
    this.myBottleRecycleview = myBottleRecycleview;
    this.rightBtn = rightBtn;
    this.title = title;
    this.topLeftBackImg = topLeftBackImg;
    this.topLine = topLine;
    this.topRightImg = topRightImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyDriftBottleBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no parent layout params and is not
    // attached; the caller must put getRoot() on screen itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyDriftBottleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when the caller wants attachment, so the returned
    // view is the layout's own root rather than the parent. Attaching is then done by addView,
    // which fails with a NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.activity_my_drift_bottle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyDriftBottleBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.back_btn;
      LinearLayout backBtn = rootView.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.float_top;
      RelativeLayout floatTop = rootView.findViewById(id);
      if (floatTop == null) {
        break missingId;
      }

      id = R.id.my_bottle_bg;
      ImageView myBottleBg = rootView.findViewById(id);
      if (myBottleBg == null) {
        break missingId;
      }

      id = R.id.my_bottle_loading;
      // Fetched as a plain View and handed to LayoutLoadingBinding.bind, which builds the nested
      // binding from it; nothing here catches a failure inside that call.
      View myBottleLoading = rootView.findViewById(id);
      if (myBottleLoading == null) {
        break missingId;
      }
      LayoutLoadingBinding binding_myBottleLoading = LayoutLoadingBinding.bind(myBottleLoading);

      id = R.id.my_bottle_nodata;
      RelativeLayout myBottleNodata = rootView.findViewById(id);
      if (myBottleNodata == null) {
        break missingId;
      }

      id = R.id.my_bottle_recycleview;
      LRecyclerView myBottleRecycleview = rootView.findViewById(id);
      if (myBottleRecycleview == null) {
        break missingId;
      }

      id = R.id.rightBtn;
      LinearLayout rightBtn = rootView.findViewById(id);
      if (rightBtn == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_left_back_img;
      ImageView topLeftBackImg = rootView.findViewById(id);
      if (topLeftBackImg == null) {
        break missingId;
      }

      id = R.id.top_line;
      View topLine = rootView.findViewById(id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.top_right_img;
      ImageView topRightImg = rootView.findViewById(id);
      if (topRightImg == null) {
        break missingId;
      }

      // The cast assumes the root element of the layout is a RelativeLayout; if it is not, a
      // ClassCastException is thrown even though every lookup succeeded.
      return new ActivityMyDriftBottleBinding((RelativeLayout) rootView, backBtn, floatTop,
          myBottleBg, binding_myBottleLoading, myBottleNodata, myBottleRecycleview, rightBtn,
          title, topLeftBackImg, topLine, topRightImg);
    }
    // Reached only through a break, so id still holds the failing lookup. For example, if back_btn
    // is found but float_top is absent, the message names the resource name of float_top.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
