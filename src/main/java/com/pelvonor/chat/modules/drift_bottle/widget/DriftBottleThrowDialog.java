/*
 * Shows a full-screen editor over an optional background and sends its trimmed text when the
 * keyboard reports send or done. The sending flag is shared by send and the request callback. It
 * blocks a second request while one is out and is cleared when the answer arrives, whatever the
 * result. An empty text shows a toast and sends nothing. A failed request leaves the dialog open
 * with the text for another try.
 */
package com.pelvonor.chat.modules.drift_bottle.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import com.pelvonor.chat.databinding.ActivityDriftBottleThrowBottleBinding;
import com.pelvonor.chat.http.ErrorCode;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;
import com.selrolix.requester.Requester;

/**
 * Writes a bottle and throws it (bottle/send) from the older drift-bottle screen: the text is sent
 * with the keyboard's send/done action; the dialog closes once the server takes it.
 */
public class DriftBottleThrowDialog extends Dialog {

    private final boolean isDayTime;
    private final String bgUrl;
    /**
     * True from the start of a request until its callback runs; repeated key presses in between
     * are dropped.
     */
    private boolean sending;

    public DriftBottleThrowDialog(Context context, boolean isDayTime, String bgUrl) {
        super(context);
        this.isDayTime = isDayTime;
        this.bgUrl = bgUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityDriftBottleThrowBottleBinding binding = ActivityDriftBottleThrowBottleBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        if (bgUrl != null) OtherUtils.displayImage(getContext(), bgUrl, binding.driftBottleThrowBg);
        binding.driftBottleThrowEdittext.setTextColor(isDayTime ? Color.parseColor("#414141") : Color.WHITE);
        // Asks the keyboard for a send key; the listener below also accepts done.
        binding.driftBottleThrowEdittext.setImeOptions(EditorInfo.IME_ACTION_SEND);
        binding.driftBottleThrowEdittext.setOnEditorActionListener((v, actionId, event) -> {
            // Other actions return false, so the editor keeps its default handling for them.
            if (actionId != EditorInfo.IME_ACTION_SEND && actionId != EditorInfo.IME_ACTION_DONE) return false;
            // Trimmed, so text of only spaces counts as empty.
            send(v.getText().toString().trim());
            return true;
        });
    }

    private void send(String content) {
        if (sending) return;
        if (content.isEmpty()) {
            ToastUtils.getInstance().showToast(getContext(), "写点什么再扔吧");
            return;
        }
        sending = true;
        Requester.INSTANCE.post("bottle/send", "bottle/send").addParam("content", content).start(response -> {
            // Cleared before the result check, so a failed send can be retried.
            sending = false;
            if (response.getRequestErrorCode() == ErrorCode.NO_ERROR) dismiss();
            return null;
        });
    }
}
