/*
 * Shows the user's invite statistics and a paged list of invited users, and lets them share an
 * invite link to QQ, Qzone, WeChat or WeChat Moments. onCreate builds the list adapter, the views
 * and the QQ helper, then initData fetches one page: the response fills the header counts, stores
 * the share fields and adds that page's log entries. Reaching the list end calls onLoadMore, which
 * raises page and sets isPullUpRefresh before fetching again; a failure or an empty page lowers
 * page back. Tapping the invite button opens a bottom popup whose items call sendInviteLink, which
 * builds a ShareInfo from the stored fields and hands it to ShareHelper.
 */
package com.pelvonor.chat.modules.me;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.InviteLog;
import com.pelvonor.chat.model.ShareInfo;
import com.pelvonor.chat.modules.me.adapter.InviteLogAdapter;
import com.pelvonor.chat.thridparty.openqq.QQLoginHelper;
import com.pelvonor.chat.thridparty.ShareHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class InviteActivity extends BaseActivity implements View.OnClickListener, OnLoadMoreListener {

    private TextView tv_invite_count, tv_invite, tv_all_invite_count;
    private LinearLayout mLl_wechat, mLl_moments,mLl_qq,mLl_qqzone;
    private View mInflate, ll_invite_count, ll_history_content, ll_invite_count_no;
    private PopupWindow mShare_window;

    private LRecyclerView mLRecyclerView;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private InviteLogAdapter adapter;
    /**
     * Next page to request, starting at 1; onLoadMore raises it before the request, and a failure
     * or an empty result lowers it, so the same page is requested again next time.
     */
    private int page = 1;
    /**
     * Set by onLoadMore and cleared on success, parse failure and network error; the response uses
     * it to choose a range notify over a full refresh.
     */
    private boolean isPullUpRefresh;
    /**
     * Share fields filled from inviter_share_info in initData's response; they stay null until a
     * response has been parsed.
     */
    private String inviter_number, inviter_amount_text, link, title, wx_title, intro,percent;
    private String image;
    private TextView textView_reward3;

    /**
     * Kept in a field so QQ share results arriving in onActivityResult reach the same helper that
     * started the share.
     */
    private QQLoginHelper qqLoginHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before initView, which wraps it in the LRecyclerViewAdapter.
        adapter = new InviteLogAdapter(this);
        setContentView(R.layout.activity_invite);
        qqLoginHelper = new QQLoginHelper(this);
        initView();
        initData();
    }

    private void initView() {
        ((TextView) findViewById(R.id.title)).setText("邀请好友");
        findViewById(R.id.backBtn).setOnClickListener(this);
        findViewById(R.id.topBarRightBtn).setVisibility(View.GONE);

        mLRecyclerView = (LRecyclerView) findViewById(R.id.lrv_invite_log);
        mLRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        //设置adapter
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        mLRecyclerView.setAdapter(mLRecyclerViewAdapter);
        //设置固定大小
        mLRecyclerView.setHasFixedSize(true);
        //禁止下拉刷新
        mLRecyclerView.setPullRefreshEnabled(false);
        mLRecyclerView.setOnLoadMoreListener(this);

        // The header scrolls with the list and holds the count, reward and history views that
        // initData fills; it sits at position 0 of the wrapping adapter.
        mInflate = LayoutInflater.from(this).inflate(R.layout.invite_head, null, false);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mInflate.setLayoutParams(layoutParams);
        mLRecyclerViewAdapter.addHeaderView(mInflate);

        tv_invite_count = (TextView) mInflate.findViewById(R.id.tv_invite_count);
        ll_invite_count = mInflate.findViewById(R.id.ll_invite_count);
        ll_invite_count_no = mInflate.findViewById(R.id.ll_invite_count_no);
        ll_history_content = mInflate.findViewById(R.id.ll_history_content);
        tv_invite = (TextView) mInflate.findViewById(R.id.tv_invite);
        textView_reward3 = (TextView) mInflate.findViewById(R.id.textView_reward3);
        tv_all_invite_count = (TextView) mInflate.findViewById(R.id.tv_all_invite_count);

        tv_invite.setOnClickListener(this);

    }

    private void initData() {
        // page is concatenated into the format text, so the placeholders left are v, c, token and
        // inviter, filled in that order with version code, channel, token and user id; infos names
        // the fields to return, separated by '|'.
        String format = "inviter_share_info|inviter_number|inviter_log|inviter_amount_text&inviter=%s&page=" + page;
        String url = String.format("https://api.example/user/info?p=android&v=%d&c=%s&token=%s&infos=" + format,
                MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken(), PreferenceManager.getInstance().getUserId());

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    inviter_number = jsonObject.getString("inviter_number");
                    tv_invite_count.setText(inviter_number);
                    // A count of 0 or less leaves the layout's starting visibility; a non-numeric
                    // count throws and ends in the catch block with the page rolled back.
                    if (Integer.parseInt(inviter_number) > 0) {
                        ll_invite_count.setVisibility(View.VISIBLE);
                        ll_invite_count_no.setVisibility(View.GONE);
                    }
                    inviter_amount_text = jsonObject.getString("inviter_amount_text");
                    tv_all_invite_count.setText(inviter_amount_text);
                    JSONObject inviter_share_info = jsonObject.getJSONObject("inviter_share_info");
                    link = inviter_share_info.getString("link");
                    image = inviter_share_info.getString("image");
                    title = inviter_share_info.getString("title");
                    wx_title = inviter_share_info.getString("wx_title");
                    intro = inviter_share_info.getString("intro");
                    percent = inviter_share_info.getString("percent");
                    textView_reward3.setText(percent + "%");
                    ArrayList<InviteLog> inviteLogs = new ArrayList<>();
                    JSONArray inviter_log = jsonObject.getJSONArray("inviter_log");
                    // The first page replaces the list contents; later pages append.
                    if (page == 1)
                        adapter.clear();
                    if (inviter_log.length()>0){
                        // Any entry hides ll_history_content; an empty page leaves it as it was.
                        ll_history_content.setVisibility(View.GONE);
                        for (int i = 0; i < inviter_log.length(); i++) {
                            InviteLog inviteLog = JSON.parseObject(inviter_log.get(i).toString(), InviteLog.class);
                            inviteLogs.add(inviteLog);
                        }
                        adapter.addAll(inviteLogs);
                    }

                    if (isPullUpRefresh) {
                        // The start is shifted by one for the header: with 10 rows shown and 5
                        // new, getItemCount is 15 and the range starts at 15 - 5 + 1 = 11, the
                        // first new row after header 0 and old rows 1 to 10.
                        mLRecyclerViewAdapter.notifyItemRangeChanged(adapter.getItemCount() - inviter_log.length() + 1, inviter_log.length());
                        if (inviter_log == null || inviter_log.length() == 0) {
                            // An empty page undoes onLoadMore's increment, so the next load-more
                            // asks for the same page.
                            page--;
                        }
                    } else {
                        mLRecyclerViewAdapter.notifyDataSetChanged();
                    }

                    mLRecyclerView.refreshComplete();
                    isPullUpRefresh = false;
                } catch (Exception e) {
                    isPullUpRefresh = false;
                    mLRecyclerView.refreshComplete();
                    if (page != 1) {
                        page--;
                    }
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                isPullUpRefresh = false;
                mLRecyclerView.refreshComplete();
                if (page != 1) {
                    page--;
                }
                volleyError.printStackTrace();
            }
        });
        // 5-second timeout, up to 3 retries, and a backoff multiplier of 1.0, so every retry uses
        // the same timeout.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    private void showSharePopWindow() {
        // Built on first use and reused; sendInviteLink sets it back to null, so the next invite
        // tap builds a fresh popup.
        if (mShare_window == null) {
            View root_view = LayoutInflater.from(this).inflate(R.layout.room_share_popwindow_layout, null);
            mLl_wechat = (LinearLayout) root_view.findViewById(R.id.ll_share_wechat);
            mLl_qq=(LinearLayout)root_view.findViewById(R.id.ll_share_qq);
            mLl_qqzone=(LinearLayout)root_view.findViewById(R.id.ll_share_qqzone);
            mLl_moments = (LinearLayout) root_view.findViewById(R.id.ll_share_moments);
            mLl_wechat.setOnClickListener(this);
            mLl_qq.setOnClickListener(this);
            mLl_qqzone.setOnClickListener(this);
            mLl_moments.setOnClickListener(this);

            mShare_window = new PopupWindow(root_view, LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            mShare_window.setAnimationStyle(R.anim.bottom_in);
            // A background drawable lets the focusable, outside-touchable window be dismissed by a
            // tap outside it.
            mShare_window.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
            mShare_window.setOutsideTouchable(true);
            mShare_window.setFocusable(true);
        }
        // Showing a window over a finishing activity can fail because its window token is going
        // away.
        if (!isFinishing())
            mShare_window.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

    }

    public QQLoginHelper getQqLoginHelper() {
        return qqLoginHelper;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // QQ share results come back through this activity's result, so they are forwarded to the
        // helper that started the share.
        if (qqLoginHelper != null)
            qqLoginHelper.onActivityResultShare(requestCode, resultCode, data);

    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                onBackPressed();
                break;
            case R.id.tv_invite:
                showSharePopWindow();
                break;
            case R.id.ll_share_qq://QQ
            case R.id.ll_share_wechat://微信分享
            case R.id.ll_share_moments://朋友圈分享
            case R.id.ll_share_qqzone://QQ空间
                sendInviteLink(view.getId());
                break;

        }
    }

    /**
     * Moments shares use wx_title and every other target uses title; intro, link and image are the
     * same for all targets.
     */
    private ShareInfo getShareInfo(boolean isMoment) {
        ShareInfo.ShareInfoBean shareInfo = new ShareInfo.ShareInfoBean();
        if (isMoment) {
            shareInfo.setTitle(wx_title);
        } else
            shareInfo.setTitle(title);

        shareInfo.setIntro(intro);
        shareInfo.setLink(link);
        shareInfo.setImage(image);
        ShareInfo shareInfo1 = new ShareInfo();
        shareInfo1.setShare_info(shareInfo);
        return shareInfo1;
    }

    private void sendInviteLink(int id) {
        // mShare_window is set here, because these ids exist only in the popup's layout, which
        // showSharePopWindow built.
        if (!isFinishing())
            mShare_window.dismiss();
        mShare_window = null;
        String appName = getResources().getString(R.string.app_name);
        // The third ShareHelper argument is 0 for a QQ chat or WeChat session and 1 for Qzone or
        // Moments, as the case labels pair them.
        switch (id) {
            case R.id.ll_share_qq:
                ShareHelper.shareToQQ(getQqLoginHelper(), PreferenceManager.getInstance().getUserId(), 0,appName, getShareInfo(false));
                break;
            case R.id.ll_share_wechat:
                ShareHelper.shareToWechat(this, PreferenceManager.getInstance().getUserId(), 0, getShareInfo(false));
                break;
            case R.id.ll_share_moments:
                ShareHelper.shareToWechat(this, PreferenceManager.getInstance().getUserId(), 1, getShareInfo(true));
                break;
            case R.id.ll_share_qqzone:
                ShareHelper.shareToQQ(getQqLoginHelper(), PreferenceManager.getInstance().getUserId(), 1,appName, getShareInfo(false));
                break;

        }
    }

    @Override
    public void onLoadMore() {
        // The flag and page are set before initData so that its response sees both.
        isPullUpRefresh = true;
        page++;
        initData();

    }

}
