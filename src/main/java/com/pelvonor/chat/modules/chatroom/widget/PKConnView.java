/*
 * Displays an incoming PK invitation: the sender's avatar, nickname and type icon, plus an accept
 * button that counts down from 10 seconds. setData fills the views and restarts a CountDownTimer
 * whose ticks rewrite the button label. When the timer runs out, the listener is told, the view
 * hides and the stored uid is cleared. Tapping the button sends an accept request for the stored
 * uid and hides the view on success. Hiding the view with GONE or detaching it from the window
 * cancels the timer.
 */
package com.pelvonor.chat.modules.chatroom.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.PKConnEntity;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;

public class PKConnView extends ConstraintLayout {

    public interface CountDownTimerFinishListener {
        void onFinish();
    }

    private SimpleDraweeView avatarView;
    private TextView nicknameView;
    private TextView connBtn;
    /**
     * Sender id taken from the latest setData call. It is null after the countdown ends, which
     * turns acceptPK into a no-op.
     */
    private String to_uid;
    private int countDown;
    private TimeCount timeCount;
    /**
     * A value of 3 selects the "skill" origin and its icon. Every other value is treated as
     * "season".
     */
    private int pk_type;
    private ImageView pkTypeIconView;
    private CountDownTimerFinishListener listener;

    public PKConnView(Context context) {
        super(context);
        init();
    }

    public PKConnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PKConnView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_pk_conn, this, true);

        avatarView = findViewById(R.id.avatar);
        nicknameView = findViewById(R.id.nickname);
        pkTypeIconView = findViewById(R.id.pk_type_icon);
        connBtn = findViewById(R.id.connBtn);
        connBtn.setOnClickListener(v -> acceptPK());

    }

    public String getUid() {
        return to_uid;
    }

    /**
     * Each call starts a new 10s timer; a timer from an earlier call is cancelled first.
     */
    public void setData(PKConnEntity pkConnEntity) {
        to_uid = pkConnEntity.getFrom_user().getId();
        avatarView.setImageURI(OtherUtils.getFileUrl(pkConnEntity.getFrom_user().getAvatar()));
        nicknameView.setText(pkConnEntity.getFrom_user().getNickname());
        countDown = 10;
        // The label is set right away so the button shows 10 before the first tick arrives.
        connBtn.setText(createButtonText("接受(" + countDown + ")"));
        if (timeCount != null) {
            timeCount.cancel();
        }
        // 10,000 ms in total, ticking every 1,000 ms.
        timeCount = new TimeCount(10 * 1000, 1000);// 构造CountDownTimer对象
        timeCount.start();// 开始计时

        pk_type = pkConnEntity.getFrom_user().getPk_type();
        setPkType(pk_type);
    }

    private void setPkType(int pk_type) {
        if (pk_type==3) {
            pkTypeIconView.setImageResource(R.drawable.hdpk_yq);
        } else {
            pkTypeIconView.setImageResource(R.drawable.pk_pwtz);
        }
    }

    /**
     * Colours the text from "(" through the last ")" white and raises its baseline by one density
     * unit. For "接受(10)", start is 2 and end is 5, so the span covers indices 2 to 5 inclusive.
     * Text missing either bracket is returned unstyled.
     */
    private CharSequence createButtonText(String text) {
        int start = text.indexOf("(");
        int end = text.lastIndexOf(")");
        if (start == -1 || end == -1) {
            return text;
        }
        SpannableString sps = new SpannableString(text);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.WHITE) {
            @Override
            public void updateDrawState(TextPaint tp) {
                super.updateDrawState(tp);
                // 设置字体基线偏移
                tp.baselineShift = (int) (-1 * tp.density);
            }
        };
        sps.setSpan(span, start, end + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sps;
    }

    private void acceptPK() {
        if (TextUtils.isEmpty(to_uid)) {
            return;
        }
        // The origin is "skill" when pk_type is 3 and "season" otherwise. Both it and to_uid are
        // appended as query parameters to the accept URL.
        String url = ApiUtils.getApiLivePKAccept("&origin=" + (pk_type==3?"skill":"season") + "&to_uid=" + to_uid);
        JsonObjectRequest request = new JsonObjectRequest(url, null, jsonObject -> {
            if (!MySingleton.showErrorCode(getContext(), jsonObject)) {
                // Hiding goes through the overridden setVisibility, which also cancels the running
                // timer.
                setVisibility(View.GONE);
            }
        }, volleyError -> {
            MySingleton.showVolleyError(getContext(), volleyError);
        });
        // 5 s timeout and no retries.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1.0f));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timeCount != null) {
            timeCount.cancel();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.GONE) {
            //停止计时器
            if (timeCount != null) {
                timeCount.cancel();
            }
        }
    }

    public void setCountDownTimerFinishListener(CountDownTimerFinishListener listener) {
        this.listener = listener;
    }

    /**
     * A non-static inner class, so it reads and writes the enclosing view's fields and its
     * listener directly.
     */
    class TimeCount extends CountDownTimer {
        TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            if (listener != null) {
                listener.onFinish();
            }
            setVisibility(View.GONE);
            // Clearing the uid means a view shown again without a new setData cannot accept the
            // expired invitation.
            to_uid = null;
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Integer division truncates, so 8,960 ms left is shown as 8.
            countDown = (int) (millisUntilFinished / 1000);
            if (connBtn != null) {
                connBtn.setText(createButtonText("接受(" + countDown + ")"));
            }
        }
    }
}
