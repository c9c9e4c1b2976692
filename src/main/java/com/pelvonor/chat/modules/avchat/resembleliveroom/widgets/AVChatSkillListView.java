/*
 * A clickable strip that fetches a user's skill list and shows it as vertically scrolling text, or
 * hides itself when the list is empty. Callers set the activity, uid and name, then call setData
 * to start the fetch. The fetched list is cached in mSkillList, and a tap opens
 * AVChatSkillListDialog with that cache, the uid and the name as arguments.
 */
package com.pelvonor.chat.modules.avchat.resembleliveroom.widgets;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.modules.room.model.SkillList;
import com.pelvonor.chat.modules.room.widgets.RoomPerformanceVerticalScrollTextView;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;
import java.util.List;

public class AVChatSkillListView extends ConstraintLayout {
    private ImageView iv_bg;
    private RoomPerformanceVerticalScrollTextView roomPerformanceVerticalScrollTextView;
    /**
     * This list is reassigned nowhere, so it stays the ArrayList created here. That keeps the cast
     * to a parcelable ArrayList in clickPerformance valid.
     */
    private List<SkillList.SkillListBean> mSkillList = new ArrayList<>();
    /**
     * The activity is used for error reporting, and it must be a BaseActivity for a click to open
     * the dialog.
     */
    private Activity activity;
    private String uid;
    private String name;

    public AVChatSkillListView(Context context) {
        super(context);
        init();
    }

    public AVChatSkillListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AVChatSkillListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflating with attachToRoot set to true makes the layout's views children of this view,
        // so findViewById below finds them.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_avchat_skill_list, this, true);

        iv_bg = findViewById(R.id.iv_bg);
        roomPerformanceVerticalScrollTextView = findViewById(R.id.roomPerformanceVerticalScrollTextView);

        // The listener is on the whole view, so a tap anywhere in the strip opens the dialog.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickPerformance();
            }
        });
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * This reads the uid field, so setUid must be called first.
     */
    public void setData() {
        initSkillList(uid);
    }

    public void initSkillList(String anchorUid) {
        String url = ApiUtils.getApiUserInfo("skill_list&uid=" + anchorUid);
        JsonObjectRequest stringRequest = new JsonObjectRequest(url, null, jsonObject -> {
            try {
                if (!MySingleton.showErrorCode(activity, jsonObject)) {
                    SkillList skillList = JSON.parseObject(jsonObject.toString(), SkillList.class);
                    // The cache is cleared on every successful response, so repeated calls replace
                    // the list rather than add to it.
                    mSkillList.clear();
                    if (skillList != null && skillList.getSkill_list() != null && !skillList.getSkill_list().isEmpty()) {
                        mSkillList.addAll(skillList.getSkill_list());
                        setVisibility(VISIBLE);
                        iv_bg.setImageResource(R.drawable.zhubo_game_bg);
                        iv_bg.setVisibility(VISIBLE);
                        roomPerformanceVerticalScrollTextView.setVisibility(VISIBLE);
                        roomPerformanceVerticalScrollTextView.startAnimationList(skillList.getSkill_list());
                    } else {
                        // The whole strip is hidden, not just the text, when the user has no
                        // skills.
                        setVisibility(GONE);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }, volleyError -> {
        });
        // The timeout starts at 5 s and doubles on each of the three retries.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(stringRequest);
    }

    public void clickPerformance() {
        // A tap that comes quickly after the last one is dropped, so two dialogs do not open.
        if (OtherUtils.isFastDoubleClick()) {
            return;
        }
        if (activity instanceof BaseActivity) {
            AVChatSkillListDialog dialog = new AVChatSkillListDialog();
            Bundle bundle = new Bundle();
            // With an empty cache the "list" key is left out. The dialog then starts empty and
            // fills itself through its own fetch.
            if (mSkillList != null && !mSkillList.isEmpty()) {
                bundle.putParcelableArrayList("list", (ArrayList<? extends Parcelable>) mSkillList);
            }
            // Long.valueOf throws NumberFormatException when uid is null or not a decimal number,
            // so a numeric uid must be set before the first tap.
            bundle.putLong("uid", Long.valueOf(uid));
            bundle.putString("name", name);
            dialog.setArguments(bundle);
            dialog.show(((BaseActivity) activity).getSupportFragmentManager(), "");
        }

    }
}
