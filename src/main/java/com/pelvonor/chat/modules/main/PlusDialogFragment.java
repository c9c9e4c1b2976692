/*
 * Shows a bottom-anchored dialog with buttons for a live room, a voice room, speed dating, a new
 * dynamic post, and a mini-game grid. onCreateView inflates and styles the window, then initView
 * wires the buttons and arranges them by the channel check. initView then requests
 * show_live_center_game_list and mini_game_list; the response flows into setData, which toggles
 * the game section and fills a 4-column grid with at most four games. The untrimmed list kept in
 * miniGameLists is handed to MiniGameListActivity by the "more" button. Every click dismisses the
 * dialog before acting.
 */
package com.pelvonor.chat.modules.main;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.modules.dynamic.DynamicAddActivity;
import com.pelvonor.chat.modules.index.dating.MatchActivity;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.refactor.RefactorLibrary;
import com.pelvonor.chat.refactor.module.avchat.AVChatNewActivity;
import com.pelvonor.chat.refactor.util.UploadActionUtils;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.refactor.util.JSONUtil;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PlusDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Last show flag and game list received. They are kept on the instance, so a recreated view
     * can draw the game section from them before the new request returns.
     */
    private List<MiniGameList> miniGameLists;
    private String show_live_center_game_list;


    /**
     * Game-section views are held as fields because setData runs again from the network callback
     * and toggles them after initView has finished.
     */
    private View gameSpace;
    private View gameLabel;
    private View gameMore;
    private RecyclerView gameList;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        View rootView = inflater.inflate(R.layout.dialog_fragment_plus,
                window.findViewById(android.R.id.content), false);
        initView(rootView);
        // A transparent background, bottom gravity, full width and wrapped height make the content
        // sit along the bottom edge. These window settings are applied after inflation and before
        // the view is returned.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style
                .AnimationFloatingActionButton);
        return rootView;
    }

    private void initView(View rootView) {
        // The close button has no case of its own in onClick; the dismiss at the top of onClick is
        // all it does.
        rootView.findViewById(R.id.btn_close).setOnClickListener(this);
        View liveButton = rootView.findViewById(R.id.btn_live);
        liveButton.setOnClickListener(this);
        View speedDatingButton = rootView.findViewById(R.id.btn_speed_dating);
        speedDatingButton.setOnClickListener(this);
        View dynamicButton = rootView.findViewById(R.id.btn_dynamic);
        dynamicButton.setOnClickListener(this);
        View voiceRoomButton = rootView.findViewById(R.id.btn_voice_room);
        voiceRoomButton.setOnClickListener(this);

        // A channel check of 0 shows speed dating and uses a spread-inside chain with 23 dp outer
        // margins on the voice room and dynamic buttons. Any other value hides speed dating and
        // returns to a plain spread chain with zero margins.
        int channelAccredit = PreferenceManager.getInstance().getChannelCheck();
        if (channelAccredit == 0) {
            liveButton.setVisibility(View.VISIBLE);
            speedDatingButton.setVisibility(View.VISIBLE);
            ConstraintLayout.LayoutParams voiceRLp = (ConstraintLayout.LayoutParams) voiceRoomButton.getLayoutParams();
            voiceRLp.setMarginStart(OtherUtils.dpToPx(23));
            voiceRLp.horizontalChainStyle = ConstraintLayout.LayoutParams.CHAIN_SPREAD_INSIDE;
            voiceRoomButton.setLayoutParams(voiceRLp);
            ConstraintLayout.LayoutParams dynamicLp = (ConstraintLayout.LayoutParams) dynamicButton.getLayoutParams();
            dynamicLp.setMarginEnd(OtherUtils.dpToPx(23));
            dynamicButton.setLayoutParams(dynamicLp);
        } else {
            liveButton.setVisibility(View.VISIBLE);
            speedDatingButton.setVisibility(View.GONE);
            ConstraintLayout.LayoutParams voiceRLp = (ConstraintLayout.LayoutParams) voiceRoomButton.getLayoutParams();
            voiceRLp.setMarginStart(0);
            voiceRLp.horizontalChainStyle = ConstraintLayout.LayoutParams.CHAIN_SPREAD;
            voiceRoomButton.setLayoutParams(voiceRLp);
            ConstraintLayout.LayoutParams dynamicLp = (ConstraintLayout.LayoutParams) dynamicButton.getLayoutParams();
            dynamicLp.setMarginEnd(0);
            dynamicButton.setLayoutParams(dynamicLp);
        }

        gameSpace = rootView.findViewById(R.id.gameSpace);
        gameLabel = rootView.findViewById(R.id.gameLabel);
        gameMore = rootView.findViewById(R.id.gameMore);
        gameMore.setOnClickListener(this);
        gameList = rootView.findViewById(R.id.gameList);
        // Draws cached data at once if an earlier response left a non-empty list, then fetches
        // fresh values either way.
        if (miniGameLists != null && miniGameLists.size() > 0) {
            setData(TextUtils.equals("1", show_live_center_game_list), miniGameLists);
        }
        getData();

    }

    private void getData() {
        // One request asks for both fields, named in the pipe-separated key string.
        String url = ApiUtils.getApiUserInfo("show_live_center_game_list|mini_game_list");
        JsonObjectRequest request = new JsonObjectRequest(url, null, (JSONObject response) -> {
            try {
                // When showErrorCode returns true the update is skipped and the game section keeps
                // its current state. Exceptions while parsing are caught and printed, and network
                // errors are ignored.
                if (!MySingleton.showErrorCode(getActivity(), response)) {
                    show_live_center_game_list = response.optString("show_live_center_game_list");
                    List<MiniGameList> miniGameLists = JSONUtil.fromJson2List(response.optString("mini_game_list"), MiniGameList.class);
                    setData(TextUtils.equals("1", show_live_center_game_list), miniGameLists);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
        });
        // The first timeout is 5 s with up to 3 retries. Volley's DefaultRetryPolicy adds timeout
        // × multiplier on each retry, so with 1.0 the attempts wait 5, 10, 20 and 40 s.
        request.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    /**
     * isShow sets the visibility of all four game views together. The list must be non-null
     * because its size is read. With 6 games and isShow true, the grid shows 4 tiles plus the
     * "more" button; with exactly 4 games, it shows 4 tiles and no button.
     */
    private void setData(boolean isShow, List<MiniGameList> miniGameLists) {
        // Stores the full list, not the trimmed one, since the "more" button passes this list on.
        this.miniGameLists = miniGameLists;
        gameSpace.setVisibility(isShow ? View.VISIBLE : View.GONE);
        gameLabel.setVisibility(isShow ? View.VISIBLE : View.GONE);
        gameMore.setVisibility(isShow && miniGameLists.size() > 4 ? View.VISIBLE : View.GONE);
        gameList.setVisibility(isShow ? View.VISIBLE : View.GONE);
        // A new layout manager and adapter are created on every call, replacing whatever the grid
        // held before.
        gameList.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        MiniGameListAdapter miniGameListAdapter = new MiniGameListAdapter();
        // A tile click closes this dialog and opens QuickGameDialogFragment, reading the tile's
        // tag as a String argument.
        miniGameListAdapter.onClickListener = v -> {
            dismiss();
            String position = (String) v.getTag();
            QuickGameDialogFragment.Companion.newInstance(position).show(getParentFragmentManager(), "QuickGameDialogFragment");
        };
        // Copies only indices 0 to 3 into the adapter and breaks at index 4.
        for (int i = 0; i < miniGameLists.size(); i++) {
            if (i <= 3) {
                MiniGameList list = miniGameLists.get(i);
                miniGameListAdapter.miniGameLists.add(list);
            } else {
                break;
            }
        }
        gameList.setAdapter(miniGameListAdapter);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        switch (v.getId()) {
            // Live and voice rooms start only when the host is MainActivity and the permission
            // callback passes true. The callback returns null because its function type expects a
            // return value.
            case R.id.btn_live:
                FragmentActivity activity1 = getActivity();
                if (activity1 instanceof MainActivity) {
                    RoomController.checkPushPermissions(activity1, b -> {
                        if (b) {
                            // Records the click action before the live room is started, and only
                            // after permission is granted.
                            UploadActionUtils.INSTANCE.addAction("live:join", "直播-进入直播", "click");
                            RoomController.getInstance().startLiveRoom(activity1);
                        }
                        return null;
                    });
                }
                break;
            case R.id.btn_voice_room:
                FragmentActivity activity2 = getActivity();
                if (activity2 instanceof MainActivity) {
                    RoomController.checkPushVoicePermissions(activity2, b -> {
                        if (b) {
                            RoomController.getInstance().startVoiceRoom(activity2);
                        }
                        return null;
                    });
                }
                break;
            case R.id.btn_speed_dating:
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    // A stored gender value of 2 opens AVChatNewActivity. Any other value closes
                    // the current room through the bridge listener, if one is set, before opening
                    // MatchActivity.
                    if (com.pelvonor.chat.refactor.manager.PreferenceManager.getInstance().getUserGender() == 2) {
                        AVChatNewActivity.Companion.start(activity);
                    } else {
                        if (RefactorLibrary.INSTANCE.getIBridgeListener() != null) {
                            RefactorLibrary.INSTANCE.getIBridgeListener().closeRoom();
                        }
                        activity.startActivity(new Intent(activity, MatchActivity.class));
                    }
                }
                break;
            case R.id.btn_dynamic:
                startActivity(new Intent(getContext(), DynamicAddActivity.class));
                break;
            case R.id.gameMore:
                // The cast needs the stored list to be an ArrayList, and its MiniGameList items
                // must be Parcelable for the extra to be written.
                Intent intent = new Intent(getContext(), MiniGameListActivity.class);
                intent.putParcelableArrayListExtra("miniGameLists", (ArrayList<? extends Parcelable>) miniGameLists);
                startActivity(intent);
                break;
        }
    }
}
