/*
 * Shows a report form for the item and user named by three intent extras. It fetches a reason list
 * from the server, flattens it into rows for a RecyclerView, and a tap on a selectable row fills
 * the reason field and brings up the text box. A TextWatcher keeps a 250-unit counter in step with
 * each edit and trims input that would pass it. Up to nine photos are collected in a grid adapter.
 * On submit, any photos are uploaded first and the returned strings are appended to the report
 * request; otherwise the report is sent directly, and a successful report closes the screen.
 */
package com.pelvonor.chat.modules.report;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.drawee.view.SimpleDraweeView;
import com.renredex.imagepicker.bean.ImageItem;
import com.pelvonor.chat.AppHelper;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.common.emoji.EmojiManager;
import com.pelvonor.chat.common.emoji.MoonUtil;
import com.pelvonor.chat.refactor.util.StringUtil;
import com.pelvonor.chat.customview.NoScrollGridView;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.modules.me.PhotoViewerActivity;
import com.pelvonor.chat.modules.speeddating.Helper.SpeedDatingConstants;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.refactor.util.JSONUtil;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;
import com.pelvonor.chat.refactor.util.UploadFileUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 举报
 */
public class ReportActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    private Adapter adapter;
    private LayoutInflater inflater;
    /**
     * 跳转的标识
     */
    private String type;
    /**
     * 举报某条动态或者其他
     */
    private String type_id;
    /**
     * 被举报人的uid
     */
    private String to_uid;

    /**
     * Flattened rows for the reason list, in display order; setData fills it and the adapter reads
     * it by position.
     */
    private ArrayList<Model> datas = new ArrayList<>();
    private Model reasonModel;//原因
    private TextView reasonView;//原因文本框
    private EditText editContentView;//修改文本框
    private TextView contentCountView;//文本框内容数
    private NoScrollGridView gridViewReportPhoto;//举报图片显示
    private TextView tipsView;//举报文本框
    private int stack = 0;//原因、修改、举报文本框变化

    private ReportPhotoListAdapter reportPhotoListAdapter;
    private boolean isShowCamera = false;
    /**
     * True while photos upload; it guards uploadPhoto and the grid's add tile.
     */
    private boolean isSending = false;

    /**
     * Callers must pass non-empty values for all three arguments, because parseIntent closes the
     * screen otherwise.
     */
    public static void startActivity(Context context, String type, String type_id, String to_uid) {
        context.startActivity(new Intent(context, ReportActivity.class)
                .putExtra("type", type)
                .putExtra("type_id", type_id)
                .putExtra("to_uid", to_uid));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflater = LayoutInflater.from(this);
        setContentView(R.layout.activity_report);
        // ADJUST_PAN keeps the layout from resizing when the keyboard opens, and STATE_HIDDEN
        // keeps the keyboard down on entry; selector shows it once a reason is picked.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // initView must run before parseIntent, because the reason request started from
        // parseIntent fills the adapter created here.
        initView();
        parseIntent();
    }

    private void initView() {
        findViewById(R.id.btn_back).setOnClickListener(this);
        reasonView = (TextView) findViewById(R.id.reason);
        findViewById(R.id.modifyReasonBtn).setOnClickListener(this);
        editContentView = (EditText) findViewById(R.id.editContent);
        // The three callbacks work together: beforeTextChanged measures what is being replaced,
        // onTextChanged records where the edit landed, and afterTextChanged adds the inserted
        // amount or cuts the insertion back to fit 250.
        editContentView.addTextChangedListener(new TextWatcher() {
            // Set just before the watcher deletes text itself, so the callback caused by that
            // delete does not subtract it again.
            private boolean flag = false;
            // Counter shown as n/250; it is never recomputed from the whole text, only adjusted
            // per edit.
            private int sunCount;
            private int selectionStart;
            private int selectionEnd;
            private int start;
            private int count;
            private int removed;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Measured here because the replaced characters are gone once the change is
                // applied; onTextChanged uses it for multi-character deletions.
                removed = EmojiManager.countedLength(s.subSequence(start, start + count));
                // When the text is empty before an edit, the counter restarts at zero.
                if (editContentView.getText().toString().equalsIgnoreCase(""))
                    sunCount = 0;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                this.start = start;
                this.count = count;
                // Cursor positions after the edit, kept for trimming in afterTextChanged.
                selectionStart = editContentView.getSelectionStart();
                selectionEnd = editContentView.getSelectionEnd();
                if (before != 0) {

                    // A deletion lowers the counter by 1 for a single character and, for anything
                    // longer, by the removed length with each emoticon counted as 2. It never
                    // goes below zero. While
                    // flag is set, the change came from the delete in afterTextChanged and was
                    // never counted, so nothing is subtracted.
                    if (!flag)
                        if (before == 1) {
                            if (sunCount != 0)
                                sunCount -= 1;
                        } else {
                            sunCount = Math.max(0, sunCount - removed);

                        }
                }
                flag = false;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The just-inserted range, taken from the start and count recorded in
                // onTextChanged.
                CharSequence substring = s.subSequence(start, start + count);
                // An insertion containing an emoticon code is converted in place by MoonUtil and
                // counts a flat 2, whatever its length.
                if (EmojiManager.getPattern().matcher(substring).find()) {
                    MoonUtil.replaceEmoticons(ReportActivity.this, s, start, count);
                    if (sunCount + 2 <= 250) {
                        sunCount += 2;
                    } else {
                        flag = true;
                        // Over the limit the whole insertion is removed: the cursor moves back by
                        // count and the inserted characters before selectionEnd are deleted.
                        editContentView.setSelection(selectionEnd - count);
                        s.delete(selectionStart - count, selectionEnd);
                    }

                } else {
                    // Plain text adds its length. Example: counter 248 and a 5-character paste
                    // give an overflow of 5 + 248 - 250 = 3, so the last 3 inserted characters
                    // before the cursor are deleted and the counter is pinned at 250.
                    if (sunCount + count <= 250) {
                        sunCount += count;
                    } else {
                        flag = true;
                        editContentView.setSelection(selectionEnd - (count + sunCount - 250));
                        s.delete(selectionStart - (count + sunCount - 250), selectionEnd);
                        sunCount = 250;
                    }
                }
                int selection = editContentView.getSelectionEnd();
                // The listener is detached so that the trimming deletes below do not re-enter
                // these callbacks and change the counter.
                editContentView.removeTextChangedListener(this);

                // A separate cap on the whole text as measured by StringUtil.counterChars:
                // characters before the cursor are removed one at a time until it is at most 5000
                // or the cursor reaches the start.
                while (StringUtil.counterChars(s.toString()) > 5000 && selection > 0) {
                    s.delete(selection - 1, selection);
                    selection--;
                }
                editContentView.setSelection(selection);
                editContentView.addTextChangedListener(this);
                contentCountView.setText(sunCount + "/250");
            }
        });
        contentCountView = (TextView) findViewById(R.id.contentCount);
        gridViewReportPhoto = (NoScrollGridView) findViewById(R.id.gridView_report_photo);
        // The photo adapter works out its tile size from the screen width when constructed.
        reportPhotoListAdapter = new ReportPhotoListAdapter(this);
        gridViewReportPhoto.setAdapter(reportPhotoListAdapter);
        tipsView = (TextView) findViewById(R.id.tips);
        findViewById(R.id.submitBtn).setOnClickListener(this);
        recyclerView = findViewById(R.id.report_reason_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new Adapter();
        recyclerView.setAdapter(adapter);
    }

    private void parseIntent() {
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        type_id = intent.getStringExtra("type_id");
        to_uid = intent.getStringExtra("to_uid");
        // Without all three extras the screen closes before any request is made.
        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(type_id) && !TextUtils.isEmpty(to_uid)) {
            initData();
        } else {
            finish();
        }
    }

    private void initData() {
        // The loading popup is hidden in both the response and the error path.
        PopLoading.getInstance().setText(getString(R.string.pop_loading)).show(this);
        String apiUserInfo = ApiUtils.getApiUserInfo("report_reason_list");
        // A null body makes this a GET to the reason-list URL.
        JsonObjectRequest stringRequest = new JsonObjectRequest(apiUserInfo, null,
                res -> {
                    try {
                        PopLoading.getInstance().hide(this);
                        // The list is parsed only when showErrorCode reports no error; exceptions
                        // are printed and the list stays empty.
                        if (!MySingleton.showErrorCode(this, res)) {
                            ReportReasonListModel model = JSONUtil.fromJSON(res, ReportReasonListModel.class);
                            if (model != null) {
                                setData(model);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, error -> {
            PopLoading.getInstance().hide(this);
            MySingleton.showVolleyError(this, error);
        });
        // 5000 ms initial timeout with up to 3 retries.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(stringRequest);
    }

    private void setData(ReportReasonListModel model) {
        // Example: A with no children and B with children b1 and b2 give the rows empty title, A
        // (selectable), B (header), b1, b2, with isLastItem set on B as the last top-level entry
        // and on b2 as the last child.
        List<ReportReasonListModel.ReportReasonListBean> report_reason_list = model.report_reason_list;
        for (int i = 0; i < report_reason_list.size(); i++) {
            ReportReasonListModel.ReportReasonListBean bean = report_reason_list.get(i);
            // A top-level reason with children becomes a non-selectable header; one without
            // children is itself selectable and gets an empty title row above it.
            boolean hasChild = !bean.child.isEmpty();
            if (!hasChild) {
                Model titleModel = new Model("", "", true, i == report_reason_list.size() - 1);
                datas.add(titleModel);
            }
            Model reasonModel = new Model(bean.reason_id, bean.text, hasChild, i == report_reason_list.size() - 1);
            datas.add(reasonModel);
            List<ReportReasonListModel.ReportReasonListBean.ChildBean> list = bean.child;
            for (int j = 0; j < list.size(); j++) {
                ReportReasonListModel.ReportReasonListBean.ChildBean child = list.get(j);
                Model model1 = new Model(child.reason_id, child.text, false, j == list.size() - 1);
                datas.add(model1);
            }
        }
        // Rows are appended without clearing datas, which the single initData call of each screen
        // fills once.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back://返回
                doBack();
                break;
            case R.id.modifyReasonBtn://修改原因
                // Shows the reason list again so the choice can be changed, and hides the
                // keyboard.
                stack = 1;
                recyclerView.setVisibility(View.VISIBLE);
                OtherUtils.hideSoftInputFromWindow(editContentView);
                break;
            case R.id.submitBtn://提交
                submit();
                break;
        }
    }

    private void doBack() {
        // With no reason chosen (stack 0), back closes the screen. At stack 1, reached by picking
        // a reason or pressing the modify button, back drops to 0, shows the reason list and hides
        // the keyboard, so the next back press closes the screen.
        if (stack == 0) {
            finish();
        } else if (stack == 1) {
            stack--;
            recyclerView.setVisibility(View.VISIBLE);
            OtherUtils.hideSoftInputFromWindow(editContentView);
        } else {
            stack--;
            recyclerView.setVisibility(View.GONE);
            OtherUtils.showSoftInputFromWindow(editContentView);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back key press goes through doBack; other keys are reported as unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            doBack();
            return true;
        }
        return false;
    }

    //上传数据
    private void submit() {
        String content = editContentView.getText().toString();
        // The grid shows an add tile while fewer than nine photos are picked, so no photos means
        // exactly one child and any count above one means photos are attached.
        if (gridViewReportPhoto.getChildCount() > 1) {
            uploadPhoto(reasonModel.reason_id, content);
        } else {
            submitToServer(reasonModel.reason_id, content, null);
        }
    }

    //上传图片
    private void uploadPhoto(String reason_id, String content) {
        // isSending stays true until the upload callback runs, which also blocks the grid's add
        // tile.
        if (isSending) {
            ToastUtils.getInstance().showToast(this, "正在上传文件，不可重复操作");
            return;
        }
        isSending = true;
        PopLoading.getInstance().setText("正在上传").show(this);
        // Each picked image path is queued, in list order, on one upload task.
        UploadFileUtil.UploadTask uploadTask = UploadFileUtil.INSTANCE.newUploadTask();
        for (ImageItem imageItem : reportPhotoListAdapter.getImageItems()) {
            uploadTask.addFile(imageItem.path);
        }
        uploadTask.start(result -> {
            isSending = false;
            if (result != null) {
                // Returned strings are comma-joined into a pics parameter; for example x and y
                // give &pics=x,y.
                StringBuilder pics = new StringBuilder();
                for (String item : result.getData()) {
                    if (!TextUtils.isEmpty(pics)) {
                        pics.append(",");
                    }
                    pics.append(item);
                }
                submitToServer(reason_id, content, "&pics=" + pics);
            } else {
                // On a null result no report is sent and the form stays open for another try.
                PopLoading.getInstance().hide(this);
                ToastUtils.getInstance().showToast(this, "未知错误，上传失败");
            }
            return null;
        });
    }

    //上传举报原因
    private void submitToServer(String reason_id, String content, String pics) {
        // This replaces the upload text on the loading popup when photos were sent first.
        PopLoading.getInstance().setText("处理中").show(this);
        // All fields are joined as query parameters. The user-typed content is percent-encoded so
        // that characters such as & or = stay inside its value.
        String datas = "&type=" + type + "&type_id=" + type_id + "&reason_id=" + reason_id + "&content=" + Uri.encode(content) + "&to_uid=" + to_uid;
        // The photo suffix already carries its own &pics= prefix and is appended as is.
        if (pics != null) {
            datas = datas + pics;
        }
        // ApiUtils builds the final URL around this query fragment.
        String api_report_create = ApiUtils.getApiUserReportCreate(datas);
        JsonObjectRequest stringRequest = new JsonObjectRequest(api_report_create, null, res -> {
            try {
                PopLoading.getInstance().hide(this);
                // Only a response that showErrorCode accepts closes the screen; on a network error
                // the popup is hidden and the form stays for another try.
                if (!MySingleton.showErrorCode(this, res)) {
                    ToastUtils.getInstance().showToast(this, getResources().getString(R.string.report_success));
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> PopLoading.getInstance().hide(this));
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(stringRequest);
    }

    //选择原因
    private void selector(Model model) {
        // Stores the row for submit and shows its text, moves stack from 0 to 1 (a later pick
        // leaves it at 1), then swaps the list out for the text box and keyboard.
        reasonModel = model;
        reasonView.setText(model.text);
        if (stack == 0) {
            stack++;
        }
        recyclerView.setVisibility(View.GONE);
        OtherUtils.showSoftInputFromWindow(editContentView);
    }

    class Adapter extends RecyclerView.Adapter<ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(inflater.inflate(R.layout.layout_report_reason_item, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            Model model = datas.get(position);
            // The model is stored as the row tag so the shared click listener reads the row's
            // current data at click time, even after the holder is recycled.
            holder.itemView.setTag(model);
            if (!model.isTitle) {
                // Selectable rows get a white background, an arrow and a divider, with the divider
                // hidden on the last row of its group.
                holder.rootView.setBackgroundColor(ReportActivity.this.getResources().getColor(R.color.white));
                holder.titleView.setTextColor(ReportActivity.this.getResources().getColor(R.color.black3));
                holder.titleView.setPadding(0, OtherUtils.dpToPx(13), 0, OtherUtils.dpToPx(13));
                holder.arrowView.setVisibility(View.VISIBLE);
                holder.lineView.setVisibility(model.isLastItem ? View.GONE : View.VISIBLE);
            } else {
                holder.rootView.setBackgroundColor(ReportActivity.this.getResources().getColor(R.color.transparent));
                holder.titleView.setTextColor(ReportActivity.this.getResources().getColor(R.color.black9));
                // Title rows with empty text get no padding; these are the spacer rows setData
                // puts before childless reasons.
                int padding = TextUtils.isEmpty(model.text) ? 0 : OtherUtils.dpToPx(12);
                holder.titleView.setPadding(0, padding, 0, padding);
                holder.arrowView.setVisibility(View.GONE);
                holder.lineView.setVisibility(View.GONE);
            }
            holder.titleView.setText(model.text);
        }

        @Override
        public int getItemCount() {
            return datas == null ? 0 : datas.size();
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        private final TextView titleView;
        private final View arrowView;
        private final View lineView;

        ViewHolder(View itemView) {
            super(itemView);
            // One shared listener serves all rows; it is attached once per holder and relies on
            // the tag set in onBindViewHolder.
            itemView.setOnClickListener(listener);
            rootView = itemView.findViewById(R.id.root);
            titleView = itemView.findViewById(R.id.title);
            arrowView = itemView.findViewById(R.id.arrow);
            lineView = itemView.findViewById(R.id.line);
        }
    }

    /**
     * One flattened row: isTitle rows are headers or spacers and cannot be picked, and isLastItem
     * hides the divider under the row.
     */
    class Model {
        Model(String reason_id, String text, boolean isTitle, boolean isLastItem) {
            this.reason_id = reason_id;
            this.text = text;
            this.isTitle = isTitle;
            this.isLastItem = isLastItem;
        }

        String reason_id;
        String text;
        boolean isTitle;
        boolean isLastItem;
    }

    /**
     * Clicks on header and spacer rows are ignored; any other row becomes the chosen reason.
     */
    private View.OnClickListener listener = v -> {
        Object tag = v.getTag();
        if (tag instanceof Model) {
            Model model = (Model) tag;
            if (!model.isTitle) {
                selector(model);
            }
        }
    };

    /**
     * Grid adapter for the picked report photos: image tiles followed by an add tile until the
     * nine-photo limit is reached.
     */
    public class ReportPhotoListAdapter extends BaseAdapter {
        private List<ImageItem> imageItems = new ArrayList<>();
        private Context context;
        private int size;

        public ReportPhotoListAdapter(Context context) {
            this.context = context;
            // Square tile side: screen width less 40 dp and 36 dp, split four ways. Example: a
            // 1080 px screen where those convert to 120 and 108 px gives (1080 - 228) / 4 = 213
            // px.
            this.size = (OtherUtils.getScreenWidth(context) - OtherUtils.dpToPx(40) - OtherUtils.dpToPx(36)) / 4;
        }

        public void addImageItems(List<ImageItem> imageItems) {
            // New picks are appended to the photos already held, not swapped in for them.
            this.imageItems.addAll(imageItems);
            notifyDataSetChanged();
        }

        /**
         * Returns the list the adapter itself uses; uploadPhoto reads paths from it.
         */
        public List<ImageItem> getImageItems() {
            return imageItems;
        }

        @Override
        public int getCount() {
            // Example: 3 photos give 4 cells, the last being the add tile; 9 photos give 9 cells
            // and no add tile.
            return imageItems.size() >= 9 ? 9 : imageItems.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            // Photos are read from imageItems directly, not through this method.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Reused cells carry their holder in the tag, set by the ViewHolder constructor.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.report_photo_item, null);
                viewHolder = new ViewHolder(convertView);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The cell just past the last photo is the add tile.
            if (position == imageItems.size()) {
                viewHolder.picView.setActualImageResource(R.color.gray_f7);
                if (position == 9) {
                    viewHolder.picView.setVisibility(View.GONE);
                    viewHolder.deleteBtn.setVisibility(View.GONE);
                    viewHolder.imageView.setVisibility(View.GONE);
                    viewHolder.countView.setVisibility(View.GONE);
                } else {
                    viewHolder.picView.setVisibility(View.VISIBLE);
                    viewHolder.deleteBtn.setVisibility(View.GONE);
                    viewHolder.imageView.setVisibility(View.VISIBLE);
                    viewHolder.countView.setVisibility(View.VISIBLE);
                    viewHolder.countView.setText(imageItems.size() + "/9");
                }
                // Taps are ignored during an upload. When MyApplication.SpeedDatingState is
                // non-zero, picking is handed to SpeedDatingConstants.endDating with pickPhotos as
                // its callback instead of starting directly.
                convertView.setOnClickListener(v -> {
                    if (isSending) {
                        return;
                    }
                    if (MyApplication.SpeedDatingState == 0) {
                        pickPhotos();
                    } else {
                        SpeedDatingConstants.endDating(context, this::pickPhotos);
                    }
                    OtherUtils.hideSoftInputFromWindow(editContentView);
                });
            } else {
                viewHolder.picView.setImageURI(OtherUtils.getFileUrl("file://" + imageItems.get(position).path));
                viewHolder.picView.setVisibility(View.VISIBLE);
                viewHolder.deleteBtn.setVisibility(View.VISIBLE);
                viewHolder.imageView.setVisibility(View.GONE);
                viewHolder.countView.setVisibility(View.GONE);
                // Listeners are set again on every bind, so the captured position matches the
                // current list after notifyDataSetChanged rebinds the cells.
                viewHolder.deleteBtn.setOnClickListener(v -> {
                    imageItems.remove(position);
                    notifyDataSetChanged();
                });
                convertView.setOnClickListener(v -> {
                    // The viewer gets the tapped index and file URIs for every picked photo, in
                    // grid order.
                    Intent intent = new Intent(context, PhotoViewerActivity.class);
                    intent.putExtra("id", position);
                    intent.putExtra("uid", PreferenceManager.getInstance().getUserId());
                    intent.putExtra("flag", "dynamiclist");
                    ArrayList<String> list = new ArrayList<>();
                    for (int i = 0; i < imageItems.size(); i++) {
                        list.add("file://" + imageItems.get(i).path);
                    }
                    intent.putStringArrayListExtra("photo_list", list);
                    context.startActivity(intent);
                });
            }
            return convertView;
        }

        private void pickPhotos() {
            // Asks for at most the remaining slots, 9 minus the photos already held, and appends
            // what is returned.
            AppHelper.pickPhotos(context, 9 - imageItems.size(), isShowCamera, false, (imageItems, isOriginalImg) -> {
                reportPhotoListAdapter.addImageItems(imageItems);
            });

        }

        /**
         * Sizes the picture to the square tile side and stores itself as the view tag so getView
         * can reuse it.
         */
        public class ViewHolder {
            private final SimpleDraweeView picView;
            private final ImageView deleteBtn;
            private final ImageView imageView;
            private final TextView countView;


            public ViewHolder(View view) {
                picView = (SimpleDraweeView) view.findViewById(R.id.pic);
                deleteBtn = (ImageView) view.findViewById(R.id.deleteBtn);
                imageView = (ImageView) view.findViewById(R.id.image);
                countView = (TextView) view.findViewById(R.id.count);
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) picView.getLayoutParams();
                lp.width = size;
                lp.height = size;
                picView.setLayoutParams(lp);
                view.setTag(this);
            }
        }

    }

    /**
     * Shape of the reason-list response, filled by JSONUtil.fromJSON in initData.
     */
    static class ReportReasonListModel {

        List<ReportReasonListBean> report_reason_list;


        /**
         * A top-level reason; a non-empty child list turns it into a header over its children in
         * setData.
         */
        static class ReportReasonListBean {


            String reason_id;
            String text;
            List<ChildBean> child;


            /**
             * A selectable sub-reason, shown under its parent header.
             */
            static class ChildBean {

                String reason_id;
                String text;
            }
        }
    }
}
