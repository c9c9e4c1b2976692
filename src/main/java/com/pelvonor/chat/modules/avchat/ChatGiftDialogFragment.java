/*
 * Shows a gift picker as a transparent, undimmed sheet at the bottom of the screen. A one-page
 * pager hosts the gift grid, and its selection listener stores the chosen item and refills the
 * horizontal quantity row. When the view is created, two Volley requests fetch the wealth level
 * with the ask-for-gift visibility, and the coin balance. The send and ask buttons check the
 * quantity or selection, pass the selected item to callbacks the host sets through chainable
 * setters, then close the dialog. showLocalMsg reloads the balance and shows a centered popup with
 * the gift and its total cost, which closes itself after three seconds.
 */
package com.pelvonor.chat.modules.avchat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.R;
import com.pelvonor.chat.databinding.AvchatGiftPopwindowLayoutBinding;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.GiftList;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.modules.me.RechargeActivity;
import com.pelvonor.chat.modules.session.RoomWinningTodayDialog;
import com.pelvonor.chat.modules.session.gift.ChatGiftNumberAdapter;
import com.pelvonor.chat.modules.session.gift.GiftFragment;
import com.pelvonor.chat.modules.session.gift.GiftSelectedListener;
import com.pelvonor.chat.refactor.constants.CreateInType;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.FontsUtil;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public class ChatGiftDialogFragment extends AppCompatDialogFragment implements View.OnClickListener {

    /**
     * A fixed-size list holding one empty string; being static, every instance shares it, and
     * initViewPager hands it to the gift page as this screen's selected list with index 0.
     */
    private final static List<String> currentSelectedList = Arrays.asList("");

    private AvchatGiftPopwindowLayoutBinding binding;

    private ChatGiftNumberAdapter mChatGiftNumberAdapter;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment; here it
     * only times the success popup's auto-close.
     */
    private Handler mHandler = new Handler();

    private List<Integer> mGiftNumberList = new ArrayList<>();

    private Activity context;
    private View view;

    private PopupWindow msgPop;
    /**
     * Kept as a single instance so removeCallbacks can cancel exactly the auto-close that
     * showLocalMsg posted.
     */
    private Runnable dismissRun = () -> dismissLocalMsg();
    private TextView tv_title;
    private ImageView gift_info_image;
    private TextView gift_info_name;
    private TextView gift_info_coins;

    /**
     * Null until the gift page reports a selection through the listener set in initViewPager;
     * sendGift and demandGift read its id, and "-1" counts as no gift chosen.
     */
    private GiftList.GiftItem currentSelectedGiftItem;

    /**
     * Both stay null unless the host sets them; with a null callback the send or ask button runs
     * its checks but leaves the dialog open and does nothing more.
     */
    private Function1<GiftList.GiftItem, Unit> sendGiftCallBack = null;
    private Function1<GiftList.GiftItem, Unit> demandGiftCallBack = null;

    /**
     * Takes its arguments through a constructor; when the system re-creates the fragment through
     * the empty one, onAttach takes the host activity and its window instead. The view is only
     * used to anchor the success popup.
     */
    public ChatGiftDialogFragment(Activity context, View view) {
        this.context = context;
        this.view = view;
    }

    public ChatGiftDialogFragment() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Only true after the system rebuilt the fragment through the empty constructor; the decor
        // view then serves as the popup anchor.
        if (this.context == null) {
            this.context = requireActivity();
            this.view = this.context.getWindow().getDecorView();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment machinery attaches the returned
        // root itself.
        binding = AvchatGiftPopwindowLayoutBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run before initViewPager: a gift selection calls setGiftViewReset, which
        // uses the number adapter created in initView.
        initView();
        initViewPager();
        // Two independent requests: initCoins fills the wealth level and ask-button visibility,
        // refreshData the coin balance, and either may answer first.
        initCoins();
        refreshData();
    }
    private void initView(){
        binding.textViewMoney.setTypeface(FontsUtil.INSTANCE.getDINCondensedBoldWoff());
        binding.recharge.setOnClickListener(this);
        binding.tvGiftPopPresent.setOnClickListener(this);
        binding.askForGift.setOnClickListener(this);

        // The adapter is given this list, so it is emptied first; later rows arrive through
        // setGiftViewReset.
        mGiftNumberList.clear();
        mChatGiftNumberAdapter = new ChatGiftNumberAdapter(context, mGiftNumberList);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(context);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.giftLayoutRecycler.setLayoutManager(mLinearLayoutManager);
        binding.giftLayoutRecycler.setAdapter(mChatGiftNumberAdapter);
        // A tap on the root area closes the dialog through onClick.
        binding.llGiftPopRoot.setOnClickListener(this);
        binding.todayDetail.setOnClickListener(this);

    }
    private void initViewPager(){
        GiftFragment giftFragment = GiftFragment.Companion.newInstance("1", "", "");
        giftFragment.setCurrentSelectedList(currentSelectedList, 0);//配置此界面已选择的礼物
        // The intro overload only shows or hides the description; the item overload stores the
        // selection and refills the quantity row from the item's send_number list.
        giftFragment.setGiftSelectedListener(new GiftSelectedListener() {
            @Override
            public void onGiftSelected(int giftId, @Nullable String intro) {
                setGiftIntro(intro);
            }
            @Override
            public void onGiftSelected(int giftId, @NotNull GiftList.GiftItem giftItem) {
                currentSelectedGiftItem = giftItem;
                setGiftViewReset(giftItem.getSend_number());
            }
        });

        // The child fragment manager ties the page to this dialog's lifecycle; getItem returns the
        // same prebuilt fragment for the only page, so the listener set above stays attached.
        binding.vpGiftPop.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public @NonNull
            Fragment getItem(int position) {
                return giftFragment;
            }

            @Override
            public int getCount() {
                return 1;
            }
        });
    }



    @Override
    public void onStart() {
        super.onStart();
        // The dialog exists by onStart, so requireDialog succeeds here, and the attributes are
        // applied every time the dialog starts.
        setWindowAttributes();
    }

    private void setWindowAttributes(){
        Dialog dialog = requireDialog();
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        // A ColorDrawable built without arguments has color 0, so the window background is
        // transparent and only the layout shows.
        window.setBackgroundDrawable(new ColorDrawable());
        // Zero dim keeps the screen behind the sheet at full brightness.
        window.setDimAmount(0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 设置宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 设置高度
        lp.gravity = Gravity.BOTTOM; // 设置显示位置为底部
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.BSheetDialog);
    }

    private void initCoins() {
        // Asks only for the fields named in the pipe-separated list.
        String api = ApiUtils.getApiUserInfo("wealth_level|wealth_next_level|wealth_level_percent|demand_gift_show_state");
        // The body is parsed only when showErrorCode returns false; network errors reach an empty
        // listener, leaving the level views and ask button as laid out.
        JsonObjectRequest jsonRequest = new JsonObjectRequest(api, null, jsonObject -> {
            try {
                if (!MySingleton.showErrorCode(context, jsonObject)) {
                    User user = JSON.parseObject(jsonObject.toString(), User.class);
                    // "1"为显示，其他为不显示
                    if ("1".equals(user.getDemand_gift_show_state())) {
                        binding.askForGift.setVisibility(View.VISIBLE);
                    } else {
                        binding.askForGift.setVisibility(View.GONE);
                    }
                    updateLevel(user.getWealth_level(), user.getWealth_next_level(), user.getWealth_level_percent());
                }
            } catch (Exception e) {
                // A parse failure, or a bad percent thrown from updateLevel, is printed and
                // dropped, so the views keep whatever was set before the throw.
                e.printStackTrace();
            }
        }, volleyError -> {
        });
        // A 5000 ms first timeout and up to 3 retries; with multiplier 1.0 Volley adds the full
        // current timeout on each retry, so the attempts wait 5, 10, 20 and 40 seconds.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonRequest);
    }

    private void updateLevel(int from, int to, String percent) {
        binding.levelFrom.setText("Lv." + from);
        binding.levelTo.setText("Lv." + to);

        if (!TextUtils.isEmpty(percent)) {
            binding.levelPercent.setText(percent + "%");
            // For "37.8" the label reads "37.8%" and the cast truncates the progress to 37; a
            // non-numeric value throws after the labels are set and is caught in initCoins.
            double d = Double.parseDouble(percent);
            binding.levelProgress.setProgress((int) d);
        }
    }


    public void setGiftViewReset(List<Integer> giftNumberList) {
        // A null list changes nothing; an empty one hides both the quantity label and the quantity
        // row.
        if (giftNumberList != null) {
            mChatGiftNumberAdapter.setData(giftNumberList);
            mChatGiftNumberAdapter.notifyDataSetChanged();
            binding.giftLayoutNumberText.setVisibility(giftNumberList.size() == 0 ? View.GONE : View.VISIBLE);
            setGiftNumVisibility(giftNumberList.size() == 0 ? View.GONE : View.VISIBLE);
        }
    }

    private void setGiftNumVisibility(int visibility) {
        binding.giftLayoutLl.setVisibility(visibility);
    }

    public void setGiftIntro(String intro) {
        // Null and empty both hide the intro view.
        if (TextUtils.isEmpty(intro)) {
            binding.textViewIntro.setVisibility(View.GONE);
        } else {
            binding.textViewIntro.setVisibility(View.VISIBLE);
            binding.textViewIntro.setText(intro);
        }
    }

    private void refreshData() {
        String api = ApiUtils.getApiUserInfo("coins");
        JsonObjectRequest jsonRequest = new JsonObjectRequest(api, null, jsonObject -> {
            try {
                if (!MySingleton.showErrorCode(context, jsonObject)) {
                    // optString gives an empty string when coins is absent, so the formatter
                    // receives "" rather than null.
                    String Coin = jsonObject.optString("coins");
                    binding.textViewMoney.setText(OtherUtils.format3Num(Coin));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, Throwable::printStackTrace);
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(jsonRequest);
    }


    public void showLocalMsg(int giftCount,GiftList.GiftItem giftItem) {
        // Reloads the balance so the header shows the coins left after the send.
        refreshData();
        // The popup and its views are built once and reused; later calls only rebind the text and
        // image.
        if (msgPop == null) {
            ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.avchat_gift_present_success_pop, null);
            tv_title = (TextView) viewGroup.findViewById(R.id.tv_title);
            gift_info_image = (ImageView) viewGroup.findViewById(R.id.gift_info_image);
            gift_info_name = (TextView) viewGroup.findViewById(R.id.gift_info_name);
            gift_info_coins = (TextView) viewGroup.findViewById(R.id.gift_info_coins);
            // Created focusable, but after setTouchable(false) the popup receives no touch events.
            msgPop = new PopupWindow(viewGroup, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
            msgPop.setTouchable(false);
            // Any dismissal drops a still-pending auto-close.
            msgPop.setOnDismissListener(() -> mHandler.removeCallbacks(dismissRun));
        }
        tv_title.setText(R.string.send_success);
        OtherUtils.displayImage(context, giftItem.getFilename(), gift_info_image);
        gift_info_name.setText(giftItem.getName());
        // The product is computed before concatenation: price 10 and count 3 give "-30" followed
        // by the coin word.
        gift_info_coins.setText("-" + giftItem.getPrice() * giftCount + MyApplication.getInstance().getString(R.string.text_coin));
        if (!msgPop.isShowing()) {
            msgPop.showAtLocation(view, Gravity.CENTER, 0, 0);
        }
        // Removing any pending close before posting restarts the 3-second timer, so repeated calls
        // keep one popup open until 3 seconds after the last.
        if (msgPop.isShowing()) {
            mHandler.removeCallbacks(dismissRun);
        }
        mHandler.postDelayed(dismissRun, 3 * 1000);
    }

    private void dismissLocalMsg() {
        if (msgPop != null && msgPop.isShowing()) {
            msgPop.dismiss();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ask_for_gift:
                // isFastDoubleClick filters rapid repeat taps, so quick repeats are ignored.
                if (!OtherUtils.isFastDoubleClick()) {
                    demandGift();
                }
                break;
            case R.id.ll_gift_pop_root:
                this.dismiss();
                break;
            case R.id.recharge:
                // The from extra carries the GIFT_CHAT value to the recharge screen.
                context.startActivity(new Intent(context, RechargeActivity.class).putExtra("from", CreateInType.GIFT_CHAT.getValue()));
                break;
            case R.id.today_detail:
                // The sheet's content is hidden right after the winning dialog is shown, and made
                // visible again when that dialog's callback runs; the lambda returns null for its
                // Kotlin Unit result.
                RoomWinningTodayDialog.Companion.show(context,()->{
                    binding.getRoot().setVisibility(View.VISIBLE);
                    return null;
                });
                binding.getRoot().setVisibility(View.GONE);
                break;

            case R.id.tv_gift_pop_present:
                if (!OtherUtils.isFastDoubleClick()) {
                    sendGift();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns this so the setters can be chained.
     */
    public ChatGiftDialogFragment setSendGiftCallBack(Function1<GiftList.GiftItem, Unit> callBack ) {
        this.sendGiftCallBack = callBack;
        return this;
    }

    private void sendGift() {
        // Quantity is checked before selection, so a zero quantity shows the number error even
        // when no gift is chosen.
        if (mChatGiftNumberAdapter.getGiftNumber() == 0) {
            ToastUtils.getInstance().showToast(context, context.getResources().getString(R.string.error_number));
            return;
        }
        if (!"-1".equals(currentSelectedGiftItem.getId())) {
            if(sendGiftCallBack!=null) {
                sendGiftCallBack.invoke(currentSelectedGiftItem);
                // The dialog closes only after a callback was invoked.
                dismiss();
            }
        } else {
            ToastUtils.getInstance().showToast(context, getString(R.string.select_your_gift));
        }
    }

    public ChatGiftDialogFragment setDemandGiftCallBack(Function1<GiftList.GiftItem, Unit> callBack) {
        this.demandGiftCallBack = callBack;
        return this;
    }

    private void demandGift() {
        // Unlike sendGift, no quantity check runs before asking for a gift.
        if ("-1".equals(currentSelectedGiftItem.getId())) {
            ToastUtils.getInstance().showToast(getString(R.string.choose_to_request_gift));
        } else {
            if(demandGiftCallBack!=null) {
                demandGiftCallBack.invoke(currentSelectedGiftItem);
                dismiss();
            }
        }
    }

}
