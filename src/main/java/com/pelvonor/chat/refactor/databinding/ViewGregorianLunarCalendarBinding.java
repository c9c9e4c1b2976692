package com.pelvonor.chat.refactor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.pelvonor.chat.refactor.R;

import java.util.Objects;

/**
 * A {@link ViewBinding} class used to access the views in the layout file
 * {@code view_gregorian_lunar_calendar.xml}.
 *
 * <p>Rather than create an instance of this class yourself, you must use either the
 * ViewGregorianLunarCalendarBinding#inflate(LayoutInflater, ViewGroup) method or
 * ViewGregorianLunarCalendarBinding#bind(android.view.View) when the target is separated
 * from the parent (for example, from a {@link android.view.ViewStub}).
 */
public final class ViewGregorianLunarCalendarBinding implements ViewBinding {
  /**
   * This is the parent passed to inflate, or whatever view was given to bind. It is not cast, so
   * any View type is accepted.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final NumberPickerView pickerDay;

  @NonNull
  public final NumberPickerView pickerMonth;

  @NonNull
  public final NumberPickerView pickerYear;

  private ViewGregorianLunarCalendarBinding(@NonNull View rootView,
      @NonNull NumberPickerView pickerDay, @NonNull NumberPickerView pickerMonth,
      @NonNull NumberPickerView pickerYear) {
    this.rootView = rootView;
    this.pickerDay = pickerDay;
    this.pickerMonth = pickerMonth;
    this.pickerYear = pickerYear;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGregorianLunarCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is mandatory because the layout's views are added straight into it, with no
    // separate root of their own.
    Objects.requireNonNull(parent, "parent");
    // The views are attached immediately; unlike detached inflation, the caller has no choice
    // about this.
    inflater.inflate(R.layout.view_gregorian_lunar_calendar, parent);
    // Binding from parent means the lookups search all of parent's children, including views from
    // outside this layout. A sibling reusing one of these ids could be bound instead.
    return bind(parent);
  }

  @NonNull
  public static ViewGregorianLunarCalendarBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so the error can name it.
    int id;
    missingId: {
      // The checks run in this order, and the first id not found is the one reported.
      id = R.id.picker_day;
      NumberPickerView pickerDay = rootView.findViewById(id);
      if (pickerDay == null) {
        break missingId;
      }

      id = R.id.picker_month;
      NumberPickerView pickerMonth = rootView.findViewById(id);
      if (pickerMonth == null) {
        break missingId;
      }

      id = R.id.picker_year;
      NumberPickerView pickerYear = rootView.findViewById(id);
      if (pickerYear == null) {
        break missingId;
      }

      return new ViewGregorianLunarCalendarBinding(rootView, pickerDay, pickerMonth, pickerYear);
    }
    // Turns the failing id into its resource name so the exception identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
