/*
 * Shows a bottom-anchored dialog with a music play list, the current track, play/pause, loop mode
 * and volume, and reports each change the user makes to EventListener as an Event. show(...) seeds
 * the dialog's own copies of the list, current track, status, loop type and volume. After that,
 * clicks on the bar, the rows or the volume SeekBar change those fields and call
 * onPlayListChanged, onPlayStatusChanged or onLoopTypeChanged, which redraw the views and emit an
 * event. Songs are added through a SelectMusicDialog that is created on first use. The inner
 * Adapter reads playList and currentPlayingMusic directly, so every change to them is followed by
 * notifyDataSetChanged.
 */
package com.pelvonor.chat.modules.chatroom.music;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.widgets.SelectDialog;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PlayListDialog extends AppCompatDialog {

    private Context context;
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private TextView noDataHintView;
    private View bottomBar;
    private TextView currentPlayingMusicNameView;
    private ImageView playButton;
    private TextView loopTypeButton;
    private View volumeLayout;
    private SeekBar volumeView;

    private EventListener eventListener;

    /**
     * The dialog's own list, filled by show(...) and the click handlers; ACTION_PLAYLIST_CHANGED
     * events carry a separate copy of it.
     */
    private List<LocalMusicScanner.Music> playList = new ArrayList<>();
    private LocalMusicPlayerController.PlayStatus playStatus;
    private LocalMusicPlayerController.LoopType loopType;
    /**
     * Null when nothing is current; setCurrentPlayingMusic keeps a value only if playList contains
     * it.
     */
    private LocalMusicScanner.Music currentPlayingMusic;

    /**
     * Created on the first add click and reused afterwards, so its selection listener is
     * registered once.
     */
    private SelectMusicDialog selectMusicDialog;

    public PlayListDialog(Context context) {
        super(context, 0);
        this.context = context;
        // Window attributes are applied before setContentView: full width, wrap-content height,
        // anchored to the bottom, transparent background and 0.2 dim.
        setWindowAttributes();
        setContentView(R.layout.dialog_play_list);
        initView();
    }

    private void initView() {
        bottomBar = findViewById(R.id.bottomBar);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter = new Adapter());

        View.OnClickListener onClickListener = view -> {
            switch (view.getId()) {
                case R.id.playButton:
                    // Only PAUSE flips to PLAYING; any other value, including null, flips to
                    // PAUSE.
                    playStatus = playStatus == LocalMusicPlayerController.PlayStatus.PAUSE
                            ? LocalMusicPlayerController.PlayStatus.PLAYING : LocalMusicPlayerController.PlayStatus.PAUSE;
                    onPlayStatusChanged(true);
                    break;
                case R.id.loopTypeButton:
                    // Cycles SINGLE_LOOP to SEQUENTIAL_PLAY to RANDOM_PLAY and back to
                    // SINGLE_LOOP; any other value is left unchanged.
                    if (loopType == LocalMusicPlayerController.LoopType.SINGLE_LOOP) {
                        loopType = LocalMusicPlayerController.LoopType.SEQUENTIAL_PLAY;
                    } else if (loopType == LocalMusicPlayerController.LoopType.SEQUENTIAL_PLAY) {
                        loopType = LocalMusicPlayerController.LoopType.RANDOM_PLAY;
                    } else if (loopType == LocalMusicPlayerController.LoopType.RANDOM_PLAY) {
                        loopType = LocalMusicPlayerController.LoopType.SINGLE_LOOP;
                    }
                    onLoopTypeChanged(true);
                    break;
                case R.id.cleanButton:
                    // Clearing the list also drops the current track, because onPlayListChanged
                    // pauses and clears it when it is no longer in the list.
                    playList.clear();
                    onPlayListChanged(true);
                    break;
                case R.id.addButton:
                    if (selectMusicDialog == null) {
                        selectMusicDialog = new SelectMusicDialog(context);
                        selectMusicDialog.setOnSelectedListener(list -> {
                            playList.addAll(list);
                            // The whole list is re-sorted by title with String.compareTo, so the
                            // order is case-sensitive and newly added songs take their sorted
                            // place instead of staying at the end.
                            Collections.sort(playList, (music1, music2) -> music1.title.compareTo(music2.title));
                            onPlayListChanged(true);
                        });
                    }
                    // Passing the current list makes the picker show those songs as already chosen
                    // and not selectable.
                    selectMusicDialog.show(playList);
                    break;
                case R.id.volumeButton:
                    volumeLayout.setVisibility(View.VISIBLE);
                    // Removing any pending message 200 before posting a new one restarts the 2000
                    // ms hide timer instead of stacking timers; the SeekBar listener restarts it
                    // the same way on each change.
                    autoHideVolumeLayoutHandler.removeMessages(200);
                    autoHideVolumeLayoutHandler.sendEmptyMessageDelayed(200, 2000);
                    break;
                case R.id.volumeLayout:
                    // Tapping the volume overlay itself hides it at once.
                    volumeLayout.setVisibility(View.GONE);
                    break;
            }
        };
        findViewById(R.id.addButton).setOnClickListener(onClickListener);
        findViewById(R.id.cleanButton).setOnClickListener(onClickListener);
        playButton = findViewById(R.id.playButton);
        playButton.setOnClickListener(onClickListener);
        findViewById(R.id.volumeButton).setOnClickListener(onClickListener);
        loopTypeButton = findViewById(R.id.loopTypeButton);
        loopTypeButton.setOnClickListener(onClickListener);
        currentPlayingMusicNameView = findViewById(R.id.currentPlayMusicName);

        noDataHintView = findViewById(R.id.noDataHint);
        // The two-argument fromHtml with FROM_HTML_MODE_COMPACT needs API 24; older devices use
        // the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            noDataHintView.setText(Html.fromHtml(context.getString(R.string.empty_play_list_hint), Html.FROM_HTML_MODE_COMPACT));
        } else {
            noDataHintView.setText(Html.fromHtml(context.getString(R.string.empty_play_list_hint)));
        }

        volumeLayout = findViewById(R.id.volumeLayout);
        volumeLayout.setOnClickListener(onClickListener);
        volumeView = findViewById(R.id.volume);
        volumeView.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is not checked, so a progress change made by setProgress in show(...)
                // also sends a volume event when a listener is set.
                if (eventListener != null) {
                    Event event = new Event(Event.ACTION_VOLUME_CHANGED);
                    event.volume = progress;
                    eventListener.onEvent(event);
                }
                autoHideVolumeLayoutHandler.removeMessages(200);
                autoHideVolumeLayoutHandler.sendEmptyMessageDelayed(200, 2000);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Shared by every row and its delete button; the row's Music comes from the view tag set in
     * onBindViewHolder.
     */
    private View.OnClickListener onClickListener = view -> {
        LocalMusicScanner.Music music = (LocalMusicScanner.Music) view.getTag();
        switch (view.getId()) {
            case R.id.deleteButton:
                SelectDialog.Builder(context)
                        .setTitle(R.string.delete_music_dialog_title)
                        .setMessage(R.string.delete_music_dialog_message)
                        .setOnSelectedListener((id, noShowAgain) -> {
                            // The song is removed only when the selection listener reports id 1;
                            // any other id leaves the list as it is.
                            if (id == 1) {
                                playList.remove(music);
                                onPlayListChanged(true);
                            }
                        })
                        .build()
                        .show();
                break;
            default:
                // Tapping the current track toggles between PLAYING and PAUSE; tapping any other
                // track makes it current and sets PLAYING.
                if (music == currentPlayingMusic) {
                    playStatus = playStatus == LocalMusicPlayerController.PlayStatus.PLAYING
                            ? LocalMusicPlayerController.PlayStatus.PAUSE : LocalMusicPlayerController.PlayStatus.PLAYING;
                } else {
                    playStatus = LocalMusicPlayerController.PlayStatus.PLAYING;
                    currentPlayingMusic = music;
                }
                // setCurrentPlayingMusic shows the bottom bar and scrolls to the row before the
                // status event goes out with the new track.
                setCurrentPlayingMusic(music);
                onPlayStatusChanged(true);
                break;
        }
    };

    /**
     * Created during construction, so it uses the Looper of the constructing thread; any message
     * it receives hides the volume overlay.
     */
    private Handler autoHideVolumeLayoutHandler = new Handler(message -> {
        volumeLayout.setVisibility(View.GONE);
        return true;
    });

    /**
     * If the current track is gone from the list, status is forced to PAUSE and a status event is
     * sent whatever sendEvent is, and then the current track is cleared.
     */
    private void onPlayListChanged(boolean sendEvent) {
        adapter.notifyDataSetChanged();
        noDataHintView.setVisibility(playList.isEmpty() ? View.VISIBLE : View.GONE);
        if (currentPlayingMusic != null && !playList.contains(currentPlayingMusic)) {
            playStatus = LocalMusicPlayerController.PlayStatus.PAUSE;
            onPlayStatusChanged(true);
            setCurrentPlayingMusic(null);
        }
        if (eventListener != null && sendEvent) {
            Event event = new Event(Event.ACTION_PLAYLIST_CHANGED);
            event.playList = new ArrayList<>(playList);
            eventListener.onEvent(event);
        }
    }

    private void onPlayStatusChanged(boolean sendEvent) {
        // PLAYING selects icon_bflb_zanting; PAUSE or null selects icon_bflb_bofang.
        playButton.setImageResource(playStatus == LocalMusicPlayerController.PlayStatus.PLAYING
                ? R.drawable.icon_bflb_zanting : R.drawable.icon_bflb_bofang);
        adapter.notifyDataSetChanged();

        if (eventListener != null && sendEvent) {
            Event event = new Event(Event.ACTION_PLAY_STATUS_CHANGED);
            event.playStatus = playStatus;
            event.music = currentPlayingMusic;
            eventListener.onEvent(event);
        }
    }

    private void onLoopTypeChanged(boolean sendEvent) {
        Drawable drawable = null;
        // loopType must be one of the three values: a switch on null throws a
        // NullPointerException, and drawable is used below without a null check.
        switch (loopType) {
            case SINGLE_LOOP:
                drawable = ContextCompat.getDrawable(context, R.drawable.icon_bflb_danqu);
                loopTypeButton.setText(R.string.loop_type_danqu);
                break;
            case SEQUENTIAL_PLAY:
                drawable = ContextCompat.getDrawable(context, R.drawable.icon_bflb_liebiao);
                loopTypeButton.setText(R.string.loop_type_liebiao);
                break;
            case RANDOM_PLAY:
                drawable = ContextCompat.getDrawable(context, R.drawable.icon_bflb_suiji);
                loopTypeButton.setText(R.string.loop_type_suiji);
                break;
        }
        // setCompoundDrawables draws nothing without bounds, so the drawable is sized to its
        // minimum width and height.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        loopTypeButton.setCompoundDrawables(drawable, null, null, null);

        if (eventListener != null && sendEvent) {
            Event event = new Event(Event.ACTION_LOOP_TYPE_CHANGED);
            event.loopType = loopType;
            eventListener.onEvent(event);
        }
    }

    private void setWindowAttributes() {
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.JifenTaskDialog);
        window.setDimAmount(0.2f);
    }

    /**
     * The list is replaced first because setCurrentPlayingMusic accepts a track only if playList
     * contains it. The false arguments keep these steps from emitting events, except the pause
     * event that onPlayListChanged sends when the old current track is missing from the new list.
     */
    public void show(List<LocalMusicScanner.Music> playList, LocalMusicScanner.Music currentPlayingMusic, LocalMusicPlayerController.PlayStatus playStatus, LocalMusicPlayerController.LoopType loopType, int volume) {
        this.playList.clear();
        if (playList != null) {
            this.playList.addAll(playList);
        }
        onPlayListChanged(false);
        setCurrentPlayingMusic(currentPlayingMusic);
        this.playStatus = playStatus;
        onPlayStatusChanged(false);
        this.loopType = loopType;
        onLoopTypeChanged(false);
        this.volumeView.setProgress(volume);
        super.show();
    }

    // The dialog is only shown through the show overload that takes the playback state
    @Deprecated
    @Override
    public void show() {

    }

    public void setCurrentPlayingMusic(LocalMusicScanner.Music music) {
        // A track is kept only if it is non-null and in playList; otherwise the current track
        // becomes null and the bottom bar slides down by 60dp.
        if (music != null && playList.contains(music)) {
            currentPlayingMusic = music;
            currentPlayingMusicNameView.setText(music.title);
            bottomBar.animate().setDuration(200).translationY(0).start();
        } else {
            currentPlayingMusic = null;
            bottomBar.animate().setDuration(200).translationY(OtherUtils.dpToPx(60)).start();
        }

        adapter.notifyDataSetChanged();

        if (currentPlayingMusic != null) {
            // Scroll so the playing item lands near the middle of the visible range
            int position = playList.indexOf(currentPlayingMusic);
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // If no row is completely visible, both calls return -1, step becomes 0 and the target
            // position is used unchanged.
            int first = layoutManager.findFirstCompletelyVisibleItemPosition();
            int last = layoutManager.findLastCompletelyVisibleItemPosition();
            // Example: with first 3 and last 9, step is 6. Target 15 lies past the end, so it
            // becomes 15 + 3 = 18. Target 1 lies before the start, so it becomes 1 - 3 = -2,
            // clamped to 0. smoothScrollToPosition stops once the target is visible, so
            // overshooting by about half a screen leaves the real row near the middle.
            int step = last - first;
            if (position < first || position > last) {
                if (position < first) {
                    position -= step / 2;
                }
                if (position > last) {
                    position += step - step / 2;
                }
                if (position < 0) {
                    position = 0;
                } else if (position > playList.size() - 1) {
                    position = playList.size() - 1;
                }
                recyclerView.smoothScrollToPosition(position);
            }
        }
    }

    public void setOnEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * One Event is sent per change. action says which other fields are filled: playStatus with
     * music, loopType, volume, or playList. The action values are distinct powers of two.
     */
    public class Event {
        public static final int ACTION_PLAY_STATUS_CHANGED = 1;
        public static final int ACTION_LOOP_TYPE_CHANGED = 2;
        public static final int ACTION_VOLUME_CHANGED = 4;
        public static final int ACTION_PLAYLIST_CHANGED = 8;

        public int action;
        public LocalMusicPlayerController.PlayStatus playStatus;
        public LocalMusicScanner.Music music;
        public LocalMusicPlayerController.LoopType loopType;
        public int volume;
        public List<LocalMusicScanner.Music> playList;

        public Event(int action) {
            this.action = action;
        }
    }

    public interface EventListener {
        void onEvent(Event event);
    }

    private class Adapter extends RecyclerView.Adapter<ViewHolder> {
        private LayoutInflater inflater;
        /**
         * Resolved once from R.color.pink_1 and used to tint the title of the current track.
         */
        private int currentPlayingMusicColor;

        public Adapter() {
            this.inflater = LayoutInflater.from(context);
            currentPlayingMusicColor = ContextCompat.getColor(context, R.color.pink_1);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(inflater.inflate(R.layout.music_play_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            LocalMusicScanner.Music music = playList.get(position);

            String content = context.getString(R.string.music_list_text, music.title, music.artist);
            SpannableString spannableString = new SpannableString(content);
            // Only the first title.length() characters of the formatted text are coloured; the
            // current track uses the pink colour and every other row uses black.
            if (music.equals(currentPlayingMusic)) {
                spannableString.setSpan(new ForegroundColorSpan(currentPlayingMusicColor), 0, music.title.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            } else {
                spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, music.title.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            // The padding view is shown only under the last row.
            holder.paddingView.setVisibility(position == getItemCount() - 1 ? View.VISIBLE : View.GONE);
            holder.titleView.setText(spannableString);

            // Holders are reused across positions, so the tags give the shared click listener the
            // Music of the row as it is now.
            holder.itemView.setTag(music);
            holder.deleteButton.setTag(music);
        }

        @Override
        public int getItemCount() {
            return playList.size();
        }
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private View paddingView;
        private View deleteButton;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Listeners are attached once per holder; the Music is read from the view tag when the
            // click happens.
            itemView.setOnClickListener(onClickListener);
            titleView = itemView.findViewById(R.id.title);
            deleteButton = itemView.findViewById(R.id.deleteButton);
            deleteButton.setOnClickListener(onClickListener);
            paddingView = itemView.findViewById(R.id.paddingView);
        }
    }
}
