/*
 * Wraps the edit-profile layout root and keeps a typed reference to each of its 36 named child
 * views, so callers reach them as fields instead of doing repeated lookups. Callers either call
 * inflate, which builds R.layout.activity_edit_profile and passes the new root to bind, or call
 * bind directly on a view tree built elsewhere. bind resolves every id in a fixed order and either
 * returns an instance with all fields set or throws, so a returned instance never holds a null
 * reference. The fields are final, so an instance never changes after construction.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.dragsquareimage.DraggableSquareView;
import com.pelvonor.chat.modules.homepage.widget.VoiceSignView;

public final class ActivityEditProfileBinding implements ViewBinding {
  /**
   * The layout root, private and exposed only through getRoot; bind gets it by casting the view it
   * was given, so it is a ConstraintLayout whenever construction succeeds.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field holds the child that bind found under the matching resource id, typed as the
   * class that lookup was assigned to.
   */
  @NonNull
  public final FrameLayout annualIncome;

  @NonNull
  public final ImageView audioIntroArrow;

  @NonNull
  public final FrameLayout audioIntroLayout;

  @NonNull
  public final VoiceSignView audioIntroView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final FrameLayout birthday;

  @NonNull
  public final FrameLayout city;

  @NonNull
  public final FrameLayout detailHeight;

  @NonNull
  public final FrameLayout detailWeight;

  @NonNull
  public final DraggableSquareView draggableSquareView;

  /**
   * The only EditText among the bound views, so it is the one field here whose text the user can
   * type into directly.
   */
  @NonNull
  public final EditText etNickname;

  @NonNull
  public final FrameLayout flTagCharacter;

  @NonNull
  public final FrameLayout flTagOutline;

  @NonNull
  public final FrameLayout flTagSkill;

  @NonNull
  public final LinearLayout friendshipNeeds;

  @NonNull
  public final TextView gender;

  @NonNull
  public final FrameLayout job;

  @NonNull
  public final FrameLayout maritalStatus;

  @NonNull
  public final FrameLayout nickname;

  @NonNull
  public final FrameLayout roomBackground;

  @NonNull
  public final SimpleDraweeView sdvRoomBackground;

  @NonNull
  public final FrameLayout skill;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvAnnualIncome;

  @NonNull
  public final TextView tvAudioIntroState;

  @NonNull
  public final TextView tvBirthday;

  @NonNull
  public final TextView tvCharacter;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvDetailHeight;

  @NonNull
  public final TextView tvDetailWeight;

  @NonNull
  public final TextView tvFriendshipNeeds;

  @NonNull
  public final TextView tvGender;

  @NonNull
  public final TextView tvJob;

  @NonNull
  public final TextView tvMaritalStatus;

  @NonNull
  public final TextView tvOutline;

  @NonNull
  public final TextView tvSkill;

  /**
   * Private, so instances come only from bind, which checks every reference before calling this;
   * the parameters follow field order and are stored as given.
   */
  private ActivityEditProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout annualIncome, @NonNull ImageView audioIntroArrow,
      @NonNull FrameLayout audioIntroLayout, @NonNull VoiceSignView audioIntroView,
      @NonNull ImageView backBtn, @NonNull FrameLayout birthday, @NonNull FrameLayout city,
      @NonNull FrameLayout detailHeight, @NonNull FrameLayout detailWeight,
      @NonNull DraggableSquareView draggableSquareView, @NonNull EditText etNickname,
      @NonNull FrameLayout flTagCharacter, @NonNull FrameLayout flTagOutline,
      @NonNull FrameLayout flTagSkill, @NonNull LinearLayout friendshipNeeds,
      @NonNull TextView gender, @NonNull FrameLayout job, @NonNull FrameLayout maritalStatus,
      @NonNull FrameLayout nickname, @NonNull FrameLayout roomBackground,
      @NonNull SimpleDraweeView sdvRoomBackground, @NonNull FrameLayout skill,
      @NonNull TextView title, @NonNull TextView tvAnnualIncome, @NonNull TextView tvAudioIntroState,
      @NonNull TextView tvBirthday, @NonNull TextView tvCharacter, @NonNull TextView tvCity,
      @NonNull TextView tvDetailHeight, @NonNull TextView tvDetailWeight,
      @NonNull TextView tvFriendshipNeeds, @NonNull TextView tvGender, @NonNull TextView tvJob,
      @NonNull TextView tvMaritalStatus, @NonNull TextView tvOutline, @NonNull TextView tvSkill) {
    this.rootView = rootView;
    this.annualIncome = annualIncome;
    this.audioIntroArrow = audioIntroArrow;
    this.audioIntroLayout = audioIntroLayout;
    this.audioIntroView = audioIntroView;
    this.backBtn = backBtn;
    this.birthday = birthday;
    this.city = city;
    this.detailHeight = detailHeight;
    this.detailWeight = detailWeight;
    this.draggableSquareView = draggableSquareView;
    this.etNickname = etNickname;
    this.flTagCharacter = flTagCharacter;
    this.flTagOutline = flTagOutline;
    this.flTagSkill = flTagSkill;
    this.friendshipNeeds = friendshipNeeds;
    this.gender = gender;
    this.job = job;
    this.maritalStatus = maritalStatus;
    this.nickname = nickname;
    this.roomBackground = roomBackground;
    this.sdvRoomBackground = sdvRoomBackground;
    this.skill = skill;
    this.title = title;
    this.tvAnnualIncome = tvAnnualIncome;
    this.tvAudioIntroState = tvAudioIntroState;
    this.tvBirthday = tvBirthday;
    this.tvCharacter = tvCharacter;
    this.tvCity = tvCity;
    this.tvDetailHeight = tvDetailHeight;
    this.tvDetailWeight = tvDetailWeight;
    this.tvFriendshipNeeds = tvFriendshipNeeds;
    this.tvGender = tvGender;
    this.tvJob = tvJob;
    this.tvMaritalStatus = tvMaritalStatus;
    this.tvOutline = tvOutline;
    this.tvSkill = tvSkill;
  }

  /**
   * Returns the root held since construction, the same object bind received, so for instances made
   * through inflate it is the freshly inflated top view.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attachment, so the inflated root gets no layout params from a parent
   * and the caller must place it.
   */
  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent, the addView
   * call below throws NullPointerException.
   */
  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because with true the inflater returns parent rather than
    // the new view, and bind needs the layout's own top view; parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_edit_profile, parent, false);
    if (attachToParent) {
      // Attaching happens before bind, so if bind then throws for a missing view the inflated tree
      // has already been added to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById also checks rootView itself and returns the first match in a depth-first search,
   * so a duplicated id binds whichever view comes first.
   */
  @NonNull
  public static ActivityEditProfileBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    // Only the first missing id in this order is reported; for example, if city and job were both
    // absent, the block exits at R.id.city and job is never looked up.
    missingId: {
      id = R.id.annualIncome;
      // Assigning the findViewById result is an unchecked generic cast, so a view with this id but
      // an unrelated class fails here with ClassCastException instead of the missing-view message.
      FrameLayout annualIncome = rootView.findViewById(id);
      if (annualIncome == null) {
        break missingId;
      }

      id = R.id.audioIntroArrow;
      ImageView audioIntroArrow = rootView.findViewById(id);
      if (audioIntroArrow == null) {
        break missingId;
      }

      id = R.id.audioIntroLayout;
      FrameLayout audioIntroLayout = rootView.findViewById(id);
      if (audioIntroLayout == null) {
        break missingId;
      }

      id = R.id.audioIntroView;
      VoiceSignView audioIntroView = rootView.findViewById(id);
      if (audioIntroView == null) {
        break missingId;
      }

      id = R.id.backBtn;
      ImageView backBtn = rootView.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.birthday;
      FrameLayout birthday = rootView.findViewById(id);
      if (birthday == null) {
        break missingId;
      }

      id = R.id.city;
      FrameLayout city = rootView.findViewById(id);
      if (city == null) {
        break missingId;
      }

      // Ids keep the layout's snake_case names such as detail_height while fields use camelCase,
      // so renaming an id in the layout means changing this lookup too.
      id = R.id.detail_height;
      FrameLayout detailHeight = rootView.findViewById(id);
      if (detailHeight == null) {
        break missingId;
      }

      id = R.id.detail_weight;
      FrameLayout detailWeight = rootView.findViewById(id);
      if (detailWeight == null) {
        break missingId;
      }

      id = R.id.draggableSquareView;
      DraggableSquareView draggableSquareView = rootView.findViewById(id);
      if (draggableSquareView == null) {
        break missingId;
      }

      id = R.id.et_nickname;
      EditText etNickname = rootView.findViewById(id);
      if (etNickname == null) {
        break missingId;
      }

      id = R.id.flTagCharacter;
      FrameLayout flTagCharacter = rootView.findViewById(id);
      if (flTagCharacter == null) {
        break missingId;
      }

      id = R.id.flTagOutline;
      FrameLayout flTagOutline = rootView.findViewById(id);
      if (flTagOutline == null) {
        break missingId;
      }

      id = R.id.flTagSkill;
      FrameLayout flTagSkill = rootView.findViewById(id);
      if (flTagSkill == null) {
        break missingId;
      }

      // Looked up as a LinearLayout, unlike the FrameLayout entries such as job and city, so the
      // layout element under this id must be a LinearLayout or a subclass.
      id = R.id.friendshipNeeds;
      LinearLayout friendshipNeeds = rootView.findViewById(id);
      if (friendshipNeeds == null) {
        break missingId;
      }

      // gender is a TextView distinct from tvGender looked up later; the layout must provide both
      // ids.
      id = R.id.gender;
      TextView gender = rootView.findViewById(id);
      if (gender == null) {
        break missingId;
      }

      id = R.id.job;
      FrameLayout job = rootView.findViewById(id);
      if (job == null) {
        break missingId;
      }

      id = R.id.maritalStatus;
      FrameLayout maritalStatus = rootView.findViewById(id);
      if (maritalStatus == null) {
        break missingId;
      }

      id = R.id.nickname;
      FrameLayout nickname = rootView.findViewById(id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.room_background;
      FrameLayout roomBackground = rootView.findViewById(id);
      if (roomBackground == null) {
        break missingId;
      }

      // Looked up separately from roomBackground; whether it sits inside that FrameLayout isn't
      // checked, since the search covers the whole tree under rootView.
      id = R.id.sdv_room_background;
      SimpleDraweeView sdvRoomBackground = rootView.findViewById(id);
      if (sdvRoomBackground == null) {
        break missingId;
      }

      id = R.id.skill;
      FrameLayout skill = rootView.findViewById(id);
      if (skill == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvAnnualIncome;
      TextView tvAnnualIncome = rootView.findViewById(id);
      if (tvAnnualIncome == null) {
        break missingId;
      }

      id = R.id.tvAudioIntroState;
      TextView tvAudioIntroState = rootView.findViewById(id);
      if (tvAudioIntroState == null) {
        break missingId;
      }

      id = R.id.tv_birthday;
      TextView tvBirthday = rootView.findViewById(id);
      if (tvBirthday == null) {
        break missingId;
      }

      id = R.id.tvCharacter;
      TextView tvCharacter = rootView.findViewById(id);
      if (tvCharacter == null) {
        break missingId;
      }

      id = R.id.tv_city;
      TextView tvCity = rootView.findViewById(id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tv_detail_height;
      TextView tvDetailHeight = rootView.findViewById(id);
      if (tvDetailHeight == null) {
        break missingId;
      }

      id = R.id.tv_detail_weight;
      TextView tvDetailWeight = rootView.findViewById(id);
      if (tvDetailWeight == null) {
        break missingId;
      }

      id = R.id.tvFriendshipNeeds;
      TextView tvFriendshipNeeds = rootView.findViewById(id);
      if (tvFriendshipNeeds == null) {
        break missingId;
      }

      id = R.id.tv_gender;
      TextView tvGender = rootView.findViewById(id);
      if (tvGender == null) {
        break missingId;
      }

      id = R.id.tv_job;
      TextView tvJob = rootView.findViewById(id);
      if (tvJob == null) {
        break missingId;
      }

      id = R.id.tvMaritalStatus;
      TextView tvMaritalStatus = rootView.findViewById(id);
      if (tvMaritalStatus == null) {
        break missingId;
      }

      id = R.id.tvOutline;
      TextView tvOutline = rootView.findViewById(id);
      if (tvOutline == null) {
        break missingId;
      }

      // Last lookup; getting past it means all 36 references are non-null, which is what makes the
      // @NonNull field annotations hold.
      id = R.id.tvSkill;
      TextView tvSkill = rootView.findViewById(id);
      if (tvSkill == null) {
        break missingId;
      }

      // The root cast runs only after all lookups succeed, so a root of another class passes every
      // missing-view check and then throws ClassCastException here.
      return new ActivityEditProfileBinding((ConstraintLayout) rootView, annualIncome,
          audioIntroArrow, audioIntroLayout, audioIntroView, backBtn, birthday, city, detailHeight,
          detailWeight, draggableSquareView, etNickname, flTagCharacter, flTagOutline, flTagSkill,
          friendshipNeeds, gender, job, maritalStatus, nickname, roomBackground, sdvRoomBackground,
          skill, title, tvAnnualIncome, tvAudioIntroState, tvBirthday, tvCharacter, tvCity,
          tvDetailHeight, tvDetailWeight, tvFriendshipNeeds, tvGender, tvJob, tvMaritalStatus,
          tvOutline, tvSkill);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full
    // package:type/entry name, so a missing city view yields a name ending in id/city.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here makes a layout that lacks any required view fail at bind time rather than later
    // when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
