/*
 * Holds typed references to the views of the dialog_setting_performance layout so callers reach
 * them as fields instead of looking each one up. Both inflate overloads build the view tree from
 * that layout and hand its root to bind. bind resolves thirteen child ids in a fixed order, checks
 * each one, and only then runs the private constructor, so every public field of a returned
 * instance is non-null. The root ConstraintLayout is kept twice: privately for getRoot and
 * publicly as root.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.WrapContentViewPager;

/**
 * Instances come only from bind because the constructor is private. The fields are final, so a
 * binding keeps pointing at the same views for its whole life.
 */
public final class DialogSettingPerformanceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clickLayout;

  @NonNull
  public final EditText dialogEditext;

  @NonNull
  public final TextView dialogFinish;

  @NonNull
  public final ImageView dialogFinishBg;

  @NonNull
  public final TextView dialogGiftTitle;

  @NonNull
  public final TextView dialogTitle;

  /**
   * Typed as the app's WrapContentViewPager, so the view under gift_viewpager must be that class
   * or a subclass; any other class makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final WrapContentViewPager giftViewpager;

  @NonNull
  public final LinearLayout layoutScrBottom;

  @NonNull
  public final ImageView performIv;

  @NonNull
  public final TextView performTv;

  @NonNull
  public final LinearLayout preformRecommendLayout;

  @NonNull
  public final RecyclerView recommendRecycleview;

  @NonNull
  public final LinearLayout recycleLayout;

  /**
   * Refers to the same ConstraintLayout object as rootView, because bind passes the one cast view
   * for both arguments.
   */
  @NonNull
  public final ConstraintLayout root;

  private DialogSettingPerformanceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clickLayout, @NonNull EditText dialogEditext,
      @NonNull TextView dialogFinish, @NonNull ImageView dialogFinishBg,
      @NonNull TextView dialogGiftTitle, @NonNull TextView dialogTitle,
      @NonNull WrapContentViewPager giftViewpager, @NonNull LinearLayout layoutScrBottom,
      @NonNull ImageView performIv, @NonNull TextView performTv,
      @NonNull LinearLayout preformRecommendLayout, @NonNull RecyclerView recommendRecycleview,
      @NonNull LinearLayout recycleLayout, @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.clickLayout = clickLayout;
    this.dialogEditext = dialogEditext;
    this.dialogFinish = dialogFinish;
    this.dialogFinishBg = dialogFinishBg;
    this.dialogGiftTitle = dialogGiftTitle;
    this.dialogTitle = dialogTitle;
    this.giftViewpager = giftViewpager;
    this.layoutScrBottom = layoutScrBottom;
    this.performIv = performIv;
    this.performTv = performTv;
    this.preformRecommendLayout = preformRecommendLayout;
    this.recommendRecycleview = recommendRecycleview;
    this.recycleLayout = recycleLayout;
    this.root = root;
  }

  /**
   * Satisfies ViewBinding with the narrower ConstraintLayout return type. The result is the object
   * that inflate created or that was handed to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSettingPerformanceBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root gets no layout params from a container
    // and stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSettingPerformanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true. A non-null parent still
    // supplies layout params for the root, and the explicit addView below does the attaching, so
    // inflate returns the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.dialog_setting_performance, parent, false);
    // Attaching happens before bind, so if bind then throws, the inflated view is already in the
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSettingPerformanceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each lookup assigns id before calling findViewById, so on a break id names exactly the view
    // that failed. For example, if click_layout and dialog_editext are found but dialog_finish is
    // not, id holds R.id.dialog_finish when control reaches the throw.
    missingId: {
      id = R.id.click_layout;
      // findViewById searches rootView and its descendants, and its generic result is cast to the
      // declared type. A view that exists under this id but is not a ConstraintLayout therefore
      // raises ClassCastException instead of the missing-view error.
      ConstraintLayout clickLayout = rootView.findViewById(id);
      if (clickLayout == null) {
        break missingId;
      }

      id = R.id.dialog_editext;
      EditText dialogEditext = rootView.findViewById(id);
      if (dialogEditext == null) {
        break missingId;
      }

      id = R.id.dialog_finish;
      TextView dialogFinish = rootView.findViewById(id);
      if (dialogFinish == null) {
        break missingId;
      }

      id = R.id.dialog_finish_bg;
      ImageView dialogFinishBg = rootView.findViewById(id);
      if (dialogFinishBg == null) {
        break missingId;
      }

      id = R.id.dialog_gift_title;
      TextView dialogGiftTitle = rootView.findViewById(id);
      if (dialogGiftTitle == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = rootView.findViewById(id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.gift_viewpager;
      WrapContentViewPager giftViewpager = rootView.findViewById(id);
      if (giftViewpager == null) {
        break missingId;
      }

      id = R.id.layout_scr_bottom;
      LinearLayout layoutScrBottom = rootView.findViewById(id);
      if (layoutScrBottom == null) {
        break missingId;
      }

      id = R.id.perform_iv;
      ImageView performIv = rootView.findViewById(id);
      if (performIv == null) {
        break missingId;
      }

      id = R.id.perform_tv;
      TextView performTv = rootView.findViewById(id);
      if (performTv == null) {
        break missingId;
      }

      id = R.id.preform_recommend_layout;
      LinearLayout preformRecommendLayout = rootView.findViewById(id);
      if (preformRecommendLayout == null) {
        break missingId;
      }

      id = R.id.recommend_recycleview;
      // A plain androidx RecyclerView is enough here, unlike giftViewpager, which needs the app's
      // own class.
      RecyclerView recommendRecycleview = rootView.findViewById(id);
      if (recommendRecycleview == null) {
        break missingId;
      }

      id = R.id.recycle_layout;
      LinearLayout recycleLayout = rootView.findViewById(id);
      if (recycleLayout == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's root is not a ConstraintLayout, and it
      // runs only after all child lookups have succeeded.
      ConstraintLayout root = (ConstraintLayout) rootView;

      return new DialogSettingPerformanceBinding((ConstraintLayout) rootView, clickLayout,
          dialogEditext, dialogFinish, dialogFinishBg, dialogGiftTitle, dialogTitle, giftViewpager, layoutScrBottom,
          performIv, performTv, preformRecommendLayout, recommendRecycleview, recycleLayout,
          root);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message shows
    // the readable id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
