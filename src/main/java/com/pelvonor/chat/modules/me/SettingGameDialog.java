package com.pelvonor.chat.modules.me;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.ToastUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 添加 / 编辑游戏名片
 *
 * Adds a game card (no id) or edits one (GameActivity hands its id, game, area, level and
 * nickname). The games to choose from come from user-game/list: list of {id, name, area_list,
 * level_list}, areas and levels as {id, name}. Saving sends user-game/create, or user-game/edit
 * with the id; once the server accepts it, the listener refreshes the caller's list.
 */
public class SettingGameDialog extends DialogFragment {

    public interface OnUpdateListener {
        void onUpdate();
    }

    private String title = "";
    private String id = "";
    private String gameId = "";
    private String areaId = "";
    private String levelId = "";
    private String nickname = "";
    private OnUpdateListener listener;

    private final List<JSONObject> games = new ArrayList<>();
    private Spinner gameSpinner, areaSpinner, levelSpinner;
    private EditText nicknameEdit;
    private boolean saving;

    public void setData(String title, String id, String gameId, String areaId, String levelId, String nickname) {
        this.title = title == null ? "" : title;
        this.id = id == null ? "" : id;
        this.gameId = gameId == null ? "" : gameId;
        this.areaId = areaId == null ? "" : areaId;
        this.levelId = levelId == null ? "" : levelId;
        this.nickname = nickname == null ? "" : nickname;
    }

    public void show(FragmentManager manager, String tag, OnUpdateListener listener) {
        this.listener = listener;
        show(manager, tag);
    }

    private int dp(Context context, int v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, context.getResources().getDisplayMetrics());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int padding = dp(context, 20);
        root.setPadding(padding, padding, padding, padding);

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setGravity(Gravity.CENTER);
        root.addView(titleView);

        gameSpinner = new Spinner(context);
        areaSpinner = new Spinner(context);
        levelSpinner = new Spinner(context);
        root.addView(label(context, "游戏"));
        root.addView(gameSpinner);
        root.addView(label(context, "区服"));
        root.addView(areaSpinner);
        root.addView(label(context, "段位"));
        root.addView(levelSpinner);
        root.addView(label(context, "游戏昵称"));
        nicknameEdit = new EditText(context);
        nicknameEdit.setSingleLine(true);
        nicknameEdit.setText(nickname);
        root.addView(nicknameEdit);

        TextView save = new TextView(context);
        save.setText("保存");
        save.setTextColor(Color.WHITE);
        save.setGravity(Gravity.CENTER);
        save.setBackgroundColor(Color.rgb(0xFD, 0x4C, 0x5C));
        save.setPadding(0, dp(context, 12), 0, dp(context, 12));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = dp(context, 16);
        root.addView(save, lp);
        save.setOnClickListener(v -> save());

        gameSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long rowId) {
                fillOptions(games.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        loadGames();
        return root;
    }

    private TextView label(Context context, String text) {
        TextView t = new TextView(context);
        t.setText(text);
        t.setTextColor(Color.DKGRAY);
        t.setPadding(0, dp(context, 10), 0, dp(context, 4));
        return t;
    }

    private void loadGames() {
        JsonObjectRequest request = new JsonObjectRequest(ApiUtils.getApiUserGameList(), null, response -> {
            if (getContext() == null || MySingleton.showErrorCode(getContext(), response)) return;
            JSONArray list = response.optJSONArray("list");
            games.clear();
            List<String> names = new ArrayList<>();
            int selected = 0;
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject game = list.optJSONObject(i);
                if (game == null) continue;
                if (game.optString("id").equals(gameId)) selected = games.size();
                games.add(game);
                names.add(game.optString("name"));
            }
            gameSpinner.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, names));
            if (!games.isEmpty()) {
                gameSpinner.setSelection(selected);
                fillOptions(games.get(selected));
            }
        }, error -> MySingleton.showVolleyError(getContext(), error));
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    /** The areas and levels of the chosen game, keeping the card's own when the game is the card's. */
    private void fillOptions(JSONObject game) {
        fill(areaSpinner, game.optJSONArray("area_list"), areaId);
        fill(levelSpinner, game.optJSONArray("level_list"), levelId);
    }

    private void fill(Spinner spinner, JSONArray options, String selectedId) {
        List<String> names = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        int selected = 0;
        for (int i = 0; options != null && i < options.length(); i++) {
            JSONObject o = options.optJSONObject(i);
            if (o == null) continue;
            if (o.optString("id").equals(selectedId)) selected = ids.size();
            ids.add(o.optString("id"));
            names.add(o.optString("name"));
        }
        spinner.setTag(ids);
        spinner.setAdapter(new ArrayAdapter<>(spinner.getContext(), android.R.layout.simple_spinner_dropdown_item, names));
        if (!ids.isEmpty()) spinner.setSelection(selected);
    }

    @SuppressWarnings("unchecked")
    private String selectedId(Spinner spinner) {
        Object tag = spinner.getTag();
        int position = spinner.getSelectedItemPosition();
        if (!(tag instanceof List) || position < 0 || position >= ((List<String>) tag).size()) return "";
        return ((List<String>) tag).get(position);
    }

    private void save() {
        if (saving || games.isEmpty()) return;
        String game = games.get(Math.max(0, gameSpinner.getSelectedItemPosition())).optString("id");
        String area = selectedId(areaSpinner);
        String level = selectedId(levelSpinner);
        String name = nicknameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(area) || TextUtils.isEmpty(level) || TextUtils.isEmpty(name)) {
            ToastUtils.getInstance().showToast(getContext(), "请完善游戏信息");
            return;
        }
        String params;
        try {
            params = "&game_id=" + game + "&area_id=" + area + "&level_id=" + level + "&nickname=" + URLEncoder.encode(name, "UTF-8");
        } catch (Exception e) {
            return;
        }
        String url = TextUtils.isEmpty(id) ? ApiUtils.getApiUserGameCreate(params) : ApiUtils.getApiUserGameEdit("&id=" + id + params);
        saving = true;
        JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
            saving = false;
            if (getContext() == null || MySingleton.showErrorCode(getContext(), response)) return;
            if (listener != null) listener.onUpdate();
            dismissAllowingStateLoss();
        }, error -> {
            saving = false;
            MySingleton.showVolleyError(getContext(), error);
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1f));
        MySingleton.getInstance().addToRequestQueue(request);
    }
}
