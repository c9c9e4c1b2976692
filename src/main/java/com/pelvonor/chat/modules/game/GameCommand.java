/*
 * Builds and sends the game's client-to-server commands. Each request method starts from
 * authInfo's JSON (user id, fixed sid, hashed token and timestamp), adds a "cmd" code and any
 * arguments, and passes the JSON text to writeUTF. writeUTF queues the write on one background
 * thread, so commands go out in call order. setActivity must be called before any request, because
 * writeUTF and the queued writes read the activity's output stream.
 */
package com.pelvonor.chat.modules.game;

import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.refactor.util.Log;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class GameCommand {
    /**
     * Codes fall in ranges: 1xx are client requests, 2xx are responses whose code is the request
     * code plus 100 (chat 109 gives 209), and 3xx/4xx are server notifications.
     */
    public final static int COMMAND_REQUEST_LOGIN = 101;//玩家登录
    public final static int COMMAND_REQUEST_LOGOUT = 102;//玩家注销
    public final static int COMMAND_REQUEST_GAMEINFO = 103;//请求当前游戏信息
    public final static int COMMAND_REQUEST_USERLIST = 104;//请求房间内玩家列表
    public final static int COMMAND_REQUEST_BOSSLIST = 105;//请求庄家列表

    public final static int COMMAND_REQUEST_CHAT = 109;//发起聊天
    public final static int COMMAND_REQUEST_DOGAME = 108;//下注
    public final static int COMMAND_REQUEST_KEEPALIVE = 110;//心跳
    public final static int COMMAND_REQUEST_HISTORY = 111;//客户端请求近期游戏记录

    public final static int COMMAND_RES_USERINFO = 201;//返回给客户端自己的用户信息
    public final static int COMMAND_RES_GAMEINFO = 203;//返回当前游戏信息
    public final static int COMMAND_RES_USERLIST = 204;//返回房间内用户列表
    public final static int COMMAND_RES_BOSSLIST = 205;//返回庄家列表
    public final static int COMMAND_RES_DOGAME = 208;//返回下注结果
    public final static int COMMAND_RES_CHAT = 209;//返回聊天数据
    public final static int COMMAND_RES_KEEPALIVE = 210;//返回心跳数据
    public final static int COMMAND_RES_HISTORY = 211;//返回近期游戏历史记录

    public final static int COMMAND_NOTIFY_LOGIN = 301;//通知某用户登录
    public final static int COMMAND_NOTIFY_LOGOUT = 302;//通知某用户注销
    public final static int COMMAND_NOTIFY_DO = 308;//通知其他用户下注信息
    public final static int COMMAND_NOTIFY_CHAT = 309;//收到聊天数据
    public final static int COMMAND_NOTIFY_GAMEINFO = 401;//收到游戏基本信息
    public final static int COMMAND_NOTIFY_GAME_RESULT = 402;//游戏结束后返回的结果数据
    public final static int COMMAND_NOTIFY_WINNER_LIST = 403;//返回中奖名单
    public final static int COMMAND_NOTIFY_KICT_USER = 404;//返回踢用户的数据通知
    public final static int COMMAND_NOTIFY_BOSS_CHANGE = 407;//返回庄家列表发生变化的数据

    /**
     * Static and shared by every method here; set through setActivity.
     */
    private static GameActivity activity;
    /**
     * With a single thread, writes never interleave and keep submission order; callers return
     * without waiting.
     */
    private static final ExecutorService WRITER = Executors.newSingleThreadExecutor();

    public static void setActivity(GameActivity activity) {
        GameCommand.activity = activity;
    }

    /**
     * The finishing and null-stream checks run at submit time, while the queued task reads
     * activity.socket_output again when it runs. Write failures are only printed.
     */
    private static void writeUTF(final String cmd) {
        if (activity.isFinishing() || activity.socket_output == null) {
            return;
        }
        WRITER.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.e("writeUTF", cmd);
                    activity.socket_output.writeUTF(cmd);
                    activity.socket_output.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns null if a JSONException occurs while filling the fields.
     */
    private static JSONObject authInfo() {
        JSONObject object = null;
        try {
            long timestamp = OtherUtils.getTimeStamp();
            object = new JSONObject();
            object.put("uin", PreferenceManager.getInstance().getUserId());
            object.put("sid", 0);
            // The token is the MD5 of a constant, the user id and the timestamp joined together;
            // the timestamp field carries the same value as a string.
            object.put("token", OtherUtils.md5_code("YOUR_TOKEN_SALT" + PreferenceManager.getInstance().getUserId() + timestamp));
            object.put("timestamp", String.valueOf(timestamp));
        } catch (JSONException e) {
            e.printStackTrace();
            object = null;
        }
        return object;
    }

    /**
     * As in every request method here, a JSONException from put skips the write and is only
     * printed.
     */
    public static void requestLogin() {
        JSONObject cmd = authInfo();
        try {
            cmd.put("cmd", COMMAND_REQUEST_LOGIN);
            writeUTF(cmd.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void requestLogout() {
        // Set before the logout command is queued, whether or not the write later succeeds.
        GameKeepalive.gameOver = true;
        JSONObject cmd = authInfo();
        try {
            cmd.put("cmd", COMMAND_REQUEST_LOGOUT);
            writeUTF(cmd.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void requestGameInfo() {
        JSONObject cmd = authInfo();
        try {
            cmd.put("cmd", COMMAND_REQUEST_GAMEINFO);
            writeUTF(cmd.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void requestUserList() {
        JSONObject cmd = authInfo();
        try {
            cmd.put("cmd", COMMAND_REQUEST_USERLIST);
            writeUTF(cmd.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void requestBossList() {
        JSONObject cmd = authInfo();
        try {
            cmd.put("cmd", COMMAND_REQUEST_BOSSLIST);
            writeUTF(cmd.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Carries nothing beyond the auth fields and cmd; each call computes a fresh timestamp and
     * token.
     */
    public static void requestKeepalive() {
        JSONObject cmd = authInfo();
        try {
            cmd.put("cmd", COMMAND_REQUEST_KEEPALIVE);
            writeUTF(cmd.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void requestGameHistory() {
        JSONObject cmd = authInfo();
        try {
            cmd.put("cmd", COMMAND_REQUEST_HISTORY);
            writeUTF(cmd.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * GameChat.send passes content already URL-encoded; it goes into the "txt" field unchanged.
     */
    public static void requestChatContent(String content) {
        JSONObject cmd = authInfo();
        try {
            cmd.put("cmd", COMMAND_REQUEST_CHAT);
            cmd.put("txt", content);
            writeUTF(cmd.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * betmoney and betitem are sent as given, with no range check here.
     */
    public static void requestDoGame(int betmoney, int betitem) {
        JSONObject cmd = authInfo();
        try {
            cmd.put("cmd", COMMAND_REQUEST_DOGAME);
            cmd.put("betmoney", betmoney);
            cmd.put("betitem", betitem);
            cmd.put("type", 1);// 1:默认下注 2:续投
            writeUTF(cmd.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same command code as requestDoGame; only type 2 tells them apart, and both amounts
     * are sent as 0.
     */
    public static void requestReDoGame() {
        JSONObject cmd = authInfo();
        try {
            cmd.put("cmd", COMMAND_REQUEST_DOGAME);
            cmd.put("betmoney", 0);
            cmd.put("betitem", 0);
            cmd.put("type", 2);// 1:默认下注 2:续投
            writeUTF(cmd.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
