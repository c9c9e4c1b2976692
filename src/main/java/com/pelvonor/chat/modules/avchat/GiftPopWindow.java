/*
 * Shows a bottom popup for sending or requesting gifts, plus a short-lived confirmation popup
 * after a send. show builds the popup only while popupWindow is null, wires the clickable views to
 * onClick and creates a ChatGiftView over the pager. On every call it then fires two user-info
 * requests, for level and ask-for-gift visibility and for the coin balance, and displays the
 * window at once. onClick routes to send, ask, recharge, rank list, daily detail or dismiss. Send
 * and ask post through LkMessageUtil and, on success, close the popup and publish the chat message
 * through the message event singletons.
 */
package com.pelvonor.chat.modules.avchat;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.refactor.constants.CreateInType;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.common.im.IInterface.LKCallBack;
import com.pelvonor.chat.common.im.IInterface.LKMessageStatus;
import com.pelvonor.chat.common.im.model.LKCustomDemandGiftChatMessage;
import com.pelvonor.chat.common.im.model.LKCustomGiftMessage;
import com.pelvonor.chat.common.im.model.LKMessage;
import com.pelvonor.chat.common.im.observer.LKChatMessageEvent;
import com.pelvonor.chat.common.im.observer.LKMessageEvent;
import com.pelvonor.chat.common.im.other.LKMessageSave;
import com.pelvonor.chat.common.im.other.LkMessageUtil;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.GiftList;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.modules.me.RechargeActivity;
import com.pelvonor.chat.modules.rank.RankDatingIncomeActivity;
import com.pelvonor.chat.modules.session.gift.AvchatGiftNumberAdapter;
import com.pelvonor.chat.modules.session.gift.ChatGiftView;
import com.pelvonor.chat.modules.session.widget.RoomAwardedTodayDialog;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftPopWindow implements View.OnClickListener {

    /**
     * Handler on the constructing thread's looper; it only schedules and cancels dismissRun for
     * the confirmation popup.
     */
    private Handler mHandler;
    private TextView tv_gift_pop_coins;
    private ViewPager vp_gift_pop;
    private Activity context;

    private PopupWindow popupWindow;
    private User user;
    private View view;
    private TextView mTextViewIntro;
    private TextView mNumberText;
    private View mGiftNumLayout;
    private LinearLayout pageNumberLayout;
    /**
     * The adapter is built with this same list instance; the list is cleared first, so every
     * rebuild starts with no quantities.
     */
    private List<Integer> mGiftNumberList;
    private AvchatGiftNumberAdapter mChatGiftNumberAdapter;
    private ChatGiftView mChatGiftView;

    /**
     * Confirmation popup shown after a send. It is built once and, unlike popupWindow, never
     * cleared, so the views below are reused for every send.
     */
    private PopupWindow msgPop;
    private TextView tv_title;
    private ImageView gift_info_image;
    private TextView gift_info_name;
    private TextView gift_info_coins;

    // 等级
    private TextView levelFromView, levelToView, levelPercentView;
    private ProgressBar levelProgressView;

    /**
     * initCoins shows this button only when the server's demand_gift_show_state is "1", and hides
     * it otherwise.
     */
    private ImageView askForGift;


    public GiftPopWindow(Activity context, View view) {
        mHandler = new Handler();
        mGiftNumberList = new ArrayList<>();
        this.context = context;
        this.view = view;
    }

    /**
     * Can be called many times. The layout is inflated only while popupWindow is null, but user is
     * replaced and initData runs on every call, so the balance and level are fetched again each
     * time the popup opens.
     */
    public void show(final User user) {
        this.user = user;

        if (popupWindow == null)
        {
            ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.avchat_gift_popwindow_layout,null);
            tv_gift_pop_coins = (TextView) viewGroup.findViewById(R.id.textView_money);
            tv_gift_pop_coins.setTypeface(Typeface.createFromAsset(context.getAssets(), "DINCondensedBold.woff.ttf"));
            TextView tv_gift_pop_recharge = (TextView) viewGroup.findViewById(R.id.recharge);


            vp_gift_pop = (ViewPager) viewGroup.findViewById(R.id.vp_gift_pop);
            TextView tv_gift_pop_present = (TextView) viewGroup.findViewById(R.id.tv_gift_pop_present);
            mTextViewIntro = (TextView) viewGroup.findViewById(R.id.textView_intro);
            mGiftNumLayout = viewGroup.findViewById(R.id.gift_layout_ll);
            pageNumberLayout = (LinearLayout) viewGroup.findViewById(R.id.gift_layout_pugin_ll);
            mNumberText = (TextView) viewGroup.findViewById(R.id.gift_layout_number_text);

            levelFromView = (TextView) viewGroup.findViewById(R.id.level_from);
            levelToView = (TextView) viewGroup.findViewById(R.id.level_to);
            levelPercentView = (TextView) viewGroup.findViewById(R.id.level_percent);
            levelProgressView = (ProgressBar) viewGroup.findViewById(R.id.level_progress);

            viewGroup.findViewById(R.id.fengyunbang).setOnClickListener(this);

            // 索要礼物按钮
            askForGift = (ImageView) viewGroup.findViewById(R.id.ask_for_gift);
            askForGift.setOnClickListener(this);

            // 礼物数量 礼物 list
            RecyclerView recyclerView = (RecyclerView) viewGroup.findViewById(R.id.gift_layout_recycler);
            mGiftNumberList.clear();
            mChatGiftNumberAdapter = new AvchatGiftNumberAdapter(context, mGiftNumberList);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(mChatGiftNumberAdapter);

            // Focusable, with a background drawable and outside touch enabled, so a tap outside
            // the window closes it.
            popupWindow = new PopupWindow(viewGroup, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setAnimationStyle(R.anim.bottom_in);
            popupWindow.setOutsideTouchable(true);
            tv_gift_pop_recharge.setOnClickListener(this);
            tv_gift_pop_present.setOnClickListener(this);
            viewGroup.findViewById(R.id.ll_gift_pop_root).setOnClickListener(this);
            viewGroup.findViewById(R.id.today_detail).setOnClickListener(this);
            showChatGiftView();
        }
        initData();
    }


    private void showChatGiftView() {
        // Clears any intro left over from an earlier build; setGiftIntro later fills or hides it.
        mTextViewIntro.setText("");
        // The gift view is created again with each rebuild of the popup so it uses the current pager.
        mChatGiftView = new ChatGiftView(context, vp_gift_pop, pageNumberLayout, this);
        mChatGiftView.showGifts();
    }

    public void setData(long con) {
        // The coin label exists only after show has built the popup; calls made before that change
        // nothing.
        if (tv_gift_pop_coins != null)
            tv_gift_pop_coins.setText(OtherUtils.format3Num(String.valueOf(con)));
    }

    private void initCoins() {
        // Requests only the wealth-level fields and the ask-for-gift switch; the coin balance
        // comes from the separate request in refreshData.
        String url = ApiUtils.getApiUserInfo("wealth_level|wealth_next_level|wealth_level_percent|demand_gift_show_state");
        JsonObjectRequest request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // When showErrorCode returns true the reply is dropped and no view changes.
                    if (MySingleton.showErrorCode(context, response)) return;
                    User newUser = JSON.parseObject(response.toString(), User.class);
                    if ("1".equals(newUser.getDemand_gift_show_state())) {// 1表示开启礼物索要功能
                        askForGift.setVisibility(View.VISIBLE);
                    } else {
                        askForGift.setVisibility(View.GONE);
                    }
                    // Any exception here, including a non-numeric percent inside updateLevel, is
                    // caught and printed; views already updated keep their new values.
                    updateLevel(newUser.getWealth_level(), newUser.getWealth_next_level(), newUser.getWealth_level_percent());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        // 5000 ms initial timeout, up to 3 retries, and backoff multiplier 1.0, so every retry
        // keeps the same timeout.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    private void updateLevel(int fromLevel, int toLevel, String levelPercent) {
        if (levelProgressView == null) {
            return;
        }
        levelFromView.setText("Lv." + fromLevel);
        levelToView.setText("Lv." + toLevel);
        if (!TextUtils.isEmpty(levelPercent)) {
            levelPercentView.setText(levelPercent + "%");
            // The percent is parsed as a double and truncated: "42.7" shows as "42.7%" with
            // progress 42. A non-numeric string throws NumberFormatException after the text is
            // set, and the caller's catch absorbs it.
            double percent = Double.parseDouble(levelPercent);
            levelProgressView.setProgress((int) percent);
        }
    }

    /**
     * 设置资源礼物 和 数量
     */
    public void setGiftViewReset(List<Integer> giftNumberList) {
        if (giftNumberList != null) {
            mChatGiftNumberAdapter.setData(giftNumberList);
            mChatGiftNumberAdapter.notifyDataSetChanged();
            // An empty list hides both the quantity label and the quantity picker; a null list
            // changes nothing.
            mNumberText.setVisibility(giftNumberList.size() == 0 ? View.GONE : View.VISIBLE);
            setGiftNumVisibility(giftNumberList.size() == 0 ? View.GONE : View.VISIBLE);
        }
    }

    private void setGiftNumVisibility(int visibility) {
        if (mGiftNumLayout != null) {
            mGiftNumLayout.setVisibility(visibility);
        }
    }

    public void setGiftIntro(String text) {
        // Null or empty text hides the intro line instead of showing a blank one.
        if (TextUtils.isEmpty(text)) {
            mTextViewIntro.setVisibility(View.GONE);
        } else {
            mTextViewIntro.setVisibility(View.VISIBLE);
            mTextViewIntro.setText(text);
        }
    }

    /**
     * Both requests are asynchronous, so the window appears at once and the balance, level and
     * ask-for-gift button update as the replies arrive.
     */
    private void initData() {
        initCoins();
        refreshData();
        show();
    }

    private void refreshData() {
        String url = ApiUtils.getApiUserInfo("coins");
        JsonObjectRequest request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (MySingleton.showErrorCode(context, response)) return;
                    User newUser = JSON.parseObject(response.toString(), User.class);
                    setData(newUser.getCoins());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    private void show() {
        // Skipped once the hosting activity is finishing.
        if (!context.isFinishing())
            popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            if (!context.isFinishing())
                popupWindow.dismiss();
        }
        // popupWindow is cleared even when it was not showing, so the next show call inflates a
        // new layout and rebinds every view field and the gift view.
        popupWindow = null;
    }

    private void sendGift() {
        // A selected quantity of 0 stops the send with an error toast before anything else is
        // checked.
        if (mChatGiftNumberAdapter.getGiftNumber() == 0) {
            ToastUtils.getInstance().showToast(context, context.getResources().getString(R.string.error_number));
            return;
        }

        String gid = mChatGiftView.getSelectedGiftId();
        // The gift view returns "-1" when no gift is selected; that case ends in the toast at the
        // bottom.
        if (!"-1".equals(gid)) {
            final int number = mChatGiftNumberAdapter.getGiftNumber();

            String url = ApiUtils.getApiGiftLogCreate("&gift_id=" + gid + "&to_uid=" + user.getUid() + "&roomid=0&number=" + number + "&created_in=" + CreateInType.UNKNOWN.getValue() + "&created_in_id=0");

            // A recipient uid of 0 ends the send with the no-network toast, and no request is
            // made.
            if (user.getUid() == 0) {
                ToastUtils.getInstance().showToast(context, context.getString(R.string.no_network_tips));
                return;
            }

            final LKCustomGiftMessage lkCustomGiftMessage = new LKCustomGiftMessage(user.getNickname(), user.getAvatar(), user.getUid());
            final LKMessage lkMessage = lkCustomGiftMessage.getMessage();
            // The local gift message starts in the Sending state and is published only after the
            // server call succeeds.
            lkMessage.setState(LKMessageStatus.Sending);

            LkMessageUtil.sendLKMessage(this.context, "", url, new LKCallBack<JSONObject>() {
                @Override
                public void onError(int errorCode, String errorInfo) {

                    // Error code 4 shows a network message, 6 shows nothing, and any other code
                    // shows a generic server error.
                    if (errorCode == 4) {
                        ToastUtils.getInstance().showToast(context, context.getString(R.string.network_is_not_available));
                    } else if (errorCode != 6) {
                        ToastUtils.getInstance().showToast(context, context.getString(R.string.server_error_tips));
                    }
                }


                @Override
                public void onSuccess(JSONObject jsonObject) {
                    try {
                        // The new balance is read from coin_log under the current user's ID. If
                        // coin_log or that key is absent, getJSONObject throws, and the catch
                        // below skips every later step, including closing the popup.
                        JSONObject value = jsonObject.getJSONObject("coin_log").getJSONObject(String.valueOf(PreferenceManager.getInstance().getUserId()));
                        if (value.has("has_coins")) {
                            long coins = value.getLong("has_coins");
                            setData(coins);
                        }

                        dismiss();
                        // The message is first published while still marked Sending, then updated
                        // with the server result, then followed by a null event; LKMessageEvent
                        // listeners see them in that order.
                        LKMessageEvent.getInstance().onNewMessage(lkMessage);

                        lkCustomGiftMessage.setLKCustomGiftMessageSuccess(jsonObject);
                        LKMessageEvent.getInstance().onNewMessage(null);

                        LKMessageSave lkMessageSave = new LKMessageSave(lkMessage);
                        // An LKMessageSave built from the finished message feeds the chat-message
                        // event.
                        LKChatMessageEvent.getInstance().onNewMessage(lkMessageSave.getLKChatMessage());

                        GiftList.GiftItem giftItem = JSON.parseObject(jsonObject.toString(), GiftList.GiftItem.class);
                        // The effect dialog is used only when effect_pic is non-empty and
                        // effect_length is present, non-empty and not "0". Otherwise the
                        // confirmation popup appears, unless the host activity is ChatActivity.
                        if (jsonObject.has("effect_pic") && !TextUtils.isEmpty(jsonObject.optString("effect_pic"))
                                && jsonObject.has("effect_length") && !TextUtils.isEmpty(jsonObject.optString("effect_length"))
                                && !TextUtils.equals("0", jsonObject.optString("effect_length"))) {
                            new GiftEffectDialog(context).setData(giftItem).show();
                        } else {
                            if (!(context instanceof com.pelvonor.chat.modules.im.ui.chat.ChatActivity))
                                showLocalMsg(number, giftItem);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            ToastUtils.getInstance().showToast(context, "请选择礼物");
        }
    }

    private void showLocalMsg(int number, GiftList.GiftItem giftItem) {
        if (msgPop == null) {
            // Built on first use only; later sends update these same views.
            ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.avchat_gift_present_success_pop, null);
            tv_title = (TextView) viewGroup.findViewById(R.id.tv_title);
            gift_info_image = (ImageView) viewGroup.findViewById(R.id.gift_info_image);
            gift_info_name = (TextView) viewGroup.findViewById(R.id.gift_info_name);
            gift_info_coins = (TextView) viewGroup.findViewById(R.id.gift_info_coins);

            msgPop = new PopupWindow(viewGroup, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // Not touchable, so the confirmation takes no input and closes through dismissRun.
            msgPop.setTouchable(false);
            msgPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Whatever closes the popup, any pending auto-close is cancelled so it cannot
                    // fire against a later showing.
                    mHandler.removeCallbacks(dismissRun);
                }
            });
        }

        tv_title.setText("成功送出");
        //礼物
        OtherUtils.displayImage(context, giftItem.getFilename(), gift_info_image);
        gift_info_name.setText(giftItem.getName());
        // Total cost is unit price times quantity: price 20 and number 3 show "-60金币".
        gift_info_coins.setText("-" + giftItem.getPrice() * number + "金币");
        if (!msgPop.isShowing()) {
            msgPop.showAtLocation(view, Gravity.CENTER, 0, 0);
        }

        if (msgPop.isShowing()) {
            // Cancelling before posting restarts the countdown, so after several quick sends the
            // popup stays up until 3 s after the last one.
            mHandler.removeCallbacks(dismissRun);
        }
        mHandler.postDelayed(dismissRun, 3000);

    }

    /**
     * Kept in a field so that postDelayed and removeCallbacks get the same Runnable instance.
     */
    private Runnable dismissRun = () -> dismissLocalMsg();

    private void dismissLocalMsg() {
        if (msgPop != null && msgPop.isShowing()) {
            msgPop.dismiss();
        }
    }

    /**
     * 索要礼物
     */
    private void askForGift() {
        String gid = mChatGiftView.getSelectedGiftId();
        // Uses the same "-1" no-selection value as sendGift; asking has no quantity check.
        if ("-1".equals(gid)) {
            ToastUtils.getInstance().showToast("请选择索要礼物");
        } else {
            // The request carries from=chat and no quantity.
            String url = ApiUtils.getApiCoinDemandGift("&to_uid=" + user.getUid() + "&gift_id=" + gid + "&from=chat");
            final LKCustomDemandGiftChatMessage customDemandGiftChatMessage = new LKCustomDemandGiftChatMessage(user.getNickname(), user.getAvatar(), user.getUid());
            final LKMessage lkMessage = customDemandGiftChatMessage.getMessage();
            lkMessage.setState(LKMessageStatus.Sending);
            LkMessageUtil.sendLKMessage(context, "", url, new LKCallBack<JSONObject>() {
                @Override
                public void onError(int errorCode, String errorInfo) {
                    // Same error mapping as sendGift: 4 shows a network message, 6 shows nothing,
                    // any other code shows a server error.
                    if (errorCode == 4) {
                        ToastUtils.getInstance().showToast(context, context.getString(R.string.network_is_not_available));
                    } else if (errorCode != 6) {
                        ToastUtils.getInstance().showToast(context, context.getString(R.string.server_error_tips));
                    }
                }

                @Override
                public void onSuccess(JSONObject jsonObject) {
                    // The popup closes first and there is no balance or effect handling; the
                    // demand message then goes through the same Sending, success, null publish
                    // order as a sent gift.
                    dismiss();

                    LKMessageEvent.getInstance().onNewMessage(lkMessage);
                    customDemandGiftChatMessage.setLKCustomDemandGiftChatMessageSuccess(jsonObject);
                    LKMessageEvent.getInstance().onNewMessage(null);
                    LKMessageSave lkMessageSave = new LKMessageSave(lkMessage);
                    LKChatMessageEvent.getInstance().onNewMessage(lkMessageSave.getLKChatMessage());
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Every listener registered in show lands here, dispatched by view ID.
        switch (v.getId()) {
            case R.id.fengyunbang:
                //排行榜---风云榜
                Intent rankIntent = new Intent(context, RankDatingIncomeActivity.class);
                rankIntent.putExtra("title", "风云榜");
                rankIntent.putExtra("url", ApiUtils.getApiRankList("&type=exp&name=fengyun"));
                context.startActivity(rankIntent);
                break;

            case R.id.ll_gift_pop_root:
                // A tap on the popup's root layout closes the popup.
                dismiss();
                break;
            case R.id.tv_gift_pop_present:
                sendGift();
                break;
            case R.id.recharge:
                Intent intent = new Intent(context, RechargeActivity.class);
                // The recharge screen receives the entry point as the GIFT_CHAT value in the
                // "from" extra.
                intent.putExtra("from", CreateInType.GIFT_CHAT.getValue());
                context.startActivity(intent);
                break;
            case R.id.today_detail:
                new RoomAwardedTodayDialog().showRoomAwardedDialog(context);
                break;
            case R.id.ask_for_gift: // 索要礼物
                askForGift();
                break;
            default:
                break;
        }
    }
}
