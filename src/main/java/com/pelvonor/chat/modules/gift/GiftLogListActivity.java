package com.pelvonor.chat.modules.gift;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.GiftLogList;
import com.pelvonor.chat.modules.gift.adapter.GiftLogListAdapter;
import com.pelvonor.chat.utils.ApiUtils;

import org.json.JSONArray;

import java.util.List;

/**
 * The gifts of a user's homepage, opened with the extras uid, gender and nickname. For a woman
 * (gender 2) it lists the gifts she received (user/info gift_log_list) with their senders, for
 * anybody else the gifts he sent (send_gift_log_list) with their recipients, as
 * GiftLogListAdapter shows them.
 */
public class GiftLogListActivity extends AppCompatActivity {

    private GiftLogListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String nickname = getIntent().getStringExtra("nickname");
        if (!TextUtils.isEmpty(nickname)) {
            setTitle(nickname);
        }
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GiftLogListAdapter(this);
        list.setAdapter(adapter);
        setContentView(list);
        load();
    }

    private void load() {
        final String field = getIntent().getIntExtra("gender", 0) == 2 ? "gift_log_list" : "send_gift_log_list";
        int uid = getIntent().getIntExtra("uid", 0);
        String url = ApiUtils.getApiUserInfo(field + (uid > 0 ? "&uid=" + uid : ""));
        JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
            if (isFinishing() || MySingleton.showErrorCode(this, response)) {
                return;
            }
            JSONArray array = response.optJSONArray(field);
            if (array != null) {
                List<GiftLogList.GiftLogListBean> beans = JSON.parseArray(array.toString(), GiftLogList.GiftLogListBean.class);
                adapter.clear();
                adapter.addAll(beans);
            }
        }, error -> MySingleton.showVolleyError(this, error));
        MySingleton.getInstance().addToRequestQueue(request);
    }
}
