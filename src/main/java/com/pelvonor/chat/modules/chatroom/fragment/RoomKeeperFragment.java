/*
 * Shows a bottom-styled, full-width dialog that lists a room's users under two tabs:
 * administrators, and wards (the "protect" tab). Both lists come from the user-info endpoint
 * through Volley and are parsed with fastjson into one shared list, mData. onCreateDialog builds
 * the views and opens the admin tab. Tab clicks call chooseAdmin or chooseProtect, which restyle
 * the titles and fetch. The admin list is fetched whole each time, while wards are paged through
 * protectPage, which onLoadMore advances and failures roll back. Tapping a row opens that user's
 * info popup through the presenter given to setLiveRoomPresenter, then closes the dialog.
 */
package com.pelvonor.chat.modules.chatroom.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.RoomAdmin;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.model.WardList;
import com.pelvonor.chat.modules.chatroom.adapter.RoomKeeperAdapter;
import com.pelvonor.chat.modules.room.presenters.LiveRoomPresenter;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RoomKeeperFragment extends DialogFragment implements View.OnClickListener, OnLoadMoreListener {

    /**
     * Rows for whichever tab is active; both tabs clear and refill this same list, so switching
     * tabs replaces its contents.
     */
    private List<User> mData = new ArrayList<>();
    private LRecyclerView recyclerView;
    private RoomKeeperAdapter mRoomKeeperAdapter;
    private LRecyclerViewAdapter adapter;
    private TextView tv_no_data;
    private TextView tv_title_admin;
    private TextView tv_title_protect;
    private int adminPage = 1;
    /**
     * Current ward page, starting at 1; onLoadMore increments it before requesting, and failed or
     * empty load-more responses step it back so the next scroll retries the same page.
     */
    private int protectPage = 1;
    private ImageView iv_loading;
    private AnimationDrawable loadingAnim;
    /**
     * True only while a ward load-more request is pending; it makes the response notify a range
     * instead of the whole list, and lets an empty page roll protectPage back.
     */
    private boolean isProtectPullUpRefresh;
    /**
     * Either "admin" or "protect"; onLoadMore reads it to decide which list to fetch.
     */
    private String type = "admin";
    /**
     * Must be set before a row is tapped, because showUserInfo uses it to open the user popup.
     */
    private LiveRoomPresenter liveRoomPresenter;

    public void setLiveRoomPresenter(LiveRoomPresenter liveRoomPresenter) {
        this.liveRoomPresenter = liveRoomPresenter;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_room_keeper);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.LEFT;
        // Full screen width anchored to the left edge, with a transparent window background.
        lp.width = OtherUtils.getScreenWidth(getActivity());
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setAttributes(lp);
        dialog.getWindow().getAttributes().windowAnimations = R.style.roomKeeperAnim;

        tv_title_admin = (TextView) dialog.findViewById(R.id.tv_title_admin);
        tv_title_admin.setOnClickListener(this);
        tv_title_protect = (TextView) dialog.findViewById(R.id.tv_title_protect);
        tv_title_protect.setOnClickListener(this);
        dialog.findViewById(R.id.rl_right).setOnClickListener(this);

        tv_no_data = (TextView) dialog.findViewById(R.id.tv_no_data);

        iv_loading = (ImageView) dialog.findViewById(R.id.iv_loading);
        iv_loading.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.loading_anim));
        // The cast requires R.drawable.loading_anim to be an animation-list; this one drawable is
        // started and stopped around every request.
        loadingAnim = (AnimationDrawable) iv_loading.getDrawable();

        recyclerView = (LRecyclerView) dialog.findViewById(R.id.room_keeper_list);
        recyclerView.setHasFixedSize(true);
        // Only load-more at the bottom of the list is used; pulling down does not refresh.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRoomKeeperAdapter = new RoomKeeperAdapter(getActivity(), mData);
        adapter = new LRecyclerViewAdapter(mRoomKeeperAdapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The user popup is requested before the dialog closes; the dismiss is skipped if
                // the hosting activity is gone or finishing.
                showUserInfo(position);
                if (getActivity() != null && !getActivity().isFinishing()) {
                    RoomKeeperFragment.this.dismiss();
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setOnLoadMoreListener(this);

        // Opens on the admin tab and starts its first load; the title views it restyles are bound
        // above, so this call must stay after them.
        chooseAdmin();
        return dialog;
    }

    public void getRoomKeeperList() {
        // Returns quietly when the views have not been bound yet by onCreateDialog, since this
        // method is public.
        if (tv_no_data == null || mData == null || mRoomKeeperAdapter == null) {
            return;
        }

        loadingAnim.start();
        iv_loading.setVisibility(View.VISIBLE);

        String params = "room_admin";
        // The infos value is joined into the format pattern itself before String.format runs, so
        // it must not contain a percent sign; the version code, channel name and stored user token
        // fill the three placeholders.
        String url = String.format("https://api.chatapp.example/user/info?p=android&v=%d&c=%s&token=%s&infos=" + params, MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken());

        // A null body makes Volley send this as a GET; both callbacks stop the spinner and end the
        // list's loading state before handling the result.
        JsonObjectRequest jsonRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    loadingAnim.stop();
                    iv_loading.setVisibility(View.GONE);
                    recyclerView.refreshComplete();
                    // A true result from showErrorCode is taken as an error response, and the
                    // empty text is shown instead of parsing.
                    if (!MySingleton.showErrorCode(getActivity(), jsonObject)) {
                        RoomAdmin roomAdmin = JSON.parseObject(jsonObject.toString(), RoomAdmin.class);
                        if (roomAdmin != null && roomAdmin.getRoom_admin() != null) {
                            List<User> room_admin = roomAdmin.getRoom_admin();
                            if (room_admin.size() > 0) {
                                tv_no_data.setVisibility(View.GONE);
                            } else {
                                tv_no_data.setText("没有管理员");
                                tv_no_data.setVisibility(View.VISIBLE);
                            }
                            // The admin list is not paged: each response replaces mData whole, so
                            // a load-more on this tab just fetches the same full list again.
                            mData.clear();
                            mData.addAll(room_admin);
                            mRoomKeeperAdapter.notifyDataSetChanged();
                        }
                    } else {
                        tv_no_data.setText("没有管理员");
                        tv_no_data.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    tv_no_data.setText("没有管理员");
                    tv_no_data.setVisibility(View.VISIBLE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                loadingAnim.stop();
                iv_loading.setVisibility(View.GONE);
                MySingleton.showVolleyError(getActivity(), volleyError);
                recyclerView.refreshComplete();
                tv_no_data.setText("没有管理员");
                tv_no_data.setVisibility(View.VISIBLE);
            }
        });
        // 5000 ms initial timeout, up to 3 retries and a backoff multiplier of 1.0, so a slow
        // server can keep the spinner running through several attempts.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(jsonRequest);
    }

    private void getProtectList() {
        if (tv_no_data == null || mData == null || mRoomKeeperAdapter == null) {
            return;
        }

        loadingAnim.start();
        iv_loading.setVisibility(View.VISIBLE);

        // Only this tab is paged; protectPage is read when the call is made, so callers set it
        // first.
        String params = "ward_list&page=" + protectPage;
        String url = String.format("https://api.chatapp.example/user/info?p=android&v=%d&c=%s&token=%s&infos=" + params, MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken());

        JsonObjectRequest jsonRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    loadingAnim.stop();
                    iv_loading.setVisibility(View.GONE);
                    if (!MySingleton.showErrorCode(getActivity(), jsonObject)) {
                        WardList wardList = JSON.parseObject(jsonObject.toString(), WardList.class);
                        if (wardList != null && wardList.getWard_list() != null) {
                            List<User> ward_list = wardList.getWard_list();
                            // Page 1 starts a fresh list; later pages append to the rows already
                            // shown.
                            if (protectPage == 1) {
                                mData.clear();
                            }
                            if (ward_list.size() != 0) {
                                mData.addAll(ward_list);
                            }
                            // Emptiness is judged on the whole accumulated list, so an empty later
                            // page keeps earlier rows visible and the empty text hidden.
                            if (mRoomKeeperAdapter.getItemCount() > 0) {
                                tv_no_data.setVisibility(View.GONE);
                            } else {
                                tv_no_data.setText("没有守护");
                                tv_no_data.setVisibility(View.VISIBLE);
                            }
                            if (isProtectPullUpRefresh) {
                                // The range start is the wrapping adapter's count minus the page
                                // size plus one; for example, a count of 25 with a 10-item page
                                // notifies 10 items from index 16. Only a load-more takes this
                                // path, while first pages and tab switches redraw everything.
                                mRoomKeeperAdapter.notifyItemRangeChanged(adapter.getItemCount() - ward_list.size() + 1, ward_list.size());
                                // an empty page means there is nothing more to load, so stay on the previous page
                                if (ward_list.size() == 0) {
                                    protectPage--;
                                }
                            } else {
                                mRoomKeeperAdapter.notifyDataSetChanged();
                            }
                            // Ends the load-more footer state and clears the flag, so the next
                            // response that is not a load-more redraws the whole list.
                            recyclerView.refreshComplete();
                            isProtectPullUpRefresh = false;
                        }
                    } else {
                        tv_no_data.setText("没有守护");
                        tv_no_data.setVisibility(View.VISIBLE);
                        isProtectPullUpRefresh = false;
                        recyclerView.refreshComplete();
                        // A failed load-more rolls the page back so the next scroll asks for the
                        // same page again; page 1 is never decremented.
                        if (protectPage != 1) {
                            protectPage--;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    tv_no_data.setText("没有守护");
                    tv_no_data.setVisibility(View.VISIBLE);
                    isProtectPullUpRefresh = false;
                    recyclerView.refreshComplete();
                    if (protectPage != 1) {
                        protectPage--;
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                loadingAnim.stop();
                iv_loading.setVisibility(View.GONE);
                MySingleton.showVolleyError(getActivity(), volleyError);
                tv_no_data.setText("没有守护");
                tv_no_data.setVisibility(View.VISIBLE);
                isProtectPullUpRefresh = false;
                recyclerView.refreshComplete();
                // Network failures get the same rollback as error responses and parse failures
                // above.
                if (protectPage != 1) {
                    protectPage--;
                }
            }
        });
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(jsonRequest);
    }

    private void showUserInfo(int position) {
        try {
            // Ignores positions past the end of mData; any exception, including the one an unset
            // presenter would cause, is caught and printed.
            if (mData != null && mData.size() > position) {
                String name = mData.get(position).getNickname();
                long uid = mData.get(position).getUid();
                if (getActivity() != null) {
                    // The uid is passed as a string, together with the name and avatar from the
                    // same row.
                    liveRoomPresenter.getWidgetsHelper().showUserInfoPopWindow(String.valueOf(uid), name, mData.get(position).getAvatar());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_right:
                if (getActivity() != null && !getActivity().isFinishing()) {
                    dismiss();
                }
                break;
            case R.id.tv_title_admin:
                chooseAdmin();
                break;
            case R.id.tv_title_protect:
                chooseProtect();
                break;
            default:
                break;
        }
    }

    /**
     * Enlarges the admin title to 15 in the accent color and shrinks the other to 12 in white,
     * then reloads the whole admin list.
     */
    private void chooseAdmin() {
        type = "admin";
        tv_title_admin.setTextSize(15);
        tv_title_admin.setTextColor(getActivity().getResources().getColor(R.color.global_color));
        tv_title_protect.setTextSize(12);
        tv_title_protect.setTextColor(getActivity().getResources().getColor(R.color.white));
        getRoomKeeperList();
    }

    private void chooseProtect() {
        type = "protect";
        tv_title_protect.setTextSize(15);
        tv_title_protect.setTextColor(getActivity().getResources().getColor(R.color.global_color));
        tv_title_admin.setTextSize(12);
        tv_title_admin.setTextColor(getActivity().getResources().getColor(R.color.white));
        // Resets paging, so switching to this tab always starts again from the first page, and a
        // successful response clears the old rows.
        protectPage = 1;
        getProtectList();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Stops the spinner if a request is still pending when the dialog closes; the null check
        // covers views that were never bound.
        if (loadingAnim != null && iv_loading != null) {
            loadingAnim.stop();
            iv_loading.setVisibility(View.GONE);
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onLoadMore() {
        // A case-insensitive check on the tab type; any value other than admin is treated as the
        // ward tab.
        if (type.equalsIgnoreCase("admin")) {
            getRoomKeeperList();
        } else {
            // The flag and page are set before the request, so the response knows to append and
            // can undo the increment.
            isProtectPullUpRefresh = true;
            protectPage++;
            getProtectList();
        }
    }
}
