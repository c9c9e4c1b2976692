/*
 * Builds a developer settings dialog: the constructor configures the window, inflates the layout
 * and wires every control in initView, and show(boolean) later decides which option groups appear.
 * Most buttons open another screen or dialog with sample JSON held in this class's string fields,
 * parsed into model objects or passed on unparsed. Others hand input text to a web view helper or
 * a URL router, or toggle room debug flags through RoomApiManager. Many handlers cast the stored
 * context to SettingActivity to reach its fragment manager, so the dialog must be created from
 * that activity.
 */
package com.pelvonor.chat.customview.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatDialog;

import com.torvalia.roomlibrary.RoomApiManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.base.router.NAURLRouter;
import com.pelvonor.chat.common.H5;
import com.pelvonor.chat.model.IncomeDialogModel;
import com.pelvonor.chat.modules.homepage.VoiceSignActivity;
import com.pelvonor.chat.modules.main.AgainGiving20Dialog;
import com.pelvonor.chat.modules.main.BottleDialog;
import com.pelvonor.chat.modules.main.ChangeAvatarDialog;
import com.pelvonor.chat.modules.main.MengXinRedPacketDialog;
import com.pelvonor.chat.modules.main.MengXinRedPacketDialogV2;
import com.pelvonor.chat.modules.main.SignInResultDialog;
import com.pelvonor.chat.modules.main.TestApiDialog;
import com.pelvonor.chat.modules.me.SettingActivity;
import com.pelvonor.chat.modules.popWindows.redpacket.IncomeDialogFragment;
import com.pelvonor.chat.modules.popWindows.redpacket.RedPacketNewDialog;
import com.pelvonor.chat.refactor.module.avchat.AVEvaluationData;
import com.pelvonor.chat.refactor.module.avchat.AVEvaluationDialog;
import com.pelvonor.chat.refactor.net.msgservice.MqttPopHandler;
import com.pelvonor.chat.refactor.util.AssetsPreLoader;
import com.pelvonor.chat.refactor.util.JSONUtil;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A plain dialog with no theme override; state lives in the context reference and the view fields
 * that show(boolean) toggles after creation.
 */
public class DebugSettingDialog extends AppCompatDialog {
    /**
     * Sample sign-in result payload: an id, a check-in day and a prize array of two entries, each
     * with id, name, icon paths, type, cost, value and title. It is parsed into
     * SignInResultDialog.Data by the "test" button.
     */
    private String dataJson = "{\n" +
            "            \"id\": \"92\",\n" +
            "            \"check_in_day\": \"1\",\n" +
            "            \"prize\": [\n" +
            "                {\n" +
            "                    \"id\": \"26\",\n" +
            "                    \"prize_name\": \"小红花\",\n" +
            "                    \"prize_icon\": \"task_prize/49c45cf8-c51d-4d32-8c4e-55816b3b33ff\",\n" +
            "                    \"prize_type\": \"gift\",\n" +
            "                    \"prize_cost\": \"0\",\n" +
            "                    \"draw_prize_icon\": \"task_prize/aa27001c-1e66-4630-a3eb-b5e414f76f5c\",\n" +
            "                    \"prize_value\": \"10\",\n" +
            "                    \"prize_title\": \"小红花\\n价值0金币\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"id\": \"22\",\n" +
            "                    \"prize_name\": \"恋爱早餐\",\n" +
            "                    \"prize_icon\": \"task_prize/d2424b4e-e944-4862-92a7-4bd9fc22e2ca\",\n" +
            "                    \"prize_type\": \"gift\",\n" +
            "                    \"prize_cost\": \"250\",\n" +
            "                    \"draw_prize_icon\": \"task_prize/dba80117-2b7a-4e1b-9ebe-4310f5b6b7bb\",\n" +
            "                    \"prize_value\": \"5\",\n" +
            "                    \"prize_title\": \"恋爱早餐\\n价值250金币\"\n" +
            "                }\n" +
            "            ]\n" +
            "        }";
    /**
     * Sample "pop_dialog" payload for BottleDialog, carrying a button with action "bottle", a
     * two-entry avatar_list and an auto_close_time of 3000. The bottle button parses it with
     * JSONObject.
     */
    private String bottleJson = "{\n" +
            "    \"msg_id\": \"03197f4c-2e68-4ab7-9921-c15e13b2b90f\",\n" +
            "    \"type\": \"pop_dialog\",\n" +
            "    \"icon\": \"xxxxxx\",\n" +
            "    \"title\": \"漂流瓶`\",\n" +
            "    \"content\": \"附近有1234人把秘密放在瓶子里丢入了海\",\n" +
            "    \"button\": {\n" +
            "        \"action\": \"bottle\",\n" +
            "        \"title\": \"去捞一下\"\n" +
            "    },\n" +
            "    \"avatar_list\": [\n" +
            "        {\n" +
            "            \"uid\": \"123\",\n" +
            "            \"nickname\": \"haha\",\n" +
            "            \"avatar\": \"date/2020-10-13/13090/avatar/890794f7-21ac-4176-a6b7-ca24bc419d2c.jpeg-300x300\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"uid\": \"123\",\n" +
            "            \"nickname\": \"haha\",\n" +
            "            \"avatar\": \"date/2020-09-15/14660/avatar/24f015c2-e8d9-4f4c-8723-729dc3d42733.jpeg-300x300\"\n" +
            "        }\n" +
            "    ],\n" +
            "    \"auto_close_time\": 3000\n" +
            "}";
    /**
     * Sample "coin_chat_rush" message with uid_arr, a data.list user block, an auto_hidden of 10
     * and an action naming a target uid and type "video". Its escaped text fields are kept exactly
     * as a server would send them.
     */
    private String robJson = "{\"uid_arr\":[14665,6482,14666]," +
            "\"type\":\"coin_chat_rush\",\"data\":{\"list\":{\"id\":\"15277\"," +
            "\"nickname\":\"demo_user\"," +
            "\"avatar\":\"image\\/2020\\/10\\/22\\/fAhNt6qtnMfg5GvJ6sk2cGHul8DAo2Fu.png\"," +
            "\"city\":\"\\u4e0a\\u6d77\\u5e02\",\"uid\":\"15277\",\"wealth_level\":\"29\",\"is_fresh\":\"0\"," +
            "\"room_topic\":[\"liaoke2\\/room\\/1000015277\"]}," +
            "\"is_show\":1,\"auto_hidden\":10,\"button\":\"\\u7acb\\u5373\\u62a2\\u804a\"," +
            "\"text\":\"\\u6b63\\u5728\\u5bfb\\u627e\\u7f18\\u5206\\uff0c\\u548c\\u4ed6\\u804a\\u804a\\uff1f\"," +
            "\"title\":\"<font style='font-size: 14px'><font color='#ffffff'>\\u589e\\u52a0<\\/font><font color='#fbda30'>1500<\\/font><font color='#ffffff'>\\u79ef\\u5206\\/\\u5206\\u949f<\\/font><\\/font>\"," +
            "\"action\":{\"to_uid\":15277,\"type\":\"video\"},\"icon\":\"\",\"label\":\"\",\"notify\":null},\"created_at_ms\":\"1617161960799\"}";
    /**
     * Sample "chat_accost_pop" message, shaped like robJson but with auto_hidden 5 and an action
     * holding only to_uid. The btn_femaleRob button feeds it to MqttPopHandler under the same type
     * string as its "type" field.
     */
    private String chatUpJson = "{\"uid_arr\":[14665,6482,14666]," +
            "\"type\":\"chat_accost_pop\",\"data\":{\"list\":{\"id\":\"15277\"," +
            "\"nickname\":\"demo_user\"," +
            "\"avatar\":\"image\\/2020\\/10\\/22\\/fAhNt6qtnMfg5GvJ6sk2cGHul8DAo2Fu.png\"," +
            "\"city\":\"\\u4e0a\\u6d77\\u5e02\",\"uid\":\"15277\",\"wealth_level\":\"29\",\"is_fresh\":\"0\"}," +
            "\"is_show\":1,\"auto_hidden\":5,\"button\":\"\\u642d\\u8baa\"," +
            "\"text\":\"\\u521a\\u521a\\u6ce8\\u518c, \\u53bb\\u6253\\u4e2a\\u62db\\u547c?\"," +
            "\"title\":\"\",\"action\":{\"to_uid\":15277},\"icon\":\"\",\"label\":\"\",\"notify\":null},\"created_at_ms\":\"1617160299199\"}";

    /**
     * Sample call-evaluation payload: list.comment maps star_1 to star_5 to arrays of id/content
     * tag pairs, and list.star_title gives one label per star. It also carries action.coin_chat_id
     * and an auto_hidden of 999999. The btnAVEDialog button parses it into AVEvaluationData.
     */
    private String aveJson = "{\n" +
            "    \"list\": {\n" +
            "        \"comment\": {\n" +
            "            \"star_1\": [\n" +
            "                {\n" +
            "                    \"id\": \"11\",\n" +
            "                    \"content\": \"画面没人\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"id\": \"12\",\n" +
            "                    \"content\": \"没有声音\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"id\": \"13\",\n" +
            "                    \"content\": \"不理人\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"id\": \"14\",\n" +
            "                    \"content\": \"找我约炮；诱导我换平台\"\n" +
            "                }\n" +
            "            ],\n" +
            "            \"star_2\": [\n" +
            "                {\n" +
            "                    \"id\": \"21\",\n" +
            "                    \"content\": \"不爱说话\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"id\": \"22\",\n" +
            "                    \"content\": \"拖延时间\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"id\": \"23\",\n" +
            "                    \"content\": \"画质很差\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"id\": \"24\",\n" +
            "                    \"content\": \"不露脸\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"id\": \"25\",\n" +
            "                    \"content\": \"黑屏\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"id\": \"26\",\n" +
            "                    \"content\": \"骂人\"\n" +
            "                }\n" +
            "            ],\n" +
            "            \"star_3\": [\n" +
            "                {\n" +
            "                    \"id\": \"31\",\n" +
            "                    \"content\": \"沟通吃力\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"id\": \"32\",\n" +
            "                    \"content\": \"体验一般\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"id\": \"33\",\n" +
            "                    \"content\": \"视频很卡\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"id\": \"34\",\n" +
            "                    \"content\": \"言语不当\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"id\": \"35\",\n" +
            "                    \"content\": \"态度敷衍\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"id\": \"36\",\n" +
            "                    \"content\": \"无趣\"\n" +
            "                }\n" +
            "            ],\n" +
            "            \"star_4\": [\n" +
            "                {\n" +
            "                    \"id\": \"41\",\n" +
            "                    \"content\": \"萌萌哒\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"id\": \"42\",\n" +
            "                    \"content\": \"很性感\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"id\": \"43\",\n" +
            "                    \"content\": \"有亲和力\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"id\": \"44\",\n" +
            "                    \"content\": \"很漂亮\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"id\": \"45\",\n" +
            "                    \"content\": \"很温柔\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"id\": \"46\",\n" +
            "                    \"content\": \"会互动\"\n" +
            "                }\n" +
            "            ],\n" +
            "            \"star_5\": [\n" +
            "                {\n" +
            "                    \"id\": \"51\",\n" +
            "                    \"content\": \"多才多艺\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"id\": \"52\",\n" +
            "                    \"content\": \"期待再聊\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"id\": \"53\",\n" +
            "                    \"content\": \"完美身材\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"id\": \"54\",\n" +
            "                    \"content\": \"声音好听\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"id\": \"55\",\n" +
            "                    \"content\": \"开朗阳光\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"id\": \"56\",\n" +
            "                    \"content\": \"温柔可爱\"\n" +
            "                }\n" +
            "            ]\n" +
            "        },\n" +
            "        \"star_title\": {\n" +
            "            \"star_1\": \"差评\",\n" +
            "            \"star_2\": \"不满意\",\n" +
            "            \"star_3\": \"一版\",\n" +
            "            \"star_4\": \"开心\",\n" +
            "            \"star_5\": \"非常开心\"\n" +
            "        }\n" +
            "    },\n" +
            "    \"name\": \"CoinChatStaffGradeService\",\n" +
            "    \"is_show\": 1,\n" +
            "    \"auto_hidden\": 999999,\n" +
            "    \"button\": \"提交\",\n" +
            "    \"text\": \"\",\n" +
            "    \"title\": \"刚才聊天开心吗，评价下Ta吧\",\n" +
            "    \"action\": {\n" +
            "        \"coin_chat_id\": \"128527\"\n" +
            "    },\n" +
            "    \"icon\": \"\",\n" +
            "    \"label\": \"\",\n" +
            "    \"notify\": null,\n" +
            "    \"auto_pop\": 0,\n" +
            "    \"pop_position\": [\n" +
            "        \"*\"\n" +
            "    ]\n" +
            "}";
    /**
     * Checkbox that toggles the room debug view; show(boolean) makes it visible on every call.
     */
    private CheckBox cb_trtc_log;
    /**
     * Kept separately from getContext() because handlers cast it to SettingActivity and use it for
     * strings and routing.
     */
    private Context mContext;
    /**
     * URL environment group; hidden in initView and shown by show(boolean) only when not in a
     * room.
     */
    private RadioGroup rg_url;
    /**
     * Group of five radio buttons for the room user index; hidden in initView and shown by
     * show(boolean) only when not in a room.
     */
    private RadioGroup rg_av_user;
    /**
     * AV engine group; hidden in initView and shown by show(boolean) only when not in a room.
     */
    private RadioGroup rg_av;

    /**
     * Theme id 0 lets AppCompatDialog resolve its default dialog theme from the context.
     */
    public DebugSettingDialog(Context context) {
        super(context, 0);
        mContext = context;

        // Window attributes are set first; the layout is inflated next, and only then can initView
        // find views.
        setWindowAttributes();
        setContentView(R.layout.dialog_debug_setting);

        // initView relies on setContentView having run, since every findViewById call reads the
        // inflated layout.
        initView();
    }

    /**
     * Makes the dialog a centred, full-width card: with 20dp padding on each side, a screen 360dp
     * wide leaves a 320dp-wide content area, and the height wraps the content.
     */
    private void setWindowAttributes() {
        Window window = getWindow();
        // A ColorDrawable with colour 0 is fully transparent, so only the layout's own background
        // shows.
        window.setBackgroundDrawable(new ColorDrawable(0));
        // Horizontal inset only; the top and bottom padding stay at zero so the wrapped height is
        // not enlarged.
        int padding = OtherUtils.dpToPx(20);
        window.getDecorView().setPadding(padding, 0, padding, 0);
        // Attributes are read, changed and written back with setAttributes; changing the object
        // alone would not take effect.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.UniversalDialogAnimationStyle);
        // Dims the screen behind the dialog to 40% of full dim.
        window.setDimAmount(0.4f);
    }

    /**
     * Binds each control once. The three option groups start hidden because show(boolean) decides
     * their visibility later.
     */
    private void initView() {
        rg_url = findViewById(R.id.rg_url);
        rg_url.setVisibility(View.GONE);
        RadioButton rb_url_online = findViewById(R.id.rb_url_online);
        // The online and test buttons get opposite checked states from the same
        // ApiUtils.isOnline() value, so exactly one starts checked.
        rb_url_online.setChecked(ApiUtils.isOnline());
        RadioButton rb_url_test = findViewById(R.id.rb_url_test);
        rb_url_test.setChecked(!ApiUtils.isOnline());
        rg_url.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
            }
        });

        rg_av = findViewById(R.id.rg_av);
        rg_av.setVisibility(View.GONE);
        RadioButton rb_av_tc = findViewById(R.id.rb_av_tc);
        // The TC option is offered only when RoomApiManager reports it usable, and is pre-checked
        // when the current API type is TRTC.
        rb_av_tc.setVisibility(RoomApiManager.isTCValid() ? View.VISIBLE : View.GONE);
        rb_av_tc.setChecked(RoomApiManager.getApiType() == RoomApiManager.ApiType.TRTC);

        rg_av_user = findViewById(R.id.rg_av_user);
        rg_av_user.setVisibility(View.GONE);
        RadioButton rb_av_user0 = findViewById(R.id.rb_av_user0);
        // Each of the five buttons is checked only when trtcGetTCUser() equals its index, 0 to 4;
        // a stored value outside that range leaves none checked.
        rb_av_user0.setChecked(RoomApiManager.trtcGetTCUser() == 0);
        RadioButton rb_av_user1 = findViewById(R.id.rb_av_user1);
        rb_av_user1.setChecked(RoomApiManager.trtcGetTCUser() == 1);
        RadioButton rb_av_user2 = findViewById(R.id.rb_av_user2);
        rb_av_user2.setChecked(RoomApiManager.trtcGetTCUser() == 2);
        RadioButton rb_av_user3 = findViewById(R.id.rb_av_user3);
        rb_av_user3.setChecked(RoomApiManager.trtcGetTCUser() == 3);
        RadioButton rb_av_user4 = findViewById(R.id.rb_av_user4);
        rb_av_user4.setChecked(RoomApiManager.trtcGetTCUser() == 4);
        rg_av_user.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
            }
        });

        // The checkbox is not initialised from RoomApiManager, so it starts in its layout state
        // whatever the current debug view setting is.
        cb_trtc_log = findViewById(R.id.cb_trtc_log);
        cb_trtc_log.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Passes the new checked state straight through on every change, turning the debug
                // view on or off.
                RoomApiManager.trtcSetDebugView(isChecked);
            }
        });

        // Opens a fixed address through H5.INSTANCE.url without reading any input.
        findViewById(R.id.check_x5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                H5.INSTANCE.url("http://debugtbs.qq.com");
            }
        });

        // Reads the typed address only at click time, so edits made after the dialog opens are
        // used.
        findViewById(R.id.webGo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = ((EditText) findViewById(R.id.webUrl)).getText().toString();
                // Empty input stops here with a prompt toast and opens nothing.
                if (TextUtils.isEmpty(url)) {
                    ToastUtils.getInstance().showToast(mContext.getString(R.string.pls_input_url));
                    return;
                }
                // Echoes the address in a toast before handing it to H5.INSTANCE.url.
                ToastUtils.getInstance().showToast(url);
                H5.INSTANCE.url(url);
            }
        });

        // Sample sign-in result: parses dataJson and shows SignInResultDialog on the activity's
        // fragment manager.
        findViewById(R.id.test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtils.getInstance().showToast("test");
                SignInResultDialog.Data data = JSONUtil.INSTANCE.fromJSON(dataJson, SignInResultDialog.Data.class);
                // The dialog is shown only when the parse yields a non-null object; otherwise the
                // click ends after the "test" toast.
                if (data != null) {
                    new SignInResultDialog(data).show(((SettingActivity) mContext).getSupportFragmentManager(), "SignInResultDialog");
                }
            }
        });

        // Loads the "red_heart" asset into the dialog's effect directory first; the dialog is
        // built inside the callback, so it opens only after loading reports back.
        findViewById(R.id.btn_mx_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AssetsPreLoader.INSTANCE.loadAssetFile("red_heart", MengXinRedPacketDialog.Companion.getEffectDir(),
                        loadSucceed -> {
                            // The load result is passed into the constructor, so the dialog knows
                            // whether its effect files are ready.
                            new MengXinRedPacketDialog(getContext(), null, loadSucceed).show();
                            // The callback is a Kotlin function type returning Unit, so the Java
                            // lambda has to return a value and null serves for that.
                            return null;
                        });
            }
        });

        // Same load-then-show order as the previous button, using the "again_red_20" asset and a
        // fragment dialog.
        findViewById(R.id.btn_give20_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AssetsPreLoader.INSTANCE.loadAssetFile("again_red_20", AgainGiving20Dialog.Companion.getEffectDir(),
                        loadSucceed -> {
                            new AgainGiving20Dialog(null, loadSucceed).show(((SettingActivity) mContext).getSupportFragmentManager(), "AgainGiving20Dialog");
                            return null;
                        });
            }
        });

        findViewById(R.id.btn_flip_cards_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // Shows the V2 dialog with null data; it needs no asset preload.
        findViewById(R.id.btn_mx_v2_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new MengXinRedPacketDialogV2(null).show(((SettingActivity) mContext).getSupportFragmentManager(), "MengXinRedPacketDialogV2");
            }
        });

        // Opens the API test dialog on the activity's fragment manager.
        findViewById(R.id.btn_test_api).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new TestApiDialog().show(((SettingActivity) mContext).getSupportFragmentManager(), "TestApiDialog");
            }
        });

        findViewById(R.id.btn_task_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds the income dialog from a model whose seven string fields are all empty,
                // so it renders with blank content.
                IncomeDialogFragment.Companion.newInstance(new IncomeDialogModel.DataModel("","","","","","","")).show(((SettingActivity) mContext).getSupportFragmentManager(), "IncomeDialogFragment");
            }
        });

        findViewById(R.id.btn_bottle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // JSONObject parsing throws a checked JSONException; if it is thrown, the trace is
                // printed and no dialog opens.
                try {
                    new BottleDialog(new JSONObject(bottleJson)).show(((SettingActivity) mContext).getSupportFragmentManager(), "BottleDialog");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        findViewById(R.id.btn_voiceSign).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the voice signature screen from the dialog's own context.
                VoiceSignActivity.Companion.toVoiceSign(getContext());
            }
        });

        findViewById(R.id.btn_femaleRob).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Injects chatUpJson into the same handler that processes incoming messages, so
                // the popup follows the normal message path.
                MqttPopHandler.INSTANCE.handleIncomingTelegram("chat_accost_pop", chatUpJson);
                // Closes this dialog right after the message is handed over.
                dismiss();
            }
        });

        findViewById(R.id.btnAVEDialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The parsed object goes to the dialog without a null check, unlike the sign-in
                // sample above.
                AVEvaluationData data = com.pelvonor.chat.refactor.util.JSONUtil.fromJSON(aveJson, AVEvaluationData.class);
                AVEvaluationDialog.Companion.open(((SettingActivity) mContext).getSupportFragmentManager(), data);
            }
        });

        findViewById(R.id.btnChangeAvatarEDialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the avatar dialog with a null second argument.
                ChangeAvatarDialog.Companion.open(((SettingActivity) mContext).getSupportFragmentManager(), null);
            }
        });

        findViewById(R.id.redDialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the red packet dialog with a null second argument.
                RedPacketNewDialog.Companion.show(((SettingActivity) mContext).getSupportFragmentManager(), null);
            }
        });
        // Routes whatever text is in et_input_url through NAURLRouter; unlike webGo, empty text is
        // not rejected here.
        findViewById(R.id.open_activity).setOnClickListener(v -> {
            EditText et_input_url = findViewById(R.id.et_input_url);
            // Logs the input at error level under the NAURLRouter tag so it shows even when lower
            // log levels are filtered.
            Log.e("NAURLRouter", "et_input_url=" + et_input_url.getText().toString());
            NAURLRouter.INSTANCE.routeUrl(mContext, et_input_url.getText().toString());
        });
    }


    /**
     * Use this instead of the inherited show(): the groups hidden in initView only become visible
     * here, after the window is shown.
     */
    public void show(boolean isInRoom) {
        super.show();

        // Outside a room, the user index and URL groups appear; inside a room, both stay hidden.
        rg_av_user.setVisibility(isInRoom ? View.GONE : View.VISIBLE);
        rg_url.setVisibility(isInRoom ? View.GONE : View.VISIBLE);
        // The engine group also appears only when not in a room, written with the negated flag;
        // for isInRoom false all three groups show.
        rg_av.setVisibility(!isInRoom ? View.VISIBLE : View.GONE);

        // The debug view checkbox is shown in both cases.
        cb_trtc_log.setVisibility(View.VISIBLE);
    }
}
