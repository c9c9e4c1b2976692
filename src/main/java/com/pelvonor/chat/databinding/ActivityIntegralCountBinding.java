/*
 * Binds the activity_integral_count layout, including a nested title bar that gets its own
 * TitleBarSubpageBinding. bind looks up a radio group, two radio buttons, the included title bar
 * and an LRecyclerView, throwing with the first id that is missing. The root RelativeLayout is
 * stored twice: as the private rootView returned by getRoot and as the public
 * activityIntegralCount field.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.pelvonor.chat.R;

public final class ActivityIntegralCountBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView; bind does no lookup for it.
   */
  @NonNull
  public final RelativeLayout activityIntegralCount;

  @NonNull
  public final RadioGroup countRg;

  @NonNull
  public final RadioButton dayRb;

  /**
   * Holds the binding for the included title bar, not a raw View, so its child views are reached
   * through that object's own fields.
   */
  @NonNull
  public final TitleBarSubpageBinding floatTop;

  @NonNull
  public final LRecyclerView lrvMoneyDetail;

  @NonNull
  public final RadioButton monthRb;

  private ActivityIntegralCountBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityIntegralCount, @NonNull RadioGroup countRg,
      @NonNull RadioButton dayRb, @NonNull TitleBarSubpageBinding floatTop,
      @NonNull LRecyclerView lrvMoneyDetail, @NonNull RadioButton monthRb) {
    this.rootView = rootView;
    this.activityIntegralCount = activityIntegralCount;
    this.countRg = countRg;
    this.dayRb = dayRb;
    this.floatTop = floatTop;
    this.lrvMoneyDetail = lrvMoneyDetail;
    this.monthRb = monthRb;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIntegralCountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntegralCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_integral_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntegralCountBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is used directly instead of being searched for, so this cast throws
      // ClassCastException when the root is not a RelativeLayout.
      RelativeLayout activityIntegralCount = (RelativeLayout) rootView;

      id = R.id.countRg;
      RadioGroup countRg = rootView.findViewById(id);
      if (countRg == null) {
        break missingId;
      }

      id = R.id.day_rb;
      RadioButton dayRb = rootView.findViewById(id);
      if (dayRb == null) {
        break missingId;
      }

      id = R.id.float_top;
      View floatTop = rootView.findViewById(id);
      if (floatTop == null) {
        break missingId;
      }
      // The included root was checked for null above and is then bound separately; any exception
      // thrown by that bind call leaves this method unchanged.
      TitleBarSubpageBinding binding_floatTop = TitleBarSubpageBinding.bind(floatTop);

      id = R.id.lrv_money_detail;
      LRecyclerView lrvMoneyDetail = rootView.findViewById(id);
      if (lrvMoneyDetail == null) {
        break missingId;
      }

      id = R.id.month_rb;
      RadioButton monthRb = rootView.findViewById(id);
      if (monthRb == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as activityIntegralCount.
      return new ActivityIntegralCountBinding((RelativeLayout) rootView, activityIntegralCount,
          countRg, dayRb, binding_floatTop, lrvMoneyDetail, monthRb);
    }
    // id still holds the first id whose lookup failed; the included title bar's own failures do
    // not reach this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
