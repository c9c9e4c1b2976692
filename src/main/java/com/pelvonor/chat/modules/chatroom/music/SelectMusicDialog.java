/*
 * Lets the user tick local songs to add to a list. show(list) records the songs already chosen and
 * starts a scan through LocalMusicScanner.getMusicList, and the scan callback fills the rows.
 * Three lists hold the state: datas has every scanned song, selectedDatas has the songs passed to
 * show, which appear checked and disabled, and resultDatas has the newly ticked songs. The add
 * button hands a copy of resultDatas to OnSelectedListener and closes the dialog. Closing with the
 * back button leaves resultDatas as it was, so those ticks are still there on the next show.
 */
package com.pelvonor.chat.modules.chatroom.music;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelvonor.chat.R;

import java.util.ArrayList;
import java.util.List;

public class SelectMusicDialog extends AppCompatDialog {

    private Context context;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private MusicAdapter adapter;
    private CheckBox selectAllCheckBox;
    private TextView addButton;

    private OnSelectedListener onSelectedListener;

    private List<LocalMusicScanner.Music> datas = new ArrayList<>();
    private List<LocalMusicScanner.Music> selectedDatas = new ArrayList<>();
    private List<LocalMusicScanner.Music> resultDatas = new ArrayList<>();
    /**
     * Scratch list, refilled on every isSelectedAll call.
     */
    private List<LocalMusicScanner.Music> tempList = new ArrayList<>();

    public SelectMusicDialog(Context context) {
        super(context, 0);
        this.context = context;
        setWindowAttributes();
        setContentView(R.layout.dialog_select_music);
        View view = findViewById(R.id.contentView);
        // The window starts MATCH_PARENT tall; once the content view has been laid out, the window
        // height is set to that view's height.
        view.post(() -> {
            Window window = getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.height = view.getHeight();
            window.setAttributes(lp);
        });
        initView();
    }

    private void setWindowAttributes() {
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.JifenTaskDialog);
        window.setDimAmount(0.2f);
    }

    private void updateBottomBarStatus() {
        // Example: datas {A,B,C}, selectedDatas {A} and resultDatas {B,C} give a checked box that
        // stays enabled. With an empty datas, both containsAll calls return true, so the box is
        // checked and disabled.
        selectAllCheckBox.setChecked(isSelectedAll());
        // Disabled once every scanned song is already in the list, because select-all could add
        // nothing.
        selectAllCheckBox.setEnabled(!selectedDatas.containsAll(datas));
        addButton.setEnabled(!resultDatas.isEmpty());
    }

    private boolean isSelectedAll() {
        tempList.clear();
        tempList.addAll(selectedDatas);
        tempList.addAll(resultDatas);
        return tempList.containsAll(datas);
    }

    private void initView() {
        findViewById(R.id.backButton).setOnClickListener(view -> dismiss());
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeColors(0xfffd4c5c, 0xffffa940, 0xff00ffff, 0xff0000ff);
        // Pull to refresh rescans and replaces datas; the ticks in resultDatas are kept.
        refreshLayout.setOnRefreshListener(() -> initData());
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter = new MusicAdapter());
        selectAllCheckBox = findViewById(R.id.selectAll);
        addButton = findViewById(R.id.addButton);
        addButton.setOnClickListener(view -> {
            if (onSelectedListener != null) {
                // A copy is passed before resultDatas is cleared, so clearing does not touch the
                // receiver's list; with no listener set, the ticks are kept.
                onSelectedListener.onSelected(new ArrayList<>(resultDatas));
                resultDatas.clear();
            }
            dismiss();
        });
        selectAllCheckBox.setOnClickListener(view -> {
            // Any earlier ticks are replaced: unchecking leaves none, and checking ticks each song
            // not already in selectedDatas.
            resultDatas.clear();

            if (((CheckBox) view).isChecked()) {
                for (LocalMusicScanner.Music music : datas) {
                    if (!selectedDatas.contains(music)) {
                        resultDatas.add(music);
                    }
                }
            }

            adapter.notifyDataSetChanged();
            addButton.setEnabled(!resultDatas.isEmpty());
        });
    }

    private void initData() {
        // The callback replaces datas, stops the refresh spinner and recomputes the select-all box
        // and the add button.
        LocalMusicScanner.getMusicList(context, 1024 * 1024, 60 * 1000, list -> {
            datas.clear();
            datas.addAll(list);
            adapter.notifyDataSetChanged();
            refreshLayout.setRefreshing(false);
            updateBottomBarStatus();
        });
    }

    private View.OnClickListener onClickListener = view -> {
        LocalMusicScanner.Music music = (LocalMusicScanner.Music) view.getTag();
        // Toggles the tapped song in resultDatas; the disabled boxes of already chosen songs take
        // no clicks, so they never reach here.
        if (resultDatas.contains(music)) {
            resultDatas.remove(music);
        } else {
            resultDatas.add(music);
        }
        adapter.notifyDataSetChanged();
        updateBottomBarStatus();
    };

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    public void show(List<LocalMusicScanner.Music> list) {
        selectedDatas.clear();
        if (list != null) {
            selectedDatas.addAll(list);
        }
        // The spinner is turned on before the scan, and initData's callback turns it off.
        refreshLayout.setRefreshing(true);
        initData();
        show();
    }

    public interface OnSelectedListener {
        void onSelected(List<LocalMusicScanner.Music> list);
    }

    private class MusicAdapter extends RecyclerView.Adapter<MusicViewHolder> {
        private LayoutInflater inflater;

        public MusicAdapter() {
            this.inflater = LayoutInflater.from(context);
        }

        @NonNull
        @Override
        public MusicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MusicViewHolder(inflater.inflate(R.layout.local_music_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MusicViewHolder holder, int position) {
            LocalMusicScanner.Music music = datas.get(position);

            String content = context.getString(R.string.music_list_text, music.title, music.artist);
            SpannableString spannableString = new SpannableString(content);
            spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, music.title.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.checkBox.setText(spannableString);

            // Songs already in the list are forced checked and disabled. The rest follow
            // resultDatas, and setEnabled(true) is needed because a reused holder may have been
            // disabled.
            if (selectedDatas.contains(music)) {
                holder.checkBox.setChecked(true);
                holder.checkBox.setEnabled(false);
            } else {
                holder.checkBox.setEnabled(true);
                holder.checkBox.setChecked(resultDatas.contains(music));
            }
            // The tag carries the Music to the shared checkbox listener.
            holder.checkBox.setTag(music);
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }
    }

    private class MusicViewHolder extends RecyclerView.ViewHolder {
        private CheckBox checkBox;

        MusicViewHolder(@NonNull View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.checkBox);
            checkBox.setOnClickListener(onClickListener);
        }
    }
}
