/*
 * Binds item_chatup_words_sound_house, giving typed access to seven child views: text views, image
 * views and a nested LinearLayout under a LinearLayout root. Inflate creates the tree from the
 * layout and passes the root to bind. Bind resolves each id in order; on the first null it leaves
 * the labeled block and throws a NullPointerException that names the missing id.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class ItemChatupWordsSoundHouseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView audioTime;

  @NonNull
  public final ImageView ivWaveView;

  @NonNull
  public final LinearLayout llVoiceSign;

  @NonNull
  public final ImageView playToggleIv;

  @NonNull
  public final TextView tvUnderReviewDelete;

  @NonNull
  public final TextView tvUnderReviewSend;

  @NonNull
  public final TextView tvUnderReviewState;

  /**
   * The constructor only stores references and does no lookup or check, leaving all validation to
   * bind.
   */
  private ItemChatupWordsSoundHouseBinding(@NonNull LinearLayout rootView,
      @NonNull TextView audioTime, @NonNull ImageView ivWaveView,
      @NonNull LinearLayout llVoiceSign, @NonNull ImageView playToggleIv,
      @NonNull TextView tvUnderReviewDelete, @NonNull TextView tvUnderReviewSend,
      @NonNull TextView tvUnderReviewState) {
    this.rootView = rootView;
    this.audioTime = audioTime;
    this.ivWaveView = ivWaveView;
    this.llVoiceSign = llVoiceSign;
    this.playToggleIv = playToggleIv;
    this.tvUnderReviewDelete = tvUnderReviewDelete;
    this.tvUnderReviewSend = tvUnderReviewSend;
    this.tvUnderReviewState = tvUnderReviewState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatupWordsSoundHouseBinding inflate(@NonNull LayoutInflater inflater) {
    // This form inflates without a parent and without attaching, so the caller must add getRoot()
    // to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatupWordsSoundHouseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, the inflater can apply the root's layout_ attributes. addView below
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_chatup_words_sound_house, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatupWordsSoundHouseBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still held in 'id'.
    int id;
    missingId: {
      // Example: if the layout has audioTime and ivWaveView but lacks llVoiceSign, the third check
      // breaks out with id equal to R.id.llVoiceSign, and the later checks never run.
      id = R.id.audioTime;
      TextView audioTime = rootView.findViewById(id);
      if (audioTime == null) {
        break missingId;
      }

      id = R.id.ivWaveView;
      ImageView ivWaveView = rootView.findViewById(id);
      if (ivWaveView == null) {
        break missingId;
      }

      id = R.id.llVoiceSign;
      LinearLayout llVoiceSign = rootView.findViewById(id);
      if (llVoiceSign == null) {
        break missingId;
      }

      id = R.id.playToggleIv;
      ImageView playToggleIv = rootView.findViewById(id);
      if (playToggleIv == null) {
        break missingId;
      }

      id = R.id.tvUnderReviewDelete;
      TextView tvUnderReviewDelete = rootView.findViewById(id);
      if (tvUnderReviewDelete == null) {
        break missingId;
      }

      id = R.id.tvUnderReviewSend;
      TextView tvUnderReviewSend = rootView.findViewById(id);
      if (tvUnderReviewSend == null) {
        break missingId;
      }

      id = R.id.tvUnderReviewState;
      TextView tvUnderReviewState = rootView.findViewById(id);
      if (tvUnderReviewState == null) {
        break missingId;
      }

      return new ItemChatupWordsSoundHouseBinding((LinearLayout) rootView, audioTime, ivWaveView,
          llVoiceSign, playToggleIv, tvUnderReviewDelete, tvUnderReviewSend, tvUnderReviewState);
    }
    // getResourceName resolves through the root's own Resources, so the reported name comes from
    // the same resources the view was inflated with.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
