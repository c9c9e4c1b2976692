/*
 * Shows the result of a room sign-in from a SignSuccessBean passed to the constructor. The bean is
 * held until onCreate, which binds the views and fills them once through setSignData. An empty or
 * missing prize list shows the no-gain block with the bean's message, several prizes go into a
 * horizontal list, and a single prize fills the image, name and count and starts a spinning
 * background. Tapping the root view dismisses, and dismiss stops that spin.
 */
package com.pelvonor.chat.modules.chatroom.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.model.SignSuccessBean;
import com.pelvonor.chat.modules.chatroom.adapter.RoomSignInAdapter;
import com.pelvonor.chat.utils.OtherUtils;

public class RoomSignInDialog extends Dialog implements View.OnClickListener {

    /**
     * Used in setSignData to build the list's layout manager and adapter.
     */
    private Context mContext;
    /**
     * Held from the constructor until onCreate, because the views are only looked up there.
     */
    private SignSuccessBean mSignSuccessBean;

    private RelativeLayout mSuccessLayout;
    private SimpleDraweeView mSuccessImage;
    private TextView mSuccessContent;
    private TextView mSuccessCoin;


    private RelativeLayout mSuccessMoreLayout;
    private RecyclerView mSuccessRecycle;

    private RelativeLayout mNoGainLayout;
    private TextView mNoGainDescribe;

    private TextView mContinue;
    private TextView mSignDescribe;
    private ImageView mSignBg;

    public RoomSignInDialog(@NonNull Context context, SignSuccessBean signSuccessBean) {
        super(context, R.style.dialog);
        // The content is set here so that the findViewById calls in onCreate, which runs on first
        // show, find the inflated views.
        View view = getLayoutInflater().inflate(R.layout.dialog_sign_in, null);
        super.setContentView(view);
        mSignSuccessBean = signSuccessBean;
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mSuccessLayout = findViewById(R.id.dialog_sign_in_succcess_layout);
        mSuccessImage = findViewById(R.id.room_sign_in_image);
        mSuccessContent = findViewById(R.id.room_sign_in_content);
        mSuccessCoin = findViewById(R.id.room_sign_in_coin);

        mSuccessMoreLayout = findViewById(R.id.dialog_sign_in_succcess_more_layout);
        mSuccessRecycle = findViewById(R.id.room_sign_in_recyclerview);

        mNoGainLayout = findViewById(R.id.dialog_sign_in_nogain_layout);
        mNoGainDescribe = findViewById(R.id.room_sign_in_nogain_describle);

        mContinue = findViewById(R.id.dialog_sign_in_continue);
        mSignDescribe = findViewById(R.id.dialog_sign_in_describle);
        mSignBg = findViewById(R.id.room_sign_in_image_bg);

        // The root covers the dialog, so a tap anywhere closes it.
        findViewById(R.id.dialog_sign_in_root).setOnClickListener(this);

        setSignData(mSignSuccessBean);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.dialog_sign_in_root:
                dismiss();
                break;
        }
    }

    private void setSignData(SignSuccessBean signSuccessBean){
        // A null bean leaves every block as the layout defines it, including the day text and tips
        // below.
        if (signSuccessBean == null){
            return;
        }
        // Exactly one of the three result blocks is made visible; the others keep the visibility
        // the layout gives them.
        if (signSuccessBean.getPrize() == null || signSuccessBean.getPrize().isEmpty()){
            mNoGainLayout.setVisibility(View.VISIBLE);
            mNoGainDescribe.setText(signSuccessBean.getMsg());
        } else {
            if (signSuccessBean.getPrize().size() > 1) {
                mSuccessMoreLayout.setVisibility(View.VISIBLE);
                LinearLayoutManager llm = new LinearLayoutManager(mContext);
                llm.setOrientation(LinearLayoutManager.HORIZONTAL);
                mSuccessRecycle.setLayoutManager(llm);
                // RoomSignInAdapter turns each prize into a list item, and the items are laid out
                // side by side.
                mSuccessRecycle.setAdapter(new RoomSignInAdapter(mContext, signSuccessBean.getPrize()));
            } else {
                mSuccessLayout.setVisibility(View.VISIBLE);
                mSuccessImage.setImageURI(OtherUtils.getFileUrl(signSuccessBean.getPrize().get(0).getPic()));
                mSuccessContent.setText(signSuccessBean.getPrize().get(0).getName());
                // With a prize number of 5 this shows "x5".
                mSuccessCoin.setText("x" + signSuccessBean.getPrize().get(0).getNumber());
                // Only the single-prize case starts the spin, so in the other cases mSignBg has no
                // animation when dismiss runs.
                startAnimation();
            }
        }
        mContinue.setText(signSuccessBean.getDay_text());
        mSignDescribe.setText(signSuccessBean.getTips());

    }

    private void startAnimation() {
        // The pivot is at the view's centre, so the background turns in place.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,//x轴参照物X值
                Animation.RELATIVE_TO_SELF, 0.5f);

        rotateAnimation.setRepeatCount(-1);//设置循环播放 -1表示无限循环
        rotateAnimation.setInterpolator(new LinearInterpolator());//使图片匀速转动
        rotateAnimation.setFillAfter(true);//保持动画完成状态
        // With the linear interpolator, one full turn per 3600 ms is a steady 100 degrees per
        // second.
        rotateAnimation.setDuration(3600);//设置动画持续时间

        mSignBg.startAnimation(rotateAnimation);

    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The null check covers the cases where startAnimation was never called; clearing ends the
        // endless repeat once the dialog is gone.
        if( mSignBg.getAnimation() != null){
            mSignBg.clearAnimation();
        }
    }
}
