/*
 * Bottom-anchored popup with shortcut buttons. The constructor styles the window, inflates the
 * layout and wires the buttons to onClick, which closes the dialog before acting on the tapped
 * button.
 */
package com.pelvonor.chat.modules.index;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.dynamic.DynamicAddActivity;
import com.pelvonor.chat.modules.main.MainActivity;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.utils.OtherUtils;

public class PlusDialog extends AppCompatDialog implements View.OnClickListener {

    /**
     * Kept from the constructor because a dialog's getContext() returns a theme wrapper. The
     * voice-room branch needs the activity itself for its instanceof MainActivity check.
     */
    private Context context;

    public PlusDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        setWindowAttributes();
        setContentView(R.layout.dialog_plus);
        initView();
    }

    private void setWindowAttributes() {
        Window window = getWindow();

        // A transparent background and zero decor padding let the window wrap just the inflated
        // layout, which WRAP_CONTENT sizing and bottom gravity then hold at the screen's bottom
        // edge.
        window.setBackgroundDrawable(new ColorDrawable(0));
        OtherUtils.dpToPx(50);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);

        window.setWindowAnimations(R.style.UniversalDialogAnimationStyle);

        // set the dim amount
        window.setDimAmount(0.4f);
    }

    private void initView() {
        findViewById(R.id.btn_voice_room).setOnClickListener(this);
        findViewById(R.id.btn_dynamic).setOnClickListener(this);
        findViewById(R.id.btn_voice_call).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dismissed first, so the dialog closes whichever button was tapped.
        dismiss();
        switch (view.getId()) {
            case R.id.btn_dynamic:
                context.startActivity(new Intent(getContext(), DynamicAddActivity.class));
                break;
            case R.id.btn_voice_room:
                // The voice room opens only from MainActivity, and only when checkPushPermissions
                // returns true at once. Its result callback does nothing, so a false result means
                // this tap opens nothing.
                if (context instanceof MainActivity && RoomController.checkPushPermissions(((MainActivity) context), granted -> null)) {
                    RoomController.getInstance().startVoiceRoom(context);
                }
                break;
        }
    }
}
