/*
 * Shows a bottom-sheet dialog with two swipeable pages: the room's admins, and a paged list of
 * users with ward data, each page loading JSON through Volley and rendering rows with level
 * badges. The dialog builds both page views once at construction, and the PagerAdapter only
 * attaches and detaches them. Callers must open it through show(Activity, String), which stores
 * the activity and room id that the request callbacks and admin cancellation read later, and then
 * starts both loads. Tab titles are rewritten with counts from each response, and an indicator
 * view slides under the tabs as the pager scrolls. Clicks on rows open a homepage activity, and
 * the cancel button on an admin row sends a cancel request and then reloads the admin page.
 */
package com.pelvonor.chat.modules.room.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.config.preference.ImageRes;
import com.pelvonor.chat.refactor.widget.GenderAgeView;
import com.pelvonor.chat.customview.LoadMoreRecyclerView;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.modules.homepage.HomepageActivity;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.FontsUtil;
import com.pelvonor.chat.refactor.util.JSONUtil;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RoomAdminListDialog extends AppCompatDialog {

    /**
     * Set only in show(Activity, String); the callbacks pass it to MySingleton to report error
     * codes and Volley errors.
     */
    private Activity activity;
    /**
     * Room id sent by cancelAdmin; null until show(Activity, String) has run.
     */
    private String roomId;
    /**
     * Read once when the dialog is built; ward rows whose id equals this value get a highlighted
     * background.
     */
    private String myUid = String.valueOf(PreferenceManager.getInstance().getUserId());

    private AdminListView adminListView;
    private WardListView wardListView;

    private TextView adminTabView;
    private TextView wardTabView;
    private View indicator;
    private ViewPager viewPager;

    private Typeface typeface;

    public RoomAdminListDialog(Context context) {
        super(context);
        init();
    }

    /**
     * The content view must be set before initView, because initView finds the tabs and pager by
     * id inside that layout.
     */
    private void init() {
        typeface = FontsUtil.INSTANCE.getDINEXPBold();
        setContentView(R.layout.dialog_room_admin_list);
        setWindowAttributes();
        initView();
    }

    /**
     * A zero dim amount leaves the screen behind undimmed, and the transparent background lets the
     * layout draw its own shape. Full width with bottom gravity makes the dialog sit as a sheet
     * along the bottom edge, using the window animation from the named style.
     */
    private void setWindowAttributes() {
        Window dialogWindow = getWindow();

        dialogWindow.setDimAmount(0f);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.JifenTaskDialog);
    }

    /**
     * Both page views are created here, once per dialog, and reused on every show; the pager
     * adapter only adds and removes these two instances.
     */
    private void initView() {
        adminListView = new AdminListView(getContext());
        wardListView = new WardListView(getContext());

        adminTabView = findViewById(R.id.tabAdmin);
        wardTabView = findViewById(R.id.tabWard);
        indicator = findViewById(R.id.indicator);
        viewPager = findViewById(R.id.viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Reads the tab's declared layout width once, when the listener is built, so the
            // indicator moves one tab width per page.
            float tabSize = adminTabView.getLayoutParams().width;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Follows the finger between pages: with tabSize 100, position 0 and offset 0.5
                // give a translation of 0*100 + 100*0.5 = 50, halfway under the second tab.
                indicator.setTranslationX(position * tabSize + tabSize * positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                // Snaps to the exact tab slot, so rounding during the drag leaves no offset
                // behind.
                indicator.setTranslationX(position * tabSize);

                // The selected tab is drawn bold at 16dip and the other plain at 14dip; show()
                // repeats the page-0 styling by hand.
                if (position == 0) {
                    adminTabView.getPaint().setFakeBoldText(true);
                    adminTabView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                    wardTabView.getPaint().setFakeBoldText(false);
                    wardTabView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                } else if (position == 1) {
                    adminTabView.getPaint().setFakeBoldText(false);
                    adminTabView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    wardTabView.getPaint().setFakeBoldText(true);
                    wardTabView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The second page exists only when getChannelCheck() returns 0; otherwise the
                // pager holds just the admin page, which matches the hidden ward tab set below.
                return PreferenceManager.getInstance().getChannelCheck() == 0 ? 2 : 1;
            }

            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Any position other than 0 gets the ward view; with a count of 1 only position 0
                // is ever asked for.
                View view = position == 0 ? adminListView : wardListView;

                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // The page key returned from instantiateItem is the view itself, so identity
                // comparison is enough.
                return view == object;
            }
        });

        setOnClickListener();
        // Uses the same channel check as getCount; the ward tab is hidden and the indicator made
        // fully transparent when the pager has one page.
        if (PreferenceManager.getInstance().getChannelCheck() == 0) {
            wardTabView.setVisibility(View.VISIBLE);
            indicator.setAlpha(1);
        } else {
            wardTabView.setVisibility(View.GONE);
            indicator.setAlpha(0);
        }
    }

    private void setOnClickListener() {
        // One listener serves both tabs and picks the pager index by the clicked view's id.
        View.OnClickListener tabListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tabAdmin:
                        viewPager.setCurrentItem(0);
                        break;
                    case R.id.tabWard:
                        viewPager.setCurrentItem(1);
                        break;
                }
            }
        };

        adminTabView.setOnClickListener(tabListener);
        wardTabView.setOnClickListener(tabListener);
    }

    /**
     * The no-argument Dialog.show() leaves activity and roomId unset; this overload stores them
     * and then starts loading both lists.
     */
    public void show(Activity activity, String roomId) {
        super.show();

        this.activity = activity;
        this.roomId = roomId;

        // setCurrentItem(0) fires no onPageSelected when the pager is already on page 0, so the
        // tab styling is reset directly below as well.
        viewPager.setCurrentItem(0);
        adminTabView.getPaint().setFakeBoldText(true);
        adminTabView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        wardTabView.getPaint().setFakeBoldText(false);
        wardTabView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

        // The ward list is loaded even when its page is hidden, and its response still rewrites
        // the ward tab title.
        adminListView.initData();
        wardListView.initData();
    }

    /**
     * JSONUtil.fromJSON builds this from the admin response; only room_admin is read, as the full
     * list of admins.
     */
    class AdminList {
        List<User> room_admin;
    }

    /**
     * Admin page: a pull-to-refresh list that is loaded in one request, with no paging.
     */
    private class AdminListView extends ConstraintLayout {

        private SwipeRefreshLayout refreshLayout;
        private LoadMoreRecyclerView adminRecyclerView;

        private ArrayList<User> adminList = new ArrayList<>();
        private AdminListAdapter adminListAdapter = new AdminListAdapter();

        public AdminListView(Context context) {
            super(context, null, 0);

            init();
        }

        private void init() {
            LayoutInflater.from(getContext())
                    .inflate(R.layout.layout_room_admin_list, this, true);

            refreshLayout = findViewById(R.id.refreshLayout);
            refreshLayout.setColorSchemeColors(0xFFFD4C5C, 0xFFFFA940, Color.CYAN, Color.BLUE);

            adminRecyclerView = findViewById(R.id.recyclerView);

            // A pull gives a fresh load of the whole list; resetting the load-more status first
            // clears any earlier no-more-data state.
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    adminRecyclerView.setStatus(LoadMoreRecyclerView.Status.STATUS_NONE);
                    getDataFromServer();
                }
            });

            adminRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            adminRecyclerView.setAdapter(adminListAdapter);
        }

        /**
         * Shows the spinner at once, because a programmatic load does not raise the refresh
         * indicator on its own.
         */
        private void initData() {
            refreshLayout.setRefreshing(true);
            adminRecyclerView.setStatus(LoadMoreRecyclerView.Status.STATUS_NONE);
            getDataFromServer();
        }

        /**
         * Also called by cancelAdmin after a successful cancel; that reload shows no spinner,
         * since only initData sets it.
         */
        private void getDataFromServer() {
            String apiUrl = ApiUtils.getApiUserInfo("room_admin");
            JsonObjectRequest roomAdminListRequest = new JsonObjectRequest(apiUrl, null, (JSONObject response) -> {
                // showErrorCode returns true when the response carries an error code it has shown,
                // and then the list is left as it was.
                if (!MySingleton.showErrorCode(activity, response)) {
                    AdminList adminList = JSONUtil.fromJSON(response, AdminList.class);

                    // The whole list is replaced on each success, since the endpoint returns every
                    // admin at once.
                    this.adminList.clear();
                    this.adminList.addAll(adminList.room_admin);

                    // The admin list has one page, so load-more is switched off after every
                    // successful load.
                    adminRecyclerView.setStatus(LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA);
                    // The tab title carries the number of admins just received, formatted through
                    // the admin_ string resource.
                    adminTabView.setText(getContext().getString(R.string.admin_, String.valueOf(this.adminList.size())));
                    adminListAdapter.notifyDataSetChanged();
                }

                // Runs on both the success and the error-code paths, so the spinner and the
                // load-more state never stay stuck.
                refreshLayout.setRefreshing(false);
                adminRecyclerView.loadingComplete();
            }, (VolleyError error) -> {
                MySingleton.showVolleyError(activity, error);

                refreshLayout.setRefreshing(false);
                adminRecyclerView.loadingComplete();
            });
            // Timeout 5000 ms with 3 retries; with multiplier 1.0, Volley adds the current timeout
            // to itself on each retry, so the attempts wait 5, 10, 20 and 40 seconds.
            roomAdminListRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
            MySingleton.getInstance().addToRequestQueue(roomAdminListRequest);
        }

        private class AdminListAdapter extends RecyclerView.Adapter<AdminListViewHolder> {
            private LayoutInflater inflater;

            public AdminListAdapter() {
                inflater = LayoutInflater.from(AdminListView.this.getContext());
            }

            @Override
            public AdminListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = inflater.inflate(R.layout.item_room_admin_list, parent, false);
                return new AdminListViewHolder(view);
            }

            @Override
            public void onBindViewHolder(@NonNull AdminListViewHolder holder, int position) {
                // Binds straight from the outer adminList, so that list has to be changed on the
                // main thread and followed by a notify call.
                User bean = adminList.get(position);

                holder.avatarView.setImageURI(OtherUtils.getFileUrl(bean.getAvatar()));
                holder.nicknameView.setText(bean.getNickname());
                // A VIP level of "0" means no badge; the image is cleared rather than left alone,
                // because recycled holders may still show a previous user's badge.
                if (!TextUtils.equals("0", bean.getVip_data().getLevel())) {
                    holder.vipLevelView.setImageResource(ImageRes.getVipLevel(bean.getVip_data().getLevel()));
                } else {
                    holder.vipLevelView.setImageBitmap(null);
                }
                holder.genderAgeView.setGenderAge(String.valueOf(bean.getGender()), String.valueOf(bean.getAge()), 1);
                // Levels above the last image index are clamped to it; with 40 images, a live
                // level of 55 uses index 39.
                holder.liveLevel.setImageResource(ImageRes.imageLiveLevelRes[Math.min(bean.getLive_level(), ImageRes.imageLiveLevelRes.length - 1)]);
                holder.wealthLevelView.setImageResource(ImageRes.imageWealthRes[Math.min(bean.getWealth_level(), ImageRes.imageWealthRes.length - 1)]);
                holder.fansGroupNameView.setText(bean.getClub_name());
                // A club level must parse as an integer whenever it is not empty, because
                // Integer.valueOf runs on it; an empty level hides both the club icon and the
                // name.
                if (!TextUtils.isEmpty(bean.getClub_level())) {
                    holder.fansGroupLevelView.setImageResource(ImageRes.getFransGroupLevel(Integer.valueOf(bean.getClub_level())));
                    holder.fansGroupLevelView.setVisibility(View.VISIBLE);
                    holder.fansGroupNameView.setVisibility(View.VISIBLE);
                } else {
                    holder.fansGroupLevelView.setVisibility(View.GONE);
                    holder.fansGroupNameView.setVisibility(View.GONE);
                }
                holder.signView.setText(bean.getSign());

                // Both tags hold the bound user, so the shared click listener can read the uid
                // from whichever view was tapped.
                holder.itemView.setTag(bean);
                holder.tv_cancel_admin.setTag(bean);
            }

            @Override
            public int getItemCount() {
                return adminList.size();
            }
        }

        private class AdminListViewHolder extends RecyclerView.ViewHolder {

            SimpleDraweeView avatarView; //头像
            TextView nicknameView; // 昵称
            ImageView vipLevelView;
            GenderAgeView genderAgeView;
            ImageView liveLevel; //主播等级
            ImageView wealthLevelView; //财富等级

            TextView signView;

            ImageView fansGroupLevelView; //团级别的图标
            TextView fansGroupNameView; //团名称
            View tv_cancel_admin;

            public AdminListViewHolder(@NonNull View itemView) {
                super(itemView);

                avatarView = itemView.findViewById(R.id.avatar);
                nicknameView = itemView.findViewById(R.id.nickname);
                vipLevelView = itemView.findViewById(R.id.vipLevel);
                genderAgeView = itemView.findViewById(R.id.genderAgeView);
                liveLevel = itemView.findViewById(R.id.liveLevel);
                wealthLevelView = itemView.findViewById(R.id.wealthLevel);

                signView = itemView.findViewById(R.id.tv_sign);

                fansGroupLevelView = itemView.findViewById(R.id.fansGroupLevel);
                fansGroupNameView = itemView.findViewById(R.id.fansGroupName);
                tv_cancel_admin = itemView.findViewById(R.id.tv_cancel_admin);

                // Both views share the dialog-level listener, which tells them apart by view id:
                // the cancel button cancels admin rights, and any other view opens the homepage.
                tv_cancel_admin.setOnClickListener(onItemClickListenerAdmin);
                itemView.setOnClickListener(onItemClickListenerAdmin);
            }
        }
    }

    /**
     * Built from the ward response by JSONUtil.fromJSON; ward_count is the server's total, and
     * ward_list is the current page of rows.
     */
    class WardList {
        private final int ward_count;
        private final ArrayList<WardListBean> ward_list;

        WardList(int ward_count, ArrayList<WardListBean> ward_list) {
            this.ward_count = ward_count;
            this.ward_list = ward_list;
        }

        /**
         * One ward row; gender and the levels are ints while age is a String, and the adapter
         * passes each through String.valueOf before display.
         */
        class WardListBean {
            String id;
            String nickname;
            String avatar;
            int gender;
            String age;
            int live_level;
            int wealth_level;
            VipDataBean vip_data;
            WardDataBean ward_data;
            String club_name;
            String club_level;

            WardListBean(String id, String nickname, String avatar,
                                int wealth_level, VipDataBean vip_data,
                                WardDataBean ward_data, String club_name, String club_level) {
                this.id = id;
                this.nickname = nickname;
                this.avatar = avatar;
                this.wealth_level = wealth_level;
                this.vip_data = vip_data;
                this.ward_data = ward_data;
                this.club_name = club_name;
                this.club_level = club_level;
            }

            /**
             * Ward details for a row: level 0 means no ward badge or name, and signin is shown in
             * the sign-in hint text.
             */
            class WardDataBean {
                private final int level;
                private final String name;
                private final int fans_club_level;
                private final int signin;

                WardDataBean(int level, String name, int fans_club_level, int signin) {
                    this.level = level;
                    this.name = name;
                    this.fans_club_level = fans_club_level;
                    this.signin = signin;
                }
            }

            /**
             * A VIP level of 0 or below means no VIP badge on the row.
             */
            class VipDataBean {
                private final int level;

                VipDataBean(int level) {
                    this.level = level;
                }
            }
        }
    }

    /**
     * Ward page: a pull-to-refresh list that loads more pages as the user scrolls, tracking the
     * page to request in pageIndex.
     */
    private class WardListView extends ConstraintLayout {

        private SwipeRefreshLayout refreshLayout;
        private LoadMoreRecyclerView adminRecyclerView;

        /**
         * One-based page number sent with each request; it goes up before a load-more and back
         * down when that load fails.
         */
        private int pageIndex = 1;
        private ArrayList<WardList.WardListBean> wardList = new ArrayList<>();
        private WardListAdapter wardListAdapter = new WardListAdapter();
        /**
         * Appended as-is to the ward request's uid parameter; nothing in this class assigns it
         * again.
         */
        private String uid = "";

        public WardListView(Context context) {
            super(context, null, 0);

            init();
        }

        private void init() {
            LayoutInflater.from(getContext())
                    .inflate(R.layout.layout_room_admin_ward_list, this, true);

            refreshLayout = findViewById(R.id.refreshLayout);
            refreshLayout.setColorSchemeColors(0xFFFD4C5C, 0xFFFFA940, Color.CYAN, Color.BLUE);

            adminRecyclerView = findViewById(R.id.recyclerView);

            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // A refresh always starts over from page 1, which also makes the success
                    // handler clear the old rows.
                    pageIndex = 1;
                    adminRecyclerView.setStatus(LoadMoreRecyclerView.Status.STATUS_NONE);
                    getDataFromServer();
                }
            });

            adminRecyclerView.setOnLoaMoreListener(new LoadMoreRecyclerView.OnLoaMoreListener() {
                @Override
                public void onLoadMore() {
                    // The page number goes up only when more than one row is already loaded;
                    // otherwise the current page number is requested again.
                    if (wardList.size() > 1) {
                        pageIndex++;
                    }
                    getDataFromServer();
                }
            });

            adminRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            adminRecyclerView.setAdapter(wardListAdapter);
        }

        private void initData() {
            pageIndex = 1;
            refreshLayout.setRefreshing(true);
            adminRecyclerView.setStatus(LoadMoreRecyclerView.Status.STATUS_NONE);
            getDataFromServer();
        }

        private void getDataFromServer() {
            // Asks for both ward_count and ward_list in one call, with the uid and page appended
            // as query parameters.
            String apiUrl = ApiUtils.getApiUserInfo("ward_count|ward_list&uid=" + uid + "&page=" + pageIndex);
            JsonObjectRequest userInfoRequest = new JsonObjectRequest(apiUrl, null, (JSONObject response) -> {
                if (!MySingleton.showErrorCode(activity, response)) {
                    WardList wardList = JSONUtil.fromJSON(response, WardList.class);

                    // The tab shows the server's total ward count, not the number of rows loaded
                    // so far.
                    wardTabView.setText(getContext().getString(R.string.ward_, String.valueOf(wardList.ward_count)));

                    // Page 1 replaces the list, and later pages append to it.
                    if (pageIndex == 1) {
                        this.wardList.clear();
                    }
                    this.wardList.addAll(wardList.ward_list);

                    // Paging stops when the loaded rows reach the total or when a page brings
                    // fewer than 20 rows. With a total of 45, pages of 20, 20 and 5 give 20 and 40
                    // (more to load), then 45 (stop).
                    if (this.wardList.size() == wardList.ward_count || wardList.ward_list.size() < 20) {
                        adminRecyclerView.setStatus(LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA);
                    } else {
                        adminRecyclerView.setStatus(LoadMoreRecyclerView.Status.STATUS_NORMAL);
                    }

                    wardListAdapter.notifyDataSetChanged();
                } else if (pageIndex > 1) {
                    pageIndex--;
                }

                refreshLayout.setRefreshing(false);
                adminRecyclerView.loadingComplete();
            }, (VolleyError error) -> {
                MySingleton.showVolleyError(activity, error);

                // Same rollback for network failures; page 1 is never rolled back below 1.
                if (pageIndex > 1) {
                    pageIndex--;
                }

                refreshLayout.setRefreshing(false);
                adminRecyclerView.loadingComplete();
            });
            userInfoRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
            MySingleton.getInstance().addToRequestQueue(userInfoRequest);
        }

        private class WardListAdapter extends RecyclerView.Adapter<WardListViewHolder> {
            private LayoutInflater inflater;

            public WardListAdapter() {
                inflater = LayoutInflater.from(WardListView.this.getContext());
            }

            @Override
            public WardListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = inflater.inflate(R.layout.item_room_admin_ward_list, parent, false);
                return new WardListViewHolder(view);
            }

            @Override
            public void onBindViewHolder(@NonNull WardListViewHolder holder, int position) {
                WardList.WardListBean bean = wardList.get(position);

                // The current user's own row gets a tinted background; other rows are reset to
                // transparent, because holders are recycled.
                holder.itemView.setBackgroundColor(TextUtils.equals(bean.id, myUid) ? 0xFFFFE2E8 : Color.TRANSPARENT);
                holder.avatarView.setImageURI(OtherUtils.getFileUrl(bean.avatar));
                holder.nicknameView.setText(bean.nickname);
                // The first three rows show medal images with no text; from the fourth row on, the
                // image is cleared and the text shows the one-based rank, so position 3 shows "4".
                switch (position) {
                    case 0:
                        holder.rankImgView.setImageResource(R.drawable.icon_fst_qmd_1st);
                        holder.rankTextView.setText("");
                        break;
                    case 1:
                        holder.rankImgView.setImageResource(R.drawable.icon_fst_qmd_2st);
                        holder.rankTextView.setText("");
                        break;
                    case 2:
                        holder.rankImgView.setImageResource(R.drawable.icon_fst_qmd_3rd);
                        holder.rankTextView.setText("");
                        break;
                    default:
                        holder.rankImgView.setImageBitmap(null);
                        holder.rankTextView.setText(String.valueOf(position + 1));
                        break;
                }
                if (bean.vip_data.level > 0) {
                    holder.vipLevelView.setImageResource(ImageRes.getVipLevel(String.valueOf(bean.vip_data.level)));
                } else {
                    holder.vipLevelView.setImageBitmap(null);
                }
                holder.genderAgeView.setGenderAge(String.valueOf(bean.gender), String.valueOf(bean.age), 1);
                holder.liveLevel.setImageResource(ImageRes.imageLiveLevelRes[Math.min(bean.live_level, ImageRes.imageLiveLevelRes.length - 1)]);
                holder.wealthLevelView.setImageResource(ImageRes.imageWealthRes[Math.min(bean.wealth_level, ImageRes.imageWealthRes.length - 1)]);
                // A ward level of 0 clears both the icon and the name, so a recycled holder shows
                // nothing stale.
                if (bean.ward_data.level != 0) {
                    holder.wardLevelIconView.setImageResource(ImageRes.getWardLevel(String.valueOf(bean.ward_data.level)));
                    holder.wardLevelNameView.setText(bean.ward_data.name);
                } else {
                    holder.wardLevelIconView.setImageBitmap(null);
                    holder.wardLevelNameView.setText("");
                }
                // Same rule as the admin rows: a non-empty club level must be numeric, and an
                // empty one hides both club views.
                if (!TextUtils.isEmpty(bean.club_level)) {
                    holder.fansGroupLevelView.setImageResource(ImageRes.getFransGroupLevel(Integer.valueOf(bean.club_level)));
                    holder.fansGroupLevelView.setVisibility(View.VISIBLE);
                    holder.fansGroupNameView.setVisibility(View.VISIBLE);
                    holder.fansGroupNameView.setText(bean.club_name);
                } else {
                    holder.fansGroupLevelView.setVisibility(View.GONE);
                    holder.fansGroupNameView.setVisibility(View.GONE);
                }
                // Fills the sign-in hint resource with the signin number from the ward data.
                holder.hintView.setText(getContext().getString(R.string.sign_in_hint, String.valueOf(bean.ward_data.signin)));

                // The row's bean is stored on the view for onItemClickListenerWard to read.
                holder.itemView.setTag(bean);
            }

            @Override
            public int getItemCount() {
                return wardList.size();
            }
        }

        private class WardListViewHolder extends RecyclerView.ViewHolder {
            SimpleDraweeView avatarView; //头像
            TextView nicknameView; // 昵称
            ImageView rankImgView; //排名图标
            TextView rankTextView; //排名数字
            ImageView vipLevelView;
            GenderAgeView genderAgeView;
            ImageView liveLevel; //主播等级
            ImageView wealthLevelView; //财富等级
            TextView hintView; // 签到提示文字
            ImageView wardLevelIconView; // 守护等级图标
            TextView wardLevelNameView; // 守护等级名称
            ImageView fansGroupLevelView; //团级别的图标
            TextView fansGroupNameView; //团名称

            public WardListViewHolder(@NonNull View itemView) {
                super(itemView);

                avatarView = itemView.findViewById(R.id.avatar);
                nicknameView = itemView.findViewById(R.id.nickname);
                rankImgView = itemView.findViewById(R.id.rankImg);
                rankTextView = itemView.findViewById(R.id.rankText);
                vipLevelView = itemView.findViewById(R.id.vipLevel);
                genderAgeView = itemView.findViewById(R.id.genderAgeView);
                liveLevel = itemView.findViewById(R.id.liveLevel);
                wealthLevelView = itemView.findViewById(R.id.wealthLevel);
                hintView = itemView.findViewById(R.id.hint);
                wardLevelIconView = itemView.findViewById(R.id.wardLevelIcon);
                wardLevelNameView = itemView.findViewById(R.id.wardLevelName);
                fansGroupLevelView = itemView.findViewById(R.id.fansGroupLevel);
                fansGroupNameView = itemView.findViewById(R.id.fansGroupName);

                // Only the rank number uses the bold display font; it is set once per holder, not
                // on each bind.
                rankTextView.setTypeface(FontsUtil.INSTANCE.getDINEXPBold());

                // Ward rows have no button; a tap anywhere on the row opens the user's homepage.
                itemView.setOnClickListener(onItemClickListenerWard);
            }
        }
    }

    /**
     * A field initializer, so it is set before the constructor body runs init(), and it exists by
     * the time any admin holder is created.
     */
    private View.OnClickListener onItemClickListenerAdmin = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_cancel_admin:
                    // The tag is the User bound in onBindViewHolder; its uid is turned into a
                    // string for the request.
                    String uid = String.valueOf(((User) v.getTag()).getUid());
                    cancelAdmin(uid);
                    break;
                default:
                    // Any other tagged view (the row itself) opens the homepage of that user,
                    // passing the uid as the "uid" extra.
                    String uid2 = String.valueOf(((User) v.getTag()).getUid());
                    getContext().startActivity(
                            new Intent(getContext(), HomepageActivity.class)
                                    .putExtra("uid", uid2));
            }
        }
    };

    private View.OnClickListener onItemClickListenerWard = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the WardListBean bound in WardListAdapter.onBindViewHolder; its id is
            // passed as the "uid" extra.
            WardList.WardListBean bean = (WardList.WardListBean) v.getTag();
            getContext().startActivity(
                    new Intent(getContext(), HomepageActivity.class)
                            .putExtra("uid", bean.id));
        }
    };

    /**
     * Sends the user id and the stored roomId as query parameters to the set-admin endpoint, and
     * reloads the admin page when the server reports no error code.
     */
    private void cancelAdmin(String uid) {
        String apiUrl = ApiUtils.getApiRoomSetAdmin("&uid=" + uid + "&id=" + roomId);
        JsonObjectRequest cancelAdminRequest = new JsonObjectRequest(apiUrl, null, (JSONObject response) -> {
            // Any exception from error handling or from the reload is caught and printed, so a bad
            // response does not crash the dialog.
            try {
                if (!MySingleton.showErrorCode(activity, response)) {

                    //刷新管理员列表
                    adminListView.getDataFromServer();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, (VolleyError error) -> {
        });
        // Same retry settings as the list requests, but the request is added to the queue returned
        // by getRequestQueue() instead of going through addToRequestQueue.
        cancelAdminRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(cancelAdminRequest);
    }
}
