/*
 * Lists the current user's invite-reward winners. initView sets up a pull-to-refresh list with a
 * header and calls loadData. setData puts the first record in the header as today's reward with a
 * claim button and passes the rest to the adapter. A claim, from the header button or the adapter
 * callback, sends the winner id, and on success reloads the list and opens a success dialog.
 * Pull-to-refresh and every retry view go back through loadData, and the loading, data and
 * no-network views come from BaseLazyFragment.
 */
package com.pelvonor.chat.modules.chatroom.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.util.RecyclerViewUtils;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.BaseLazyFragment;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.TeacherRewardList;
import com.pelvonor.chat.model.TeacherWinSuccessBean;
import com.pelvonor.chat.modules.chatroom.activity.TeacherRewardActivity;
import com.pelvonor.chat.modules.chatroom.adapter.TeacherRewardAdapter;
import com.pelvonor.chat.modules.chatroom.widget.RoomTeacherWinSuccessDialog;
import com.pelvonor.chat.modules.homepage.HomepageActivity;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class TeacherRewardFragment extends BaseLazyFragment implements OnRefreshListener, TeacherRewardAdapter.onClickReward {

    private TeacherRewardAdapter mTeacherRewardAdapter;
    private LinearLayout mRewardToadyLayout;
    private SimpleDraweeView mRewardToadyAvatar;
    private TextView mRewardToadyName, mRewardToadyMoney, mRewardToadyBtn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is stored in the inherited rootView, which initView then searches for
        // its views.
        rootView = createView(R.layout.fragment_teacher_reward, inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    protected void initView() {
        super.initView();
        mLRecyclerView = (LRecyclerView) rootView.findViewById(R.id.fragment_recyclerview);
        mLRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mTeacherRewardAdapter = new TeacherRewardAdapter(getActivity(), new ArrayList<TeacherRewardList.ListBean>());
        LRecyclerViewAdapter mLRecyclerViewAdapter = new LRecyclerViewAdapter(mTeacherRewardAdapter);
        mLRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mLRecyclerView.setHasFixedSize(true);
        // The footer is removed, leaving pull-to-refresh as the only list gesture.
        RecyclerViewUtils.removeFooterView(mLRecyclerView);
        mLRecyclerView.setOnRefreshListener(this);
        mTeacherRewardAdapter.setOnClickRewardListener(this);

        // The header uses the root's parent only to compute layout params and is not attached to
        // it. It is added through the wrapping adapter.
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_teacher_reward_head, (ViewGroup) rootView.getParent(), false);
        mLRecyclerViewAdapter.addHeaderView(headView);
        mRewardToadyLayout = (LinearLayout) headView.findViewById(R.id.teacher_reward_today_layout);
        mRewardToadyAvatar = (SimpleDraweeView) headView.findViewById(R.id.teacher_reward_today_avatar);
        mRewardToadyName = (TextView) headView.findViewById(R.id.teacher_reward_today_name);
        mRewardToadyMoney = (TextView) headView.findViewById(R.id.teacher_reward_today_jifen);
        mRewardToadyBtn = (TextView) headView.findViewById(R.id.teacher_reward_today_btn);

        // Data loads as soon as the view is built, so lazyLoad has nothing to do.
        loadData();
    }

    public void loadData() {
        // Stops when the fragment is detached, since the listeners below need the activity.
        if (getActivity() == null) return;
        showLoadingView();
        String url = ApiUtils.getApiRankInviteWinnerHistory("&uid=" + PreferenceManager.getInstance().getUserId());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // An error code stops the loading animation and the refresh spinner but leaves
                    // the current list as it is. A valid response is parsed with fastjson and
                    // passed to setData.
                    if (!MySingleton.showErrorCode(getActivity(), response)) {
                        hideLoadingView();
                        TeacherRewardList mTeacherRewardList = JSON.parseObject(response.toString(), TeacherRewardList.class);
                        setData(mTeacherRewardList);
                    } else {
                        mDrawable.stop();
                        mRl_loading.setVisibility(View.GONE);
                        mLRecyclerView.refreshComplete();
                    }
                } catch (Exception e) {
                    // A parse or display exception is only printed.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure ends the refresh and shows a no-network view whose tap calls
                // loadData again.
                mLRecyclerView.refreshComplete();
                showNewNoNetWorkView(false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData();
                    }
                });
            }
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    private void setData(TeacherRewardList mTeacherRewardList) {
        // A null response, a null list or an empty list all show the same retry view as a network
        // failure.
        if (mTeacherRewardList == null || mTeacherRewardList.getList() == null || mTeacherRewardList.getList().size() == 0) {
            showNewNoNetWorkView(false, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadData();
                }
            });
        } else {
            showHasNetWorkView(true);
            // 第一条作为今日奖励显示在头部
            final TeacherRewardList.ListBean listBean = mTeacherRewardList.getList().get(0);
            mRewardToadyLayout.setVisibility(View.VISIBLE);
            mRewardToadyAvatar.setImageURI(OtherUtils.getFileUrl(listBean.getAvatar()));
            mRewardToadyAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), HomepageActivity.class);
                    // Opens that winner's homepage. The uid must be numeric text because it is
                    // parsed to an int.
                    intent.putExtra("uid", Integer.parseInt(listBean.getUid()));
                    getActivity().startActivity(intent);
                }
            });
            mRewardToadyName.setText(listBean.getNickname());
            mRewardToadyMoney.setText(listBean.getPrize_text());
            mRewardToadyBtn.setText(listBean.getButton_text());

            // A button_click value of "1" gives the header button the active style. Any other
            // value, including null, gives it the muted style.
            if (listBean.getButton_click() != null && "1".equals(listBean.getButton_click())) {
                mRewardToadyBtn.setBackgroundResource(R.drawable.shape_gradient_primary_secondary_corners_100);
                mRewardToadyBtn.setTextColor(getActivity().getResources().getColor(R.color.white));
                mRewardToadyBtn.setClickable(true);
            } else {
                mRewardToadyBtn.setBackgroundResource(R.drawable.btn_white10_corners100_bg);
                mRewardToadyBtn.setTextColor(getActivity().getResources().getColor(R.color.white50));
                mRewardToadyBtn.setClickable(false);
            }
            // The winner id is copied into a final local so the click listener can send it.
            final String winner_id = listBean.getWinner_id();
            mRewardToadyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickRewardListener(winner_id);
                }
            });
            // Removes the header record so it does not also appear in the list. For example, five
            // records give one header and four rows, and clear then addAll replaces the previous
            // rows.
            mTeacherRewardList.getList().remove(0);
            mTeacherRewardAdapter.clear();
            mTeacherRewardAdapter.addAll(mTeacherRewardList.getList());
        }
        // The title is applied only when hosted by TeacherRewardActivity, and this also runs when
        // the list is empty.
        if (mTeacherRewardList != null && !TextUtils.isEmpty(mTeacherRewardList.getTitle()) && getActivity() instanceof TeacherRewardActivity) {
            ((TeacherRewardActivity) getActivity()).setTitle(mTeacherRewardList.getTitle());
        }
        // Ends the refresh animation on both the empty path and the data path.
        mLRecyclerView.refreshComplete();
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onClickRewardListener(String winnerID) {
        // A shared loading popup covers the claim, and it is hidden in both the response and error
        // paths.
        PopLoading.getInstance().show(getActivity());
        String url = ApiUtils.getApiRankGetInviteWinnerPrize("&uid=" + PreferenceManager.getInstance().getUserId() + "&winner_id=" + winnerID);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    PopLoading.getInstance().hide(getActivity());
                    if (!MySingleton.showErrorCode(getContext(), response)) {
                        // Reloads so the header and rows reflect the claim, then shows the parsed
                        // prize in a dialog.
                        loadData();
                        TeacherWinSuccessBean mTeacherWinSuccessBean = JSON.parseObject(response.toString(), TeacherWinSuccessBean.class);
                        new RoomTeacherWinSuccessDialog(getActivity(), mTeacherWinSuccessBean).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                PopLoading.getInstance().hide(getActivity());
                error.printStackTrace();
            }
        });
        // With zero retries, a claim that times out after 5 seconds is not sent again.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 0, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    @Override
    protected void lazyLoad() {
    }

}
