/*
 * Builds and fills one carousel page for a profile photo or video. createView stacks four views in
 * a FrameLayout: the image, a centred play icon, a dark full-size overlay, and a centred "change
 * avatar" tip that opens profile editing. The icon, the tip and the overlay start out hidden.
 * UpdateUI then loads the cover or the file depending on the item type, and shows the overlay and
 * tip only for a photo that has not passed. The holder keeps references to the views it created,
 * so each holder serves one page view.
 */
package com.pelvonor.chat.modules.index;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.widget.NoDoubleClickListener;
import com.pelvonor.chat.model.Photo;
import com.pelvonor.chat.modules.me.editprofile.EditProfileActivity;
import com.pelvonor.chat.refactor.util.ScreenUtil;
import com.pelvonor.chat.utils.OtherUtils;

public class AvatarBannerHolderView implements Holder<Photo> {

    private ImageView imageView;
    private ImageView topIcon;
    private TextView tvChangeAvatar;
    private View bgView;

    /**
     * The scale type is read only in createView, so setScaleType must be called before the view is
     * created to take effect.
     */
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_XY;

    @Override
    public View createView(Context context) {
        //你可以通过layout文件来创建，也可以像我一样用代码创建，不一定是Image，任何控件都可以进行翻
        FrameLayout layout = new FrameLayout(context);
        imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(getScaleType());
        layout.addView(imageView);

        initVideoIcon(context, layout);

        initChangeAvatarTextView(context, layout);

        return layout;
    }

    private void initVideoIcon(Context context, FrameLayout root) {
        topIcon = new ImageView(context);
        topIcon.setAdjustViewBounds(true);
        topIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        topIcon.setImageResource(R.drawable.icon_video_play);
        root.addView(topIcon);

        // addView on a FrameLayout gives the child default FrameLayout.LayoutParams, which is what
        // makes this cast valid; it is changed here before the first layout pass.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) topIcon.getLayoutParams();
        layoutParams.gravity = Gravity.CENTER;

        topIcon.setVisibility(View.GONE);
    }

    private void initChangeAvatarTextView(Context context, FrameLayout root){
        bgView = new View(context);
        // The overlay keeps the default MATCH_PARENT params from addView, so it dims the whole
        // page.
        bgView.setBackgroundColor(context.getResources().getColor(R.color.black40));
        root.addView(bgView);

        tvChangeAvatar = new TextView(context);
        tvChangeAvatar.setTextColor(Color.WHITE);
        tvChangeAvatar.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        tvChangeAvatar.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_tip_small, 0, 0, 0);
        tvChangeAvatar.setCompoundDrawablePadding(ScreenUtil.INSTANCE.dp2px(4));
        tvChangeAvatar.setBackgroundResource(R.drawable.shape_bg_border_black_30_r100);
        int dp10 = ScreenUtil.INSTANCE.dp2px(10);
        int dp12 = ScreenUtil.INSTANCE.dp2px(12);
        tvChangeAvatar.setPadding(dp10, dp12, dp10, dp12);
        tvChangeAvatar.setText(R.string.change_avatar_tip);

        root.addView(tvChangeAvatar);

        // The default params would stretch the tip over the frame, so they are switched to wrap
        // content and centred.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tvChangeAvatar.getLayoutParams();
        layoutParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;

        tvChangeAvatar.setVisibility(View.GONE);
        // The click goes through NoDoubleClickListener built with 200, and the handler opens the
        // profile editor for the same context.
        tvChangeAvatar.setOnClickListener(new NoDoubleClickListener(200) {
            @Override
            public void onNoDoubleClick(View v) {
                EditProfileActivity.Companion.open(context);
            }
        });

    }

    @Override
    public void UpdateUI(Context context, final int position, Photo data) {
        // 视频
        if (!TextUtils.isEmpty(data.type)
                && !data.type.equals("image")) {
            topIcon.setVisibility(View.VISIBLE);
            // 封面
            OtherUtils.displayImage(MyApplication.getInstance(), data.cover, imageView);
        } else {
            topIcon.setVisibility(View.GONE);
            OtherUtils.displayImage(MyApplication.getInstance(), data.filename, imageView);
        }
        // The overlay and the tip are toggled together, so a photo that has not passed is dimmed
        // and shows the prompt to change it.
        if (data.isPass()) {
            tvChangeAvatar.setVisibility(View.GONE);
            bgView.setVisibility(View.GONE);
        } else {
            tvChangeAvatar.setVisibility(View.VISIBLE);
            bgView.setVisibility(View.VISIBLE);
        }
    }

    public void setScaleType(ImageView.ScaleType scaleType){
        this.scaleType = scaleType;
    }

    public ImageView.ScaleType getScaleType(){
        return scaleType;
    }
}
