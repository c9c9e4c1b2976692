/*
 * Holds typed references to the fifteen child views of one inflated room_continue_gift_item layout
 * plus its ConstraintLayout root, so callers reach them without their own lookups. Both inflate
 * methods end in bind, which looks each child up by id in a fixed order and hands them with the
 * root to the private constructor. Every field is final and set once, and a missing view ends in
 * an exception instead of a partly filled binding.
 */
package com.pelvonor.chat.refactor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.refactor.R;

/**
 * A {@link ViewBinding} class used to access the views in the layout file
 * {@code room_continue_gift_item.xml}.
 *
 * <p>Instances should be created using {@link RoomContinueGiftItemBinding#inflate(LayoutInflater)},
 * {@link RoomContinueGiftItemBinding#inflate(LayoutInflater, ViewGroup, boolean)} or
 * RoomContinueGiftItemBinding#bind(android.view.View) when the target is separated from the parent
 * (for example, from a {@link android.view.ViewStub}).
 */
public final class RoomContinueGiftItemBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; bind casts the root to this type, so the
   * layout's top-level view must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flBlow;

  @NonNull
  public final ImageFilterView imgCreatorIcon;

  @NonNull
  public final ImageView ivGiftIcon;

  @NonNull
  public final ImageView ivGiftWebp;

  @NonNull
  public final ImageView ivVipLevel;

  @NonNull
  public final RelativeLayout llSendLayout;

  @NonNull
  public final RelativeLayout relativeLayout2;

  @NonNull
  public final FrameLayout times;

  @NonNull
  public final TextView tvBlow;

  @NonNull
  public final TextView tvBlow2;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvCount2;

  @NonNull
  public final TextView tvToNickname;

  @NonNull
  public final LinearLayout txtGiftLayout;

  @NonNull
  public final TextView txtGiftNickname;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null; it only stores references and does no lookups of its own.
   */
  private RoomContinueGiftItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flBlow, @NonNull ImageFilterView imgCreatorIcon,
      @NonNull ImageView ivGiftIcon, @NonNull ImageView ivGiftWebp, @NonNull ImageView ivVipLevel,
      @NonNull RelativeLayout llSendLayout, @NonNull RelativeLayout relativeLayout2,
      @NonNull FrameLayout times, @NonNull TextView tvBlow, @NonNull TextView tvBlow2,
      @NonNull TextView tvCount, @NonNull TextView tvCount2, @NonNull TextView tvToNickname,
      @NonNull LinearLayout txtGiftLayout, @NonNull TextView txtGiftNickname) {
    this.rootView = rootView;
    this.flBlow = flBlow;
    this.imgCreatorIcon = imgCreatorIcon;
    this.ivGiftIcon = ivGiftIcon;
    this.ivGiftWebp = ivGiftWebp;
    this.ivVipLevel = ivVipLevel;
    this.llSendLayout = llSendLayout;
    this.relativeLayout2 = relativeLayout2;
    this.times = times;
    this.tvBlow = tvBlow;
    this.tvBlow2 = tvBlow2;
    this.tvCount = tvCount;
    this.tvCount2 = tvCount2;
    this.tvToNickname = tvToNickname;
    this.txtGiftLayout = txtGiftLayout;
    this.txtGiftNickname = txtGiftNickname;
  }

  /**
   * Returns the view that was passed to bind, which on the inflate paths is the newly inflated
   * layout root, not the parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no container to build layout parameters from, so the
   * root's layout attributes from the XML are not applied until some container adds the view.
   */
  @NonNull
  public static RoomContinueGiftItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomContinueGiftItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent with attachToRoot false lets the inflater build the root's layout
    // parameters for that parent type while still returning the inflated view, which bind needs as
    // its root.
    View root = inflater.inflate(R.layout.room_continue_gift_item, parent, false);
    // Attaching by hand rather than through the inflater keeps root pointing at the inflated view;
    // this branch needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Used when the layout is already in a view hierarchy; findViewById searches rootView and all of
   * its descendants.
   */
  @NonNull
  public static RoomContinueGiftItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so the error can name it.
    int id;
    missingId: {
      // Example: if flBlow and imgCreatorIcon are found but ivGiftIcon is not, id still holds
      // R.id.ivGiftIcon at the break, so that is the name reported, and the views after it are
      // never looked up.
      id = R.id.flBlow;
      FrameLayout flBlow = rootView.findViewById(id);
      if (flBlow == null) {
        break missingId;
      }

      id = R.id.imgCreatorIcon;
      ImageFilterView imgCreatorIcon = rootView.findViewById(id);
      if (imgCreatorIcon == null) {
        break missingId;
      }

      id = R.id.ivGiftIcon;
      ImageView ivGiftIcon = rootView.findViewById(id);
      if (ivGiftIcon == null) {
        break missingId;
      }

      id = R.id.ivGiftWebp;
      ImageView ivGiftWebp = rootView.findViewById(id);
      if (ivGiftWebp == null) {
        break missingId;
      }

      id = R.id.ivVipLevel;
      ImageView ivVipLevel = rootView.findViewById(id);
      if (ivVipLevel == null) {
        break missingId;
      }

      id = R.id.llSendLayout;
      RelativeLayout llSendLayout = rootView.findViewById(id);
      if (llSendLayout == null) {
        break missingId;
      }

      id = R.id.relativeLayout2;
      RelativeLayout relativeLayout2 = rootView.findViewById(id);
      if (relativeLayout2 == null) {
        break missingId;
      }

      id = R.id.times;
      FrameLayout times = rootView.findViewById(id);
      if (times == null) {
        break missingId;
      }

      id = R.id.tvBlow;
      TextView tvBlow = rootView.findViewById(id);
      if (tvBlow == null) {
        break missingId;
      }

      id = R.id.tvBlow2;
      TextView tvBlow2 = rootView.findViewById(id);
      if (tvBlow2 == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvCount2;
      TextView tvCount2 = rootView.findViewById(id);
      if (tvCount2 == null) {
        break missingId;
      }

      id = R.id.tvToNickname;
      TextView tvToNickname = rootView.findViewById(id);
      if (tvToNickname == null) {
        break missingId;
      }

      id = R.id.txtGiftLayout;
      LinearLayout txtGiftLayout = rootView.findViewById(id);
      if (txtGiftLayout == null) {
        break missingId;
      }

      // The resource id is txt_gift_nickname while the field is txtGiftNickname, so renaming the
      // id in the layout means changing this line as well.
      id = R.id.txt_gift_nickname;
      TextView txtGiftNickname = rootView.findViewById(id);
      if (txtGiftNickname == null) {
        break missingId;
      }

      // The cast runs only after all fifteen lookups succeed, so a root of another type fails here
      // with a ClassCastException rather than the missing-view error.
      return new RoomContinueGiftItemBinding((ConstraintLayout) rootView, flBlow, imgCreatorIcon,
          ivGiftIcon, ivGiftWebp, ivVipLevel, llSendLayout, relativeLayout2, times, tvBlow, tvBlow2,
          tvCount, tvCount2, tvToNickname, txtGiftLayout, txtGiftNickname);
    }
    // getResourceName turns the integer id into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing with an exception means no caller ever receives a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
