/*
 * Shows a ranking of users tied to one uid. It fetches a JSON array of users over Volley, puts the
 * first three into a fixed header (avatar, nickname, wealth-level icon and coin count) and lists
 * the rest below in a pull-to-refresh LRecyclerView. The uid and type arrive through the arguments
 * Bundle from newInstance, are read back in onCreateView and are sent as query parameters.
 * initView builds the views and sets isPrepared, and lazyLoad starts the first fetch only once the
 * fragment is visible, prepared and not yet loaded. Pull-to-refresh, the empty-state button and
 * the error retry all call initData again, and the shared users list drives both the header and
 * the avatar clicks.
 */
package com.pelvonor.chat.modules.chatroom.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.util.RecyclerViewUtils;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.config.preference.ImageRes;
import com.pelvonor.chat.customview.BaseLazyFragment;
import com.pelvonor.chat.refactor.widget.NoDoubleClickListener;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.modules.homepage.HomepageActivity;
import com.pelvonor.chat.modules.live.adapter.RankinglistAdapter;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.common.view.CircleImageView;

import java.util.List;

import org.json.JSONArray;

public class RoomFansListFragment extends BaseLazyFragment implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Holds the last request built by initData; each call replaces it.
     */
    private JsonArrayRequest jsonArrayRequest;
    private RankinglistAdapter mDayRankinglistAdapter;
    /**
     * The last parsed response, in rank order, and null until the first successful response. The
     * header reads indices 0 to 2 and the adapter gets the remainder.
     */
    private List<User> users;
    /**
     * Id of the user the ranking is about, sent as relate_id.
     */
    private long uid;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;

    private CircleImageView civ_avatar_top1;
    private TextView tv_nickname_top1;
    private ImageView iv_level_top1;
    private TextView tv_money_top1;

    private CircleImageView civ_avatar_top2;
    private TextView tv_nickname_top2;
    private ImageView iv_level_top2;
    private TextView tv_money_top2;

    private CircleImageView civ_avatar_top3;
    private TextView tv_nickname_top3;
    private ImageView iv_level_top3;
    private TextView tv_money_top3;

    /**
     * Set at the end of initView. lazyLoad will not fetch before it is true, because the header
     * views and adapter would not exist yet.
     */
    private boolean isPrepared = false;
    private View mInflate;
    /**
     * True until the first response or error arrives. After that, lazyLoad does nothing and
     * reloading happens only through refresh or the retry buttons.
     */
    private boolean isFirst = true;

    /**
     * Sent as the time_type query parameter.
     */
    private String type;


    public static RoomFansListFragment newInstance(long uid, String type) {
        Bundle bundle = new Bundle();
        bundle.putLong("uid",uid);
        bundle.putString("type",type);
        RoomFansListFragment fragment = new RoomFansListFragment();
        fragment.setArguments(bundle);
        // type is kept in a field and also in the arguments Bundle, so it survives recreation.
        fragment.type =type;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments are read again here so the fields are filled even when the system
        // recreates the fragment without going through newInstance.
        uid = getArguments().getLong("uid");
        type = getArguments().getString("type");
        rootView = createView(R.layout.recyclerview_fragment,inflater,container,savedInstanceState);
        // isPrepared is only set by initView, so this call fetches only if initView has already
        // run and the fragment is visible at this point.
        lazyLoad();
        return rootView;
    }

    @Override
    protected void initView() {
        super.initView();

        mLRecyclerView = (LRecyclerView) rootView.findViewById(R.id.lrv_one_to_one_list);
        // The cast assumes the list's parent is a LinearLayout. The margins are 2dp on the left,
        // top and right and none at the bottom.
        LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) mLRecyclerView.getLayoutParams();
        mParams.setMargins(OtherUtils.dpToPx(2), OtherUtils.dpToPx(2), OtherUtils.dpToPx(2), 0);
        mLRecyclerView.setLayoutParams(mParams);

        mRl_loading = (RelativeLayout) rootView.findViewById(R.id.vs_one_to_one_loading);
        mIv_loading = (ImageView) mRl_loading.findViewById(R.id.iv_loading);

        mLRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        mDayRankinglistAdapter = new RankinglistAdapter(getActivity());
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDayRankinglistAdapter);
        mLRecyclerView.setAdapter(mLRecyclerViewAdapter);

        mLRecyclerView.setHasFixedSize(true);
        RecyclerViewUtils.removeFooterView(mLRecyclerView);

        // add a HeaderView
        mInflate = LayoutInflater.from(getContext()).inflate(R.layout.ranking_list_head, (ViewGroup) rootView.getParent(),false);
        // The header is the adapter's first row, so it scrolls with the list and sits above the
        // entries from rank four on.
        mLRecyclerViewAdapter.addHeaderView(mInflate);

        civ_avatar_top1 = (CircleImageView) mInflate.findViewById(R.id.civ_avatar_top1);
        tv_nickname_top1 = (TextView) mInflate.findViewById(R.id.tv_nickname_top1);
        iv_level_top1 = (ImageView) mInflate.findViewById(R.id.iv_level_top1);
        tv_money_top1 = (TextView) mInflate.findViewById(R.id.tv_money_top1);

        // Only the three avatars are clickable, and the listener maps each view id to a position
        // in users.
        civ_avatar_top1.setOnClickListener(noDoubleClickListener);

        civ_avatar_top2 = (CircleImageView) mInflate.findViewById(R.id.civ_avatar_top2);
        tv_nickname_top2 = (TextView) mInflate.findViewById(R.id.tv_nickname_top2);
        iv_level_top2 = (ImageView) mInflate.findViewById(R.id.iv_level_top2);
        tv_money_top2 = (TextView) mInflate.findViewById(R.id.tv_money_top2);

        civ_avatar_top2.setOnClickListener(noDoubleClickListener);

        civ_avatar_top3 = (CircleImageView) mInflate.findViewById(R.id.civ_avatar_top3);
        tv_nickname_top3 = (TextView) mInflate.findViewById(R.id.tv_nickname_top3);
        iv_level_top3 = (ImageView) mInflate.findViewById(R.id.iv_level_top3);
        tv_money_top3 = (TextView) mInflate.findViewById(R.id.tv_money_top3);

        civ_avatar_top3.setOnClickListener(noDoubleClickListener);


        mLRecyclerView.setOnRefreshListener(this);

        // The empty state's button reruns the same fetch as pull-to-refresh.
        setEmpty("没人登榜", "还没有人给Ta送过礼物", "刷新一下", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initData();
            }
        });

        isPrepared = true;
    }

    public void initData() {

            showLoadingView();
            // The last argument carries two parameters: with uid 42 the URL ends in
            // type=user&relate_id=42.
            String url = String.format("https://api.example/rank?p=android&v=%d&c=%s&token=%s&time_type=%s&type=%s",
                    MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken(), type, "user&relate_id="+uid);
            jsonArrayRequest = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray jsonArray) {
                    // fastjson maps each array element to a User, and the array's order is taken
                    // as the rank order.
                    users = JSON.parseArray(jsonArray.toString(), User.class);
                    if (users != null && users.size() > 0) {
                        if (users != null && users.size() > 0) {
                            initHeadView();
                        }
                        // With 5 users, users 0 to 2 go to the header and users 3 and 4 go to the
                        // list. With 3 or fewer users the list is left empty.
                        if (users != null && users.size() > 3) {
                            mDayRankinglistAdapter.clear();
                            mDayRankinglistAdapter.addAll(users.subList(3, users.size()));
                        } else {
                            mDayRankinglistAdapter.clear();
                        }
                    } else {
                        // On an empty response the header is not touched, so it keeps whatever a
                        // previous load showed.
                        mDayRankinglistAdapter.clear();
                    }

                    // The flag is true whenever any ranking exists, including one shown only in
                    // the header.
                    showHasNetWorkView(users != null && users.size() > 0);
                    // Notifying the wrapping adapter redraws the header as well as the rows.
                    mLRecyclerViewAdapter.notifyDataSetChanged();

                    // refreshComplete ends the pull-to-refresh indicator, and it is called in both
                    // the success and the error path.
                    mLRecyclerView.refreshComplete();
                    isFirst = false;
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    isFirst = false;
                    mLRecyclerView.refreshComplete();
                    // The flag is true only if list rows from an earlier load remain. A previous
                    // result of three or fewer users leaves it false even though the header still
                    // shows them.
                    showNoNetWorkView(mDayRankinglistAdapter.getItemCount() > 0, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            initData();
                        }
                    });
                }
            });
            // Volley waits 5000 ms per attempt and retries up to 3 times. The backoff multiplier
            // of 1.0 keeps every timeout at 5 s, so one fetch can take about 20 s before the error
            // listener runs.
            jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
            MySingleton.getInstance().getRequestQueue().add(jsonArrayRequest);
    }

    /**
     * Requires users to hold at least one entry. Each wealth level indexes ImageRes.imageWealthRes
     * directly and must lie inside that array.
     */
    private void initHeadView() {
        OtherUtils.displayImage(getContext(), users.get(0).getAvatar(), civ_avatar_top1);
        tv_nickname_top1.setText(users.get(0).getNickname());
        OtherUtils.displayDrawable(getContext(), iv_level_top1, ImageRes.imageWealthRes[users.get(0).getWealth_level()]);
        tv_money_top1.setText(OtherUtils.format3Num(users.get(0).getCoins()));

        if (users.size() >= 2) {
            OtherUtils.displayImage(getContext(), users.get(1).getAvatar(), civ_avatar_top2);
            tv_nickname_top2.setText(users.get(1).getNickname());
            iv_level_top2.setVisibility(View.VISIBLE);
            OtherUtils.displayDrawable(getContext(), iv_level_top2, ImageRes.imageWealthRes[users.get(1).getWealth_level()]);
            tv_money_top2.setText(OtherUtils.format3Num(users.get(1).getCoins()));
        } else {
            OtherUtils.displayDrawable(getContext(), civ_avatar_top2, R.drawable.paihangbang_wutouxiang);
            tv_nickname_top2.setText("");
            iv_level_top2.setVisibility(View.GONE);
            tv_money_top2.setText("");
        }

        if (users.size() >= 3) {
            OtherUtils.displayImage(getContext(), users.get(2).getAvatar(), civ_avatar_top3);
            tv_nickname_top3.setText(users.get(2).getNickname());
            iv_level_top3.setVisibility(View.VISIBLE);
            OtherUtils.displayDrawable(getContext(), iv_level_top3, ImageRes.imageWealthRes[users.get(2).getWealth_level()]);
            tv_money_top3.setText(OtherUtils.format3Num(users.get(2).getCoins()));
        } else {
            OtherUtils.displayDrawable(getContext(), civ_avatar_top3, R.drawable.paihangbang_wutouxiang);
            tv_nickname_top3.setText("");
            iv_level_top3.setVisibility(View.GONE);
            tv_money_top3.setText("");
        }
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the whole ranking from the first entry.
        initData();
    }

    /**
     * Each case checks the size of users again, because an avatar can be tapped before any data
     * arrives or after a shorter result. The chosen user's uid is passed to HomepageActivity under
     * the key uid.
     */
    NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener(1000) {
        @Override
        public void onNoDoubleClick(View view) {
            switch (view.getId()) {
                case R.id.civ_avatar_top1:
                    if (users != null && users.size() >= 1) {
                        Intent intent = new Intent(getContext(), HomepageActivity.class);
                        intent.putExtra("uid", users.get(0).getUid());
                        startActivity(intent);
                    }
                    break;

                case R.id.civ_avatar_top2:
                    if (users != null && users.size() >= 2) {
                        Intent intent = new Intent(getContext(), HomepageActivity.class);
                        intent.putExtra("uid", users.get(1).getUid());
                        startActivity(intent);
                    }
                    break;

                case R.id.civ_avatar_top3:
                    if (users != null && users.size() >= 3) {
                        Intent intent = new Intent(getContext(), HomepageActivity.class);
                        intent.putExtra("uid", users.get(2).getUid());
                        startActivity(intent);
                    }
                    break;

            }
        }
    };

    @Override
    protected void lazyLoad() {
        // isVisible comes from BaseLazyFragment. All three conditions must hold, so the first
        // fetch runs on the first call that finds them all true.
        if (isVisible && isPrepared && isFirst) {//页面可见并且数据还没有加载过
            initData();
        }
    }
}
