/*
 * Shows a popup list of live rooms below an anchor view so a viewer can switch rooms. show copies
 * the room list, records chosen and the current room id, starts an unroll animation and opens the
 * popup. When the animation ends, the list scrolls to the current room's row. Tapping a row
 * (ignored for anchors and for the current room) moves the highlight, stores the room's covers and
 * a bundle of chosen and list size in RoomController, and starts that room. The all button
 * broadcasts "toChosenList" with chosen, presses back on the room activity and dismisses the
 * popup.
 */
package com.pelvonor.chat.modules.chatroom.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.model.LiveList2Model;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.utils.FontsUtil;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;
import java.util.List;

public class ChosenListPopupWindow {
    private Context context;
    private LayoutInflater inflater;
    private View inflate, allButton;
    private final PopupWindow popupWindow;
    private PopupWindow.OnDismissListener mOnDismissListener;
    private RecyclerView recyclerView;
    private ChosenListAdapter adapter;
    /**
     * Rooms backing the adapter, replaced in place on every show.
     */
    private List<LiveList2Model.LiveList2Bean> datas = new ArrayList<>();
    /**
     * Not used for display; passed unchanged into the switch bundle and the all-button broadcast.
     */
    private int chosen;
    /**
     * Room id of the room being watched, compared with getRoomid to highlight a row and to pick
     * the scroll target.
     */
    private String currentAnchorId;
    /**
     * Space below the last row: 28dp while the all button is visible, 0 when it is hidden. The
     * item decoration reads it on each layout.
     */
    private int offset = OtherUtils.dpToPx(28);
    private Typeface typeface;

    /**
     * Anchors cannot switch rooms, and tapping the room already highlighted does nothing. The tag
     * is the room set in onBindViewHolder.
     */
    private View.OnClickListener onClickListener = (v) -> {
        if (RoomController.getInstance().isAnchor()) {
            return;
        }
        LiveList2Model.LiveList2Bean liveInfo = (LiveList2Model.LiveList2Bean) v.getTag();
        if (liveInfo.getRoomid().equals(currentAnchorId)) {
            return;
        }
        currentAnchorId = liveInfo.getRoomid();
        // The highlight moves to the new row before the room starts.
        adapter.notifyDataSetChanged();

        RoomController.getInstance().setRoom_cover(liveInfo.getRoom_cover());
        RoomController.getInstance().setRoom_enter_cover(liveInfo.getRoom_enter_cover());
        final Bundle bundle = new Bundle();
        // chosen and the list size travel with the new room as extra info.
        bundle.putInt("chosen", chosen);
        bundle.putInt("liveCount", datas.size());
        RoomController.getInstance().setExtraInfo(context, bundle);
        RoomController.getInstance().startLiveRoom(context, String.valueOf(liveInfo.getId()));
    };

    public ChosenListPopupWindow(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        inflate = inflater.inflate(R.layout.chosen_list_view, null, false);
        // The popup is 144dp wide and focusable. A background drawable is set, even an empty one,
        // because older PopupWindow versions only dismiss on outside touches when one is present.
        popupWindow = new PopupWindow(inflate, OtherUtils.dpToPx(144), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(null, (Bitmap) null));
        popupWindow.setOutsideTouchable(true);
        // Forwards to whatever listener setOnDismissListener stored, so the listener can be set or
        // changed after construction.
        popupWindow.setOnDismissListener(() -> {
            if (mOnDismissListener != null) {
                mOnDismissListener.onDismiss();
            }
        });
        // A tap on the root outside the rows closes the popup through dismiss.
        inflate.findViewById(R.id.root).setOnClickListener((v) -> {
            dismiss();
        });
        init();
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        this.mOnDismissListener = onDismissListener;
    }

    private void init() {
        typeface = FontsUtil.INSTANCE.getDINEXPBold();
        recyclerView = (RecyclerView) inflate.findViewById(R.id.chosenList);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // Adds offset pixels below the last row only. Because offset is read on every layout,
        // changes made in show apply on the next pass.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
                    outRect.bottom = offset;
                } else {
                    outRect.bottom = 0;
                }
            }
        });
        adapter = new ChosenListAdapter();
        recyclerView.setAdapter(adapter);
        allButton = inflate.findViewById(R.id.allButton);
        // Broadcasts the chosen value, leaves the current room activity through onBackPressed,
        // then closes the popup.
        allButton.setOnClickListener((v) -> {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("toChosenList").putExtra("chosen", chosen));
            RoomController.getInstance().getBaseRoomHelper().getActivity().onBackPressed();
            dismiss();
        });
    }

    /**
     * isHideAllBtn hides the all button and drops the extra space below the last row with it.
     */
    public void show(View view, List<LiveList2Model.LiveList2Bean> data, int chosen, String currentAnchorId, boolean isHideAllBtn) {
        allButton.setVisibility(isHideAllBtn ? View.GONE : View.VISIBLE);
        if (isHideAllBtn) {
            offset = 0;
        } else {
            offset = OtherUtils.dpToPx(28);
        }
        datas.clear();
        if (data != null) {
            datas.addAll(data);
        }
        this.chosen = chosen;
        this.currentAnchorId = currentAnchorId;
        adapter.notifyDataSetChanged();

        // Clears any earlier animation so it cannot override the one started here.
        inflate.clearAnimation();
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setFillAfter(true);
        animationSet.setDuration(200);
        animationSet.setInterpolator(new DecelerateInterpolator());
        animationSet.addAnimation(new AlphaAnimation(0.0f, 1.0f));
        // Scales height from 0 to 1 about the top edge while fading in over 200 ms, so the list
        // unrolls downward.
        animationSet.addAnimation(new ScaleAnimation(
                1, 1,
                0, 1,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0));
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                inflate.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Falls back to row 0 when the current room is not in the list.
                int position = 0;
                for (int i = 0; i < datas.size(); ++i) {
                    if (datas.get(i).getRoomid().equals(ChosenListPopupWindow.this.currentAnchorId)) {
                        position = i;
                        break;
                    }
                }
                recyclerView.smoothScrollToPosition(position);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        inflate.startAnimation(animationSet);

        showPopupWindowCompat(view);
    }

    private void showPopupWindowCompat(View view) {
        // On API 24 the popup is placed by absolute position. x aligns its 144dp width 10dp from
        // the right screen edge, and y sits 10 px below the anchor. For example, at 1080 px wide
        // and density 3, x = 1080 - 432 - 30 = 618. Other versions use showAsDropDown with END
        // gravity.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            final int[] location = new int[2];
            view.getLocationOnScreen(location);
            int x = OtherUtils.getScreenWidth(context) - OtherUtils.dpToPx(144) - OtherUtils.dpToPx(10);
            popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, x, location[1] + view.getHeight() + 10);
        } else {
            popupWindow.showAsDropDown(view, 0, 10, Gravity.END | Gravity.BOTTOM);
        }
    }

    /**
     * Builds the reverse animation (fade out, height 1 to 0) without fill-after. The view is set
     * GONE so that the next show's onAnimationStart makes it visible again.
     */
    public void dismiss() {
        inflate.clearAnimation();
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setFillAfter(false);
        animationSet.setDuration(200);
        animationSet.setInterpolator(new AccelerateInterpolator());
        animationSet.addAnimation(new AlphaAnimation(1.0f, 0.0f));
        animationSet.addAnimation(new ScaleAnimation(
                1, 1,
                1, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0));
        inflate.setVisibility(View.GONE);
        inflate.startAnimation(animationSet);

        popupWindow.dismiss();
    }

    public boolean isShowing() {
        if (popupWindow != null) {
            return popupWindow.isShowing();
        }
        return false;
    }

    private class ChosenListViewHolder extends RecyclerView.ViewHolder {
        View line;
        SimpleDraweeView avatarView;
        TextView nicknameView;
        TextView viewCountView;
        TextView userIdView;

        ChosenListViewHolder(View view) {
            super(view);
            avatarView = (SimpleDraweeView) view.findViewById(R.id.avatar);
            nicknameView = (TextView) view.findViewById(R.id.nickname);
            viewCountView = (TextView) view.findViewById(R.id.viewCount);
            viewCountView.setTypeface(typeface);
            userIdView = (TextView) view.findViewById(R.id.userId);
            userIdView.setTypeface(typeface);
            line = view.findViewById(R.id.line);
            view.setOnClickListener(onClickListener);
        }
    }

    private class ChosenListAdapter extends RecyclerView.Adapter<ChosenListViewHolder> {
        @Override
        public ChosenListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ChosenListViewHolder(inflater.inflate(R.layout.chosen_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(ChosenListViewHolder holder, int position) {
            // The view count is shown as given, and the room id gets an "ID:" prefix.
            LiveList2Model.LiveList2Bean liveInfo = datas.get(position);
            holder.avatarView.setImageURI(OtherUtils.getFileUrl(liveInfo.getRoom_cover()));
            holder.nicknameView.setText(liveInfo.getNickname());
            holder.viewCountView.setText(liveInfo.getView_count());
            holder.userIdView.setText(String.format("ID:%1$s", liveInfo.getRoomid()));

            // The separator is hidden on the last row only.
            if (position == getItemCount() - 1) {
                holder.line.setVisibility(View.INVISIBLE);
            } else {
                holder.line.setVisibility(View.VISIBLE);
            }

            // Each row is repainted on bind, so only the row matching currentAnchorId carries the
            // selected background.
            if (liveInfo.getRoomid().equals(currentAnchorId)) {
                holder.itemView.setBackgroundResource(R.drawable.pic_zbj_jxzb_selected);
            } else {
                holder.itemView.setBackgroundColor(Color.TRANSPARENT);
            }

            holder.itemView.setTag(liveInfo);
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }
    }
}
