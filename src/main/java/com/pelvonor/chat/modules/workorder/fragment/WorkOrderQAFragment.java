/*
 * Drives a form for creating a work order or replying to one: text of up to 200 characters, an
 * optional contact field, and either up to nine photos or one recorded video. The placeholder
 * opens a menu that leads to the photo picker or to video capture. The picker's listener feeds the
 * grid adapter, while capture and cover selection return through onActivityResult and fill the
 * video fields. send takes the video path when both video names are set; otherwise photos are
 * uploaded first and then posted by their returned paths. The id argument chooses between the
 * create and reply endpoints, and initView2 must run before any of this.
 */
package com.pelvonor.chat.modules.workorder.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.renredex.imagepicker.AndroidImagePicker;
import com.renredex.imagepicker.bean.ImageItem;
import com.pelvonor.chat.AppHelper;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.BaseFragment;
import com.pelvonor.chat.customview.PopConfirmView;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.customview.PopMenuView;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.http.NormalPostRequest;
import com.pelvonor.chat.modules.dynamic.MyVideo;
import com.pelvonor.chat.modules.me.CaptureVideoActivity;
import com.pelvonor.chat.modules.me.VideoSetCoverActivity;
import com.pelvonor.chat.modules.workorder.IWorkOrderQA;
import com.pelvonor.chat.modules.workorder.activity.WorkOrderDetailsActivity;
import com.pelvonor.chat.modules.workorder.activity.WorkOrderQuestionActivity;
import com.pelvonor.chat.modules.workorder.adapter.WorkOrderAddPhotoListAdapter;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;
import com.pelvonor.chat.refactor.util.UploadFileUtil;
import com.pelvonor.chat.refactor.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkOrderQAFragment extends BaseFragment implements View.OnClickListener, IWorkOrderQA {

    /**
     * Argument key shared by getInstance and onParseIntent.
     */
    private static final String ID = "id";
    private static final String TAG = "WorkOrderQAFragment";
    private Activity mActivity;
    /**
     * Work-order id from the arguments; null or empty means a new order, otherwise the form posts
     * a reply to this id.
     */
    private String id;

    private WorkOrderAddPhotoListAdapter adapter;

    private EditText mContent, mPhone;
    /**
     * True only while photo files are uploading; the adapter reads it to block picking, and
     * sendPhoto reads it to refuse a second send.
     */
    public boolean isSending = false;
    private RecyclerView recyclerView;
    private View iv_add;

    private View rl_video;
    private MyVideo mVideo;
    /**
     * Together with cover_filename, set by the cover screen; a video counts as attached only when
     * both are non-null and non-empty.
     */
    private String filename;
    private String cover_filename;
    /**
     * Video length from the cover screen, narrowed from long to int.
     */
    private int length;

    /**
     * Stores the id in the fragment arguments, where onParseIntent reads it back.
     */
    public static WorkOrderQAFragment getInstance(String id) {
        WorkOrderQAFragment fragment = new WorkOrderQAFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ID, id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, R.layout.fragment_work_order_q_a);
    }

    @Override
    protected void initView2() {
        super.initView2();

        // Picker callback: hands the picks to the adapter, which caps the total at nine, then
        // swaps the placeholder for the grid. It is created before the adapter exists but runs
        // only after a pick, by which time the adapter is set.
        listener = (images, path) -> {
            adapter.addImageItems(images);
            if (adapter.getImageItems().size() > 0) {
                iv_add.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        };

        iv_add = findViewById(R.id.iv_add);
        iv_add.setOnClickListener(this);

        rl_video = findViewById(R.id.rl_video);
        ViewGroup.LayoutParams params = rl_video.getLayoutParams();
        // Makes the video area a square as wide as the screen minus 20 dp; e.g. a 1080 px screen
        // at 3x density gives 1020 by 1020.
        params.width = params.height = OtherUtils.getScreenWidth(mActivity) - OtherUtils.dpToPx(20);
        rl_video.setLayoutParams(params);
        mVideo = (MyVideo) findViewById(R.id.jz_video);
        mVideo.fullscreenButton.setVisibility(View.GONE);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Four columns, so nine photos fill three rows.
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 4));
        adapter = new WorkOrderAddPhotoListAdapter(mActivity);
        // Must be set before the grid is shown, because the adapter calls back into this fragment
        // on taps and deletions.
        adapter.setIWorkOrderQA(this);
        recyclerView.setAdapter(adapter);

        mContent = (EditText) findViewById(R.id.content);
        mPhone = (EditText) findViewById(R.id.phone);

        mContent.addTextChangedListener(new TextWatcher() {
            // Holds the text as it was just before each change; the length check below reads it.
            private CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Limit the content to 200 characters
                int editStart = mContent.getSelectionStart();
                int editEnd = mContent.getSelectionEnd();
                // When the text passes 200 characters, the code removes from the character before
                // the cursor up to the selection end and moves the cursor back one. E.g. typing a
                // 201st character at the end leaves the cursor at 201, so index 200 is deleted.
                if (temp.length() > 200) {
                    ToastUtils.getInstance().showToast(mActivity, "\u6700\u591a\u53ea\u80fd\u8f93\u5165200\u4e2a\u5b57\u7b26");
                    s.delete(editStart - 1, editEnd);
                    mContent.setText(s);
                    mContent.setSelection(editStart - 1);
                }
            }
        });

        // Reads the id last; nothing earlier in this method depends on it.
        onParseIntent();
    }

    private void onParseIntent() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            id = bundle.getString(ID);
        }
    }

    @Override
    public void updateImages() {
        // Called by the adapter after a deletion: shows the grid while any photo remains,
        // otherwise shows the placeholder again.
        if (adapter.getImageItems().size() > 0) {
            iv_add.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            iv_add.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_add) {
            addPhotosVideo();
        }
    }

    public void back(boolean finish) {
        // Treats the form as edited if it has text, an attached video or any photo, and asks for
        // confirmation before closing; an untouched form closes at once. The finish flag is passed
        // through to the host unchanged.
        boolean isEdit = !mContent.getText().toString().isEmpty();
        if (cover_filename != null && filename != null && !cover_filename.isEmpty() && !filename.isEmpty())
            isEdit = true;
        StringBuffer photos = new StringBuffer();
        for (int i = 0; i < adapter.getImageItems().size(); i++) {
            photos.append(adapter.getImageItems().get(i).path);
            photos.append(",");
        }
        if (photos.length() > 0)
            isEdit = true;

        if (isEdit) {
            PopConfirmView.getInstance().setText("\u786e\u5b9a\u653e\u5f03\u6240\u7f16\u8f91\u7684\u5185\u5bb9\uff1f")
                    .setYesClickListener(view -> close(finish))
                    .show(mActivity);
        } else {
            close(finish);
        }
    }

    private void close(boolean finish) {
        // Closing is delegated to the question activity; with any other host this does nothing.
        if (mActivity instanceof WorkOrderQuestionActivity) {
            ((WorkOrderQuestionActivity) mActivity).close(finish);
        }
    }

    private void addPhotosVideo() {
        // Builds a menu with three entries; the first two ignore rapid repeat taps before opening
        // the picker or the recorder.
        PopMenuView.getInstance()
                .setLineColor(R.color.gray_f7)
                .addMenu(R.color.black3, "\u6dfb\u52a0\u7167\u7247", view -> {
                    if (OtherUtils.isFastDoubleClick())
                        return;
                    pickPhotos();
                })
                .addMenu(OtherUtils.dpToPx(6), R.color.black3, "\u6dfb\u52a0\u89c6\u9891", view -> {
                    if (OtherUtils.isFastDoubleClick())
                        return;
                    uploadVideo();
                })
                .addMenu(R.color.black3, "\u53d6\u6d88", view -> {
                })
                .show(mActivity);
    }

    private void pickPhotos() {
        // Unlike the adapter, which asks only for the remaining slots, this asks for nine;
        // addImageItems still caps the total.
        AppHelper.pickPhotos(mActivity, 9, true, false,
                listener);
    }

    public AndroidImagePicker.OnImagePickCompleteListener listener;

    private void uploadVideo() {
        try {
            // Creates an empty .mp4 temp file in the app's video cache for the recorder to write
            // into; the result comes back through onActivityResult under VIDEO_RECORDER. If the
            // file cannot be created, the error is only printed and nothing opens.
            File outputFile = File.createTempFile("recording", ".mp4", new File(AppHelper.getLBVideoCachePathDir()));
            CaptureVideoActivity.start(mActivity, outputFile.getAbsolutePath(), VIDEO_RECORDER, "dynamic");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void send() {
        // An attached video takes priority; any photos in the grid are then not sent.
        if (cover_filename != null && filename != null && !cover_filename.isEmpty() && !filename.isEmpty())
            sendVideo();
        else
            sendPhoto();
    }

    /**
     * Posts the text, the video names and the length with no file upload step; the request
     * handling matches post.
     */
    private void sendVideo() {
        Map<String, String> params = new HashMap();
        if (!TextUtils.isEmpty(mContent.getText().toString()))
            params.put("title", mContent.getText().toString());
        if (cover_filename != null && filename != null && !cover_filename.isEmpty() && !filename.isEmpty()) {
            params.put("video_cover", cover_filename);
            params.put("video_url", filename);
            params.put("video_length", String.valueOf(length));
        }
        // Checked before the contact is added, so a phone number alone never makes the form count
        // as filled.
        if (params.isEmpty()) {
            ToastUtils.getInstance().showToast(mActivity, "\u89c6\u9891\u6216\u6587\u5b57\u4e0d\u80fd\u90fd\u4e3a\u7a7a");
            return;
        }

        if (!TextUtils.isEmpty(mPhone.getText().toString()))
            params.put("contact_content", mPhone.getText().toString());

        // An empty id targets the create endpoint; otherwise the reply endpoint gets the id
        // appended as a query parameter.
        String url = TextUtils.isEmpty(id) ? ApiUtils.getApiTicketCreate() : ApiUtils.getApiTicketReply("&id=" + id);
        NormalPostRequest request = new NormalPostRequest(url, response -> {
            try {
                PopLoading.getInstance().hide(mActivity);
                // showErrorCode returning false counts as success: the question activity closes
                // with RESULT_OK, and the details activity is notified through replyOk.
                if (!MySingleton.showErrorCode(mActivity, response)) {
                    ToastUtils.getInstance().showToast(MyApplication.applicationContext, "\u63d0\u4ea4\u6210\u529f");
                    if (mActivity instanceof WorkOrderQuestionActivity) {
                        mActivity.setResult(Activity.RESULT_OK);
                        mActivity.finish();
                    } else if (mActivity instanceof WorkOrderDetailsActivity) {
                        ((WorkOrderDetailsActivity) mActivity).replyOk();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }, error -> {
            PopLoading.getInstance().hide(mActivity);
            MySingleton.showVolleyError(mActivity, error);
        }, params);
        // Volley policy: 5000 ms initial timeout, up to 3 retries, and a backoff multiplier of
        // 1.0, so each retry keeps the same timeout.
        request.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                3,
                1.0F));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    private void sendPhoto() {
        // Refuses a second send while files are still uploading.
        if (isSending) {
            ToastUtils.getInstance().showToast(mActivity, "\u6b63\u5728\u4e0a\u4f20\u6587\u4ef6\uff0c\u4e0d\u53ef\u91cd\u590d\u64cd\u4f5c");
            return;
        }
        Map<String, String> params = new HashMap();
        String content = mContent.getText().toString();
        if (!content.isEmpty())
            params.put("title", content);
        // The local path list here only decides whether an upload is needed and passes the empty
        // check. It is never posted, because the upload callback rebuilds the form with the
        // returned paths.
        StringBuffer photos = new StringBuffer();
        boolean needUpload = false;
        List<ImageItem> imageItems = adapter.getImageItems();
        for (int i = 0; i < imageItems.size(); i++) {
            photos.append(imageItems.get(i).path);
            photos.append(",");
        }
        String text = "\u6b63\u5728\u63d0\u4ea4";
        if (photos.length() > 0) {
            params.put("photos", photos.toString());
            text = "\u6b63\u5728\u4e0a\u4f20\u56fe\u7247";
            needUpload = true;
        }
        if (params.isEmpty()) {
            ToastUtils.getInstance().showToast(mActivity, "\u56fe\u7247\u6216\u6587\u5b57\u4e0d\u80fd\u90fd\u4e3a\u7a7a");
            return;
        }

        if (!TextUtils.isEmpty(mPhone.getText().toString()))
            params.put("contact_content", mPhone.getText().toString());

        PopLoading.getInstance().setText(text).show(mActivity);

        // Text-only forms post at once; with photos, isSending stays raised until the upload
        // callback runs.
        if (!needUpload) {
            post(params);
        } else {
            isSending = true;
            UploadFileUtil.UploadTask task = UploadFileUtil.INSTANCE.newUploadTask();
            // One task uploads every picked file, added in grid order.
            for (ImageItem imageItem : imageItems) {
                task.addFile(imageItem.path);
            }
            task.start(result -> {
                // Cleared first, so the user can send again whether the upload or the post that
                // follows fails.
                isSending = false;
                // A null result means the upload failed: the loading view is hidden and a toast
                // shown, and the input is kept.
                if (result != null) {
                    Map<String, String> params2 = new HashMap();
                    String content2 = mContent.getText().toString();
                    if (!content2.isEmpty())
                        params2.put("title", content2);
                    StringBuffer photos2 = new StringBuffer();
                    List<String> list = result.getData();
                    // Each returned path gets a trailing comma, e.g. two paths give "a,b,", the
                    // same format as the local list.
                    for (String img : list) {
                        photos2.append(img);
                        photos2.append(",");
                    }
                    if (photos2.length() > 0) {
                        params2.put("photos", photos2.toString());
                    }
                    // Reached only if the upload returned no paths and the text is empty.
                    if (params2.isEmpty()) {
                        ToastUtils.getInstance().showToast(mActivity, "\u56fe\u7247\u6216\u6587\u5b57\u4e0d\u80fd\u90fd\u4e3a\u7a7a");
                        return null;
                    }

                    if (!TextUtils.isEmpty(mPhone.getText().toString()))
                        params2.put("contact_content", mPhone.getText().toString());

                    post(params2);
                } else {
                    PopLoading.getInstance().hide(mActivity);
                    ToastUtils.getInstance().showToast(mActivity, "\u672a\u77e5\u9519\u8bef\uff0c\u4fdd\u5b58\u5931\u8d25");
                }
                // Returns null because the callback must return a value.
                return null;
            });
        }
    }

    /**
     * Sends the final form to create or reply; only success ends the screen, a network error keeps
     * the input.
     */
    private void post(Map<String, String> params) {
        String url = TextUtils.isEmpty(id) ? ApiUtils.getApiTicketCreate() : ApiUtils.getApiTicketReply("&id=" + id);
        NormalPostRequest request = new NormalPostRequest(url, response -> {
            try {
                PopLoading.getInstance().hide(mActivity);
                if (!MySingleton.showErrorCode(mActivity, response)) {
                    ToastUtils.getInstance().showToast(MyApplication.applicationContext, "\u63d0\u4ea4\u6210\u529f");
                    if (mActivity instanceof WorkOrderQuestionActivity) {
                        mActivity.setResult(Activity.RESULT_OK);
                        mActivity.finish();
                    } else if (mActivity instanceof WorkOrderDetailsActivity) {
                        ((WorkOrderDetailsActivity) mActivity).replyOk();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }, error -> {
            PopLoading.getInstance().hide(mActivity);
            MySingleton.showVolleyError(mActivity, error);
        }, params);
        request.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                3,
                1.0F));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    @Override
    public boolean getIsSending() {
        return isSending;
    }

    @Override
    public AndroidImagePicker.OnImagePickCompleteListener getListener() {
        return listener;
    }

    /**
     * Request codes for the recorder and the cover screen; onActivityResult matches on them.
     */
    public static final int VIDEO_RECORDER = 110;
    public static final int SET_COVER_REQ_CODE = 111;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the form keeps its previous state.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == VIDEO_RECORDER) {
                if (data != null && data.getExtras() != null) {
                    // The recorder returns either local_path, which is checked on disk first, or
                    // path, which goes straight to the cover screen.
                    if (data.getExtras().getString("local_path") != null) {
                        checkFile(data.getExtras().getString("local_path"));
                    } else {
                        Intent intent = new Intent(mActivity, VideoSetCoverActivity.class);
                        intent.putExtra("EXTRA_DATA_FROM", "dynamic");
                        intent.putExtra("path", data.getExtras().getString("path"));
                        startActivityForResult(intent, SET_COVER_REQ_CODE);
                    }
                }
            } else if (requestCode == SET_COVER_REQ_CODE) {
                if (data != null && data.getExtras() != null) {
                    // Replaces any earlier video; a missing length becomes 0.
                    cover_filename = data.getStringExtra("cover_filename");
                    filename = data.getStringExtra("filename");
                    length = (int) data.getLongExtra("length", 0l);
                    Log.e(TAG, "onActivityResult: \n cover_filename " + cover_filename + " \n filename " + filename + " \n length " + length);

                    // Hides the placeholder and shows the player with the cover as its poster,
                    // playing from the file-domain URL built from filename.
                    iv_add.setVisibility(View.GONE);
                    rl_video.setVisibility(View.VISIBLE);
                    OtherUtils.glideLoadImage(cover_filename, mVideo.posterImageView, getActivity());
                    mVideo.setUp(OtherUtils.getFileDomainUrl(filename), "\u89c6\u9891");
                }
            }
        }
    }

    private void checkFile(String localPath) {
        File file = new File(localPath);
        // A missing file stops here with a toast, and the cover screen is not opened.
        if (!file.exists()) {
            ToastUtils.getInstance().showToast(mActivity, "\u6587\u4ef6\u4e0d\u5b58\u5728\u6216\u5df2\u88ab\u635f\u574f", 1).show();
            Log.e("UploadTask1", "file:" + localPath + "not exists!");
            return;
        }
        Intent intent = new Intent(mActivity, VideoSetCoverActivity.class);
        intent.putExtra("EXTRA_DATA_FROM", "dynamic");
        intent.putExtra("local_path", localPath);
        startActivityForResult(intent, SET_COVER_REQ_CODE);
    }
}
