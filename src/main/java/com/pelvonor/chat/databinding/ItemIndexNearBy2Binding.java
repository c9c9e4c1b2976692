/*
 * Binds the item_index_near_by2 layout to seven named child views and one nullable
 * NearListModel.NearBean variable. The static inflate and bind methods hand the layout ID to
 * ViewDataBinding, which builds the concrete binding and fills these fields through the
 * constructor. Callers set the bean through setNearBeanModel; the subclass then schedules the
 * views to be refreshed from it.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.CustomGradientTextView;
import com.pelvonor.chat.modules.index.model.NearListModel;

public abstract class ItemIndexNearBy2Binding extends ViewDataBinding {
  @NonNull
  public final LinearLayout avChatBgImg;

  @NonNull
  public final TextView avChatPrice;

  @NonNull
  public final TextView avChatText;

  @NonNull
  public final ImageFilterView avatar;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final CustomGradientTextView roomState;

  @NonNull
  public final TextView status;

  /**
   * Holds the bean last passed to setNearBeanModel, and stays null until one is set; the getter
   * returns it as is.
   */
  @Bindable
  protected NearListModel.NearBean mNearBeanModel;

  /**
   * _localFieldCount is the number of observable fields the subclass watches for changes; the
   * subclass passes 0.
   */
  protected ItemIndexNearBy2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout avChatBgImg, TextView avChatPrice, TextView avChatText, ImageFilterView avatar,
      TextView nickname, CustomGradientTextView roomState, TextView status) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avChatBgImg = avChatBgImg;
    this.avChatPrice = avChatPrice;
    this.avChatText = avChatText;
    this.avatar = avatar;
    this.nickname = nickname;
    this.roomState = roomState;
    this.status = status;
  }

  /**
   * The subclass stores the bean, marks it dirty and requests a rebind, so the views update on the
   * next binding pass, not inside this call.
   */
  public abstract void setNearBeanModel(@Nullable NearListModel.NearBean NearBeanModel);

  @Nullable
  public NearListModel.NearBean getNearBeanModel() {
    return mNearBeanModel;
  }

  /**
   * With attachToRoot true the inflated layout is added to root; with false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static ItemIndexNearBy2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemIndexNearBy2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // ViewDataBinding.inflateInternal inflates the layout through DataBindingUtil and returns the
    // binding created for it.
    return ViewDataBinding.<ItemIndexNearBy2Binding>inflateInternal(inflater, R.layout.item_index_near_by2, root, attachToRoot, component);
  }

  @NonNull
  public static ItemIndexNearBy2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout parameters declared on the layout's root element are not
    // applied until the view is added somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemIndexNearBy2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemIndexNearBy2Binding>inflateInternal(inflater, R.layout.item_index_near_by2, null, false, component);
  }

  /**
   * The view must be the root of an item_index_near_by2 layout; this binds it without inflating
   * anything new.
   */
  @NonNull
  public static ItemIndexNearBy2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemIndexNearBy2Binding bind(@NonNull View view, @Nullable Object component) {
    return (ItemIndexNearBy2Binding)bind(component, view, R.layout.item_index_near_by2);
  }
}
