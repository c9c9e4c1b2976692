/*
 * Builds swipeable ad banners and turns an ad's custom data into an in-app action. getBanner binds
 * a list of image URLs to a ConvenientBanner and sends each tap to setClick, using the tapped
 * position to look up the matching ad. setClick reads the ad's action string and either opens a
 * web view, starts one of several activities, runs a manual update check, or calls
 * OtherUtils.openQQ. The class keeps no state besides its single shared instance.
 */
package com.pelvonor.chat.modules.one_to_one.adhelper;

import com.pelvonor.chat.modules.index.LocalImageHolderView;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.pelvonor.chat.CheckUpdateVersionHelper;
import com.pelvonor.chat.refactor.constants.CreateInType;
import com.pelvonor.chat.R;
import com.pelvonor.chat.UserHelper;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.customview.webview.MyWebView;
import com.pelvonor.chat.model.Ad_list;
import com.pelvonor.chat.modules.index.LocalImageHolderView;
import com.pelvonor.chat.modules.homepage.HomepageActivity;
import com.pelvonor.chat.modules.me.AuthNameActivity;
import com.pelvonor.chat.modules.me.EditInformationMyActivity;
import com.pelvonor.chat.modules.me.ExchargeActivity;
import com.pelvonor.chat.modules.me.RechargeActivity;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;

public class ADHelper {

    private static ADHelper _instance;

    /**
     * Lazily creates the shared instance on the first call and returns the same object on every
     * later call.
     */
    public static ADHelper getInstance() {
        if (_instance == null) _instance = new ADHelper();
        return _instance;
    }

    /**
     * Builds a full-width banner; click position indexes adListBeens, so it must stay parallel to
     * imageUrls, one entry per page in the same order.
     */
    public ConvenientBanner getBanner(final Context context, final ArrayList<Ad_list.AdListBean> adListBeens, ArrayList<String> imageUrls) {
        ConvenientBanner convenientBanner = new ConvenientBanner(context);
        // RecyclerView layout params make the banner fill the parent's width and size its height
        // to its content.
        convenientBanner.setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        // Each banner page view is built by a fresh LocalImageHolderView.
        CBViewHolderCreator holderCreator = new CBViewHolderCreator<LocalImageHolderView>() {
            @Override
            public LocalImageHolderView createHolder() {
                return new LocalImageHolderView();
            }
        };
        OnItemClickListener onItemClickListener = new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // An empty or shorter adListBeens throws here when a page is tapped, since
                // position comes from imageUrls.
                setClick(context, adListBeens.get(position).getCustom());
            }
        };
        // setPages binds one page per URL in imageUrls. The two indicator drawables are used for
        // unfocused and focused dots, which are aligned to the right edge.
        ConvenientBanner banner = convenientBanner.setPages(holderCreator, imageUrls)
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                .setOnItemClickListener(onItemClickListener);
        return banner;
    }

    /**
     * Matches the action case-insensitively, so "URL" and "url" behave the same. A null action or
     * an unknown action does nothing. customBean itself must be non-null, because getAction is
     * called before any check.
     */
    public void setClick(Context context, Ad_list.AdListBean.CustomBean customBean) {
        String action = customBean.getAction();
        Ad_list.AdListBean.CustomBean.ParamsBean params = customBean.getParams();

        if (action == null) return;
        if (action.equalsIgnoreCase("url")) {//链接

            // A url ad needs both params and a link; the title is passed through even if it is
            // null.
            if (params == null) return;
            if (params.getLink() == null) return;
            MyWebView.getInstance().setTitle(params.getTitle()).setUrl(params.getLink()).show(context);

        } else if (action.equalsIgnoreCase("pay")) {//跳充值页
            Intent intent = new Intent(context, RechargeActivity.class);
            // The "from" extra carries VIDEO_LIST_ACTIVITY's value to tell RechargeActivity where
            // the user came from.
            intent.putExtra("from", CreateInType.VIDEO_LIST_ACTIVITY.getValue());
            context.startActivity(intent);
        } else if (action.equalsIgnoreCase("update")) {//跳更新版本(如果有的话)
            // The loading popup is shown before the check starts. The cast below requires context
            // to be an Activity, or a ClassCastException is thrown.
            PopLoading.getInstance().setText(context.getString(R.string.check_tips)).show(context);
            CheckUpdateVersionHelper.checkUpdateManual((Activity) context);
        } else if (action.equalsIgnoreCase("kf")) {//跳客服
            // Needs a current user from UserHelper, because its staff uid is read directly.
            OtherUtils.openQQ(context, UserHelper.getInstance().getUser().getStaff_uid());
        } else if (action.equalsIgnoreCase("user/homepage")) {//跳用户主页
            if (params == null) return;
            if (params.getId() == null) return;
            Intent intent = new Intent(context, HomepageActivity.class);
            // The id string is parsed to an Integer extra, so "1024" becomes 1024. A non-numeric
            // id throws NumberFormatException.
            intent.putExtra("uid", Integer.valueOf(params.getId()));
            context.startActivity(intent);
        } else if (action.equalsIgnoreCase("live/room")) {//直播间,不做跳转
            // The room id is checked, but no navigation follows in either case.
            if (params == null || params.getId() == null) return;
        } else if (action.equalsIgnoreCase("withdraw")) {
            context.startActivity(new Intent(context, ExchargeActivity.class));
        } else if (action.equalsIgnoreCase("user/profile/edit")) {
            context.startActivity(new Intent(context, EditInformationMyActivity.class));
        } else if (action.equalsIgnoreCase("user/auth/card")) {
            context.startActivity(new Intent(context, AuthNameActivity.class));
        }
    }

}
