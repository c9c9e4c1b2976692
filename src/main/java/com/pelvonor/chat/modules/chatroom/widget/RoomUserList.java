/*
 * Fills the room's top bar from the current RoomManager's RoomStateInfo and from room events that
 * other code hands in. The state is looked up through RoomController on each call and is not kept
 * here. Without a room manager, initData and initPerformance return early and the follow click
 * does nothing. onRoomIn shows the bar and runs initData, which sets the anchor fields and calls
 * the update methods. onRoomOut runs clearData, which resets the counters, hides the fan slots and
 * the PK invitation, and drops the wish. The other public methods each set one part of the bar as
 * events arrive.
 */
package com.pelvonor.chat.modules.chatroom.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.model.HeartData;
import com.pelvonor.chat.model.RoomStateInfo;
import com.pelvonor.chat.model.Wish;
import com.pelvonor.chat.databinding.RoomUserListBinding;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.PKCancelEntity;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.PKConnEntity;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.modules.room.manager.RoomManager;
import com.pelvonor.chat.modules.room.presenters.LiveRoomPresenter;
import com.pelvonor.chat.modules.room.widgets.FavAnchorDialog;
import com.pelvonor.chat.utils.OtherUtils;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * The top bar of a live room (room_user_list): the anchor's avatar, name, id and follow button,
 * the online count, the room's income, the three top fans, the room ranks from the heart-beat,
 * the anchor level, the PK button and PK invitation, the owner's motion and the task and
 * new-anchor-gift entries. Everything is read from the room manager's RoomStateInfo and from the
 * room messages that the helpers pass on.
 */
public class RoomUserList extends RelativeLayout {

    private final RoomUserListBinding binding;
    private LiveRoomPresenter liveRoomPresenter;
    /**
     * The wish last given to onWishChanged or onWishProgressChanged. This class only stores it.
     */
    private Wish wish;

    public RoomUserList(Context context) {
        this(context, null);
    }

    public RoomUserList(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomUserList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated with attachToRoot set to true, so the layout's views become children of this
        // bar.
        binding = RoomUserListBinding.inflate(LayoutInflater.from(context), this, true);
        // The follow dialog uses the anchor's avatar and name from the room state at click time.
        binding.buttonFav.setOnClickListener(v -> {
            RoomStateInfo info = getInfo();
            if (info != null) {
                new FavAnchorDialog(getContext()).show(info.getAvatar(), info.getNickname());
            }
        });
    }

    public void setLiveRoomPresenter(LiveRoomPresenter liveRoomPresenter) {
        this.liveRoomPresenter = liveRoomPresenter;
        // the anchor's PK button opens the PK dialog (or cancels a random or skill match running)
        binding.pkBtn.setOnClickListener(v -> RoomController.getInstance().getBaseRoomHelper().showPKDialog());
    }

    public void setOnFansClickListener(OnClickListener listener) {
        binding.fans.setOnClickListener(listener);
    }

    private RoomStateInfo getInfo() {
        RoomManager manager = RoomController.getInstance().getRoomManager();
        return manager == null ? null : manager.getRoomStateInfo();
    }

    /**
     * Fills the bar from the current room's state.
     */
    public void initData() {
        RoomStateInfo info = getInfo();
        if (info == null) {
            return;
        }
        binding.civHostAvatar.setImageURI(OtherUtils.getFileUrl(info.getAvatar()));
        binding.textViewNickname.setText(info.getNickname());
        binding.tvIdHost.setText(String.valueOf(info.getId()));
        if (!TextUtils.isEmpty(info.getCity())) {
            binding.tvLocation.setText(info.getCity());
            binding.tvLocation.setVisibility(VISIBLE);
        } else {
            binding.tvLocation.setVisibility(GONE);
        }
        // initPerformance runs last and reads the state again, so its room_rank can overwrite the
        // area rank text.
        refreshFavInfo(info.is_fav());
        updateAllOnline(info.getView_count());
        updateRoomMoney(info.getIncome());
        updateLiveLevel(info.getLive_level(), info.getLive_level_percent());
        onWishChanged(info.getWish());
        initPerformance();
    }

    /**
     * Empties what belongs to the previous room before another is shown.
     */
    public void clearData() {
        binding.textViewNickname.setText("");
        binding.tvIdHost.setText("");
        binding.tvOnlineCount.setText("0");
        binding.tvAllCount.setText("0");
        binding.textViewJifenAudience.setText("0");
        binding.roomUserFansFirst.setVisibility(GONE);
        binding.roomUserFansSecond.setVisibility(GONE);
        binding.roomUserFansThird.setVisibility(GONE);
        binding.pkConnView.setVisibility(GONE);
        // The wish is dropped so that progress updates from the next room never match the old
        // wish's id.
        wish = null;
    }

    public void onRoomIn() {
        setVisibility(VISIBLE);
        initData();
    }

    public void onRoomOut() {
        clearData();
    }

    public void refreshUserList(int onLineUserCount, String uiType) {
        // A negative count is shown as 0.
        binding.tvOnlineCount.setText(String.valueOf(Math.max(onLineUserCount, 0)));
    }

    public void updateAllOnline(String viewCount) {
        // An empty or null total shows as "0".
        binding.tvAllCount.setText(TextUtils.isEmpty(viewCount) ? "0" : viewCount);
    }

    public void updateRoomMoney(long roomMoney) {
        binding.textViewJifenAudience.setText(String.valueOf(roomMoney));
    }

    /**
     * The follow button shows only to a viewer who does not follow the anchor yet.
     */
    public void refreshFavInfo(boolean isFav) {
        // The anchor never sees the button. For example, isFav false shows it to a viewer but
        // hides it from the anchor.
        boolean show = !isFav && !RoomController.getInstance().isAnchor();
        binding.buttonFav.setVisibility(show ? VISIBLE : GONE);
    }

    public void setFav() {
        refreshFavInfo(true);
    }

    public void hideSignView() {
        binding.userSignIn.setVisibility(GONE);
    }

    public void setMotion(String type, String roomId, String message) {
        binding.hostMotion.setMotion(type, roomId, message);
    }

    /**
     * Shows up to three top fans' avatars; the items are the fans-rank message's user objects.
     */
    public void setFansRank(List<?> list) {
        View[] layouts = {binding.roomUserFansFirst, binding.roomUserFansSecond, binding.roomUserFansThird};
        SimpleDraweeView[] avatars = {binding.roomUserFansFirstAvator, binding.roomUserFansSecondAvator, binding.roomUserFansThirdAvator};
        for (int i = 0; i < layouts.length; i++) {
            // A null or short list leaves the later slots empty, so with two fans the third slot
            // is hidden. Items that are not maps also hide their slot. A null avatar value passes
            // an empty string to getFileUrl.
            Object item = list != null && i < list.size() ? list.get(i) : null;
            if (item instanceof Map) {
                Object avatar = ((Map<?, ?>) item).get("avatar");
                avatars[i].setImageURI(OtherUtils.getFileUrl(avatar == null ? "" : avatar.toString()));
                layouts[i].setVisibility(VISIBLE);
            } else {
                layouts[i].setVisibility(GONE);
            }
        }
    }

    public void updateLiveLevel(int liveLevel, String levelPercent) {
        int percent = 0;
        if (!TextUtils.isEmpty(levelPercent)) {
            try {
                // Accepts forms such as "45.7%" or " 45 ": the percent sign and spaces are removed
                // and the fraction is cut off, giving 45. Text that cannot be parsed leaves 0, and
                // the result is clamped to 0..100.
                percent = (int) Float.parseFloat(levelPercent.replace("%", "").trim());
            } catch (NumberFormatException ignored) {
            }
        }
        binding.roomLiveLevelProgress.setProgress(Math.max(0, Math.min(100, percent)));
        binding.jifenAnchorLevel.setImageLevel(liveLevel);
    }

    /**
     * Room ranks from the in-room heart-beat answer (room_province_zone,
     * room_province_day_rank_text, room_hour_rank_text).
     */
    public void updateRank(JSONObject response) {
        // The org.json answer is serialised back to text so that fastjson can map it onto
        // HeartData.
        HeartData data = JSON.parseObject(response.toString(), HeartData.class);
        if (data == null) {
            return;
        }
        // An empty zone keeps the previous title, while empty rank texts clear and hide their
        // rows.
        if (!TextUtils.isEmpty(data.getRoom_province_zone())) {
            binding.areaRankTitle.setText(data.getRoom_province_zone());
        }
        boolean area = !TextUtils.isEmpty(data.getRoom_province_day_rank_text());
        boolean hour = !TextUtils.isEmpty(data.getRoom_hour_rank_text());
        binding.areaRankContent.setText(area ? data.getRoom_province_day_rank_text() : "");
        binding.durationRankContent.setText(hour ? data.getRoom_hour_rank_text() : "");
        binding.areaRankLayout.setVisibility(area ? VISIBLE : GONE);
        binding.durationRankLayout.setVisibility(hour ? VISIBLE : GONE);
    }

    public View getPerformanceLayout() {
        return binding.rankAreaAndHour;
    }

    /**
     * The rank strip shows when the room has ranks to show (show_room_rank "1").
     */
    public void initPerformance() {
        RoomStateInfo info = getInfo();
        // Only the exact string "1" shows the strip. A null state or any other value hides it.
        boolean show = info != null && "1".equals(info.getShow_room_rank());
        binding.rankAreaAndHour.setVisibility(show ? VISIBLE : GONE);
        // The state's room_rank fills the area row until a heart-beat answer replaces it through
        // updateRank.
        if (show && !TextUtils.isEmpty(info.getRoom_rank())) {
            binding.areaRankContent.setText(info.getRoom_rank());
        }
    }

    public PKButton getPKButton() {
        return binding.pkBtn;
    }

    public View getNewAnchorGiftView() {
        return binding.newAnchorGift;
    }

    public void updateNewAnchorGiftViewStatus(boolean show) {
        binding.newAnchorGift.setVisibility(show ? VISIBLE : GONE);
    }

    public void switchPkMode() {
        // PK mode hides both the rank strip and any invitation. switchLiveMode brings back only
        // the strip, by reading show_room_rank again.
        binding.rankAreaAndHour.setVisibility(GONE);
        binding.pkConnView.setVisibility(GONE);
    }

    public void switchLiveMode() {
        initPerformance();
    }

    public void pkConn(PKConnEntity pkConnEntity) {
        binding.pkConnView.setData(pkConnEntity);
        binding.pkConnView.setVisibility(VISIBLE);
    }

    /**
     * Hides the invitation when the inviter withdraws it.
     */
    public void pkCancel(PKCancelEntity pkCancelEntity) {
        binding.pkConnView.setVisibility(GONE);
    }

    /**
     * Task states: 3 hides the task entry (viewers always get 3), others show it.
     */
    public void updateJifenTaskLayoutStatus(int status) {
        // Status 1 shows the entry with its animation, 3 hides the entry, and any other value
        // shows the entry without the animation.
        binding.jifenTaskLayout.setVisibility(status == 3 ? GONE : VISIBLE);
        binding.jifenTaskAnimation.setVisibility(status == 1 ? VISIBLE : GONE);
    }

    public void onWishChanged(Wish wish) {
        this.wish = wish;
    }

    public void onWishProgressChanged(Wish wish) {
        // A matching wish_id copies only the progress into the stored wish. A different id, or a
        // null on either side, replaces the stored wish with the argument, which may be null.
        if (this.wish != null && wish != null && this.wish.wish_id == wish.wish_id) {
            this.wish.progress = wish.progress;
        } else {
            this.wish = wish;
        }
    }
}
