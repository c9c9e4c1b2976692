/*
 * Sets up image carousels and routes a tapped ad to the screen or web page its action names.
 * bannerViewConfig and getBanner both load one page per image URL into a ConvenientBanner and map
 * a tap at a given position to the ad at the same index. bannerViewConfig hands that ad's Custom
 * to setClick, while getBanner hands it to the setClick of the live module's ADHelper. setClick
 * reads the action string and the optional Params, and then either opens an activity, opens an H5
 * page, starts a live room or shows a dialog. The single shared instance is created lazily on the
 * first getInstance call.
 */
package com.pelvonor.chat.modules.index;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.pelvonor.chat.CheckUpdateVersionHelper;
import com.pelvonor.chat.R;
import com.pelvonor.chat.common.H5;
import com.pelvonor.chat.model.Ad_list;
import com.pelvonor.chat.model.BannerBean;
import com.pelvonor.chat.model.Custom;
import com.pelvonor.chat.model.Params;
import com.pelvonor.chat.modules.homepage.HomepageActivity;
import com.pelvonor.chat.modules.me.AuthNameActivity;
import com.pelvonor.chat.modules.me.RechargeActivity;
import com.pelvonor.chat.modules.me.editprofile.EditProfileActivity;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.refactor.constants.CreateInType;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;
import java.util.List;

public class ADHelper {
    private static ADHelper _instance = null;

    public static ADHelper getInstance() {
        if (_instance == null) {
            _instance = new ADHelper();
        }
        return _instance;
    }

    /**
     * 轮播图
     *
     * @param bannerView
     * @param context
     */
    public void bannerViewConfig(ConvenientBanner<String> bannerView, final Context context, final List<BannerBean> adListBeens, ArrayList<String> imageUrls) {
        // A null banner, context, ad list or URL list makes the call do nothing, so the banner
        // keeps whatever pages it had before.
        if (bannerView == null || context == null || adListBeens == null || imageUrls == null)
            return;
        CBViewHolderCreator creator =  LocalImageHolderView::new;
        // Click position indexes adListBeens, so adListBeens must line up with imageUrls one to
        // one; a shorter list throws on click.
        OnItemClickListener onItemClickListener = position -> {setClick(context, adListBeens.get(position).getCustom());};
        bannerView.setPages(creator, imageUrls)
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setOnItemClickListener(onItemClickListener);
        // The page dots show only when there is more than one image to page through.
        bannerView.setPointViewVisible(imageUrls.size() > 1);
        if (imageUrls.size() > 1) {
            // The isTurning check keeps a banner that is already turning from being restarted when
            // it is configured again.
            if (!bannerView.isTurning()) {
                bannerView.startTurning(5000);
                bannerView.setCanLoop(true);
            }
        }else{
            bannerView.stopTurning();
            bannerView.setCanLoop(false);
            // Returning true for ACTION_MOVE consumes drag events, so the single page cannot be
            // swiped; taps and other events still pass through.
            bannerView.getViewPager().setOnTouchListener((v, event) -> event.getAction() == MotionEvent.ACTION_MOVE);
        }

    }



    /**
     * Fills an existing banner with ad_list entries, like bannerViewConfig; a tap runs the ad's
     * custom action.
     */
    public void getBanner(ConvenientBanner<String> bannerView, final Context context, final List<Ad_list.AdListBean> adListBeans, ArrayList<String> imageUrls) {
        if (bannerView == null || context == null || adListBeans == null || imageUrls == null)
            return;
        CBViewHolderCreator creator = LocalImageHolderView::new;
        // Unlike bannerViewConfig, there is no branch for a single image here, so a one-image list
        // leaves the banner's turning and looping as they were.
        bannerView.setPages(creator, imageUrls)
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setOnItemClickListener(position -> com.pelvonor.chat.modules.live.adhelper.ADHelper.getInstance().setClick(context, adListBeans.get(position).getCustom()));
        bannerView.setPointViewVisible(imageUrls.size() > 1);
        if (imageUrls.size() > 1 && !bannerView.isTurning()) {
            bannerView.startTurning(5000);
            bannerView.setCanLoop(true);
        }
    }

    //设置点击事件
    public void setClick(Context context, Custom customBean) {
        // The action selects the branch; an action that matches no branch does nothing.
        String type = customBean.getAction();
        Params params = customBean.getParams();
        if (type == null) {
            return;
        }
        // The first nine actions are compared case-insensitively, while "user/task", "user/invite"
        // and "room/start-live" must match exactly through TextUtils.equals.
        if (type.equalsIgnoreCase("url")) {

            // Actions that need a link or an id return silently when params or that field is
            // missing.
            if (params == null || params.getLink() == null) {
                return;
            }
            H5.INSTANCE.url(params.getLink());

        } else if (type.equalsIgnoreCase("pay")) {
            context.startActivity(new Intent(context, RechargeActivity.class)
                    .putExtra("from", CreateInType.VIDEO_LIST_ACTIVITY.getValue()));
        } else if (type.equalsIgnoreCase("update")) {

            PopLoading.INSTANCE
                    .setText(context.getString(R.string.check_tips))
                    .show(context);

            // The update check casts context to Activity, so this action needs an Activity context
            // and not an application context.
            CheckUpdateVersionHelper.checkUpdateManual((Activity) context);
        } else if (type.equalsIgnoreCase("user/homepage")) {
            if (params == null || params.getId() == null) {
                return;
            }
            Intent intent = new Intent(context, HomepageActivity.class);
            // The id is converted with Integer.valueOf and passed as an int extra named "uid".
            intent.putExtra("uid", Integer.valueOf(params.getId()));
            context.startActivity(intent);
        } else if (type.equalsIgnoreCase("live/room")) {
            if (params == null || params.getId() == null) {
                return;
            }
            // scanForActivity resolves the Activity that the room launch needs from the given
            // context.
            RoomController.getInstance().startLiveRoom(OtherUtils.scanForActivity(context), params.getId());
        } else if (type.equalsIgnoreCase("withdraw")) {
            H5.INSTANCE.withDraw();
        } else if (type.equalsIgnoreCase("user/profile/edit")) {
            context.startActivity(new Intent(context, EditProfileActivity.class));
        } else if (type.equalsIgnoreCase("user/auth/card")) {
            context.startActivity(new Intent(context, AuthNameActivity.class));
        } else if (type.equalsIgnoreCase("tips")) {
            if (params == null) {
                return;
            }
            // Title and link are passed through unchecked, so either may be null here.
            new PKHelpDialog(context).show(params.getTitle(), params.getLink());
        } else if (type.equalsIgnoreCase("length_task")) {// 任务页

            H5.INSTANCE.receiveWages("raise_wages");

        }else if(TextUtils.equals(type, "user/task")){

            H5.INSTANCE.task();

        }else if(TextUtils.equals(type, "user/invite")){

            H5.INSTANCE.inviteFriend();

        }else if(TextUtils.equals(type, "room/start-live")){
            RoomController.getInstance().startLiveRoom(context);

        }
    }
}
