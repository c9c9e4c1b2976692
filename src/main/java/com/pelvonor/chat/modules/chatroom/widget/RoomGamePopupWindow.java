/*
 * Shows a popup holding a vertical column of room-game icons, 64 dp wide, whose height follows its
 * content. The constructor calls init, so the adapter exists before setData can run. setData
 * replaces the backing list and refreshes the adapter. Each bound row stores its RoomGameData as
 * the item view's tag, and the single shared click listener reads that tag back and passes it to
 * the registered OnClickRoomGameListener.
 */
package com.pelvonor.chat.modules.chatroom.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.chatroom.model.RoomGameData;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;

public class RoomGamePopupWindow extends PopupWindow {
    private Context context;
    private LayoutInflater inflater;
    private View contentView;
    private RecyclerView recyclerView;
    private ListAdapter adapter;
    private ArrayList<RoomGameData> datas = new ArrayList<>();
    private OnClickRoomGameListener onClickRoomGameListener;

    public RoomGamePopupWindow(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        init();
    }

    public void init() {
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_window_room_game, null, false);
        setContentView(contentView);
        setBackgroundDrawable(null);
        setWidth(OtherUtils.dpToPx(64));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        recyclerView = contentView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // Puts 8 dp below every item and 8 dp above the first item only. With three items this
        // gives 8 dp at the top, 8 dp between the items and 8 dp at the bottom.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            private int offset = OtherUtils.dpToPx(8);

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // For a view that is no longer bound this is NO_POSITION (-1), so only the bottom
                // offset applies.
                int position = parent.getChildAdapterPosition(view);
                outRect.bottom = offset;
                if (position == 0) {
                    outRect.top = offset;
                }
            }
        });
        adapter = new ListAdapter();
        recyclerView.setAdapter(adapter);
    }

    public void setOnClickRoomGameListener(OnClickRoomGameListener onClickRoomGameListener) {
        this.onClickRoomGameListener = onClickRoomGameListener;
    }

    /**
     * A null list just empties the popup. The elements are copied into datas and the passed list
     * itself is not kept.
     */
    public void setData(ArrayList<RoomGameData> list) {
        datas.clear();
        if (list != null) {
            datas.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }
    
    /**
     * Relies on the tag set in onBindViewHolder. While no listener is registered, taps are
     * ignored.
     */
    private View.OnClickListener onClickListener = v -> {
        RoomGameData data = (RoomGameData) v.getTag();
        if (onClickRoomGameListener != null) {
            onClickRoomGameListener.onClickRoomGame(data);
        }
    };

    private class ChosenListViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView icon;

        ChosenListViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            // The listener is attached once, when the holder is created. The clicked item is told
            // apart by its tag, not by the listener.
            itemView.setOnClickListener(onClickListener);
        }
    }

    private class ListAdapter extends RecyclerView.Adapter<ChosenListViewHolder> {

        @Override
        public ChosenListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ChosenListViewHolder(inflater.inflate(R.layout.item_room_game, parent, false));
        }

        @Override
        public void onBindViewHolder(ChosenListViewHolder holder, int position) {
            RoomGameData data = datas.get(position);
            holder.icon.setImageURI(OtherUtils.getFileUrl(data.getIcon()));
            // The tag is reset on every bind, so a recycled holder reports the item it currently
            // shows.
            holder.itemView.setTag(data);
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }
    }

    public interface OnClickRoomGameListener {
        void onClickRoomGame(RoomGameData data);
    }
}
