/*
 * Declares the data-binding type for the index_live_list_item_type_banner layout: four
 * ConvenientBanner and four CardView views inside a ConstraintLayout, plus a bindable
 * BannerListBean variable. The class is abstract. Its static inflate and bind methods go through
 * ViewDataBinding, which creates the binding for the layout id, and the result is cast back to
 * this type. setBean is left to the subclass, while getBean returns the stored field.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.pelvonor.chat.R;
import com.pelvonor.chat.model.BannerListBean;

/**
 * The view fields are final references set by the constructor; only mBean changes after
 * construction.
 */
public abstract class IndexLiveListItemTypeBannerBinding extends ViewDataBinding {
  @NonNull
  public final ConvenientBanner bannerLeftBottom;

  @NonNull
  public final ConvenientBanner bannerLeftTop;

  @NonNull
  public final ConvenientBanner bannerRightBottom;

  @NonNull
  public final ConvenientBanner bannerRightTop;

  @NonNull
  public final CardView cardLeftBottom;

  @NonNull
  public final CardView cardLeftTop;

  @NonNull
  public final CardView cardRightBottom;

  @NonNull
  public final CardView cardRightTop;

  @NonNull
  public final ConstraintLayout clBanner;

  @Bindable
  protected BannerListBean mBean;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields the binding tracks; the
   * subclass supplies its own count.
   */
  protected IndexLiveListItemTypeBannerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConvenientBanner bannerLeftBottom, ConvenientBanner bannerLeftTop,
      ConvenientBanner bannerRightBottom, ConvenientBanner bannerRightTop, CardView cardLeftBottom,
      CardView cardLeftTop, CardView cardRightBottom, CardView cardRightTop,
      ConstraintLayout clBanner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerLeftBottom = bannerLeftBottom;
    this.bannerLeftTop = bannerLeftTop;
    this.bannerRightBottom = bannerRightBottom;
    this.bannerRightTop = bannerRightTop;
    this.cardLeftBottom = cardLeftBottom;
    this.cardLeftTop = cardLeftTop;
    this.cardRightBottom = cardRightBottom;
    this.cardRightTop = cardRightTop;
    this.clBanner = clBanner;
  }

  public abstract void setBean(@Nullable BannerListBean Bean);

  @Nullable
  public BannerListBean getBean() {
    return mBean;
  }

  /**
   * Uses the default component registered with DataBindingUtil, which is null when none was set.
   */
  @NonNull
  public static IndexLiveListItemTypeBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IndexLiveListItemTypeBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IndexLiveListItemTypeBannerBinding>inflateInternal(inflater, R.layout.index_live_list_item_type_banner, root, attachToRoot, component);
  }

  @NonNull
  public static IndexLiveListItemTypeBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IndexLiveListItemTypeBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root is detached and has no parent layout
    // params.
    return ViewDataBinding.<IndexLiveListItemTypeBannerBinding>inflateInternal(inflater, R.layout.index_live_list_item_type_banner, null, false, component);
  }

  @NonNull
  public static IndexLiveListItemTypeBannerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IndexLiveListItemTypeBannerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Returns the binding for an already inflated view of this layout; the cast assumes this
    // layout id maps to a subclass of this type.
    return (IndexLiveListItemTypeBannerBinding)bind(component, view, R.layout.index_live_list_item_type_banner);
  }
}
