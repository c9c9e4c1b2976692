/*
 * A bottom-sheet dialog for tuning face-shaping values, picking a preset face theme, choosing a
 * filter with a strength, or choosing a sticker effect, each change sent to a BeautyCallback. The
 * constructor parses component_wuta.json on a worker thread into face items, themes and filters,
 * while setFaceValues builds the theme table from asset JSON and onAttach starts a Volley request
 * for the sticker list. Four tab buttons swap one horizontal RecyclerView between four adapters,
 * and currentType decides what the shared SeekBar edits. Face values live in mFaceValues, can be
 * restored by getFaceValuesFromLocal, and are written to preferences on dismiss along with the
 * chosen theme index.
 */
package com.pelvonor.chat.modules.chatroom.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.torvalia.wtbeautylibrary.callback.BeautyCallback;
import com.brivivo.wutasdk.FaceType;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.Beauty;
import com.pelvonor.chat.model.BeautyBean;
import com.pelvonor.chat.model.FaceTheme;
import com.pelvonor.chat.model.VideoEffect;
import com.pelvonor.chat.modules.chatroom.module.VideoEffectHelper;
import com.pelvonor.chat.modules.me.BeautyCaptureVideoActivity;
import com.pelvonor.chat.modules.me.WTBeautyActivity;
import com.pelvonor.chat.modules.room.Helper.BaseRoomHelper;
import com.pelvonor.chat.modules.room.Helper.BaseWidgetsHelper;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.modules.room.presenters.BaseRoomPresenter;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class BeautyDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * The four tab buttons; onClick maps them to tab types 1 to 4 and setTextColor highlights the
     * active one.
     */
    private TextView btn_beauty;
    private TextView btn_style;
    private TextView btn_sticker;
    private TextView btn_filter;
    private RecyclerView mRecyclerView;
    /**
     * Face items, filled on the main thread after background parsing; BeautyAdapter rows and
     * SeekBar case 1 index into it by position.
     */
    private ArrayList<Beauty> beautyData = new ArrayList<>();
    private BeautyAdapter beautyAdapter;
    private SeekBar sb_seek_bar;
    private Context context;
    /**
     * Highlighted row in the current tab, shared by BeautyAdapter (face item) and StyleAdapter
     * (theme); -1 means none, and it is reset to -1 on each tab switch and each new dialog.
     */
    private int selected = -1;
    /**
     * Active tab: 1 face, 2 style, 3 sticker, 4 filter. It starts at 1 because initView attaches
     * the face adapter first.
     */
    private int currentType = 1;
    /**
     * Receives every slider, theme, filter and sticker change; taken from the host in onAttach for
     * the two capture activities, otherwise it must be supplied through setBeautyCallback.
     */
    private BeautyCallback mBeautyCallback;
    /**
     * Current value per FaceType on the 0 to 100 SeekBar scale; read back by getFaceValues and
     * saved on dismiss.
     */
    private Map<FaceType, Integer> mFaceValues = new HashMap<>();
    /**
     * Map handed in through setFaceValues; it becomes theme 1 in faceThemes.
     */
    private Map<FaceType, Integer> preSetFaceValues = new HashMap<>();
    /**
     * Fresco asset URI prefix; icon file names from the JSON are appended to it.
     */
    private static final String BEAUTY_DIR = "asset:///beauty/";
    private StyleAdapter styleAdapter;
    /**
     * Theme entries from the "a_facetheme" group; a row's position is also its key into
     * faceThemes.
     */
    private ArrayList<Beauty> styleData = new ArrayList<>();

    /**
     * Static, so a reopened dialog still rings the previously chosen filter and restores its
     * strength.
     */
    private static int filter_selected = -1;
    private static int filter_alpha = 50;    //0-100，透明度,100是最浓
    /**
     * Filter entries from the "a_lvjing" group; a row's position is passed to onFilterChanged as
     * the filter index.
     */
    private ArrayList<Beauty> lvjData = new ArrayList<>();
    private LVJAdapter lvjAdapter;

    /**
     * Static highlighted sticker position, kept across dialog instances like the filter selection.
     */
    private static int effect_selected = -1;
    private VideoEffectAdapter videoEffectAdapter;

    /**
     * Sticker list from the server; null until the response is parsed, and getItemCount treats
     * null as empty.
     */
    private List<VideoEffect> videoEffects;

    /**
     * Chosen theme index, read from preferences when the instance is created; -1 means custom, set
     * when a face slider is dragged.
     */
    private int style = PreferenceManager.getInstance().getRoomBeautyStyle();
    /**
     * Theme index to face values: 0 fixed defaults, 1 the preset map, 2 and up the asset themes
     * (folder digit plus one).
     */
    private Map<Integer, Map<FaceType, Integer>> faceThemes = new HashMap<>();


    /**
     * Starts parsing as soon as the fragment is constructed, so lists are usually ready before the
     * dialog is first shown.
     */
    public BeautyDialogFragment() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Asset reading and JSON parsing run off the main thread; a null result leaves all
                // three lists empty.
                BeautyBean beautyBean = getBeautyBean();
                if (beautyBean != null) {
                    final ArrayList<Beauty> parsedBeauty = new ArrayList<>();
                    for (int i = 0; i < beautyBean.getFace().size(); i++) {
                        BeautyBean.FaceBean faceBean = beautyBean.getFace().get(i);
                        // Theme and filter groups are flattened into their components; any other
                        // group becomes one face item that also carries a hover icon.
                        if (faceBean.getName().equalsIgnoreCase("a_facetheme")) {
                            for (int j = 0; j < faceBean.getComponents().size(); j++) {
                                BeautyBean.FaceBean.ComponentsBean componentsBean = faceBean.getComponents().get(j);
                                // styleData and lvjData are appended directly from this worker
                                // thread, while only the face items are handed over through the
                                // main looper.
                                styleData.add(new Beauty(componentsBean.getName(), componentsBean.getLabel(), componentsBean.getIcon(), ""));
                            }
                        } else if (faceBean.getName().equalsIgnoreCase("a_lvjing")) {
                            for (int j = 0; j < faceBean.getComponents().size(); j++) {
                                BeautyBean.FaceBean.ComponentsBean componentsBean = faceBean.getComponents().get(j);
                                lvjData.add(new Beauty(componentsBean.getName(), componentsBean.getLabel(), componentsBean.getIcon(), ""));
                            }
                        } else {
                            parsedBeauty.add(new Beauty(faceBean.getName(), faceBean.getLabel(), faceBean.getIcon(), faceBean.getIconHover()));
                        }
                    }
                    // beautyData is changed only on the main thread; if the dialog view already
                    // exists its adapter is notified, otherwise the adapter reads the full list
                    // when first bound.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            beautyData.addAll(parsedBeauty);
                            if (beautyAdapter != null) {
                                beautyAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Encodes each entry as "name=value", so MO_PI at 30 becomes "a_mopi=30"; set order does not
     * matter because each string is split back on its own.
     */
    private void saveFaceValuesToLocal() {
        Set<String> set = new HashSet<>();
        Iterator iter = mFaceValues.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            set.add(faceTypeToStr((FaceType) entry.getKey()) + "=" + entry.getValue());
        }
        PreferenceManager.getInstance().setRoomBeautySet(set);
        PreferenceManager.getInstance().setRoomBeautyStyle(style);
    }

    /**
     * Returns the live map, so later slider and theme changes show through the returned reference.
     */
    public Map<FaceType, Integer> getFaceValues() {
        return mFaceValues;
    }

    /**
     * Stores the map, then on a worker thread rebuilds faceThemes; the asset themes load first
     * because getFaceThemeFromAssets clears the map, and themes 0 and 1 are put afterwards so the
     * clear does not remove them.
     */
    public void setFaceValues(Map<FaceType, Integer> faceValues) {
        preSetFaceValues = faceValues;
        new Thread(new Runnable() {
            @Override
            public void run() {
                getFaceThemeFromAssets();

                // Fixed theme 0: every value 0 except XIA_BA and ZUI_XING at 50.
                Map<FaceType, Integer> faceValues1 = new HashMap<>();
                faceValues1.put(FaceType.MO_PI, 0);
                faceValues1.put(FaceType.XIAO_LIAN, 0);
                faceValues1.put(FaceType.SHOU_LIAN, 0);
                faceValues1.put(FaceType.XIA_BA, 50);
                faceValues1.put(FaceType.SHOU_BI, 0);
                faceValues1.put(FaceType.DA_YAN, 0);
                faceValues1.put(FaceType.ZUI_XING, 50);
                faceThemes.put(0, faceValues1);
                // Theme 1 is the same map object that was passed to setFaceValues.
                faceThemes.put(1, preSetFaceValues);
            }
        }).start();
    }

    /**
     * Restores only when exactly seven strings are stored, one per FaceType known to
     * strToFaceType; any other count leaves mFaceValues unchanged, e.g. "a_dayan=40" puts DA_YAN
     * at 40.
     */
    public Map<FaceType, Integer> getFaceValuesFromLocal() {
        Set<String> set = PreferenceManager.getInstance().getRoomBeautySet();
        if (set.size() == 7) {
            for (String beauty : set) {
                String[] beautys = beauty.split("=");
                // Strings without "=" are skipped, unknown names map to null and are skipped too;
                // a non-numeric value makes Integer.valueOf throw NumberFormatException, which is
                // not caught here.
                if (beautys.length >= 2) {
                    FaceType faceType = strToFaceType(beautys[0]);
                    if (faceType != null) {
                        mFaceValues.put(faceType, Integer.valueOf(beautys[1]));
                    }
                }
            }
        }
        return mFaceValues;
    }

    /**
     * Item click handlers call mBeautyCallback without a null check, so for other hosts
     * setBeautyCallback must run before the user taps an item; the sticker fetch returns at once
     * if the list is already loaded.
     */
    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        context = activity;
        if (activity instanceof BeautyCaptureVideoActivity) {
            mBeautyCallback = ((BeautyCaptureVideoActivity) activity).getWTBeauty();
        } else if (activity instanceof WTBeautyActivity) {
            mBeautyCallback = ((WTBeautyActivity) activity).getWTBeauty();
        }
        initVideoEffectData();
    }

    /** Puts the anchor's own chosen sticker back once a timed gift effect has been cleared. */
    public void recoverEffect() {
        // Re-applies only when a sticker path has been chosen; the path sits in a static field of
        // VideoEffectHelper, so it outlives this dialog.
        if (mBeautyCallback != null && VideoEffectHelper.current_effect_path != null && !VideoEffectHelper.current_effect_path.isEmpty()) {
            mBeautyCallback.onStickerChanged(VideoEffectHelper.current_effect_path);
        }
    }

    public void setBeautyCallback(BeautyCallback beautyCallback) {
        mBeautyCallback = beautyCallback;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // A new dialog is built each time it is shown; selected and currentType are reset so it
        // always opens on the face tab, while the static filter and sticker selections carry over.
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_beauty_layout);
        dialog.setCanceledOnTouchOutside(true);

        selected = -1;
        currentType = 1;

        initView(dialog);

        // Anchors the window to the bottom edge at full screen width, then sets the slide
        // animation style.
        Window win = dialog.getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(params);
        dialog.getWindow().getAttributes().windowAnimations = R.style.beautyDialogAnim;

        return dialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Saves values and theme on every dismiss, then asks the room widgets to show the avatar;
        // each link of the chain may be null outside a room, in which case the call is skipped.
        super.onDismiss(dialog);
        saveFaceValuesToLocal();
        BaseRoomHelper baseRoomHelper = RoomController.getInstance().getBaseRoomHelper();
        if (baseRoomHelper != null) {
            BaseRoomPresenter baseRoomPresenter = baseRoomHelper.getBaseRoomPresenter();
            if (baseRoomPresenter != null) {
                BaseWidgetsHelper baseWidgetsHelper = baseRoomPresenter.getWidgetsHelper();
                if (baseWidgetsHelper != null) {
                    baseWidgetsHelper.showRelativeAvatar();
                }
            }
        }
    }

    private void initView(Dialog dialog) {
        dialog.findViewById(R.id.ll_type).setVisibility(View.VISIBLE);
        sb_seek_bar = (SeekBar) dialog.findViewById(R.id.sb_seek_bar);
        sb_seek_bar.setLeft(0);
        sb_seek_bar.setRight(100);
        // One SeekBar serves both the face and filter tabs; the listener chooses what to change
        // from currentType.
        sb_seek_bar.setOnSeekBarChangeListener(onSeekBarChangeListener);

        btn_beauty = (TextView) dialog.findViewById(R.id.btn_beauty);
        btn_beauty.setOnClickListener(this);
        btn_style = (TextView) dialog.findViewById(R.id.btn_style);
        btn_style.setOnClickListener(this);
        btn_sticker = (TextView) dialog.findViewById(R.id.btn_sticker);
        btn_sticker.setOnClickListener(this);
        btn_filter = (TextView) dialog.findViewById(R.id.btn_filter);
        btn_filter.setOnClickListener(this);

        mRecyclerView = (RecyclerView) dialog.findViewById(R.id.lrv_list);
        mRecyclerView.setHasFixedSize(true);
        // One horizontal RecyclerView; tabs swap its adapter rather than showing separate lists.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        beautyAdapter = new BeautyAdapter();
        styleAdapter = new StyleAdapter();
        lvjAdapter = new LVJAdapter();
        videoEffectAdapter = new VideoEffectAdapter();
        mRecyclerView.setAdapter(beautyAdapter);

        // By the time this runs the adapter has already set selected to this row; loading the
        // stored value into the bar fires onProgressChanged when it differs, which writes the same
        // value back and resends it. Items with no stored value leave the bar where it was.
        beautyAdapter.setOnClickListener(new setOnItemClickListener() {
            @Override
            public void onItemClickListener(View v, int position) {
                FaceType faceType = strToFaceType(beautyData.get(position).getName());
                if (faceType != null) {
                    if (mFaceValues.get(faceType) != null)
                        sb_seek_bar.setProgress(mFaceValues.get(faceType));
                }
                if (sb_seek_bar.getVisibility() != View.VISIBLE) {
                    sb_seek_bar.setVisibility(View.VISIBLE);
                }
            }
        });
        styleAdapter.setOnClickListener(new setOnItemClickListener() {
            @Override
            public void onItemClickListener(View v, int position) {
                // A missing key yields null and the size check also needs position below the map
                // size; e.g. keys 0 to 3 give size 4, so position 3 applies. Values are merged
                // into mFaceValues so later slider edits start from the theme, and style is
                // remembered for saving.
                Map<FaceType, Integer> faceValues = faceThemes.get(position);
                if (position < faceThemes.size() && faceValues != null) {
                    mFaceValues.putAll(faceValues);
                    mBeautyCallback.onStyleChanged(faceValues);
                    style = position;
                }
            }
        });
        lvjAdapter.setOnClickListener(new setOnItemClickListener() {
            @Override
            public void onItemClickListener(View v, int position) {
                // A new filter always starts at strength 50; if the bar was not already at 50,
                // setProgress fires the listener, which records filter_alpha and sends the same
                // value again.
                mBeautyCallback.onFilterChanged(50, position);
                sb_seek_bar.setProgress(50);
                if (sb_seek_bar.getVisibility() != View.VISIBLE) {
                    sb_seek_bar.setVisibility(View.VISIBLE);
                }
            }
        });
        videoEffectAdapter.setOnClickListener(new setOnItemClickListener() {
            @Override
            public void onItemClickListener(View v, int position) {
                // The path is stored globally so recoverEffect can reapply it after a timed gift
                // effect.
                VideoEffectHelper.current_effect_path = videoEffects.get(position).getFilename();
                mBeautyCallback.onStickerChanged(VideoEffectHelper.current_effect_path);
            }
        });
    }

    SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Tab 1 edits the selected face item and tab 4 the filter strength; tabs 2 and 3 do
            // not use the bar.
            switch (currentType) {
                case 1:
                    // selected must point at a face row here, which holds because the bar is shown
                    // only after a face row is tapped and is hidden on each tab switch.
                    FaceType faceType = strToFaceType(beautyData.get(selected).getName());
                    if (faceType != null) {
                        mFaceValues.put(faceType, progress);
                        mBeautyCallback.onBeautyChanged(progress, faceType);
                    }
                    break;
                case 4:
                    // Kept in the static field so a reopened filter tab restores this strength.
                    filter_alpha = progress;
                    mBeautyCallback.onFilterChanged(progress, filter_selected);
                    break;
            }

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Dragging a face slider marks the theme as custom, so the style tab highlights no
            // preset and -1 is saved.
            if (currentType == 1) {
                style = -1;
            }

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    /**
     * Maps JSON item names to FaceType; unknown names return null and callers skip them. The name
     * must not be null, since a string switch on null throws.
     */
    private FaceType strToFaceType(String name) {
        FaceType faceType = null;
        switch (name) {
            case "a_mopi":
                faceType = FaceType.MO_PI;
                break;
            case "a_shoulian":
                faceType = FaceType.SHOU_LIAN;
                break;
            case "a_xiaolian":
                faceType = FaceType.XIAO_LIAN;
                break;
            case "a_xiaba":
                faceType = FaceType.XIA_BA;
                break;
            case "a_dayan":
                faceType = FaceType.DA_YAN;
                break;
            case "a_shoubi":
                faceType = FaceType.SHOU_BI;
                break;
            case "a_zuixing":
                faceType = FaceType.ZUI_XING;
                break;
        }

        return faceType;
    }

    /**
     * Inverse of strToFaceType; a type not listed gives "", which is saved as e.g. "=20" and later
     * skipped because strToFaceType("") returns null.
     */
    private String faceTypeToStr(FaceType faceType) {
        String name = "";

        switch (faceType) {
            case MO_PI:
                name = "a_mopi";
                break;
            case SHOU_LIAN:
                name = "a_shoulian";
                break;
            case XIAO_LIAN:
                name = "a_xiaolian";
                break;
            case XIA_BA:
                name = "a_xiaba";
                break;
            case DA_YAN:
                name = "a_dayan";
                break;
            case SHOU_BI:
                name = "a_shoubi";
                break;
            case ZUI_XING:
                name = "a_zuixing";
                break;
        }

        return name;
    }

    /**
     * An unknown id falls back to tab 1. Clicking the active tab changes nothing, so its selection
     * survives; switching hides the bar and clears selected before setTextColor, which the style
     * tab then overrides.
     */
    @Override
    public void onClick(View v) {
        int type = 1;
        switch (v.getId()) {
            case R.id.btn_beauty:
                type = 1;
                break;
            case R.id.btn_style:
                type = 2;
                break;
            case R.id.btn_sticker:
                type = 3;
                break;
            case R.id.btn_filter:
                type = 4;
                break;
        }

        if (currentType != type) {
            currentType = type;
            sb_seek_bar.setVisibility(View.GONE);
            selected = -1;
            setTextColor(v);
        }

    }

    /**
     * Greys all four buttons, highlights the clicked one and attaches the matching adapter.
     */
    private void setTextColor(View v) {
        btn_beauty.setTextColor(getResources().getColor(R.color.black9));
        btn_style.setTextColor(getResources().getColor(R.color.black9));
        btn_sticker.setTextColor(getResources().getColor(R.color.black9));
        btn_filter.setTextColor(getResources().getColor(R.color.black9));
        ((TextView) v).setTextColor(getResources().getColor(R.color.global_color));
        switch (v.getId()) {
            case R.id.btn_beauty:
                mRecyclerView.setAdapter(beautyAdapter);
                break;
            case R.id.btn_style:
                // The style tab highlights the saved theme, because StyleAdapter compares selected
                // with each row position.
                selected = style;
                mRecyclerView.setAdapter(styleAdapter);
                if (selected!=-1) mRecyclerView.scrollToPosition(selected);
                break;
            case R.id.btn_sticker:
                mRecyclerView.setAdapter(videoEffectAdapter);
                // Scrolls so the previously chosen sticker is visible.
                if (effect_selected != -1) mRecyclerView.scrollToPosition(effect_selected);
                break;
            case R.id.btn_filter:
                //默认不选中的，但是如果有选中，应该显示透明度。
                if (filter_selected != -1) {
                    // Setting progress here also fires the listener in tab 4, which resends the
                    // stored strength with the stored filter index.
                    sb_seek_bar.setProgress(filter_alpha);
                    if (sb_seek_bar.getVisibility() != View.VISIBLE) {
                        sb_seek_bar.setVisibility(View.VISIBLE);
                    }
                }
                mRecyclerView.setAdapter(lvjAdapter);
                if (filter_selected != -1) mRecyclerView.scrollToPosition(filter_selected);
                break;
        }
    }

    /**
     * Scans assets/face_theme_json for folders starting with "face_theme" and reads one digit
     * right after that ten-character prefix: "face_theme3" gives index 3 and key 4, while
     * "face_theme12" reads only "1". Any exception ends the scan and keeps the themes read so far.
     */
    private void getFaceThemeFromAssets() {
        try {
            faceThemes.clear();
            AssetManager assetManager = MyApplication.applicationContext.getAssets();
            String[] folderArray = assetManager.list("face_theme_json");
            for (String folder : folderArray) {
                if (folder.startsWith("face_theme")) {
                    int index = Integer.valueOf(folder.substring(10, 11));
                    // Each theme folder must hold an index.json file.
                    String faceThemeJsonPath = "face_theme_json/" + folder + "/index.json";

                    InputStreamReader inputReader = new InputStreamReader(MyApplication.applicationContext.getResources().getAssets().open(faceThemeJsonPath), "UTF-8");
                    BufferedReader bufReader = new BufferedReader(inputReader);
                    StringBuilder builder = new StringBuilder();
                    String line = "";
                    while ((line = bufReader.readLine()) != null)
                        builder.append(line);
                    bufReader.close();
                    inputReader.close();

                    FaceTheme faceTheme = JSON.parseObject(builder.toString(), FaceTheme.class);
                    Map<FaceType, Integer> faceValues = new HashMap<>();
                    // Theme JSON stores fractions that are scaled to the 0 to 100 slider range and
                    // truncated toward zero, so 0.35 becomes 35.
                    faceValues.put(FaceType.MO_PI, (int) (faceTheme.getA_mopi() * 100));
                    faceValues.put(FaceType.XIAO_LIAN, (int) (faceTheme.getA_xiaolian() * 100));
                    faceValues.put(FaceType.SHOU_LIAN, (int) (faceTheme.getA_shoulian() * 100));
                    faceValues.put(FaceType.XIA_BA, (int) (faceTheme.getA_xiaba() * 100));
                    faceValues.put(FaceType.SHOU_BI, (int) (faceTheme.getA_shoubi() * 100));
                    faceValues.put(FaceType.DA_YAN, (int) (faceTheme.getA_dayan() * 100));
                    faceValues.put(FaceType.ZUI_XING, (int) (faceTheme.getA_zuixing() * 100));
                    // One is added so asset themes sit after the fixed theme 0 and preset theme 1.
                    faceThemes.put(index + 1, faceValues);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the whole asset into one string, joining lines without separators, which JSON parsing
     * tolerates; returns null on any read or parse failure.
     */
    private BeautyBean getBeautyBean() {
        BeautyBean beautyBean = null;
        try {
            InputStreamReader inputReader = new InputStreamReader(MyApplication.applicationContext.getResources().getAssets().open("component_wuta.json"), "UTF-8");
            BufferedReader bufReader = new BufferedReader(inputReader);
            StringBuilder builder = new StringBuilder();
            String line = "";
            while ((line = bufReader.readLine()) != null)
                builder.append(line);
            bufReader.close();
            inputReader.close();
            beautyBean = JSON.parseObject(builder.toString(), BeautyBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return beautyBean;
    }

    /**
     * Face row: an icon that swaps to its hover version when selected, plus a label.
     */
    class BeautyViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView iv_icon;
        private TextView tv_label;

        public BeautyViewHolder(View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_label = itemView.findViewById(R.id.tv_label);
        }
    }

    /**
     * Shared by theme and filter rows: icon, a ring overlay whose background marks selection, and
     * a label.
     */
    class StyleViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView civ_icon;
        private SimpleDraweeView civ_icon_hover;
        private TextView tv_label;

        public StyleViewHolder(View itemView) {
            super(itemView);
            civ_icon = itemView.findViewById(R.id.civ_icon);
            civ_icon_hover = itemView.findViewById(R.id.civ_icon_hover);
            tv_label = itemView.findViewById(R.id.tv_label);
        }
    }

    /**
     * Sticker row: icon and ring overlay, with no label.
     */
    class VideoEffectHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView civ_icon;
        private SimpleDraweeView civ_icon_hover;

        public VideoEffectHolder(View itemView) {
            super(itemView);
            civ_icon = itemView.findViewById(R.id.civ_icon);
            civ_icon_hover = itemView.findViewById(R.id.civ_icon_hover);

        }
    }

    /**
     * Filter list; it reuses StyleViewHolder, so item_lvj must provide civ_icon, civ_icon_hover
     * and tv_label.
     */
    class LVJAdapter extends RecyclerView.Adapter {
        private setOnItemClickListener onClickListener;
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new StyleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lvj, parent, false));
        }

        public void setOnClickListener(setOnItemClickListener onClickListener) {
            this.onClickListener = onClickListener;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            StyleViewHolder styleHolder = (StyleViewHolder) holder;
            Beauty beauty = lvjData.get(position);
            styleHolder.civ_icon.setImageURI(Uri.parse(BEAUTY_DIR + beauty.getIcon()));
            // Only the row at filter_selected gets the ring; all others are transparent.
            styleHolder.civ_icon_hover.setBackgroundResource(filter_selected == position ? R.drawable.shape_circle_stroke : R.color.transparent);
            styleHolder.tv_label.setText(beauty.getLabel());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // notifyDataSetChanged rebinds every row so only the new choice keeps the
                    // ring.
                    filter_selected = position;
                    notifyDataSetChanged();
                    onClickListener.onItemClickListener(v, position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return lvjData.size();
        }
    }

    /**
     * Theme list backed by styleData, with selection tracked in the shared selected field.
     */
    class StyleAdapter extends RecyclerView.Adapter {
        private setOnItemClickListener onClickListener;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new StyleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_style, parent, false));
        }

        public void setOnClickListener(setOnItemClickListener onClickListener) {
            this.onClickListener = onClickListener;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            StyleViewHolder styleHolder = (StyleViewHolder) holder;
            Beauty beauty = styleData.get(position);
            styleHolder.civ_icon.setImageURI(Uri.parse(BEAUTY_DIR + beauty.getIcon()));
            // Uses the fragment-wide selected, which setTextColor sets to style when this tab
            // opens.
            styleHolder.civ_icon_hover.setBackgroundResource(selected == position ? R.drawable.shape_circle_stroke : R.color.transparent);
            styleHolder.tv_label.setText(beauty.getLabel());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selected = position;
                    notifyDataSetChanged();
                    onClickListener.onItemClickListener(v, position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return styleData.size();
        }
    }

    /**
     * Sticker list backed by the server-loaded videoEffects.
     */
    class VideoEffectAdapter extends RecyclerView.Adapter {
        private setOnItemClickListener onClickListener;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VideoEffectHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_effect, parent, false));
        }

        public void setOnClickListener(setOnItemClickListener onClickListener) {
            this.onClickListener = onClickListener;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            VideoEffectHolder effectHolder = (VideoEffectHolder) holder;
            VideoEffect beauty = videoEffects.get(position);
            // Sticker icons are loaded from their URLs, unlike the asset icons of the other lists.
            OtherUtils.displayImage(context, beauty.getUrl(), effectHolder.civ_icon);
            effectHolder.civ_icon_hover.setBackgroundResource(effect_selected == position ? R.drawable.shape_circle_stroke : R.color.transparent);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    effect_selected = position;
                    notifyDataSetChanged();
                    // Unlike the other adapters, this one checks that a listener is set before
                    // calling it.
                    if (onClickListener != null) {
                        onClickListener.onItemClickListener(v, position);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return videoEffects == null ? 0 : videoEffects.size();
        }
    }

    /**
     * Face item list backed by beautyData.
     */
    class BeautyAdapter extends RecyclerView.Adapter {
        private setOnItemClickListener onClickListener;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new BeautyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_beauty, parent, false));
        }

        public void setOnClickListener(setOnItemClickListener onClickListener) {
            this.onClickListener = onClickListener;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            BeautyViewHolder beautyHolder = (BeautyViewHolder) holder;
            Beauty beauty = beautyData.get(position);
            beautyHolder.tv_label.setText(beauty.getLabel());
            String iconHoverPath = BEAUTY_DIR + beauty.getIconHover();
            String iconPath = BEAUTY_DIR + beauty.getIcon();
            // The selected row shows its hover icon, the rest their normal icon.
            beautyHolder.iv_icon.setImageURI(Uri.parse(selected == position ? iconHoverPath : iconPath));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selected = position;
                    notifyDataSetChanged();
                    onClickListener.onItemClickListener(v, position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return beautyData.size();
        }
    }

    /**
     * Passes the tapped adapter position from a row click up to the fragment's handlers.
     */
    public interface setOnItemClickListener {
        void onItemClickListener(View v, int position);
    }

    /**
     * Fetches the sticker list once; later attaches skip the request while the list is non-empty.
     */
    private void initVideoEffectData() {
        if (videoEffects != null && videoEffects.size() != 0) {
            return;
        }
        final String url = ApiUtils.getApiUserInfo("video_effect");
        JsonObjectRequest request = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (MySingleton.showErrorCode(context, response)) return;
                            // JSONObject.get throws JSONException when the key is absent, which
                            // the catch below absorbs, leaving videoEffects null.
                            if (response.get("video_effect") == null) {
                                return;
                            }
                            // The adapter is not notified here; the list appears when the sticker
                            // tab attaches the adapter, which reads the count afresh.
                            videoEffects = JSON.parseArray(response.getString("video_effect"), VideoEffect.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    // Failures are ignored; the list stays null, the sticker tab stays empty, and
                    // the next onAttach tries again.
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
        // A 5000 ms first timeout with up to 3 retries; in Volley a backoff multiplier of 1.0
        // doubles the timeout each retry, giving 5000, 10000, 20000 and 40000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(request);
    }
}
