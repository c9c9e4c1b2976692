/*
 * Shows the user's black list as pages fetched from the user-info endpoint, with pull-to-refresh
 * reloading page 1 and load-more fetching the next page. initView wires the recycler, its loading
 * footer and the refresh and load-more listeners, then lazyLoad triggers the first initData; the
 * first window focus also calls initData because needRefresh starts true. initData sends a Volley
 * request whose callbacks fill or clear the adapter, adjust page and switch between the loading,
 * list and empty views. page, isPullUpRefresh and isFirstLoad are shared between the listeners and
 * those callbacks.
 */
package com.pelvonor.chat.modules.me;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.customview.PopInfoView;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.Black_list;
import com.pelvonor.chat.modules.me.adapter.BlackListAdapter;
import com.pelvonor.chat.refactor.util.Log;

import org.json.JSONObject;

public class BlackListAcitivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, View.OnClickListener {

    private LinearLayoutManager mLayout;
    private SimpleItemAnimator mItemAnimator;
    private BlackListAdapter adapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private LRecyclerView mLRecyclerView;
    private AnimationDrawable mDrawable;
    private View mEmptyLayout;
    private ViewStub mVs_empty;
    private ImageView mIv_loading;
    private RelativeLayout mRl_loading;
    private LinearLayout mLl_recyclerview_anim;
    private View mInflate;
    /**
     * Starts true, so the first focus gain in onWindowFocusChanged loads data; set to false once
     * that load has started.
     */
    private boolean needRefresh = true;
    /**
     * Cleared after any response or error, which makes lazyLoad do nothing from then on.
     */
    private boolean isFirstLoad = true;
    private boolean isPrepared;
    /**
     * Set by onLoadMore so the response appends with a ranged notify and rolls page back on an
     * empty page; cleared after every response or error.
     */
    private boolean isPullUpRefresh;
    private String mUrl;
    /**
     * One-based page requested by initData; onLoadMore increments it, onRefresh resets it to 1,
     * and a failed or empty load-more steps it back.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blacklist);
        initView();
    }

    private void initView() {
        ((TextView) findViewById(R.id.title)).setText("黑名单");
        findViewById(R.id.backBtn).setOnClickListener(this);
        findViewById(R.id.topBarRightBtn).setVisibility(View.GONE);

        mLRecyclerView = ((LRecyclerView) findViewById(R.id.lrv_one_to_one_list));
        mRl_loading = (RelativeLayout) findViewById(R.id.vs_one_to_one_loading);
        mVs_empty = (ViewStub) findViewById(R.id.vs_one_to_one_empty);

        mIv_loading = (ImageView) mRl_loading.findViewById(R.id.iv_loading);
        // The loading image's background must be an AnimationDrawable, or this cast throws.
        mDrawable = (AnimationDrawable) mIv_loading.getBackground();

        mLayout = new LinearLayoutManager(this);
        mLRecyclerView.setLayoutManager(mLayout);
        adapter = new BlackListAdapter(this);

        mItemAnimator = (SimpleItemAnimator) mLRecyclerView.getItemAnimator();
        mItemAnimator.setSupportsChangeAnimations(false);

        mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        mLRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mLRecyclerView.setHasFixedSize(true);

        mInflate = View.inflate(this, R.layout.layout_recyclerview_footer_loading, null);
        mLl_recyclerview_anim = (LinearLayout) mInflate.findViewById(R.id.ll_loading_view);
        // The footer holds the loading animation that initData shows for pages after the first.
        mLRecyclerViewAdapter.addFooterView(mInflate);
        mLRecyclerView.setOnRefreshListener(this);
        mLRecyclerView.setOnLoadMoreListener(this);

        // lazyLoad loads only once isPrepared is set, so this must come after the views are ready.
        isPrepared = true;
        lazyLoad();
    }

    private void showLoadingView() {
        mLRecyclerView.setVisibility(View.GONE);
        if (mEmptyLayout != null) {
            mEmptyLayout.setVisibility(View.GONE);
        }
        mRl_loading.setVisibility(View.VISIBLE);
        mDrawable.start();
    }

    /**
     * Keeps the list visible with whatever it already held and shows a network error popup instead
     * of the empty view.
     */
    private void showNotNetwookView() {
        mDrawable.stop();
        mRl_loading.setVisibility(View.GONE);
        mLRecyclerView.setVisibility(View.VISIBLE);
        PopInfoView.getInstance().setText(getString(R.string.network_is_not_available)).show(this);
    }

    private void showOnNetwookView() {
        mRl_loading.setVisibility(View.GONE);
        mDrawable.stop();
        // A non-empty adapter shows the list; an empty one hides it and shows the empty view. The
        // first time the stub is inflated its layout is shown as it is, and only later empty
        // states set the no-black-list title and hide the description and button.
        if (adapter.getItemCount() != 0) {
            if (mEmptyLayout != null) {
                mEmptyLayout.setVisibility(View.GONE);
            }
            mLRecyclerView.setVisibility(View.VISIBLE);
        } else {
            mLRecyclerView.setVisibility(View.GONE);
            if (mEmptyLayout == null) {
                mEmptyLayout = mVs_empty.inflate();
            } else {
                mEmptyLayout.setVisibility(View.VISIBLE);
                TextView errTitle = (TextView) mEmptyLayout.findViewById(R.id.err_title);
                errTitle.setText(R.string.text_no_black_list);
                mEmptyLayout.findViewById(R.id.err_desc).setVisibility(View.GONE);
                mEmptyLayout.findViewById(R.id.err_btn).setVisibility(View.GONE);
            }
            mEmptyLayout.findViewById(R.id.err_btn).setOnClickListener(this);
        }
    }

    protected void initData() {
        // The full-screen loader is used only while the list is empty; later pages use the footer
        // animation instead.
        if (adapter.getItemCount() == 0) {
            showLoadingView();
        }
        if (page != 1) {
            mLl_recyclerview_anim.setVisibility(View.VISIBLE);
        }
        String params = "black_list&page=" + page;

        // The infos value is joined to the format string before formatting, so the query ends with
        // the token followed by &infos=black_list&page=N.
        mUrl = String.format("https://chat.sample-app.example/user/info?p=android&v=%d&c=%s&token=%s&infos=" + params, MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken());

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(mUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    Black_list fans_list = JSON.parseObject(jsonObject.toString(), Black_list.class);
                    // Page 1 replaces the list, so a refresh drops rows that are no longer
                    // returned.
                    if (page == 1) {
                        adapter.clear();
                    }
                    if (fans_list == null || fans_list.getBlack_list() == null || fans_list.getBlack_list().size() == 0) {
                    } else {
                        adapter.addAll(fans_list.getBlack_list());
                    }
                    showOnNetwookView();
                    if (isPullUpRefresh) {
                        if (fans_list != null && fans_list.getBlack_list() != null) {
                            // Notifies only the appended rows: with 20 rows already shown and 10
                            // added, the count is 30 and the range starts at 30 - 10 + 1 = 21 for
                            // 10 items.
                            mLRecyclerViewAdapter.notifyItemRangeChanged((adapter.getItemCount() - fans_list.getBlack_list().size() + 1), fans_list.getBlack_list().size());
                        }
                        if (fans_list == null || fans_list.getBlack_list() == null || fans_list.getBlack_list().size() == 0) {
                            // An empty next page rolls page back, so the following load-more asks
                            // for the same page again.
                            --page;
                        }
                    } else {
                        mLRecyclerViewAdapter.notifyDataSetChanged();
                    }
                    mLRecyclerView.refreshComplete();
                    mLl_recyclerview_anim.setVisibility(View.GONE);
                    isFirstLoad = false;
                    isPullUpRefresh = false;
                } catch (Exception e) {
                    // A parse failure is only printed, leaving the loading views and flags as they
                    // were.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                isFirstLoad = false;
                isPullUpRefresh = false;

                mLRecyclerView.refreshComplete();
                mLl_recyclerview_anim.setVisibility(View.GONE);
                // Page 1 is never decremented, so a failed first load stays at page 1 and a failed
                // later page is asked for again on the next load-more.
                if (page != 1) {
                    --page;
                }
                showNotNetwookView();
            }
        });
        // Volley starts with a 5000 ms timeout, retries up to 3 times and with multiplier 1.0 adds
        // the current timeout on each retry: 5000, 10000, 20000, 40000 ms.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);

    }

    private void setData() {
        if (user.getUser_setting() != null) {
            Log.e("videoOnlineBtn", user.getUser_setting().getVideo_online() + "");
            ((ToggleButton) findViewById(R.id.videoOnlineBtn)).setChecked(user.getUser_setting().getVideo_online() > 0);
            PreferenceManager.getInstance().setSettingVideoOnline(findViewById(R.id.videoOnlineBtn).isSelected());

            ((ToggleButton) findViewById(R.id.voiceOnlineBtn)).setChecked(user.getUser_setting().getVoice_online() > 0);
            PreferenceManager.getInstance().setSettingVoiceOnline(findViewById(R.id.voiceOnlineBtn).isSelected());

            ((ToggleButton) findViewById(R.id.voiceNoticeBtn)).setChecked(user.getUser_setting().getVoice_notice() > 0);
            PreferenceManager.getInstance().setSettingVoideNotice(findViewById(R.id.voiceNoticeBtn).isSelected());

            ((ToggleButton) findViewById(R.id.vibrationNoticeBtn)).setChecked(user.getUser_setting().getVibration_notice() > 0);
            PreferenceManager.getInstance().setSettingVibrationNotice(findViewById(R.id.vibrationNoticeBtn).isSelected());

        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs once per needRefresh, so regaining focus later does not reload.
        if (needRefresh && hasFocus) {
            initData();
            needRefresh = false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == Activity.RESULT_OK) {
            needRefresh = true;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.blacklist_layout:
                startActivity(new Intent(BlackListAcitivity.this, BlackListAcitivity.class));
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // The flag is set before page++ and initData so the response takes the append path.
        isPullUpRefresh = true;
        page++;
        initData();
    }

    @Override
    public void onRefresh() {
        // Resets to the first page; the response then clears the adapter before adding.
        page = 1;
        initData();
    }

    /**
     * Skips loading until initView is done, while the activity is finishing, or after the first
     * response has arrived.
     */
    protected void lazyLoad() {
        //懒加载，
        if (!isPrepared || isFinishing() || !isFirstLoad) {
            return;
        } else {
            initData();
        }
    }

    /**
     * Changes the page the next initData call requests; it does not start a load.
     */
    public void setPage(int page) {
        this.page = page;
    }
}
