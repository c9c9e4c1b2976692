/*
 * Gives typed access to the sixteen child views of a room_luxury_gift_view_new layout and to its
 * ConstraintLayout root. The inflate methods create the layout and call bind, which finds each
 * child by id in a fixed order, stops at the first one missing and reports its resource name in an
 * exception. When every view is present, bind casts the root and builds the binding through the
 * private constructor, and the fields stay fixed afterwards.
 */
package com.pelvonor.chat.refactor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.refactor.R;

/**
 * A {@link ViewBinding} class used to access the views in the layout file
 * {@code room_luxury_gift_view_new.xml}.
 *
 * <p>Instances should be created using
 * {@link RoomLuxuryGiftViewNewBinding#inflate(LayoutInflater)},
 * {@link RoomLuxuryGiftViewNewBinding#inflate(LayoutInflater, ViewGroup, boolean)} or
 * RoomLuxuryGiftViewNewBinding#bind(android.view.View) when the target is separated from the parent
 * (for example, from a {@link android.view.ViewStub}).
 */
public final class RoomLuxuryGiftViewNewBinding implements ViewBinding {
  /**
   * Not public; getRoot is the only way out, and bind fills it by casting the view it was given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageFilterView avatar;

  @NonNull
  public final FrameLayout flBlow;

  @NonNull
  public final ImageView giftImg;

  @NonNull
  public final ConstraintLayout giftInfoLayout;

  @NonNull
  public final TextView giftName;

  @NonNull
  public final TextView giftPrice;

  @NonNull
  public final ConstraintLayout infoLayout;

  @NonNull
  public final ImageView ivStar;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView nickname2;

  @NonNull
  public final ConstraintLayout textContent;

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

  /**
   * Callable only from bind, after every lookup has returned non-null; argument order must match
   * the call in bind because many parameters share a type.
   */
  private RoomLuxuryGiftViewNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageFilterView avatar, @NonNull FrameLayout flBlow, @NonNull ImageView giftImg,
      @NonNull ConstraintLayout giftInfoLayout, @NonNull TextView giftName,
      @NonNull TextView giftPrice, @NonNull ConstraintLayout infoLayout, @NonNull ImageView ivStar,
      @NonNull TextView nickname, @NonNull TextView nickname2,
      @NonNull ConstraintLayout textContent, @NonNull FrameLayout times, @NonNull TextView tvBlow,
      @NonNull TextView tvBlow2, @NonNull TextView tvCount, @NonNull TextView tvCount2) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.flBlow = flBlow;
    this.giftImg = giftImg;
    this.giftInfoLayout = giftInfoLayout;
    this.giftName = giftName;
    this.giftPrice = giftPrice;
    this.infoLayout = infoLayout;
    this.ivStar = ivStar;
    this.nickname = nickname;
    this.nickname2 = nickname2;
    this.textContent = textContent;
    this.times = times;
    this.tvBlow = tvBlow;
    this.tvBlow2 = tvBlow2;
    this.tvCount = tvCount;
    this.tvCount2 = tvCount2;
  }

  /**
   * Hands back the ConstraintLayout stored by the constructor; on the inflate paths this is the
   * inflated layout, never the parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflating with no parent and no attachment, so the root gets no layout
   * parameters from its XML until a container adds it.
   */
  @NonNull
  public static RoomLuxuryGiftViewNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomLuxuryGiftViewNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the returned view is the layout root, not the parent; a
    // non-null parent still supplies the layout parameters.
    View root = inflater.inflate(R.layout.room_luxury_gift_view_new, parent, false);
    // Manual attachment keeps root as the inflated view for bind; a true flag with a null parent
    // cannot work.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view that already contains this layout, such as one from a ViewStub; the search
   * covers rootView and every descendant.
   */
  @NonNull
  public static RoomLuxuryGiftViewNewBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so the error can name it.
    int id;
    missingId: {
      // id is overwritten before each lookup, so after a break it holds exactly the id that
      // failed: if avatar and flBlow are found but giftImg is null, the report names giftImg.
      id = R.id.avatar;
      ImageFilterView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.flBlow;
      FrameLayout flBlow = rootView.findViewById(id);
      if (flBlow == null) {
        break missingId;
      }

      id = R.id.giftImg;
      ImageView giftImg = rootView.findViewById(id);
      if (giftImg == null) {
        break missingId;
      }

      id = R.id.giftInfoLayout;
      ConstraintLayout giftInfoLayout = rootView.findViewById(id);
      if (giftInfoLayout == null) {
        break missingId;
      }

      id = R.id.giftName;
      TextView giftName = rootView.findViewById(id);
      if (giftName == null) {
        break missingId;
      }

      id = R.id.giftPrice;
      TextView giftPrice = rootView.findViewById(id);
      if (giftPrice == null) {
        break missingId;
      }

      id = R.id.infoLayout;
      ConstraintLayout infoLayout = rootView.findViewById(id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.ivStar;
      ImageView ivStar = rootView.findViewById(id);
      if (ivStar == null) {
        break missingId;
      }

      // nickname and nickname2 are separate ids, so both must exist in the layout even when only
      // one is shown.
      id = R.id.nickname;
      TextView nickname = rootView.findViewById(id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.nickname2;
      TextView nickname2 = rootView.findViewById(id);
      if (nickname2 == null) {
        break missingId;
      }

      id = R.id.textContent;
      ConstraintLayout textContent = rootView.findViewById(id);
      if (textContent == null) {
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

      // Runs only when all sixteen views were found; the cast is the last check and throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new RoomLuxuryGiftViewNewBinding((ConstraintLayout) rootView, avatar, flBlow, giftImg,
          giftInfoLayout, giftName, giftPrice, infoLayout, ivStar, nickname, nickname2, textContent,
          times, tvBlow, tvBlow2, tvCount, tvCount2);
    }
    // Reached only through a break, so id is the one lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException carrying the resource name rather than as a
    // null field later on.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
