/*
 * Shows a rule text, passed to the constructor and set into the content view in onCreate. Tapping
 * the background or the acknowledge button only dismisses the dialog. The third button dismisses
 * it and then calls H5.INSTANCE.inviteFriend.
 */
package com.pelvonor.chat.modules.chatroom.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelvonor.chat.R;
import com.pelvonor.chat.common.H5;

public class RoomTeacherRuleDialog extends Dialog implements View.OnClickListener {
    private String mContent;

    public RoomTeacherRuleDialog(Context context, String content) {
        super(context, R.style.dialog);
        // The content view is set in the constructor, so the findViewById calls in onCreate can
        // find the views.
        super.setContentView(getLayoutInflater().inflate(R.layout.dialog_teacher_rule, null));
        mContent = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TextView tvContent = findViewById(R.id.dialog_teacher_rule_content);
        tvContent.setText(mContent);

        findViewById(R.id.dialog_teacher_rule_root).setOnClickListener(this);
        findViewById(R.id.teacher_draw_know).setOnClickListener(this);
        findViewById(R.id.teacher_get_apprentice).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other id leave the dialog open.
        switch (v.getId()) {
            case R.id.dialog_teacher_rule_root:
            case R.id.teacher_draw_know:
                dismiss();
                break;
            case R.id.teacher_get_apprentice:
                dismiss();
                H5.INSTANCE.inviteFriend();
                break;
        }
    }
}
