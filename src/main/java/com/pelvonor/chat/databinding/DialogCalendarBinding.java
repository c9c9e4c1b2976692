/*
 * Binds the dialog_calendar layout: a RelativeLayout root holding a GregorianLunarCalendarView, a
 * radio group with two radio buttons, a header RelativeLayout, a LinearLayout and two text views.
 * inflate creates the tree, and bind resolves every child once into final fields. The layout field
 * is not looked up by ID. It is the root itself, so layout and getRoot return the same object.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import cn.carbs.android.gregorianlunarcalendar.library.view.GregorianLunarCalendarView;

public final class DialogCalendarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GregorianLunarCalendarView calendarView;

  @NonNull
  public final LinearLayout dateBox;

  /**
   * Same object as rootView. bind assigns it by casting the root, with no ID lookup, so it can
   * never be reported as missing.
   */
  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final RadioButton radioButtonGregorianCalendar;

  @NonNull
  public final RadioButton radioButtonLunarCalendar;

  @NonNull
  public final RadioGroup radioGroupCalendar;

  @NonNull
  public final RelativeLayout relativeHead;

  @NonNull
  public final TextView textViewCancel;

  @NonNull
  public final TextView textViewOk;

  private DialogCalendarBinding(@NonNull RelativeLayout rootView,
      @NonNull GregorianLunarCalendarView calendarView, @NonNull LinearLayout dateBox,
      @NonNull RelativeLayout layout, @NonNull RadioButton radioButtonGregorianCalendar,
      @NonNull RadioButton radioButtonLunarCalendar, @NonNull RadioGroup radioGroupCalendar,
      @NonNull RelativeLayout relativeHead, @NonNull TextView textViewCancel,
      @NonNull TextView textViewOk) {
    this.rootView = rootView;
    this.calendarView = calendarView;
    this.dateBox = dateBox;
    this.layout = layout;
    this.radioButtonGregorianCalendar = radioButtonGregorianCalendar;
    this.radioButtonLunarCalendar = radioButtonLunarCalendar;
    this.radioGroupCalendar = radioGroupCalendar;
    this.relativeHead = relativeHead;
    this.textViewCancel = textViewCancel;
    this.textViewOk = textViewOk;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root rather than the parent, which is what bind
    // needs. The parent still contributes layout parameters.
    View root = inflater.inflate(R.layout.dialog_calendar, parent, false);
    // When true, parent must not be null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCalendarBinding bind(@NonNull View rootView) {
    // Records the ID being resolved, so a failure names the first view that could not be found.
    int id;
    missingId: {
      id = R.id.calendar_view;
      GregorianLunarCalendarView calendarView = rootView.findViewById(id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.date_box;
      LinearLayout dateBox = rootView.findViewById(id);
      if (dateBox == null) {
        break missingId;
      }

      // Casting here, between lookups, means a root that is not a RelativeLayout fails with
      // ClassCastException before the radio buttons are checked.
      RelativeLayout layout = (RelativeLayout) rootView;

      id = R.id.radioButton_gregorian_calendar;
      RadioButton radioButtonGregorianCalendar = rootView.findViewById(id);
      if (radioButtonGregorianCalendar == null) {
        break missingId;
      }

      id = R.id.radioButton_lunar_calendar;
      RadioButton radioButtonLunarCalendar = rootView.findViewById(id);
      if (radioButtonLunarCalendar == null) {
        break missingId;
      }

      // The group is bound alongside its two buttons. This class adds no listener, so selection
      // handling is left to the holder of the binding.
      id = R.id.radioGroup_calendar;
      RadioGroup radioGroupCalendar = rootView.findViewById(id);
      if (radioGroupCalendar == null) {
        break missingId;
      }

      id = R.id.relative_head;
      RelativeLayout relativeHead = rootView.findViewById(id);
      if (relativeHead == null) {
        break missingId;
      }

      id = R.id.textView_cancel;
      TextView textViewCancel = rootView.findViewById(id);
      if (textViewCancel == null) {
        break missingId;
      }

      id = R.id.textView_ok;
      TextView textViewOk = rootView.findViewById(id);
      if (textViewOk == null) {
        break missingId;
      }

      // The root is cast a second time. This cast cannot fail, because the same cast already
      // succeeded above.
      return new DialogCalendarBinding((RelativeLayout) rootView, calendarView, dateBox, layout,
          radioButtonGregorianCalendar, radioButtonLunarCalendar, radioGroupCalendar, relativeHead,
          textViewCancel, textViewOk);
    }
    // Turns the integer ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
