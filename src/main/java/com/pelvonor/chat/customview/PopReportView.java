/*
 * Shows a reusable full-screen report dialog where the user types a reason, attaches up to nine
 * photos and submits the report. A single shared instance is set up through chained setters (type,
 * type_id, to_uid, camera option) and then show(). The Yes button calls send, which either posts
 * the report at once or first uploads the chosen photos and passes their file names to request.
 * The inner adapter owns the picked images and feeds both the grid and the upload task, and
 * isSending stops a second upload from starting while one runs.
 */
package com.pelvonor.chat.customview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.renredex.imagepicker.AndroidImagePicker;
import com.renredex.imagepicker.bean.ImageItem;
import com.pelvonor.chat.AppHelper;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.db.models.UploadFile;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.Photo;
import com.pelvonor.chat.modules.me.PhotoViewerActivity;
import com.pelvonor.chat.modules.speeddating.Helper.SpeedDatingCallBack;
import com.pelvonor.chat.modules.speeddating.Helper.SpeedDatingConstants;
import com.pelvonor.chat.task.IUploadCallback;
import com.pelvonor.chat.task.UploadFileTask2;
import com.pelvonor.chat.task.UploadTaskManager;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import com.pelvonor.chat.refactor.pub.PopLoading;

public class PopReportView {

    private Dialog win;
    /**
     * The instance is never reset, so type, type_id, to_uid and isShowCamera keep their last
     * values until a setter changes them.
     */
    private static PopReportView _instance;
    private NoScrollGridView gridView_report_photo;
    private ReportPhotoListAdaper reportPhotoListAdaper;
    /**
     * True from the start of a photo upload until its callback fires; while set, it blocks repeat
     * submissions and adding photos.
     */
    private boolean isSending = false;

    public static PopReportView getInstance() {
        if (_instance == null)
            _instance = new PopReportView();
        return _instance;
    }

    private String type;
    private String type_id;
    private String to_uid;
    private boolean isShowCamera = true;

    public PopReportView setType(String type) {
        this.type = type;
        return this;
    }

    public PopReportView setShowCamera(boolean show) {
        this.isShowCamera = show;
        return this;
    }

    public PopReportView setType_id(String type_id) {
        this.type_id = type_id;
        return this;
    }

    public PopReportView setTo_uid(String to_uid) {
        this.to_uid = to_uid;
        return this;
    }

    private EditText editText;

    /**
     * If an earlier dialog exists and the context is a live Activity, that dialog is dismissed and
     * rebuilt. Each show from an Activity therefore gets a new dialog, text box and empty photo
     * grid bound to that context.
     */
    public void show(final Context context) {
        if (win != null && context instanceof Activity && !((Activity) context).isFinishing() && win != null && win.getContext() != null) {
            win.dismiss();
            win = null;
        }
        if (win == null) {
            ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.customview_popreport_view, null);

            win = new Dialog(context, R.style.Dialog_Fullscreen);
            win.getWindow().setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));
            win.requestWindowFeature(Window.FEATURE_NO_TITLE);
            win.setContentView(view);
            win.getWindow().setWindowAnimations(R.style.AppBaseTheme);
            editText = (EditText) win.findViewById(R.id.content);
            win.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    PopReportView.this.send(context);
                }
            });

            win.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    win.dismiss();
                }
            });
            reportPhotoListAdaper = new ReportPhotoListAdaper(context);
            gridView_report_photo = (NoScrollGridView) win.findViewById(R.id.gridView_report_photo);
            gridView_report_photo.setAdapter(reportPhotoListAdaper);
        }
        // Cleared on every show, even if the callback of an earlier upload has not arrived yet.
        isSending = false;
        // The dialog is displayed only for an Activity that is not finishing; for any other
        // context it is built but not shown.
        if (context instanceof Activity && !((Activity) context).isFinishing() && !win.isShowing())
            win.show();
    }

    /**
     * Called by the Yes button; a blank reason is rejected with a toast before anything is sent.
     */
    private void send(Context context) {
        EditText editText = (EditText) win.findViewById(R.id.content);
        String content = editText.getText().toString();
        if (content.length() == 0 || content.isEmpty()) {
            ToastUtils.getInstance().showToast(context, "请填写一个举报原因");
            return;
        }

        // The grid keeps its add tile while fewer than nine photos are picked, so more than one
        // child means at least one photo was chosen. With no photos, the report goes out without
        // pics.
        if (gridView_report_photo.getChildCount() > 1) {
            send(context, content);
        } else {
            request(context, content, null);
        }
    }

    /**
     * Builds the report query and posts it with Volley; pics, when given, is an already formatted
     * "&pics=..." fragment added at the end.
     */
    private void request(final Context context, String content, String pics) {
        PopLoading.getInstance().setText("处理中").show(context);
        // the free-text reason must not be able to add or override query parameters
        String encodedContent;
        try {
            encodedContent = URLEncoder.encode(content, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // If encoding throws, the raw text is used as the content value.
            encodedContent = content;
        }
        // For type "user", type_id "7", reason "spam ad" and to_uid "42" this gives
        // "&type=user&type_id=7&content=spam+ad&to_uid=42", which getApiUserReportCreate turns
        // into the full request URL.
        String api = "&type=" + type + "&type_id=" + type_id + "&content=" + encodedContent + "&to_uid=" + to_uid;
        if (pics != null)
            api += pics;
        api = ApiUtils.getApiUserReportCreate(api);

        JsonObjectRequest request = new JsonObjectRequest(api, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                try {
                    PopLoading.getInstance().hide(context);
                    // Only status "ok" counts as success: it closes the dialog and clears win so
                    // the next show builds a new one. Any other reply shows the server's err_msg
                    // if it is present.
                    if (response.has("status") && response.getString("status").equals("ok")) {
                        ToastUtils.getInstance().showToast(context, context.getResources().getString(R.string.report_success));
                        // The cast relies on the dialog having been opened from an Activity, which
                        // show needs in order to display it.
                        if (win != null && win.isShowing() && !((Activity) context).isFinishing()) {
                            win.dismiss();
                            win = null;
                        }
                    } else if (response.has("err_msg") && response.getString("err_msg") != null)
                        ToastUtils.getInstance().showToast(context, response.getString("err_msg"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure only hides the spinner; the dialog stays open with its text,
                // so the user can send again.
                PopLoading.getInstance().hide(context);
            }
        });
        // Each attempt waits 5000 ms, and Volley retries up to 3 more times, stretching the
        // timeout by the default backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(5000,
                3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    /**
     * Uploads the adapter's images first. isSending is set before the task starts and cleared in
     * both callbacks, so a second tap during the upload only shows a toast.
     */
    private void send(final Context context, final String content) {
        if (isSending) {
            ToastUtils.getInstance().showToast(context, "正在上传文件，不可重复操作");
            return;
        }
        isSending = true;
        PopLoading.getInstance().setText("正在发布").show(context);

        UploadFileTask2 fileTask = new UploadFileTask2(reportPhotoListAdaper.getImageItems());
        UploadTaskManager.getInstance().addTask(fileTask, new IUploadCallback() {
            @Override
            public void onSuccess(int taskId, ArrayList<UploadFile> uploadResult) {
                isSending = false;
                if (uploadResult != null && !uploadResult.isEmpty()) {
                    // Joins the uploaded names with a trailing comma, e.g. a.jpg and b.jpg give
                    // "&pics=a.jpg,b.jpg,", then submits the report with them.
                    String pics = "";
                    for (UploadFile file : uploadResult) {
                        pics += file.getFile_name() + ",";
                    }

                    pics = "&pics=" + pics;
                    request(context, content, pics);
                } else {
                    // A null or empty result counts as failure, so the report is not sent without
                    // its photos.
                    PopLoading.getInstance().hide(context);
                    ToastUtils.getInstance().showToast(context, "上传文件失败");
                }
            }

            @Override
            public void onFailure(int taskId, int errorCode, int reason) {
                isSending = false;
                PopLoading.getInstance().hide(context);
                ToastUtils.getInstance().showToast(context, "未知错误，上传失败");
            }
        });
    }

    /**
     * Backs the photo grid with the picked ImageItems plus a trailing add tile; the same list is
     * handed to the upload task.
     */
    public class ReportPhotoListAdaper extends BaseAdapter {

        private Context context;
        private List<ImageItem> imageItems = new ArrayList<>();
        private int size;

        public ReportPhotoListAdaper(Context context) {
            this.context = context;
            // Each tile is a square a quarter of the screen width after 28 dp and 24 dp are taken
            // off. For example, a 1080 px screen where those come to 84 and 72 px gives
            // (1080-84-72)/4 = 231 px.
            size = (OtherUtils.getScreenWidth(context) - OtherUtils.dpToPx(28) - OtherUtils.dpToPx(24)) / 4;
        }

        public void setImageItems(List<ImageItem> imageItems) {
            this.imageItems = imageItems;
            notifyDataSetChanged();
        }

        public void addImageItems(List<ImageItem> imageItems) {
            this.imageItems.addAll(imageItems);
            notifyDataSetChanged();
        }

        public List<ImageItem> getImageItems() {
            return imageItems;
        }

        @Override
        public int getCount() {
            // Caps the grid at nine cells: with 3 photos it reports 4 cells, the fourth being the
            // add tile, while with 9 photos it reports 9 and shows no add tile.
            if (imageItems.size() >= 9)
                return 9;
            else
                return imageItems.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.gridview_item_photo, null);

                holder = new ViewHolder(convertView);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The position just past the last photo is the add tile. Tapping it does nothing
            // during an upload, and if a speed-dating session is active it ends that session
            // before the picker opens.
            if (position == imageItems.size()) {
                OtherUtils.displayDrawable(context, holder.imageview_photo, R.drawable.room_add_picture);
                if (position == 9) {
                    holder.imageview_photo.setVisibility(View.GONE);
                }

                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (isSending)
                            return;
                        if (MyApplication.SpeedDatingState == 0) {
                            pickPhotos();
                        } else {
                            SpeedDatingConstants.endDating(context, new SpeedDatingCallBack() {
                                @Override
                                public void endDatingSuccess() {
                                    pickPhotos();
                                }
                            });
                        }
                    }
                });
            } else {
                // Visibility is restored because a recycled view may have been hidden while it
                // served as the add tile.
                holder.imageview_photo.setVisibility(View.VISIBLE);
                String url;
                url = "file://" + imageItems.get(position).path;
                OtherUtils.displayImage(context, url, holder.imageview_photo);

                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, PhotoViewerActivity.class);
                        intent.putExtra("id", position);
                        intent.putExtra("uid", PreferenceManager.getInstance().getUserId());
                        intent.putExtra("flag", "dynamiclist");
                        ArrayList<String> photoList = new ArrayList<>();
                        for (int i = 0; i < imageItems.size(); i++) {
                            String url;
                            url = "file://" + imageItems.get(i).path;
                            photoList.add(url);
                        }
                        intent.putStringArrayListExtra("photo_list", photoList);
                        context.startActivity(intent);
                    }
                });
            }

            return convertView;
        }

        public class ViewHolder {

            ImageView imageview_photo;

            /**
             * Sizes the image to the computed square and stores the holder as the view's tag, so
             * recycled views reuse it instead of looking the image up again.
             */
            public ViewHolder(View view) {
                imageview_photo = (ImageView) view.findViewById(R.id.imageView_photo);
                ViewGroup.LayoutParams lp = imageview_photo.getLayoutParams();
                lp.width = size;
                lp.height = size;
                imageview_photo.setLayoutParams(lp);
                view.setTag(this);
            }
        }

        private void pickPhotos() {
            // Limits the picker to the remaining slots, e.g. 6 when 3 photos are picked, so the
            // total stays at nine at most. Results are added through the outer
            // reportPhotoListAdaper field.
            AppHelper.pickPhotos(context, 9 - imageItems.size(), isShowCamera, false, new AndroidImagePicker.OnImagePickCompleteListener() {
                @Override
                public void onImagePickComplete(List<ImageItem> items, List<Photo> selectList) {
                    reportPhotoListAdaper.addImageItems(items);
                }
            });
        }
    }
}
