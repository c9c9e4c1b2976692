/*
 * Base fragment that defers data loading until the fragment is shown and switches one screen
 * between a loading spinner, the list, an empty or no-network panel, and a newer error panel.
 * Subclasses inflate their layout once through createView and implement lazyLoad, which runs every
 * time the user-visible hint turns true. The show and hide methods toggle the same shared view
 * fields, hiding the others. The setEmpty variants fill in the panels' texts, buttons and
 * backgrounds.
 */
package com.pelvonor.chat.customview;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.utils.OtherUtils;

public abstract class BaseLazyFragment extends Fragment {
    protected SimpleItemAnimator mItemAnimator;
    protected ViewStub mError_empty;
    protected ViewStub mVs_empty;
    protected RelativeLayout mRl_loading;
    protected ImageView mIv_loading;
    protected AnimationDrawable mDrawable;
    /**
     * Mirrors the latest visibility hint and is set before onVisible or onInvisible runs, so those
     * hooks can read it.
     */
    protected boolean isVisible;
    protected View rootView;
    /**
     * Never assigned in this class; every use below null-checks it, so screens without a list
     * still work.
     */
    protected LRecyclerView mLRecyclerView;
    protected String mPageName;

    {
        // Holds the runtime subclass's simple name, so a subclass MessageFragment yields
        // MessageFragment. The instance initializer runs before any subclass constructor body.
        mPageName = getClass().getSimpleName();
    }

    /**
     * Nothing here stops the hint from arriving before createView has run, so lazyLoad may be
     * called while rootView and the view fields are still null, and implementations need to guard
     * for that. Each true hint, such as returning to a page, triggers lazyLoad again.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    protected void onInvisible() {
    }

    protected void onVisible() {
        lazyLoad();

    }

    protected View createView(int layoutRes, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // the root view is inflated once and reused; detach it from a previous parent
        if (rootView == null) {
            rootView = inflater.inflate(layoutRes, null);
            // initView runs only on this first inflation, so its lookups are not repeated when the
            // cached view is reused.
            initView();

        }
        // Adding a view that still has a parent throws IllegalStateException, so the cached view
        // is detached before the fragment hands it to a new container.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    protected void initView() {
        mRl_loading = (RelativeLayout) rootView.findViewById(R.id.vs_one_to_one_loading);
        mIv_loading = (ImageView) rootView.findViewById(R.id.iv_loading);

        if (mIv_loading != null) {
            // The cast requires the image's background to be an AnimationDrawable; the show and
            // hide methods start and stop it.
            mDrawable = (AnimationDrawable) mIv_loading.getBackground();
        }

        mVs_empty = (ViewStub) rootView.findViewById(R.id.vs_one_to_one_empty);
        if (mVs_empty != null) {
            // The stubs are inflated at once. After that, ViewStub.setVisibility forwards to the
            // inflated layout, so later calls on mVs_empty and mError_empty show or hide the real
            // panels. Their child views also become findable from rootView.
            mVs_empty.inflate();
            mVs_empty.setVisibility(View.GONE);
        }
        mError_empty = (ViewStub) rootView.findViewById(R.id.error_empty);
        if (mError_empty != null) {
            mError_empty.inflate();
            mError_empty.setVisibility(View.GONE);
        }
    }

    /**
     * Shows only the spinner and starts its animation. hideLoadingView does the opposite for the
     * spinner and the list, and it also hides both panels.
     */
    protected void showLoadingView() {
        if (mLRecyclerView != null)
            mLRecyclerView.setVisibility(View.GONE);
        if (mVs_empty != null) {
            mVs_empty.setVisibility(View.GONE);
        }
        if (mError_empty != null) {
            mError_empty.setVisibility(View.GONE);
        }
        if (mRl_loading != null) {
            mRl_loading.setVisibility(View.VISIBLE);
        }
        if (mDrawable != null) mDrawable.start();
    }

    protected void hideLoadingView() {
        if (mLRecyclerView != null)
            mLRecyclerView.setVisibility(View.VISIBLE);
        if (mVs_empty != null) {
            mVs_empty.setVisibility(View.GONE);
        }
        if (mError_empty != null) {
            mError_empty.setVisibility(View.GONE);
        }
        if (mRl_loading != null) {
            mRl_loading.setVisibility(View.GONE);
        }
        if (mDrawable != null) mDrawable.stop();
    }

    /**
     * On a load-more failure with a list present, everything is hidden and then the list alone is
     * restored, so existing items stay on screen. Otherwise the empty panel shows fixed no-network
     * texts, and its refresh button calls listener.
     */
    protected void showNoNetWorkView(boolean isLoadMore, View.OnClickListener listener) {
        if (mRl_loading != null) {
            mRl_loading.setVisibility(View.GONE);
        }
        if (mDrawable != null) {
            mDrawable.stop();
        }
        if (mVs_empty != null) {
            mVs_empty.setVisibility(View.GONE);
        }
        if (mLRecyclerView != null) {
            mLRecyclerView.setVisibility(View.GONE);
        }
        if (isLoadMore && mLRecyclerView != null) {
            mLRecyclerView.setVisibility(View.VISIBLE);
            return;
        }
        if (mVs_empty != null) mVs_empty.setVisibility(View.VISIBLE);
        ((TextView) rootView.findViewById(R.id.err_title)).setText("网络开小差了");
        ((TextView) rootView.findViewById(R.id.err_desc)).setText("请检查网络并刷新一下");
        ((TextView) rootView.findViewById(R.id.err_btn)).setText("刷新一下");
        rootView.findViewById(R.id.err_btn).setOnClickListener(listener);
    }

    /**
     * When isLoadSucess is true, the list is shown and the empty panel is hidden; when it is
     * false, the reverse happens. The spinner is stopped in both cases.
     */
    protected void showHasNetWorkView(boolean isLoadSucess) {
        if (mDrawable != null) {
            mDrawable.stop();
        }
        if (mRl_loading != null) {
            mRl_loading.setVisibility(View.GONE);
        }
        if (mVs_empty != null) mVs_empty.setVisibility(isLoadSucess ? View.GONE : View.VISIBLE);
        if (mLRecyclerView != null) {
            mLRecyclerView.setVisibility(isLoadSucess ? View.VISIBLE : View.GONE);
        }
    }


    protected void showNewNoNetWorkView(boolean isLoadMore, View.OnClickListener listener) {
        showNewNoNetWorkView(isLoadMore, null, listener);
    }

    /**
     * Follows the same flow as showNoNetWorkView but uses the newer error panel, with the whole
     * panel as the click target. A non-null content hides the image and shows that text, or the
     * server error string when there is no network. A null content picks an icon and text by
     * network state.
     */
    protected void showNewNoNetWorkView(boolean isLoadMore, String content, View.OnClickListener listener) {
        if (mRl_loading != null) {
            mRl_loading.setVisibility(View.GONE);
        }
        if (mDrawable != null) {
            mDrawable.stop();
        }
        if (mError_empty != null) {
            mError_empty.setVisibility(View.GONE);
        }
        if (mLRecyclerView != null) {
            mLRecyclerView.setVisibility(View.GONE);
        }
        if (isLoadMore && mLRecyclerView != null) {
            mLRecyclerView.setVisibility(View.VISIBLE);
            return;
        }
        if (mError_empty != null) {
            mError_empty.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.new_error_rl).setOnClickListener(listener);
            if (content!=null) {
                rootView.findViewById(R.id.new_error_image).setVisibility(View.GONE);
                // The else branch reads the text from the root view's resources, since
                // getActivity() may be null there.
                if (getActivity() != null && OtherUtils.isNetworkAvailable(getActivity()))
                    ((TextView) rootView.findViewById(R.id.new_error_tv)).setText(content);
                else
                    ((TextView) rootView.findViewById(R.id.new_error_tv)).setText(rootView.getResources().getString(R.string.server_error_click));
            } else {
                if (getActivity() != null && OtherUtils.isNetworkAvailable(getActivity())) {
                    ((ImageView) rootView.findViewById(R.id.new_error_image)).setImageResource(R.drawable.wushuju_biaoqing);
                    ((TextView) rootView.findViewById(R.id.new_error_tv)).setText(getActivity().getResources().getString(R.string.no_data_click));
                } else {
                    ((ImageView) rootView.findViewById(R.id.new_error_image)).setImageResource(R.drawable.icon_xinhao);
                    ((TextView) rootView.findViewById(R.id.new_error_tv)).setText(rootView.getResources().getString(R.string.server_error_click));
                }
            }
        }

    }

    /**
     * Counterpart of showHasNetWorkView for the newer error panel: success shows the list, failure
     * shows the error panel.
     */
    protected void showNewHasNetWorkView(boolean isLoadSucess) {
        if (mDrawable != null) {
            mDrawable.stop();
        }
        if (mRl_loading != null) {
            mRl_loading.setVisibility(View.GONE);
        }
        if (mError_empty != null)
            mError_empty.setVisibility(isLoadSucess ? View.GONE : View.VISIBLE);
        if (mLRecyclerView != null) {
            mLRecyclerView.setVisibility(isLoadSucess ? View.VISIBLE : View.GONE);
        }
    }


    public void setEmpty(String title, String desc, String btnTitle, View.OnClickListener clickListener) {
        setEmpty(title, desc, btnTitle, clickListener, false);
    }

    /**
     * Does nothing until createView has inflated rootView. Each null string hides its view, so
     * setEmpty(null, "No data", null, l) shows only the description. The listener is attached even
     * when the button is hidden, and isSetBg needs an attached activity for its resources.
     */
    public void setEmpty(String title, String desc, String btnTitle, View.OnClickListener clickListener, boolean isSetBg) {
        if (rootView == null) {
            return;
        }
        if (isSetBg) {
            rootView.findViewById(R.id.error_root_layout).setBackgroundColor(ResourcesCompat.getColor(getActivity().getResources(), R.color.white, null));
        }

        if (title == null) {
            rootView.findViewById(R.id.err_title).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.err_title).setVisibility(View.VISIBLE);
            ((TextView) rootView.findViewById(R.id.err_title)).setText(title);
        }
        if (desc == null) {
            rootView.findViewById(R.id.err_desc).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.err_desc).setVisibility(View.VISIBLE);
            ((TextView) rootView.findViewById(R.id.err_desc)).setText(desc);
        }
        if (btnTitle == null) {
            rootView.findViewById(R.id.err_btn).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.err_btn).setVisibility(View.VISIBLE);
            ((TextView) rootView.findViewById(R.id.err_btn)).setText(btnTitle);
        }
        rootView.findViewById(R.id.err_btn).setOnClickListener(clickListener);
    }

    public void setEmptyHasBg(String title, String desc, String btnTitle, int color, View.OnClickListener clickListener) {
        if (rootView == null) {
            return;
        }
        // Goes through the four-argument setEmpty, which skips the white background, so the color
        // set next is the one that remains.
        setEmpty(title, desc, btnTitle, clickListener);
        rootView.findViewById(R.id.error_root_layout).setBackgroundColor(color);
    }

    /**
     * Unlike its neighbours, this method does not check rootView, so it must run after createView.
     */
    public void setNewEmptyBg(int color, int textColor) {
        rootView.findViewById(R.id.new_error_rl).setBackgroundColor(color);
        ((TextView) rootView.findViewById(R.id.new_error_tv)).setTextColor(textColor);
    }

    /**
     * Shows the newer error panel in its plain no-data form: the title text becomes visible and
     * the new_error_ll group is hidden. If the error stub is missing, nothing changes.
     */
    public void setEmpty(String title) {
        if (rootView == null) {
            return;
        }
        if (mError_empty != null) {
            mError_empty.setVisibility(View.VISIBLE);
            TextView new_error_nodata = (TextView) rootView.findViewById(R.id.new_error_nodata);
            new_error_nodata.setText(title);
            new_error_nodata.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.new_error_ll).setVisibility(View.GONE);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Called from onVisible on every true visibility hint, so it may run many times and possibly
     * before the view exists.
     */
    protected abstract void lazyLoad();

    /**
     * Empty hook for subclasses to override; nothing in this class calls it.
     */
    public void onFragmentRefresh() {
    }
}
