/*
 * Lets the user pick a city within a province chosen by the caller and returns that choice. The
 * province code arrives as an int extra, and a missing extra gives "0". The code selects an array
 * inside the city_list object of the user-info response. Loading waits until the window first
 * gains focus. Tapping a row finishes the activity with RESULT_OK and extras that hold the
 * caller's province string and the city name.
 */
package com.pelvonor.chat.modules.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.City;
import com.pelvonor.chat.modules.im.Interface.OnItemTouchListener;
import com.pelvonor.chat.modules.me.adapter.EditInfomationCityListAdapter;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.utils.ApiUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EditInformationCityActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    /**
     * Stays true until the first focus gain. Later focus changes, such as from dialogs or
     * returning from the background, do not reload the list.
     */
    private boolean needRefresh = true;

    /**
     * Created at construction with this activity as context. Its rows are set from the response
     * handler through setData.
     */
    private EditInfomationCityListAdapter adapter = new EditInfomationCityListAdapter(this);
    String province_code="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_edit_information_location_activity);
        // Kept as a string because it is used as a JSON object key; for example, extra 44 becomes
        // "44".
        province_code=""+getIntent().getIntExtra("province_code",0);
        initView();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (needRefresh) {
            if (hasFocus) {
                initData();
                needRefresh = false;
            }
        }
    }

    private void initView() {
        ((TextView) findViewById(R.id.title)).setText(R.string.select_city);
        findViewById(R.id.backBtn).setOnClickListener(this);
        findViewById(R.id.topBarRightBtn).setVisibility(View.GONE);

        recyclerView = findViewById(R.id.location_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Change animations are turned off so rows redraw without cross-fades. The cast assumes
        // the RecyclerView keeps its default item animator.
        SimpleItemAnimator animator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
        animator.setChangeDuration(0);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new OnItemTouchListener(recyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, int position) {
                // The intent only carries extras back through setResult. The province value is
                // passed through unchanged from this activity's own intent, and the city is the
                // tapped row's name.
                Intent result = new Intent(EditInformationCityActivity.this, EditInformationProvinceActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("province", getIntent().getStringExtra("province"));
                bundle.putString("city", adapter.getItem(position).getName());
                result.putExtras(bundle);
                setResult(RESULT_OK, result);
                finish();
            }

            @Override
            public void onLongItemClick(RecyclerView.ViewHolder vh, int position) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtn:
                finish();
                break;
        }
    }

    /**
     * 设置数据
     */
    private void setData() {
        // Only redraws. The list itself is handed to the adapter just before this call in the
        // response handler.
        adapter.notifyDataSetChanged();
    }

    private void initData() {

        // Shown on every load, but onWindowFocusChanged calls this only once.
        PopLoading.INSTANCE.setText(getString(R.string.pop_loading)).show(this);

        String url = ApiUtils.getApiUserInfo("city_list");

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    PopLoading.INSTANCE.hide();
                    // Expects {"city_list": {"<province_code>": [...]}}. A missing key throws
                    // JSONException, which is only logged; the list stays empty and the popup is
                    // already hidden.
                    List<City> list = JSON.parseArray(response.getJSONObject("city_list").getJSONArray(province_code).toString(), City.class);
                    adapter.setData(list);
                    setData();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                PopLoading.INSTANCE.hide();
            }
        });

        // 5-second timeout, 3 retries, and a multiplier of 1.0, so the timeout does not grow
        // between attempts.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
