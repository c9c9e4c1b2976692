/*
 * Declares the view fields and bindable variables of fragment_index_near_by, together with the
 * factory methods that create its binding. The inflate overloads pass the layout id to
 * inflateInternal, and bind wraps a view that has already been inflated. Both use the default
 * binding component unless a component is passed. The constructor receives the eight views already
 * cast by the subclass. The setters are abstract so that the Impl can mark its dirty flags and
 * schedule a rebind, while the getters only return the stored fields.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.GiftEffectView;
import com.pelvonor.chat.customview.LoadMoreRecyclerView;
import com.pelvonor.chat.modules.index.IndexNearByFragment;
import com.pelvonor.chat.modules.index.viewmodel.IndexViewModel;
import com.pelvonor.chat.modules.widgets.RoundWaveView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding for fragment_index_near_by. The Impl subclass binds the list adapter (the card adapter
 * when nearCard is set, else the girl adapter) and the view model's near-by list data.
 */
public abstract class FragmentIndexNearByBinding extends ViewDataBinding {
  @NonNull
  public final GiftEffectView accostGiftEffectView;

  @NonNull
  public final TextView freeCountText;

  @NonNull
  public final LoadMoreRecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView speedDating;

  @NonNull
  public final RoundWaveView speedDatingBg;

  @NonNull
  public final RecyclerView tabLayout;

  @NonNull
  public final View topLine;

  /**
   * Source of the near-by list LiveData, which the Impl observes and passes to the refresh layout.
   */
  @Bindable
  protected IndexViewModel mViewModel;

  @Bindable
  protected IndexNearByFragment.NearListAdapter mGirlAdapter;

  @Bindable
  protected IndexNearByFragment.CardNearAdapter mCardAdapter;

  /**
   * Selects the adapter: true binds mCardAdapter to the recycler view, false binds mGirlAdapter.
   */
  @Bindable
  protected boolean mNearCard;

  @Bindable
  protected boolean mIsBoy;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the Impl passes 1,
   * for the view model's list data.
   */
  protected FragmentIndexNearByBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GiftEffectView accostGiftEffectView, TextView freeCountText,
      LoadMoreRecyclerView recyclerView, SmartRefreshLayout refreshLayout, TextView speedDating,
      RoundWaveView speedDatingBg, RecyclerView tabLayout, View topLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accostGiftEffectView = accostGiftEffectView;
    this.freeCountText = freeCountText;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.speedDating = speedDating;
    this.speedDatingBg = speedDatingBg;
    this.tabLayout = tabLayout;
    this.topLine = topLine;
  }

  public abstract void setViewModel(@Nullable IndexViewModel viewModel);

  @Nullable
  public IndexViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setGirlAdapter(@Nullable IndexNearByFragment.NearListAdapter girlAdapter);

  @Nullable
  public IndexNearByFragment.NearListAdapter getGirlAdapter() {
    return mGirlAdapter;
  }

  public abstract void setCardAdapter(@Nullable IndexNearByFragment.CardNearAdapter cardAdapter);

  @Nullable
  public IndexNearByFragment.CardNearAdapter getCardAdapter() {
    return mCardAdapter;
  }

  public abstract void setNearCard(boolean nearCard);

  public boolean getNearCard() {
    return mNearCard;
  }

  public abstract void setIsBoy(boolean isBoy);

  public boolean getIsBoy() {
    return mIsBoy;
  }

  @NonNull
  public static FragmentIndexNearByBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the component installed through DataBindingUtil, which is null when none has
    // been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentIndexNearByBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding created for its root; with
    // attachToRoot true, the root is also added to the given parent.
    return ViewDataBinding.<FragmentIndexNearByBinding>inflateInternal(inflater, R.layout.fragment_index_near_by, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentIndexNearByBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentIndexNearByBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflating with no parent and false leaves the root unattached, so the caller must add
    // getRoot() to a parent.
    return ViewDataBinding.<FragmentIndexNearByBinding>inflateInternal(inflater, R.layout.fragment_index_near_by, null, false, component);
  }

  public static FragmentIndexNearByBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentIndexNearByBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id passed here selects which binding class is built for the view, and the result
    // is cast to this type.
    return (FragmentIndexNearByBinding)bind(component, view, R.layout.fragment_index_near_by);
  }
}
