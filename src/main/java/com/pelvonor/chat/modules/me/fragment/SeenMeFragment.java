/*
 * Shows a paged list of users from the server's view_list for the direction given by type, and
 * lets the user send an accost message from any row. initView builds the list, its footer spinner
 * and the accost click handling, then calls lazyLoad, which fetches the first page only when the
 * fragment is visible. Pull-to-refresh resets page to 1 and load-more raises it; both run
 * initData, which replaces or appends rows and lowers page again after a failed or empty
 * load-more. An accost tap runs hitOn, which sends the message and rewrites that row's accost
 * flag, and showFavAnimation, which floats a shared overlay icon up from the tapped button; a
 * successful send can also carry a gift that plays on the gift effect view.
 */
package com.pelvonor.chat.modules.me.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.pelvonor.chat.R;
import com.pelvonor.chat.common.im.other.LKMessageSend;
import com.pelvonor.chat.refactor.im.Message;
import com.pelvonor.chat.customview.BaseLazyFragment;
import com.pelvonor.chat.customview.GiftEffectView;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.GiftList;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.model.ViewList;
import com.pelvonor.chat.modules.me.adapter.SeenMeAdapter;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class SeenMeFragment extends BaseLazyFragment implements OnRefreshListener, OnLoadMoreListener {
    /**
     * Next page to request, starting at 1. onLoadMore raises it before the request, and the
     * callbacks lower it again when that page fails or comes back empty, so a later scroll asks
     * for the same page once more.
     */
    private int page = 1;
    /**
     * isPullUpRefresh marks the pending request as a load-more and is cleared by both callbacks.
     * isFirstLoad stays true until the first response or error, and lazyLoad fetches only while it
     * is true.
     */
    private boolean isPullUpRefresh, isFirstLoad = true;
    /**
     * Rows from the latest page only; the adapter holds the accumulated list.
     */
    private ArrayList<User> mList;
    private SeenMeAdapter adapter;
    //礼物特效
    private GiftEffectView accostGiftEffectView;
    /**
     * One overlay icon shared by all rows, moved onto the tapped button for each accost animation.
     */
    private ImageView favAnim;

    /**
     * Sent to the server as the type parameter; "viewed" also picks the empty-list text, and
     * "view" switches the adapter into its view mode.
     */
    private String type = "viewed";

    /**
     * Footer spinner, made visible only while a page after the first is loading.
     */
    private LinearLayout loading_anim;

    /**
     * Stores type in the arguments so it can be read back in onCreate when the fragment is
     * recreated.
     */
    public static SeenMeFragment newInstance(String type) {
        SeenMeFragment fragment = new SeenMeFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = getArguments().getString("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(R.layout.recyclerview_with_gift_effect_fragment, inflater, container, savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
        // mLRecyclerView and mItemAnimator are not declared in this class; they are inherited
        // fields assigned here.
        mLRecyclerView = (LRecyclerView) rootView.findViewById(R.id.lrv_one_to_one_list);
        accostGiftEffectView = (GiftEffectView) rootView.findViewById(R.id.gift_effect_view);
        favAnim = rootView.findViewById(R.id.favAnim);

        adapter = new SeenMeAdapter(getActivity());
        // The float-up icon starts at tap time, without waiting for the send result that hitOn
        // receives later.
        adapter.setAccostClickListener(new SeenMeAdapter.AccostClickListener() {
            @Override
            public void accostClick(User data, int position, ImageView favView) {
                hitOn(data,position);

                showFavAnimation(favView);
                
            }
        });


        mItemAnimator = (SimpleItemAnimator) mLRecyclerView.getItemAnimator();
        // With change animations off, the notifyItemChanged calls in hitOn rebind the row in place
        // instead of crossfading an old and a new view.
        mItemAnimator.setSupportsChangeAnimations(false);

        // The wrapper adds the refresh header and the footer around SeenMeAdapter; the pull and
        // load-more callbacks come from LRecyclerView.
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        mLRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mLRecyclerView.setAdapter(lRecyclerViewAdapter);


        // The content view is passed only so the footer's layout params resolve; attachToRoot
        // false leaves it detached until addFooterView adds it.
        View loadingLayoutView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_recyclerview_footer_loading, (ViewGroup) getActivity().findViewById(android.R.id.content), false);
        loading_anim = (LinearLayout) loadingLayoutView.findViewById(R.id.ll_loading_view);
        lRecyclerViewAdapter.addFooterView(loadingLayoutView);

        mLRecyclerView.setHasFixedSize(true);
        mLRecyclerView.setOnRefreshListener(this);
        mLRecyclerView.setOnLoadMoreListener(this);


        // The empty-list text depends on type: one message for "viewed", the other for every other
        // value.
        setEmpty((type.equalsIgnoreCase("viewed") ? "没有访客" : "没看过任何人"), null, null, null, true);

        // Fetches only if the fragment is visible and nothing has loaded yet, so for a hidden
        // fragment this call does nothing.
        lazyLoad();
    }

    private void showFavAnimation(ImageView favView) {
        // Hides the tapped button so the overlay appears to replace it.
        favView.setVisibility(View.GONE);
        // Resets the translation before measuring, so getLocationInWindow reports the overlay's
        // resting position rather than the offset left by the previous animation.
        favAnim.setTranslationY(0);
        int[] location = new int[2];
        favView.getLocationInWindow(location);
        int favX = location[0];
        int favY = location[1];
        favAnim.setX(favX);
        int[] anim_loc = new int[2];
        favAnim.getLocationInWindow(anim_loc);
        int anim_y = anim_loc[1];
        // Example: button at window y 900 and overlay resting at y 300 give a translationY of 600,
        // which starts the overlay on top of the button.
        int y = favY - anim_y;
        favAnim.setTranslationY(y);

        favAnim.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_fav_up);
        favAnim.setAnimation(animation);
        favAnim.getAnimation().setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides the overlay again once the float-up animation finishes.
                favAnim.setVisibility(View.GONE);
            }

        });
        favAnim.getAnimation().start();
    }

    @Override
    protected void lazyLoad() {
        if (isVisible && isFirstLoad) {
            initData();
        }
    }

    @Override
    public void onRefresh() {
        // Back to the first page; the response then clears the adapter, and isPullUpRefresh stays
        // false so an empty result does not lower page.
        page = 1;
        initData();
    }

    @Override
    public void onLoadMore() {
        // Flag and increment are set before the request; the callbacks undo the increment when
        // needed.
        isPullUpRefresh = true;
        page++;
        initData();
    }


    /**
     * Only sets the page used by the next initData call; it starts no request.
     */
    public void setPage(int page) {
        this.page = page;
    }

    private void initData() {
        // adapter is null until initView runs, so calls made before the views exist are ignored.
        if (adapter == null)
            return;
        // Uses the full-screen loading view only when no rows are shown; later pages use the
        // footer spinner instead.
        if (adapter.getItemCount() == 0) {
            showLoadingView();
        }
        if (page != 1) {
            loading_anim.setVisibility(View.VISIBLE);
        }

        // For example, page 2 of type viewed requests the fields view_list and is_vip with
        // "&type=viewed&page=2".
        String url = ApiUtils.getApiUserInfo("view_list|is_vip&type=" + type + "&page=" + page);
        JsonObjectRequest request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // optString gives an empty string when is_vip is absent, and the adapter
                    // receives that raw value.
                    String is_vip = response.optString("is_vip");
                    adapter.setVip(is_vip);

                    if (type.equalsIgnoreCase("view")) {
                        adapter.setIsView(true);
                    }

                    ViewList viewList = JSON.parseObject(response.toString(), ViewList.class);

                    // Page 1 replaces the rows; later pages append to them.
                    if (page == 1) {
                        adapter.clear();
                    }
                    mList = viewList.getView_list();
                    if (mList == null) {
                        mList = new ArrayList<>();
                    }
                    adapter.addAll(mList);
                    showHasNetWorkView(adapter.getItemCount() > 0);
                    // Example: a load-more for page 3 that returns no rows sets page back to 2, so
                    // the next scroll requests page 3 again.
                    if (isPullUpRefresh && mList.size() == 0) {
                        page--;
                    }

                    mLRecyclerView.refreshComplete();
                    loading_anim.setVisibility(View.GONE);

                    // isFirstLoad is cleared here only after a response has been fully processed.
                    isFirstLoad = false;
                    isPullUpRefresh = false;

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error path resets the same state as a success, so the list stops its refresh
                // indicator and hides the footer.
                isFirstLoad = false;
                isPullUpRefresh = false;
                mLRecyclerView.refreshComplete();
                loading_anim.setVisibility(View.GONE);
                // Undoes the load-more increment; a failed first page stays at 1.
                if (page != 1) {
                    page--;
                }
                // The retry click reruns initData with the current page and type.
                showNoNetWorkView(adapter.getItemCount() > 0, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initData();
                    }
                });
            }
        });
        // 5000 ms initial timeout and up to 3 retries; with a multiplier of 1.0 Volley doubles the
        // timeout on each retry.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    private void hitOn(User itemData, int position) {
                // Sends the row's accost text to its user; position is the one captured at tap
                // time and is used to write the updated row back.
                LKMessageSend.getInstance().sendCityHitOnTextMessage(getActivity(), itemData.getAccost_msg_content(), itemData.getNickname(), itemData.getAvatar(), itemData.getUid(), null, new LKMessageSend.SendMessageResult() {
                    @Override
                    public void onFailure(String error_msg) {
                        // The accost flag becomes "0" on failure and "1" on success, and the row
                        // is redrawn to show it.
                        itemData.setIs_accost_city("0");
                        if (adapter != null) {
                            adapter.getDatas().set(position, itemData);
                            adapter.notifyItemChanged(position);
                        }
                    }

                    @Override
                    public void onSuccess(Message message, GiftList.GiftItem giftItem) {
                        itemData.setIs_accost_city("1");
                        adapter.getDatas().set(position, itemData);
                        if (adapter != null) {
                            adapter.notifyItemChanged(position);
                        }

                        if (giftItem != null) {

                            // Effect lengths of 100 or less are replaced with 3 * 1000, so a gift
                            // that arrives with 0 plays for 3000.
                            if (giftItem.getEffect_length() <= 100l) {
                                giftItem.setEffect_length(3 * 1000l);
                            }
                            accostGiftEffectView.setVisibility(View.VISIBLE);
                            accostGiftEffectView.setData(giftItem);
                            // When the effect starts playing, the device vibrates and the send
                            // animation runs; the lambda returns null as the listener's result.
                            accostGiftEffectView.setPlayStarListener(() -> {
                                OtherUtils.vibrator(getContext());
                                OtherUtils.startAccostSendAnimation(accostGiftEffectView);

                                return null;
                            });
                            accostGiftEffectView.showGiftEffect();
                        }
                    }
                });
    }
}
