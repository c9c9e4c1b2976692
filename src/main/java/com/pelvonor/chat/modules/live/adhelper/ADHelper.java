/*
 * Builds an advertising image carousel and sends each tapped ad to the screen its action names.
 * getBanner creates a ConvenientBanner whose pages are LocalImageHolderView instances fed from the
 * image list. A tap uses its page position to pick the ad bean at the same index and passes that
 * bean's custom data to setClick. setClick compares the action case-insensitively against fixed
 * strings and then opens a web view, starts an activity, runs the manual update check or opens a
 * QQ chat. The helper keeps no state besides its own single instance.
 */
package com.pelvonor.chat.modules.live.adhelper;

import com.pelvonor.chat.modules.index.LocalImageHolderView;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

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
import com.pelvonor.chat.modules.me.EditInformationActivity;
import com.pelvonor.chat.modules.me.ExchargeActivity;
import com.pelvonor.chat.modules.me.RechargeActivity;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;

public class ADHelper {

    /**
     * Created on the first getInstance call and reused afterwards; the helper holds no other
     * fields, so every caller shares this one object.
     */
    private static ADHelper _instance = null;

    public static ADHelper getInstance(){
        if (_instance == null){
            _instance = new ADHelper();
        }
        return _instance;
    }

    /**
     * images and adListBeens must line up by index, because page i shows images[i] but a tap on it
     * reads adListBeens[i]; a shorter ad list makes a tap on a later page throw
     * IndexOutOfBoundsException.
     */
    public ConvenientBanner getBanner(final Context context, final ArrayList<Ad_list.AdListBean> adListBeens, ArrayList<String> images){
        ConvenientBanner convenientBanner = new ConvenientBanner<>(context);
        // RecyclerView layout params are used because the banner is placed as a RecyclerView item:
        // full width, height from the page content.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        CBViewHolderCreator creator = new CBViewHolderCreator<LocalImageHolderView>() {
            @Override
            public LocalImageHolderView createHolder() {
                return new LocalImageHolderView();
            }
        };

        OnItemClickListener onItemClickListener = new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The page position is used directly as a list index; for example, tapping the
                // third page (position 2) acts on adListBeens.get(2).getCustom().
                setClick(context,adListBeens.get(position).getCustom());
            }
        };
        convenientBanner.setLayoutParams(params);
        // The first indicator drawable marks unselected pages and the second marks the current
        // page; the dots sit at the right edge.
        convenientBanner.setPages(creator, images)
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                .setOnItemClickListener(onItemClickListener);
        return convenientBanner;

    }

    public void setClick(Context context, Ad_list.AdListBean.CustomBean customBean) {


        // customBean itself must not be null, since getAction is called on it without a check;
        // paramsBean may be null and is checked only by the branches that read it.
        String type = customBean.getAction();
        Ad_list.AdListBean.CustomBean.ParamsBean paramsBean = customBean.getParams();

        // A null action, or an action that matches none of the strings below, makes the tap do
        // nothing.
        if (type != null) {
            if (type.equalsIgnoreCase("url")) {
                // 加载一个可交互式的网页
                if (paramsBean != null && paramsBean.getLink() != null) {
                    // The web view opens only when a link is present; the title is passed as
                    // given, even if it is null.
                    MyWebView.getInstance()
                            .setTitle(paramsBean.getTitle())
                            .setUrl(paramsBean.getLink())
                            .show(context);
                }
            } else if (type.equalsIgnoreCase("pay")) {
                // 打开充值界面
                Intent intent = new Intent(context, RechargeActivity.class);
                // Tags the recharge screen with the VIDEO_LIST_ACTIVITY entry point value under
                // the "from" key.
                intent.putExtra("from", CreateInType.VIDEO_LIST_ACTIVITY.getValue());
                context.startActivity(intent);
            } else if (type.equalsIgnoreCase("update")) {
                // 检查更新
                PopLoading.getInstance().setText(context.getString(R.string.check_tips)).show(context);
                // The cast requires the context to be an Activity; any other Context throws
                // ClassCastException after the loading popup is already shown.
                CheckUpdateVersionHelper.checkUpdateManual((Activity) context);
            } else if (type.equalsIgnoreCase("kf")) {
                // 打开企鹅交谈
                OtherUtils.openQQ(context, UserHelper.getInstance().getUser().getStaff_uid());
            } else if (type.equalsIgnoreCase("user/homepage")) {
                // 打开个人主页
                if (paramsBean != null) {
                    if (paramsBean.getId() != null) {
                        Intent intent = new Intent(context, HomepageActivity.class);
                        // The id arrives as a string and is parsed here; a non-numeric id throws
                        // NumberFormatException instead of opening the page.
                        intent.putExtra("uid", Integer.valueOf(paramsBean.getId()));
                        context.startActivity(intent);
                    }
                }
            } else if (type.equalsIgnoreCase("live/room")) {
                // 直播房间：暂不处理
                if (paramsBean != null) {
                    if (paramsBean.getId() != null) {
                    }
                }
            } else if (type.equalsIgnoreCase("withdraw")) {
                // 提现
                Intent intent = new Intent(context, ExchargeActivity.class);
                context.startActivity(intent);
            } else if (type.equalsIgnoreCase("user/profile/edit")) {
                // 编辑资料
                Intent intent = new Intent(context, EditInformationActivity.class);
                context.startActivity(intent);
            } else if (type.equalsIgnoreCase("user/auth/card")) {
                // 身份证认证
                Intent intent = new Intent(context, AuthNameActivity.class);
                context.startActivity(intent);
            }

        }
    }
}
