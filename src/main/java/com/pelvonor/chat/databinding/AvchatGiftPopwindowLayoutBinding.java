/*
 * Binds the views of the avchat_gift_popwindow_layout resource to typed final fields, so callers
 * reach them without repeated lookups. An instance comes from inflate, which inflates the layout
 * and passes its root to bind, or from bind called directly on a view tree that already exists.
 * bind finds every view by ID under the root and calls the private constructor only after all of
 * them are found, so each field of a returned instance is non-null. If a view is missing, bind
 * throws a NullPointerException that names the resource ID instead of returning a partly filled
 * binding.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.pelvonor.chat.R;

/**
 * All fields are final and set once, so a binding stays tied to the single view tree it was built
 * from; a new tree needs a new inflate or bind call.
 */
public final class AvchatGiftPopwindowLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView askForGift;

  @NonNull
  public final LinearLayout giftBg;

  @NonNull
  public final LinearLayout giftLayoutLl;

  @NonNull
  public final TextView giftLayoutNumberText;

  @NonNull
  public final LinearLayout giftLayoutPuginLl;

  @NonNull
  public final RecyclerView giftLayoutRecycler;

  @NonNull
  public final ConstraintLayout infoBg;

  @NonNull
  public final TextView levelFrom;

  @NonNull
  public final TextView levelPercent;

  @NonNull
  public final ProgressBar levelProgress;

  @NonNull
  public final TextView levelTo;

  /**
   * This view is not looked up by ID: bind assigns it the root itself, so it is the same object
   * that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout llGiftPopRoot;

  @NonNull
  public final TextView recharge;

  @NonNull
  public final TextView textViewIntro;

  @NonNull
  public final TextView textViewMoney;

  @NonNull
  public final TextView todayDetail;

  @NonNull
  public final TextView tvGiftPopPresent;

  @NonNull
  public final ViewPager vpGiftPop;

  private AvchatGiftPopwindowLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView askForGift, @NonNull LinearLayout giftBg, @NonNull LinearLayout giftLayoutLl,
      @NonNull TextView giftLayoutNumberText, @NonNull LinearLayout giftLayoutPuginLl,
      @NonNull RecyclerView giftLayoutRecycler, @NonNull ConstraintLayout infoBg,
      @NonNull TextView levelFrom, @NonNull TextView levelPercent, @NonNull ProgressBar levelProgress,
      @NonNull TextView levelTo, @NonNull ConstraintLayout llGiftPopRoot, @NonNull TextView recharge,
      @NonNull TextView textViewIntro, @NonNull TextView textViewMoney, @NonNull TextView todayDetail,
      @NonNull TextView tvGiftPopPresent, @NonNull ViewPager vpGiftPop) {
    this.rootView = rootView;
    this.askForGift = askForGift;
    this.giftBg = giftBg;
    this.giftLayoutLl = giftLayoutLl;
    this.giftLayoutNumberText = giftLayoutNumberText;
    this.giftLayoutPuginLl = giftLayoutPuginLl;
    this.giftLayoutRecycler = giftLayoutRecycler;
    this.infoBg = infoBg;
    this.levelFrom = levelFrom;
    this.levelPercent = levelPercent;
    this.levelProgress = levelProgress;
    this.levelTo = levelTo;
    this.llGiftPopRoot = llGiftPopRoot;
    this.recharge = recharge;
    this.textViewIntro = textViewIntro;
    this.textViewMoney = textViewMoney;
    this.todayDetail = todayDetail;
    this.tvGiftPopPresent = tvGiftPopPresent;
    this.vpGiftPop = vpGiftPop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvchatGiftPopwindowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build LayoutParams from, so the layout_*
    // attributes on the XML root are dropped until the view is added somewhere with its own
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvchatGiftPopwindowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so its LayoutParams type is used for the root, but attachToRoot stays
    // false. With true, the inflater would return the parent rather than the inflated root, and
    // bind needs the root.
    View root = inflater.inflate(R.layout.avchat_gift_popwindow_layout, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, or this call throws a
      // NullPointerException after inflation has already happened.
      parent.addView(root);
    }
    // bind searches only under root, so adding root to the parent first does not change which
    // views are found.
    return bind(root);
  }

  @NonNull
  public static AvchatGiftPopwindowLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out and is reported by ID.
    int id;
    // Every lookup failure breaks out of this labelled block, which skips the return and falls
    // through to the throw below. At that point id still holds the ID that failed.
    missingId: {
      // Lookups run in this fixed order, so when several views are missing only the first one in
      // this order is reported. A view that has the right ID but a different class fails with
      // ClassCastException at the assignment, not with the missing-view error.
      id = R.id.ask_for_gift;
      ImageView askForGift = rootView.findViewById(id);
      if (askForGift == null) {
        break missingId;
      }

      id = R.id.gift_bg;
      LinearLayout giftBg = rootView.findViewById(id);
      if (giftBg == null) {
        break missingId;
      }

      id = R.id.gift_layout_ll;
      LinearLayout giftLayoutLl = rootView.findViewById(id);
      if (giftLayoutLl == null) {
        break missingId;
      }

      id = R.id.gift_layout_number_text;
      TextView giftLayoutNumberText = rootView.findViewById(id);
      if (giftLayoutNumberText == null) {
        break missingId;
      }

      id = R.id.gift_layout_pugin_ll;
      LinearLayout giftLayoutPuginLl = rootView.findViewById(id);
      if (giftLayoutPuginLl == null) {
        break missingId;
      }

      id = R.id.gift_layout_recycler;
      RecyclerView giftLayoutRecycler = rootView.findViewById(id);
      if (giftLayoutRecycler == null) {
        break missingId;
      }

      id = R.id.info_bg;
      ConstraintLayout infoBg = rootView.findViewById(id);
      if (infoBg == null) {
        break missingId;
      }

      id = R.id.level_from;
      TextView levelFrom = rootView.findViewById(id);
      if (levelFrom == null) {
        break missingId;
      }

      id = R.id.level_percent;
      TextView levelPercent = rootView.findViewById(id);
      if (levelPercent == null) {
        break missingId;
      }

      id = R.id.level_progress;
      ProgressBar levelProgress = rootView.findViewById(id);
      if (levelProgress == null) {
        break missingId;
      }

      id = R.id.level_to;
      TextView levelTo = rootView.findViewById(id);
      if (levelTo == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's root is not a ConstraintLayout, even
      // though every lookup before it has already succeeded.
      ConstraintLayout llGiftPopRoot = (ConstraintLayout) rootView;

      id = R.id.recharge;
      TextView recharge = rootView.findViewById(id);
      if (recharge == null) {
        break missingId;
      }

      id = R.id.textView_intro;
      TextView textViewIntro = rootView.findViewById(id);
      if (textViewIntro == null) {
        break missingId;
      }

      id = R.id.textView_money;
      TextView textViewMoney = rootView.findViewById(id);
      if (textViewMoney == null) {
        break missingId;
      }

      id = R.id.today_detail;
      TextView todayDetail = rootView.findViewById(id);
      if (todayDetail == null) {
        break missingId;
      }

      id = R.id.tv_gift_pop_present;
      TextView tvGiftPopPresent = rootView.findViewById(id);
      if (tvGiftPopPresent == null) {
        break missingId;
      }

      id = R.id.vp_gift_pop;
      ViewPager vpGiftPop = rootView.findViewById(id);
      if (vpGiftPop == null) {
        break missingId;
      }

      // The cast cannot fail here, because the same cast on rootView already succeeded when
      // llGiftPopRoot was assigned.
      return new AvchatGiftPopwindowLayoutBinding((ConstraintLayout) rootView, askForGift, giftBg,
          giftLayoutLl, giftLayoutNumberText, giftLayoutPuginLl, giftLayoutRecycler, infoBg,
          levelFrom, levelPercent, levelProgress, levelTo, llGiftPopRoot, recharge, textViewIntro,
          textViewMoney, todayDetail, tvGiftPopPresent, vpGiftPop);
    }
    // Converts the numeric ID into its full "package:type/entry" resource name, so the message
    // names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
