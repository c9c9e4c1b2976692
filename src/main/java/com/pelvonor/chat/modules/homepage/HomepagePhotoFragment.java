/*
 * Shows a three-column grid of one user's private photos, loaded page by page from the user/info
 * endpoint, and lets the viewer open, pay for, upload, delete or pick them. The host activity's
 * uid extra decides the mode. A uid of 0 or the signed-in user's id means the own list, where
 * position 0 is the upload tile and a long press deletes. Any other uid sends photos through a
 * view-or-pay request before they open. Every reload path (refresh, delete, upload completion,
 * retry, first resume) sets page back to 1 and calls initData, which rebuilds the adapter data and
 * notifies the wrapping LRecyclerViewAdapter.
 */
package com.pelvonor.chat.modules.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.renredex.imagepicker.AndroidImagePicker;
import com.renredex.imagepicker.bean.ImageItem;
import com.renredex.imagepicker.ui.activity.ImagesGridActivity;
import com.pelvonor.chat.AppHelper;
import com.pelvonor.chat.refactor.constants.CreateInType;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.UserHelper;
import com.pelvonor.chat.customview.BaseLazyFragment;
import com.pelvonor.chat.customview.OnekeyRechargeView;
import com.pelvonor.chat.customview.PopConfirmView;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.customview.PopMenuView;
import com.pelvonor.chat.customview.PromptPayView;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.http.NormalPostRequest;
import com.pelvonor.chat.model.Coin_log;
import com.pelvonor.chat.model.Photo;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.modules.homepage.adapter.HomepagePhotoAdapter;
import com.pelvonor.chat.modules.me.PhotoViewerActivity;
import com.pelvonor.chat.modules.speeddating.Helper.SpeedDatingCallBack;
import com.pelvonor.chat.modules.speeddating.Helper.SpeedDatingConstants;
import com.pelvonor.chat.task.UploadFileTask;
import com.pelvonor.chat.task.UploadTaskManager;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the LRecyclerView pull-to-refresh and load-more callbacks, and both feed initData
 * through the shared page counter.
 */
public class HomepagePhotoFragment extends BaseLazyFragment implements OnRefreshListener, OnLoadMoreListener {
    private HomepagePhotoAdapter adapter;
    /**
     * Owner of the listed photos, read from the host activity intent; the tap checks and the
     * viewer index treat 0 the same as the signed-in user's own id.
     */
    private int uid;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private SimpleItemAnimator mItemAnimator;
    private View mInflate;
    private LinearLayout mLl_recyclerview_anim;
    /**
     * Cleared after the first response that carries a photo list, or after any failed list
     * request.
     */
    private boolean isFirstLoad = true;
    /**
     * True only while a load-more request is outstanding. It makes initData insert a range instead
     * of redrawing everything, and step page back when the page comes back empty.
     */
    private boolean isPullUpRefresh;
    /**
     * Starts true so only the first onResume reloads page 1; later resumes leave the list as it
     * is.
     */
    private boolean needRefresh = true;
    /**
     * One-based page sent to the server. Load more increments it first, and initData decrements it
     * again after an empty or failed page, so the next load more asks for the same page.
     */
    private int page = 1;
    /**
     * Replaced by each successful user/info response. Its gender picks the pronoun on the empty
     * page, and its photo_list holds only the latest page.
     */
    private User user = new User();
    /**
     * A non-null value puts the fragment in picking mode, where a tap returns a photo id to the
     * calling activity.
     */
    private String type;

    public static final int MESSAGE_REFRESH_LIST = 0;
    /**
     * Built with the no-argument Handler constructor, so its messages are handled on the looper of
     * the thread that created the fragment; the upload completion callback posts through it to
     * reload the list there.
     */
    public MyHandler myHandler = new MyHandler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.createView(R.layout.homepage_photo_fragment,
                inflater, container, savedInstanceState);

        // Must be read before initAdapter, because the adapter is constructed with this value.
        uid = getActivity().getIntent().getIntExtra("uid", 0);

        // initAdapter uses mLRecyclerView and mInflate, so the view setup that assigns them must
        // already have run inside createView.
        initAdapter();

        // First fetch of page 1; onResume also reloads page 1 once, because needRefresh starts
        // true.
        lazyLoad();

        return rootView;
    }

    /**
     * Returns this so the caller can chain it onto construction.
     */
    public HomepagePhotoFragment setType(String type) {
        this.type = type;
        return this;
    }

    /**
     * Opens the full-screen viewer with every loaded filename and the tapped index. In the own
     * list the adapter position counts the upload tile at 0, so position 3 becomes photo index 2;
     * for another user the position passes through unchanged. Nothing happens once the fragment is
     * detached.
     */
    private void PhotoViewerActivity(int position) {
        try {
            if (getActivity() != null) {
                Intent intent = new Intent(getActivity(), PhotoViewerActivity.class);
                ArrayList<String> list = new ArrayList<>();
                // The list covers every photo loaded so far across all pages, not just the latest
                // page.
                for (int i = 0; i < adapter.data.size(); i++) {
                    list.add(adapter.data.get(i).getFilename());
                }
                intent.putStringArrayListExtra("photo_list", list);
                intent.putExtra("id", (uid == 0 || uid == PreferenceManager.getInstance().getUserId()) ? position - 1 : position);
                intent.putExtra("uid", uid);
                intent.putExtra("flag", "photolist");
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        mRl_loading = (RelativeLayout) rootView.findViewById(R.id.vs_one_to_one_loading);

        mLRecyclerView = (LRecyclerView) rootView.findViewById(R.id.photo_list);
        mLRecyclerView.setCanScroll(true);
        //设置布局管理器
        mLRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        });
        RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) mLRecyclerView.getLayoutParams();
        // A 4 dp gap on the left, top and right, and none at the bottom.
        mParams.setMargins(OtherUtils.dpToPx(4), OtherUtils.dpToPx(4), OtherUtils.dpToPx(4), 0);
        mLRecyclerView.setLayoutParams(mParams);
        //关闭Item变更动画
        mItemAnimator = (SimpleItemAnimator) mLRecyclerView.getItemAnimator();
        // With change animations off, notified item changes redraw in place instead of
        // cross-fading the cell.
        mItemAnimator.setSupportsChangeAnimations(false);

        // Footer spinner shown under the grid only while a later page loads; initAdapter attaches
        // it as the footer.
        mInflate = View.inflate(getActivity(), R.layout.layout_recyclerview_footer_loading, null);
        mLl_recyclerview_anim = (LinearLayout) mInflate.findViewById(R.id.ll_loading_view);

        mLRecyclerView.setOnRefreshListener(this);
        mLRecyclerView.setOnLoadMoreListener(this);

        // Runs with the default User before any gender is known; initData calls it again after
        // each response.
        setEmptyPage();
    }

    private void initAdapter() {
        adapter = new HomepagePhotoAdapter(getContext(), uid);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        mLRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mLRecyclerViewAdapter.addFooterView(mInflate);
        //设置Item点击监听
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // Position 0 of the own list is the upload tile. Uploading is refused with a toast
                // while the user is inside a live room. An active speed-dating session is ended
                // first, and the picker opens only from that success callback.
                if (position == 0 && (uid == 0 || uid == PreferenceManager.getInstance().getUserId())) {
                    if (MyApplication.getInstance().getExistRoom()) {
                        ToastUtils.getInstance().showToast(getContext(), "请先退出直播间");
                    } else {
                        if (MyApplication.SpeedDatingState == 0) {
                            showUploadMenu();
                        } else {
                            SpeedDatingConstants.endDating(getContext(), new SpeedDatingCallBack() {
                                @Override
                                public void endDatingSuccess() {
                                    showUploadMenu();
                                }
                            });
                        }
                    }
                } else {
                    // Without a type, a tap views the photo. With a type, only photos whose
                    // public_at is above 0 can be picked; any other gets a toast asking for an
                    // approved photo.
                    if (type == null) {
                        photoView(position);
                    } else {
                        if (adapter.getItem(position).getPublic_at() > 0) {

                            // The chosen id goes back as a one-element int array under "ids". The
                            // host activity then finishes, so its caller receives RESULT_OK with
                            // that intent.
                            int[] ids = new int[1];
                            ids[0] = adapter.getItem(position).getId();
                            Intent intent = new Intent(getActivity(), ImagesGridActivity.class);
                            Bundle b = new Bundle();
                            b.putIntArray("ids", ids);
                            intent.putExtras(b);

                            getActivity().setResult(getActivity().RESULT_OK, intent);
                            getActivity().finish();
                        } else {
                            ToastUtils.getInstance().showToast(getActivity(), "请选择已审核通过的照片");
                        }
                    }
                }
            }

            @Override
            public void onItemLongClick(View view, final int i) {
                // Delete is offered only when uid exactly equals the signed-in id and the pressed
                // cell is not the upload tile at 0.
                if (uid == PreferenceManager.getInstance().getUserId() && i != 0) {
                    PopMenuView.getInstance().addMenu("删除", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PopConfirmView.getInstance().setText("确定删除吗？").setYesClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // removePhoto takes the cell out of the adapter and returns
                                    // its photo id for the server delete; the list reloads from
                                    // page 1 once that request answers.
                                    if (adapter.getItemCount() >= i) {
                                        deletePhoto(adapter.removePhoto(i));
                                    }
                                }
                            }).show(getActivity());
                        }
                    }).show(getActivity());
                }
            }
        });
    }

    /**
     * Only an exact match with the signed-in id opens the viewer straight away. Any other uid
     * first asks the server about the photo, with expand=price so the reply carries its price.
     */
    private void photoView(final int position) {
        if (uid == PreferenceManager.getInstance().getUserId()) {
            PhotoViewerActivity(position);
        } else {
            String url = String.format("https://api.example/photo/view?p=android&v=%d&c=%s&token=%s&id=%d&expand=price", MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken(), adapter.getItem(position).getId());
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    try {
                        // The rest runs only when showErrorCode returns false for this reply.
                        if (!MySingleton.showErrorCode(getContext(), jsonObject)) {
                            Coin_log coin_log = JSON.parseObject(jsonObject.getString("coin_log"), Coin_log.class);
                            // A missing coin_log leads to the pay path, and a present one opens
                            // the viewer at once. On the pay path, with a price of 20 a balance of
                            // 15 shows the recharge dialog titled with that price, and a balance
                            // of 25 goes on to payment.
                            if (coin_log == null) {
                                final Photo photo = JSON.parseObject(jsonObject.getString("photo"), Photo.class);
                                if (UserHelper.getInstance().getUser().getCoins() < photo.getPrice()) {
                                    OnekeyRechargeView.getInstance().setTitle("查看私照需要" + photo.getPrice() + "金币").show(getActivity(), CreateInType.HOME_PAGE.getValue());
                                } else {
                                    // Once the saved prompt preference is true, payment starts
                                    // without a dialog. Otherwise the dialog's selection is stored
                                    // before paying, and it decides whether the dialog appears
                                    // next time.
                                    if (PreferenceManager.getInstance().getPhotoPromptPay()) {
                                        consume(position);
                                    } else {
                                        final PromptPayView promptPayView = new PromptPayView(getContext());
                                        promptPayView.setText("解锁私照需要" + photo.getPrice() + "金币");
                                        promptPayView.setYesClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                PreferenceManager.getInstance().setPhotoPromptPay(promptPayView.getSelect());
                                                consume(position);
                                            }
                                        });
                                        promptPayView.show();
                                        promptPayView.showDialog();
                                    }
                                }
                            } else {
                                PhotoViewerActivity(position);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                // Network failures of the view request are dropped without any feedback.
                @Override
                public void onErrorResponse(VolleyError volleyError) {

                }
            });
            // 5 s initial timeout, 3 retries and Volley's default backoff multiplier; every
            // request here uses this policy except payment.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
        }
    }

    /**
     * For the own list, the empty page offers upload behind the same live-room and speed-dating
     * checks as the upload tile. For other users, gender 2 selects 她 and any other value 他 in a
     * prompt that invites the user to upload.
     */
    private void setEmptyPage() {
        if (uid == PreferenceManager.getInstance().getUserId()) {
            setEmpty("没有私照", "去上传一些照片让更多人关注你吧", "去上传", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (MyApplication.getInstance().getExistRoom()) {
                        ToastUtils.getInstance().showToast(getContext(), "请先退出直播间");
                    } else {
                        if (MyApplication.SpeedDatingState == 0) {
                            showUploadMenu();
                        } else {
                            SpeedDatingConstants.endDating(getContext(), new SpeedDatingCallBack() {
                                @Override
                                public void endDatingSuccess() {
                                    showUploadMenu();
                                }
                            });
                        }
                    }
                }
            });
        } else {
            String s;
            if (user.getGender() != 2) {
                s = "他";
            } else {
                s = "她";
            }
            setEmpty("没有私照", s + "还没有上传过私照，你来邀请" + s + "上传吧", "邀请上传", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    invit();
                }
            });
        }
    }

    /**
     * Sends an invite_create_photo message to the uid read again from the activity intent. A
     * loading popup covers the request and is hidden on both success and failure, and any msg in
     * the reply is shown as a toast.
     */
    private void invit() {
        PopLoading.getInstance().setText("正在发送邀请").show(getContext());
        String url = String.format("https://api.example/user/send-msg?p=android&v=%d&c=%s&token=%s&to_uid=%d&type=invite_create_photo", MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken(), getActivity().getIntent().getIntExtra("uid", 0));
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    PopLoading.getInstance().hide(getContext());
                    if (!MySingleton.showErrorCode(getContext(), jsonObject)) {
                        if (jsonObject.has("msg")) {
                            ToastUtils.getInstance().showToast(getContext(), jsonObject.getString("msg"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                PopLoading.getInstance().hide(getContext());
            }
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * The reply body is not inspected, so any successful response reloads page 1 and the grid then
     * shows what the server holds.
     */
    private void deletePhoto(long photo_id) {
        PopLoading.getInstance().setText("正在删除").show(getContext());
        String url = String.format("https://api.example/photo/delete?p=android&v=%d&c=%s&token=%s&id=%s", MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken(), photo_id);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    PopLoading.getInstance().hide(getContext());
                    page = 1;
                    initData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                PopLoading.getInstance().hide(getContext());
            }
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Pays for one photo. On status ok with a coin_log, the cached user's coins are set to
     * has_coins and the viewer opens; otherwise any err_msg is shown as a toast.
     */
    private void consume(final int position) {
        PopLoading.getInstance().setText("加载中").show(getActivity());
        String url = String.format("https://api.example/photo/pay?p=android&v=%d&c=%s&token=%s&id=%d", MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken(), adapter.getItem(position).getId());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    PopLoading.getInstance().hide(getContext());
                    if (!MySingleton.showErrorCode(getContext(), jsonObject)) {
                        if (jsonObject.has("status") && jsonObject.getString("status").equals("ok")) {
                            Coin_log coin_log = JSON.parseObject(jsonObject.get("coin_log").toString(), Coin_log.class);
                            if (coin_log != null) {
                                UserHelper.getInstance().getUser().setCoins(coin_log.getHas_coins());
                                PhotoViewerActivity(position);
                            }
                        } else {
                            if (jsonObject.has("err_msg") && jsonObject.getString("err_msg") != null) {
                                ToastUtils.getInstance().showToast(getContext(), jsonObject.getString("err_msg"));
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                PopLoading.getInstance().hide(getContext());
            }
        });
        // Zero retries, so Volley sends the payment request once per call and a timeout does not
        // resend it.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Opens the image picker, then registers the chosen files with photo/create before uploading
     * them. The photos parameter adds each UploadFileTask.getFileName result followed by "|", so
     * names a.jpg and b.jpg give "a.jpg|b.jpg|". With no items the POST carries no parameters.
     */
    public void showUploadMenu() {
        AppHelper.pickPhotos(getActivity(), 10, true, false, new AndroidImagePicker.OnImagePickCompleteListener() {

            @Override
            public void onImagePickComplete(final List<ImageItem> items, List<Photo> remote_photos) {
                PopLoading.getInstance().setText("正在上传").show(getContext());

                final Map<String, String> params = new HashMap<String, String>();
                if (items != null && items.size() > 0) {
                    String files = "";
                    for (int i = 0; i < items.size(); i++) {
                        files = files + UploadFileTask.getFileName(items.get(i).path) + "|";
                    }
                    params.put("photos", files);
                    params.put("created_in", CreateInType.PHOTO_LIST_ACTIVITY.getValue());
                }

                String url = String.format("https://api.example/photo/create?p=android&v=%d&c=%s&token=%s", MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken(), CreateInType.PHOTO_LIST_ACTIVITY.getValue());
                NormalPostRequest normalPostRequest = new NormalPostRequest(url, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        PopLoading.getInstance().hide(getActivity());
                        try {
                            if (jsonObject.has("status") && jsonObject.getString("status").equals("ok")) {
                                // Files are queued for upload only after the server accepts the
                                // batch. The completion runnable posts MESSAGE_REFRESH_LIST
                                // through myHandler, so the reload runs on the handler's thread.
                                UploadTaskManager.getInstance().addTask(new UploadFileTask(getActivity(), items), new Runnable() {
                                    @Override
                                    public void run() {
                                        Message msg = new Message();
                                        msg.what = MESSAGE_REFRESH_LIST;
                                        myHandler.sendMessage(msg);
                                    }
                                });
                            } else {
                                try {
                                    if (jsonObject.has("err_msg") && jsonObject.getString("err_msg") != null) {
                                        ToastUtils.getInstance().showToast(getActivity(), jsonObject.getString("err_msg"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        PopLoading.getInstance().hide(getActivity());
                    }
                }, params);
                normalPostRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                MySingleton.getInstance().getRequestQueue().add(normalPostRequest);
            }
        });
    }

    /**
     * Fetches one page of the profile with gender, coins and photo_list and merges it into the
     * adapter; it does nothing while the fragment is detached. The full-screen loader appears only
     * when the grid is empty, and the footer spinner only for pages after the first.
     */
    private void initData() {
        if (getActivity() != null) {
            if (adapter.getItemCount() == 0) showLoadingView();
            if (page != 1) mLl_recyclerview_anim.setVisibility(View.VISIBLE);
            String params = "gender|coins|photo_list";
            // For uid 5 and page 2 the infos value becomes gender|coins|photo_list&uid=5&page=2; a
            // uid of 0 or less leaves uid out.
            params += uid > 0 ? "&uid=" + uid + "&page=" + page : "&page=" + page;
            String url = String.format("https://api.example/user/info?p=android&v=%d&c=%s&token=%s&infos=" + params, MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken());
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    try {
                        // The whole reply is parsed as a User, then the empty page is rebuilt so
                        // its pronoun matches the loaded gender.
                        user = JSON.parseObject(jsonObject.toString(), User.class);

                        setEmptyPage();

                        // Page 1 replaces the data and later pages append to it.
                        if (page == 1) adapter.clear();

                        if (user != null && user.getPhoto_list() != null) {
                            adapter.data.addAll(user.getPhoto_list());
                            if (isFirstLoad) {
                                isFirstLoad = false;
                            }
                        }

                        showHasNetWorkView(adapter.getItemCount() > 0);

                        if (isPullUpRefresh) {
                            if (user != null && user.getPhoto_list() != null) {
                                // The start index is the item count after appending, minus the
                                // page size, plus one: with 31 items after adding 15, the insert
                                // starts at 17 and covers 15 items.
                                mLRecyclerViewAdapter.notifyItemRangeInserted(adapter.getItemCount() - user.getPhoto_list().size() + 1, user.getPhoto_list().size());
                            }
                            // An empty or missing page steps page back, so the next load more
                            // requests it again.
                            if (user == null || user.getPhoto_list() == null || user.getPhoto_list().size() == 0) {
                                page--;
                            }
                        } else {
                            // First loads, pull-down refreshes and every reload redraw the whole
                            // list.
                            mLRecyclerViewAdapter.notifyDataSetChanged();
                        }

                        mLRecyclerView.refreshComplete();
                        mLl_recyclerview_anim.setVisibility(View.GONE);
                        isPullUpRefresh = false;
                        // showLayer gets true only when viewing another user, meaning uid is
                        // non-zero and differs from the signed-in id.
                        adapter.showLayer(uid != 0 && uid != PreferenceManager.getInstance().getUserId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // On failure the page is undone but never below 1, and the flags and spinners
                    // are reset. showNoNetWorkView receives whether the adapter still has items,
                    // plus a retry action that restarts from page 1.
                    if (isFirstLoad) {
                        isFirstLoad = false;
                    }

                    isPullUpRefresh = false;
                    mLRecyclerView.refreshComplete();
                    mLl_recyclerview_anim.setVisibility(View.GONE);
                    if (page != 1) {
                        page--;
                    }
                    showNoNetWorkView(adapter.getItemCount() > 0, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            page = 1;
                            initData();
                        }
                    });
                }
            });
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
        }
    }

    @Override
    protected void lazyLoad() {
        page = 1;
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared after this reload, so later resumes skip it.
        if (needRefresh) {
            page = 1;
            initData();
            needRefresh = false;
        }
    }

    @Override
    public void onLoadMore() {
        // The flag is set before the increment so the response inserts a range and can roll page
        // back if the page is empty.
        isPullUpRefresh = true;
        page++;
        initData();
    }

    @Override
    public void onRefresh() {
        page = 1;
        initData();
    }

    /**
     * Its only handled message, MESSAGE_REFRESH_LIST, reloads page 1; any other what value is
     * ignored.
     */
    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_REFRESH_LIST:
                    page = 1;
                    initData();
                    break;
            }
        }
    }
}
