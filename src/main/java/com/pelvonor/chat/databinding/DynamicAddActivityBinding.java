/*
 * Binds the views of the dynamic_add_activity layout to typed fields, so callers reach each widget
 * without repeated lookups. Both inflate overloads build the view tree and then call bind, and
 * bind can also be used on a tree that is already inflated. bind casts the root, resolves fourteen
 * child views by id and passes them all to the private constructor, or throws on the first one it
 * cannot find. All fields are final and set once, so a binding always points at the tree it was
 * built from.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.NoScrollGridView;

public final class DynamicAddActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout activityEdit;

  @NonNull
  public final ConstraintLayout clVisibleSet;

  @NonNull
  public final EditText content;

  @NonNull
  public final NoScrollGridView gridViewDynamicPhoto;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivVideoCover;

  @NonNull
  public final ImageView ivVisibleIcon;

  @NonNull
  public final ImageView ivVisibleRight;

  @NonNull
  public final TextView permissionButton;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final RelativeLayout rlVideo;

  @NonNull
  public final TextView strNum;

  @NonNull
  public final TextView tvVideoLength;

  @NonNull
  public final TextView tvVisibleContent;

  @NonNull
  public final TextView tvVisibleName;

  /**
   * Only bind calls this constructor, so every instance holds views that all passed the lookups.
   */
  private DynamicAddActivityBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activityEdit, @NonNull ConstraintLayout clVisibleSet,
      @NonNull EditText content, @NonNull NoScrollGridView gridViewDynamicPhoto,
      @NonNull ImageView ivAdd, @NonNull ImageView ivVideoCover, @NonNull ImageView ivVisibleIcon,
      @NonNull ImageView ivVisibleRight, @NonNull TextView permissionButton,
      @NonNull ImageView playIcon, @NonNull RelativeLayout rlVideo, @NonNull TextView strNum,
      @NonNull TextView tvVideoLength, @NonNull TextView tvVisibleContent,
      @NonNull TextView tvVisibleName) {
    this.rootView = rootView;
    this.activityEdit = activityEdit;
    this.clVisibleSet = clVisibleSet;
    this.content = content;
    this.gridViewDynamicPhoto = gridViewDynamicPhoto;
    this.ivAdd = ivAdd;
    this.ivVideoCover = ivVideoCover;
    this.ivVisibleIcon = ivVisibleIcon;
    this.ivVisibleRight = ivVisibleRight;
    this.permissionButton = permissionButton;
    this.playIcon = playIcon;
    this.rlVideo = rlVideo;
    this.strNum = strNum;
    this.tvVideoLength = tvVideoLength;
    this.tvVisibleContent = tvVisibleContent;
    this.tvVisibleName = tvVisibleName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DynamicAddActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater ignores the layout_ attributes on the XML root, and the view
    // gets no layout params until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DynamicAddActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it, and attaching is always
    // done separately. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.dynamic_add_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Routing through bind means an inflated tree that lacks a required view fails here rather
    // than later at first use.
    return bind(root);
  }

  @NonNull
  public static DynamicAddActivityBinding bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup, so after a break it names the view that was missing.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and falling through
    // to the throw below.
    missingId: {
      // The cast throws ClassCastException if the root is not a LinearLayout. A null rootView
      // passes the cast and fails at the first findViewById call instead.
      LinearLayout activityEdit = (LinearLayout) rootView;

      // Lookups run in a fixed order and stop at the first miss. For example, if both content and
      // strNum are absent, the message names content because it is checked earlier. A view found
      // with the wrong class throws ClassCastException on assignment.
      id = R.id.cl_visible_set;
      ConstraintLayout clVisibleSet = rootView.findViewById(id);
      if (clVisibleSet == null) {
        break missingId;
      }

      id = R.id.content;
      EditText content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.gridView_dynamic_photo;
      NoScrollGridView gridViewDynamicPhoto = rootView.findViewById(id);
      if (gridViewDynamicPhoto == null) {
        break missingId;
      }

      id = R.id.iv_add;
      ImageView ivAdd = rootView.findViewById(id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_video_cover;
      ImageView ivVideoCover = rootView.findViewById(id);
      if (ivVideoCover == null) {
        break missingId;
      }

      id = R.id.iv_visible_icon;
      ImageView ivVisibleIcon = rootView.findViewById(id);
      if (ivVisibleIcon == null) {
        break missingId;
      }

      id = R.id.iv_visible_right;
      ImageView ivVisibleRight = rootView.findViewById(id);
      if (ivVisibleRight == null) {
        break missingId;
      }

      id = R.id.permissionButton;
      TextView permissionButton = rootView.findViewById(id);
      if (permissionButton == null) {
        break missingId;
      }

      id = R.id.play_icon;
      ImageView playIcon = rootView.findViewById(id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.rl_video;
      RelativeLayout rlVideo = rootView.findViewById(id);
      if (rlVideo == null) {
        break missingId;
      }

      id = R.id.strNum;
      TextView strNum = rootView.findViewById(id);
      if (strNum == null) {
        break missingId;
      }

      id = R.id.tv_video_length;
      TextView tvVideoLength = rootView.findViewById(id);
      if (tvVideoLength == null) {
        break missingId;
      }

      id = R.id.tv_visible_content;
      TextView tvVisibleContent = rootView.findViewById(id);
      if (tvVisibleContent == null) {
        break missingId;
      }

      id = R.id.tv_visible_name;
      TextView tvVisibleName = rootView.findViewById(id);
      if (tvVisibleName == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned a view.
      return new DynamicAddActivityBinding((LinearLayout) rootView, activityEdit, clVisibleSet,
          content, gridViewDynamicPhoto, ivAdd, ivVideoCover, ivVisibleIcon, ivVisibleRight,
          permissionButton, playIcon, rlVideo, strNum, tvVideoLength, tvVisibleContent,
          tvVisibleName);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is an unchecked NullPointerException, so callers of inflate or bind are not
    // forced to catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
