/*
 * Binds the widgets_statistics_chart layout to typed fields: six TextViews named chartYTitle1 to
 * chartYTitle6, seven plain Views across chartLine1, chartLine2 and line3 to line7, a unit
 * TextView, and chartParent. inflate creates the layout, optionally adds it to a parent and
 * forwards the root to bind. bind looks up fourteen children in a fixed order, stops at the first
 * missing one and throws with its name. chartParent is not looked up, because it is the root
 * itself. Every field is final and non-null once construction succeeds.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class WidgetsStatisticsChartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * chartLine1, chartLine2 and line3 to line7 are typed as plain View, so only View methods are
   * available on them without a cast.
   */
  @NonNull
  public final View chartLine1;

  @NonNull
  public final View chartLine2;

  /**
   * Refers to the same object as rootView and getRoot. A change made through chartParent, such as
   * adding a child, affects the root directly.
   */
  @NonNull
  public final ConstraintLayout chartParent;

  /**
   * The six chartYTitle fields are separate TextViews rather than an array, so code that walks
   * them must name each one.
   */
  @NonNull
  public final TextView chartYTitle1;

  @NonNull
  public final TextView chartYTitle2;

  @NonNull
  public final TextView chartYTitle3;

  @NonNull
  public final TextView chartYTitle4;

  @NonNull
  public final TextView chartYTitle5;

  @NonNull
  public final TextView chartYTitle6;

  @NonNull
  public final View line3;

  @NonNull
  public final View line4;

  @NonNull
  public final View line5;

  @NonNull
  public final View line6;

  @NonNull
  public final View line7;

  @NonNull
  public final TextView unit;

  /**
   * The constructor is private, so instances come only from bind, which fills every parameter with
   * a found view or the root.
   */
  private WidgetsStatisticsChartBinding(@NonNull ConstraintLayout rootView,
      @NonNull View chartLine1, @NonNull View chartLine2, @NonNull ConstraintLayout chartParent,
      @NonNull TextView chartYTitle1, @NonNull TextView chartYTitle2,
      @NonNull TextView chartYTitle3, @NonNull TextView chartYTitle4,
      @NonNull TextView chartYTitle5, @NonNull TextView chartYTitle6, @NonNull View line3,
      @NonNull View line4, @NonNull View line5, @NonNull View line6, @NonNull View line7,
      @NonNull TextView unit) {
    this.rootView = rootView;
    this.chartLine1 = chartLine1;
    this.chartLine2 = chartLine2;
    this.chartParent = chartParent;
    this.chartYTitle1 = chartYTitle1;
    this.chartYTitle2 = chartYTitle2;
    this.chartYTitle3 = chartYTitle3;
    this.chartYTitle4 = chartYTitle4;
    this.chartYTitle5 = chartYTitle5;
    this.chartYTitle6 = chartYTitle6;
    this.line3 = line3;
    this.line4 = line4;
    this.line5 = line5;
    this.line6 = line6;
    this.line7 = line7;
    this.unit = unit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetsStatisticsChartBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the caller must add the returned ConstraintLayout to a hierarchy
    // and supply its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetsStatisticsChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the chart's own root, which bind casts to
    // ConstraintLayout; parent is used only for layout params.
    View root = inflater.inflate(R.layout.widgets_statistics_chart, parent, false);
    // When attachToParent is true, addView is called on parent, so parent must be non-null in that
    // case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetsStatisticsChartBinding bind(@NonNull View rootView) {
    // Set before each lookup so that after a break it names the view that was not found.
    int id;
    // The fourteen lookups run chartLine1, chartLine2, chartYTitle1 to chartYTitle6, line3 to
    // line7, then unit. The first null leaves the block, so if line4 and unit were both absent,
    // only line4 would be reported.
    missingId: {
      id = R.id.chartLine1;
      View chartLine1 = rootView.findViewById(id);
      if (chartLine1 == null) {
        break missingId;
      }

      id = R.id.chartLine2;
      View chartLine2 = rootView.findViewById(id);
      if (chartLine2 == null) {
        break missingId;
      }

      // The root layout itself is the chart parent.
      ConstraintLayout chartParent = (ConstraintLayout) rootView;

      // chartParent was taken from the root before this lookup, so a root that is not a
      // ConstraintLayout fails with ClassCastException before any of the remaining IDs are
      // checked.
      id = R.id.chartYTitle1;
      TextView chartYTitle1 = rootView.findViewById(id);
      if (chartYTitle1 == null) {
        break missingId;
      }

      id = R.id.chartYTitle2;
      TextView chartYTitle2 = rootView.findViewById(id);
      if (chartYTitle2 == null) {
        break missingId;
      }

      id = R.id.chartYTitle3;
      TextView chartYTitle3 = rootView.findViewById(id);
      if (chartYTitle3 == null) {
        break missingId;
      }

      id = R.id.chartYTitle4;
      TextView chartYTitle4 = rootView.findViewById(id);
      if (chartYTitle4 == null) {
        break missingId;
      }

      id = R.id.chartYTitle5;
      TextView chartYTitle5 = rootView.findViewById(id);
      if (chartYTitle5 == null) {
        break missingId;
      }

      id = R.id.chartYTitle6;
      TextView chartYTitle6 = rootView.findViewById(id);
      if (chartYTitle6 == null) {
        break missingId;
      }

      id = R.id.line3;
      View line3 = rootView.findViewById(id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.line4;
      View line4 = rootView.findViewById(id);
      if (line4 == null) {
        break missingId;
      }

      id = R.id.line5;
      View line5 = rootView.findViewById(id);
      if (line5 == null) {
        break missingId;
      }

      id = R.id.line6;
      View line6 = rootView.findViewById(id);
      if (line6 == null) {
        break missingId;
      }

      id = R.id.line7;
      View line7 = rootView.findViewById(id);
      if (line7 == null) {
        break missingId;
      }

      id = R.id.unit;
      TextView unit = rootView.findViewById(id);
      if (unit == null) {
        break missingId;
      }

      // The root is cast again here, so rootView and chartParent end up as the same
      // ConstraintLayout instance.
      return new WidgetsStatisticsChartBinding((ConstraintLayout) rootView, chartLine1, chartLine2,
          chartParent, chartYTitle1, chartYTitle2, chartYTitle3, chartYTitle4, chartYTitle5,
          chartYTitle6, line3, line4, line5, line6, line7, unit);
    }
    // getResourceName turns the int ID into its resource name, for example one ending in
    // "id/chartYTitle3", for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is built when a view is absent, so callers never need to null-check any of the
    // fourteen looked-up fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
