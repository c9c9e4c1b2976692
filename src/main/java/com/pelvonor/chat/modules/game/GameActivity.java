/*
 * Runs a landscape betting game screen backed by a TCP game server. onCreate wires the views,
 * helper objects and click handlers, and starts HTTP requests for the avatar and chat history.
 * onResume calls gameConnect, which starts a background thread. That thread connects, sends
 * startup requests through GameCommand, then loops reading length-prefixed UTF strings, parsing
 * each as JSON and dispatching on its integer "cmd". Most results are posted as Messages to
 * myhandler; others update shared fields such as game_userinfo, award_list, awardHistoryListArr,
 * gameRoundNum and prizeName, which showAwardListWindow and the helpers read later. The static
 * GameKeepalive.gameOver flag and the socket state end the loop, and a dropped connection brings
 * up a retry popup that calls gameConnect again.
 */
package com.pelvonor.chat.modules.game;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.DefaultExceptionHandler;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.GameBossUserinfoEntry;
import com.pelvonor.chat.model.GameChatEntry;
import com.pelvonor.chat.model.GameUserinfoEntry;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;
import com.pelvonor.chat.refactor.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is the one click listener for every button registered in onCreate. Game, GameChat,
 * GameMusic, the adapters, GameHandler and GameKeepalive all receive it in their constructors, and
 * its public fields are shared between the UI thread and the socket reader thread.
 */
public class GameActivity extends Activity implements OnClickListener {

    public GameHandler myhandler;

    public Game game;

    public GameChat game_chat;

    public Socket socket;

    public GameUserinfoEntry game_userinfo;

    public GameMusic game_music;

    private ListView userlist;

    public GameUserlistAdapter user_list_adapter;

    public GameHistoryAdapter awardHistoryAdapter;

    public GridView awardHistoryListView;

    /**
     * Recent round results keyed by position 0, 1, 2 and so on. Each cmd 211 reply replaces this
     * with a new SparseArray rather than clearing it, and it holds at most 30 entries.
     */
    public SparseArray<Integer> awardHistoryListArr = new SparseArray<Integer>();

    /**
     * Winner rows from the last cmd 403 message. Each row is a map with "uin", "nick", "money" and
     * "type" strings, sorted by type and then by money. showAwardListWindow reads it to choose
     * sounds and to decide between the list and the empty view.
     */
    public ArrayList<HashMap<String, String>> award_list;

    private GameAwardListAdapter awardListViewAdapter;

    public ArrayList<GameUserinfoEntry> userlistArr = new ArrayList<GameUserinfoEntry>();

    /**
     * Created in onCreate and initialised on the reader thread after each successful connect.
     */
    public GameKeepalive keepalive = null;

    public ImageView right_game_selected;

    /**
     * Assigned on the reader thread once the socket connects, before any of the startup requests
     * are made.
     */
    DataOutputStream socket_output;
    /**
     * Cached socket input stream. readInputStream fills it on first use, and the reader loop sets
     * it back to null after a failed read, so a new connection fetches its own socket's stream.
     */
    InputStream ins;

    private ImageView music_power_img;

    private PopupWindow connectErrorWindow;

    private PopupWindow award_list_window;

    /**
     * Round number from the "roundnum" field of the last cmd 403 message.
     */
    public long gameRoundNum = 0;

    /**
     * Value of "roundresult" from the last cmd 402 message.
     */
    public long prizeName = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installed before the rest of setup, so failures in the lines below already reach the
        // custom handler.
        Thread.setDefaultUncaughtExceptionHandler(new DefaultExceptionHandler());
        // requestWindowFeature must run before setContentView adds content, which is why the title
        // removal and full-screen flags come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_activity);
        // Forces landscape. onConfigurationChanged requests it again if the orientation later
        // changes.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        findViewById(R.id.torvalia_game).setKeepScreenOn(true);

        // Registered with GameCommand before the helpers exist. The connect thread that issues
        // commands only starts from onResume, after onCreate has finished.
        GameCommand.setActivity(this);

        myhandler = new GameHandler(this);

        // The reader thread later calls game and game_chat directly, not only through myhandler.
        game = new Game(this);
        game_chat = new GameChat(this);
        game_music = new GameMusic(this);

        user_list_adapter = new GameUserlistAdapter(this);
        userlist = (ListView) findViewById(R.id.userlist);
        userlist.setAdapter(user_list_adapter);

        awardHistoryAdapter = new GameHistoryAdapter(this);
        awardHistoryListView = (GridView) findViewById(R.id.historyList);
        awardHistoryListView.setAdapter(awardHistoryAdapter);

        music_power_img = (ImageView) findViewById(R.id.music_power_img);

        right_game_selected = (ImageView) findViewById(R.id.right_game_selected);

        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.music_power).setOnClickListener(this);
        findViewById(R.id.game_samedo).setOnClickListener(this);
        findViewById(R.id.money_1w).setOnClickListener(this);
        findViewById(R.id.money_5w).setOnClickListener(this);
        findViewById(R.id.money_10w).setOnClickListener(this);
        findViewById(R.id.money_50w).setOnClickListener(this);
        findViewById(R.id.money_100w).setOnClickListener(this);
        findViewById(R.id.chat_face).setOnClickListener(this);
        findViewById(R.id.chat_send).setOnClickListener(this);
        findViewById(R.id.history_up).setOnClickListener(this);
        findViewById(R.id.history_down).setOnClickListener(this);
        findViewById(R.id.dogame0).setOnClickListener(this);
        findViewById(R.id.dogame1).setOnClickListener(this);
        findViewById(R.id.dogame2).setOnClickListener(this);
        findViewById(R.id.dogame3).setOnClickListener(this);
        findViewById(R.id.dogame4).setOnClickListener(this);
        findViewById(R.id.dogame5).setOnClickListener(this);
        findViewById(R.id.dogame6).setOnClickListener(this);
        findViewById(R.id.dogame7).setOnClickListener(this);

        // The avatar and chat-history requests run through Volley independently of the socket
        // connection. Their callbacks update views whenever replies arrive.
        showAvatar();

        setGameStyle();

        showChatHistory();

        // This adapter is only attached to a ListView when showAwardListWindow first builds its
        // popup.
        awardListViewAdapter = new GameAwardListAdapter(this);

        keepalive = new GameKeepalive(this);
    }

    /**
     * Loads the board background from a fixed URL into game_bg. onNewIntent also calls this.
     */
    private void setGameStyle() {
        String pic = "http://static.chat.example//img/shuiguo_zhuanpan_bg.jpg";
        ImageView game_bg = (ImageView) findViewById(R.id.game_bg);
        OtherUtils.displayImage(this, pic, game_bg);
    }

    @Override
    public void onClick(View v) {
        // Each registered id maps to one action, and any other id falls through with no effect.
        switch (v.getId()) {
            case R.id.back:
                gameExit();
                break;
            case R.id.music_power:
                // The icon is chosen from musicIsClose() as read before closeMusic() runs. If
                // music currently reports closed, the "on" icon is shown.
                music_power_img.setImageResource(game_music.musicIsClose() ? R.drawable.shuiguo_vol_on : R.drawable.shuiguo_vol_off);
                game_music.closeMusic();
                break;
            case R.id.game_samedo:
                GameCommand.requestReDoGame();
                break;
            // The five chip buttons pass 1, 5, 10, 50 and 100. These are the same values the cmd
            // 308 handler derives from bet slots 0 to 4.
            case R.id.money_1w:
                game.doGameSelectMoney(1);
                break;
            case R.id.money_5w:
                game.doGameSelectMoney(5);
                break;
            case R.id.money_10w:
                game.doGameSelectMoney(10);
                break;
            case R.id.money_50w:
                game.doGameSelectMoney(50);
                break;
            case R.id.money_100w:
                game.doGameSelectMoney(100);
                break;
            case R.id.chat_face:
                OtherUtils.hideSoftInputFromWindow(game_chat.chat_edit_txt);
                game_chat.showFaceWindow();
                break;
            case R.id.chat_send:
                game_chat.send();
                break;
            case R.id.history_up:
                awardHistoryListView.smoothScrollToPositionFromTop(0, 0);
                break;
            case R.id.history_down:
                awardHistoryListView.smoothScrollToPositionFromTop(0, awardHistoryListView.getBottom());
                break;
            // The eight bet buttons pass their index 0 to 7. This is the numbering the server uses
            // for "betitem" in cmd 208 and 308 messages.
            case R.id.dogame0:
                game.doGame(0);
                break;
            case R.id.dogame1:
                game.doGame(1);
                break;
            case R.id.dogame2:
                game.doGame(2);
                break;
            case R.id.dogame3:
                game.doGame(3);
                break;
            case R.id.dogame4:
                game.doGame(4);
                break;
            case R.id.dogame5:
                game.doGame(5);
                break;
            case R.id.dogame6:
                game.doGame(6);
                break;
            case R.id.dogame7:
                game.doGame(7);
                break;
        }
    }

    /**
     * Builds the full-screen connection-error popup once and reuses it. Its retry button hides the
     * popup and calls gameConnect, which only starts a new thread when the old socket is null or
     * closed.
     */
    public void showConnectErrorWindow() {
        if (connectErrorWindow == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.game_connect_error_window, null);
            connectErrorWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            connectErrorWindow.setBackgroundDrawable(new BitmapDrawable());
            view.findViewById(R.id.game_connect_retry_botton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideConnectErrorWindow();
                    gameConnect();
                }
            });
        }
        // The popup is not shown if it is already visible or the activity is finishing, so it is
        // never attached to a window that is going away. myhandler can ask for it several times
        // for one failure.
        if (!connectErrorWindow.isShowing() && !isFinishing()) {
            connectErrorWindow.showAtLocation((View) findViewById(R.id.right_game), Gravity.CENTER, 0, 0);
        }
    }

    private void hideConnectErrorWindow() {
        if (connectErrorWindow != null && connectErrorWindow.isShowing()) {
            connectErrorWindow.dismiss();
        }
    }

    /**
     * Requests the user's info with the "infos" parameter set to "avatar". If the JSON reply has
     * an "avatar" key, that image is loaded into the avatar view. Errors are ignored and leave the
     * view unchanged.
     */
    private void showAvatar() {
        String url;
        url = String.format("https://chat.example/user/info?p=android&v=%d&c=%s&token=%s&infos=",
                MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken());
        url += "avatar";
        JsonObjectRequest request;
        request = new JsonObjectRequest(url, null, new Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (null != response) {
                        if (response.has("avatar") == true) {
                            String avatar = response.getString("avatar");
                            OtherUtils.displayImage(GameActivity.this, avatar, (ImageView) findViewById(R.id.userinfo_avatar));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        // Volley retry policy: 5000 ms initial timeout, up to 3 retries, backoff multiplier 1.0.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    /**
     * Fetches recent chat lines as a JSON array and maps them with fastjson to GameChatEntry
     * objects. It then passes them in order to game_chat.showChat with a last argument of 0, the
     * same value live chat (cmd 309) uses.
     */
    private void showChatHistory() {
        String url = String.format("https://chat.example/game/chat-history?p=android&v=%d&c=%s&token=%s",
                MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken());
        JsonArrayRequest request = new JsonArrayRequest(url, new Listener<JSONArray>() {

            @Override
            public void onResponse(JSONArray response) {

                List<GameChatEntry> chatArr = JSON.parseArray(response.toString(), GameChatEntry.class);
                for (int i = 0; i < chatArr.size() - 1; i++) {
                    game_chat.showChat(chatArr.get(i).nickname, chatArr.get(i).txt, 0);
                }
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));

        MySingleton.getInstance().getRequestQueue().add(request);
    }

    /**
     * The static gameOver flag is set before the socket is closed. The reader loop then treats the
     * failed read caused by the close as an exit rather than a lost connection, so no retry popup
     * appears.
     */
    private void gameExit() {
        GameKeepalive.gameOver = true;
        // Logout is requested and music stopped while the socket is still open. The close comes
        // only afterwards.
        GameCommand.requestLogout();
        game_music.stopAll();
        System.gc();
        try {
            if (socket != null && socket.isConnected()) {
                socket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // If the device ends up in another orientation, landscape is requested again.
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * Time in milliseconds of the last Back press that showed the exit toast. The starting value 0
     * makes the first press always show the toast.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back must be pressed twice to exit. For example, a press at t=10,000 ms stores exitTime.
        // A second press at 11,500 ms gives 1,500 ≤ 2000 and calls gameExit, while one at 12,500
        // ms would only show the toast again. The toast press consumes the key by returning true.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ToastUtils.getInstance().showToast(this, "再按一次退出游戏");
                exitTime = System.currentTimeMillis();
                return true;
            } else {
                // After gameExit the key event still goes on to super.onKeyDown.
                gameExit();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        // Both popups are dismissed before destruction, so neither window outlives the activity.
        if (connectErrorWindow != null && connectErrorWindow.isShowing()) {
            connectErrorWindow.dismiss();
        }
        if (award_list_window != null && award_list_window.isShowing()) {
            award_list_window.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // A new intent for the running activity only reloads the background image.
        setGameStyle();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Padding is scaled from right_game's measured size, which is only known after layout. For
        // example, a view 600 px tall and 1000 px wide gives the start-time row 78 px top padding.
        // It gives the money display 118 px vertical padding (600 × 0.1971 = 118.26) and 136 px
        // horizontal padding (1000 × 0.1363 = 136.3).
        View view = findViewById(R.id.right_game);
        int height = view.getHeight();
        int padding_height = (int) (height * 0.13);
        findViewById(R.id.game_start_time_linearlayout).setPadding(0, padding_height, 0, 0);
        int width = view.getWidth();
        padding_height = (int) (height * 0.1971);
        int padding_width = (int) (width * 0.1363);
        findViewById(R.id.game_money_show).setPadding(padding_width, padding_height, padding_width, padding_height);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Connecting on every resume restores a dropped connection when the activity returns to
        // the foreground. gameConnect does nothing if the socket is still open.
        gameConnect();
    }

    public void gameConnect() {

        // A socket that exists and is not closed makes the call a no-op. Repeated resumes or retry
        // presses therefore don't open a second connection while one is live.
        if (socket != null && !socket.isClosed()) {
            return;
        }

        // All socket I/O runs on this thread. It first connects and sends the startup requests,
        // then stays in the read loop below until the connection ends or the game exits.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    GameCommand.requestLogout();
                    // The constructor connects and blocks. On failure, ConnectException and
                    // SocketTimeoutException show the retry popup through myhandler, while
                    // UnknownHostException and other IOExceptions are only logged.
                    socket = new Socket("game.example", 7711);
                    if (socket.isConnected()) {
                        socket_output = new DataOutputStream(socket.getOutputStream());
                        // The keepalive is initialised and the startup requests sent only after
                        // socket_output exists. They are sent in the order shown by the comments
                        // below.
                        keepalive.init();
                        // 发送游戏登录命令
                        GameCommand.requestLogin();
                        // 发送用户列表获取命令
                        GameCommand.requestUserList();
                        // 获取游戏信息
                        GameCommand.requestGameInfo();
                        // 请求上庄列表
                        GameCommand.requestBossList();
                        // 发送历史记录获取命令
                        GameCommand.requestGameHistory();
                    } else {
                        myhandler.sendEmptyMessage(GameHandler._WHAT_SHOW_CONNECT_ERROR_WINDOW);
                    }
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                } catch (ConnectException e) {
                    e.printStackTrace();
                    myhandler.sendEmptyMessage(GameHandler._WHAT_SHOW_CONNECT_ERROR_WINDOW);
                } catch (SocketTimeoutException e) {
                    e.printStackTrace();
                    myhandler.sendEmptyMessage(GameHandler._WHAT_SHOW_CONNECT_ERROR_WINDOW);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Each pass reads one message. The loop runs only while the activity is not
                // finishing, the socket is connected, open and readable, and gameOver is false.
                while (!isFinishing() && socket != null && socket.isConnected() && (!socket.isInputShutdown()) && (!socket.isClosed()) && !GameKeepalive.gameOver) {
                    String content = readInputStream();
                    // A null read means the stream failed or was closed. Unless the user is
                    // exiting, the socket is closed and ins cleared, which lets the next
                    // gameConnect from the retry button or onResume pass its guard and reconnect.
                    // The error popup is then requested.
                    if (content == null) {
                        if (GameKeepalive.gameOver || isFinishing()) {
                            break;
                        }
                        try {
                            socket.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        ins = null;
                        myhandler.sendEmptyMessage(GameHandler._WHAT_SHOW_CONNECT_ERROR_WINDOW);
                        break;
                    }
                    if (content != null) {
                        Log.e("game_server_result", ":" + content);
                        try {
                            com.alibaba.fastjson.JSONObject recvCommand = new com.alibaba.fastjson.JSONObject();
                            // Each message is a JSON object whose integer "cmd" picks a case
                            // below. Messages without "cmd" or with an unlisted value are ignored,
                            // and fastjson parse errors are logged and the message skipped.
                            recvCommand = com.alibaba.fastjson.JSONObject.parseObject(content);
                            if (recvCommand != null && recvCommand.containsKey("cmd")) {
                                switch (recvCommand.getInteger("cmd")) {
                                    case 201: // 自己信息更新
                                        // cmd 201 replaces game_userinfo with the parsed entry and
                                        // passes it to the handler as the message object, but only
                                        // when parsing gives a non-null entry.
                                        game_userinfo = GameUserinfoEntry.getUserinfo(recvCommand);
                                        if (game_userinfo != null) {
                                            Message msg = new Message();
                                            msg.obj = game_userinfo;
                                            msg.what = GameHandler._WHAT_REFRESH_USERINFO;
                                            myhandler.sendMessage(msg);
                                        }
                                        break;
                                    case 204: // 获取用户列表
                                        // cmd 204 builds a fresh list on this thread and hands it
                                        // over as the message object. A missing or empty
                                        // "userlist" sends nothing, so the list on screen stays as
                                        // it was.
                                        if (recvCommand.containsKey("userlist") && recvCommand.getJSONArray("userlist") != null && recvCommand.getJSONArray("userlist").size() > 0) {
                                            com.alibaba.fastjson.JSONArray userlistJsonArr = recvCommand.getJSONArray("userlist");
                                            ArrayList<GameUserinfoEntry> userlistArrTmp = new ArrayList<GameUserinfoEntry>();
                                            for (int i = 0; i < userlistJsonArr.size(); i++) {
                                                userlistArrTmp.add(GameUserinfoEntry.getUserinfo(userlistJsonArr.getJSONObject(i)));
                                            }

                                            Message set_usetlist_msg = new Message();
                                            set_usetlist_msg.what = GameHandler._WHAT_SET_USERLIST;
                                            set_usetlist_msg.obj = userlistArrTmp;
                                            myhandler.sendMessage(set_usetlist_msg);
                                        }
                                        break;
                                    case 208: // 下注返回
                                        // cmd 208 is the reply to my bet. An "errorcode" other
                                        // than 1 is shown as a system chat line, and a missing
                                        // errorcode is treated as success.
                                        if (recvCommand.containsKey("errorcode") && recvCommand.getInteger("errorcode") != 1) {
                                            game_chat.addSysMsg(recvCommand.getString("errormsg"));
                                        } else {
                                            if (recvCommand.containsKey("leftmoney") == true) {
                                                if (game_userinfo != null) {
                                                    // Money is changed on the shared game_userinfo in
                                                    // place, and the refresh message carries no object,
                                                    // unlike cmd 201.
                                                    game_userinfo.money = recvCommand.getLongValue("leftmoney");
                                                }
                                                myhandler.sendEmptyMessage(GameHandler._WHAT_REFRESH_USERINFO);// 更新
                                            }
                                            if (recvCommand.containsKey("betsinfo") == true) {
                                                com.alibaba.fastjson.JSONArray betsinfoArr = recvCommand.getJSONArray("betsinfo");
                                                for (int i = 0; i < betsinfoArr.size(); i++) {
                                                    com.alibaba.fastjson.JSONObject betsinfo = betsinfoArr.getJSONObject(i);
                                                    Message myMoneyMsg = new Message();
                                                    // 自己下注
                                                    myMoneyMsg.arg1 = betsinfo.getInteger("mybettotalmoney");
                                                    myMoneyMsg.what = GameHandler._WHAT_SET_BETS_MONEY;
                                                    switch (betsinfo.getInteger("betitem")) {
                                                        case 0:
                                                            myMoneyMsg.arg2 = R.id.dogame0_txt_my;
                                                            break;
                                                        case 1:
                                                            myMoneyMsg.arg2 = R.id.dogame1_txt_my;
                                                            break;
                                                        case 2:
                                                            myMoneyMsg.arg2 = R.id.dogame2_txt_my;
                                                            break;
                                                        case 3:
                                                            myMoneyMsg.arg2 = R.id.dogame3_txt_my;
                                                            break;
                                                        case 4:
                                                            myMoneyMsg.arg2 = R.id.dogame4_txt_my;
                                                            break;
                                                        case 5:
                                                            myMoneyMsg.arg2 = R.id.dogame5_txt_my;
                                                            break;
                                                        case 6:
                                                            myMoneyMsg.arg2 = R.id.dogame6_txt_my;
                                                            break;
                                                        case 7:
                                                            myMoneyMsg.arg2 = R.id.dogame7_txt_my;
                                                            break;
                                                    }
                                                    myhandler.sendMessage(myMoneyMsg);
                                                }
                                            }
                                        }
                                        break;
                                    case 211:
                                        // cmd 211 replaces the history with a new array keyed by
                                        // the index in the "history" array.
                                        awardHistoryListArr = new SparseArray<Integer>();
                                        if (recvCommand.containsKey("history") == true) {
                                            com.alibaba.fastjson.JSONArray historytmp = recvCommand.getJSONArray("history");
                                            // Entries that fastjson cannot read as integers are
                                            // logged and skipped, leaving that key absent. The
                                            // loop stops once 30 entries are stored, so a 40-entry
                                            // history that parses fully keeps indices 0 to 29.
                                            for (int i = 0; i < historytmp.size(); i++) {
                                                try {
                                                    awardHistoryListArr.put(i, historytmp.getInteger(i));
                                                } catch (com.alibaba.fastjson.JSONException e) {
                                                    e.printStackTrace();
                                                }
                                                if (awardHistoryListArr.size() >= 30) {
                                                    break;
                                                }
                                            }
                                        }
                                        break;
                                    case 301:
                                        // cmd 301 means a user came online, and the parsed entry
                                        // is passed to the handler as the message object.
                                        Message login_msg = new Message();
                                        login_msg.what = GameHandler._WHAT_USERLIST_ONLINE;
                                        login_msg.obj = GameUserinfoEntry.getUserinfo(recvCommand);
                                        myhandler.sendMessage(login_msg);
                                        break;
                                    case 302:
                                        // 通知某个人退出房间
                                        Message logout_msg = new Message();
                                        logout_msg.what = GameHandler._WHAT_USERLIST_OFFLINE;
                                        // arg1 carries the departing user's "logoutuin".
                                        logout_msg.arg1 = recvCommand.getInteger("logoutuin");
                                        myhandler.sendMessage(logout_msg);
                                        break;
                                    case 401:
                                        // cmd 401 sends the game "status" in arg1 and "lefttime"
                                        // in arg2.
                                        Message gameinfo_msg = new Message();
                                        gameinfo_msg.what = GameHandler._WHAT_SET_GAMEINFO;
                                        gameinfo_msg.arg1 = recvCommand.getInteger("status");
                                        gameinfo_msg.arg2 = recvCommand.getInteger("lefttime");
                                        myhandler.sendMessage(gameinfo_msg);
                                        break;
                                    case 402:
                                        // 选择结果
                                        game.showresult(recvCommand.getInteger("position"));
                                        if (game_userinfo != null) {
                                            game_userinfo.money = recvCommand.getLongValue("myleftmoney");
                                            game_userinfo.last_score_money = recvCommand.getLongValue("myscore");
                                        }
                                        prizeName = recvCommand.getLongValue("roundresult");
                                        GameCommand.requestGameHistory();
                                        break;
                                    case 403:
                                        // 获取游戏结果通知
                                        com.alibaba.fastjson.JSONArray awardList = recvCommand.getJSONArray("winnerlist");
                                        award_list = new ArrayList<HashMap<String, String>>();
                                        if (awardList != null && awardList.size() > 0) {
                                            for (int i = 0; i < awardList.size(); i++) {
                                                HashMap<String, String> tmp = new HashMap<String, String>();
                                                tmp.put("uin", awardList.getJSONObject(i).getString("useruin"));
                                                tmp.put("nick", awardList.getJSONObject(i).getString("nick"));
                                                tmp.put("money", awardList.getJSONObject(i).getString("score"));
                                                tmp.put("type", awardList.getJSONObject(i).getString("type"));
                                                award_list.add(tmp);
                                            }
                                        }
                                        // Rows sort by numeric type ascending, then by score
                                        // descending within a type. For example, types "1" and "2"
                                        // compare as 1 - 2 = -1, so type 1 comes first. Two type-1
                                        // rows with money 500 and 300 give 300 - 500 = -200, so
                                        // 500 comes first.
                                        Comparator<HashMap<String, String>> comparator = new Comparator<HashMap<String, String>>() {
                                            public int compare(HashMap<String, String> award1, HashMap<String, String> award2) {
                                                if (!award1.get("type").equals(award2.get("type"))) {
                                                    return Integer.parseInt(award1.get("type")) - Integer.parseInt(award2.get("type"));
                                                } else {
                                                    return Integer.parseInt(award2.get("money")) - Integer.parseInt(award1.get("money"));
                                                }
                                            }
                                        };
                                        Collections.sort(award_list, comparator);

                                        gameRoundNum = recvCommand.getInteger("roundnum");
                                        break;
                                    case 404:
                                        // cmd 404 and 407 only trigger fresh requests. Their
                                        // replies come back as cmd 204 (user list) and cmd 205
                                        // (banker list).
                                        GameCommand.requestUserList();
                                        break;
                                    case 407:
                                        GameCommand.requestBossList();
                                        break;
                                    case 205: // 收到上庄列表
                                        if (recvCommand.containsKey("bankerlist") && recvCommand.getJSONArray("bankerlist") != null && recvCommand.getJSONArray("bankerlist").size() > 0) {
                                            // cmd 205 parses only the first entry of "bankerlist"
                                            // and sends it to the handler.
                                            GameBossUserinfoEntry game_boss_userinfo = GameBossUserinfoEntry.getUserinfo(recvCommand.getJSONArray("bankerlist").getJSONObject(0));
                                            Message msg = new Message();
                                            msg.obj = game_boss_userinfo;
                                            msg.what = GameHandler._WHAT_REFRESH_BOSSLIST;
                                            myhandler.sendMessage(msg);
                                        }
                                        break;
                                    case 309:
                                        // cmd 309 shows a live chat line, called directly from
                                        // this thread.
                                        game_chat.showChat(recvCommand.getString("nick"), recvCommand.getString("txt"), 0);
                                        break;
                                    case 308: // 服务器通知自己及其他人下注情况
                                        // cmd 308 reports bets by me and others. "type" is passed
                                        // unchanged to game.showChouma for every chip group.
                                        com.alibaba.fastjson.JSONArray betinfo = recvCommand.getJSONArray("betsinfo");
                                        int type = recvCommand.getInteger("type");
                                        if (betinfo != null && betinfo.size() > 0) {
                                            for (int i = 0; i < betinfo.size(); i++) {
                                                com.alibaba.fastjson.JSONObject betinfoItem = betinfo.getJSONObject(i);
                                                int betItem = betinfoItem.getInteger("betitem");
                                                int totalMoney = betinfoItem.getInteger("bettotalmoney");
                                                int chouma = 0;

                                                // Each item's "bets" array holds chip counts by
                                                // slot, where slots 0 to 4 mean chip values 1, 5,
                                                // 10, 50 and 100. For bets [0,3,0,1], showChouma
                                                // runs twice, first for chip 5 with count 3, then
                                                // for chip 50 with count 1. Both calls pass the
                                                // item's "bettotalmoney", and zero counts are
                                                // skipped.
                                                com.alibaba.fastjson.JSONArray betsChouma = betinfoItem.getJSONArray("bets");
                                                if (betsChouma != null && betsChouma.size() > 0) {
                                                    for (int j = 0; j < betsChouma.size(); j++) {
                                                        int choumaNum = betsChouma.getInteger(j);
                                                        if (choumaNum > 0) {
                                                            switch (j) {
                                                                case 0:
                                                                    chouma = 1;
                                                                    break;
                                                                case 1:
                                                                    chouma = 5;
                                                                    break;
                                                                case 2:
                                                                    chouma = 10;
                                                                    break;
                                                                case 3:
                                                                    chouma = 50;
                                                                    break;
                                                                case 4:
                                                                    chouma = 100;
                                                                    break;
                                                            }
                                                            game.showChouma(type, betItem, chouma, choumaNum, totalMoney);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        break;
                                }

                            }
                        } catch (com.alibaba.fastjson.JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * Reads one message with DataInputStream.readUTF, which expects a two-byte big-endian length
     * followed by that many bytes of modified UTF-8. It blocks until all of them arrive. It
     * returns null when the socket is null or closed, or when reading throws, including when
     * another thread closes the socket.
     */
    public String readInputStream() {
        String content = null;
        try {
            if (socket != null && !socket.isClosed() && (ins != null || (ins = socket.getInputStream()) != null || GameKeepalive.gameOver)) {
                // A new wrapper per call loses nothing between reads, because DataInputStream
                // keeps no buffer of its own and reads straight from ins.
                DataInputStream ds = new DataInputStream(ins); // 获得输入的数据流
                content = ds.readUTF();
            } // end if
        } catch (IOException e) {
            e.printStackTrace();
        }
        return content;
    }

    /**
     * Builds the focusable award popup once, bound to awardListViewAdapter, with its close button
     * calling closeAwardWindow. Each time it is shown, the popup switches between the list and the
     * "nobody" view according to award_list and plays result sounds.
     */
    public void showAwardListWindow() {
        if (award_list_window == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.game_award_window, null);

            award_list_window = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            award_list_window.setBackgroundDrawable(new BitmapDrawable());
            award_list_window.setFocusable(true);
            award_list_window.setOutsideTouchable(false);

            ListView award_listView = (ListView) award_list_window.getContentView().findViewById(R.id.award_list);
            award_listView.setAdapter(awardListViewAdapter);

            award_list_window.getContentView().findViewById(R.id.close).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeAwardWindow();
                }
            });
        }
        if (award_list_window != null && !award_list_window.isShowing() && !isFinishing()) {

            // A null or empty award_list shows the "nobody" view and plays no sound.
            if (award_list == null || award_list.size() == 0) {
                award_list_window.getContentView().findViewById(R.id.award_list).setVisibility(View.GONE);
                award_list_window.getContentView().findViewById(R.id.award_nobody).setVisibility(View.VISIBLE);
            } else {
                // Only the current user's row picks a sound from its score: above 100,000,000
                // gives code 5, above 50,000,000 gives 6, and any positive amount gives 7. For
                // example, a score of 60,000,000 plays 6.
                for (int i = 0; i < award_list.size(); i++) {
                    HashMap<String, String> tmp = award_list.get(i);
                    if (tmp.get("uin") != null && Integer.parseInt(tmp.get("uin")) == PreferenceManager.getInstance().getUserId()) {
                        if (Integer.parseInt(tmp.get("money")) > 100000000) {
                            game_music.start(5);
                        } else if (Integer.parseInt(tmp.get("money")) > 50000000) {
                            game_music.start(6);
                        } else if (Integer.parseInt(tmp.get("money")) > 0) {
                            game_music.start(7);
                        }
                    }
                }
                // A negative last_score_money from the last cmd 402 plays code 8 as well, whatever
                // the winner rows contain.
                if (game_userinfo != null && game_userinfo.last_score_money < 0) {
                    game_music.start(8);
                }
                award_list_window.getContentView().findViewById(R.id.award_list).setVisibility(View.VISIBLE);
                award_list_window.getContentView().findViewById(R.id.award_nobody).setVisibility(View.GONE);
                // The adapter is refreshed just before showing, so the list reflects the
                // award_list built by the latest cmd 403.
                awardListViewAdapter.notifyDataSetChanged();
            }

            award_list_window.showAtLocation((View) findViewById(R.id.right_game), Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Dismisses the award popup only while it is showing and the activity is not finishing.
     */
    public void closeAwardWindow() {
        if (award_list_window != null && award_list_window.isShowing() && !isFinishing()) {
            award_list_window.dismiss();
        }
    }

}
