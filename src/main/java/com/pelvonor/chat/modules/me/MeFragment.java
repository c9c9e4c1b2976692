/*
 * Builds and fills the signed-in user's own profile page. The root view is inflated once and kept,
 * and initView finds the views, sets fonts and registers this fragment as the click handler. Two
 * sources then fill it. Skin config arrives through the LiveData observed in initSystemConfig and
 * decides which rows, labels and links appear. User info is requested by initData on every
 * onResume and written into views and shared stores by setData. Clicks go through onClick, which
 * picks an activity, an H5 page or a dialog by view id, and the scroll position drives the alpha
 * of the top floating bar.
 */
package com.pelvonor.chat.modules.me;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.CheckUpdateVersionHelper;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.UserHelper;
import com.pelvonor.chat.common.H5;
import com.pelvonor.chat.config.preference.ImageRes;
import com.pelvonor.chat.customview.BaseFragment;
import com.pelvonor.chat.refactor.widget.GenderAgeView;
import com.pelvonor.chat.customview.PopMenuView;
import com.pelvonor.chat.databinding.FragmentMeBinding;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.FansClubPick;
import com.pelvonor.chat.model.SystemSkinModel;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.model.Vip_data;
import com.pelvonor.chat.modules.chat.chatupword.ChatUpWordsHouseActivity;
import com.pelvonor.chat.modules.homepage.HomepageActivity;
import com.pelvonor.chat.modules.im.IMManager;
import com.pelvonor.chat.modules.index.SystemSkinHelper;
import com.pelvonor.chat.modules.main.MainActivity;
import com.pelvonor.chat.modules.me.adapter.MeH5ListAdapter;
import com.pelvonor.chat.modules.me.editprofile.EditProfileActivity;
import com.pelvonor.chat.modules.me.fansclub.FansClubActivity;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.refactor.base.PageMappingManager;
import com.pelvonor.chat.refactor.constants.CreateInType;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.refactor.util.ImageLoader;
import com.pelvonor.chat.refactor.util.JSONUtil;
import com.pelvonor.chat.refactor.util.UploadActionUtils;
import com.pelvonor.chat.refactor.widget.NoDoubleClickListener;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.ColorTintUtil;
import com.pelvonor.chat.utils.FontsUtil;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;

import java.util.List;

/**
 * 我的-Fragment页面
 */
public class MeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Parsed result of the last successful user-info request. It stays null until the first
     * response is parsed, and setData and setVisitor read it.
     */
    private User user;

    /**
     * Kept across onCreateView calls, so views are looked up and listeners registered only once
     * per fragment instance.
     */
    private View rootView;

    private FragmentMeBinding binding;

    /**
     * Cleared by the first initData call, so the loading popup shows only on the first load and
     * not on later resumes.
     */
    private boolean isFirstLoad = true;

    private ImageView sdv_avatar;
    private TextView tvNicknameTop;
    private TextView tv_id;
    private TextView tv_nickname;
    private SimpleDraweeView sdv_live_level, sdv_wealth_level;
    private GenderAgeView genderAgeView;
    private ImageView fansGroupLevel;
    private TextView fansGroupName;
    private TextView tv_fav_count, tv_follow_count, tv_down_line_count, tv_visitor_count, tv_visitor, tv_fav, tv_fans, tv_down_line;
    private TextView tv_coins_new, tv_money_new, tv_lb;
    private TextView tvAvPricing;
    private ImageView iv_vip_level;
    private TextView tv_vip_grade;
    private ConstraintLayout cl_inviter, fans_club_layout, drive_seat_layout;
    private TextView text_inviter, btn_inviter, tv_feed_back_qq_label, tv_feed_back_label, tv_work_order_label;
    private RecyclerView rvH5List;
    private View fav_layout, follow_layout, down_line_layout, visitor_layout,
            invite_set_layout, tv_visitor_plus, work_order_layout, feed_back_qq_layout;
    private View iv_visitor_red, status_bar, vTopFloatBg;
    private TextView tvVipMsg, tvVipOpen;
    private View ll_vip_grade;
    private ConstraintLayout clCallCard, clAvPricing;
    private Group goldCoinGroup;

    /**
     * Set by customerQQ. The QQ row's click listener reads this field when tapped, so it opens the
     * most recently received value.
     */
    private String feedBackQQ = "";
    /**
     * Filled with the nickname's measured height after layout. It is the divisor for scroll alpha:
     * with a height of 60, scrollY 30 gives 0.5 and scrollY 60 gives 1.0.
     */
    private float nickNameHeight = 0;
    /**
     * Last alpha computed by the scroll listener. Closing the inviter banner reuses it so the
     * status bar matches the current scroll position.
     */
    private float alpha = 0;
    /**
     * Link of the "video_chat_jia" entry, set by showRoom. It stays null until then, and the click
     * handler skips it while empty.
     */
    private String avPricingUrl;
    /**
     * Link of the "chat_cards" entry, set by showRoom and checked for emptiness before clicks open
     * it.
     */
    private String callCardUrl;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates and initializes only the first time. Later calls, such as after the view is
        // recreated from the back stack, return the same tree with its state and listeners intact.
        if (rootView == null) {
            binding = FragmentMeBinding.inflate(inflater);
            rootView = binding.getRoot();
            initView();
        }
        // A retained view may still be attached to the container from a previous creation. Android
        // throws if a view that already has a parent is added again, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    /**
     * Runs once per fragment instance from onCreateView. It looks up views, applies fonts, sets
     * initial "0" counters and registers this fragment as the OnClickListener, which routes taps
     * through onClick.
     */
    private void initView() {
        tv_fav = rootView.findViewById(R.id.tv_fav);
        tv_fans = rootView.findViewById(R.id.tv_fans);
        tv_down_line = rootView.findViewById(R.id.tv_down_line);
        tv_visitor = rootView.findViewById(R.id.tv_visitor);
        down_line_layout = rootView.findViewById(R.id.down_line_layout);
        fav_layout = rootView.findViewById(R.id.fav_layout);
        follow_layout = rootView.findViewById(R.id.follow_layout);
        visitor_layout = rootView.findViewById(R.id.visitor_layout);

        rvH5List = rootView.findViewById(R.id.rvH5List);
        // H5 shortcut entries from skin list2 are laid out in a grid of four columns.
        rvH5List.setLayoutManager(new GridLayoutManager(getActivity(), 4));

        clAvPricing = rootView.findViewById(R.id.clAvPricing);
        clCallCard = rootView.findViewById(R.id.clCallCard);
        clCallCard.setOnClickListener(this);
        clAvPricing.setOnClickListener(this);
        tvAvPricing = rootView.findViewById(R.id.tvAvPricing);

        status_bar = rootView.findViewById(R.id.status_bar);
        ViewGroup.LayoutParams layoutParams = status_bar.getLayoutParams();
        // Makes the status bar spacer exactly as tall as the system status bar, so the content
        // below starts under it.
        layoutParams.height = OtherUtils.getStatusBarHeight(MyApplication.applicationContext); //高度
        NestedScrollView nestedScrollView = rootView.findViewById(R.id.me_scroll);
        cl_inviter = rootView.findViewById(R.id.cl_inviter);
        ImageView close_inviter = rootView.findViewById(R.id.close_inviter);
        text_inviter = rootView.findViewById(R.id.text_inviter);
        btn_inviter = rootView.findViewById(R.id.btn_inviter);
        close_inviter.setOnClickListener(this);
        sdv_avatar = rootView.findViewById(R.id.sdv_avatar);
        sdv_avatar.setOnClickListener(this);
        rootView.findViewById(R.id.cl_person).setOnClickListener(this);
        tv_nickname = rootView.findViewById(R.id.tv_nickname);
        genderAgeView = rootView.findViewById(R.id.genderAgeView);
        sdv_live_level = rootView.findViewById(R.id.sdv_live_level);
        sdv_wealth_level = rootView.findViewById(R.id.sdv_wealth_level);
        fansGroupLevel = rootView.findViewById(R.id.fansGroupLevel);
        fansGroupName = rootView.findViewById(R.id.fansGroupName);
        tv_id = rootView.findViewById(R.id.tv_id);
        tv_id.setOnClickListener(this);
        tv_work_order_label = rootView.findViewById(R.id.tv_work_order_label);
        tv_feed_back_label = rootView.findViewById(R.id.tv_feed_back_label);
        vTopFloatBg = rootView.findViewById(R.id.v_top_float_bg);
        tvNicknameTop = rootView.findViewById(R.id.tv_nickname_top);
        rootView.findViewById(R.id.iv_edit).setOnClickListener(this);
        ll_vip_grade = rootView.findViewById(R.id.ll_vip_grade);
        ll_vip_grade.setOnClickListener(this);
        rootView.findViewById(R.id.tv_vip_open_new).setOnClickListener(this);
        rootView.findViewById(R.id.iv_vip_bg_new).setOnClickListener(this);
        iv_vip_level = rootView.findViewById(R.id.iv_vip_level);
        tv_vip_grade = rootView.findViewById(R.id.tv_vip_grade);
        rootView.findViewById(R.id.fav_layout).setOnClickListener(this);
        tv_fav_count = rootView.findViewById(R.id.tv_fav_count);
        // Each counter shows "0" until setData writes the real value from the user-info response.
        tv_fav_count.setTypeface(FontsUtil.INSTANCE.getCenturyGothicRegular());
        tv_fav_count.setText("0");
        rootView.findViewById(R.id.follow_layout).setOnClickListener(this);
        tv_follow_count = rootView.findViewById(R.id.tv_follow_count);
        tv_follow_count.setTypeface(FontsUtil.INSTANCE.getCenturyGothicRegular());
        tv_follow_count.setText("0");
        down_line_layout.setOnClickListener(this);
        tv_down_line_count = rootView.findViewById(R.id.tv_down_line_count);
        tv_down_line_count.setTypeface(FontsUtil.INSTANCE.getCenturyGothicRegular());
        tv_down_line_count.setText("0");
        rootView.findViewById(R.id.visitor_layout).setOnClickListener(this);
        tv_visitor_plus = rootView.findViewById(R.id.tv_visitor_plus);
        tv_visitor_count = rootView.findViewById(R.id.tv_visitor_count);
        tv_visitor_count.setTypeface(FontsUtil.INSTANCE.getCenturyGothicRegular());
        tv_visitor_count.setText("0");
        iv_visitor_red = rootView.findViewById(R.id.iv_visitor_red);
        rootView.findViewById(R.id.v_lb).setOnClickListener(this);
        rootView.findViewById(R.id.v_coins_new).setOnClickListener(this);
        rootView.findViewById(R.id.v_money_new).setOnClickListener(this);
        tvVipMsg = rootView.findViewById(R.id.tv_vip_msg_new);
        tvVipOpen = rootView.findViewById(R.id.tv_vip_open_new);
        rootView.findViewById(R.id.tv_recharge_new).setOnClickListener(this);
        tv_coins_new = rootView.findViewById(R.id.tv_coins_new);
        tv_coins_new.setTypeface(FontsUtil.INSTANCE.getCenturyGothicBold());
        rootView.findViewById(R.id.tv_exchange_new).setOnClickListener(this);
        tv_money_new = rootView.findViewById(R.id.tv_money_new);
        tv_money_new.setTypeface(FontsUtil.INSTANCE.getCenturyGothicBold());
        rootView.findViewById(R.id.tv_do_task).setOnClickListener(this);
        tv_lb = rootView.findViewById(R.id.tv_lb);
        tv_lb.setTypeface(FontsUtil.INSTANCE.getCenturyGothicBold());
        fans_club_layout = rootView.findViewById(R.id.fans_club_layout);
        rootView.findViewById(R.id.fans_club_layout).setOnClickListener(this);
        rootView.findViewById(R.id.tv_fans_club_label);
        drive_seat_layout = rootView.findViewById(R.id.drive_seat_layout);
        drive_seat_layout.setOnClickListener(this);
        rootView.findViewById(R.id.tv_drive_seat_label);
        invite_set_layout = rootView.findViewById(R.id.invite_set_layout);
        invite_set_layout.setOnClickListener(this);
        rootView.findViewById(R.id.iv_setting).setOnClickListener(this);
        rootView.findViewById(R.id.auth_layout).setOnClickListener(this);
        work_order_layout = rootView.findViewById(R.id.work_order_layout);
        rootView.findViewById(R.id.feed_back_layout).setOnClickListener(this);
        feed_back_qq_layout = rootView.findViewById(R.id.feed_back_qq_layout);
        feed_back_qq_layout.setOnClickListener(this);
        tv_feed_back_qq_label = rootView.findViewById(R.id.tv_feed_back_qq_label);
        rootView.findViewById(R.id.help_layout).setOnClickListener(this);
        rootView.findViewById(R.id.tv_help_label);
        rootView.findViewById(R.id.version_layout).setOnClickListener(this);
        rootView.findViewById(R.id.tv_version_label);
        TextView tv_version_content = rootView.findViewById(R.id.tv_version_content);
        goldCoinGroup = rootView.findViewById(R.id.group_jifen);

        // Shows the app's own version name in the version row. Tapping that row starts a manual
        // update check.
        String version = OtherUtils.getVersionName(MyApplication.applicationContext);
        tv_version_content.setText(version);
        rootView.findViewById(R.id.tv_btn_logout).setOnClickListener(this);

        //设置滑动渐变
        tv_nickname.post(() -> nickNameHeight = tv_nickname.getMeasuredHeight());
        // Alpha is scrollY divided by the nickname height. The floating background fades in over
        // the first nickname-height of scrolling: with a height of 80, scrolling 40 gives 0.5 and
        // scrolling 80 gives 1.0.
        nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            alpha = scrollY / nickNameHeight;
            vTopFloatBg.setAlpha(alpha);
            tvNicknameTop.setAlpha((int) alpha); //透明度
            // While the inviter banner is visible the status bar keeps its banner tint and is not
            // faded. It follows the scroll only once the banner is hidden.
            if (!cl_inviter.isShown()) {
                status_bar.setAlpha(alpha);
            }
        });

        // For gender value 1 the accost entry is hidden and the drive seat row gets the
        // bottom-rounded white selector background.
        if (PreferenceManager.getInstance().getUserGender() == 1) {
            binding.clAccost.setVisibility(View.GONE);
            drive_seat_layout.setBackgroundResource(R.drawable.selector_btn_white_bottom_r12);
        }

        // Both calls rely on the binding and the views found above, so they must run after the
        // lookups.
        initSystemConfig();
        initClickListener();
    }

    /**
     * These two entries use NoDoubleClickListener with 200 instead of going through onClick. Both
     * open activities directly.
     */
    private void initClickListener() {
        binding.tvAvatarChange.setOnClickListener(new NoDoubleClickListener(200) {
            @Override
            public void onNoDoubleClick(View v) {
                startActivity(new Intent(getContext(), EditProfileActivity.class));
            }
        });
        binding.clAccost.setOnClickListener(new NoDoubleClickListener(200) {
            @Override
            public void onNoDoubleClick(View v) {
                startActivity(new Intent(getActivity(), ChatUpWordsHouseActivity.class));
            }
        });
    }

    /**
     * Runs on every return to this tab. It tags the page key as "mine", reloads user info and asks
     * SystemSkinHelper for the skin, whose LiveData is the one observed in initSystemConfig.
     */
    @Override
    public void onResume() {
        super.onResume();

        PageMappingManager.INSTANCE.setStringPageKey("mine");

        initData();
        SystemSkinHelper.INSTANCE.getSystemSkin();
    }

    private void initSystemConfig() {
        // The observer is tied to the fragment, as the retained root view is set up only once. A
        // null result is ignored and leaves the current UI as it is.
        SystemSkinHelper.INSTANCE.getSystemSkinModeLiveData().observe(this, result -> {
            if (result == null) {
                return;
            }
            // Each of the three calls returns early on a null mime. showRoom is guarded here
            // because it reads list3 from mime directly.
            inviter(result.getPages().getMime());
            initMimeList(result.getPages().getMime());
            drawButton(result.getPages().getMime());
            if (result.getPages().getMime() != null){
                showRoom(result.getPages().getMime().getList3());
            }
        });
    }

    //房间
    private void showRoom(List<SystemSkinModel.TopBar> list) {
        // A null or empty list leaves the related rows and stored links as they were.
        if (list == null || list.size() == 0) return;
        // Entries are matched by name and unknown names are ignored. If a name appears twice, the
        // later entry's visibility, label and link win.
        for (SystemSkinModel.TopBar listBean : list) {
            if (listBean.getName().equals("chat_cards")) {
                showTopBar(clCallCard, binding.tvCallCard, listBean);
                callCardUrl = listBean.getAction().getParams().getLink();
            } else if (listBean.getName().equals("video_chat_jia")) {
                showTopBar(clAvPricing, tvAvPricing, listBean);
                avPricingUrl = listBean.getAction().getParams().getLink();
            } else if (listBean.getName().equals("fans_club")) {
                showTopBar(fans_club_layout, binding.tvFansClubLabel, listBean);
            } else if (listBean.getName().equals("limo")) {
                showTopBar(drive_seat_layout, binding.tvDriveSeatLabel, listBean);
            }else if (listBean.getName().equals("accost_setting")) {
                showTopBar(binding.clAccost, binding.tvAccost, listBean);
            }
        }
    }

    /**
     * Shows the view only when is_show is 1 and hides it otherwise. The label is replaced only
     * when a style is present, so without one the previous text stays.
     */
    private void showTopBar(View view, TextView tv, SystemSkinModel.TopBar listBean){
        view.setVisibility(listBean.is_show() == 1 ? View.VISIBLE : View.GONE);
        if (listBean.getStyle() != null) {
            tv.setText(listBean.getStyle().getLabel());
        }
    }

    /**
     * Applies three skin lists: list1 toggles the four counter rows, list2 feeds the H5 grid and
     * list4 configures the customer-service rows. A null or empty list leaves its part unchanged.
     */
    private void initMimeList(SystemSkinModel.Pages.Mime mime) {
        if (mime == null) return;
        if (mime.getList1() != null && mime.getList1().size() > 0) {
            for (SystemSkinModel.TopBar listBean : mime.getList1()) {
                if (listBean.getName().equals("fav_count")) {
                    showTopBar(fav_layout, tv_fav, listBean);
                } else if (listBean.getName().equals("fans_count")) {
                    showTopBar(follow_layout, tv_fans, listBean);
                } else if (listBean.getName().equals("invite_count")) {
                    showTopBar(down_line_layout, tv_down_line, listBean);
                } else if (listBean.getName().equals("view_count")) {
                    showTopBar(visitor_layout, tv_visitor, listBean);
                }
            }
        }
        if (mime.getList2() != null && mime.getList2().size() > 0) {
            // A fresh adapter is built on each skin emission with a non-empty list2, replacing the
            // old grid. An empty list2 keeps the previous adapter.
            MeH5ListAdapter meH5ListAdapter = new MeH5ListAdapter(mime.getList2());
            rvH5List.setAdapter(meH5ListAdapter);
            meH5ListAdapter.notifyDataSetChanged();
        }
        if (mime.getList4() != null && mime.getList4().size() > 0) {
            for (SystemSkinModel.TopBar listBean : mime.getList4()) {
                // Only "customer_qq" and "feedback" entries in list4 are handled. Any other name
                // is ignored.
                if (listBean.getName().equals("customer_qq")) {
                    customerQQ(listBean);
                } else if (listBean.getName().equals("feedback")) {
                    customer(listBean);
                }
            }
        }
    }

    /**
     * 邀请信息
     **/
    private void inviter(SystemSkinModel.Pages.Mime mime) {
        // A null mime leaves the banner and status bar exactly as they are.
        if (mime == null) return;
        // With no top_bar entries the banner is hidden and the status bar is tinted white and made
        // fully transparent. After that the scroll listener controls its alpha.
        if (mime.getTop_bar() == null || mime.getTop_bar().size() <= 0) {
            cl_inviter.setVisibility(View.GONE);//消失
            status_bar.setBackgroundTintList(ColorTintUtil.INSTANCE.getColorTintFromColor(Color.WHITE));
            status_bar.setAlpha(0.0f);
            return;
        }
        // With entries present the banner is shown and the status bar is tinted with the fixed
        // colour constant. The scroll listener then leaves its alpha alone.
        cl_inviter.setVisibility(View.VISIBLE);
        status_bar.setBackgroundTintList(ColorTintUtil.INSTANCE.getColorTintFromColor(0xFFFF2C55));
        // Only the entry named "bar1" affects the banner. If none is present, the banner stays
        // visible with its previous text and button listener.
        for (SystemSkinModel.TopBar listBean : mime.getTop_bar()) {
            if (listBean.getName().equals("bar1")) {
                if (listBean.is_show() == 1) {
                    SystemSkinModel.Style style = listBean.getStyle();
                    if (style != null) {
                        text_inviter.setText(style.getLabel());
                        btn_inviter.setText(style.getIcon_label());
                    }
                    SystemSkinModel.Action action = listBean.getAction();
                    // The button listener is replaced only when an action exists. Otherwise any
                    // listener set by an earlier emission remains.
                    if (action != null)
                        btn_inviter.setOnClickListener(v -> {
                            // Only a "click" action of type "url" does anything. It hides the
                            // banner, restores the white transparent status bar, reports the
                            // dismissal through systemSkinMark and then opens the link.
                            if (action.getAction_type().equals("click") && action.getType().equals("url")) {
                                cl_inviter.setVisibility(View.GONE);
                                status_bar.setBackgroundTintList(ColorTintUtil.INSTANCE.getColorTintFromColor(Color.WHITE));
                                status_bar.setAlpha(0.0f);
                                systemSkinMark();
                                H5.INSTANCE.url(action.getParams().getLink());
                            }
                        });

                } else {
                    // An is_show other than 1 hides the banner with the same status bar reset as
                    // the empty case, without reporting.
                    cl_inviter.setVisibility(View.GONE);
                    status_bar.setBackgroundTintList(ColorTintUtil.INSTANCE.getColorTintFromColor(Color.WHITE));
                    status_bar.setAlpha(0.0f);
                }
            }
        }
    }

    /**
     * Handles the "withdraw_button" and "money" entries of the main skin list. Null entries are
     * skipped and other names are ignored.
     */
    private void drawButton(SystemSkinModel.Pages.Mime mime) {
        if (mime == null) return;
        TextView exchange_new;
        if (mime.getList() != null && mime.getList().size() > 0) {
            for (SystemSkinModel.TopBar listBean : mime.getList()) {
                if (listBean != null) {
                    if (listBean.getName().equals("withdraw_button")) {
                        // The withdraw button is not kept as a field, so it is looked up again
                        // each time a matching entry arrives.
                        exchange_new = rootView.findViewById(R.id.tv_exchange_new);
                        if (listBean.is_show() == 1) {
                            exchange_new.setVisibility(View.VISIBLE);
                            // When shown, the button text comes from the style's icon_label rather
                            // than its label.
                            exchange_new.setText(listBean.getStyle().getIcon_label());
                        } else {
                            exchange_new.setVisibility(View.GONE);
                        }
                    } else if (listBean.getName().equals("money")) {
                        if (listBean.is_show() == 1) {
                            // The "money" entry toggles the whole group_jifen Group, so all views
                            // in that group show or hide together.
                            goldCoinGroup.setVisibility(View.VISIBLE);
                        } else {
                            goldCoinGroup.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    /**
     * 在线客服-工单系统
     **/
    private void customer(SystemSkinModel.TopBar listBean) {
        // When is_show is 1 it sets the label, shows the work-order row and installs a listener.
        // That listener checks for an action at tap time and opens its link only if one exists.
        // Any other value hides the row.
        if (listBean == null) return;
        if (listBean.is_show() == 1) {
            String label = listBean.getStyle().getLabel();
            tv_work_order_label.setText(label);
            work_order_layout.setVisibility(View.VISIBLE);
            work_order_layout.setOnClickListener(v -> {
                if (listBean.getAction() != null) {
                    H5.INSTANCE.url(listBean.getAction().getParams().getLink());
                }
            });
        } else {
            work_order_layout.setVisibility(View.GONE);
        }
    }

    /**
     * 在线客服-qq
     **/
    private void customerQQ(SystemSkinModel.TopBar listBean) {
        // When is_show is 1 the style label is kept as the QQ number, shown after the localized
        // prefix, and the row opens QQ with it. Any other value hides the row.
        if (listBean == null) return;
        if (listBean.is_show() == 1) {
            feedBackQQ = listBean.getStyle().getLabel();
            // The row text is the localized prefix, a colon and the number. A label of 12345 would
            // read "<prefix>:12345".
            String feedBackQQStr = getString(R.string.custom_service_qq) + ":" + feedBackQQ;//客服QQ
            tv_feed_back_qq_label.setText(feedBackQQStr);
            feed_back_qq_layout.setVisibility(View.VISIBLE);
            feed_back_qq_layout.setOnClickListener(v -> OtherUtils.openQQ(getContext(), feedBackQQ));
        } else {
            feed_back_qq_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Reports to the server that the top banner at position mime:top_bar:0 was dismissed. Both the
     * response and the error are ignored, so the UI never waits on it.
     */
    private void systemSkinMark() {
        String mark = "&position=mime:top_bar:0";
        String api_system_skin_mark = ApiUtils.getApiSystemSkinMark(mark);
        final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(api_system_skin_mark, null, response -> {

        }, volleyError -> {

        });
        // Volley's policy here allows 3 retries with a 5000 ms starting timeout. With a multiplier
        // of 1 each retry doubles the timeout, so attempts time out at 5000, 10000, 20000 and
        // 40000 ms.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * 获得信息
     **/
    public void initData() {
        // Only the first load shows the loading popup. Later resumes refresh silently with the
        // current values still visible.
        if (isFirstLoad) {
            PopLoading.INSTANCE.setText(getString(R.string.data_loading)).show(getActivity());
            isFirstLoad = false;
        }

        // Pipe-separated list of the user fields the server should return. A field the page needs
        // must be added both here and to the User model that the response is parsed into.
        String fields = "room_id|view_new|today_stat|my_icon|background|state|state_at|vip_data|auth_video|auth" +
                "|avatar_list_v2|phone|coins|money|nickname|gender|age|wealth_level|wealth_next_level|wealth_next_level_progress|wealth_next_level_need_coins|" +
                "live_level|live_next_level|live_next_level_progress|live_next_level_need_money|fav_count|follow_count|friend_count|user_setting|anns|" +
                "room_cover|room_enter_cover|show_live_level|is_auth|is_show|inviter_number|lucky_wheel|ward_discountable|club_pick|show_video_verification|" +
                "live_grade_score|chat_grade_score|sys_money";

        String api_user_info = ApiUtils.getApiUserInfo(fields);

        final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(api_user_info, null, response -> {
            try {
                // The popup is hidden before parsing, so it closes even if parsing or setData
                // throws. Any exception is only logged, and views keep whatever values they had.
                PopLoading.INSTANCE.hide();
                user = JSONUtil.INSTANCE.fromJSON(response.toString(), User.class);
                // The shared user record is refreshed before this page's views are filled.
                UserHelper.getInstance().refreshUserInfo();
                setData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, volleyError -> PopLoading.INSTANCE.hide());

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * 设置控件内容
     **/
    private void setData() {
        // The response can arrive after the hosting activity has gone away or is finishing. In
        // that case nothing is written to views or shared stores.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Nickname and first avatar are written to preferences before IMManager.updateUserInfo
        // runs. The avatar is written only when the list is non-empty.
        PreferenceManager.getInstance().setUserNickName(user.getNickname());
        if (user.getAvatar_list() != null && user.getAvatar_list().size() > 0) {
            PreferenceManager.getInstance().setUserAvatar(user.getAvatar_list().get(0).filename);
        }
        IMManager.INSTANCE.updateUserInfo();
        // Only coins and money are copied into the shared user object, and only if one already
        // exists.
        if (UserHelper.getInstance().getUser() != null) {
            //更新金币,余额
            UserHelper.getInstance().getUser().setCoins(user.getCoins());
            UserHelper.getInstance().getUser().setMoney(user.getMoney());
        }
        // State -1 shows a fixed asset image instead of the avatar. Otherwise the first avatar is
        // shown, and with no avatars the previous image stays.
        if (user.getState() == -1) {
            ImageLoader.INSTANCE.displayImage(getActivity(), ApiUtils.getAssetHost() + "/img/title_mark.png", sdv_avatar);
        } else if (user.getAvatar_list() != null && user.getAvatar_list().size() > 0) {
            ImageLoader.INSTANCE.displayImage(getActivity(), user.getAvatar_list().get(0).filename, sdv_avatar);
        }

        sdv_avatar.setVisibility(View.VISIBLE);
        tv_nickname.setText(user.getNickname());
        tvNicknameTop.setText(user.getNickname());
        genderAgeView.setGenderAge(String.valueOf(user.getGender()), String.valueOf(user.getAge()), 1);

        int liveLevel = user.getLive_level();
        int level = user.getWealth_level();
        // Levels are clamped to the last image in each table. With 50 images, level 70 uses index
        // 49 and level 3 uses index 3.
        sdv_live_level.setImageResource(ImageRes.imageLiveLevelRes[Math.min(liveLevel, ImageRes.imageLiveLevelRes.length - 1)]);
        sdv_wealth_level.setImageResource(ImageRes.imageWealthRes[Math.min(level, ImageRes.imageWealthRes.length - 1)]);

        FansClubPick club = user.getClub_pick();
        // The club pick is stored as JSON on every refresh, including when it is null.
        PreferenceManager.getInstance().setFansClubPick(com.pelvonor.chat.refactor.util.JSONUtil.toJSON(user.getClub_pick()));
        if (club == null) {
            fansGroupLevel.setVisibility(View.GONE);
            fansGroupName.setVisibility(View.GONE);
        } else {
            // A pick of "0" is treated like having no club pick, and both views are hidden.
            if (TextUtils.equals("0", user.getClub_pick().getPick())) {
                fansGroupLevel.setVisibility(View.GONE);
                fansGroupName.setVisibility(View.GONE);
            }else {
                fansGroupLevel.setVisibility(View.VISIBLE);
                fansGroupName.setVisibility(View.VISIBLE);
                // club_level is parsed as an int. A non-numeric value throws
                // NumberFormatException, which initData's catch logs, and the rest of setData is
                // skipped.
                fansGroupLevel.setImageResource(ImageRes.getFransGroupLevel(Integer.parseInt(club.getClub_level())));
                fansGroupName.setText(club.getClub_name());
            }
        }

        // The ID shown comes from preferences, not from the response. It is the same value that
        // onClick copies to the clipboard.
        tv_id.setText(String.valueOf(PreferenceManager.getInstance().getUserId()));
        /////vip-数据
        if (user.getVip_data() != null) {
            // The VIP badge is restyled and the shared user's vip_data updated only when the
            // response includes vip_data.
            setVipGradeIma(user.getVip_data());
            if (UserHelper.getInstance().getUser() != null)
                UserHelper.getInstance().getUser().setVip_data(user.getVip_data());
        }

        tv_fav_count.setText(String.valueOf(user.getFav_count()));
        tv_follow_count.setText(String.valueOf(user.getFollow_count()));
        tv_down_line_count.setText(String.valueOf(user.getInviter_number()));
        // The visitor count and indicators change only when the response carries view_new with a
        // count.
        if (user.getView_new() != null && user.getView_new().getCount() != null) {
            setVisitor(user.getView_new().getCount());
        }
        // Coins, money and sys_money are all passed through format3Num before display.
        tv_coins_new.setText(OtherUtils.format3Num(user.getCoins()));
        tv_money_new.setText(OtherUtils.format3Num(user.getMoney()));
        tv_lb.setText(OtherUtils.format3Num(user.getSys_money()));
        // The invite-code entry is shown only when show_inviter is 1. Without user_setting it
        // keeps its current visibility.
        if (user.getUser_setting() != null) {
            invite_set_layout.setVisibility(user.getUser_setting().getShow_inviter() == 1 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * A null level leaves every VIP view untouched. Level "0" gets the open-VIP texts and any
     * other level the renewal texts. The switch sets the grade label, colour and background only
     * for the listed levels, so a level such as "5" shows renewal texts with the previous badge
     * style.
     */
    private void setVipGradeIma(Vip_data vip_data) {
        if (vip_data.getLevel() != null) {
            iv_vip_level.setImageResource(ImageRes.getVipLevel(vip_data.getLevel()));
            if (vip_data.getLevel().equals("0")) {
                tvVipOpen.setText(R.string.go_to_vip_open);
                tvVipMsg.setText(getString(R.string.join_vip_text));
            } else {
                tvVipOpen.setText(R.string.vip_renewal);
                tvVipMsg.setText(getString(R.string.has_join_vip_text));
            }
            switch (vip_data.getLevel()) {
                case "0":
                    tv_vip_grade.setText("VIP");
                    tv_vip_grade.setTextColor(getResources().getColor(R.color.me_vip_text_color0));
                    ll_vip_grade.setBackgroundResource(R.drawable.me_vip_bg_shape0);
                    break;
                case "1":
                    tv_vip_grade.setText(R.string.vip_normal);
                    tv_vip_grade.setTextColor(getResources().getColor(R.color.me_vip_text_color1));
                    ll_vip_grade.setBackgroundResource(R.drawable.me_vip_bg_shape1);
                    break;
                case "2":
                    tv_vip_grade.setText(R.string.vip_advance);
                    tv_vip_grade.setTextColor(getResources().getColor(R.color.me_vip_text_color2));
                    ll_vip_grade.setBackgroundResource(R.drawable.me_vip_bg_shape2);
                    break;
                case "3":
                    tv_vip_grade.setText(R.string.vip_diamond);
                    tv_vip_grade.setTextColor(getResources().getColor(R.color.me_vip_text_color3));
                    ll_vip_grade.setBackgroundResource(R.drawable.me_vip_bg_shape3);
                    break;
                case "4":
                    tv_vip_grade.setText("VIP");
                    tv_vip_grade.setTextColor(getResources().getColor(R.color.me_vip_text_color4));
                    ll_vip_grade.setBackgroundResource(R.drawable.me_vip_bg_shape4);
                    break;
                case "99":
                    tv_vip_grade.setText(R.string.vip_hua_fei);
                    tv_vip_grade.setTextColor(getResources().getColor(R.color.me_vip_text_color99));
                    ll_vip_grade.setBackgroundResource(R.drawable.me_vip_bg_shape99);
                    break;
                case "188":
                    tv_vip_grade.setText(R.string.vip_year);
                    tv_vip_grade.setTextColor(getResources().getColor(R.color.me_vip_text_color188));
                    ll_vip_grade.setBackgroundResource(R.drawable.me_vip_bg_shape188);
                    break;
            }
        }
    }

    /**
     * * 设置今日是否有访客
     **/
    private void setVisitor(String count) {
        // Only the exact string "0" hides the plus sign and the red dot. Any other value,
        // including null, shows them. The displayed number comes from the user object, not from
        // the argument.
        boolean isVisitor = TextUtils.equals("0", count);
        if (user!=null && user.getView_new() != null) {
            tv_visitor_count.setText(user.getView_new().getCount());
        }
        tv_visitor_plus.setVisibility(isVisitor ? View.GONE : View.VISIBLE);
        iv_visitor_red.setVisibility(isVisitor ? View.GONE : View.VISIBLE);
    }

    ////保存邀请码的弹窗
    private void showInvite() {
        // Full-screen dialog for entering an inviter code. Tapping the root area dismisses it
        // without saving.
        final Dialog dialog = new Dialog(requireContext(), R.style.Dialog_Fullscreen);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.set_invite_num, null);
        EditText inviteET = layout.findViewById(R.id.invitateEt);
        Button inviteFinish = layout.findViewById(R.id.btn_invite_finish);
        View root = layout.findViewById(R.id.root);
        root.setOnClickListener(v -> dialog.dismiss());
        inviteFinish.setOnClickListener(view -> {
            // The code is trimmed and saved only when non-empty. The dialog closes either way.
            if (!TextUtils.isEmpty(inviteET.getText().toString().trim())) {
                saveInvite(inviteET.getText().toString().trim());
            }
            dialog.dismiss();
        });
        // Transparent window background, so only the inflated layout is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Android requires window features to be requested before setContentView, so this call
        // must stay above it.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.getWindow().setWindowAnimations(R.style.AppBaseTheme);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The keyboard opens on the input when the dialog appears and is hidden again on any
        // dismissal.
        dialog.setOnDismissListener(dialog1 -> OtherUtils.hideSoftInputFromWindow(inviteET));
        dialog.setOnShowListener(dialog12 -> OtherUtils.showSoftInputFromWindow(inviteET));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * 保存邀请码
     **/
    private void saveInvite(String code) {
        // Shows the saving popup and sends the code as the "inviter" user setting.
        PopLoading.INSTANCE.setText(getString(R.string.saving)).show(getActivity());
        // The code is URL-encoded so characters such as spaces or '&' cannot break the query. For
        // example "a b&c" is sent as "a%20b%26c".
        String url = "&key=inviter&value=" + Uri.encode(code);
        String api_user_set = ApiUtils.getApiUserSet(url);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(api_user_set, null, response -> {
            try {
                PopLoading.INSTANCE.hide();
                // The success toast shows only when showErrorCode returns false for the response.
                boolean errorCode = MySingleton.showErrorCode(getActivity(), response);
                if (!errorCode) {
                    OtherUtils.showToastwithPic(getActivity(), R.drawable.jiaohu_tips_chenggong_icon, getResources().getString(R.string.setting_success));
                }
                // User info is reloaded whatever the outcome, so the page reflects the server's
                // current state.
                initData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, volleyError -> PopLoading.INSTANCE.hide());
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    @Override
    public void onClick(View v) {
        // Single dispatcher for every view registered with this fragment in initView. Unmatched
        // ids fall to default and do nothing.
        Intent intent;
        switch (v.getId()) {
            // Avatar and person card both open the homepage with the stored user id.
            case R.id.sdv_avatar: //跳转个人主页
            case R.id.cl_person: //跳转个人主页
                intent = new Intent(getContext(), HomepageActivity.class);
                intent.putExtra("uid", PreferenceManager.getInstance().getUserId());
                startActivity(intent);
                break;
            case R.id.iv_vip_bg_new:
            case R.id.ll_vip_grade:
            case R.id.tv_vip_open_new:
                H5.INSTANCE.store("vip");
                break;
            case R.id.tv_id: //复制ID
                OtherUtils.copyToClipboard(getActivity(), String.valueOf(PreferenceManager.getInstance().getUserId()));
                ToastUtils.getInstance().showToast(getString(R.string.toast_copy_success));
                break;
            case R.id.iv_edit: //编辑资料
                intent = new Intent(getContext(), EditProfileActivity.class);
                startActivity(intent);
                break;
            case R.id.fav_layout://收藏
                FavActivity.Companion.to(requireContext());
                break;
            case R.id.follow_layout://关注
                FansActivity.Companion.to(requireContext());
                break;
            case R.id.down_line_layout://下线
                H5.INSTANCE.inviteFriend();
                break;
            case R.id.visitor_layout: //访客
                // Clears the visitor plus sign and red dot before opening the visitor list. The
                // count text is kept.
                setVisitor("0");
                intent = new Intent(getContext(), VisitorActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_recharge_new://充值
                UploadActionUtils.INSTANCE.addAction("mime:recharge_join", "我的-充值", "click");
                // Recharge opens with the gold-coin detail flag set and MAIN as the entry source.
                intent = new Intent(getActivity(), RechargeActivity.class).putExtra("isVisibleGoldCoinDetail", true).putExtra("from", CreateInType.MAIN.getValue());
                startActivity(intent);
                break;
            // Closing the banner hides it, tints the status bar white and restores the last scroll
            // alpha rather than 0, so the bar matches the current scroll. The dismissal is
            // reported through systemSkinMark.
            case R.id.close_inviter:
                cl_inviter.setVisibility(View.GONE);
                status_bar.setBackgroundTintList(ColorTintUtil.INSTANCE.getColorTintFromColor(Color.WHITE));
                status_bar.setAlpha(alpha);
                systemSkinMark();
                break;
            case R.id.v_coins_new://金币
                UploadActionUtils.INSTANCE.addAction("mime:coin_list_join", "我的-金币", "click");
                H5.INSTANCE.goldDetails();
                break;
            case R.id.v_money_new://积分
                UploadActionUtils.INSTANCE.addAction("mime:money_list_join", "我的-积分", "click");
                H5.INSTANCE.goldDetails("score");
                break;
            case R.id.v_lb://聊币
                UploadActionUtils.INSTANCE.addAction("mime:sys_money_list_join", "我的-聊币", "click");
                H5.INSTANCE.goldDetails("sys_money");
                break;
            case R.id.tv_exchange_new://提现
                UploadActionUtils.INSTANCE.addAction("mime:withdraw_join", "我的-提现", "click");
                H5.INSTANCE.withDraw();
                break;
            case R.id.tv_do_task://任务
                UploadActionUtils.INSTANCE.addAction("mime:task_list_join", "我的-任务", "click");
                H5.INSTANCE.task();
                break;
            case R.id.fans_club_layout:
                startActivity(new Intent(getContext(), FansClubActivity.class));
                break;
            case R.id.drive_seat_layout://座驾
                H5.INSTANCE.car();
                break;
            case R.id.auth_layout://实名认证
                // Real-name verification is refused with a toast while the user is in a room or a
                // floating room window exists.
                if (RoomController.getInstance().isNeedFloat() || RoomController.getInstance().isExistRoom()) {
                    ToastUtils.getInstance().showToast(getContext(), getResources().getString(R.string.out_room_ann));
                    return;
                } else {
                    startActivity(new Intent(getContext(), AuthActivity.class));
                }
                break;
            case R.id.help_layout://帮助
                H5.INSTANCE.help();
                break;
            case R.id.invite_set_layout://设置邀请码
                showInvite();
                break;
            case R.id.iv_setting://设置
                startActivity(new Intent(getContext(), SettingActivity.class));
                break;
            case R.id.version_layout://版本更新
                // Shows the checking popup and then starts the manual update check.
                PopLoading.INSTANCE.setText(getString(R.string.check_tips)).show(getActivity());
                CheckUpdateVersionHelper.checkUpdateManual(getActivity());
                break;
            case R.id.tv_btn_logout://退出登录
                // Only opens a confirmation menu. The exit action is recorded immediately, before
                // the user chooses.
                logout();
                UploadActionUtils.INSTANCE.addAction("mime:exit", "我的-退出", "click");
                break;
            case R.id.clCallCard:
                // Nothing opens until showRoom has stored a non-empty link.
                if (!TextUtils.isEmpty(callCardUrl))
                    H5.INSTANCE.url(callCardUrl);
                break;
            case R.id.btn_inviter:
                H5.INSTANCE.inviteFriend();
                break;
            case R.id.clAvPricing:
                // Like the call card, this stays inert until showRoom stores a link for
                // "video_chat_jia".
                if (!TextUtils.isEmpty(avPricingUrl)) {
                    H5.INSTANCE.url(avPricingUrl);
                }
                break;
            default:
                break;
        }
    }

    //退出登录
    private void logout() {
        // Two-entry menu. Confirming calls closeFocus on MainActivity when that is the host, then
        // UserHelper.logout. The cancel entry's callback is empty.
        PopMenuView
                .getInstance()
                .addMenu(getString(R.string.me_logout), v -> {
                    if (getActivity() != null && getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).closeFocus();
                    }
                    UserHelper.getInstance().logout(getActivity());
                })
                .addMenu(getString(R.string.cancel), v -> {
                })
                .show(getActivity());
    }

}
