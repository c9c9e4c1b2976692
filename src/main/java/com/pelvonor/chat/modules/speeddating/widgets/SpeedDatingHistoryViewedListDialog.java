/*
 * Shows a full-width dialog anchored to the bottom of the screen, listing JoinDating entries in a
 * RecyclerView. Each row shows an avatar, nickname, gender-age badge, level icon and sign. Callers
 * supply the list with setDatas and a callback with setOnCallListener. One shared click listener
 * reads the row's holder from the clicked view's tag. An avatar tap opens HomepageActivity with
 * that user's id, and a call tap passes the id to the callback. The adapter reads the datas field
 * directly, so rows show whatever list is set when they bind.
 */
package com.pelvonor.chat.modules.speeddating.widgets;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.config.preference.ImageRes;
import com.pelvonor.chat.refactor.widget.GenderAgeView;
import com.pelvonor.chat.customview.LoadMoreRecyclerView;
import com.pelvonor.chat.modules.homepage.HomepageActivity;
import com.pelvonor.chat.modules.speeddating.model.JoinDating;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.LinkedList;

public class SpeedDatingHistoryViewedListDialog extends AppCompatDialog {
    /**
     * Starts as an empty list rather than null, so the dialog shows zero rows if setDatas is never
     * called.
     */
    private LinkedList<JoinDating> datas = new LinkedList<>();

    private OnCallListener onCallListener;

    public SpeedDatingHistoryViewedListDialog(Context context) {
        super(context, 0);

        // The content view must be set before initView looks up the RecyclerView by id.
        setContentView(R.layout.dialog_speed_dating_history_viewed_list);
        setWindowAttributes();

        initView();
    }

    private void setWindowAttributes() {
        Window window = getWindow();
        // ColorDrawable(0) is fully transparent, so only the layout's own background shows. Zero
        // decor padding together with MATCH_PARENT width lets the dialog span the screen edge to
        // edge.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.JifenTaskDialog);
    }

    private void initView() {
        LoadMoreRecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is created once and reads the outer datas field on every call, so a later
        // setDatas is seen without a new adapter.
        recyclerView.setAdapter(new HistoryDatingListAdapter());
    }

    private class HistoryDatingListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private LayoutInflater inflater;

        HistoryDatingListAdapter() {
            inflater = LayoutInflater.from(getContext());
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new HistoryDatingListViewHolder(inflater.inflate(R.layout.speed_dating_history_viewed_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof HistoryDatingListViewHolder) {
                JoinDating data = (JoinDating) getItemData(position);

                HistoryDatingListViewHolder realHolder = (HistoryDatingListViewHolder) holder;
                realHolder.avatarView.setImageURI(OtherUtils.getFileUrl(data.getAvatar()));
                realHolder.nicknameView.setText(data.getNickname());
                realHolder.genderAgeView.setGenderAge("2", String.valueOf(data.getAge()), 1);
                // Math.min caps the parsed level at the last icon index; negative values are not
                // clamped. Example: with a table of 10 icons, "15" gives min(15, 9) = 9 and "3"
                // gives 3.
                realHolder.levelView.setImageResource(ImageRes.imageLiveLevelRes[Math.min(Integer.valueOf(data.getLive_level()), ImageRes.imageLiveLevelRes.length - 1)]);
                realHolder.signView.setText(data.getSign());
                // The holder keeps the bound entry so the click listener can read its id from the
                // tagged view.
                realHolder.data = data;
            }
        }

        @Override
        public int getItemCount() {
            // Returns 0 after setDatas(null), so the adapter tolerates a null list.
            return datas == null ? 0 : datas.size();
        }

        private Object getItemData(int position) {
            return datas.get(position);
        }

        private class HistoryDatingListViewHolder extends RecyclerView.ViewHolder {
            SimpleDraweeView avatarView;
            TextView nicknameView;
            GenderAgeView genderAgeView;
            ImageView levelView;
            TextView signView;

            private JoinDating data;

            HistoryDatingListViewHolder(View itemView) {
                super(itemView);

                avatarView = itemView.findViewById(R.id.avatar);
                // The holder is set as the tag on both clickable views so the shared listener can
                // find the row. Field initializers run before the constructor body, so
                // onClickListener is already assigned by the time rows are created.
                avatarView.setOnClickListener(onClickListener);
                avatarView.setTag(this);
                nicknameView = itemView.findViewById(R.id.nickname);
                genderAgeView = itemView.findViewById(R.id.genderAgeView);
                levelView = itemView.findViewById(R.id.level);
                signView = itemView.findViewById(R.id.sign);
                View callButton = itemView.findViewById(R.id.call);
                callButton.setOnClickListener(onClickListener);
                callButton.setTag(this);
            }
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            HistoryDatingListAdapter.HistoryDatingListViewHolder holder = (HistoryDatingListAdapter.HistoryDatingListViewHolder) v.getTag();
            String userId = holder.data.getId();
            // Only the avatar and call ids are handled; any other id falls through and does
            // nothing.
            switch (v.getId()) {
                case R.id.avatar:
                    Intent intent = new Intent(getContext(), HomepageActivity.class);
                    intent.putExtra("uid", userId);
                    getContext().startActivity(intent);
                    break;
                case R.id.call:
                    // Without a listener, a call tap does nothing.
                    if (onCallListener != null) {
                        onCallListener.onCall(userId);
                    }
                    break;
            }
        }
    };

    @SuppressWarnings("unused")
    public void setDatas(LinkedList<JoinDating> historyList) {
        // Stores the caller's list by reference and sends no adapter notification, so changes
        // appear only when the RecyclerView next binds its rows.
        this.datas = historyList;
    }

    public void setOnCallListener(OnCallListener onCallListener) {
        this.onCallListener = onCallListener;
    }

    public interface OnCallListener {
        void onCall(String userId);
    }
}
