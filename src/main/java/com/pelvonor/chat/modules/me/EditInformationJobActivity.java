/*
 * Shows a grid of job names fetched from the server and returns the tapped name to the caller as a
 * RESULT_OK extra under "job". The request starts on the first gain of window focus rather than in
 * onCreate. The parsed response is stored in user and handed to the adapter through setData.
 */
package com.pelvonor.chat.modules.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.modules.me.adapter.EditInfomationJobListAdapter;
import com.pelvonor.chat.modules.me.editprofile.EditProfileActivity;
import com.pelvonor.chat.utils.ApiUtils;

import org.json.JSONObject;

public class EditInformationJobActivity extends BaseActivity implements View.OnClickListener {

    private GridView listView;
    /**
     * True until the first fetch is started; it is cleared right after, so later focus changes do
     * not fetch again.
     */
    private boolean needRefresh=true;
    private EditInfomationJobListAdapter adapter = new EditInfomationJobListAdapter(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_edit_information_job_activity);
        initView();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (needRefresh && hasFocus) {
            initData();
            needRefresh=false;
        }
    }

    private void initView() {
        ((TextView)findViewById(R.id.title)).setText(getString(R.string.edit_information_item_job));
        findViewById(R.id.backBtn).setOnClickListener(this);
        // There is no save action here; tapping a grid cell finishes the screen instead.
        findViewById(R.id.topBarRightBtn).setVisibility(View.GONE);
        findViewById(R.id.topBarRightBtnImg).setVisibility(View.GONE);
        listView = (GridView) findViewById(R.id.job_list_view);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(EditInformationJobActivity.this, EditProfileActivity.class);
                Bundle bundle = new Bundle();
                // Only the name of the adapter item at the tapped position is returned, not the
                // whole item.
                bundle.putString("job", adapter.getItem(position).getName());
                intent.putExtras(bundle);
                EditInformationJobActivity.this.setResult(RESULT_OK, intent);
                EditInformationJobActivity.this.finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                finish();
                break;
        }
    }

    private void setData() {
        // Replaces the adapter's list with the parsed job list and redraws the grid.
        adapter.setData(user.getJob_list());
        adapter.notifyDataSetChanged();
    }


    private void initData() {
        String url = ApiUtils.getApiUserInfo("job_list");
        // Volley delivers responses on the main thread by default, so setData can update the grid
        // directly.
        JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
            try {
                user = JSON.parseObject(response.toString(), User.class);
                setData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, new Response.ErrorListener() {
            // Errors are ignored, and since needRefresh is already false, later focus gains make
            // no new request.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        // Same policy as the other editor screens: up to 3 retries after a 5-second first timeout.
        request.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1.0F));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

}
