/*
 * Shows a bottom-anchored, full-width dialog holding a motion picker and fills its grid with a
 * motion list fetched from the server. The list is requested the first time a dialog is created
 * and kept in this fragment, so later dialogs from the same instance reuse it without a new
 * request. onCreateDialog wires the picker back to this fragment and shows it before initData
 * runs. Both the cached path and the network callback push the list into the picker's motion view
 * only when that view exists.
 */
package com.pelvonor.chat.modules.chatroom.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.R;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.MotionList;
import com.pelvonor.chat.modules.session.motion.MotionPickerView;
import com.pelvonor.chat.utils.ApiUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MotionDialogFragment extends DialogFragment {

    /**
     * Set only after a response parses. A network error or a parse failure leaves it false, so the
     * next dialog creation requests again.
     */
    private boolean isDataInitialized;
    private MotionPickerView motionPickerView;
    private List<MotionList.MotionItem> motionItemList;

    public long length;

    public long motionTime;

    public MotionDialogFragment() {
        isDataInitialized = false;
        motionItemList = new ArrayList<>();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.room_dialog_fragment_motion);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
            window.setBackgroundDrawableResource(R.color.transparent);
            window.getAttributes().windowAnimations = R.style.beautyDialogAnim;
        }

        motionPickerView = dialog.findViewById(R.id.motion_picker_view);
        // Both measure specs are 0, which is UNSPECIFIED with no size, so the picker measures to
        // whatever size its content asks for.
        motionPickerView.measure(0, 0);

        motionPickerView.setMotionDialogFragment(this);

        motionPickerView.show();
        initData();

        return dialog;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // Skips showing when the fragment is already added, since adding it a second time would
        // throw; repeated calls while it is open are ignored.
        if (!isAdded()) {
            super.show(manager, tag);
        }
    }

    private void initData() {
        if (isDataInitialized) {
            if (motionItemList != null && motionItemList.size() > 0 && motionPickerView.getMotionView() != null) {
                motionPickerView.getMotionView().showMotionGridView(motionItemList);
            }
            return;
        }

        // 接口请求动作数据
        String url = ApiUtils.getApiUserInfo(MotionList.REQUEST_CODE);
        // A null request body makes Volley send this as a GET.
        JsonObjectRequest request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    MotionList motionList = JSON.parseObject(response.toString(), MotionList.class);
                    // Replaces the cached list with whatever the response holds; the checks below
                    // and in the cached path guard against it being null or empty.
                    motionItemList = motionList.getMotion_list();

                    isDataInitialized = true;

                    if (motionItemList != null && motionItemList.size() > 0) {
                        if (motionPickerView.getMotionView() != null) {
                            motionPickerView.getMotionView().showMotionGridView(motionItemList);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Errors are reported with the application context, which does not depend on this
                // fragment still being attached.
                MySingleton.showVolleyError(MyApplication.applicationContext, volleyError);
            }
        });

        // 5000 ms initial timeout and 3 retries. Volley adds timeout × multiplier on each retry,
        // so with a multiplier of 1 the four attempts wait 5, 10, 20 and 40 seconds.
        request.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    public List<MotionList.MotionItem> getMotionItemList() {
        return motionItemList;
    }
}
