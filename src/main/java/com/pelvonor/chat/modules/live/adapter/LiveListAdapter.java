/*
 * Shows the live-room list, optionally led by a speed-dating card. In hot mode position 0 is the
 * speed-dating card. The remaining first positions use the vertical live layout, and all later
 * rows use the default live layout. addAll appends users it does not already hold, and
 * addSpeedingDate writes the card's data into slot 0. Binding switches on the row's view type. The
 * card plays an animated resource through Fresco, fades in a cover loaded by loadImgListener, and
 * opens SpeedDatingActivity on click. Other rows start the user's voice room and record a tracking
 * code for the first six positions.
 */
package com.pelvonor.chat.modules.live.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.config.preference.ImageRes;
import com.pelvonor.chat.refactor.widget.NoDoubleClickListener;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.modules.speeddating.activity.SpeedDatingActivity;
import com.pelvonor.chat.utils.BuriedPointHelper;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.common.image.LoadImgListener;

import java.util.ArrayList;
import java.util.List;

public class LiveListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<User> mDatas = new ArrayList<>();
    private Context context;

    private static final int VIEW_TYPE_SPEED_DATING = 1;
    private static final int VIEW_TYPE_LIVING = 2;
    /**
     * Decides whether position 0 is rendered as the speed-dating card instead of a live row.
     */
    private boolean isHotType;

    public LiveListAdapter(Context context, boolean isHotType) {
        this.context = context;
        this.isHotType = isHotType;
    }

    public void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends only users not already in the list (by equals) and notifies only the appended range.
     * When nothing is new, nothing is notified.
     */
    public void addAll(List<User> users) {
        int old = mDatas.size();
        for (User user : users) {
            if (!mDatas.contains(user)) {
                mDatas.add(user);
            }
        }
        if (old != mDatas.size()) {
            notifyItemRangeInserted(old, Math.abs(mDatas.size() - old));
        }
    }

    /**
     * Overwrites slot 0 when the list is non-empty, so the caller keeps slot 0 for the
     * speed-dating entry. On an empty list the entry is appended. Either way only position 0 is
     * reported changed.
     */
    public void addSpeedingDate(User user) {
        if (mDatas.size() > 0) {
            mDatas.set(0, user);
        } else {
            mDatas.add(user);
        }
        notifyItemChanged(0);
    }

    @Override
    public int getItemViewType(int position) {

        // Hot mode maps position 0 to 1, position 1 to 2, and 2 onward to the default 0. Without
        // hot mode, positions 0 and 1 both get 2 and the rest get 0.
        if (position == 0 && isHotType) {
            return VIEW_TYPE_SPEED_DATING;
        } else if (position == 0 || position == 1) {
            return VIEW_TYPE_LIVING;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The card and the vertical live layout are inflated against the parent. The default live
        // row uses View.inflate with no root, so its root layout_* attributes are not applied.
        if (viewType == VIEW_TYPE_SPEED_DATING) {
            return new SpeedingDateViewHolder(LayoutInflater.from(context).inflate(R.layout.item_index_speed_dating, parent, false));
        } else if (viewType == VIEW_TYPE_LIVING) {
            return new LiveViewHolder(LayoutInflater.from(context).inflate(R.layout.item_live_view_vertical, parent, false));
        } else {
            return new LiveViewHolder(View.inflate(context, R.layout.item_live_view, null));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Only the speed-dating type has its own case. VIEW_TYPE_LIVING and the default type both
        // bind through the default branch, since both use LiveViewHolder.
        switch (getItemViewType(position)) {
            case VIEW_TYPE_SPEED_DATING:

                // Builds a "res" scheme Uri whose path is the drawable's resource id, so Fresco
                // loads the bundled animation. Passing the old controller lets Fresco reuse it on
                // rebinds.
                Uri uri = new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.speed_dating_call)).build();
                DraweeController drawController = Fresco.newDraweeControllerBuilder()
                        .setUri(uri)// 设置uri
                        .setAutoPlayAnimations(true) // 设置加载图片完成后是否直接进行播放
                        .setOldController(((SpeedingDateViewHolder) holder).speed_dating_call.getController()).build();
                ((SpeedingDateViewHolder) holder).speed_dating_call.setController(drawController);

                // The cover comes from the first entry of the user's index-dating list. A null
                // link or an empty list throws, and the empty catch leaves the cover unchanged.
                try {
                    OtherUtils.loadImage2(context, mDatas.get(position).getIndex_dating().getList().get(0).getRoom_enter_cover(), ((SpeedingDateViewHolder) holder).iv_item_live_avatar, R.color.transparent, loadImgListener);
                } catch (Exception e) {
                }

                ((SpeedingDateViewHolder) holder).itemView.setOnClickListener(new NoDoubleClickListener(2000) {
                    @Override
                    public void onNoDoubleClick(View view) {
                        // The context is cast to BaseActivity to launch the speed-dating screen;
                        // BuriedPointHelper.doBuriedPoint is then called with code "10".
                        SpeedDatingActivity.start((BaseActivity) context);
                        BuriedPointHelper.doBuriedPoint("10");
                    }
                });
                break;
            default:
                // Handles both live-row types. In hot mode this branch is never reached for
                // position 0.
                final User user = mDatas.get(position);
                ((LiveViewHolder) holder).tv_item_live_nick.setText(user.getNickname());

                if (user.getView_count() != null && !user.getView_count().isEmpty()) {
                    ((LiveViewHolder) holder).tv_item_live_view_count.setText(OtherUtils.format3Num(Long.parseLong(user.getView_count())) + "人");
                    ((LiveViewHolder) holder).tv_item_live_view_count.setVisibility(View.VISIBLE);
                } else {
                    ((LiveViewHolder) holder).tv_item_live_view_count.setVisibility(View.GONE);
                }

                OtherUtils.displayImage(context, user.getRoom_cover(), ((LiveViewHolder) holder).iv_item_live_avatar, R.drawable.image_default);

                // With no VIP data, or "0", the badge is hidden.
                if (user.getVip_data() != null && user.getVip_data().getLevel() != null) {
                    if (!"0".equalsIgnoreCase(user.getVip_data().getLevel())) {
                        ((LiveViewHolder) holder).iv_vip_level.setImageResource(ImageRes.getVipLevel(user.getVip_data().getLevel()));
                        ((LiveViewHolder) holder).iv_vip_level.setVisibility(View.VISIBLE);
                    } else {
                        ((LiveViewHolder) holder).iv_vip_level.setVisibility(View.GONE);
                    }
                } else {
                    ((LiveViewHolder) holder).iv_vip_level.setVisibility(View.GONE);
                }

                ((LiveViewHolder) holder).itemView.setOnClickListener(new NoDoubleClickListener(2000) {
                    @Override
                    public void onNoDoubleClick(View view) {
                        RoomController.getInstance().setRoom_cover(user.getRoom_cover());
                        RoomController.getInstance().setRoom_enter_cover(user.getRoom_enter_cover());
                        RoomController.getInstance().startVoiceRoom(OtherUtils.scanForActivity(context), String.valueOf(user.getUid()));

                        // Positions 0 to 5 send codes 35 to 40; for example, position 2 sends
                        // "37". The position is the one captured at bind time.
                        if (position < 6) {
                            BuriedPointHelper.doBuriedPoint((position + 35)+"");
                        }

                    }
                });


                // Fades the cover in from transparent over 500 ms on each bind.
                ObjectAnimator.ofFloat(((LiveViewHolder) holder).iv_item_live_avatar, "alpha", 0, 1).setDuration(500).start();

                // Even positions show the right divider and odd ones the left; the step is skipped
                // when the layout lacks either view.
                if (((LiveViewHolder) holder).leftLine != null && ((LiveViewHolder) holder).rightLine != null) {
                    ((LiveViewHolder) holder).leftLine.setVisibility(position % 2 == 0 ? View.GONE : View.VISIBLE);
                    ((LiveViewHolder) holder).rightLine.setVisibility(position % 2 == 0 ? View.VISIBLE : View.GONE);
                }
        }

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public class LiveViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_item_live_view_count;
        private TextView tv_item_live_nick;
        private ImageView iv_item_live_avatar;
        private ImageView iv_vip_level;
        private View leftLine;
        private View rightLine;


        public LiveViewHolder(View itemView) {
            super(itemView);
            this.tv_item_live_view_count = (TextView) itemView.findViewById(R.id.tv_item_live_view_count);
            this.tv_item_live_nick = (TextView) itemView.findViewById(R.id.tv_item_live_nick);
            this.iv_item_live_avatar = (ImageView) itemView.findViewById(R.id.iv_item_live_avatar);
            this.iv_vip_level = (ImageView) itemView.findViewById(R.id.iv_vip_level);
            this.leftLine = itemView.findViewById(R.id.leftLine);
            this.rightLine = itemView.findViewById(R.id.rightLine);
        }
    }

    /**
     * Holds the animated Fresco view and the cover image of the speed-dating card.
     */
    class SpeedingDateViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView speed_dating_call;
        private ImageView iv_item_live_avatar;

        public SpeedingDateViewHolder(View itemView) {
            super(itemView);

            this.speed_dating_call = (SimpleDraweeView) itemView.findViewById(R.id.speed_dating_call);
            this.iv_item_live_avatar = (ImageView) itemView.findViewById(R.id.iv_item_live_avatar);
        }
    }

    /**
     * Shared by every speed-dating bind; only a completed load does anything. On completion the
     * view is cast to ImageView, given the bitmap and faded in over 1500 ms with a decelerating
     * curve. Start, failure and cancel are ignored, so a failed load leaves the view as it was.
     */
    private LoadImgListener loadImgListener = new LoadImgListener() {
        @Override
        public void onLoadingStarted(String imageUri, View view) {

        }

        @Override
        public void onLoadingFailed(String imageUri, View view) {

        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
            if (view != null) {
                ImageView imageView = (ImageView) view;
                imageView.setImageBitmap(bitmap);

                AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
                fadeIn.setDuration(1500);
                fadeIn.setInterpolator(new DecelerateInterpolator());
                imageView.startAnimation(fadeIn);
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {

        }
    };
}
