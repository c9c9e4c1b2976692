/*
 * Turns messages posted to this handler into updates on the GameActivity. The what code picks a
 * case that rewrites the user, banker, chat, bet and chip views, or merges into the online-player
 * list and refreshes its adapter. The _WHAT_REFRESH_GAME case runs the 32-cell wheel animation
 * with a Runnable that reposts itself. That Runnable keeps its state in the fields position, num,
 * runtime, server_position and runNum, and calls setGamePosition to draw each cell. When the wheel
 * stops it shows the award window and posts _WHAT_REFRESH_USERINFO back to this same handler.
 * Sounds are started and paused through activity.game_music.
 */
package com.pelvonor.chat.modules.game;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvonor.chat.R;
import com.pelvonor.chat.model.GameBossUserinfoEntry;
import com.pelvonor.chat.model.GameChatEntry;
import com.pelvonor.chat.model.GameUserinfoEntry;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * 水果机消息处理
 */
public class GameHandler extends Handler {
    //刷新用户信息
    final static public int _WHAT_REFRESH_USERINFO = 1;
    //刷新庄家信息
    final static public int _WHAT_REFRESH_BOSSLIST = 4;
    //刷新聊天列表
    final static public int _WHAT_REFRESH_CHATLIST = 3;
    //刷新水果机显示
    final static public int _WHAT_REFRESH_GAME = 5;
    //断开连接
    final static public int _WHAT_SHOW_CONNECT_ERROR_WINDOW = 6;
    //初始化在线玩家
    final static public int _WHAT_SET_USERLIST = 2;
    //游戏状态，押注状态
    final static public int _WHAT_SET_GAMEINFO = 9;
    //显示时间
    final static public int _WHAT_SET_TIME = 10;
    //显示下注情况
    final static public int _WHAT_SET_BETS = 15;
    //显示下注金额
    final static public int _WHAT_SET_BETS_MONEY = 16;
    //设备押注可以选择的金额
    final static public int _WHAT_SET_CHOUMA_AVAILABLE = 18;
    //设备押注不可以选择的金额
    final static public int _WHAT_SET_CHOUMA_UNAVAILABLE = 19;
    //添加在线玩家
    final static public int _WHAT_USERLIST_ONLINE = 23;
    //移除在线玩家
    final static public int _WHAT_USERLIST_OFFLINE = 24;
    //表示当前指向的二级游戏的位置
    private int position = 1;
    //表示当前的移动时间
    private int runtime = 50;
    //表示当前已经移动了多少圈
    private int num = 0;
    //表示随即这一圈停到那一格
    private int server_position = 0;
    //表示随即跑几圈
    private int runNum = 2;
    //定义一个全局的activity
    private GameActivity activity;

    /**
     *  初始化构造函数
     * @param activity
     */
    public GameHandler(GameActivity activity){
        // Keeps the activity whose public fields and views every case below reads and writes; no
        // case checks it for null, so it must be non-null.
        this.activity = activity;
    }

    /**
     *   重写handleMessage方法，用于处理各种情况
     * @param msg
     */
    @Override
    public void handleMessage(final Message msg) {
        // Runs on the looper this handler was created on, and a what value not listed below is
        // ignored. Most cases cast msg.obj to a fixed type, so a sender must pair each what with
        // the matching object.
        switch (msg.what) {
            //刷新用户信息
            case _WHAT_REFRESH_USERINFO:
                // A null game_userinfo leaves all three views as they were.
                if (activity.game_userinfo != null) {
                    ((TextView) activity.findViewById(R.id.userinfo_nickname)).setText(activity.game_userinfo.nickname + "(" + activity.game_userinfo.uid + ")");
                    ((TextView) activity.findViewById(R.id.userinfo_money)).setText(OtherUtils.outputdollars(activity.game_userinfo.money));
                    ((TextView) activity.findViewById(R.id.userinfo_lastscore_money)).setText(OtherUtils.outputdollars(activity.game_userinfo.last_score_money));
                }
                break;

            case _WHAT_USERLIST_ONLINE:
                // Locks on userlistArr itself, the same monitor _WHAT_SET_USERLIST uses, so this
                // scan and add are not interleaved with that merge.
                synchronized (activity.userlistArr) {
                    // msg.obj must be a GameUserinfoEntry; null is ignored.
                    GameUserinfoEntry userinfo = (GameUserinfoEntry) msg.obj;
                    if (userinfo != null) {
                        boolean is_add = true;
                        //如果数据已经存在就不添加了
                        if (activity.userlistArr != null && activity.userlistArr.size() > 0) {
                            for (int ii = 0; ii < activity.userlistArr.size(); ii++) {
                                if (activity.userlistArr.get(ii).uid == userinfo.uid) {
                                    is_add = false;
                                    break;
                                }
                            }

                        }
                        // The adapter is notified only when a row was really added.
                        if (is_add) {
                            activity.userlistArr.add(userinfo);
                            activity.user_list_adapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
            case _WHAT_USERLIST_OFFLINE:
                // The uid to drop arrives in arg1, not in obj; zero or a negative value changes
                // nothing.
                int uid = msg.arg1;
                if (uid > 0) {
                    if (activity.userlistArr != null && activity.userlistArr.size() > 0) {
                        //如果数据不存在就不删除了
                        for (int ii = 0; ii < activity.userlistArr.size(); ii++) {
                            if (activity.userlistArr.get(ii).uid == uid) {
                                activity.userlistArr.remove(ii);
                            }
                        }
                        // The adapter is notified whenever the list was non-empty, even if no uid
                        // matched.
                        activity.user_list_adapter.notifyDataSetChanged();
                    }
                }
                break;
            //初始化在线玩家列表
            case _WHAT_SET_USERLIST:
                synchronized (activity.userlistArr) {
                    // msg.obj is an ArrayList of GameUserinfoEntry; when it is null or empty, the
                    // current list is still shuffled and refreshed.
                    if (msg.obj != null && ((ArrayList<GameUserinfoEntry>) msg.obj).size() > 0) {
                        //将这些没有保存过的数据添加到列表中
                        for (int i = 0; i < ((ArrayList<GameUserinfoEntry>) msg.obj).size(); i++) {
                            boolean is_add = true;
                            // Each incoming entry is compared against the list as it grows, so a
                            // uid repeated inside msg.obj is also added only once. Example:
                            // existing uids {7} and incoming {7, 9, 9} leave {7, 9}.
                            for (int ii = 0; ii < activity.userlistArr.size(); ii++) {
                                if (activity.userlistArr.get(ii).uid == ((ArrayList<GameUserinfoEntry>) msg.obj).get(i).uid) {
                                    is_add = false;
                                    break;
                                }
                            }
                            if (is_add)
                                activity.userlistArr.add(((ArrayList<GameUserinfoEntry>) msg.obj).get(i));
                        }
                    }
                    //打乱顺序
                    if (activity.userlistArr.size() > 0)
                        Collections.shuffle(activity.userlistArr);
                    // The shuffle reorders rows on every full list update, so adapter positions
                    // are not stable across this message.
                    activity.user_list_adapter.notifyDataSetChanged();
                }
                break;
            //刷新聊天列表
            case _WHAT_REFRESH_CHATLIST:
                // msg.obj must be a GameChatEntry; a null obj skips the add but still refreshes
                // the adapter and moves the selection.
                if (msg.obj != null) {
                    activity.game_chat.chat_list.add((GameChatEntry) msg.obj);
                    //  让列表中的记录控制在100条
                    if (activity.game_chat.chat_list.size() >= 100) {
                        // The size is checked after the add, so the list never holds more than 99
                        // entries: the add that reaches 100 drops the oldest entry at index 0.
                        activity.game_chat.chat_list.remove(0);
                    }
                }
                activity.game_chat.adapter.notifyDataSetChanged();
                activity.game_chat.chatlist.setSelection(activity.game_chat.chatlist.getBottom());
                break;
            //刷新庄家信息
            case _WHAT_REFRESH_BOSSLIST:
                // msg.obj carries a GameBossUserinfoEntry; null leaves all four banker views
                // unchanged.
                GameBossUserinfoEntry game_boss_userinfo = (GameBossUserinfoEntry) msg.obj;
                if (game_boss_userinfo != null) {
                    ((TextView) activity.findViewById(R.id.game_boss_userinfo_uid)).setText(game_boss_userinfo.uid);
                    ((TextView) activity.findViewById(R.id.game_boss_userinfo_nickname)).setText(game_boss_userinfo.nickname);
                    ((TextView) activity.findViewById(R.id.game_boss_userinfo_num)).setText(String.valueOf(game_boss_userinfo.num));
                    ((TextView) activity.findViewById(R.id.game_boss_userinfo_money)).setText(OtherUtils.outputdollars(game_boss_userinfo.money));
                }

                break;
            //转动水果机
            case _WHAT_REFRESH_GAME:
                // GameMusic.stop only pauses a looped stream, so sound 9 keeps its stream and
                // start(9, true) resumes it when the wheel stops. Sound 10 is started looping here
                // and is paused again at the slow-down step.
                activity.game_music.stop(9);
                activity.game_music.start(10, true);
                //获取到要追到的游戏
                server_position = msg.arg1;
                //表示已经追了多少圈
                num = 0;
                //表示当前的移动时间
                runtime = 40;
                //变成与第一圈一样的位置
                position = position % 32;
                // position was reduced mod 32 above, so it lies in 0..31 and the wheel continues
                // from the cell it last stopped on. runNum is the number of 32-cell laps that must
                // pass before a stop is allowed. Example: position 25 and server_position 10 give
                // 32 - 25 + 10 = 17, which is below 32, so runNum is 2.
                if (position <= server_position) {
                    //表示追了2圈
                    runNum = 2;
                } else {
                    if ((32 - position + server_position) >= 32) {
                        runNum = 1;
                    } else {
                        //表示追了2圈
                        runNum = 2;
                    }
                }
                //减速开始位置
                final int minus_speed_position = runNum * 32 + server_position - (new Random().nextInt(3) + 2);
                // minus_speed_position is an absolute step count 2 to 4 steps before the stop.
                // Example: runNum 2 and server_position 20 give 64 + 20 - (2..4) = 80..82.
                // mHandler is bound to the current thread's looper, so every tick runs on the same
                // thread as handleMessage and can touch views.
                final Handler mHandler = new Handler();
                // Each tick starts 40 ms after the last until slowing begins. State lives in
                // fields rather than locals so it survives between ticks. Trace for position 5,
                // server_position 20, runNum 2: cells 5..31 are drawn, num becomes 1 at step 32
                // and 2 at step 64, and the wheel stops on step 84, since 84 % 32 = 20.
                mHandler.post(new Runnable() {
                    public void run() {
                        //开启游戏转盘声音
                        activity.game_music.start(13);
                        //二级游戏向前一格
                         setGamePosition(position % 32);
                        // num counts laps by the times position lands on a positive multiple of 32
                        // (cell 32 is drawn by the default case). The stop test needs num >= runNum
                        // and the target cell, so the final stop comes after
                        // minus_speed_position.
                        if (position > 0 && position % 32 == 0) {
                            //记录转了几圈
                            num++;
                        }
                        //到减速位置后
                        if (position >= minus_speed_position) {
                            //到达减速位置
                            if (position == minus_speed_position) {
                                //播放减速效果的音乐
                                activity.game_music.start(2);
                                //结束初始游戏启动的开始音乐
                                activity.game_music.stop(10);
                            }
                            //增加间隔，让速度变慢
                            runtime = runtime + new Random().nextInt(500);
                        }
                        //如果转到server_position，就停止
                        if (num >= runNum && position % 32 == server_position) {
                            //播放结果的音乐
                            activity.game_music.start(9, true);
                            // No repost happens here, which ends the animation. position stays on
                            // the winning step, so the next spin's position % 32 starts from this
                            // cell, and runtime keeps its slowed value until the next spin resets
                            // it.
                            activity.showAwardListWindow();
                            // The refresh is queued rather than done inline, so the user info
                            // views update after this tick returns.
                            sendEmptyMessage(_WHAT_REFRESH_USERINFO);
                            activity.awardHistoryAdapter.notifyDataSetChanged();
                            // Scrolls the award history back to its first row with no offset.
                            activity.awardHistoryListView.smoothScrollToPositionFromTop(0, 0);
                        } else {
                            // The step advances before the repost, so the next tick draws the
                            // following cell. Once position reaches minus_speed_position, each
                            // repost waits runtime, which grows by 0 to 499 ms per tick.
                            position++;
                            mHandler.postDelayed(this, runtime);
                        }
                    }
                });
                break;
            //断开连接
            case _WHAT_SHOW_CONNECT_ERROR_WINDOW:
                // GameKeepalive posts this message when a heartbeat tick finds gameOver set.
                activity.showConnectErrorWindow();
                break;
            //设置当前游戏状态
            case _WHAT_SET_GAMEINFO:
                // arg1 acts both as a flag and as the first setTime argument. A value of 1 clears
                // the chips from all eight bet frames and resets both totals of each bet to 0W;
                // any other value only updates the time.
                if (msg.arg1 == 1) {
                    ((FrameLayout) activity.findViewById(R.id.do_game_show_chouma_0)).removeAllViews();
                    ((FrameLayout) activity.findViewById(R.id.do_game_show_chouma_1)).removeAllViews();
                    ((FrameLayout) activity.findViewById(R.id.do_game_show_chouma_2)).removeAllViews();
                    ((FrameLayout) activity.findViewById(R.id.do_game_show_chouma_3)).removeAllViews();
                    ((FrameLayout) activity.findViewById(R.id.do_game_show_chouma_4)).removeAllViews();
                    ((FrameLayout) activity.findViewById(R.id.do_game_show_chouma_5)).removeAllViews();
                    ((FrameLayout) activity.findViewById(R.id.do_game_show_chouma_6)).removeAllViews();
                    ((FrameLayout) activity.findViewById(R.id.do_game_show_chouma_7)).removeAllViews();

                    ((TextView) activity.findViewById(R.id.dogame0_txt_big)).setText("0W");
                    ((TextView) activity.findViewById(R.id.dogame1_txt_big)).setText("0W");
                    ((TextView) activity.findViewById(R.id.dogame2_txt_big)).setText("0W");
                    ((TextView) activity.findViewById(R.id.dogame3_txt_big)).setText("0W");
                    ((TextView) activity.findViewById(R.id.dogame4_txt_big)).setText("0W");
                    ((TextView) activity.findViewById(R.id.dogame5_txt_big)).setText("0W");
                    ((TextView) activity.findViewById(R.id.dogame6_txt_big)).setText("0W");
                    ((TextView) activity.findViewById(R.id.dogame7_txt_big)).setText("0W");

                    ((TextView) activity.findViewById(R.id.dogame0_txt_my)).setText("0W");
                    ((TextView) activity.findViewById(R.id.dogame1_txt_my)).setText("0W");
                    ((TextView) activity.findViewById(R.id.dogame2_txt_my)).setText("0W");
                    ((TextView) activity.findViewById(R.id.dogame3_txt_my)).setText("0W");
                    ((TextView) activity.findViewById(R.id.dogame4_txt_my)).setText("0W");
                    ((TextView) activity.findViewById(R.id.dogame5_txt_my)).setText("0W");
                    ((TextView) activity.findViewById(R.id.dogame6_txt_my)).setText("0W");
                    ((TextView) activity.findViewById(R.id.dogame7_txt_my)).setText("0W");
                }
                //刷新时间
                activity.game.setTime(msg.arg1, msg.arg2);
                break;
            //设置图片资源
            case _WHAT_SET_TIME:
                // msg.obj is the ImageView to change and arg1 the drawable resource id it
                // receives; a null obj does nothing.
                if (msg.obj != null) {
                    ((ImageView) msg.obj).setImageResource(msg.arg1);
                }
                break;
            //展示当前筹码下在那个游戏上玩的情况
            case _WHAT_SET_BETS:
                // arg1 is the view id of the target bet FrameLayout and msg.obj the chip ImageView
                // to add to it. A non-positive id or a null view adds nothing.
                if (msg.arg1 > 0) {
                    ImageView imgview = (ImageView) msg.obj;
                    if (imgview != null) {
                        FrameLayout flayout = (FrameLayout) activity.findViewById(msg.arg1);
                        // addView requires a child with no parent, so the sender must pass a
                        // freshly made or detached ImageView.
                        flayout.addView(imgview);
                    }
                }
                break;
            //设置当前筹码下在那个游戏上玩的情况时去除点后面的0多加一个W单位
            case _WHAT_SET_BETS_MONEY:
                // arg2 is the TextView id and arg1 the amount. Integer division by 10000
                // truncates, so 125000 shows 12W and 9999 shows 0W.
                if (msg.arg2 > 0) {
                    TextView txtview = (TextView) activity.findViewById(msg.arg2);
                    txtview.setText((msg.arg1 / 10000) + "W");
                }
                break;
            //设置筹码可以使用的图片
            case _WHAT_SET_CHOUMA_AVAILABLE:
                ((ImageView) activity.findViewById(R.id.money_1w_img)).setAlpha(255);
                ((ImageView) activity.findViewById(R.id.money_5w_img)).setAlpha(255);
                ((ImageView) activity.findViewById(R.id.money_10w_img)).setAlpha(255);
                ((ImageView) activity.findViewById(R.id.money_50w_img)).setAlpha(255);
                ((ImageView) activity.findViewById(R.id.money_100w_img)).setAlpha(255);
                activity.findViewById(R.id.money_1w).setClickable(true);
                activity.findViewById(R.id.money_5w).setClickable(true);
                activity.findViewById(R.id.money_10w).setClickable(true);
                activity.findViewById(R.id.money_50w).setClickable(true);
                activity.findViewById(R.id.money_100w).setClickable(true);
                // All five selection markers are hidden first, so at most one is shown by the
                // switch below.
                activity.findViewById(R.id.money_1w_selected).setVisibility(View.GONE);
                activity.findViewById(R.id.money_5w_selected).setVisibility(View.GONE);
                activity.findViewById(R.id.money_10w_selected).setVisibility(View.GONE);
                activity.findViewById(R.id.money_50w_selected).setVisibility(View.GONE);
                activity.findViewById(R.id.money_100w_selected).setVisibility(View.GONE);
                // Only select_money values 1, 5, 10, 50 and 100 light a marker; any other value
                // leaves all five hidden.
                switch (activity.game.select_money) {
                    case 1:
                        activity.findViewById(R.id.money_1w_selected).setVisibility(View.VISIBLE);
                        break;
                    case 5:
                        activity.findViewById(R.id.money_5w_selected).setVisibility(View.VISIBLE);
                        break;
                    case 10:
                        activity.findViewById(R.id.money_10w_selected).setVisibility(View.VISIBLE);
                        break;
                    case 50:
                        activity.findViewById(R.id.money_50w_selected).setVisibility(View.VISIBLE);
                        break;
                    case 100:
                        activity.findViewById(R.id.money_100w_selected).setVisibility(View.VISIBLE);
                        break;
                }
                break;
            //设置筹码不可以使用的图片
            case _WHAT_SET_CHOUMA_UNAVAILABLE:
                ((ImageView) activity.findViewById(R.id.money_1w_img)).setAlpha(70);
                ((ImageView) activity.findViewById(R.id.money_5w_img)).setAlpha(70);
                ((ImageView) activity.findViewById(R.id.money_10w_img)).setAlpha(70);
                ((ImageView) activity.findViewById(R.id.money_50w_img)).setAlpha(70);
                ((ImageView) activity.findViewById(R.id.money_100w_img)).setAlpha(70);
                activity.findViewById(R.id.money_1w_selected).setVisibility(View.GONE);
                activity.findViewById(R.id.money_5w_selected).setVisibility(View.GONE);
                activity.findViewById(R.id.money_10w_selected).setVisibility(View.GONE);
                activity.findViewById(R.id.money_50w_selected).setVisibility(View.GONE);
                activity.findViewById(R.id.money_100w_selected).setVisibility(View.GONE);
                // With the images dimmed to alpha 70 and the chip views made unclickable, taps are
                // ignored until _WHAT_SET_CHOUMA_AVAILABLE restores alpha 255 and clickability.
                activity.findViewById(R.id.money_1w).setClickable(false);
                activity.findViewById(R.id.money_5w).setClickable(false);
                activity.findViewById(R.id.money_10w).setClickable(false);
                activity.findViewById(R.id.money_50w).setClickable(false);
                activity.findViewById(R.id.money_100w).setClickable(false);
                break;
        }

    }
    /**
     * 传入下注的表示哪一个二级游戏，切换其对应的图片
     * @param position
     */
    private void setGamePosition(int position){
        // Values 1 to 31 pick the highlight drawable with the same number. Every other value picks
        // cell 32, including the 0 that the wheel passes for steps divisible by 32.
        switch (position){
            case 1:
                activity.right_game_selected.setBackgroundResource(R.drawable.shuiguo_zhuanpan_select1);
                break;
            case 2:
                activity.right_game_selected.setBackgroundResource(R.drawable.shuiguo_zhuanpan_select2);
                break;
            case 3:
                activity.right_game_selected.setBackgroundResource(R.drawable.shuiguo_zhuanpan_select3);
                break;
            case 4:
                activity.right_game_selected.setBackgroundResource(R.drawable.shuiguo_zhuanpan_select4);
                break;
            case 5:
                activity.right_game_selected.setBackgroundResource(R.drawable.shuiguo_zhuanpan_select5);
                break;
            case 6:
                activity.right_game_selected.setBackgroundResource(R.drawable.shuiguo_zhuanpan_select6);
                break;
            case 7:
                activity.right_game_selected.setBackgroundResource(R.drawable.shuiguo_zhuanpan_select7);
                break;
            case 8:
                activity.right_game_selected.setBackgroundResource(R.drawable.shuiguo_zhuanpan_select8);
                break;
            case 9:
                activity.right_game_selected.setBackgroundResource(R.drawable.shuiguo_zhuanpan_select9);
                break;
            case 10:
                activity.right_game_selected.setBackgroundResource(R.drawable.shuiguo_zhuanpan_select10);
                break;
            case 11:
                activity.right_game_selected.setBackgroundResource(R.drawable.shuiguo_zhuanpan_select11);
                break;
            case 12:
                activity.right_game_selected.setBackgroundResource(R.drawable.shuiguo_zhuanpan_select12);
                break;
            case 13:
                activity.right_game_selected.setBackgroundResource(R.drawable.shuiguo_zhuanpan_select13);
                break;
            case 14:
                activity.right_game_selected.setBackgroundResource(R.drawable.shuiguo_zhuanpan_select14);
                break;
            case 15:
                activity.right_game_selected.setBackgroundResource(R.drawable.shuiguo_zhuanpan_select15);
                break;
            case 16:
                activity.right_game_selected.setBackgroundResource(R.drawable.shuiguo_zhuanpan_select16);
                break;
            case 17:
                activity.right_game_selected.setBackgroundResource(R.drawable.shuiguo_zhuanpan_select17);
                break;
            case 18:
                activity.right_game_selected.setBackgroundResource(R.drawable.shuiguo_zhuanpan_select18);
                break;
            case 19:
                activity.right_game_selected.setBackgroundResource(R.drawable.shuiguo_zhuanpan_select19);
                break;
            case 20:
                activity.right_game_selected.setBackgroundResource(R.drawable.shuiguo_zhuanpan_select20);
                break;
            case 21:
                activity.right_game_selected.setBackgroundResource(R.drawable.shuiguo_zhuanpan_select21);
                break;
            case 22:
                activity.right_game_selected.setBackgroundResource(R.drawable.shuiguo_zhuanpan_select22);
                break;
            case 23:
                activity.right_game_selected.setBackgroundResource(R.drawable.shuiguo_zhuanpan_select23);
                break;
            case 24:
                activity.right_game_selected.setBackgroundResource(R.drawable.shuiguo_zhuanpan_select24);
                break;
            case 25:
                activity.right_game_selected.setBackgroundResource(R.drawable.shuiguo_zhuanpan_select25);
                break;
            case 26:
                activity.right_game_selected.setBackgroundResource(R.drawable.shuiguo_zhuanpan_select26);
                break;
            case 27:
                activity.right_game_selected.setBackgroundResource(R.drawable.shuiguo_zhuanpan_select27);
                break;
            case 28:
                activity.right_game_selected.setBackgroundResource(R.drawable.shuiguo_zhuanpan_select28);
                break;
            case 29:
                activity.right_game_selected.setBackgroundResource(R.drawable.shuiguo_zhuanpan_select29);
                break;
            case 30:
                activity.right_game_selected.setBackgroundResource(R.drawable.shuiguo_zhuanpan_select30);
                break;
            case 31:
                activity.right_game_selected.setBackgroundResource(R.drawable.shuiguo_zhuanpan_select31);
                break;
            default:
                activity.right_game_selected.setBackgroundResource(R.drawable.shuiguo_zhuanpan_select32);
                break;
        }
    }
}
