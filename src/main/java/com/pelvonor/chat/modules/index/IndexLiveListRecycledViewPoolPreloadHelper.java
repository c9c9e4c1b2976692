/*
 * Keeps one RecycledViewPool for the home live-room lists and fills it ahead of time with inflated
 * item holders, so nested lists can take a holder from the pool instead of inflating one on first
 * scroll. preload inflates a fixed number of holders per view type, stamps each with its type
 * through reflection and files it in the pool. association then hands that same pool to each
 * RecyclerView that should share it. The group holders (recommend, new, hot, hot voice) each host
 * a nested RecyclerView joined to the pool, and their child adapters report the same ordinals
 * preload used, so the pooled holders match. Each group holder copies the list it is given into
 * its own list, which its inner adapter reads when binding.
 */
package com.pelvonor.chat.modules.index;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.util.ScreenUtil;
import com.pelvonor.chat.model.Ad_list;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.TagUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

// 首页直播列表共用的 RecycledViewPool，可提前放入 ViewHolder 做预加载
public class IndexLiveListRecycledViewPoolPreloadHelper {
    /**
     * Eager singleton: the pool and the per-type caps set in preload live for the whole process
     * and are shared by every caller of getInstance.
     */
    private static final IndexLiveListRecycledViewPoolPreloadHelper INSTANCE = new IndexLiveListRecycledViewPoolPreloadHelper();
    /**
     * Loaded once when the class is first used, so the application instance must already exist;
     * each holder that shows an online count applies this face in its constructor.
     */
    private static Typeface typeface = Typeface.createFromAsset(MyApplication.getInstance().getAssets(), "DINCondensedBold.woff.ttf");
    /**
     * Holders are filed by view type inside the pool, so every RecyclerView given this pool must
     * map a type number to the same holder class.
     */
    private RecyclerView.RecycledViewPool recycledViewPool;

    /**
     * The ordinals are the view type numbers used as pool keys, from TYPE_BANNER = 0 to TYPE_ITEM
     * = 9; reordering or inserting constants changes those numbers for preload and for every
     * adapter at once.
     */
    public enum ViewType {
        TYPE_BANNER, TYPE_RECOMMEND, TYPE_NEW, TYPE_HOT, TYPE_HOT_CHILD, TYPE_HOT_VOICE, TYPE_RECOMMEND_CHILD, TYPE_NEW_CHILD, TYPE_HOT_VOICE_CHILD, TYPE_ITEM;
    }

    private IndexLiveListRecycledViewPoolPreloadHelper() {
        this.recycledViewPool = new RecyclerView.RecycledViewPool();
    }

    public static IndexLiveListRecycledViewPoolPreloadHelper getInstance() {
        return INSTANCE;
    }

    //给RecycledViewPool提前放置一些 <相同viewType的> viewHolder
    public void preload(Context context) {
        // Inflating through the application context keeps the pooled views, which sit in a static
        // pool and outlive any screen, from holding an activity; the views are inflated with no
        // parent, so their root layout params from XML are not applied.
        LayoutInflater inflater = LayoutInflater.from(context.getApplicationContext());

        // The cap is raised before filling because the pool drops any holder put beyond a type's
        // cap; with the library default of 5, only 5 of these 16 would be kept. Calling preload
        // again inflates new holders, but each type still stays at its cap.
        recycledViewPool.setMaxRecycledViews(ViewType.TYPE_ITEM.ordinal(), 16);
        for (int i = 0; i < 16; i++) {
            // TYPE_ITEM holders use the default layout; they serve any adapter sharing the pool
            // that reports TYPE_ITEM.
            ItemViewHolder viewHolder = new ItemViewHolder(inflater.inflate(R.layout.index_live_list_item_type_default, null, false));
            // The pool reads a holder's type to choose its bucket, and a holder built outside an
            // adapter has no type yet, so the type is set here by hand.
            setViewHolderType(viewHolder, ViewType.TYPE_ITEM.ordinal());
            recycledViewPool.putRecycledView(viewHolder);
        }

        recycledViewPool.setMaxRecycledViews(ViewType.TYPE_HOT_VOICE_CHILD.ordinal(), 2);
        for (int i = 0; i < 2; i++) {
            // Two hot-voice rows; HotVoiceChildViewHolder sets its own layout params, which this
            // parentless inflation would otherwise leave unset.
            HotVoiceChildViewHolder viewHolder = new HotVoiceChildViewHolder(inflater.inflate(R.layout.index_live_list_item_type_hot_voice_child, null, false));
            setViewHolderType(viewHolder, ViewType.TYPE_HOT_VOICE_CHILD.ordinal());
            recycledViewPool.putRecycledView(viewHolder);
        }

        // Hot children reuse ItemViewHolder and the default layout, matching what HotChildAdapter
        // creates for TYPE_HOT_CHILD, so a pooled holder binds exactly like a freshly created one.
        recycledViewPool.setMaxRecycledViews(ViewType.TYPE_HOT_CHILD.ordinal(), 6);
        for (int i = 0; i < 6; i++) {
            ItemViewHolder viewHolder = new ItemViewHolder(inflater.inflate(R.layout.index_live_list_item_type_default, null, false));
            setViewHolderType(viewHolder, ViewType.TYPE_HOT_CHILD.ordinal());
            recycledViewPool.putRecycledView(viewHolder);
        }

        // Ten new-room children for the horizontal strip in NewViewHolder.
        recycledViewPool.setMaxRecycledViews(ViewType.TYPE_NEW_CHILD.ordinal(), 10);
        for (int i = 0; i < 10; i++) {
            NewChildViewHolder viewHolder = new NewChildViewHolder(inflater.inflate(R.layout.index_live_list_item_type_new_child, null, false));
            setViewHolderType(viewHolder, ViewType.TYPE_NEW_CHILD.ordinal());
            recycledViewPool.putRecycledView(viewHolder);
        }

        // Three recommend children, the width of one row in RecommendViewHolder's three-column
        // grid.
        recycledViewPool.setMaxRecycledViews(ViewType.TYPE_RECOMMEND_CHILD.ordinal(), 3);
        for (int i = 0; i < 3; i++) {
            RecommendChildViewHolder viewHolder = new RecommendChildViewHolder(inflater.inflate(R.layout.index_live_list_item_type_recommend_child, null, false));
            setViewHolderType(viewHolder, ViewType.TYPE_RECOMMEND_CHILD.ordinal());
            recycledViewPool.putRecycledView(viewHolder);
        }

        // One banner holder; the loop runs once.
        recycledViewPool.setMaxRecycledViews(ViewType.TYPE_BANNER.ordinal(), 1);
        for (int i = 0; i < 1; i++) {
            BannerViewHolder viewHolder = new BannerViewHolder(inflater.inflate(R.layout.index_live_list_item_type_banner, null, false));
            setViewHolderType(viewHolder, ViewType.TYPE_BANNER.ordinal());
            recycledViewPool.putRecycledView(viewHolder);
        }
    }

    // 让传入的 RecyclerView 共用同一个 RecycledViewPool
    public void association(RecyclerView recyclerView) {
        // The RecyclerView passed here gives up its own pool and takes holders from, and returns
        // them to, the shared one; the group holders call this before setting their adapters.
        recyclerView.setRecycledViewPool(recycledViewPool);
    }

    /**
     * Writes the private mItemViewType field of RecyclerView.ViewHolder. getSuperclass only
     * reaches that field when the holder's class extends RecyclerView.ViewHolder directly, as
     * every holder here does; for a deeper subclass getDeclaredField would not find it.
     */
    private static void setViewHolderType(RecyclerView.ViewHolder viewHolder, int viewType) {
        //mItemViewType为RecyclerView.ViewHolder属性，当getItemViewType()时会被赋值
        Class<?> clz = viewHolder.getClass().getSuperclass();
        // Any failure is swallowed, and the holder is then filed under whatever type it already
        // had rather than the one asked for.
        try {
            Field field = clz.getDeclaredField("mItemViewType");
            field.setAccessible(true);
            field.set(viewHolder, viewType);
        } catch (Exception e) {

        }
    }


    /**
     * Square cover cell with nickname, online count, PK flag and first live tag; used both for
     * TYPE_ITEM and for the two-column grid in HotViewHolder.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView avatarView;
        private TextView nicknameView;
        private TextView onlineCountView;
        private View pkFlagView;
        private TextView tagView;

        /**
         * Two cells per row: screen width minus 24 dp, halved and truncated; with a 1080 px
         * display and 72 px from dip2px(24) this is (1080 - 72) / 2 = 504. Field initializers run
         * after super(), so the value is ready in the constructor body.
         */
        private int avatarSize = (ScreenUtil.getDisplayWidth() - ScreenUtil.dip2px(24)) / 2;

        ItemViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.avatar);
            // The cast requires the avatar's parent in the layout to be a ConstraintLayout; width
            // and height are both set to make the cover square.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) avatarView.getLayoutParams();
            params.width = avatarSize;
            params.height = avatarSize;
            nicknameView = itemView.findViewById(R.id.nickname);
            onlineCountView = itemView.findViewById(R.id.onLineCount);
            onlineCountView.setTypeface(typeface);
            pkFlagView = itemView.findViewById(R.id.pkFlag);
            tagView = itemView.findViewById(R.id.tag);
        }

        /**
         * Every view is set on each bind because the holder is recycled and would otherwise keep
         * the previous room's values.
         */
        public void bindViewHolder(IndexLiveListFragment2.IndexListModel.RoomInfoBean bean, View.OnClickListener clickListener) {
            if (bean.live_tags != null && !bean.live_tags.isEmpty()) {
                String tagText = bean.live_tags.get(0);
                // For the tag "生日快乐" the text is cleared, so only the background drawable that
                // getLiveRoomTag returns for that text is shown.
                if (!"生日快乐".equals(tagText)) {
                    tagView.setText(tagText);
                } else {
                    tagView.setText("");
                }

                tagView.setBackground(TagUtils.getLiveRoomTag(tagText));
                tagView.setVisibility(View.VISIBLE);
            } else {
                // A null or empty tag list hides the label.
                tagView.setVisibility(View.GONE);
            }

            avatarView.setImageURI(OtherUtils.getFileUrl(bean.room_cover));
            nicknameView.setText(bean.nickname);
            onlineCountView.setText(bean.online_count);
            // Set to VISIBLE on every bind so a recycled holder always shows the count.
            onlineCountView.setVisibility(View.VISIBLE);
            pkFlagView.setVisibility(bean.is_pk == 1 ? View.VISIBLE : View.GONE);
            // The room bean rides on the avatar's tag so the one shared click listener can tell
            // which room was tapped.
            avatarView.setTag(bean);
            avatarView.setOnClickListener(clickListener);
        }
    }

    /**
     * Recommend child cell; it holds the same views as ItemViewHolder, but its binding is done in
     * RecommendChildAdapter.
     */
    private static class RecommendChildViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView avatarView;
        private TextView nicknameView;
        private TextView onlineCountView;
        private View pkFlagView;
        private TextView tagView;

        /**
         * Three cells per row: with a 1080 px display and 96 px from dip2px(32), (1080 - 96) / 3 =
         * 328.
         */
        private int avatarSize = (ScreenUtil.getDisplayWidth() - ScreenUtil.dip2px(32)) / 3;

        RecommendChildViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.avatar);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) avatarView.getLayoutParams();
            params.width = avatarSize;
            params.height = avatarSize;
            nicknameView = itemView.findViewById(R.id.nickname);
            onlineCountView = itemView.findViewById(R.id.onLineCount);
            onlineCountView.setTypeface(typeface);
            pkFlagView = itemView.findViewById(R.id.pkFlag);
            tagView = itemView.findViewById(R.id.tag);

        }
    }

    /**
     * Horizontal-strip cell with cover, nickname and PK flag; its size comes from the layout, not
     * from code.
     */
    private static class NewChildViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView avatarView;
        TextView nicknameView;
        View pkFlagView;

        NewChildViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.avatar);
            nicknameView = itemView.findViewById(R.id.nickname);
            pkFlagView = itemView.findViewById(R.id.pkFlag);
        }
    }

    /**
     * Vertical row for a voice room, with a notice line and two divider views that the adapter
     * toggles by position.
     */
    private static class HotVoiceChildViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView avatarView;
        TextView nicknameView;
        TextView onlineCountView;
        /**
         * Declared as a CheckBox, but the adapter only sets its text, text colour, background and
         * visibility.
         */
        CheckBox tagView;
        TextView noticeView;
        View line1View;
        View line2View;

        HotVoiceChildViewHolder(View itemView) {
            super(itemView);
            // Forces full width and wrap height on the row; preload inflates it with no parent,
            // which leaves the root without layout params.
            itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            avatarView = itemView.findViewById(R.id.avatar);
            nicknameView = itemView.findViewById(R.id.nickname);
            onlineCountView = itemView.findViewById(R.id.onLineCount);
            onlineCountView.setTypeface(typeface);
            tagView = itemView.findViewById(R.id.tag);
            noticeView = itemView.findViewById(R.id.notice);
            line1View = itemView.findViewById(R.id.line1);
            line2View = itemView.findViewById(R.id.line2);
        }
    }

    /**
     * Banner row that turns room beans into ad beans for the banner helper.
     */
    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        private ConvenientBanner banner;

        BannerViewHolder(View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.banner);
        }

        /**
         * Rebuilds both lists on every bind; bannerList and images stay the same length and order,
         * one entry per input bean, and an empty input gives two empty lists.
         */
        public void bindViewHolder(List<IndexLiveListFragment2.IndexListModel.RoomInfoBean> historyBeans, Context context) {
            ArrayList<Ad_list.AdListBean> bannerList = new ArrayList<>();
            ArrayList<String> images = new ArrayList<>();
            for (IndexLiveListFragment2.IndexListModel.RoomInfoBean adListBean : historyBeans) {
                Ad_list.AdListBean bean = new Ad_list.AdListBean();
                bean.setId(adListBean.id);
                bean.setCode(adListBean.code);
                bean.setContent(adListBean.content);
                bean.setCustom(adListBean.custom);
                bannerList.add(bean);
                // The image URL is derived from the content field copied just above.
                images.add(OtherUtils.getIv(bean.getContent()));
            }
            ADHelper.getInstance().getBanner(banner, context, bannerList, images);
        }
    }

    /**
     * Group row whose nested grid shows recommend children from the shared pool; the outer holder
     * keeps the data and listener that its inner adapter reads.
     */
    public static class RecommendViewHolder extends RecyclerView.ViewHolder {
        Context context;
        private View.OnClickListener onClickListener;
        TextView titleView;
        private RecommendChildAdapter adapter;
        private RecyclerView recyclerView;
        private List<IndexLiveListFragment2.IndexListModel.RoomInfoBean> datas = new ArrayList<>();

        RecommendViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            // Joined to the shared pool before the adapter is set, so the first layout can already
            // take preloaded recommend holders.
            IndexLiveListRecycledViewPoolPreloadHelper.getInstance().association(recyclerView);
            // Three columns, matching the third-of-width avatar size in RecommendChildViewHolder.
            recyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(), 3));
            adapter = new RecommendChildAdapter(itemView.getContext());
            recyclerView.setAdapter(adapter);
            //每一个item的间隙
            recyclerView.addItemDecoration(
                    new RecyclerView.ItemDecoration() {
                        // Every side of every cell gets this padding, so neighbouring cells sit 2
                        // x 4 dp apart while the outer edges get 4 dp.
                        int padding = ScreenUtil.dip2px(4);

                        @Override
                        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                            super.getItemOffsets(outRect, view, parent, state);
                            outRect.set(padding, padding, padding, padding);
                        }
                    }
            );
        }


        /**
         * datas must be non-null. A list equal by List.equals to the stored one, with the same
         * context, returns early and skips the full refresh; otherwise the entries are copied, so
         * later changes to the caller's list do not reach the adapter until the next bind.
         */
        void bindViewHolder(List<IndexLiveListFragment2.IndexListModel.RoomInfoBean> datas, Context context, View.OnClickListener onClickListener) {
            if (this.datas.equals(datas) && this.context == context) return;
            this.context = context;
            this.onClickListener = onClickListener;
            this.datas.clear();
            this.datas.addAll(datas);
            // Rebinds every visible child; the inner adapter reads datas and onClickListener from
            // this holder.
            adapter.notifyDataSetChanged();
        }


        /**
         * Inner class, so it reads the enclosing holder's current datas and onClickListener at
         * bind time.
         */
        private class RecommendChildAdapter extends RecyclerView.Adapter<RecommendChildViewHolder> {
            private LayoutInflater inflater;

            private RecommendChildAdapter(Context context) {
                this.inflater = LayoutInflater.from(context);
            }

            @Override
            public RecommendChildViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecommendChildViewHolder(inflater.inflate(R.layout.index_live_list_item_type_recommend_child, parent, false));
            }

            @Override
            public void onBindViewHolder(RecommendChildViewHolder holder, int position) {
                // position is within datas because getItemCount returns its size.
                IndexLiveListFragment2.IndexListModel.RoomInfoBean bean = datas.get(position);

                if (bean.live_tags != null && !bean.live_tags.isEmpty()) {
                    String tagText = bean.live_tags.get(0);
                    if (!"生日快乐".equals(tagText)) {
                        holder.tagView.setText(tagText);
                    } else {
                        holder.tagView.setText("");
                    }

                    holder.tagView.setBackground(TagUtils.getLiveRoomTag(tagText));
                    holder.tagView.setVisibility(View.VISIBLE);
                } else {
                    holder.tagView.setVisibility(View.GONE);
                }

                holder.avatarView.setImageURI(OtherUtils.getFileUrl(bean.room_cover));
                holder.nicknameView.setText(bean.nickname);

                if (bean.live_tags != null && bean.live_tags.size() != 0) {
                    holder.tagView.setText(bean.live_tags.get(0));
                    holder.tagView.setVisibility(View.VISIBLE);
                } else {
                    holder.tagView.setVisibility(View.GONE);
                }

                // The online count is always hidden in this grid, while the PK flag follows is_pk
                // == 1.
                holder.pkFlagView.setVisibility(bean.is_pk == 1 ? View.VISIBLE : View.GONE);
                holder.onlineCountView.setVisibility(View.GONE);
                holder.avatarView.setTag(bean);
                holder.avatarView.setOnClickListener(onClickListener);
            }

            @Override
            public int getItemCount() {
                return datas.size();
            }

            @Override
            public int getItemViewType(int position) {
                // Must match the type preload used, since the shared pool hands out a
                // RecommendChildViewHolder for this number and the adapter treats it as that
                // class.
                return ViewType.TYPE_RECOMMEND_CHILD.ordinal();
            }
        }
    }

    /**
     * Group row with a horizontal strip of new rooms and a refresh button that forwards to the
     * bound click listener.
     */
    public static class NewViewHolder extends RecyclerView.ViewHolder {
        Context context;
        private View.OnClickListener onClickListener;
        public TextView titleView;
        private NewChildAdapter adapter;
        private RecyclerView recyclerView;
        private List<IndexLiveListFragment2.IndexListModel.RoomInfoBean> datas = new ArrayList<>();

        NewViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            int padding_e = OtherUtils.dpToPx(8);
            // Adds 8 dp above and below the strip's cells, none at the sides.
            recyclerView.setPadding(0, padding_e, 0, padding_e);
            IndexLiveListRecycledViewPoolPreloadHelper.getInstance().association(recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            adapter = new NewChildAdapter(itemView.getContext());
            recyclerView.setAdapter(adapter);
            recyclerView.addItemDecoration(
                    new RecyclerView.ItemDecoration() {
                        int padding = ScreenUtil.dip2px(4);

                        @Override
                        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                            super.getItemOffsets(outRect, view, parent, state);
                            outRect.set(padding, padding, padding, padding);
                            // Adjacent cells already sit 4 + 4 dp apart, so widening the first
                            // cell's left and the last cell's right to 8 dp makes the ends match
                            // the inner gaps.
                            int position = parent.getChildAdapterPosition(view);
                            if (position == 0) {
                                outRect.left = 2 * padding;
                            }
                            // datas.size() - 1 is the last index; with one item, both of its ends
                            // are widened.
                            if (position == datas.size() - 1) {
                                outRect.right = 2 * padding;
                            }
                        }
                    }
            );

            View rootView = itemView;
            View refreshView = rootView.findViewById(R.id.refresh);
            refreshView.setVisibility(View.VISIBLE);
            // The listener is read when the click happens, so it is the one from the latest bind;
            // before any bind it is null and the click does nothing.
            refreshView.setOnClickListener(v -> {
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
            });
        }


        void bindViewHolder(List<IndexLiveListFragment2.IndexListModel.RoomInfoBean> datas, Context context, View.OnClickListener onClickListener) {
            if (this.datas.equals(datas) && this.context == context) return;
            this.context = context;
            this.onClickListener = onClickListener;
            this.datas.clear();
            this.datas.addAll(datas);
            adapter.notifyDataSetChanged();
            // After new data the strip scrolls back to its first cell.
            recyclerView.smoothScrollToPosition(0);
        }


        private class NewChildAdapter extends RecyclerView.Adapter<NewChildViewHolder> {
            private LayoutInflater inflater;

            private NewChildAdapter(Context context) {
                this.inflater = LayoutInflater.from(context);
            }

            @Override
            public NewChildViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new NewChildViewHolder(inflater.inflate(R.layout.index_live_list_item_type_new_child, parent, false));
            }

            @Override
            public void onBindViewHolder(NewChildViewHolder holder, int position) {
                IndexLiveListFragment2.IndexListModel.RoomInfoBean bean = datas.get(position);

                holder.avatarView.setImageURI(OtherUtils.getFileUrl(bean.room_cover));
                holder.nicknameView.setText(bean.nickname);
                holder.pkFlagView.setVisibility(bean.is_pk == 1 ? View.VISIBLE : View.GONE);
                holder.avatarView.setTag(bean);
                holder.avatarView.setOnClickListener(onClickListener);
            }

            @Override
            public int getItemCount() {
                return datas.size();
            }

            @Override
            public int getItemViewType(int position) {
                return ViewType.TYPE_NEW_CHILD.ordinal();
            }
        }

    }

    /**
     * Group row listing voice rooms vertically from the shared pool; it adds no item decoration.
     */
    public static class HotVoiceViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        Context context;
        private View.OnClickListener onClickListener;
        private HotVoiceChildAdapter adapter;
        private RecyclerView recyclerView;
        private List<IndexLiveListFragment2.IndexListModel.RoomInfoBean> datas = new ArrayList<>();

        HotVoiceViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            IndexLiveListRecycledViewPoolPreloadHelper.getInstance().association(recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.VERTICAL, false));
            adapter = new HotVoiceChildAdapter(itemView.getContext());
            recyclerView.setAdapter(adapter);
        }

        /**
         * Same skip-and-copy rule as the other group holders: equal data and the same context
         * leave the list untouched.
         */
        void bindViewHolder(List<IndexLiveListFragment2.IndexListModel.RoomInfoBean> datas, Context context, View.OnClickListener onClickListener) {
            if (this.datas.equals(datas) && this.context == context) return;
            this.context = context;
            this.onClickListener = onClickListener;
            this.datas.clear();
            this.datas.addAll(datas);
            adapter.notifyDataSetChanged();
        }


        private class HotVoiceChildAdapter extends RecyclerView.Adapter<HotVoiceChildViewHolder> {
            private LayoutInflater inflater;

            private HotVoiceChildAdapter(Context context) {
                this.inflater = LayoutInflater.from(context);
            }

            @Override
            public HotVoiceChildViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new HotVoiceChildViewHolder(inflater.inflate(R.layout.index_live_list_item_type_hot_voice_child, parent, false));
            }

            @Override
            public void onBindViewHolder(HotVoiceChildViewHolder holder, int position) {
                IndexLiveListFragment2.IndexListModel.RoomInfoBean bean = datas.get(position);

                // Uses the bean's avatar field, not room_cover as the other cells do.
                holder.avatarView.setImageURI(OtherUtils.getFileUrl(bean.avatar));
                holder.nicknameView.setText(bean.nickname);
                holder.onlineCountView.setText(bean.online_count);
                // Only the first voice tag is shown, and its background and text colour are both
                // picked from that tag text.
                if (bean.voice_tags != null && bean.voice_tags.size() != 0) {
                    String tag = bean.voice_tags.get(0);
                    holder.tagView.setText(tag);
                    holder.tagView.setVisibility(View.VISIBLE);
                    holder.tagView.setBackground(TagUtils.getTagBackgroundDrawable(tag));
                    holder.tagView.setTextColor(TagUtils.getTagColors(tag));
                } else {
                    holder.tagView.setVisibility(View.GONE);
                }

                holder.noticeView.setText(bean.room_notice);
                // The last row shows line2 instead of line1; both are set on every bind, since a
                // recycled row may have been last before. With 3 rooms, positions 0 and 1 show
                // line1 and position 2 shows line2.
                if (position == datas.size() - 1) {
                    holder.line1View.setVisibility(View.GONE);
                    holder.line2View.setVisibility(View.VISIBLE);
                } else {
                    holder.line1View.setVisibility(View.VISIBLE);
                    holder.line2View.setVisibility(View.GONE);
                }

                // Here the whole row, not the avatar, carries the bean and the click.
                holder.itemView.setTag(bean);
                holder.itemView.setOnClickListener(onClickListener);
            }

            @Override
            public int getItemCount() {
                return datas.size();
            }

            @Override
            public int getItemViewType(int position) {
                // Matches the type preload used for HotVoiceChildViewHolder, so pooled rows fit
                // this adapter.
                return ViewType.TYPE_HOT_VOICE_CHILD.ordinal();
            }
        }

    }

    /**
     * Group row with a two-column grid of ItemViewHolder cells.
     */
    public static class HotViewHolder extends RecyclerView.ViewHolder {
        Context context;
        private View.OnClickListener onClickListener;
        TextView titleView;
        private HotChildAdapter adapter;
        private RecyclerView recyclerView;
        private List<IndexLiveListFragment2.IndexListModel.RoomInfoBean> datas = new ArrayList<>();

        HotViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            IndexLiveListRecycledViewPoolPreloadHelper.getInstance().association(recyclerView);
            // Two columns, matching the half-width avatar size in ItemViewHolder.
            recyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(), 2));
            adapter = new HotChildAdapter(itemView.getContext());
            recyclerView.setAdapter(adapter);
            recyclerView.addItemDecoration(
                    new RecyclerView.ItemDecoration() {
                        int padding = ScreenUtil.dip2px(4);

                        @Override
                        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                            super.getItemOffsets(outRect, view, parent, state);
                            outRect.set(padding, padding, padding, padding);
                        }
                    }
            );
        }


        void bindViewHolder(List<IndexLiveListFragment2.IndexListModel.RoomInfoBean> datas, Context context, View.OnClickListener onClickListener) {
            if (this.datas.equals(datas) && this.context == context) return;
            this.context = context;
            this.onClickListener = onClickListener;
            this.datas.clear();
            this.datas.addAll(datas);
            adapter.notifyDataSetChanged();
        }


        /**
         * Creates plain ItemViewHolder cells but labels them TYPE_HOT_CHILD, so they come from the
         * six preloaded for that type and stay apart from TYPE_ITEM holders in the pool.
         */
        private class HotChildAdapter extends RecyclerView.Adapter<ItemViewHolder> {
            private LayoutInflater inflater;

            private HotChildAdapter(Context context) {
                this.inflater = LayoutInflater.from(context);
            }

            @Override
            public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ItemViewHolder(inflater.inflate(R.layout.index_live_list_item_type_default, parent, false));
            }

            @Override
            public void onBindViewHolder(ItemViewHolder holder, int position) {
                IndexLiveListFragment2.IndexListModel.RoomInfoBean bean = datas.get(position);
                // Binding is delegated to ItemViewHolder with this holder's current listener.
                holder.bindViewHolder(bean, onClickListener);
            }

            @Override
            public int getItemCount() {
                return datas.size();
            }

            @Override
            public int getItemViewType(int position) {
                return ViewType.TYPE_HOT_CHILD.ordinal();
            }
        }

    }
}
