package com.pelvonor.chat.customview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Fragment for pager pages: reports onVisible / onInvisible as the page is shown or left, and runs
 * innerLazyLoad once, the first time lazyLoad is asked while the page is the visible one: when
 * the pager hints it visible, or when it resumes (ViewPager2 and resume-only pagers resume only
 * the page shown, and give no hint).
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Last visibility reported through setUserVisibleHint.
     */
    protected boolean isVisible;
    private boolean lazyLoaded;
    private View rootView;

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

    protected void onVisible() {
        lazyLoad();
    }

    protected void onInvisible() {
    }

    /**
     * Runs innerLazyLoad the first time it is called while the page is visible to the user; later
     * calls do nothing.
     */
    public void lazyLoad() {
        if (!getUserVisibleHint() || lazyLoaded) {
            return;
        }
        lazyLoaded = true;
        innerLazyLoad();
    }

    protected void innerLazyLoad() {
    }

    @Override
    public void onResume() {
        super.onResume();
        setPageMapping();
        lazyLoad();
    }

    protected void setPageMapping() {
    }

    /**
     * Inflates the page layout once, then lets the subclass look up its views in initView2.
     */
    protected View createView(LayoutInflater inflater, int layoutId) {
        if (rootView == null) {
            rootView = inflater.inflate(layoutId, null);
            initView2();
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    protected void initView2() {
    }

    protected <T extends View> T findViewById(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }
}
