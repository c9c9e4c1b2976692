/*
 * Shows one DynamicListFragment under a header with three tabs (fav, fans, my) and an add button.
 * Switching tabs reconfigures that same list fragment instead of replacing it. onCreateView
 * inflates and wires the layout only once and caches it in rootView. Each tab click updates the
 * header through setNavMenu, then sets type, uid and page on the list, calls initData and scrolls
 * it to the top. needScrollTop lets the host ask for the same scroll.
 */
package com.pelvonor.chat.modules.fav;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.BaseFragment;
import com.pelvonor.chat.modules.dynamic.DynamicActivity;
import com.pelvonor.chat.modules.dynamic.DynamicAddActivity;
import com.pelvonor.chat.modules.dynamic.DynamicListFragment;
import com.pelvonor.chat.modules.fav.pl.IScrollTopable;
import com.pelvonor.chat.modules.homepage.HomepageActivity;
import com.pelvonor.chat.utils.BuriedPointHelper;

public class DynamicFragment extends BaseFragment implements View.OnClickListener, IScrollTopable {
    /**
     * Inflated layout, kept across onCreateView calls so that the header wiring and the child
     * fragment are set up only once.
     */
    private View rootView;

    /**
     * The single list fragment that every tab reuses. It starts in "fav" mode, which matches tab 0
     * chosen in initView.
     */
    private DynamicListFragment fragment = new DynamicListFragment().setType("fav");
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates and wires the layout only on the first call. Later calls return the cached
        // view.
        if(rootView == null) {
            rootView = inflater.inflate(R.layout.fav_dynamic_fragment, null);
            initView();
        }
        // A cached view can still be attached to the old container, and Android rejects adding a
        // view that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if(parent != null) parent.removeView(rootView);

        return rootView;
    }

    private void initView() {
        rootView.findViewById(R.id.nav).setVisibility(View.VISIBLE);
        // The fragment's own nav header is hidden when it is hosted by DynamicActivity or
        // HomepageActivity.
        if(getActivity() instanceof DynamicActivity || getActivity() instanceof HomepageActivity) {
            rootView.findViewById(R.id.nav).setVisibility(View.GONE);
        }

        rootView.findViewById(R.id.favNav).setOnClickListener(this);
        rootView.findViewById(R.id.fansNav).setOnClickListener(this);
        rootView.findViewById(R.id.myNav).setOnClickListener(this);
        rootView.findViewById(R.id.addDynamic).setOnClickListener(this);

        // Highlights tab 0 so that the header matches the fragment's initial "fav" type.
        setNavMenu(0);
        // Uses the activity's fragment manager, not a child manager. Because initView runs once
        // per rootView, the list is added once.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_container, fragment).commit();
    }

    /**
     * position 0 = fav, 1 = fans, 2 = my. The selected tab gets a visible underline and bold
     * black3 text. The others get black9 text and an INVISIBLE underline, which still takes its
     * layout space. Nothing happens before rootView exists.
     */
    private void setNavMenu(int position) {
        if(rootView != null) {
            rootView.findViewById(R.id.fav_line).setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
            rootView.findViewById(R.id.fans_line).setVisibility(position == 1 ? View.VISIBLE : View.INVISIBLE);
            rootView.findViewById(R.id.my_line).setVisibility(position == 2 ? View.VISIBLE : View.INVISIBLE);
            TextView tv_fav = rootView.findViewById(R.id.tv_fav);
            tv_fav.getPaint().setFakeBoldText(position == 0);
            tv_fav.setTextColor(position == 0 ? getResources().getColor(R.color.black3) : getResources().getColor(R.color.black9));
            TextView tv_fans = rootView.findViewById(R.id.tv_fans);
            tv_fans.getPaint().setFakeBoldText(position == 1);
            tv_fans.setTextColor(position == 1 ? getResources().getColor(R.color.black3) : getResources().getColor(R.color.black9));
            TextView tv_my = rootView.findViewById(R.id.tv_my);
            tv_my.getPaint().setFakeBoldText(position == 2);
            tv_my.setTextColor(position == 2 ? getResources().getColor(R.color.black3) : getResources().getColor(R.color.black9));
        }
    }

    @Override
    public void onClick(View view) {
        // Each tab sets type, uid and page on the shared list before calling initData, so the
        // reload uses the new settings. scrollTop then resets the position left over from the
        // previous tab.
        switch (view.getId()) {
            case R.id.myNav:
                setNavMenu(2);
                fragment.setType("default");
                // Only the "my" tab passes the stored user id. The other tabs reset uid to 0.
                fragment.setUid(PreferenceManager.getInstance().getUserId());
                fragment.setPage(1);
                fragment.initData();
                fragment.scrollTop();
                BuriedPointHelper.doBuriedPoint("45");
                break;
            case R.id.favNav:
                setNavMenu(0);
                fragment.setType("fav");
                fragment.setUid(0);
                // The fav tab starts at page 0, while the fans and my tabs start at page 1.
                fragment.setPage(0);
                fragment.initData();
                fragment.scrollTop();
                break;
            case R.id.fansNav:
                setNavMenu(1);
                fragment.setType("fans");
                fragment.setUid(0);
                fragment.setPage(1);
                fragment.initData();
                fragment.scrollTop();
                BuriedPointHelper.doBuriedPoint("44");
                break;
            case R.id.addDynamic:
                // Opens the add screen with request code 0.
                startActivityForResult(new Intent(getContext(), DynamicAddActivity.class), 0);
                break;
        }
    }

    @Override
    public void needScrollTop() {
        // Forwards the host's scroll request to the list fragment.
        if(fragment != null) {
            fragment.scrollTop();
        }
    }
}
