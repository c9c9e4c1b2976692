/*
 * Builds a full-screen view of one bottle from the constructor's bottle, day/night flag and
 * optional background url. It then wires three actions that use the bottle's id or its writer.
 * Throw back closes first and posts without waiting for an answer. Reply waits for the server, and
 * only on no error with a known writer does it close and open the chat. Report closes and opens
 * the feedback page with the writer's id. With no writer, the writer block is hidden and reply
 * never leaves the dialog.
 */
package com.pelvonor.chat.modules.drift_bottle.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.pelvonor.chat.common.H5;
import com.pelvonor.chat.databinding.ActivityDriftBottleOpenBottleBinding;
import com.pelvonor.chat.http.ErrorCode;
import com.pelvonor.chat.model.DriftBottle;
import com.pelvonor.chat.modules.im.ui.chat.ChatActivity;
import com.pelvonor.chat.utils.OtherUtils;
import com.selrolix.requester.Requester;

/**
 * A fished-up bottle on the older drift-bottle screen: the writer and the text, with throw back
 * (bottle/throw), reply (bottle/reply, then a chat with the writer) and report.
 */
public class DriftBottleOpenBottleDialog extends Dialog {

    private final boolean isDayTime;
    private final DriftBottle bottle;
    private final String bgUrl;

    public DriftBottleOpenBottleDialog(Context context, boolean isDayTime, DriftBottle bottle, String bgUrl) {
        super(context);
        this.isDayTime = isDayTime;
        this.bottle = bottle;
        this.bgUrl = bgUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityDriftBottleOpenBottleBinding binding = ActivityDriftBottleOpenBottleBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Stretches the window to the whole screen, since a dialog window otherwise wraps its
            // content.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // With no url, the background view keeps whatever its layout gives it.
        if (bgUrl != null) OtherUtils.displayImage(getContext(), bgUrl, binding.driftBottleOpenBg);
        binding.driftBottleOpenBottleTitle.backBtn.setOnClickListener(v -> dismiss());
        // One text colour, picked by the day flag, is shared by the content and the nickname.
        int text = isDayTime ? Color.parseColor("#414141") : Color.WHITE;
        binding.textViewContent.setTextColor(text);
        binding.textViewNickname.setTextColor(text);
        binding.textViewContent.setText(bottle.getContent());
        DriftBottle.UserBean user = bottle.getUser();
        if (user != null) {
            binding.civAvatar.setImageURI(OtherUtils.getFileUrl(user.getAvatar()));
            binding.textViewNickname.setText(user.getNickname());
            binding.genderAgeView.setGenderAge(String.valueOf(user.getGender()), String.valueOf(user.getAge()), 1);
        } else {
            binding.driftBottleInfoLayout.setVisibility(View.GONE);
        }
        binding.textViewThrowBack.setOnClickListener(v -> {
            dismiss();
            // The callback ignores the response, as the dialog is already closed.
            Requester.INSTANCE.post("bottle/throw", "bottle/throw").addParam("id", bottle.getId()).start(response -> null);
        });
        binding.textViewReplay.setOnClickListener(v ->
                Requester.INSTANCE.post("bottle/reply", "bottle/reply").addParam("id", bottle.getId()).start(response -> {
                    // The writer is checked because the chat needs the writer's id, nickname and
                    // avatar; on an error the dialog stays open.
                    if (response.getRequestErrorCode() == ErrorCode.NO_ERROR && user != null) {
                        dismiss();
                        ChatActivity.toChat(getContext(), String.valueOf(user.getId()), user.getNickname(), user.getAvatar());
                    }
                    return null;
                }));
        binding.textViewReport.setOnClickListener(v -> {
            dismiss();
            // Without a writer, report_uid is sent with no value.
            H5.INSTANCE.feedback("type=report&report_uid=" + (user == null ? "" : user.getId()) + "&report_type=bottle");
        });
    }
}
