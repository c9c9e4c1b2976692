/*
 * Runs the timed betting rounds of a game screen. A background ticker counts the current phase
 * down once per second and posts digit images, phase banners and chip availability to the
 * activity's handler. setTime lets outside code jump to a phase with a given number of seconds.
 * The phase and each phase's remaining seconds share one SparseArray, guarded by synchronizing on
 * it. doGameSelectMoney stores a chip value that doGame turns into a bet request, and showChouma
 * posts chip images and a bet total for one of eight bet areas.
 */
package com.pelvonor.chat.modules.game;

import android.os.Message;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pelvonor.chat.R;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;

import java.util.Random;

public class Game {

    /**
     * Owning screen. The ticker reads its finishing state, and every UI update goes through its
     * views or its handler.
     */
    private GameActivity activity;
    /**
     * Key 999 holds the current phase number, and keys 1 to 4 hold the seconds left in each phase.
     * The ticker thread and setTime both touch it, always inside synchronized (time).
     */
    private SparseArray<Integer> time = new SparseArray<Integer>();
    /**
     * Lets doTime start the ticker thread only while this flag is false. Once set, it stays true.
     */
    private boolean dotimeRunning = false;
    /**
     * Chosen chip value: one of 1, 5, 10, 50 or 100 after doGameSelectMoney has run. It is 0 until
     * then, and 0 makes doGame show a toast instead of betting.
     */
    public int select_money = 0;

    /**
     * The ticker thread starts as soon as the game is built and keeps running until the activity
     * is finishing.
     */
    public Game(GameActivity _activity){
        // activity must be assigned before doTime runs, because the ticker thread uses it on its
        // first iteration.
        activity = _activity;
        doTime();
    }

    /**
     * Posts a refresh message with the round number reduced modulo 32 in arg1. For example,
     * roundnum 70 arrives as 6.
     */
    public void showresult(int roundnum){
        Message msg = new Message();
        msg.arg1 = roundnum%32;
        msg.what = GameHandler._WHAT_REFRESH_GAME;
        activity.myhandler.sendMessage(msg);
    }

    /**
     * Starts the one-second ticker. Each tick reads the phase and its count, advances the phase
     * when the count has reached 0, posts the two digits, and stores the count minus one.
     */
    private void doTime(){
        if(!dotimeRunning){
            dotimeRunning = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The condition is checked once per tick, so the thread ends on the first tick
                    // after the activity begins finishing.
                    while(!activity.isFinishing()){
                        // The lock is held for the whole tick so that setTime cannot change the
                        // phase between reading the count and writing it back decremented.
                        synchronized (time){
                            // Missing entries read as 0, so before any setTime both the status and
                            // its count are 0.
                            int status = time.get(999)==null?0:time.get(999);
                            int t = time.get(status)==null?0:time.get(status);
                            // A count of 0 means the phase has run out. The switch moves to the
                            // next phase and reloads t, so a phase with a successor never displays
                            // 0. The cycle is 4 → 1 (15 s) → 3 (20 s) → 4 (12 s).
                            if(t==0){
                                switch(status){
                                    case 0://初始化
                                        break;
                                    case 4://开奖
                                        // Each transition posts the new phase banner for
                                        // timeLinearLayout and toggles chip availability, then
                                        // stores the new phase under 999 and its length under the
                                        // new phase key.
                                        Message statu1msg = new Message();
                                        statu1msg.obj = activity.findViewById(R.id.timeLinearLayout);
                                        statu1msg.arg1 = R.drawable.shuiguo_time_dengdai;
                                        statu1msg.what = GameHandler._WHAT_SET_TIME;
                                        activity.myhandler.sendMessage(statu1msg);
                                        activity.myhandler.sendEmptyMessage(GameHandler._WHAT_SET_CHOUMA_UNAVAILABLE);
                                        time.put(999,1);
                                        // The new duration is stored under the new status key, so
                                        // the next tick continues that phase's countdown.
                                        t = 15;
                                        status = 1;
                                        time.put(status,t);
                                        break;
                                    case 1://等待
                                        Message statu3msg = new Message();
                                        statu3msg.obj = activity.findViewById(R.id.timeLinearLayout);
                                        statu3msg.arg1 = R.drawable.shuiguo_time_xiazhu;
                                        statu3msg.what = GameHandler._WHAT_SET_TIME;
                                        activity.myhandler.sendMessage(statu3msg);
                                        activity.myhandler.sendEmptyMessage(GameHandler._WHAT_SET_CHOUMA_AVAILABLE);
                                        time.put(999,3);
                                        t = 20;
                                        status = 3;
                                        time.put(status,t);
                                        break;
                                    case 3://开始游戏
                                        Message statu4msg = new Message();
                                        statu4msg.obj = activity.findViewById(R.id.timeLinearLayout);
                                        statu4msg.arg1 = R.drawable.shuiguo_time_kaijiang;
                                        statu4msg.what = GameHandler._WHAT_SET_TIME;
                                        activity.myhandler.sendMessage(statu4msg);
                                        activity.myhandler.sendEmptyMessage(GameHandler._WHAT_SET_CHOUMA_UNAVAILABLE);
                                        time.put(999,4);
                                        t = 12;
                                        status = 4;
                                        time.put(status,t);
                                        break;

                                }
                            }
                            // Plays sound 1 in the closing seconds of phase 3. t is 5, 4, 3, 2 and
                            // 1 on successive ticks, so the sound fires five times. At t 0 the
                            // phase has already switched to 4 above.
                            if(status==3 && t<6) {
                                activity.game_music.start(1);
                            }

                            // Tens digit: any t below 10 shows a leading 0, so t 7 displays as 0
                            // and 7.
                            if(t<10){
                                Message msg1 = new Message();
                                msg1.obj = activity.findViewById(R.id.game_start_time1);
                                msg1.arg1 = getTimeImage(0);
                                msg1.what = GameHandler._WHAT_SET_TIME;
                                activity.myhandler.sendMessage(msg1);
                            }else{
                                Message msg1 = new Message();
                                msg1.obj = activity.findViewById(R.id.game_start_time1);
                                // Integer division gives the tens digit, so t 15 gives 15/10 = 1.
                                msg1.arg1 = getTimeImage((int)Math.floor(t/10));
                                msg1.what = GameHandler._WHAT_SET_TIME;
                                activity.myhandler.sendMessage(msg1);
                            }


                            Message msg2 = new Message();
                            msg2.obj = activity.findViewById(R.id.game_start_time2);
                            // Units digit: t 15 gives 5.
                            msg2.arg1 = getTimeImage(t%10);
                            msg2.what = GameHandler._WHAT_SET_TIME;
                            activity.myhandler.sendMessage(msg2);

                            // Writes the decremented count under the phase key, which may be the
                            // new one. After the switch from phase 4 to phase 1 with t 15, the
                            // next tick reads 14.
                            time.put(status,t-1);
                        }
                        // The sleep runs outside the lock, so setTime is not blocked during the
                        // pause between ticks.
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();
        }
    }

    /**
     * Jumps to a phase with t seconds left. The ticker shows t on its next tick and counts down
     * from there. Unlike the ticker, this sets the banner directly on the view rather than through
     * the handler. Phases 1 and 3 also close the award window, phase 2 only changes the banner,
     * and any other status is stored without a UI change.
     */
    public void setTime(int status,int t){
        synchronized (time){
            time.put(999,status);
            time.put(status,t);
            switch(status){
                case 1://等待
                    activity.myhandler.sendEmptyMessage(GameHandler._WHAT_SET_CHOUMA_UNAVAILABLE);
                    ((ImageView) activity.findViewById(R.id.timeLinearLayout)).setImageResource(R.drawable.shuiguo_time_dengdai);
                    activity.closeAwardWindow();
                    break;
                case 2://摇动
                    ((ImageView) activity.findViewById(R.id.timeLinearLayout)).setImageResource(R.drawable.shuiguo_time_dengdai);
                    break;
                case 3://下注
                    activity.myhandler.sendEmptyMessage(GameHandler._WHAT_SET_CHOUMA_AVAILABLE);
                    ((ImageView) activity.findViewById(R.id.timeLinearLayout)).setImageResource(R.drawable.shuiguo_time_xiazhu);
                    activity.closeAwardWindow();
                    break;
                case 4://开奖
                    activity.myhandler.sendEmptyMessage(GameHandler._WHAT_SET_CHOUMA_UNAVAILABLE);
                    ((ImageView) activity.findViewById(R.id.timeLinearLayout)).setImageResource(R.drawable.shuiguo_time_kaijiang);
                    break;
            }
        }
    }

    /**
     * Maps a digit 0 to 9 to its number drawable. Any other value returns 0.
     */
    private int getTimeImage(int time){
        switch(time){
            case 0:
               return R.drawable.shuiguo_time_red_namber_0;
            case 1:
               return R.drawable.shuiguo_time_red_namber_1;
            case 2:
                return R.drawable.shuiguo_time_red_namber_2;
            case 3:
                return R.drawable.shuiguo_time_red_namber_3;
            case 4:
                return R.drawable.shuiguo_time_red_namber_4;
            case 5:
                return R.drawable.shuiguo_time_red_namber_5;
            case 6:
                return R.drawable.shuiguo_time_red_namber_6;
            case 7:
                return R.drawable.shuiguo_time_red_namber_7;
            case 8:
                return R.drawable.shuiguo_time_red_namber_8;
            case 9:
                return R.drawable.shuiguo_time_red_namber_9;
        }
        return 0;
    }

    /**
     * Requests a bet on area what, using the selected chip value times 10000. For example, chip 5
     * sends 50000. No request is sent while no chip is selected.
     */
    public void doGame(int what){
        switch(select_money){
            case 1:
                GameCommand.requestDoGame(10000,what);
                break;
            case 5:
                GameCommand.requestDoGame(50000,what);
                break;
            case 10:
                GameCommand.requestDoGame(100000,what);
                break;
            case 50:
                GameCommand.requestDoGame(500000,what);
                break;
            case 100:
                GameCommand.requestDoGame(1000000,what);
                break;
            default:
                // The toast goes through runOnUiThread so it runs on the main thread whatever
                // thread calls doGame. It is skipped once the activity is finishing.
                if (activity != null && !activity.isFinishing()) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.getInstance().showToast(activity, "请先选择筹码");
                        }
                    });
                }
                break;
        }
    }


    /**
     * 显示筹码
     * @param type 2与其他值播放不同音效
     * @param what 哪里
     * @param chouma 筹码面值
     * @param num 筹码个数，最多显示10个
     * @param totalMoney 总金额
     */
    public void showChouma(int type , int what , int chouma , int num , int totalMoney){

        // Plays sound 11 for type 2 and sound 12 for any other type.
        if(type==2){
            activity.game_music.start(11);
        }else{
            activity.game_music.start(12);
        }

        // The total message is built first but sent last, so the area switch inside the loop can
        // fill in its arg2 text id.
        Message totalMoneyMsg = new Message();
        totalMoneyMsg.what = GameHandler._WHAT_SET_BETS_MONEY;
        totalMoneyMsg.arg1 = totalMoney;

                if(num>0){
                    // At most 10 chip images are added per call, so num 25 adds 10.
                    for(int i = 0 ; i < num && i<10;i++){

                        ImageView choumaImgView = new ImageView(activity);

                        switch(chouma){
                            case 1:
                                choumaImgView.setImageResource(R.drawable.shuiguo_chouma_1w);
                                break;
                            case 5:
                                choumaImgView.setImageResource(R.drawable.shuiguo_chouma_5w);
                                break;
                            case 10:
                                choumaImgView.setImageResource(R.drawable.shuiguo_chouma_10w);
                                break;
                            case 50:
                                choumaImgView.setImageResource(R.drawable.shuiguo_chouma_50w);
                                break;
                            case 100:
                                choumaImgView.setImageResource(R.drawable.shuiguo_chouma_100w);
                                break;
                            // An unknown chip value returns from the whole method, so the total
                            // message is not sent. With num 0 or less the loop is skipped and the
                            // total goes out with arg2 still 0.
                            default:return;
                        }

                        // Each chip is 30 dp square and centred in its area. Each margin is drawn
                        // from 0 to 49 pixels so that stacked chips scatter.
                        FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(OtherUtils.dpToPx(30), OtherUtils.dpToPx(30));

                        int left = new Random().nextInt(50);
                        int top = new Random().nextInt(50);
                        int right = new Random().nextInt(50);
                        int bottom = new Random().nextInt(50);
                        layout.setMargins(left,top,right,bottom);
                        layout.gravity = Gravity.CENTER;
                        choumaImgView.setLayoutParams(layout);

                        Message msg = new Message();
                        msg.obj = choumaImgView;


                        // what picks one of eight areas, 0 to 7. It sets arg1 to the chip
                        // container id and the total message's arg2 to the matching text id. Any
                        // other value leaves both at their previous values, 0 for arg1.
                        switch(what){
                            case 0:
                                msg.arg1 = R.id.do_game_show_chouma_0;
                                totalMoneyMsg.arg2 = R.id.dogame0_txt_big;
                                break;
                            case 1:
                                msg.arg1 = R.id.do_game_show_chouma_1;
                                totalMoneyMsg.arg2 = R.id.dogame1_txt_big;
                                break;
                            case 2:
                                msg.arg1 = R.id.do_game_show_chouma_2;
                                totalMoneyMsg.arg2= R.id.dogame2_txt_big;
                                break;
                            case 3:
                                msg.arg1 = R.id.do_game_show_chouma_3;
                                totalMoneyMsg.arg2= R.id.dogame3_txt_big;
                                break;
                            case 4:
                                msg.arg1 = R.id.do_game_show_chouma_4;
                                totalMoneyMsg.arg2= R.id.dogame4_txt_big;
                                break;
                            case 5:
                                msg.arg1 = R.id.do_game_show_chouma_5;
                                totalMoneyMsg.arg2= R.id.dogame5_txt_big;
                                break;
                            case 6:
                                msg.arg1 = R.id.do_game_show_chouma_6;
                                totalMoneyMsg.arg2= R.id.dogame6_txt_big;
                                break;
                            case 7:
                                msg.arg1 = R.id.do_game_show_chouma_7;
                                totalMoneyMsg.arg2= R.id.dogame7_txt_big;
                                break;
                        }
                        // The handler gets the chip view in obj and the target container id in
                        // arg1.
                        msg.what = GameHandler._WHAT_SET_BETS;
                        activity.myhandler.sendMessage(msg);


                    }
                }
        activity.myhandler.sendMessage(totalMoneyMsg);

    }

    /**
     * 点选筹码
     * @param type
     */
    public void doGameSelectMoney(int type){
        // Records the chip value and shows only that chip's selection marker, hiding the other
        // four. Any type other than 1, 5, 10, 50 or 100 changes nothing.
        switch(type){
            case 1:
                select_money = 1;
                activity.findViewById(R.id.money_1w_selected).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.money_5w_selected).setVisibility(View.GONE);
                activity.findViewById(R.id.money_10w_selected).setVisibility(View.GONE);
                activity.findViewById(R.id.money_50w_selected).setVisibility(View.GONE);
                activity.findViewById(R.id.money_100w_selected).setVisibility(View.GONE);
                break;
            case 5:
                select_money = 5;
                activity.findViewById(R.id.money_1w_selected).setVisibility(View.GONE);
                activity.findViewById(R.id.money_5w_selected).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.money_10w_selected).setVisibility(View.GONE);
                activity.findViewById(R.id.money_50w_selected).setVisibility(View.GONE);
                activity.findViewById(R.id.money_100w_selected).setVisibility(View.GONE);
                break;
            case 10:
                select_money = 10;
                activity.findViewById(R.id.money_1w_selected).setVisibility(View.GONE);
                activity.findViewById(R.id.money_5w_selected).setVisibility(View.GONE);
                activity.findViewById(R.id.money_10w_selected).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.money_50w_selected).setVisibility(View.GONE);
                activity.findViewById(R.id.money_100w_selected).setVisibility(View.GONE);
                break;
            case 50:
                select_money = 50;
                activity.findViewById(R.id.money_1w_selected).setVisibility(View.GONE);
                activity.findViewById(R.id.money_5w_selected).setVisibility(View.GONE);
                activity.findViewById(R.id.money_10w_selected).setVisibility(View.GONE);
                activity.findViewById(R.id.money_50w_selected).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.money_100w_selected).setVisibility(View.GONE);
                break;
            case 100:
                select_money = 100;
                activity.findViewById(R.id.money_1w_selected).setVisibility(View.GONE);
                activity.findViewById(R.id.money_5w_selected).setVisibility(View.GONE);
                activity.findViewById(R.id.money_10w_selected).setVisibility(View.GONE);
                activity.findViewById(R.id.money_50w_selected).setVisibility(View.GONE);
                activity.findViewById(R.id.money_100w_selected).setVisibility(View.VISIBLE);
                break;
        }
    }

}
