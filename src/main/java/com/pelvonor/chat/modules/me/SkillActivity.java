/*
 * Shows a list of skills for the signed-in user, or for another user named by the "uid" intent
 * extra, in a RecyclerView fed from the server. onCreate must parse the intent first, because the
 * isSelf flag it sets decides the add button, the title, and whether each row shows its delete
 * button and marker. getDataFromServer replaces the adapter contents on every load and stops the
 * refresh spinner. The add dialog and swipe-to-refresh both call it. deleteSkill drops a row only
 * after the server accepts the request, and sets RESULT_OK so the launching screen can react.
 */
package com.pelvonor.chat.modules.me;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.modules.room.model.SkillList;
import com.pelvonor.chat.modules.room.widgets.SettingPerformanceDialog;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Also holds the adapter and the visibility rules that depend on whose skills are shown.
 */
public class SkillActivity extends BaseActivity{

    private SwipeRefreshLayout refreshLayout;
    private ListAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Raw "uid" extra, which may be null; it is sent to the server only when isSelf is false.
     */
    private String uid;
    private boolean isSelf = false;
    /**
     * Placeholder view; a non-empty load hides it and a delete that empties the list shows it
     * again.
     */
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skill);

        hideStatusBar();
        setWindowAttributes();
        // Must run before the add button's visibility and the first request, since both read uid
        // and isSelf.
        onParseIntent();

        findViewById(R.id.backBtn).setOnClickListener(v -> onBackPressed());
        Button mBtnAdd = (Button) findViewById(R.id.btn_add_skill);
        mBtnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingPerformanceDialog dialog = new SettingPerformanceDialog();
                dialog.show(getSupportFragmentManager(), "", new SettingPerformanceDialog.OnUpdateListener() {
                    @Override
                    public void onUpdate() {
                        // Marks the result as changed so the caller can refresh, then reloads the
                        // list to include the new skill.
                        setResult(Activity.RESULT_OK);
                        getDataFromServer();
                    }
                });
            }
        });
        // Only the owner may add skills; for other users the button is removed from layout.
        mBtnAdd.setVisibility(isSelf? View.VISIBLE : View.GONE);
        emptyView = findViewById(R.id.empty);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeColors(
                0xfffd4c5c, 0xffffa940, 0xff00ffff, 0xff0000ff);
        refreshLayout.setOnRefreshListener(() -> getDataFromServer());

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        adapter = new ListAdapter(this);
        recyclerView.setAdapter(adapter);

        // Initial load; until a response arrives, the empty view keeps whatever state the layout
        // gives it.
        getDataFromServer();

        TextView title = (TextView) findViewById(R.id.title);
        if (isSelf) {
            title.setText(MyApplication.getInstance().getResources().getString(R.string.my_skill));
        }else {
            title.setText(MyApplication.getInstance().getResources().getString(R.string.liver_skill));
        }
    }

    @Override
    protected void setWindowAttributes() {
        // On Lollipop and later the status bar becomes transparent and content is laid out behind
        // it. From M on, the second setSystemUiVisibility call replaces the first, keeping the
        // same layout flags and adding dark status-bar icons. On KitKat a translucent status bar
        // is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                }
            } else {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            // Pad the top line to the status bar height since content is drawn behind it
            View topLine = findViewById(R.id.topLine);
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) topLine.getLayoutParams();
            lp.height = OtherUtils.getStatusBarHeight(this);
            topLine.setLayoutParams(lp);
        }
    }

    private void onParseIntent() {
        uid = getIntent().getStringExtra("uid");
        // String.valueOf never yields null, so a missing uid extra makes this false and the screen
        // treats the list as another user's.
        isSelf = TextUtils.equals(String.valueOf(PreferenceManager.getInstance().getUserId()), uid);
    }

    private void getDataFromServer() {
        String cmd = "skill_list";
        // Example: for uid "42" the command becomes "skill_list&uid=42". For the owner, no uid is
        // sent.
        if (!isSelf){
            cmd += "&uid=" + uid;
        }
        String url = ApiUtils.getApiUserInfo(cmd);
        JsonObjectRequest Request = new JsonObjectRequest(url, null,
                (JSONObject response) -> {
                    try {
                        // When this returns true the current list is left untouched; the finally
                        // block still stops the spinner.
                        if (MySingleton.showErrorCode(SkillActivity.this, response)) {
                            return;
                        }
                        SkillList beanList = JSON.parseObject(response.toString(), SkillList.class);
                        if (beanList != null){
                            // Clearing before adding makes every refresh replace the list rather
                            // than append duplicates.
                            adapter.clear();
                            adapter.addAll(beanList.getSkill_list());
                        }
                        // Only hides the empty view here; a load that returns no items does not
                        // show it.
                        if (adapter.getItemCount() != 0){
                            emptyView.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Runs for every response, including server error codes and parse failures.
                        refreshLayout.setRefreshing(false);
                    }
                }, error -> {
                    // On network failure only the spinner stops, and the previous list stays on
                    // screen.
                    refreshLayout.setRefreshing(false);
        });
        // 5000 ms timeout with up to 3 retries; a backoff multiplier of 1.0 keeps each retry's
        // timeout at 5000 ms.
        Request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(Request);
    }

    /**
     * position is the adapter index captured when the row was bound, and skill_id identifies the
     * skill on the server.
     */
    public void deleteSkill(final int position, String skill_id) {
        String url = ApiUtils.getApiUserDeleteSkill("&skill_id="+ skill_id);
        JsonObjectRequest Request = new JsonObjectRequest(url, null, response -> {
            try {
                if (MySingleton.showErrorCode(SkillActivity.this, response)) {
                    return;
                }
                if (adapter != null){
                    // The row is removed only after a successful server reply, so the list never
                    // drops an item the server still holds.
                    adapter.deleteItem(position);
                    if (adapter.getItemCount() == 0){
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
                setResult(Activity.RESULT_OK);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }, error -> {
        });
        Request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(Request);
    }

    private class ListAdapter extends RecyclerView.Adapter<ListAdapter.ViewHolder> {

        private final Context context;
        /**
         * Backing list that is read by onBindViewHolder and changed only by addAll, clear and
         * deleteItem.
         */
        private List<SkillList.SkillListBean> mDatas = new ArrayList<SkillList.SkillListBean>();

        ListAdapter(Context context) {
            this.context = context;
        }

        /**
         * Example: with 2 existing rows and 3 new ones, it notifies the range starting at 2 with
         * count 3. An empty list makes ArrayList.addAll return false, so nothing is notified. A
         * null list throws, and getDataFromServer's catch absorbs that after clear has already
         * run.
         */
        public void addAll(List<SkillList.SkillListBean> productBeen) {
            int curIndex = mDatas.size();
            if (mDatas.addAll(productBeen)) {
                notifyItemRangeChanged(curIndex, productBeen.size());
            }
        }

        public void clear() {
            mDatas.clear();
            notifyDataSetChanged();
        }

        @Override
        public ListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_skill, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(ListAdapter.ViewHolder viewHolder, final int position) {
            viewHolder.mPerformanceName.setText(mDatas.get(position).getContent());
            viewHolder.mGiftName.setText(mDatas.get(position).getGift_name());
            // The gift filename is turned into a full URL for the image view to load.
            viewHolder.mGiftImage.setImageURI(OtherUtils.getFileUrl(mDatas.get(position).getGift_filename()));
            // The gift price is formatted by format3Num and inserted into the localized price
            // template.
            viewHolder.mPrice.setText(String.format(context.getResources().getString(R.string.setting_performance_price), OtherUtils.format3Num(mDatas.get(position).getGift_price())));
            viewHolder.mGiftCount.setText(mDatas.get(position).getCount());
            viewHolder.mBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position from bind time, not the holder's current adapter position.
                    deleteSkill(position, mDatas.get(position).getSkill_id());
                }
            });

            // The marker appears only to the owner, and only for skills whose checked_at is the
            // string "0".
            viewHolder.mSenior.setVisibility(isSelf && "0".equals(mDatas.get(position).getChecked_at()) ? View.VISIBLE : View.GONE);
            viewHolder.mBtn.setVisibility(isSelf? View.VISIBLE : View.GONE);
        }

        /**
         * An index past the end is skipped, but the full-data notification still runs and redraws
         * every row.
         */
        public void deleteItem(int id) {
            if (mDatas.size() > id) {
                mDatas.remove(id);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }

        /**
         * Caches the item_skill row's views so binding does not repeat findViewById.
         */
        class ViewHolder extends RecyclerView.ViewHolder {

            private TextView mPerformanceName;
            private TextView mBtn;
            private TextView mGiftName;
            private SimpleDraweeView mGiftImage;
            private TextView mPrice;
            private TextView mSenior;
            private TextView mGiftCount;

            public ViewHolder(View itemView) {
                super(itemView);
                mPerformanceName = (TextView) itemView.findViewById(R.id.item_name);
                mBtn = (TextView) itemView.findViewById(R.id.item_btn);
                mGiftName = (TextView) itemView.findViewById(R.id.item_gift_name);
                mGiftImage = (SimpleDraweeView) itemView.findViewById(R.id.item_gift_image);
                mPrice = (TextView) itemView.findViewById(R.id.item_gift_price);
                mSenior = (TextView) itemView.findViewById(R.id.item_senior);
                mGiftCount = (TextView) itemView.findViewById(R.id.gift_count);
            }
        }
    }
}
