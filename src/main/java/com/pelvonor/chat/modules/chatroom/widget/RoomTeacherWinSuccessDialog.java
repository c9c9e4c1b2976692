/*
 * Shows the prize received after a successful claim: the first prize's picture and count over a
 * spinning image, closed by a tap anywhere on its root. The constructor sets the layout and stores
 * the bean. onCreate fills the views and starts the spin only when there is at least one prize,
 * and dismiss stops the spin.
 */
package com.pelvonor.chat.modules.chatroom.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.model.TeacherWinSuccessBean;
import com.pelvonor.chat.utils.OtherUtils;

public class RoomTeacherWinSuccessDialog extends Dialog {
    private TeacherWinSuccessBean mTeacherWinSuccessBean;
    private ImageView mAnimationImage;

    public RoomTeacherWinSuccessDialog(Context context, TeacherWinSuccessBean teacherWinSuccessBean) {
        super(context, R.style.dialog);
        // The layout is set in the constructor so onCreate can look up its views.
        setContentView(getLayoutInflater().inflate(R.layout.dialog_teacher_win_success, null));
        mTeacherWinSuccessBean = teacherWinSuccessBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mAnimationImage = findViewById(R.id.dialog_teacher_win_success_ani);
        findViewById(R.id.dialog_teacher_win_success_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // With a null bean or a null or empty prize list, the picture and count stay as the layout
        // defines them and the image does not spin.
        if (mTeacherWinSuccessBean != null && mTeacherWinSuccessBean.getPrize() != null && !mTeacherWinSuccessBean.getPrize().isEmpty()) {
            SimpleDraweeView image = findViewById(R.id.dialog_teacher_win_success_image);
            TextView jifen = findViewById(R.id.dialog_teacher_win_success_jifen);

            // Only the first prize is shown, even if the list holds more.
            image.setImageURI(OtherUtils.getFileUrl(mTeacherWinSuccessBean.getPrize().get(0).getPic()));
            // The count is prefixed with "x", e.g. a number of 50 shows as "x50".
            jifen.setText("x" + mTeacherWinSuccessBean.getPrize().get(0).getNumber());
            startAnimation();
        }


    }

    private void startAnimation() {
        // The same spin as in the win dialog: centered on the view itself, one turn per 3600 ms,
        // repeated without end.
        RotateAnimation ra = new RotateAnimation(0f, 360f, 1, 0.5f, 1, 0.5f);//旋转
        ra.setRepeatCount(-1);//重复次数
        ra.setInterpolator(new LinearInterpolator());//动画插入器
        ra.setFillAfter(true);//设置动画执行后保持状态（结束状态）
        ra.setDuration(3600);
        if (this.mAnimationImage != null) {
            this.mAnimationImage.startAnimation(ra);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Stops the endless spin once the dialog is gone.
        if (mAnimationImage != null && this.mAnimationImage.getAnimation() != null) {
            this.mAnimationImage.clearAnimation();
        }
    }
}
