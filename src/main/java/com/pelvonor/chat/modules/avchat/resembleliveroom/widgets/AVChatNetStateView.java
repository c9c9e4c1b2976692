/*
 * A collapsible network status panel for a TRTC call. On each onStatistics call it shows delay,
 * transfer speed, app CPU, available memory and the message server state. It also sets an overall
 * icon and title from the byte delta and the round-trip time. Tapping the title row toggles the
 * detail area. Speed depends on the byte totals kept from the previous call.
 */
package com.pelvonor.chat.modules.avchat.resembleliveroom.widgets;

import android.app.ActivityManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.torvalia.roomlibrary.trtc.MyTRTCStatistics;
import com.pelvonor.chat.R;
import com.pelvonor.chat.thridparty.LMQ.MqttReceiver;
import com.pelvonor.chat.refactor.util.Log;

public class AVChatNetStateView extends ConstraintLayout {
    public static final String TAG = AVChatNetStateView.class.getSimpleName();

    private ImageView iconView;
    private TextView titleView;
    private ImageView arrow;

    private ConstraintLayout infoLayout;
    private TextView delayView;
    private TextView speedView;
    private TextView cpuView;
    private TextView memoryView;
    private TextView msgView;

    /**
     * The panel starts folded, matching a detail area that starts hidden. Each tap flips the state
     * and the arrow image.
     */
    private boolean isFold = true;

    public AVChatNetStateView(Context context) {
        super(context);
        init();
    }

    public AVChatNetStateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AVChatNetStateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_avchat_net_state, this, true);

        ConstraintLayout titleLayout = findViewById(R.id.titleLayout);
        titleLayout.setOnClickListener(v -> {
            fold();
        });
        iconView = findViewById(R.id.icon);
        titleView = findViewById(R.id.title);
        arrow = findViewById(R.id.arrow);

        infoLayout = findViewById(R.id.infoLayout);
        delayView = findViewById(R.id.delay);
        speedView = findViewById(R.id.speed);
        cpuView = findViewById(R.id.cpu);
        memoryView = findViewById(R.id.memory);
        msgView = findViewById(R.id.msg_server);
    }

    private void fold() {
        isFold = !isFold;
        infoLayout.setVisibility(isFold ? GONE : VISIBLE);
        arrow.setImageResource(isFold ? R.drawable.zhankai_net : R.drawable.shouqi_net);
    }

    /**
     * Byte totals from the previous statistics call. Both start at 0, so the first call's delta is
     * the full totals.
     */
    private long oldReceiveBytes = 0;
    private long oldSendBytes = 0;

    public void onStatistics(MyTRTCStatistics statistics) {
        Log.v(TAG, "onStatistics: " + statistics.toString());
        int rtt = statistics.rtt;
        String delay = "延迟：" + rtt + "ms";
        delayView.setText(delay);

        // Bytes received plus bytes sent since the last call. For example, going from 1000/500 to
        // 11240/10500 gives 10240 + 10000 = 20240.
        long currentBytes = statistics.receiveBytes - oldReceiveBytes + statistics.sendBytes - oldSendBytes;
        oldReceiveBytes = statistics.receiveBytes;
        oldSendBytes = statistics.sendBytes;
        // The delta is converted to KB and halved, so 20480 bytes becomes 10 KB/s. Integer
        // division rounds down.
        long speed = currentBytes / 1024 / 2;
        String speedStr = "网速：" + speed + "KB/s";
        speedView.setText(speedStr);

        String cpuInfo = "CPU：" + statistics.appCpu + "%";
        cpuView.setText(cpuInfo);


        ActivityManager activityManager = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // Shows available memory as a percentage of total memory, truncated. For example, 1.5 GB
        // free out of 6 GB shows 25%.
        String memoryProportion = "内存：" + (int) (memoryInfo.availMem * 100f / (float) (memoryInfo.totalMem)) + "%";
        Log.v(TAG, "memory: " + memoryProportion);
        memoryView.setText(memoryProportion);

        int status = MqttReceiver.getInstance().getState();
        String msg;
        // Only -1 and 1 have their own text. State 2 and any other value fall through to the
        // normal text.
        switch (status) {
            case -1:
                msg = "消息服务器：断开";
                break;
            case 1:
                msg = "消息服务器：重连";
                break;
            case 2:
            default:
                msg = "消息服务器：正常";
                break;
        }
        msgView.setText(msg);


        // The checks run in order. No bytes moved since the last call counts as a fault, even when
        // rtt is low. Otherwise an rtt of 200 ms or more counts as unstable, so 200 is unstable
        // and 199 is smooth.
        if (currentBytes == 0) {
            iconView.setImageResource(R.drawable.duankai);
            titleView.setText("网络故障");
        } else if (rtt >= 200) {
            iconView.setImageResource(R.drawable.buwending);
            titleView.setText("网络不稳定");
        } else {
            iconView.setImageResource(R.drawable.liuchang);
            titleView.setText("网络流畅");
        }
    }
}
