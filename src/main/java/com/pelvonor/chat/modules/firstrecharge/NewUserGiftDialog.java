/*
 * Shows a centered, full-width dialog with the current user's avatar and nickname read from
 * PreferenceManager, a tappable tips line that opens EditProfileActivity, a content text the
 * caller fills in, and a button that only closes the dialog. The constructor sets the window
 * attributes, then sets the content view, then looks up views in initView. setContent therefore
 * works only after construction, because it relies on the content view that initView found.
 */
package com.pelvonor.chat.modules.firstrecharge;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.me.editprofile.EditProfileActivity;
import com.pelvonor.chat.utils.OtherUtils;

public class NewUserGiftDialog extends AppCompatDialog {
    public NewUserGiftDialog(@NonNull Context context) {
        super(context, 0);
        setWindowAttributes();
        setContentView(R.layout.dialog_new_user_gift);
        initView();
    }

    private void setWindowAttributes() {
        Window window = getWindow();
        // A ColorDrawable of 0 is fully transparent, so only the layout's own background shows.
        // Zeroing the decor padding lets the MATCH_PARENT width reach the window edges.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.UniversalDialogAnimationStyle);
        window.setDimAmount(0.4f);
    }

    private TextView contentView;

    private void initView() {
        SimpleDraweeView avatarImage = findViewById(R.id.avatar);
        avatarImage.setImageURI(OtherUtils.getFileUrl(PreferenceManager.getInstance().getUserAvatar()));

        TextView nickname = findViewById(R.id.nickname);

        findViewById(R.id.tips1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The editor is started from the dialog's context and the dialog is dismissed
                // right after, so it does not stay behind the new screen.
                getContext().startActivity(new Intent(getContext(), EditProfileActivity.class));
                dismiss();
            }
        });

        nickname.setText(PreferenceManager.getInstance().getUserNickName());

        contentView = findViewById(R.id.content);

        // 我知道了
        findViewById(R.id.iKnow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Replaces the text of the content view found in initView; the caller supplies the whole
     * message.
     */
    public void setContent(String content) {
        contentView.setText(content);
    }
}
