/*
 * Binds the debug-settings dialog layout, whose root is a ScrollView, to typed fields for its
 * buttons, check box, text inputs, text views, radio buttons and radio groups. The inflate
 * overloads inflate the layout and hand the root to bind, which looks up each id in a fixed order
 * and builds the object only when all of them are found. The binding only holds references: it
 * sets no listeners and does not connect the radio buttons to their groups, so any selection logic
 * belongs to whoever uses these fields.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class DialogDebugSettingBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as a ScrollView, so callers can reach scroll methods without a cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnAVEDialog;

  @NonNull
  public final Button btnBottle;

  @NonNull
  public final Button btnChangeAvatarEDialog;

  @NonNull
  public final Button btnFemaleRob;

  @NonNull
  public final Button btnFlipCardsDialog;

  @NonNull
  public final Button btnGive20Dialog;

  @NonNull
  public final Button btnMxDialog;

  @NonNull
  public final Button btnMxV2Dialog;

  @NonNull
  public final Button btnTaskDialog;

  @NonNull
  public final Button btnTestApi;

  @NonNull
  public final Button btnVoiceSign;

  @NonNull
  public final CheckBox cbTrtcLog;

  @NonNull
  public final TextView checkX5;

  @NonNull
  public final EditText etInputUrl;

  @NonNull
  public final Button openActivity;

  /**
   * The radio buttons are kept as fields separate from rgAv, rgAvUser and rgUrl; checking one
   * updates nothing here, so the current choice has to be read from the group or the button when
   * it is needed.
   */
  @NonNull
  public final RadioButton rbAvTc;

  @NonNull
  public final RadioButton rbAvUser0;

  @NonNull
  public final RadioButton rbAvUser1;

  @NonNull
  public final RadioButton rbAvUser2;

  @NonNull
  public final RadioButton rbAvUser3;

  @NonNull
  public final RadioButton rbAvUser4;

  @NonNull
  public final RadioButton rbUrlOnline;

  @NonNull
  public final RadioButton rbUrlTest;

  @NonNull
  public final Button redDialog;

  /**
   * Each RadioGroup is bound as well as its buttons, so callers can use group calls such as
   * getCheckedRadioButtonId, which returns a view id to compare against R.id values, or -1 when
   * nothing is checked.
   */
  @NonNull
  public final RadioGroup rgAv;

  @NonNull
  public final RadioGroup rgAvUser;

  @NonNull
  public final RadioGroup rgUrl;

  @NonNull
  public final TextView test;

  /**
   * R.id.title is shared with other layouts in the app; here it resolves to a TextView, while a
   * layout that uses the same id for an ImageView gets that type in its own binding.
   */
  @NonNull
  public final TextView title;

  @NonNull
  public final TextView webGo;

  @NonNull
  public final EditText webUrl;

  /**
   * Takes the root plus 31 views in field order; private, so instances come only from bind once
   * every lookup has returned a view.
   */
  private DialogDebugSettingBinding(@NonNull ScrollView rootView, @NonNull Button btnAVEDialog,
      @NonNull Button btnBottle, @NonNull Button btnChangeAvatarEDialog,
      @NonNull Button btnFemaleRob, @NonNull Button btnFlipCardsDialog,
      @NonNull Button btnGive20Dialog, @NonNull Button btnMxDialog, @NonNull Button btnMxV2Dialog,
      @NonNull Button btnTaskDialog, @NonNull Button btnTestApi, @NonNull Button btnVoiceSign,
      @NonNull CheckBox cbTrtcLog, @NonNull TextView checkX5, @NonNull EditText etInputUrl,
      @NonNull Button openActivity, @NonNull RadioButton rbAvTc, @NonNull RadioButton rbAvUser0,
      @NonNull RadioButton rbAvUser1, @NonNull RadioButton rbAvUser2,
      @NonNull RadioButton rbAvUser3, @NonNull RadioButton rbAvUser4,
      @NonNull RadioButton rbUrlOnline, @NonNull RadioButton rbUrlTest, @NonNull Button redDialog,
      @NonNull RadioGroup rgAv, @NonNull RadioGroup rgAvUser, @NonNull RadioGroup rgUrl,
      @NonNull TextView test, @NonNull TextView title, @NonNull TextView webGo,
      @NonNull EditText webUrl) {
    this.rootView = rootView;
    this.btnAVEDialog = btnAVEDialog;
    this.btnBottle = btnBottle;
    this.btnChangeAvatarEDialog = btnChangeAvatarEDialog;
    this.btnFemaleRob = btnFemaleRob;
    this.btnFlipCardsDialog = btnFlipCardsDialog;
    this.btnGive20Dialog = btnGive20Dialog;
    this.btnMxDialog = btnMxDialog;
    this.btnMxV2Dialog = btnMxV2Dialog;
    this.btnTaskDialog = btnTaskDialog;
    this.btnTestApi = btnTestApi;
    this.btnVoiceSign = btnVoiceSign;
    this.cbTrtcLog = cbTrtcLog;
    this.checkX5 = checkX5;
    this.etInputUrl = etInputUrl;
    this.openActivity = openActivity;
    this.rbAvTc = rbAvTc;
    this.rbAvUser0 = rbAvUser0;
    this.rbAvUser1 = rbAvUser1;
    this.rbAvUser2 = rbAvUser2;
    this.rbAvUser3 = rbAvUser3;
    this.rbAvUser4 = rbAvUser4;
    this.rbUrlOnline = rbUrlOnline;
    this.rbUrlTest = rbUrlTest;
    this.redDialog = redDialog;
    this.rgAv = rgAv;
    this.rgAvUser = rgAvUser;
    this.rgUrl = rgUrl;
    this.test = test;
    this.title = title;
    this.webGo = webGo;
    this.webUrl = webUrl;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower return type ScrollView instead of View, and
   * returns the same instance on every call.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDebugSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater cannot build layout parameters for the root, so any layout
    // size set on the layout's root element is dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDebugSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind runs on the layout's own root; if the inflater
    // attached, it would return the parent instead, and bind would then cast the parent to
    // ScrollView.
    View root = inflater.inflate(R.layout.dialog_debug_setting, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here, before any view
      // is bound.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDebugSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups run in field order from btnAVEDialog to webUrl; that order only decides which id
      // is reported when several are missing, so with both cb_trtc_log and webUrl absent the
      // exception names cb_trtc_log.
      id = R.id.btnAVEDialog;
      // findViewById is generic, so a view that has this id but is not a Button fails with
      // ClassCastException at the assignment instead of taking the missing-view path.
      Button btnAVEDialog = rootView.findViewById(id);
      if (btnAVEDialog == null) {
        break missingId;
      }

      id = R.id.btn_bottle;
      Button btnBottle = rootView.findViewById(id);
      if (btnBottle == null) {
        break missingId;
      }

      id = R.id.btnChangeAvatarEDialog;
      Button btnChangeAvatarEDialog = rootView.findViewById(id);
      if (btnChangeAvatarEDialog == null) {
        break missingId;
      }

      id = R.id.btn_femaleRob;
      Button btnFemaleRob = rootView.findViewById(id);
      if (btnFemaleRob == null) {
        break missingId;
      }

      id = R.id.btn_flip_cards_dialog;
      Button btnFlipCardsDialog = rootView.findViewById(id);
      if (btnFlipCardsDialog == null) {
        break missingId;
      }

      id = R.id.btn_give20_dialog;
      Button btnGive20Dialog = rootView.findViewById(id);
      if (btnGive20Dialog == null) {
        break missingId;
      }

      id = R.id.btn_mx_dialog;
      Button btnMxDialog = rootView.findViewById(id);
      if (btnMxDialog == null) {
        break missingId;
      }

      id = R.id.btn_mx_v2_dialog;
      Button btnMxV2Dialog = rootView.findViewById(id);
      if (btnMxV2Dialog == null) {
        break missingId;
      }

      id = R.id.btn_task_dialog;
      Button btnTaskDialog = rootView.findViewById(id);
      if (btnTaskDialog == null) {
        break missingId;
      }

      id = R.id.btn_test_api;
      Button btnTestApi = rootView.findViewById(id);
      if (btnTestApi == null) {
        break missingId;
      }

      id = R.id.btn_voiceSign;
      Button btnVoiceSign = rootView.findViewById(id);
      if (btnVoiceSign == null) {
        break missingId;
      }

      id = R.id.cb_trtc_log;
      CheckBox cbTrtcLog = rootView.findViewById(id);
      if (cbTrtcLog == null) {
        break missingId;
      }

      id = R.id.check_x5;
      TextView checkX5 = rootView.findViewById(id);
      if (checkX5 == null) {
        break missingId;
      }

      id = R.id.et_input_url;
      EditText etInputUrl = rootView.findViewById(id);
      if (etInputUrl == null) {
        break missingId;
      }

      id = R.id.open_activity;
      Button openActivity = rootView.findViewById(id);
      if (openActivity == null) {
        break missingId;
      }

      id = R.id.rb_av_tc;
      RadioButton rbAvTc = rootView.findViewById(id);
      if (rbAvTc == null) {
        break missingId;
      }

      // The five rb_av_user ids are checked one by one; if the layout holds fewer of these
      // buttons, the first index it lacks ends the block.
      id = R.id.rb_av_user0;
      RadioButton rbAvUser0 = rootView.findViewById(id);
      if (rbAvUser0 == null) {
        break missingId;
      }

      id = R.id.rb_av_user1;
      RadioButton rbAvUser1 = rootView.findViewById(id);
      if (rbAvUser1 == null) {
        break missingId;
      }

      id = R.id.rb_av_user2;
      RadioButton rbAvUser2 = rootView.findViewById(id);
      if (rbAvUser2 == null) {
        break missingId;
      }

      id = R.id.rb_av_user3;
      RadioButton rbAvUser3 = rootView.findViewById(id);
      if (rbAvUser3 == null) {
        break missingId;
      }

      id = R.id.rb_av_user4;
      RadioButton rbAvUser4 = rootView.findViewById(id);
      if (rbAvUser4 == null) {
        break missingId;
      }

      id = R.id.rb_url_online;
      RadioButton rbUrlOnline = rootView.findViewById(id);
      if (rbUrlOnline == null) {
        break missingId;
      }

      id = R.id.rb_url_test;
      RadioButton rbUrlTest = rootView.findViewById(id);
      if (rbUrlTest == null) {
        break missingId;
      }

      id = R.id.redDialog;
      Button redDialog = rootView.findViewById(id);
      if (redDialog == null) {
        break missingId;
      }

      id = R.id.rg_av;
      RadioGroup rgAv = rootView.findViewById(id);
      if (rgAv == null) {
        break missingId;
      }

      id = R.id.rg_av_user;
      RadioGroup rgAvUser = rootView.findViewById(id);
      if (rgAvUser == null) {
        break missingId;
      }

      id = R.id.rg_url;
      RadioGroup rgUrl = rootView.findViewById(id);
      if (rgUrl == null) {
        break missingId;
      }

      id = R.id.test;
      TextView test = rootView.findViewById(id);
      if (test == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.webGo;
      TextView webGo = rootView.findViewById(id);
      if (webGo == null) {
        break missingId;
      }

      id = R.id.webUrl;
      EditText webUrl = rootView.findViewById(id);
      if (webUrl == null) {
        break missingId;
      }

      // All 31 views are non-null at this point; the ScrollView cast throws ClassCastException if
      // bind was given a view of another type, such as the root of a different dialog layout.
      return new DialogDebugSettingBinding((ScrollView) rootView, btnAVEDialog, btnBottle,
          btnChangeAvatarEDialog, btnFemaleRob, btnFlipCardsDialog, btnGive20Dialog, btnMxDialog,
          btnMxV2Dialog, btnTaskDialog, btnTestApi, btnVoiceSign, cbTrtcLog, checkX5, etInputUrl,
          openActivity, rbAvTc, rbAvUser0, rbAvUser1, rbAvUser2, rbAvUser3, rbAvUser4, rbUrlOnline,
          rbUrlTest, redDialog, rgAv, rgAvUser, rgUrl, test, title, webGo, webUrl);
    }
    // Runs only after a break, because the block ends in a return; getResourceName turns the
    // failing numeric id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so callers see a missing view the same way as a null
    // dereference, with the id name in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
