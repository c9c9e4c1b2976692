/*
 * Lists a user's game profiles from the server in a pull-to-refresh RecyclerView, with add, edit
 * and delete controls shown only when the uid extra matches the stored user id. onParseIntent must
 * run before anything reads isSelf, because the request URL and button visibility both depend on
 * it. Adding or editing goes through SettingGameDialog, whose update callback sets RESULT_OK and
 * reloads the whole list. Deleting calls the server and, on success, removes the row locally
 * instead of reloading. The empty view is hidden when a load returns rows and shown again when a
 * delete empties the list.
 */
package com.pelvonor.chat.modules.me;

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
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.GameList;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;
import java.util.List;

public class GameActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private ListAdapter adapter;
    /**
     * Target user id from the launching intent; it may be null if the extra is absent.
     */
    private String uid;
    private SwipeRefreshLayout refreshLayout;
    private View emptyView;
    /**
     * Chooses between the own-list request and another user's list, and controls whether edit
     * controls appear.
     */
    private boolean isSelf=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        hideStatusBar();
        setWindowAttributes();
        // Must run before the add-button visibility and the first load below, since both read
        // isSelf.
        onParseIntent();
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        Button btn_add_game = findViewById(R.id.btn_add_game);
        btn_add_game.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingGameDialog editGame = new SettingGameDialog();
                // Empty ids tell the dialog to create a new entry rather than edit one.
                editGame.setData("添加游戏", "", "", "", "", "");
                editGame.show(getSupportFragmentManager(), "", new SettingGameDialog.OnUpdateListener() {
                    @Override
                    public void onUpdate() {
                        // Signals the caller that the list changed, then reloads it from the
                        // server.
                        setResult(RESULT_OK);
                        getDataFromServer();
                    }
                });
            }
        });
        btn_add_game.setVisibility(isSelf?View.VISIBLE:View.GONE);
        emptyView = findViewById(R.id.empty_view);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeColors(0xfffd4c5c, 0xffffa940, 0xff00ffff, 0xff0000ff);
        // Pull-down reruns the same full reload as the initial call at the end of onCreate.
        refreshLayout.setOnRefreshListener(() -> getDataFromServer());
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new ListAdapter(this);
        recyclerView.setAdapter(adapter);
        getDataFromServer();
    }

    @Override
    protected void setWindowAttributes() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0及以上
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                // Lays content out under the status bar, which is made transparent just below.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
                // This call replaces the earlier flag set, so it repeats the two layout flags
                // alongside the light-bar flag.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // 状态栏使用深色图标
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }

            } else {//4.4
                // On 4.4 the only option is a translucent status bar.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            // The topLine spacer is sized to the status bar height so content starts below the
            // bar. The cast requires topLine to sit inside a ConstraintLayout.
            View statusBarView = findViewById(R.id.topLine);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) statusBarView.getLayoutParams();
            layoutParams.height = OtherUtils.getStatusBarHeight(this);
            statusBarView.setLayoutParams(layoutParams);

        }
    }

    private void onParseIntent() {
        uid = getIntent().getStringExtra("uid");
        // The stored id is stringified before comparing. For example, id 42 and uid "42" give
        // true, while a null uid gives false.
        isSelf = TextUtils.equals(String.valueOf(PreferenceManager.getInstance().getUserId()), uid);
    }

    private void getDataFromServer() {
        // The own list omits uid; another user's list appends it as a query parameter.
        String apiUrl = ApiUtils.getApiUserInfo(!isSelf?"game_list&uid=" + uid:"game_list");
        JsonObjectRequest request = new JsonObjectRequest(apiUrl, null, response -> {
            try {
                // When showErrorCode reports an error response, the handler stops without touching
                // the list.
                if (MySingleton.showErrorCode(GameActivity.this, response))
                    return;
                GameList gameList = JSON.parseObject(response.toString(), GameList.class);
                if (gameList != null) {
                    // Clearing first makes each load replace the list rather than append to it.
                    adapter.clear();
                    adapter.addAll(gameList.getGame_list());
                }
                if (adapter.getItemCount() != 0) {
                    emptyView.setVisibility(View.GONE);
                }
                // The refresh spinner stops on a successful parse or a request error. The
                // showErrorCode return leaves it running.
                refreshLayout.setRefreshing(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
            refreshLayout.setRefreshing(false);
            // Any request failure only toasts a network error, and the current rows stay as they
            // are.
            Toast.makeText(GameActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
        MySingleton.getInstance().addToRequestQueue(request);
    }


    /**
     * Called from the adapter with the row position and the entry's id captured at bind time.
     */
    public void deleteGame(int position, String id) {
        String apiUrl = ApiUtils.getApiUserGameDel("&id=" + id);
        JsonObjectRequest request = new JsonObjectRequest(apiUrl, null, response -> {
            try {
                if (MySingleton.showErrorCode(GameActivity.this, response))
                    return;
                if (adapter != null) {
                    // Removes the row locally on success instead of reloading from the server.
                    adapter.deleteItem(position);
                    if (adapter.getItemCount() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
                setResult(RESULT_OK);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    private class ListAdapter extends RecyclerView.Adapter<ListAdapter.ViewHolder> {
        private final Context context;
        private List<GameList.GameListBean> mDatas = new ArrayList<>();

        ListAdapter(Context context) {
            this.context = context;
        }

        /**
         * Appends after the current last item and notifies that range starting at the old size.
         */
        public void addAll(List<GameList.GameListBean> newDatas) {
            int oldSize = mDatas.size();
            if (mDatas.addAll(newDatas))
                notifyItemRangeChanged(oldSize, newDatas.size());
        }

        public void clear() {
            mDatas.clear();
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_game, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            GameList.GameListBean bean = mDatas.get(position);
            // The icon field is resolved to a full URL through OtherUtils before loading.
            holder.icon.setImageURI(OtherUtils.getFileUrl(bean.getIcon()));
            holder.nickname.setText(bean.getNickname());
            holder.game_name.setText(bean.getGame_name());
            holder.area_name.setText("区服：" + bean.getArea_name());
            holder.level_name.setText("段位：" + bean.getLevel_name());
            holder.edit.setText("点击编辑");
            holder.edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SettingGameDialog editGame = new SettingGameDialog();
                    // Passing the existing ids makes the dialog edit this entry instead of
                    // creating one.
                    editGame.setData("编辑游戏", bean.getId(), bean.getGame_id(), bean.getArea_id(), bean.getLevel_id(), bean.getNickname());
                    editGame.show(getSupportFragmentManager(), "", new SettingGameDialog.OnUpdateListener() {
                        @Override
                        public void onUpdate() {
                            setResult(RESULT_OK);
                            getDataFromServer();
                        }
                    });
                }
            });
            holder.btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position from bind time. deleteItem calls notifyDataSetChanged,
                    // which rebinds every row so the captured positions stay current.
                    deleteGame(position, bean.getId());
                }
            });
            // Another user's list shows neither the edit nor the delete control.
            holder.edit.setVisibility(isSelf?View.VISIBLE :View.GONE);
            holder.btn.setVisibility(isSelf?View.VISIBLE :View.GONE);
        }

        public void deleteItem(int position) {
            // An out-of-range position removes nothing, but the adapter is still notified.
            if (mDatas.size() > position)
                mDatas.remove(position);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private final SimpleDraweeView icon;
            private final TextView nickname;
            private final TextView game_name;
            private final TextView area_name;
            private final TextView level_name;
            private final TextView edit;
            private final TextView btn;

            public ViewHolder(View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.icon);
                nickname = itemView.findViewById(R.id.nickname);
                game_name = itemView.findViewById(R.id.game_name);
                area_name = itemView.findViewById(R.id.area_name);
                level_name = itemView.findViewById(R.id.level_name);
                edit = itemView.findViewById(R.id.edit);
                btn = itemView.findViewById(R.id.btn);
            }
        }
    }
}
