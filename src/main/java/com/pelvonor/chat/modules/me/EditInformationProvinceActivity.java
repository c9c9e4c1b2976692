/*
 * Loads the province list from the server and shows it in a RecyclerView. Tapping a province opens
 * the city picker for it. When the city picker returns RESULT_OK, its answer becomes this screen's
 * own result carrying province and city, so the caller gets both from one chain. The data loads
 * once, on the first window focus rather than in onCreate.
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
import com.pelvonor.chat.model.Province;
import com.pelvonor.chat.modules.im.Interface.OnItemTouchListener;
import com.pelvonor.chat.modules.me.adapter.EditInfomationProvinceListAdapter;
import com.pelvonor.chat.modules.me.editprofile.EditProfileActivity;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.utils.ApiUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EditInformationProvinceActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    /**
     * Cleared after the first load so that later focus changes, such as returning from the city
     * screen, do not fetch the list again.
     */
    private boolean needRefresh = true;
    /**
     * Created with the field, so it exists before initView attaches it and before initData fills
     * it.
     */
    private EditInfomationProvinceListAdapter adapter = new EditInfomationProvinceListAdapter(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_edit_information_location_activity);
        initView();
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (needRefresh && hasFocus) {
            initData();
            needRefresh = false;
        }
    }

    private void initView() {
        ((TextView) findViewById(R.id.title)).setText(R.string.choose_province);
        findViewById(R.id.backBtn).setOnClickListener(this);
        findViewById(R.id.topBarRightBtn).setVisibility(View.GONE);
        recyclerView = findViewById(R.id.location_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Change animations are switched off and given zero duration, so row updates redraw
        // without animating.
        SimpleItemAnimator animator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
        animator.setChangeDuration(0);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new OnItemTouchListener(recyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, int position) {
                Intent intent = new Intent(EditInformationProvinceActivity.this, EditInformationCityActivity.class);
                // Taps are ignored while the inherited user field is null.
                if (user == null)
                    return;
                // The tapped province's name and code go to the city screen. Request code 0 is not
                // checked in onActivityResult.
                intent.putExtra("province", adapter.getItem(position).getName());
                intent.putExtra("province_code", adapter.getItem(position).getCode());
                startActivityForResult(intent, 0);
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

    private void setData() {
        adapter.notifyDataSetChanged();
    }

    private void initData() {
        PopLoading.INSTANCE.setText(getString(R.string.pop_loading)).show(this);
        String url = ApiUtils.getApiUserInfo("province_list");
        JsonObjectRequest jsonRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    PopLoading.INSTANCE.hide();
                    // Only the province_list array is parsed. A missing key throws JSONException,
                    // which is printed after the popup has already closed.
                    List<Province> list = JSON.parseArray(response.getJSONArray("province_list").toString(), Province.class);
                    adapter.setData(list);
                    // Tells the RecyclerView that the adapter's data has been replaced.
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
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
        MySingleton.getInstance().getRequestQueue().add(jsonRequest);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK from the city screen is forwarded: its province and city extras are copied
        // into a new result and this screen closes too, so both pickers unwind together.
        if (resultCode == RESULT_OK) {
            Intent intent = new Intent(EditInformationProvinceActivity.this, EditProfileActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("province", data.getStringExtra("province"));
            bundle.putString("city", data.getStringExtra("city"));
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
