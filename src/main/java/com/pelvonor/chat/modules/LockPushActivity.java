/*
 * Shows a full-screen notice over the lock screen that reports how many new messages arrived and
 * opens a chat when tapped. Window flags turn the screen on and show the page above the keyguard.
 * A count extra, on the starting intent or a later one, builds the message text. onNewIntent also
 * takes a screen-bright wake lock; onStop releases it, onRestart takes it again if it was held,
 * and onDestroy releases it for good.
 */
package com.pelvonor.chat.modules;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.im.ui.chat.ChatActivity;

public class LockPushActivity extends Activity implements View.OnClickListener {

    /**
     * Message text view, kept as a field so onNewIntent can update it.
     */
    private TextView textView_close;

    private PowerManager.WakeLock mWakeLock;

    // Whether a new intent's wake lock was held when the page stopped, to take it again on return.
    private boolean wakeLockOnRestart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_push);

        ImageView imageView_close = (ImageView) findViewById(R.id.iv_close);
        textView_close = (TextView) findViewById(R.id.tv_msg);

        imageView_close.setOnClickListener(this);

        // The message is built only when a count extra is present. For example, count 3 gives
        // you_received + "3" + unit_each + application_name + new_msg; without the extra the
        // layout's own text stays.
        if (getIntent() != null && getIntent().hasExtra("count")) {
            int count = getIntent().getIntExtra("count", 0);
            String info1 = getString(R.string.you_received);
            String info2 = getString(R.string.unit_each);
            String info3 = getString(R.string.application_name);
            String info4 = getString(R.string.new_msg);
            String text = info1 + count + info2 + info3 + info4;
            textView_close.setText(text);
        }
        // A tap anywhere on the root opens the chat named by the uid extra.
        findViewById(R.id.root).setOnClickListener(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls, including onClick's uid lookup, see this newest
        // intent.
        setIntent(intent);
        // Only a delivered new intent takes the wake lock; onCreate does not.
        acquireWakeLock();
        if (intent != null && intent.hasExtra("count")) {
            int count = intent.getIntExtra("count", 0);
            String info1 = getString(R.string.you_received);
            String info2 = getString(R.string.unit_each);
            String info3 = getString(R.string.application_name);
            String info4 = getString(R.string.new_msg);
            String text = info1 + count + info2 + info3 + info4;
            textView_close.setText(text);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (wakeLockOnRestart) {
            acquireWakeLock();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Records whether a lock was held before releasing it, so the screen may turn off while
        // the page is hidden and onRestart knows to take the lock back.
        wakeLockOnRestart = mWakeLock != null;
        releaseWakeLock();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If onStop already ran, this release does nothing because the field is already null.
        releaseWakeLock();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.root:
                if (getIntent() != null && getIntent().hasExtra("uid")) {
                    String uid = getIntent().getStringExtra("uid");
                    // The intent is built with the application context, and CLEAR_TOP with
                    // SINGLE_TOP reuses a ChatActivity already in the task. Without a uid the tap
                    // does nothing.
                    Intent intent = new Intent(MyApplication.applicationContext, ChatActivity.class);
                    intent.putExtra("uid", uid);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }

                break;

        }
    }


    /**
     * 获取WakeLock，保持屏幕常亮
     */
    public void acquireWakeLock() {
        // Does nothing if a lock is already held, so repeated new intents never stack locks; if
        // PowerManager is unavailable the field stays null.
        if (mWakeLock == null) {
            PowerManager pm = (PowerManager) MyApplication.getInstance().getApplicationContext().getSystemService(Context.POWER_SERVICE);
            if (pm != null) {
                mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "LockPushActivity:MyWakeLockTag");
                // acquire with no timeout holds the lock until releaseWakeLock.
                mWakeLock.acquire();
            }
        }
    }

    /**
     * 释放WakeLock，不阻止屏幕灭掉
     */
    public void releaseWakeLock() {
        // Nulling the field after release lets acquireWakeLock create a fresh lock next time and
        // makes a second release do nothing.
        if (mWakeLock != null) {
            mWakeLock.release();
        }
        mWakeLock = null;
    }
}
