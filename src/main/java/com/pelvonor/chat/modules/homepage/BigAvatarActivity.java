/*
 * Shows one user's avatar at large size: onCreate reads the uid from the launching intent,
 * initData asks the user-info endpoint for that user over a shared Volley queue, and the response
 * is parsed into a User whose avatar URL setData loads into the image view. The back button closes
 * the screen.
 */
package com.pelvonor.chat.modules.homepage;

import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.utils.OtherUtils;

import org.json.JSONObject;

public class BigAvatarActivity extends BaseActivity implements View.OnClickListener {
    private int uid;
    private ImageView imageView;
    private AlertDialog.Builder builder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_avatar);
        imageView=(ImageView)findViewById(R.id.iv_big_avatar);
        // A missing "uid" extra gives 0, which is still sent in the request below.
        uid=getIntent().getIntExtra("uid",0);
        initData();
        findViewById(R.id.backBtn).setOnClickListener(this);
    }

        public void initData() {
            // Everything after "infos=" lands raw in the URL, so the '|'-joined field list ends
            // there and "code" and "uid" become separate query parameters.
            String infos = "uid|nickname|avatar|gender|coins|money|is_black|is_fav|relation_score|ann&code=text_chat_top_ann&uid=" + uid;
            String url = String.format("https://api.example/user/info?p=android&v=%d&c=%s&token=%s&infos=" + infos, MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken());
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        // If parsing throws, the exception is only printed and setData is skipped,
                        // so the image stays empty.
                        user = JSON.parseObject(response.toString(), User.class);
                        setData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });
            // 5000 ms timeout, up to 3 retries; a backoff multiplier of 1.0 keeps every retry at
            // 5000 ms.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
            MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

   private void setData(){
       OtherUtils.displayImageThumbnail(user.getAvatar(),imageView);
   }

    @Override
    public void onClick(View view) {
        // The back button is the only view given this listener, so any click here ends the
        // activity.
        finish();

    }
}
