/*
 * Binds the start_live_layout layout, which has a ConstraintLayout root, to twenty-two typed child
 * views. Both inflate overloads produce the view tree and call bind. bind resolves twenty-one of
 * those children by id in declaration order and stops at the first one missing, throwing an
 * exception that names it. contentLayout gets no lookup of its own: it is the root view itself, so
 * it and getRoot() refer to one object.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class StartLiveLayoutBinding implements ViewBinding {
  /**
   * The same object is also published as contentLayout, so the root is reachable both through
   * getRoot and through that public field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buttonStart;

  @NonNull
  public final TextView changeCoverHint;

  @NonNull
  public final CheckBox checkboxAgreement;

  /**
   * Declared as TextView rather than CheckBox, so it exposes no checked state, unlike
   * checkboxAgreement above it.
   */
  @NonNull
  public final TextView checkboxGreement;

  /**
   * Not found by id: bind assigns the root itself here, so this field can never be missing, and
   * changes to it affect the whole layout.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Typed as a ConstraintLayout, not a button class, so any click handling attaches to the
   * container as a whole.
   */
  @NonNull
  public final ConstraintLayout imageButtonBeauty;

  @NonNull
  public final AppCompatImageButton imageButtonCamera;

  @NonNull
  public final AppCompatImageButton imageButtonCloseRoom;

  @NonNull
  public final ImageFilterView imageViewAvatar;

  @NonNull
  public final ImageView ivCamera;

  @NonNull
  public final ImageView ivLiveStar;

  /**
   * This field and the three after it are CheckBox instances despite their iv prefix, so their
   * state is read with isChecked, not through an image API.
   */
  @NonNull
  public final CheckBox ivMoments;

  @NonNull
  public final CheckBox ivQq;

  @NonNull
  public final CheckBox ivQqzone;

  @NonNull
  public final CheckBox ivWechat;

  @NonNull
  public final SimpleDraweeView jifenTaskAnimation;

  @NonNull
  public final ConstraintLayout jifenTaskLayout;

  @NonNull
  public final ImageView pkStar;

  /**
   * Typed as a plain LinearLayout, so it provides no single-selection behaviour of its own across
   * the CheckBoxes above.
   */
  @NonNull
  public final LinearLayout rgShare;

  @NonNull
  public final RecyclerView rvRoomActivity;

  @NonNull
  public final TextView shareTitle;

  @NonNull
  public final TextView tvBeauty;

  private StartLiveLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView buttonStart,
      @NonNull TextView changeCoverHint, @NonNull CheckBox checkboxAgreement,
      @NonNull TextView checkboxGreement, @NonNull ConstraintLayout contentLayout,
      @NonNull ConstraintLayout imageButtonBeauty, @NonNull AppCompatImageButton imageButtonCamera,
      @NonNull AppCompatImageButton imageButtonCloseRoom,
      @NonNull ImageFilterView imageViewAvatar, @NonNull ImageView ivCamera,
      @NonNull ImageView ivLiveStar, @NonNull CheckBox ivMoments, @NonNull CheckBox ivQq,
      @NonNull CheckBox ivQqzone, @NonNull CheckBox ivWechat,
      @NonNull SimpleDraweeView jifenTaskAnimation, @NonNull ConstraintLayout jifenTaskLayout,
      @NonNull ImageView pkStar, @NonNull LinearLayout rgShare, @NonNull RecyclerView rvRoomActivity,
      @NonNull TextView shareTitle, @NonNull TextView tvBeauty) {
    this.rootView = rootView;
    this.buttonStart = buttonStart;
    this.changeCoverHint = changeCoverHint;
    this.checkboxAgreement = checkboxAgreement;
    this.checkboxGreement = checkboxGreement;
    this.contentLayout = contentLayout;
    this.imageButtonBeauty = imageButtonBeauty;
    this.imageButtonCamera = imageButtonCamera;
    this.imageButtonCloseRoom = imageButtonCloseRoom;
    this.imageViewAvatar = imageViewAvatar;
    this.ivCamera = ivCamera;
    this.ivLiveStar = ivLiveStar;
    this.ivMoments = ivMoments;
    this.ivQq = ivQq;
    this.ivQqzone = ivQqzone;
    this.ivWechat = ivWechat;
    this.jifenTaskAnimation = jifenTaskAnimation;
    this.jifenTaskLayout = jifenTaskLayout;
    this.pkStar = pkStar;
    this.rgShare = rgShare;
    this.rvRoomActivity = rvRoomActivity;
    this.shareTitle = shareTitle;
    this.tvBeauty = tvBeauty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StartLiveLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent. The caller decides where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StartLiveLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false so that the inflater returns the layout root, which bind
    // then casts. The actual attach, if requested, happens just below.
    View root = inflater.inflate(R.layout.start_live_layout, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StartLiveLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out to the throw at the end, and id keeps the id
    // that failed. If both button_start and tv_beauty are missing, only button_start is reported,
    // because lookups stop at the first failure.
    missingId: {
      // Field names follow the ids with underscores turned into camel case, for example
      // button_start becomes buttonStart and imageButton_close_room becomes imageButtonCloseRoom.
      id = R.id.button_start;
      TextView buttonStart = rootView.findViewById(id);
      if (buttonStart == null) {
        break missingId;
      }

      id = R.id.changeCoverHint;
      TextView changeCoverHint = rootView.findViewById(id);
      if (changeCoverHint == null) {
        break missingId;
      }

      id = R.id.checkbox_agreement;
      CheckBox checkboxAgreement = rootView.findViewById(id);
      if (checkboxAgreement == null) {
        break missingId;
      }

      id = R.id.checkboxGreement;
      TextView checkboxGreement = rootView.findViewById(id);
      if (checkboxGreement == null) {
        break missingId;
      }

      // This cast runs after the first four lookups, so a root of the wrong type throws
      // ClassCastException only when those four ids exist. A missing one throws
      // NullPointerException first.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.imageButton_beauty;
      ConstraintLayout imageButtonBeauty = rootView.findViewById(id);
      if (imageButtonBeauty == null) {
        break missingId;
      }

      id = R.id.imageButton_camera;
      AppCompatImageButton imageButtonCamera = rootView.findViewById(id);
      if (imageButtonCamera == null) {
        break missingId;
      }

      id = R.id.imageButton_close_room;
      AppCompatImageButton imageButtonCloseRoom = rootView.findViewById(id);
      if (imageButtonCloseRoom == null) {
        break missingId;
      }

      id = R.id.imageView_avatar;
      ImageFilterView imageViewAvatar = rootView.findViewById(id);
      if (imageViewAvatar == null) {
        break missingId;
      }

      id = R.id.ivCamera;
      ImageView ivCamera = rootView.findViewById(id);
      if (ivCamera == null) {
        break missingId;
      }

      id = R.id.ivLiveStar;
      ImageView ivLiveStar = rootView.findViewById(id);
      if (ivLiveStar == null) {
        break missingId;
      }

      id = R.id.iv_moments;
      CheckBox ivMoments = rootView.findViewById(id);
      if (ivMoments == null) {
        break missingId;
      }

      id = R.id.iv_qq;
      CheckBox ivQq = rootView.findViewById(id);
      if (ivQq == null) {
        break missingId;
      }

      id = R.id.iv_qqzone;
      CheckBox ivQqzone = rootView.findViewById(id);
      if (ivQqzone == null) {
        break missingId;
      }

      id = R.id.iv_wechat;
      CheckBox ivWechat = rootView.findViewById(id);
      if (ivWechat == null) {
        break missingId;
      }

      id = R.id.jifen_task_animation;
      SimpleDraweeView jifenTaskAnimation = rootView.findViewById(id);
      if (jifenTaskAnimation == null) {
        break missingId;
      }

      id = R.id.jifen_task_layout;
      ConstraintLayout jifenTaskLayout = rootView.findViewById(id);
      if (jifenTaskLayout == null) {
        break missingId;
      }

      id = R.id.pk_star;
      ImageView pkStar = rootView.findViewById(id);
      if (pkStar == null) {
        break missingId;
      }

      id = R.id.rg_share;
      LinearLayout rgShare = rootView.findViewById(id);
      if (rgShare == null) {
        break missingId;
      }

      id = R.id.rvRoomActivity;
      RecyclerView rvRoomActivity = rootView.findViewById(id);
      if (rvRoomActivity == null) {
        break missingId;
      }

      id = R.id.shareTitle;
      TextView shareTitle = rootView.findViewById(id);
      if (shareTitle == null) {
        break missingId;
      }

      id = R.id.tv_beauty;
      TextView tvBeauty = rootView.findViewById(id);
      if (tvBeauty == null) {
        break missingId;
      }

      // rootView is cast again here and passed alongside contentLayout. Both arguments are the
      // same object, so the instance holds two references to the root.
      return new StartLiveLayoutBinding((ConstraintLayout) rootView, buttonStart, changeCoverHint,
          checkboxAgreement, checkboxGreement, contentLayout, imageButtonBeauty, imageButtonCamera,
          imageButtonCloseRoom, imageViewAvatar, ivCamera, ivLiveStar, ivMoments, ivQq, ivQqzone,
          ivWechat, jifenTaskAnimation, jifenTaskLayout, pkStar, rgShare, rvRoomActivity, shareTitle,
          tvBeauty);
    }
    // Turns the failing numeric id into its resource name, so the error message identifies the
    // view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
