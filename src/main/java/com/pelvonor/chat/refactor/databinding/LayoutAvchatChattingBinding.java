/*
 * Collects the ten views of layout_avchat_chatting into one holder of final fields. Most are
 * custom widgets from the avchat module, alongside a Guideline and a plain View. inflate attaches
 * the layout's content directly to the caller's parent and binds that parent, so getRoot returns
 * the parent and the lookups cover everything already under it. bind resolves the ids one by one,
 * stops at the first one not found, and turns that id's resource name into a NullPointerException
 * message. Only when all ten resolve does it call the private constructor.
 */
package com.pelvonor.chat.refactor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.refactor.R;
import com.pelvonor.chat.refactor.module.avchat.widget.AVChatBottomBar;
import com.pelvonor.chat.refactor.module.avchat.widget.AVChatMsgView;
import com.pelvonor.chat.refactor.module.avchat.widget.AVChatNetStateView;
import com.pelvonor.chat.refactor.module.avchat.widget.AVChatTopInfoView;
import com.pelvonor.chat.refactor.module.avchat.widget.TimeAndPriceView;
import com.pelvonor.chat.refactor.widget.RoundWaveView;

import java.util.Objects;

public final class LayoutAvchatChattingBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AVChatBottomBar avChatBottomControlBar;

  @NonNull
  public final AVChatMsgView avChatMessageListView;

  @NonNull
  public final AVChatNetStateView avChatNetStateView;

  @NonNull
  public final TimeAndPriceView avChatTimeAndPriceView;

  @NonNull
  public final AVChatTopInfoView avChatTopUserInfoViewNew;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView speedDating;

  @NonNull
  public final RoundWaveView speedDatingBg;

  @NonNull
  public final View statusView;

  @NonNull
  public final TextView videoSwitch;

  /**
   * Reached only from bind after every lookup has succeeded, so none of the assigned fields can be
   * null.
   */
  private LayoutAvchatChattingBinding(@NonNull View rootView,
      @NonNull AVChatBottomBar avChatBottomControlBar, @NonNull AVChatMsgView avChatMessageListView,
      @NonNull AVChatNetStateView avChatNetStateView,
      @NonNull TimeAndPriceView avChatTimeAndPriceView,
      @NonNull AVChatTopInfoView avChatTopUserInfoViewNew, @NonNull Guideline guideline,
      @NonNull TextView speedDating, @NonNull RoundWaveView speedDatingBg,
      @NonNull View statusView, @NonNull TextView videoSwitch) {
    this.rootView = rootView;
    this.avChatBottomControlBar = avChatBottomControlBar;
    this.avChatMessageListView = avChatMessageListView;
    this.avChatNetStateView = avChatNetStateView;
    this.avChatTimeAndPriceView = avChatTimeAndPriceView;
    this.avChatTopUserInfoViewNew = avChatTopUserInfoViewNew;
    this.guideline = guideline;
    this.speedDating = speedDating;
    this.speedDatingBg = speedDatingBg;
    this.statusView = statusView;
    this.videoSwitch = videoSwitch;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAvchatChattingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked before inflating so that a null parent fails with the name "parent". The content is
    // attached to this parent, and bind then searches it as the root.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.layout_avchat_chatting, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutAvchatChattingBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id first and then looks it up, so the value left in id after a break is
    // the missing one. If, say, speedDating is absent, the six lookups before it succeed and the
    // exception names the speedDating entry.
    missingId: {
      id = R.id.avChatBottomControlBar;
      AVChatBottomBar avChatBottomControlBar = rootView.findViewById(id);
      if (avChatBottomControlBar == null) {
        break missingId;
      }

      id = R.id.avChatMessageListView;
      AVChatMsgView avChatMessageListView = rootView.findViewById(id);
      if (avChatMessageListView == null) {
        break missingId;
      }

      id = R.id.avChatNetStateView;
      AVChatNetStateView avChatNetStateView = rootView.findViewById(id);
      if (avChatNetStateView == null) {
        break missingId;
      }

      id = R.id.avChatTimeAndPriceView;
      TimeAndPriceView avChatTimeAndPriceView = rootView.findViewById(id);
      if (avChatTimeAndPriceView == null) {
        break missingId;
      }

      id = R.id.avChatTopUserInfoViewNew;
      AVChatTopInfoView avChatTopUserInfoViewNew = rootView.findViewById(id);
      if (avChatTopUserInfoViewNew == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.speedDating;
      TextView speedDating = rootView.findViewById(id);
      if (speedDating == null) {
        break missingId;
      }

      id = R.id.speedDatingBg;
      RoundWaveView speedDatingBg = rootView.findViewById(id);
      if (speedDatingBg == null) {
        break missingId;
      }

      id = R.id.statusView;
      // statusView is bound as a plain View, so the lookup accepts whatever view type carries this
      // id.
      View statusView = rootView.findViewById(id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.videoSwitch;
      TextView videoSwitch = rootView.findViewById(id);
      if (videoSwitch == null) {
        break missingId;
      }

      return new LayoutAvchatChattingBinding(rootView, avChatBottomControlBar, avChatMessageListView,
          avChatNetStateView, avChatTimeAndPriceView, avChatTopUserInfoViewNew, guideline,
          speedDating, speedDatingBg, statusView, videoSwitch);
    }
    // getResourceName gives the full package:type/entry name, so the message identifies the id
    // even though only its integer was kept.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
