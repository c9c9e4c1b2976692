/*
 * Builds a home tab with a paged list of posts and a header above it. The header has nearby
 * people, a speed-dating card, a live card, three hot-live tiles, a drift-bottle entry and a
 * rotating notice bar. The first header request asks for every section at once. Each section
 * present in a response carries a next_time in seconds, and MyHandler then re-requests only that
 * section when it expires, so sections refresh on their own timers until stopHeadAllData clears
 * them on pause or when the tab is hidden. The post list is paged through initData, and page and
 * isPullUpRefresh are shared between the refresh and load-more callbacks and the Volley responses.
 * rootView is built once and reused, so views and the first requests are set up only on the first
 * onCreateView.
 */
package com.pelvonor.chat.modules.social.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.refactor.util.ScreenUtil;
import com.pelvonor.chat.customview.AutoVerticalScrollTextView;
import com.pelvonor.chat.customview.BaseFragment;
import com.pelvonor.chat.customview.HeadLayout;
import com.pelvonor.chat.customview.OnekeyRechargeView;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.Announcement;
import com.pelvonor.chat.model.DisplayConfig;
import com.pelvonor.chat.model.IndexDating;
import com.pelvonor.chat.model.IndexNear;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.modules.avchat.activity.LiveActivity;
import com.pelvonor.chat.modules.drift_bottle.DriftBottleActivity;
import com.pelvonor.chat.modules.dynamic.adapter.DynamicListAdapter;
import com.pelvonor.chat.modules.live.PullActivity;
import com.pelvonor.chat.modules.live.RankActivity;
import com.pelvonor.chat.modules.main.MainActivity;
import com.pelvonor.chat.modules.me.fragment.SystemNoticeActivity;
import com.pelvonor.chat.modules.search.SearchActivity2;
import com.pelvonor.chat.modules.social.activity.NearbyActivity;
import com.pelvonor.chat.modules.speeddating.activity.SpeedDatingActivity;
import com.pelvonor.chat.utils.BuriedPointHelper;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;
import com.pelvonor.common.image.LoadImgListener;
import com.pelvonor.chat.refactor.util.Log;
import com.pelvonor.common.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

public class FragmentIndex extends BaseFragment implements OnLoadMoreListener, LRecyclerView.LScrollListener, View.OnClickListener, OnRefreshListener {

	private String TAG = FragmentIndex.class.getSimpleName();

	/**
	 * Message code for the notice rotation; the handler reposts it every 3000 ms, so once started
	 * it keeps cycling titles.
	 */
	private static final int MESSAGE_WHAT_SHOW_SYSTEM_ANNOUNCE = 199;

	/**
	 * Per-section refresh codes; each is scheduled from its section's next_time in setInitHeadData
	 * and handled by re-requesting only that section's info key.
	 */
	private static final int WHAT_INDEX_DATING = 101;
	private static final int WHAT_INDEX_LIVE = 102;
	private static final int WHAT_INDEX_LIVE_LIST = 103;
	private static final int WHAT_INDEX_NEAR = 104;

	private Context mContext;

	/**
	 * Serves both the notice rotation and the four section refresh timers; stopHeadAllData removes
	 * only the section timers.
	 */
	private Handler mHandler = new MyHandler();

	private HeadLayout hl_title;

	/**
	 * Set on the first upward scroll so onScrollUp records its tracking event once per fragment
	 * instance.
	 */
	private boolean scrolled = false;

	private View rootView;

	private View headView;

	/**
	 * Pinned copy of the nearby label, shown by onScrolled while the real label inside the list
	 * header has scrolled under the title area.
	 */
	private View rl_fake_people_nearby_label;

	private LRecyclerView mLRecyclerView;

	private LinearLayout recyclerview_footer_anim;

	/**
	 * Sets the loaded bitmap on a CircleImageView and fades it in over 1500 ms with a decelerating
	 * curve.
	 */
	private LoadImgListener loadImgListener = new LoadImgListener() {
		@Override
		public void onLoadingStarted(String imageUri, View view) {

		}

		@Override
		public void onLoadingFailed(String imageUri, View view) {

		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (view != null) {
				CircleImageView imageView = (CircleImageView) view;
				imageView.setImageBitmap(loadedImage);
				AlphaAnimation fadeImage = new AlphaAnimation(0, 1);
				fadeImage.setDuration(1500);
				fadeImage.setInterpolator(new DecelerateInterpolator());
				imageView.startAnimation(fadeImage);
			}
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {

		}
	};

	/**
	 * Same as loadImgListener but without the fade; used for covers that a playing video will
	 * replace.
	 */
	private LoadImgListener loadImgNoFadeListener = new LoadImgListener() {
		@Override
		public void onLoadingStarted(String imageUri, View view) {

		}

		@Override
		public void onLoadingFailed(String imageUri, View view) {

		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (view != null) {
				CircleImageView imageView = (CircleImageView) view;
				imageView.setImageBitmap(loadedImage);
			}
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {

		}
	};

	/**
	 * Holds up to three announcement titles filled by setNoticeData and cycled by MyHandler.
	 */
	private List<String> mNoticeStrings = new ArrayList<String>();

	private View rl_people_nearby_layout;
	private CircleImageView civ_people_nearby_avatar_left, civ_people_nearby_avatar_mid, civ_people_nearby_avatar_right;
	private TextView tv_nearby_label;

	private CircleImageView civ_speed_dating_cover, civ_live_cover;
	private TextView tv_speed_dating_label, tv_speed_dating_intro;
	private TextView tv_live_label, tv_live_intro;
	private TextView tv_drift_bottle_label, tv_drift_bottle_intro;

	private PLVideoTextureView plv_speed_dating, plv_live;

	private View rl_people_nearby_label;
	private View ll_hot_live, ll_hot_live_layout1, ll_hot_live_layout2, ll_hot_live_layout3;
	private View ll_notice;
	private AutoVerticalScrollTextView msg_top_notify_title;

	/**
	 * oldTime and newTime throttle restarts of the notice loop; number counts rotations and picks
	 * the shown title by number modulo the title count.
	 */
	private long oldTime = 0;
	private long newTime;
	private long number = 0;

	/**
	 * type, uid and page form the post-list query; page starts at 1, onLoadMore increments it, and
	 * refresh paths reset it to 1.
	 */
	private String type = "all";

	private int uid = 0;

	private int page = 1;

	private boolean isFirstLoad = true;

	/**
	 * True from onLoadMore until its response or error; the response then notifies only the
	 * appended range and can roll page back.
	 */
	private boolean isPullUpRefresh = false;

	/**
	 * Last cover URL drawn in the main live card and each hot tile; a slot is redrawn only when a
	 * new response brings a different non-null cover URL, so the first cover always loads.
	 */
	private String live_url = "";
	private String live_url1 = "";
	private String live_url2 = "";
	private String live_url3 = "";
	/**
	 * Room owner uids opened by the live card and tiles in onClick; they stay 0 until the first
	 * data for that slot arrives.
	 */
	private long live_uid, live_uid1, live_uid2, live_uid3;

	/**
	 * Uid of the first speed-dating entry, passed to startVideoCall; empty until data arrives or
	 * when that entry has no uid.
	 */
	private String speed_dating_id = "";

	/**
	 * Set from the display config; when true the matching cover loads without fading and the
	 * stream is started over it.
	 */
	private boolean show_speed_video = false, show_live_video = false;

	private DynamicListAdapter adapter;

	int statusBarHeight;
	/**
	 * Reused by onScrolled on each scroll event instead of allocating a new array.
	 */
	int[] location = new int[2];

	/**
	 * Mirrors the user-visible hint; onResume reloads the header and refreshTop acts only while it
	 * is true.
	 */
	private boolean isVisible;

	/**
	 * Last display config from the server, shared with the parent fragment and passed to
	 * NearbyActivity; null until the first header response with a config.
	 */
	private DisplayConfig displayConfig;

	/**
	 * Stores the context and status bar height before views are built; onScrolled and refreshTop
	 * measure against that height.
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mContext = context;
		statusBarHeight = ScreenUtil.getStatusBarHeight(mContext);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		((MainActivity) getActivity()).showStatusBar();

		// Views and the first header and list requests are created only once; later calls reuse
		// the same rootView.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.social_index_fragment, null);

			initView();
			initHeadAllData();
			initData();
		}

		// A view can have only one parent, so the reused root is detached from its previous
		// container before being returned.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}

		return rootView;
	}

	/**
	 * The header view built by initHeadView must exist before it is added to the wrapping adapter,
	 * and the notice bar must exist before onScrolled reads its height.
	 */
	private void initView() {
		hl_title = (HeadLayout) rootView.findViewById(R.id.hl_title);
		hl_title.setBackClickListner(this);
		hl_title.setRightClickListner(this);

		initNoticeView();

		rl_fake_people_nearby_label = rootView.findViewById(R.id.rl_fake_people_nearby_label);

		initHeadView();

		mLRecyclerView = (LRecyclerView) rootView.findViewById(R.id.lrv_one_to_one_list);

		// Turning off change animations lets notifyItemRangeChanged after load-more redraw rows in
		// place without a cross-fade.
		SimpleItemAnimator mItemAnimator = (SimpleItemAnimator) mLRecyclerView.getItemAnimator();
		mItemAnimator.setSupportsChangeAnimations(false);
		mLRecyclerView.setFocusableInTouchMode(false);

		mLRecyclerView.setHasFixedSize(true);

		mLRecyclerView.setOnRefreshListener(this);
		mLRecyclerView.setOnLoadMoreListener(this);
		mLRecyclerView.setLScrollListener(this);

		mLRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

		// The wrapper lets headView sit before the posts and the loading footer after them.
		LRecyclerViewAdapter mLRecyclerViewAdapter = new LRecyclerViewAdapter(getAdapter());
		mLRecyclerView.setAdapter(mLRecyclerViewAdapter);
		mLRecyclerViewAdapter.addHeaderView(headView);

		// Inflated with the content view only for layout parameters and not attached; its loading
		// view is shown while a request for page 2 or later runs.
		View mInflate = LayoutInflater.from(getActivity()).inflate(R.layout.layout_recyclerview_footer_loading, (ViewGroup) getActivity().findViewById(android.R.id.content), false);
		recyclerview_footer_anim = (LinearLayout) mInflate.findViewById(R.id.ll_loading_view);
		mLRecyclerViewAdapter.addFooterView(mInflate);

	}

	private void initNoticeView() {
		ll_notice = rootView.findViewById(R.id.ll_notice);
		msg_top_notify_title = (AutoVerticalScrollTextView) rootView.findViewById(R.id.msg_top_notify_title);
		msg_top_notify_title.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getContext(), SystemNoticeActivity.class);
				startActivity(intent);
			}
		});
		// Hidden until setNoticeData finds at least one announcement to show.
		ll_notice.setVisibility(View.GONE);
	}

	/**
	 * Binds the header views, routes their clicks to onClick and configures both players before
	 * any data arrives.
	 */
	private void initHeadView() {
		headView = LayoutInflater.from(mContext).inflate(R.layout.social_index_head_layout, null);

		rl_people_nearby_layout = headView.findViewById(R.id.rl_people_nearby_layout);
		rl_people_nearby_layout.setOnClickListener(this);
		civ_people_nearby_avatar_left = (CircleImageView) headView.findViewById(R.id.civ_people_nearby_avatar_left);
		civ_people_nearby_avatar_mid = (CircleImageView) headView.findViewById(R.id.civ_people_nearby_avatar_mid);
		civ_people_nearby_avatar_right = (CircleImageView) headView.findViewById(R.id.civ_people_nearby_avatar_right);
		tv_nearby_label = (TextView) headView.findViewById(R.id.tv_nearby_label);

		tv_speed_dating_label = (TextView) headView.findViewById(R.id.tv_speed_dating_label);
		tv_speed_dating_intro = (TextView) headView.findViewById(R.id.tv_speed_dating_intro);

		tv_live_label = (TextView) headView.findViewById(R.id.tv_live_label);
		tv_live_intro = (TextView) headView.findViewById(R.id.tv_live_intro);

		tv_drift_bottle_label = (TextView) headView.findViewById(R.id.tv_drift_bottle_label);
		tv_drift_bottle_intro = (TextView) headView.findViewById(R.id.tv_drift_bottle_intro);

		headView.findViewById(R.id.rl_speed_dating_layout).setOnClickListener(this);
		headView.findViewById(R.id.rl_live_layout).setOnClickListener(this);
		headView.findViewById(R.id.rl_drift_bottle_layout).setOnClickListener(this);
		headView.findViewById(R.id.ll_speed_dating_connect).setOnClickListener(this);
		// Only gender code 1 gets a clickable connect button and the video-call label; onClick
		// checks the same condition before calling.
		headView.findViewById(R.id.ll_speed_dating_connect).setClickable(PreferenceManager.getInstance().getUserGender() == 1);
		((TextView) headView.findViewById(R.id.tv_speed_dating_connect)).setText(PreferenceManager.getInstance().getUserGender() == 1?"接通视频":"开始速配");

		civ_speed_dating_cover = (CircleImageView) headView.findViewById(R.id.civ_speed_dating_cover);
		plv_speed_dating = (PLVideoTextureView) headView.findViewById(R.id.plv_speed_dating);
		setOptions(plv_speed_dating, civ_speed_dating_cover);

		civ_live_cover = (CircleImageView) headView.findViewById(R.id.civ_live_cover);
		plv_live = (PLVideoTextureView) headView.findViewById(R.id.plv_live);
		setOptions(plv_live, civ_live_cover);

		ll_hot_live = headView.findViewById(R.id.ll_hot_live);

		ll_hot_live_layout1 = headView.findViewById(R.id.ll_hot_live_layout1);
		ll_hot_live_layout1.setOnClickListener(this);
		ll_hot_live_layout2 = headView.findViewById(R.id.ll_hot_live_layout2);
		ll_hot_live_layout2.setOnClickListener(this);
		ll_hot_live_layout3 = headView.findViewById(R.id.ll_hot_live_layout3);
		ll_hot_live_layout3.setOnClickListener(this);

		// Splits the screen width minus 40dp into three square tiles; for a 1080 px screen where
		// 40dp is 120 px, each side is (1080 - 120) / 3 = 320 px.
		int width = (OtherUtils.getScreenWidth(mContext) - OtherUtils.dpToPx(40)) / 3;
		int height = width;
		View rl_live1 = headView.findViewById(R.id.rl_live1);
		rl_live1.setLayoutParams(new LinearLayout.LayoutParams(width, height));
		View rl_live2 = headView.findViewById(R.id.rl_live2);
		rl_live2.setLayoutParams(new LinearLayout.LayoutParams(width, height));
		View rl_live3 = headView.findViewById(R.id.rl_live3);
		rl_live3.setLayoutParams(new LinearLayout.LayoutParams(width, height));

		Glide.with(mContext)
				.asGif()
				.load(R.drawable.icon_shouye_phone)
				.into((ImageView) headView.findViewById(R.id.iv_speed_dating_connect));
		Glide.with(mContext)
				.load(OtherUtils.getAppResImg("img/home_plp_bg.jpg"))
				.into((ImageView) headView.findViewById(R.id.civ_drift_bottle_cover));

		// The same animated online indicator is loaded into the main live card and each of the
		// three hot tiles.
		Glide.with(mContext)
				.asGif()
				.load(R.drawable.online)
				.into((ImageView) headView.findViewById(R.id.iv_online));
		Glide.with(mContext)
				.asGif()
				.load(R.drawable.online)
				.into((ImageView) headView.findViewById(R.id.iv_online1));
		Glide.with(mContext)
				.asGif()
				.load(R.drawable.online)
				.into((ImageView) headView.findViewById(R.id.iv_online2));
		Glide.with(mContext)
				.asGif()
				.load(R.drawable.online)
				.into((ImageView) headView.findViewById(R.id.iv_online3));

		rl_people_nearby_label = headView.findViewById(R.id.rl_people_nearby_label);
	}

	/**
	 * Reloads the header only when the tab is visible, since hiding the tab stopped its section
	 * timers.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (isVisible)
			initHeadAllData();
	}

	/**
	 * Stops the section timers and both players; the notice rotation message is not removed here.
	 */
	@Override
	public void onPause() {
		super.onPause();
		stopHeadAllData();

		if (plv_speed_dating != null && plv_speed_dating.isPlaying()) {
			plv_speed_dating.stopPlayback();
		}
		if (plv_live != null && plv_live.isPlaying()) {
			plv_live.stopPlayback();
		}
	}

	/**
	 * Becoming visible sends the full header request, which restarts the section timers; becoming
	 * hidden stops the timers and any playing video.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (getUserVisibleHint()) {
			isVisible = true;

			initHeadAllData();
		} else {
			isVisible = false;

			stopHeadAllData();

			if (plv_speed_dating != null && plv_speed_dating.isPlaying()) {
				plv_speed_dating.stopPlayback();
			}
			if (plv_live != null && plv_live.isPlaying()) {
				plv_live.stopPlayback();
			}
		}
	}

	/**
	 * Creates the post adapter on first use; initView and initData share the same instance.
	 */
	private DynamicListAdapter getAdapter() {
		if (adapter == null) {
			adapter = new DynamicListAdapter(this);
		}
		return adapter;
	}

	//推荐配置
	private void initHeadData(final String params) {
		// The info keys in params are joined into the query before formatting, then version code,
		// channel and user token fill the placeholders.
		String mUrl = String.format("https://chat.app.example/user/info?p=android&v=%d&c=%s&token=%s&infos=" + params, MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken());
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(mUrl, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject jsonObject) {
				if (!MySingleton.showErrorCode(mContext, jsonObject)) {
					// Only the full request from initHeadAllData clears every pending section
					// timer and refreshes notices; single-section responses skip this and do not
					// carry announcements.
					if (params.equals("index_live|index_live_list|index_dating|index_near|display_config|anns")) {
						stopHeadAllData();
						setNoticeData(jsonObject);
					}

					// The whole response maps onto User, and setInitHeadData updates only the
					// sections that came back non-null.
					User user = JSON.parseObject(jsonObject.toString(), User.class);
					setInitHeadData(user);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				error.printStackTrace();
			}
		});
		// Each attempt waits up to 5 seconds and is retried up to 3 times with the default backoff
		// multiplier.
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
	}

	//公告配置
	private void setNoticeData(JSONObject jsonObject) {
		// A missing or malformed anns entry throws and is caught, which leaves the old titles and
		// the notice bar as they were.
		try {
			Announcement announcement = new Announcement();
			announcement.setAnns(JSON.parseArray(jsonObject.get("anns").toString(), Announcement.AnnsBean.class));
			mNoticeStrings.clear();
			if (announcement.getAnns() != null && announcement.getAnns().size() > 0) {
				if (MyApplication.getInstance().isShowSystemNotice) {
					// Takes at most three titles: 2 announcements give 2, 3 give 3 and 5 give 3.
					for (int i = 0; i < (announcement.getAnns().size() < 4 ? announcement.getAnns().size() : 3); i++) {
						mNoticeStrings.add(announcement.getAnns().get(i).getTitle());
					}
					// The first call starts the rotation at once. Later calls kick it again only
					// when more than 3000 ms passed since the previous call; responses at 0 ms and
					// 2000 ms kick once, while a further one at 5500 ms kicks again, and oldTime
					// moves forward on each call.
					if (oldTime == 0) {
						oldTime = System.currentTimeMillis();

						mHandler.sendEmptyMessage(MESSAGE_WHAT_SHOW_SYSTEM_ANNOUNCE);
					} else {
						newTime = System.currentTimeMillis();
						if (newTime - oldTime > 3000) {
							mHandler.sendEmptyMessage(MESSAGE_WHAT_SHOW_SYSTEM_ANNOUNCE);
						}
						oldTime = newTime;
					}
					ll_notice.setVisibility(View.VISIBLE);
				} else {
					ll_notice.setVisibility(View.GONE);
				}
			} else {
				ll_notice.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setInitHeadData(User user) {
		// The config is applied first so show_speed_video and show_live_video are current before
		// the covers below are loaded.
		if (user.getDisplay_config() != null) {
			displayConfig = user.getDisplay_config();

			// The parent fragment is cast to MainHomePageFragment and receives the same config
			// object.
			MainHomePageFragment mainHomePageFragment = (MainHomePageFragment) getParentFragment();
			mainHomePageFragment.setDisplayConfig(displayConfig);

			DisplayConfig.IndexBean index = displayConfig.getIndex();
			if (index != null) {
				if (index.getNear() != null) {
					String label = index.getNear().getLabel();
					tv_nearby_label.setText(label);
				}
				if (index.getDating() != null) {
					String label = index.getDating().getLabel();
					tv_speed_dating_label.setText(label);
					String intro = index.getDating().getIntro();
					tv_speed_dating_intro.setText(intro);

					// Video is enabled only when show_video is the string "1".
					show_speed_video = "1".equals(index.getDating().getShow_video());
				}
				if (index.getLive() != null) {
					String label = index.getLive().getLabel();
					tv_live_label.setText(label);
					String intro = index.getLive().getIntro();
					tv_live_intro.setText(intro);

					show_live_video = "1".equals(index.getLive().getShow_video());
				}
				if (index.getBottle() != null) {
					String label = index.getBottle().getLabel();
					tv_drift_bottle_label.setText(label);
					String intro = index.getBottle().getIntro();
					tv_drift_bottle_intro.setText(intro);
				}
			}
		}

		if (user.getIndex_dating() != null) {
			mHandler.removeMessages(WHAT_INDEX_DATING);
			// next_time is in seconds, so 30 schedules the next dating-only request after 30000
			// ms; the previous pending one is removed first.
			mHandler.sendEmptyMessageDelayed(WHAT_INDEX_DATING, user.getIndex_dating().getNext_time() * 1000);
			final List<IndexDating.ListBean> list = user.getIndex_dating().getList();
			if (list != null && list.size() != 0) {
				if (list.size() > 0 && list.get(0) != null) {
					// The dating cover is reloaded on every response, unlike the live card, which
					// compares cover URLs first.
					OtherUtils.loadImage2(mContext, list.get(0).getRoom_enter_cover(), civ_speed_dating_cover, R.color.transparent, show_speed_video ? loadImgNoFadeListener : loadImgListener);
					speed_dating_id = list.get(0).getUid() != null ? list.get(0).getUid() : "";
					if (civ_speed_dating_cover.getVisibility() != View.VISIBLE) {
						civ_speed_dating_cover.setVisibility(View.VISIBLE);
					}
					// The stream starts over the cover; setOptions' prepared listener hides the
					// cover once playback is ready.
					if (show_speed_video) {
						plv_speed_dating.setVideoPath(list.get(0).getHome_play_url());
						plv_speed_dating.start();
					}
				}
			}
		}
		if (user.getIndex_live() != null) {
			mHandler.removeMessages(WHAT_INDEX_LIVE);
			mHandler.sendEmptyMessageDelayed(WHAT_INDEX_LIVE, user.getIndex_live().getNext_time() * 1000);
			final List<User> list = user.getIndex_live().getList();
			if (list != null && list.size() != 0) {
				if (list.size() > 0) {
					final User userLive = list.get(0);
					if (userLive != null) {
						live_uid = userLive.getUid();
						// The uid is updated on every response, but the cover and stream are
						// refreshed only when the cover URL differs from the one last drawn.
						if (userLive.getRoom_cover() != null && !live_url.equals(userLive.getRoom_cover())) {
							live_url = userLive.getRoom_cover();
							OtherUtils.loadImage2(mContext, userLive.getRoom_cover(), civ_live_cover, R.color.transparent, show_live_video ? loadImgNoFadeListener : loadImgListener);
							if (civ_live_cover.getVisibility() != View.VISIBLE) {
								civ_live_cover.setVisibility(View.VISIBLE);
							}
							if (show_live_video) {
								plv_live.setVideoPath(userLive.getLive_play_url());
								plv_live.start();
							}
						}
					}
				}
			}
		}
		if (user.getIndex_live_list() != null) {
			mHandler.removeMessages(WHAT_INDEX_LIVE_LIST);
			mHandler.sendEmptyMessageDelayed(WHAT_INDEX_LIVE_LIST, user.getIndex_live_list().getNext_time() * 1000);
			final List<User> list = user.getIndex_live_list().getList();
			if (list != null && list.size() != 0) {
				if (list.size() > 0) {
					final User userLive = list.get(0);
					// A changed tile is redrawn after a random delay of 0 to 900 ms in 100 ms
					// steps, staggering the three tiles; live_url1 and live_uid1 are stored only
					// when the runnable runs.
					if (userLive != null && userLive.getRoom_cover() != null && !live_url1.equals(userLive.getRoom_cover())) {
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								live_uid1 = userLive.getUid();
								live_url1 = userLive.getRoom_cover();
								OtherUtils.loadImage2(mContext, userLive.getRoom_cover(), (CircleImageView) headView.findViewById(R.id.civ_live_cover1), R.color.transparent, loadImgListener);
								((TextView) headView.findViewById(R.id.tv_live_name1)).setText(userLive.getNickname());
							}
						}, new Random().nextInt(10) * 100);
					}
					// The tile becomes visible at once, even if its image update is still pending
					// in the handler.
					ll_hot_live_layout1.setVisibility(View.VISIBLE);
				} else {
					ll_hot_live_layout1.setVisibility(View.INVISIBLE);
				}
				if (list.size() > 1) {
					final User userLive = list.get(1);
					if (userLive != null && userLive.getRoom_cover() != null && !live_url2.equals(userLive.getRoom_cover())) {
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								live_uid2 = userLive.getUid();
								live_url2 = userLive.getRoom_cover();
								OtherUtils.loadImage2(mContext, userLive.getRoom_cover(), (CircleImageView) headView.findViewById(R.id.civ_live_cover2), R.color.transparent, loadImgListener);
								((TextView) headView.findViewById(R.id.tv_live_name2)).setText(userLive.getNickname());
							}
						}, new Random().nextInt(10) * 100);
					}
					ll_hot_live_layout2.setVisibility(View.VISIBLE);
				} else {
					ll_hot_live_layout2.setVisibility(View.INVISIBLE);
				}
				if (list.size() > 2) {
					final User userLive = list.get(2);
					if (userLive != null && userLive.getRoom_cover() != null && !live_url3.equals(userLive.getRoom_cover())) {
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								live_uid3 = userLive.getUid();
								live_url3 = userLive.getRoom_cover();
								OtherUtils.loadImage2(mContext, userLive.getRoom_cover(), (CircleImageView) headView.findViewById(R.id.civ_live_cover3), R.color.transparent, loadImgListener);
								((TextView) headView.findViewById(R.id.tv_live_name3)).setText(userLive.getNickname());
							}
						}, new Random().nextInt(10) * 100);
					}
					ll_hot_live_layout3.setVisibility(View.VISIBLE);
				} else {
					ll_hot_live_layout3.setVisibility(View.INVISIBLE);
				}
				// The whole hot-live row is shown when the list has entries and hidden when it is
				// empty or null.
				ll_hot_live.setVisibility(View.VISIBLE);
			} else {
				ll_hot_live.setVisibility(View.GONE);
			}
		}
		if (user.getIndex_near() != null) {
			mHandler.removeMessages(WHAT_INDEX_NEAR);
			mHandler.sendEmptyMessageDelayed(WHAT_INDEX_NEAR, user.getIndex_near().getNext_time() * 1000);
			final List<IndexNear.ListBean> list = user.getIndex_near().getList();
			// Avatars fill right, mid and left from list entries 0, 1 and 2, appearing after 400,
			// 200 and 0 ms, so the left one shows first; a missing entry hides its avatar.
			if (list != null && list.size() != 0) {
				if (list.size() > 0 && list.get(0) != null) {
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							OtherUtils.loadImage2(mContext, list.get(0).getAvatar(), civ_people_nearby_avatar_right, R.color.transparent, loadImgListener);
							civ_people_nearby_avatar_right.setVisibility(View.VISIBLE);
						}
					}, 400);
				} else {
					civ_people_nearby_avatar_right.setVisibility(View.GONE);
				}
				if (list.size() > 1 && list.get(1) != null) {
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							OtherUtils.loadImage2(mContext, list.get(1).getAvatar(), civ_people_nearby_avatar_mid, R.color.transparent, loadImgListener);
							civ_people_nearby_avatar_mid.setVisibility(View.VISIBLE);
						}
					}, 200);
				} else {
					civ_people_nearby_avatar_mid.setVisibility(View.GONE);
				}
				if (list.size() > 2 && list.get(2) != null) {
					OtherUtils.loadImage2(mContext, list.get(2).getAvatar(), civ_people_nearby_avatar_left, R.color.transparent, loadImgListener);
					civ_people_nearby_avatar_left.setVisibility(View.VISIBLE);
				} else {
					civ_people_nearby_avatar_left.setVisibility(View.GONE);
				}
			} else {
				civ_people_nearby_avatar_right.setVisibility(View.GONE);
				civ_people_nearby_avatar_mid.setVisibility(View.GONE);
				civ_people_nearby_avatar_left.setVisibility(View.GONE);
			}
		}
	}

	private void initHeadAllData() {
		initHeadData("index_live|index_live_list|index_dating|index_near|display_config|anns");
	}

	/**
	 * Removes only the four section timers; the notice rotation keeps its own schedule.
	 */
	private void stopHeadAllData() {
		mHandler.removeMessages(WHAT_INDEX_DATING);
		mHandler.removeMessages(WHAT_INDEX_LIVE);
		mHandler.removeMessages(WHAT_INDEX_LIVE_LIST);
		mHandler.removeMessages(WHAT_INDEX_NEAR);
	}

	/**
	 * Shows the footer spinner only for page 2 and later; a null token is sent as an empty string
	 * in this request.
	 */
	private void initData() {
		if (page != 1) {
			recyclerview_footer_anim.setVisibility(View.VISIBLE);
		}
		String params = "dynamic_count|dynamic_list&type=" + type + "&uid=" + uid + "&page=" + page;
		String url = String.format("https://chat.app.example/user/info?p=android&v=%d&c=%s&token=%s&infos=" + params, MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken() == null ? "" : PreferenceManager.getInstance().getUserToken());
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject jsonObject) {
				try {
					if (!MySingleton.showErrorCode(getActivity(), jsonObject)) {
						User userRow = JSON.parseObject(jsonObject.toString(), User.class);
						// Page 1 replaces the list, and later pages append to it.
						if (page < 2) {
							getAdapter().clear();
						}
						if (userRow != null && userRow.getDynamic_list() != null && userRow.getDynamic_list().size() != 0) {
							getAdapter().addAll(userRow.getDynamic_list());
							getAdapter().notifyDataSetChanged();
							if (isFirstLoad) {
								isFirstLoad = false;
							}
						}
						if (isPullUpRefresh) {
							if (userRow != null && userRow.getDynamic_list() != null) {
								// Notifies the newly appended range; with 30 items after appending
								// 10, it starts at 30 - 10 + 1 = 21 and covers 10 items.
								getAdapter().notifyItemRangeChanged(getAdapter().getItemCount() - userRow.getDynamic_list().size() + 1, userRow.getDynamic_list().size());
								// An empty page moves page back by one, so the next load-more asks
								// for the same page again.
								if (userRow.getDynamic_list() == null || userRow.getDynamic_list().size() == 0) {
									page--;
								}
							}
						} else {
							getAdapter().notifyDataSetChanged();
						}
					}
					// Runs after any non-throwing response, including server error codes, so the
					// refresh indicator and spinner always stop then.
					mLRecyclerView.refreshComplete();
					recyclerview_footer_anim.setVisibility(View.GONE);
					isPullUpRefresh = false;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				error.printStackTrace();
				if (isFirstLoad) {
					isFirstLoad = false;
				}
				isPullUpRefresh = false;
				mLRecyclerView.refreshComplete();
				recyclerview_footer_anim.setVisibility(View.GONE);
				// A failed request for page 2 or later rolls page back so the next load-more
				// retries it.
				if (page != 1) {
					page--;
				}
			}
		});
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
	}

	@Override
	public void onClick(View v) {
		// Each branch except the connect button records a tracking event with its own code after
		// starting the screen.
		switch (v.getId()) {
			case R.id.backBtn:
				mContext.startActivity(new Intent(mContext, RankActivity.class));

				BuriedPointHelper.doBuriedPoint("28");
				break;
			case R.id.rightBtn:
				mContext.startActivity(new Intent(mContext, SearchActivity2.class));

				BuriedPointHelper.doBuriedPoint("29");
				break;
			case R.id.rl_people_nearby_layout:
				Intent intent = new Intent(mContext, NearbyActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("displayConfig", displayConfig);
				intent.putExtras(bundle);
				mContext.startActivity(intent);

				BuriedPointHelper.doBuriedPoint("11");
				break;
			case R.id.rl_speed_dating_layout:
				SpeedDatingActivity.start((BaseActivity) mContext);

				BuriedPointHelper.doBuriedPoint("10");
				break;
			case R.id.ll_speed_dating_connect:
				// Starts a video call, type 2, with the current speed-dating uid, and only for
				// gender code 1.
				if (PreferenceManager.getInstance().getUserGender() == 1) {
					startVideoCall(speed_dating_id, 2, "dating");
				}
				break;
			case R.id.rl_live_layout:
				PullActivity.start(mContext, live_uid);

				BuriedPointHelper.doBuriedPoint("12");
				break;
			case R.id.ll_hot_live_layout1:
				PullActivity.start(mContext, live_uid1);

				BuriedPointHelper.doBuriedPoint("13");
				break;
			case R.id.ll_hot_live_layout2:
				PullActivity.start(mContext, live_uid2);

				BuriedPointHelper.doBuriedPoint("14");
				break;
			case R.id.ll_hot_live_layout3:
				PullActivity.start(mContext, live_uid3);

				BuriedPointHelper.doBuriedPoint("15");
				break;
			case R.id.rl_drift_bottle_layout:
				mContext.startActivity(new Intent(mContext, DriftBottleActivity.class));

				BuriedPointHelper.doBuriedPoint("16");
				break;
		}
	}

	public void startVideoCall(final String identify, final int avChatType, final String from) {
		// The uid placeholder is filled with identify; chat_type and created_from are fixed in the
		// query whatever avChatType and from are.
		String params = "video_chat_price|voice_chat_price|coins|roomid|nickname|in_black|gender|live_level|wealth_level|video_online|voice_online|chat_status|room_enter_cover&chat_type=video&created_from=dating&uid=%s";
		String url = String.format("https://chat.app.example/user/info?p=android&v=%d&c=%s&token=%s&infos=" + params, MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken(), identify);
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject jsonObject) {
				try {
					if (!MySingleton.showErrorCode(mContext, jsonObject)) {
						long video_chat_price = jsonObject.getLong("video_chat_price");
						long voice_chat_price = jsonObject.getLong("voice_chat_price");
						final String room_enter_cover = jsonObject.getString("room_enter_cover");
						User user = JSON.parseObject(jsonObject.toString(), User.class);
						int gender = user.getGender();
						long coins = user.getCoins();
						// Gender code 1 skips the coin check. Others need coins at least equal to
						// the video price when avChatType is 2 and to the voice price otherwise.
						// In both paths, chat_status state 0 shows its text, and only a zero
						// in_black opens LiveActivity.
						if (gender == 1) {
							if (jsonObject.getJSONObject("chat_status").getInt("state") == 0) {
								ToastUtils.getInstance().showToast(mContext.getApplicationContext(), jsonObject.getJSONObject("chat_status").getString("text"));
							} else if (user.getIn_black() == 0) {
								LiveActivity.start(mContext, identify, avChatType, 1000, room_enter_cover, "#SpeedDating");
							} else {
								ToastUtils.getInstance().showToast(mContext, "您已被对方拉黑");
							}
						} else if (coins >= (avChatType != 2 ? voice_chat_price : video_chat_price)) {
							if (jsonObject.getJSONObject("chat_status").getInt("state") == 0) {
								ToastUtils.getInstance().showToast(mContext.getApplicationContext(), jsonObject.getJSONObject("chat_status").getString("text"));
							} else if (user.getIn_black() == 0) {
								LiveActivity.start(mContext, identify, avChatType, 1000, room_enter_cover, "#SpeedDating");
							} else {
								ToastUtils.getInstance().showToast(mContext, "您已被对方拉黑");
							}
						} else {
							OnekeyRechargeView.getInstance().show(mContext, from);
						}
					}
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
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
	}

	/**
	 * Sets up a muted live stream with the controller removed and software decoding. The stream
	 * starts as soon as it is prepared; preparing hides the cover, and a size change sets the
	 * orientation.
	 */
	private void setOptions(final PLVideoTextureView plVideoTextureView, final CircleImageView cover) {
		AVOptions options = new AVOptions();
		// Both timeouts are 10000 ms, and the probe size is 128 * 1024 = 131072 bytes.
		options.setInteger("timeout", 10000);
		options.setInteger("get-av-frame-timeout", 10000);
		options.setInteger("probesize", 128 * 1024);
		options.setInteger("live-streaming", 1); // 直播
		options.setInteger("delay-optimization", 1);
		// 1-> hw  0-> sw
		options.setInteger("mediacodec", 0);
		options.setInteger("start-on-prepared", 1);
		plVideoTextureView.setAVOptions(options);
		plVideoTextureView.setVolume(0, 0);

		plVideoTextureView.setMediaController(null);

		plVideoTextureView.setOnCompletionListener(new PLMediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(PLMediaPlayer plMediaPlayer) {
			}
		});
		plVideoTextureView.setOnErrorListener(mOnErrorListener);

		//设置视频的显示模式
		plVideoTextureView.setDisplayAspectRatio(2);
		plVideoTextureView.setOnPreparedListener(new PLMediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(PLMediaPlayer plMediaPlayer, int preparedTime) {
				cover.setVisibility(View.INVISIBLE);
			}
		});
		plVideoTextureView.setOnVideoSizeChangedListener(new PLMediaPlayer.OnVideoSizeChangedListener() {
			@Override
			public void onVideoSizeChanged(PLMediaPlayer plMediaPlayer, int width, int height, int videoSar, int videoDen) {
				// A landscape frame such as 1280 by 720 is shown at 270 degrees; square or
				// portrait frames keep 0.
				if (width > height) {
					plVideoTextureView.setDisplayOrientation(270);
				} else {
					plVideoTextureView.setDisplayOrientation(0);
				}
			}
		});
	}

	/**
	 * Logs the player error code and returns true for every code.
	 */
	private PLMediaPlayer.OnErrorListener mOnErrorListener = new PLMediaPlayer.OnErrorListener() {
		@Override
		public boolean onError(PLMediaPlayer mp, int errorCode) {
			boolean isNeedReconnect = false;
			Log.e(TAG, "Error happened, errorCode = " + errorCode);
			switch (errorCode) {
				case -2003:
					isNeedReconnect = true;
					break;
				case -2002:
					isNeedReconnect = true;
					break;
				case -2001:
					isNeedReconnect = true;
					break;
				case -110:
					isNeedReconnect = true;
					break;
				case -11:
					isNeedReconnect = true;
					break;
				case -5:
					isNeedReconnect = true;
					break;
				default:
					break;
			}
			return true;
		}
	};

	@Override
	public void onRefresh() {
		// Resets paging so initData's response replaces the list, then reloads the full header
		// alongside it.
		page = 1;

		initHeadAllData();
		initData();
	}

	@Override
	public void onLoadMore() {
		// Marks the request as a pull-up so the response notifies only the appended range; it
		// records the same tracking code as the first upward scroll.
		isPullUpRefresh = true;
		page++;
		initData();

		BuriedPointHelper.doBuriedPoint("27");
	}

	@Override
	public void onScrollUp() {
		if (!scrolled) {
			scrolled = true;

			BuriedPointHelper.doBuriedPoint("27");
		}
	}

	@Override
	public void onScrollDown() {

	}

	@Override
	public void onScrolled(int distanceX, int distanceY) {
		// Shows the pinned label once the real label's top goes above the status bar, title,
		// notice bar and 44dp combined; with 72 + 144 + 90 + 132 = 438 px, a label at y 400 shows
		// the pinned copy.
		rl_people_nearby_label.getLocationOnScreen(location);
		int distanceTop = location[1];
		if (distanceTop < statusBarHeight + hl_title.getHeight() + ll_notice.getHeight() + OtherUtils.dpToPx(44)) {
			rl_fake_people_nearby_label.setVisibility(View.VISIBLE);
		} else {
			rl_fake_people_nearby_label.setVisibility(View.GONE);
		}
	}

	@Override
	public void onScrollStateChanged(int state) {

	}

	public void refreshTop() {
		// Acts only when visible and when the nearby block's top has scrolled above the title and
		// notice area; otherwise nothing happens. It then scrolls to the top and reloads the
		// header and page 1.
		if (isVisible) {
			int[] location = new int[2];
			rl_people_nearby_layout.getLocationOnScreen(location);
			if (location[1] < statusBarHeight + hl_title.getHeight() + ll_notice.getHeight()) {
				if (mLRecyclerView != null) {
					mLRecyclerView.scrollToPosition(0);

					page = 1;

					initHeadAllData();
					initData();
				}
			}
		}
	}

	class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Section messages request only their own section, and that response schedules the
			// next one through setInitHeadData, forming a loop per section.
			switch (msg.what) {
				case MESSAGE_WHAT_SHOW_SYSTEM_ANNOUNCE:
					// Removing pending rotations before reposting keeps at most one rotation
					// message queued, even when setNoticeData kicks the loop early.
					mHandler.removeMessages(MESSAGE_WHAT_SHOW_SYSTEM_ANNOUNCE);

					// Advances the scrolling text, then shows the title at number modulo the
					// count; with 3 titles and number 4 it shows title 1.
					msg_top_notify_title.next();
					if (mNoticeStrings.size() != 0)
						msg_top_notify_title.setText(mNoticeStrings.get((int) (number % mNoticeStrings.size())));
					number++;
					mHandler.sendEmptyMessageDelayed(MESSAGE_WHAT_SHOW_SYSTEM_ANNOUNCE, 3000);
					break;
				case WHAT_INDEX_DATING:
					initHeadData("index_dating");
					break;
				case WHAT_INDEX_LIVE:
					initHeadData("index_live");
					break;
				case WHAT_INDEX_LIVE_LIST:
					initHeadData("index_live_list");
					break;
				case WHAT_INDEX_NEAR:
					initHeadData("index_near");
					break;
			}
		}
	}
}
