/*
 * Shows one user's private photos in a three-column grid, loaded page by page from the server with
 * pull-to-refresh and load-more. The activity owns the shared state: the `datas` list, the
 * `pageIndex` and the `loading` flag. `getDataFromServer` and `parseResponse` fill that state, and
 * the adapter reads it directly. On the signed-in user's own list, photos are shown unblurred and
 * can be uploaded or long-pressed to delete. Other users' photos are blurred and open through a
 * viewer or a server check and purchase flow. When a "type" extra is present, tapping an approved
 * photo returns it to the caller as the activity result.
 */
package com.pelvonor.chat.modules.me;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.AppHelper;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseEmptyActivity;
import com.pelvonor.chat.base.RootActivity;
import com.pelvonor.chat.common.H5;
import com.pelvonor.chat.customview.LoadMoreRecyclerView;
import com.pelvonor.chat.customview.PromptPayView;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.http.NormalPostRequest;
import com.pelvonor.chat.model.Photo;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.modules.im.utils.AppExecutors;
import com.pelvonor.chat.modules.speeddating.Helper.SpeedDatingConstants;
import com.pelvonor.chat.refactor.constants.CreateInType;
import com.pelvonor.chat.refactor.module.avchat.AVChatManager;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.refactor.util.UploadFileUtil;
import com.pelvonor.chat.refactor.widget.BSheetDialog;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.FontsUtil;
import com.pelvonor.chat.refactor.util.JSONUtil;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;
import com.pelvonor.chat.utils.imagepreview.ImagePreviewUtils;
import com.renredex.imagepicker.bean.ImageItem;
import com.pelvonor.common.image.ImageLoader;
import com.pelvonor.common.image.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.json.JSONObject;

/**
 * Reads the "uid" extra, which may arrive as a long, int or string, and the optional "type" extra,
 * and finishes at once if no usable uid is found.
 */
public class PhotoListActivity extends BaseEmptyActivity {

    /**
     * Request code used when opening PrivatePhotoViewerActivity, so that onActivityResult can copy
     * like and seen state back into the grid.
     */
    private static final int TO_PHOTO_VIEWER_ACTIVITY_REQUEST_CODE = 512;

    /**
     * User id as a string, used both in the list request and in the own-list check.
     */
    private String uid;
    private User user;
    /**
     * True when uid equals the stored user id. It selects unblurred thumbnails, the add button,
     * long-press delete and the multi-preview click path.
     */
    private boolean isMyPhotoList;
    /**
     * Square layout params, one third of the screen width on each side, shared by every view
     * holder.
     */
    private RecyclerView.LayoutParams itemParams;

    private SwipeRefreshLayout refreshLayout;
    private LoadMoreRecyclerView recyclerView;

    private View addButton;
    private PrivatePhotoAdapter adapter;

    /**
     * Backing list for the adapter. A page-1 response clears it, later pages append to it, and
     * delete removes from it. Adapter positions index straight into it.
     */
    private List<Photo> datas = new ArrayList<>();
    private Typeface typeface;
    /**
     * In that mode a tap on an approved photo ends the activity with a result instead of opening
     * any viewer.
     */
    private String type;//非空时为选择照片模式

    /**
     * One-based page number. Load-more increments it before the request, and a failed request
     * rolls it back so that the next attempt asks for the same page.
     */
    private int pageIndex = 1;
    /**
     * Query suffixes appended to each filename, built in initView from the cell width.
     */
    private String blurSuffix, noBlurSuffix;

    /**
     * The view tag read here is the adapter position set in onBindViewHolder. In select mode only
     * photos with public_at above zero are accepted, the same test the grid uses to show counts
     * instead of the checking flag. The id is returned both as the one-element "ids" array and as
     * "id", and the filename as both "pic" and "filename".
     */
    private View.OnClickListener onItemClickListener = view -> {
        int position = (int) view.getTag();
        if (type != null) {
            Photo photo1 = datas.get(position);
            if (photo1.getPublic_at() > 0) {
                int[] ids = {photo1.getId()};
                Intent intent = new Intent();
                intent.putExtra("ids", ids);
                intent.putExtra("pic", photo1.getFilename());
                intent.putExtra("id", photo1.getId());
                intent.putExtra("filename", photo1.getFilename());
                intent.putExtra("width", photo1.getWidth());
                intent.putExtra("height", photo1.getHeight());

                setResult(Activity.RESULT_OK, intent);
                supportFinishAfterTransition();
            } else {
                ToastUtils.getInstance().showToast(PhotoListActivity.this, getString(R.string.pls_select_approved_photo));
            }
        } else {
            click(view, position);
        }

    };

    /**
     * Takes the Photo object from the keyed tag rather than the position, so the delete targets
     * that object even if the list has shifted. Returning true consumes the long press, so the
     * click listener does not also fire. The sheet has a single item, so its id is not checked.
     */
    private View.OnLongClickListener onItemLongClickListener = view -> {
        if (isMyPhotoList) {
            Photo photo = (Photo) view.getTag(R.id.tag_position);
            new BSheetDialog.Builder(PhotoListActivity.this)
                    .addItem(1, R.string.delete)
                    .setOnItemClickListener(id -> {
                        deletePhoto(photo);
                        return null;
                    })
                    .build()
                    .show();
        }
        return true;
    };

    /**
     * Prevents overlapping list requests. It is set in getDataFromServer and cleared in the error
     * callback and at the end of parseResponse.
     */
    private boolean loading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        custom_status_bar = false;
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE); // 禁止截屏
        if (mainView != null) mainView.setFitsSystemWindows(false);
        setWindowAttributes();
        if (MyApplication.getInstance().isXiaoXinDong()) {
            setStatusBarIconAndTextStyle(RootActivity.StatusBarIconAndTextStyle.LIGHT);
        }

        setContentView(R.layout.activity_photo_list2);

        typeface = FontsUtil.INSTANCE.getDINEXPBold();

        // initView must run before the intent is read, because addButton and recyclerView are used
        // below.
        initView();
        Intent intent = getIntent();
        // getLongExtra returns the default when the value was stored under another type. For
        // example, an int extra of 42 gives 0 here, then 42 from getIntExtra, which becomes "42".
        // A string extra gives 0 both times and falls through to getStringExtra.
        long id = 0;
        try {
            id = intent.getLongExtra("uid", 0L);
        } catch (Exception ignored) {
        }

        if (id == 0) {
            try {
                id = intent.getIntExtra("uid", 0);
            } catch (Exception ignored) {
            }
        }

        if (id != 0) {
            uid = String.valueOf(id);
        } else {
            uid = intent.getStringExtra("uid");
        }

        // With no usable uid the screen closes without sending any request.
        if (uid == null || "".equals(uid)) {
            supportFinishAfterTransition();
        } else {
            isMyPhotoList = uid.equals(String.valueOf(PreferenceManager.getInstance().getUserId()));
            type = getIntent().getStringExtra("type");

            // The add button shows only on the user's own list and only in browse mode.
            addButton.setVisibility(isMyPhotoList && (type == null) ? View.VISIBLE : View.GONE);
            ((TextView) findViewById(R.id.title)).setText(type == null ? R.string.private_photo : R.string.select_private_photo);


            // The status is reset to STATUS_NONE before every page-1 load. Pull-to-refresh and a
            // successful upload do the same.
            recyclerView.setStatus(LoadMoreRecyclerView.Status.STATUS_NONE);
            getDataFromServer();
        }

        if (MyApplication.getInstance().isXiaoXinDong()) {
            getWindow().setNavigationBarColor(Color.BLACK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the like state, the counts and is_seen are copied back onto the existing item. A
        // position of -1 or one outside the current list is ignored.
        if (requestCode == TO_PHOTO_VIEWER_ACTIVITY_REQUEST_CODE && data != null) {
            final Photo photo = (Photo) data.getSerializableExtra("photo");
            if (photo != null) {
                int position = data.getIntExtra("position", -1);
                if (position >= 0 && position < datas.size()) {
                    Photo photo1 = datas.get(position);
                    photo1.like = photo.like;
                    photo1.like_count = photo.like_count;
                    photo1.dislike_count = photo.dislike_count;
                    photo1.is_seen = photo.is_seen;
                    adapter.notifyItemChanged(position);
                }
            }
        }
    }

    /**
     * Builds the query fragment passed to ApiUtils.getApiUserInfo. For example, page 2 for uid 42
     * gives "photo_list&page=2&uid=42". Each request uses a 5-second timeout with up to 3 retries
     * and no backoff growth.
     */
    private void getDataFromServer() {
        if (loading) return;
        loading = true;
        refreshLayout.setRefreshing(true);
        String apiUrl = "photo_list&page=" + pageIndex;
        if (uid != null && !uid.isEmpty()) {
            apiUrl = apiUrl + "&uid=" + uid;
        }
        String url = ApiUtils.getApiUserInfo(apiUrl);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, this::parseResponse, error -> {
            // Undoes the load-more increment, but never below page 1.
            if (pageIndex > 1) {
                pageIndex--;
            }
            refreshLayout.setRefreshing(false);
            recyclerView.loadingComplete();
            loading = false;
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                3,
                1.0f));

        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Runs on success of the list request. When showErrorCode reports a server error, the page is
     * rolled back as in the network-error path. Otherwise the whole response is parsed as a User,
     * and its photo_list supplies the page.
     */
    private void parseResponse(JSONObject response) {
        if (MySingleton.showErrorCode(PhotoListActivity.this, response)) {
            if (pageIndex > 1) {
                pageIndex--;
            }
            refreshLayout.setRefreshing(false);
            recyclerView.loadingComplete();
        } else {
            user = JSON.parseObject(response.toString(), User.class);
            LoadMoreRecyclerView.Status status = LoadMoreRecyclerView.Status.STATUS_NORMAL;
            List<Photo> newDatas = user.getPhoto_list();
            if (newDatas != null) {
                // The empty view appears only when page 1 has no photos. An empty later page
                // leaves the current grid visible.
                if (pageIndex == 1 && newDatas.size() == 0) {
                    showEmpty();
                } else {
                    hiddenEmpty();
                }
                if (pageIndex == 1) {
                    datas.clear();
                }
                datas.addAll(newDatas);
                // A page shorter than 20 items is treated as the last one. With 35 photos, page 1
                // returns 20 and keeps paging enabled, and page 2 returns 15 and sets
                // STATUS_NO_MORE_DATA.
                if (newDatas.size() < 20) {
                    status = LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA;
                }
            } else {
                // A missing photo_list also ends paging, and it leaves datas unchanged.
                status = LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA;
            }
            recyclerView.setStatus(status);
            refreshLayout.setRefreshing(false);
            recyclerView.loadingComplete();
            adapter.notifyDataSetChanged();
            // Width and height are filled in off the main thread for photos that lack them. A
            // copy of the list is passed, and its entries are updated in place.
            updateWH(new ArrayList<>(datas));
        }
        // Cleared on both branches, including the server-error branch, so that refresh and
        // load-more can run again.
        loading = false;
    }

    /**
     * Skips a photo only when its width is not "0" and both its width and height are non-empty.
     * Every other photo is measured one at a time on the worker thread.
     */
    private void updateWH(List<Photo> photos) {
        if (photos == null) return;
        AppExecutors.INSTANCE.workThread().execute(() -> {
            for (int i = 0; i < photos.size(); i++) {
                Photo photo = photos.get(i);
                if (!photo.getWidth().equals("0") && !photo.getHeight().equals("") && !TextUtils.isEmpty(photo.getWidth()) && !TextUtils.isEmpty(photo.getHeight())) {
                    continue;
                }
                setWH(photo);
            }
        });
    }

    /**
     * Downloads the full image synchronously just to read its pixel size, so it must stay off the
     * main thread. A null bitmap leaves the stored width and height unchanged.
     */
    private void setWH(Photo photo) {
        ImageLoader imageLoader = new ImageLoader.Builder()
                .url(OtherUtils.getFileUrl(photo.filename))
                .build();
        Bitmap bitmap = ImageLoaderUtil.getInstance().loadImageSync(MyApplication.applicationContext, imageLoader);
        if (bitmap == null) return;
        photo.setWidth(String.valueOf(bitmap.getWidth()));
        photo.setHeight(String.valueOf(bitmap.getHeight()));
    }

    /**
     * Appends to the current list without clearing it, touching pageIndex or changing the
     * load-more status.
     */
    private void notifyData(List<Photo> newDatas) {
        datas.addAll(newDatas);
        recyclerView.loadingComplete();
        adapter.notifyDataSetChanged();
    }

    /**
     * On the user's own list a tap always opens the multi-image preview. For others,
     * seen_burn_switch chooses between the viewer activity and the server check in photoView.
     */
    private void click(View view, int position) {
        if (isMyPhotoList) {
            startPhotoViewerActivity(position);
        } else {
            if (MyApplication.seen_burn_switch) {
                startViewPrivatePhotoActivity(view, position);
            } else {
                photoView(position);
            }
        }
    }

    /**
     * URLs are built for every photo in datas, but image views only for the children currently
     * attached to the RecyclerView. The position passed is the adapter index.
     */
    private void startPhotoViewerActivity(int position) {
        ArrayList<String> strings = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            strings.add(OtherUtils.getFileUrl(datas.get(i).getFilename()));
        }
        ArrayList<ImageView> list = new ArrayList<>();
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            ImageView imageView = recyclerView.getChildAt(i).findViewById(R.id.thumb);
            list.add(imageView);
        }
        ImagePreviewUtils.INSTANCE.getPreview().previewMulti(this, list, strings, position);

    }

    /**
     * The transition name "thumb" plus the position, for example "thumb3", is set on the tapped
     * view and passed in the intent. The holder's thumbView is the shared element. The viewer's
     * result comes back through TO_PHOTO_VIEWER_ACTIVITY_REQUEST_CODE.
     */
    private void startViewPrivatePhotoActivity(View view, int position) {
        Photo photo = datas.get(position);
        String id = String.valueOf(photo.getId());
        Intent intent = new Intent(PhotoListActivity.this, PrivatePhotoViewerActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("photo", photo);
        intent.putExtra("position", position);
        intent.putExtra("showLikeLayout", true);
        String transName = "thumb" + position;
        view.setTransitionName(transName);
        intent.putExtra("transitionName", transName);
        PrivatePhotoViewHolder viewHolder = (PrivatePhotoViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
        // findViewHolderForAdapterPosition returns null when the item is not laid out, so this
        // relies on the tapped item being on screen.
        ActivityOptionsCompat compat = ActivityOptionsCompat.makeSceneTransitionAnimation(PhotoListActivity.this, viewHolder.thumbView, transName);
        startActivityForResult(intent, TO_PHOTO_VIEWER_ACTIVITY_REQUEST_CODE, compat.toBundle());
    }

    /**
     * Asks the server about the photo first. If the returned photo has is_seen "1", the preview
     * opens directly. Otherwise, or when no "photo" field is present, the "dialog" object supplies
     * the prompt's title and VIP text. Any choice other than id 0 goes on to consume.
     */
    private void photoView(int position) {
        PopLoading.INSTANCE.setText(getString(R.string.pop_loading)).show(this);
        String url = ApiUtils.getApiPhotoView("&from=old&expand=price&id=" + datas.get(position).getId());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, response -> {
            try {
                PopLoading.INSTANCE.hide();
                if (!MySingleton.showErrorCode(PhotoListActivity.this, response)) {
                    if (response.has("photo")) {
                        Photo photo = JSONUtil.fromJSON(response.optString("photo"), Photo.class);
                        // is_seen is compared as the string "1", and any other value, null
                        // included, counts as unseen.
                        if (TextUtils.equals("1", photo.getIs_seen())) { //是否查看过
                            startPhotoViewerActivity(position);
                        } else {
                            JSONObject jsonObject = response.optJSONObject("dialog");
                            if (jsonObject != null) {
                                String message = jsonObject.optString("title");
                                String vip_des = jsonObject.optString("vip_text");
                                PromptPayView.Builder(this)
                                        .setTitle(getString(R.string.warm_tips))
                                        .setMessage(message)
                                        .setNoLongerCheckBoxStatus(false, false)
                                        .setVipMessage(vip_des)
                                        .setOnOpenVipListener(() -> H5.INSTANCE.store("vip"))
                                        .setOnSelectedListener((id, noLongerCheck) -> {
                                            if (id == 0) return;
                                            consume(position);
                                        })
                                        .build()
                                        .show();
                            }
                        }
                    } else {
                        JSONObject jsonObject = response.optJSONObject("dialog");
                        if (jsonObject != null) {
                            String message = jsonObject.optString("title");
                            String vip_des = jsonObject.optString("vip_text");
                            PromptPayView.Builder(this)
                                    .setTitle(getString(R.string.warm_tips))
                                    .setMessage(message)
                                    .setNoLongerCheckBoxStatus(false, false)
                                    .setVipMessage(vip_des)
                                    .setOnOpenVipListener(() -> H5.INSTANCE.store("vip"))
                                    .setOnSelectedListener((id, noLongerCheck) -> {
                                        if (id == 0) return;
                                        consume(position);
                                    })
                                    .build()
                                    .show();
                        }
                    }
                } else {
                    // Of the error codes, only "404" gets its own toast here.
                    String err_code = response.optString("err_code");
                    if ("404".equals(err_code)) {
                        ToastUtils.getInstance().showToast(PhotoListActivity.this, getString(R.string.photo_404));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> PopLoading.INSTANCE.hide());
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                3,
                1.0f));
        MySingleton.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Requests access to the photo at position. On success it marks the local item paid, redraws
     * that cell and opens the preview.
     */
    private void consume(int position) {
        PopLoading.INSTANCE.setText(getString(R.string.pop_loading)).show(this);
        String url = ApiUtils.getApiPhotoMai("&from=old&id=" + datas.get(position).getId());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, response -> {
            try {
                PopLoading.INSTANCE.hide();

                if (!MySingleton.showErrorCode(PhotoListActivity.this, response)) {
                    datas.get(position).setPay(1);
                    adapter.notifyItemChanged(position);
                    startPhotoViewerActivity(position);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> PopLoading.INSTANCE.hide());
        // Zero retries, so the request is sent exactly once, at most.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                0,
                1.0f));
        MySingleton.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    private void initView() {
        // The window no longer fits system windows, as set in onCreate, so the top spacer is
        // resized to the status bar height to keep the header below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View topLine = findViewById(R.id.topLine);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) topLine.getLayoutParams();
            params.height = OtherUtils.getStatusBarHeight(this);
            topLine.setLayoutParams(params);
        }
        findViewById(R.id.backButton).setOnClickListener(v -> onBackPressed());
        addButton = findViewById(R.id.addButton);
        addButton.setOnClickListener(v -> {
            add();
        });

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeColors(0xfffd4c5c, 0xffffa940, 0xff00ffff, 0xff0000ff);
        // Pull-to-refresh restarts at page 1, and parseResponse then clears datas before adding
        // the new page.
        refreshLayout.setOnRefreshListener(() -> {
            pageIndex = 1;
            recyclerView.setStatus(LoadMoreRecyclerView.Status.STATUS_NONE);
            getDataFromServer();
        });

        recyclerView = findViewById(R.id.recyclerView);
        if (MyApplication.getInstance().isXiaoXinDong()) {
            recyclerView.setHintTextColor(0xcdffffff);
        }
        // Three columns, with a recycled pool of 32 for view type 0, the only type getItemViewType
        // returns.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
        pool.setMaxRecycledViews(0, 32);
        recyclerView.setRecycledViewPool(pool);

        // For example, a 1080-pixel-wide screen gives 360-pixel cells, so both suffixes request
        // images resized to width 360. The blurred suffix also adds a blur step and JPEG output.
        int arg = getResources().getDisplayMetrics().widthPixels / 3;
        itemParams = new RecyclerView.LayoutParams(arg, arg);
        blurSuffix = "?x-oss-process=image/resize,w_" + itemParams.width + "/blur,r_50,s_24/format,jpg/interlace,1";
        noBlurSuffix = "?x-oss-process=image/resize,w_" + itemParams.width;

        adapter = new PrivatePhotoAdapter();
        recyclerView.setAdapter(adapter);
        // Ignored while a request is in flight. Otherwise it moves to the next page, and a failure
        // rolls pageIndex back.
        recyclerView.setOnLoaMoreListener(() -> {
            if (loading) {
                return;
            }
            pageIndex = pageIndex + 1;
            getDataFromServer();
        });

        // The empty view's action button starts the same upload flow as the add button.
        initEmpty(R.drawable.icon_empty_photo,
                getString(R.string.empty_view_hint1),
                getString(R.string.empty_view_hint2),
                getString(R.string.empty_view_add_pic),
                new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        PhotoListActivity.this.add();
                        return null;
                    }
                });
    }

    /**
     * When an audio or video chat is not idle, endDating runs first and starts the upload from its
     * callback.
     */
    private void add() {
        if (AVChatManager.INSTANCE.isIdle()) {
            uploadPhoto();
        } else {
            SpeedDatingConstants.endDating(this, () -> uploadPhoto());
        }
    }

    /**
     * Lets the user pick up to 10 images and records each size as "width,height|". For example,
     * 800x600 and 1024x768 give "800,600|1024,768|", which is sent as the "size" query parameter.
     * StringBuffer is used because sizes are appended from the getImageSize callbacks.
     */
    private void uploadPhoto() {
        AppHelper.pickPhotos(this, 10, true, false, (images, list) -> {
            if (images == null || images.isEmpty()) return;
            StringBuffer imageSize = new StringBuffer();
            for (ImageItem item : images) {
                OtherUtils.getImageSize(PhotoListActivity.this, item.path, size -> {
                    imageSize.append(size.width);
                    imageSize.append(",");
                    imageSize.append(size.height);
                    imageSize.append("|");
                    return null;
                });

            }

            PopLoading.INSTANCE.setText(getString(R.string.pop_is_uploading)).isColours(false).show(PhotoListActivity.this);
            UploadFileUtil.UploadTask uploadTask = UploadFileUtil.INSTANCE.newUploadTask();
            for (ImageItem image : images) {
                uploadTask.addFile(image.path);
            }
            // A null result means the upload failed. Otherwise the returned server paths are
            // joined with a trailing "|" into the "photos" form field, and a successful create
            // reloads the list from page 1.
            uploadTask.start(uploadTaskResult -> {
                if (uploadTaskResult != null) {
                    Map<String, String> params = new HashMap<>();
                    StringBuilder paths = new StringBuilder();
                    for (String path : uploadTaskResult.getData()) {
                        paths.append(path).append("|");
                    }
                    params.put("photos", paths.toString());
                    params.put("created_in", CreateInType.PHOTO_LIST_ACTIVITY.getValue());
                    String url = ApiUtils.getApiPhotoCreate() + "&size=" + imageSize.toString();

                    NormalPostRequest normalPostRequest = new NormalPostRequest(url,
                            response -> {
                                PopLoading.INSTANCE.hide();
                                if (!MySingleton.showErrorCode(PhotoListActivity.this, response)) {
                                    recyclerView.setStatus(LoadMoreRecyclerView.Status.STATUS_NONE);
                                    pageIndex = 1;
                                    getDataFromServer();
                                    ToastUtils.getInstance().showToast(PhotoListActivity.this, getString(R.string.upload_success));
                                }
                            },
                            volleyError -> {
                                PopLoading.INSTANCE.hide();
                                MySingleton.showVolleyError(PhotoListActivity.this, volleyError);
                            },
                            params
                    );
                    normalPostRequest.setRetryPolicy(new DefaultRetryPolicy(
                            5000,
                            3,
                            1.0f));

                    MySingleton.getInstance().getRequestQueue().add(normalPostRequest);
                } else {
                    PopLoading.INSTANCE.hide();
                    ToastUtils.getInstance().showToast(PhotoListActivity.this, getString(R.string.save_error_with_unknow));
                }
                return null;
            });

        });
    }

    /**
     * Removal uses the Photo object itself, so List.remove depends on Photo's equals. Deleting the
     * last photo shows the empty view. On a network error the Volley error is shown and the list
     * is left untouched.
     */
    private void deletePhoto(Photo photo) {
        PopLoading.INSTANCE.setText(getString(R.string.is_deleting)).show(this);
        String url = ApiUtils.getApiPhotoDelete("&id=" + photo.id);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, response -> {
            PopLoading.INSTANCE.hide();
            if (!MySingleton.showErrorCode(PhotoListActivity.this, response)) {
                datas.remove(photo);
                if (datas.size() == 0) {
                    showEmpty();
                }
                adapter.notifyDataSetChanged();
                ToastUtils.getInstance().showToast(PhotoListActivity.this, getString(R.string.delete_success));
            }
        }, error -> {
            MySingleton.showVolleyError(this, error);
            PopLoading.INSTANCE.hide();
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                3,
                1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * This override and the four after it have empty bodies, so the base class's status-bar calls
     * do nothing on this screen.
     */
    @Override
    public void setStatusBarColor(int color) {

    }

    @Override
    public void hideStatusBar() {

    }

    @Override
    public void showStatusBar() {

    }

    @Override
    public void setStatusBarStyle(int color, boolean is_night, boolean font_dark_color) {

    }

    @Override
    protected void initStatusBar() {

    }

    /**
     * Reads datas directly, so every change to the list must be followed by a notify call on this
     * adapter.
     */
    private class PrivatePhotoAdapter extends RecyclerView.Adapter<PrivatePhotoViewHolder> {

        private LayoutInflater inflater = LayoutInflater.from(PhotoListActivity.this);
        /**
         * One dp converted to pixels and rounded to nearest. For example, density 3.0 gives 3.5,
         * which truncates to 3.
         */
        private int itemPadding = (int) (getResources().getDisplayMetrics().density * 1 + 0.5f);

        private Drawable likeDrawableNormal = ContextCompat.getDrawable(PhotoListActivity.this, R.drawable.good_mini_normal);
        private Drawable likeDrawablePressed;
        private Drawable dislikeDrawableNormal;
        private Drawable dislikeDrawablePressed;

        /**
         * Bounds are set once here because setCompoundDrawables draws using each drawable's
         * existing bounds.
         */
        PrivatePhotoAdapter() {
            likeDrawableNormal.setBounds(0, 0, likeDrawableNormal.getMinimumWidth(), likeDrawableNormal.getMinimumHeight());
            likeDrawablePressed = ContextCompat.getDrawable(PhotoListActivity.this, R.drawable.good_mini_press);
            likeDrawablePressed.setBounds(0, 0, likeDrawablePressed.getMinimumWidth(), likeDrawablePressed.getMinimumHeight());

            dislikeDrawableNormal = ContextCompat.getDrawable(PhotoListActivity.this, R.drawable.dislike_normal);
            dislikeDrawableNormal.setBounds(0, 0, dislikeDrawableNormal.getMinimumWidth(), dislikeDrawableNormal.getMinimumHeight());
            dislikeDrawablePressed = ContextCompat.getDrawable(PhotoListActivity.this, R.drawable.dislike_press);
            dislikeDrawablePressed.setBounds(0, 0, dislikeDrawablePressed.getMinimumWidth(), dislikeDrawablePressed.getMinimumHeight());
        }

        @Override
        public PrivatePhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PrivatePhotoViewHolder(inflater.inflate(R.layout.private_photo_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(PrivatePhotoViewHolder holder, int position) {
            // The left column gets no left padding and the right column no right padding, so the
            // outer edges stay flush with the screen. The middle column is padded on all four
            // sides.
            int mod = position % 3;
            if (mod == 0) {
                holder.itemView.setPadding(0, itemPadding, itemPadding, itemPadding);
            } else if (mod == 2) {
                holder.itemView.setPadding(itemPadding, itemPadding, 0, itemPadding);
            } else {
                holder.itemView.setPadding(itemPadding, itemPadding, itemPadding, itemPadding);
            }

            Photo photo = datas.get(position);
            // Own photos load with the unblurred suffix and no lock icon. Other users' photos load
            // blurred with the lock shown.
            if (isMyPhotoList) {
                holder.thumbView.setImageURI(OtherUtils.getFileUrl(photo.getFilename() + noBlurSuffix));
                holder.lockView.setVisibility(View.GONE);
            } else {
                holder.thumbView.setImageURI(OtherUtils.getFileUrl(photo.getFilename() + blurSuffix));
                holder.lockView.setVisibility(View.VISIBLE);
            }

            // With seen_burn_switch on, other users' cells replace the lock with the fenLayout
            // badge, and its icon and text follow is_seen.
            if (MyApplication.seen_burn_switch) {
                if (isMyPhotoList) {
                    holder.fenLayout.setVisibility(View.GONE);
                } else {
                    holder.lockView.setVisibility(View.GONE);
                    holder.fenLayout.setVisibility(View.VISIBLE);
                    if (TextUtils.equals("1", photo.getIs_seen())) {
                        holder.iv_fen.setImageResource(R.drawable.fen_xiaohui);
                        holder.tv_fen.setText(getString(R.string.has_burn));
                    } else {
                        holder.iv_fen.setImageResource(R.drawable.fen_huo);
                        holder.tv_fen.setText(getString(R.string.read_and_burn));
                    }
                }
            } else {
                holder.fenLayout.setVisibility(View.GONE);
            }
            // public_at above zero shows the like and dislike counts. Otherwise the checking flag
            // is shown, and the counts are made INVISIBLE rather than GONE, so the layout keeps
            // their space.
            if (photo.public_at > 0) {
                holder.likeCountView.setText(String.valueOf(photo.like_count));
                holder.dislikeCountView.setText(String.valueOf(photo.dislike_count));

                // like 0 highlights neither icon, 1 highlights like, and any other value
                // highlights dislike.
                if (photo.like == 0) {
                    holder.likeCountView.setCompoundDrawables(likeDrawableNormal, null, null, null);
                    holder.dislikeCountView.setCompoundDrawables(dislikeDrawableNormal, null, null, null);
                } else if (photo.like == 1) {
                    holder.likeCountView.setCompoundDrawables(likeDrawablePressed, null, null, null);
                    holder.dislikeCountView.setCompoundDrawables(dislikeDrawableNormal, null, null, null);
                } else {
                    holder.likeCountView.setCompoundDrawables(likeDrawableNormal, null, null, null);
                    holder.dislikeCountView.setCompoundDrawables(dislikeDrawablePressed, null, null, null);
                }

                holder.likeCountView.setVisibility(View.VISIBLE);
                holder.dislikeCountView.setVisibility(View.VISIBLE);
                holder.checkingFlagView.setVisibility(View.GONE);
            } else {
                holder.likeCountView.setVisibility(View.INVISIBLE);
                holder.dislikeCountView.setVisibility(View.INVISIBLE);
                holder.checkingFlagView.setVisibility(View.VISIBLE);
            }

            // The plain tag holds the position for the click listener, and the keyed tag holds the
            // Photo for the long-click listener. Both are refreshed on every bind.
            holder.thumbView.setTag(position);
            holder.thumbView.setTag(R.id.tag_position, photo);
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }

    }


    /**
     * Wires the activity's shared click and long-click listeners once per holder, and applies the
     * bold typeface and the shared square layout params.
     */
    private class PrivatePhotoViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView thumbView;
        TextView likeCountView;
        TextView dislikeCountView;
        View checkingFlagView;
        View lockView;
        TextView tv_fen;
        ImageView iv_fen;
        View fenLayout;

        PrivatePhotoViewHolder(View itemView) {
            super(itemView);
            thumbView = itemView.findViewById(R.id.thumb);
            thumbView.setOnClickListener(onItemClickListener);
            thumbView.setOnLongClickListener(onItemLongClickListener);

            fenLayout = itemView.findViewById(R.id.fenLayout);
            iv_fen = itemView.findViewById(R.id.iv_fen);
            tv_fen = itemView.findViewById(R.id.tv_fen);

            likeCountView = itemView.findViewById(R.id.likeCount);
            likeCountView.setTypeface(typeface);

            dislikeCountView = itemView.findViewById(R.id.dislikeCount);
            dislikeCountView.setTypeface(typeface);

            checkingFlagView = itemView.findViewById(R.id.checkingFlag);

            lockView = itemView.findViewById(R.id.lock);
            itemView.setLayoutParams(itemParams);
        }

    }
}
