/*
 * Gathers the twenty views of the activity_evaluate_customer_service layout into one object with a
 * ConstraintLayout root. Both inflate overloads create the tree and hand its root to bind. bind
 * looks up every child in field order and stops at the first one that is absent. It then throws a
 * NullPointerException naming that ID, so a binding only ever exists with all its views present.
 * The fields are final and are set once by the private constructor.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.NoScrollGridView;

public final class ActivityEvaluateCustomerServiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final TextView contentCount;

  @NonNull
  public final EditText editContent;

  @NonNull
  public final NoScrollGridView gridView;

  @NonNull
  public final TextView msgContent;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ImageView star1;

  @NonNull
  public final ImageView star2;

  @NonNull
  public final ImageView star3;

  @NonNull
  public final ImageView star4;

  @NonNull
  public final ImageView star5;

  @NonNull
  public final ConstraintLayout starLayout;

  @NonNull
  public final TextView starText;

  @NonNull
  public final TextView starTips;

  @NonNull
  public final TextView submitBtn;

  @NonNull
  public final View titleBG;

  /**
   * Private, so instances come only from bind. That happens after every lookup has returned a
   * non-null view, which is what the NonNull annotations rely on.
   */
  private ActivityEvaluateCustomerServiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView avatar, @NonNull ImageView backBtn,
      @NonNull TextView contentCount, @NonNull EditText editContent,
      @NonNull NoScrollGridView gridView, @NonNull TextView msgContent,
      @NonNull TextView nickname, @NonNull RecyclerView recyclerView,
      @NonNull ScrollView scrollView, @NonNull ImageView star1, @NonNull ImageView star2,
      @NonNull ImageView star3, @NonNull ImageView star4, @NonNull ImageView star5,
      @NonNull ConstraintLayout starLayout, @NonNull TextView starText,
      @NonNull TextView starTips, @NonNull TextView submitBtn, @NonNull View titleBG) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.backBtn = backBtn;
    this.contentCount = contentCount;
    this.editContent = editContent;
    this.gridView = gridView;
    this.msgContent = msgContent;
    this.nickname = nickname;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.star1 = star1;
    this.star2 = star2;
    this.star3 = star3;
    this.star4 = star4;
    this.star5 = star5;
    this.starLayout = starLayout;
    this.starText = starText;
    this.starTips = starTips;
    this.submitBtn = submitBtn;
    this.titleBG = titleBG;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEvaluateCustomerServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false). The root is neither attached nor given
    // LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEvaluateCustomerServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here, because attaching is done separately below.
    // Passing attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_evaluate_customer_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEvaluateCustomerServiceBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup and never after a failure. After a break it therefore
    // identifies the first required view that was missing; later views are not checked.
    missingId: {
      id = R.id.avatar;
      // The generic findViewById casts on assignment. If the view under avatar is not a
      // SimpleDraweeView, this line throws ClassCastException rather than reaching the null check.
      SimpleDraweeView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.backBtn;
      ImageView backBtn = rootView.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.contentCount;
      TextView contentCount = rootView.findViewById(id);
      if (contentCount == null) {
        break missingId;
      }

      id = R.id.editContent;
      EditText editContent = rootView.findViewById(id);
      if (editContent == null) {
        break missingId;
      }

      id = R.id.gridView;
      NoScrollGridView gridView = rootView.findViewById(id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.msgContent;
      TextView msgContent = rootView.findViewById(id);
      if (msgContent == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = rootView.findViewById(id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      // The five star image views are looked up one by one in ascending order. If star2 and star4
      // were both absent, only star2 would be reported.
      id = R.id.star1;
      ImageView star1 = rootView.findViewById(id);
      if (star1 == null) {
        break missingId;
      }

      id = R.id.star2;
      ImageView star2 = rootView.findViewById(id);
      if (star2 == null) {
        break missingId;
      }

      id = R.id.star3;
      ImageView star3 = rootView.findViewById(id);
      if (star3 == null) {
        break missingId;
      }

      id = R.id.star4;
      ImageView star4 = rootView.findViewById(id);
      if (star4 == null) {
        break missingId;
      }

      id = R.id.star5;
      ImageView star5 = rootView.findViewById(id);
      if (star5 == null) {
        break missingId;
      }

      id = R.id.starLayout;
      ConstraintLayout starLayout = rootView.findViewById(id);
      if (starLayout == null) {
        break missingId;
      }

      id = R.id.starText;
      TextView starText = rootView.findViewById(id);
      if (starText == null) {
        break missingId;
      }

      id = R.id.starTips;
      TextView starTips = rootView.findViewById(id);
      if (starTips == null) {
        break missingId;
      }

      id = R.id.submitBtn;
      TextView submitBtn = rootView.findViewById(id);
      if (submitBtn == null) {
        break missingId;
      }

      // titleBG is typed as plain View, so any view type carrying this ID satisfies the lookup.
      id = R.id.titleBG;
      View titleBG = rootView.findViewById(id);
      if (titleBG == null) {
        break missingId;
      }

      // All twenty lookups have succeeded at this point. The root itself must be a
      // ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityEvaluateCustomerServiceBinding((ConstraintLayout) rootView, avatar,
          backBtn, contentCount, editContent, gridView, msgContent, nickname, recyclerView,
          scrollView, star1, star2, star3, star4, star5, starLayout, starText, starTips, submitBtn,
          titleBG);
    }
    // getResourceName turns the numeric ID back into its resource name for the message. An ID
    // unknown to these resources makes it throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
