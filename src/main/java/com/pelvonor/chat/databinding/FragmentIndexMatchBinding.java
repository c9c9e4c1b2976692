/*
 * Wraps one inflated fragment_index_match tree: a ConstraintLayout root plus one final, typed,
 * non-null reference per child view, so callers never look these views up by ID themselves. Calls
 * run inflate(inflater), then inflate(inflater, parent, attach), then bind(root), then the private
 * constructor. The layout is always inflated unattached and attached afterwards with addView, and
 * bind resolves every ID before any object exists. Because the constructor is private and bind
 * throws rather than return a partial object, every instance has all 39 view fields set. The
 * object holds no other state and never refreshes its references, so it describes exactly the tree
 * it was bound to.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.moxun.tagcloudlib.view.TagCloudView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.widget.NoNetworkTipsView;
import com.pelvonor.chat.refactor.widget.VideoEffectView;

/**
 * Instances come only from bind, and every field is final, so a binding never switches to a
 * different view after it is created.
 */
public final class FragmentIndexMatchBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot(); bind casts the view it receives to
   * ConstraintLayout, so a layout whose top element is another class fails in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout avatarLayout;

  @NonNull
  public final VideoEffectView bgEffectView;

  /**
   * A ToggleButton keeps its checked state across clicks, so code reads the current state with
   * isChecked() instead of tracking it separately.
   */
  @NonNull
  public final ToggleButton cameraCheck;

  @NonNull
  public final TextView cancelMatchBtn;

  /**
   * A Chronometer shows time elapsed since its base and only advances between start() and stop().
   */
  @NonNull
  public final Chronometer chronometer;

  @NonNull
  public final ConstraintLayout clMatchBallView;

  /**
   * A ConstraintLayout Group draws nothing itself; setting its visibility applies to every view it
   * references in the layout, so one call shows or hides several views together.
   */
  @NonNull
  public final Group groupBtn;

  @NonNull
  public final Group groupCamera;

  @NonNull
  public final TextView hintView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivVideo;

  @NonNull
  public final ImageView ivVoice;

  @NonNull
  public final VideoEffectView matchBallView;

  @NonNull
  public final LinearLayout matchButton;

  @NonNull
  public final ConstraintLayout matchSuccessLayout;

  @NonNull
  public final TextView matchedHint;

  @NonNull
  public final TextView matchedInfo;

  @NonNull
  public final ImageView matchedPic;

  @NonNull
  public final ImageView matchingFlag;

  @NonNull
  public final TextView matchingHintView;

  @NonNull
  public final ImageFilterView myAvatar;

  @NonNull
  public final ConstraintLayout myAvatarLayout;

  @NonNull
  public final NoNetworkTipsView noNetworkTips;

  @NonNull
  public final LinearLayout startDatingOne;

  @NonNull
  public final ImageFilterView startDatingOneAvatar;

  @NonNull
  public final TextView startDatingOneChat;

  @NonNull
  public final TextView startDatingOneNickname;

  @NonNull
  public final LinearLayout startDatingTwo;

  @NonNull
  public final ImageFilterView startDatingTwoAvatar;

  @NonNull
  public final TextView startDatingTwoChat;

  @NonNull
  public final TextView startDatingTwoNickname;

  @NonNull
  public final ImageFilterView taAvatar;

  @NonNull
  public final ConstraintLayout taAvatarLayout;

  @NonNull
  public final TagCloudView tagCloudView;

  /**
   * Typed only as View, so just the base View methods are available on it without a cast.
   */
  @NonNull
  public final View topLine;

  @NonNull
  public final TextView tvCamera;

  @NonNull
  public final TextView tvFreeCount;

  @NonNull
  public final TextView tvVideo;

  @NonNull
  public final TextView tvVoice;

  /**
   * Stores the references exactly as bind passes them and checks nothing itself, so the non-null
   * guarantee rests on bind. Parameter order must match the call in bind: many parameters share a
   * type (TextView, ImageView, ConstraintLayout), so a swapped pair would still compile but bind
   * the wrong views.
   */
  private FragmentIndexMatchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout avatarLayout, @NonNull VideoEffectView bgEffectView,
      @NonNull ToggleButton cameraCheck, @NonNull TextView cancelMatchBtn,
      @NonNull Chronometer chronometer, @NonNull ConstraintLayout clMatchBallView,
      @NonNull Group groupBtn, @NonNull Group groupCamera, @NonNull TextView hintView,
      @NonNull ImageView ivBg, @NonNull ImageView ivVideo, @NonNull ImageView ivVoice,
      @NonNull VideoEffectView matchBallView, @NonNull LinearLayout matchButton,
      @NonNull ConstraintLayout matchSuccessLayout, @NonNull TextView matchedHint,
      @NonNull TextView matchedInfo, @NonNull ImageView matchedPic,
      @NonNull ImageView matchingFlag, @NonNull TextView matchingHintView,
      @NonNull ImageFilterView myAvatar, @NonNull ConstraintLayout myAvatarLayout,
      @NonNull NoNetworkTipsView noNetworkTips, @NonNull LinearLayout startDatingOne,
      @NonNull ImageFilterView startDatingOneAvatar, @NonNull TextView startDatingOneChat,
      @NonNull TextView startDatingOneNickname, @NonNull LinearLayout startDatingTwo,
      @NonNull ImageFilterView startDatingTwoAvatar, @NonNull TextView startDatingTwoChat,
      @NonNull TextView startDatingTwoNickname, @NonNull ImageFilterView taAvatar,
      @NonNull ConstraintLayout taAvatarLayout, @NonNull TagCloudView tagCloudView,
      @NonNull View topLine, @NonNull TextView tvCamera, @NonNull TextView tvFreeCount,
      @NonNull TextView tvVideo, @NonNull TextView tvVoice) {
    this.rootView = rootView;
    this.avatarLayout = avatarLayout;
    this.bgEffectView = bgEffectView;
    this.cameraCheck = cameraCheck;
    this.cancelMatchBtn = cancelMatchBtn;
    this.chronometer = chronometer;
    this.clMatchBallView = clMatchBallView;
    this.groupBtn = groupBtn;
    this.groupCamera = groupCamera;
    this.hintView = hintView;
    this.ivBg = ivBg;
    this.ivVideo = ivVideo;
    this.ivVoice = ivVoice;
    this.matchBallView = matchBallView;
    this.matchButton = matchButton;
    this.matchSuccessLayout = matchSuccessLayout;
    this.matchedHint = matchedHint;
    this.matchedInfo = matchedInfo;
    this.matchedPic = matchedPic;
    this.matchingFlag = matchingFlag;
    this.matchingHintView = matchingHintView;
    this.myAvatar = myAvatar;
    this.myAvatarLayout = myAvatarLayout;
    this.noNetworkTips = noNetworkTips;
    this.startDatingOne = startDatingOne;
    this.startDatingOneAvatar = startDatingOneAvatar;
    this.startDatingOneChat = startDatingOneChat;
    this.startDatingOneNickname = startDatingOneNickname;
    this.startDatingTwo = startDatingTwo;
    this.startDatingTwoAvatar = startDatingTwoAvatar;
    this.startDatingTwoChat = startDatingTwoChat;
    this.startDatingTwoNickname = startDatingTwoNickname;
    this.taAvatar = taAvatar;
    this.taAvatarLayout = taAvatarLayout;
    this.tagCloudView = tagCloudView;
    this.topLine = topLine;
    this.tvCamera = tvCamera;
    this.tvFreeCount = tvFreeCount;
    this.tvVideo = tvVideo;
    this.tvVoice = tvVoice;
  }

  /**
   * Meets the ViewBinding contract with a narrower return type, so callers get the root as a
   * ConstraintLayout without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout_* attributes on the XML root have no parent to build
   * LayoutParams from, and the caller must add the returned root to a hierarchy itself.
   */
  @NonNull
  public static FragmentIndexMatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is given, the inflater uses it only to build matching LayoutParams for the root;
   * attaching is done here with addView. If attachToParent is true, parent must be non-null,
   * because addView is called on it directly.
   */
  @NonNull
  public static FragmentIndexMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the new layout root; with true it would return parent
    // instead, and bind would then search from, and cast, the wrong view.
    View root = inflater.inflate(R.layout.fragment_index_match, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the addView above, so if a view is absent the exception is thrown with the
    // root already attached to parent.
    return bind(root);
  }

  /**
   * Looks each required ID up under rootView in field order, keeping the ID being tried in id. A
   * null lookup breaks out of the labeled block and skips its return, so the lines after the block
   * run only on failure. rootView must be this layout's root, or at least a ConstraintLayout that
   * contains every ID below.
   */
  @NonNull
  public static FragmentIndexMatchBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // The label lets a single break leave all the lookups at once; it shares its name with the
    // String declared after the block, which Java allows because labels and local variables are
    // separate namespaces.
    missingId: {
      id = R.id.avatarLayout;
      // findViewById also searches rootView's descendants; if the tree holds the same ID twice,
      // the first match it reaches is returned.
      ConstraintLayout avatarLayout = rootView.findViewById(id);
      if (avatarLayout == null) {
        break missingId;
      }

      id = R.id.bgEffectView;
      // The target type is inferred from the variable, so if the layout puts this ID on a
      // different class the assignment throws ClassCastException instead of taking the
      // missing-view path.
      VideoEffectView bgEffectView = rootView.findViewById(id);
      if (bgEffectView == null) {
        break missingId;
      }

      // Example: when avatarLayout and bgEffectView resolve but this lookup returns null, id still
      // holds R.id.cameraCheck at the break, so the exception names cameraCheck and none of the
      // later IDs are looked up.
      id = R.id.cameraCheck;
      ToggleButton cameraCheck = rootView.findViewById(id);
      if (cameraCheck == null) {
        break missingId;
      }

      id = R.id.cancelMatchBtn;
      TextView cancelMatchBtn = rootView.findViewById(id);
      if (cancelMatchBtn == null) {
        break missingId;
      }

      id = R.id.chronometer;
      Chronometer chronometer = rootView.findViewById(id);
      if (chronometer == null) {
        break missingId;
      }

      id = R.id.clMatchBallView;
      ConstraintLayout clMatchBallView = rootView.findViewById(id);
      if (clMatchBallView == null) {
        break missingId;
      }

      id = R.id.groupBtn;
      Group groupBtn = rootView.findViewById(id);
      if (groupBtn == null) {
        break missingId;
      }

      id = R.id.groupCamera;
      Group groupCamera = rootView.findViewById(id);
      if (groupCamera == null) {
        break missingId;
      }

      id = R.id.hintView;
      TextView hintView = rootView.findViewById(id);
      if (hintView == null) {
        break missingId;
      }

      id = R.id.ivBg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivVideo;
      ImageView ivVideo = rootView.findViewById(id);
      if (ivVideo == null) {
        break missingId;
      }

      id = R.id.ivVoice;
      ImageView ivVoice = rootView.findViewById(id);
      if (ivVoice == null) {
        break missingId;
      }

      id = R.id.matchBallView;
      VideoEffectView matchBallView = rootView.findViewById(id);
      if (matchBallView == null) {
        break missingId;
      }

      id = R.id.matchButton;
      LinearLayout matchButton = rootView.findViewById(id);
      if (matchButton == null) {
        break missingId;
      }

      id = R.id.matchSuccessLayout;
      ConstraintLayout matchSuccessLayout = rootView.findViewById(id);
      if (matchSuccessLayout == null) {
        break missingId;
      }

      id = R.id.matchedHint;
      TextView matchedHint = rootView.findViewById(id);
      if (matchedHint == null) {
        break missingId;
      }

      id = R.id.matchedInfo;
      TextView matchedInfo = rootView.findViewById(id);
      if (matchedInfo == null) {
        break missingId;
      }

      id = R.id.matchedPic;
      ImageView matchedPic = rootView.findViewById(id);
      if (matchedPic == null) {
        break missingId;
      }

      id = R.id.matchingFlag;
      ImageView matchingFlag = rootView.findViewById(id);
      if (matchingFlag == null) {
        break missingId;
      }

      id = R.id.matchingHintView;
      TextView matchingHintView = rootView.findViewById(id);
      if (matchingHintView == null) {
        break missingId;
      }

      id = R.id.myAvatar;
      ImageFilterView myAvatar = rootView.findViewById(id);
      if (myAvatar == null) {
        break missingId;
      }

      id = R.id.myAvatarLayout;
      ConstraintLayout myAvatarLayout = rootView.findViewById(id);
      if (myAvatarLayout == null) {
        break missingId;
      }

      id = R.id.noNetworkTips;
      NoNetworkTipsView noNetworkTips = rootView.findViewById(id);
      if (noNetworkTips == null) {
        break missingId;
      }

      id = R.id.startDatingOne;
      LinearLayout startDatingOne = rootView.findViewById(id);
      if (startDatingOne == null) {
        break missingId;
      }

      id = R.id.startDatingOneAvatar;
      ImageFilterView startDatingOneAvatar = rootView.findViewById(id);
      if (startDatingOneAvatar == null) {
        break missingId;
      }

      id = R.id.startDatingOneChat;
      TextView startDatingOneChat = rootView.findViewById(id);
      if (startDatingOneChat == null) {
        break missingId;
      }

      id = R.id.startDatingOneNickname;
      TextView startDatingOneNickname = rootView.findViewById(id);
      if (startDatingOneNickname == null) {
        break missingId;
      }

      id = R.id.startDatingTwo;
      LinearLayout startDatingTwo = rootView.findViewById(id);
      if (startDatingTwo == null) {
        break missingId;
      }

      id = R.id.startDatingTwoAvatar;
      ImageFilterView startDatingTwoAvatar = rootView.findViewById(id);
      if (startDatingTwoAvatar == null) {
        break missingId;
      }

      id = R.id.startDatingTwoChat;
      TextView startDatingTwoChat = rootView.findViewById(id);
      if (startDatingTwoChat == null) {
        break missingId;
      }

      id = R.id.startDatingTwoNickname;
      TextView startDatingTwoNickname = rootView.findViewById(id);
      if (startDatingTwoNickname == null) {
        break missingId;
      }

      id = R.id.taAvatar;
      ImageFilterView taAvatar = rootView.findViewById(id);
      if (taAvatar == null) {
        break missingId;
      }

      id = R.id.taAvatarLayout;
      ConstraintLayout taAvatarLayout = rootView.findViewById(id);
      if (taAvatarLayout == null) {
        break missingId;
      }

      id = R.id.tagCloudView;
      TagCloudView tagCloudView = rootView.findViewById(id);
      if (tagCloudView == null) {
        break missingId;
      }

      // Only View is required, so any element carrying this ID passes the check whatever its
      // class.
      id = R.id.topLine;
      View topLine = rootView.findViewById(id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.tvCamera;
      TextView tvCamera = rootView.findViewById(id);
      if (tvCamera == null) {
        break missingId;
      }

      id = R.id.tvFreeCount;
      TextView tvFreeCount = rootView.findViewById(id);
      if (tvFreeCount == null) {
        break missingId;
      }

      id = R.id.tvVideo;
      TextView tvVideo = rootView.findViewById(id);
      if (tvVideo == null) {
        break missingId;
      }

      // Last lookup: reaching the return below means every earlier check found a view.
      id = R.id.tvVoice;
      TextView tvVoice = rootView.findViewById(id);
      if (tvVoice == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeds, so an absent ID is reported first even
      // when the root has the wrong class; otherwise a non-ConstraintLayout root fails here with
      // ClassCastException.
      return new FragmentIndexMatchBinding((ConstraintLayout) rootView, avatarLayout, bgEffectView,
          cameraCheck, cancelMatchBtn, chronometer, clMatchBallView, groupBtn, groupCamera,
          hintView, ivBg, ivVideo, ivVoice, matchBallView, matchButton, matchSuccessLayout,
          matchedHint, matchedInfo, matchedPic, matchingFlag, matchingHintView, myAvatar,
          myAvatarLayout, noNetworkTips, startDatingOne, startDatingOneAvatar, startDatingOneChat,
          startDatingOneNickname, startDatingTwo, startDatingTwoAvatar, startDatingTwoChat,
          startDatingTwoNickname, taAvatar, taAvatarLayout, tagCloudView, topLine, tvCamera,
          tvFreeCount, tvVideo, tvVoice);
    }
    // Reached only through a break, with id holding the ID that failed; getResourceName turns the
    // integer into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps the @NonNull return promise, since bind never returns null, and the message
    // carries the full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
