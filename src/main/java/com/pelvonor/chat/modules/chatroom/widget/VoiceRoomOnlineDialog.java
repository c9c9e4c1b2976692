package com.pelvonor.chat.modules.chatroom.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelvonor.chat.R;
import com.pelvonor.chat.databinding.ActivityRoomVoiceOnlineBinding;
import com.pelvonor.chat.model.RoomStateInfo;
import com.pelvonor.chat.model.TalkUserList;

import java.util.List;

/**
 * The voice room's people sheet: tab 1 lists who is in the room (VoiceRoomOnlineNumberView,
 * room/user-list), tab 2 who waits for the mic (VoiceRoomOnlineOrderView, room/talk-user-list).
 * One instance is shared; the list views read the room and seat from it while they load. When
 * an anchor opens it to invite someone onto a seat, a listener is set: tapping a user then
 * invites that user onto getSeat() and calls the listener's onDistoryView to close the sheet.
 */
public class VoiceRoomOnlineDialog {

    public interface OnClickDistoryedViewListener {
        void onDistoryView();
    }

    private static VoiceRoomOnlineDialog mInstance;

    private Dialog mDialog;
    private long mRoomId;
    private int seat;
    private OnClickDistoryedViewListener listener;
    private VoiceRoomOnlineNumberView numberView;
    private VoiceRoomOnlineOrderView orderView;

    public static VoiceRoomOnlineDialog getInstance() {
        if (mInstance == null) {
            mInstance = new VoiceRoomOnlineDialog();
        }
        return mInstance;
    }

    public void showOnlineDialog(Context context, RoomStateInfo roomStateInfo, int seat) {
        showOnlineDialog(context, roomStateInfo == null ? null : roomStateInfo.getRoom_background(),
                roomStateInfo == null ? 0 : roomStateInfo.getId(), null, seat);
    }

    /**
     * Opens the sheet for room roomId; the background and talkUsers (who sits on the mic) are not
     * shown here, the lists load their own data. A sheet that is already open is rebuilt for the new room.
     */
    public void showOnlineDialog(Context context, String roomBackground, long roomId, List<TalkUserList.TalkUser> talkUsers, int seat) {
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        this.mRoomId = roomId;
        this.seat = seat;
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        mDialog = new Dialog(context, R.style.Dialog_Fullscreen);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ActivityRoomVoiceOnlineBinding binding = ActivityRoomVoiceOnlineBinding.inflate(mDialog.getLayoutInflater());
        mDialog.setContentView(binding.getRoot());
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        // The views read getmRoomId() and the listener of this instance when they load.
        numberView = new VoiceRoomOnlineNumberView(context);
        orderView = new VoiceRoomOnlineOrderView(context);
        final View[] pages = {numberView.getRootView(), orderView.getRootView()};
        final ViewPager pager = binding.activityVoiceRoomOnlineViewpager;
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                container.addView(pages[position]);
                return pages[position];
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        binding.tab1.setOnClickListener(v -> pager.setCurrentItem(0));
        binding.tab2.setOnClickListener(v -> pager.setCurrentItem(1));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                binding.tab1.setSelected(position == 0);
                binding.tab2.setSelected(position == 1);
            }
        });
        binding.tab1.setSelected(true);
        mDialog.setOnDismissListener(d -> {
            if (d == mDialog) {
                listener = null;
            }
        });
        mDialog.show();
    }

    public Dialog getDialog() {
        return mDialog;
    }

    public long getmRoomId() {
        return mRoomId;
    }

    public int getSeat() {
        return seat;
    }

    public OnClickDistoryedViewListener getListener() {
        return listener;
    }

    public void setOnClickDistoryedViewListener(OnClickDistoryedViewListener listener) {
        this.listener = listener;
    }

    /**
     * A user was kicked out of the room: drop them from the open list.
     */
    public void kickUserRefresh(long uid) {
        if (numberView != null && numberView.getmVoiceRoomOnlineAdapter() != null) {
            numberView.getmVoiceRoomOnlineAdapter().removeUserById(uid);
        }
    }

    /**
     * A new mic queue arrived by message; the open queue tab shows it.
     */
    public void updateWantTalkUser(List<TalkUserList.TalkUser> wantTalkUsers) {
        if (orderView != null && mDialog != null && mDialog.isShowing()) {
            orderView.updateWantTalkUser(wantTalkUsers);
        }
    }

    /**
     * Closes the sheet and forgets its lists.
     */
    public void closeDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
        numberView = null;
        orderView = null;
        listener = null;
    }

    /**
     * The activity is going away: close the sheet and drop the shared instance.
     */
    public void close(Context context) {
        try {
            if (context instanceof Activity) {
                closeDialog();
                mInstance = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
