/*
 * Binds the me_band_activity layout, a LinearLayout root, to typed fields for its layouts, text
 * view, buttons, two EditTexts and two included title bars. The inflate overloads end in bind,
 * which looks up ten children in a fixed order and throws an exception naming the first one
 * absent. The two title bars are not kept as raw views. Each one found is passed to
 * TitleBarSubpageBinding.bind, and the resulting nested binding is stored, so callers reach a
 * title bar's children through step2TopBar and step3TopBar.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class MeBandActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout alreadyBand;

  @NonNull
  public final TextView bandPhoneText;

  @NonNull
  public final Button changePhone;

  @NonNull
  public final Button getsmsBtn;

  @NonNull
  public final EditText phone;

  @NonNull
  public final EditText smsCode;

  @NonNull
  public final LinearLayout step1Layout;

  @NonNull
  public final LinearLayout step2Layout;

  /**
   * Nested binding for the view found under step2_top_bar; step3TopBar is built the same way from
   * step3_top_bar.
   */
  @NonNull
  public final TitleBarSubpageBinding step2TopBar;

  @NonNull
  public final TitleBarSubpageBinding step3TopBar;

  private MeBandActivityBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout alreadyBand,
      @NonNull TextView bandPhoneText, @NonNull Button changePhone, @NonNull Button getsmsBtn,
      @NonNull EditText phone, @NonNull EditText smsCode, @NonNull LinearLayout step1Layout,
      @NonNull LinearLayout step2Layout, @NonNull TitleBarSubpageBinding step2TopBar,
      @NonNull TitleBarSubpageBinding step3TopBar) {
    this.rootView = rootView;
    this.alreadyBand = alreadyBand;
    this.bandPhoneText = bandPhoneText;
    this.changePhone = changePhone;
    this.getsmsBtn = getsmsBtn;
    this.phone = phone;
    this.smsCode = smsCode;
    this.step1Layout = step1Layout;
    this.step2Layout = step2Layout;
    this.step2TopBar = step2TopBar;
    this.step3TopBar = step3TopBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeBandActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeBandActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the inflated root, not the parent, is returned. With
    // attachToParent true, the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.me_band_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeBandActivityBinding bind(@NonNull View rootView) {
    // Set before each lookup, so the exception can name whichever view was absent.
    int id;
    missingId: {
      id = R.id.alreadyBand;
      LinearLayout alreadyBand = rootView.findViewById(R.id.alreadyBand);
      if (alreadyBand == null) {
        break missingId;
      }

      id = R.id.bandPhoneText;
      TextView bandPhoneText = rootView.findViewById(R.id.bandPhoneText);
      if (bandPhoneText == null) {
        break missingId;
      }

      id = R.id.changePhone;
      Button changePhone = rootView.findViewById(R.id.changePhone);
      if (changePhone == null) {
        break missingId;
      }

      id = R.id.getsmsBtn;
      Button getsmsBtn = rootView.findViewById(R.id.getsmsBtn);
      if (getsmsBtn == null) {
        break missingId;
      }

      id = R.id.phone;
      EditText phone = rootView.findViewById(R.id.phone);
      if (phone == null) {
        break missingId;
      }

      id = R.id.sms_code;
      EditText smsCode = rootView.findViewById(R.id.sms_code);
      if (smsCode == null) {
        break missingId;
      }

      id = R.id.step1Layout;
      LinearLayout step1Layout = rootView.findViewById(R.id.step1Layout);
      if (step1Layout == null) {
        break missingId;
      }

      id = R.id.step2Layout;
      LinearLayout step2Layout = rootView.findViewById(R.id.step2Layout);
      if (step2Layout == null) {
        break missingId;
      }

      id = R.id.step2_top_bar;
      // Only the presence of the included root is checked here; anything
      // TitleBarSubpageBinding.bind requires of it is left to that method.
      View step2TopBar = rootView.findViewById(R.id.step2_top_bar);
      if (step2TopBar == null) {
        break missingId;
      }
      // The nested bind runs before step3_top_bar is looked up. A failure inside the first title
      // bar's binding therefore stops bind before the second one is checked.
      TitleBarSubpageBinding binding_step2TopBar = TitleBarSubpageBinding.bind(step2TopBar);

      id = R.id.step3_top_bar;
      View step3TopBar = rootView.findViewById(R.id.step3_top_bar);
      if (step3TopBar == null) {
        break missingId;
      }
      TitleBarSubpageBinding binding_step3TopBar = TitleBarSubpageBinding.bind(step3TopBar);

      // The root must be a LinearLayout, and the two nested bindings go where the constructor
      // expects TitleBarSubpageBinding.
      return new MeBandActivityBinding((LinearLayout) rootView, alreadyBand, bandPhoneText,
          changePhone, getsmsBtn, phone, smsCode, step1Layout, step2Layout, binding_step2TopBar,
          binding_step3TopBar);
    }
    // For instance, if all eight plain views exist but step3_top_bar does not, id holds
    // R.id.step3_top_bar and the message ends in id/step3_top_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
