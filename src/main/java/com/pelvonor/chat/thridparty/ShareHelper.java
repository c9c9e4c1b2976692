/*
 * Shares a link card to QQ or WeChat. The ShareInfo overloads unwrap to ShareInfoBean, and each
 * share records its target in the static type string before handing off. QQ gets a Bundle passed
 * to QQLoginHelper.doShare. WeChat gets a webpage message whose thumbnail is downloaded on a new
 * thread and shrunk until the SDK's argument check passes. Both static fields are shared
 * process-wide, and each QQ or WeChat share overwrites type.
 */
package com.pelvonor.chat.thridparty;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Toast;

import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.constants.Constants;
import com.pelvonor.chat.model.ShareInfo;
import com.pelvonor.chat.thridparty.openqq.QQLoginHelper;
import com.pelvonor.chat.thridparty.wx.WXShareListener;
import com.pelvonor.chat.utils.AsyncTaskUtil;
import com.pelvonor.chat.utils.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class ShareHelper {

    public static WXShareListener wxShareListener;

    public static void shareToQQ(QQLoginHelper qqLoginHelper, long user_id, int type, String platform_name, ShareInfo share_info) {
        shareToQQ(qqLoginHelper, user_id, type, platform_name, share_info.getShare_info());
    }

    public static void shareToQQ(QQLoginHelper qqLoginHelper, long user_id, int type, String platform_name, ShareInfo.ShareInfoBean share_info) {
        // type 0 maps to qq and 1 to qqzone; any other value leaves the previous type string in
        // place.
        if (type == 0) {
            ShareHelper.type = "qq";
        } else if (type == 1) {
            ShareHelper.type = "qqzone";
        }

        final Bundle params = new Bundle();
        params.putString("targetUrl", share_info.getLink());
        params.putString("title", share_info.getTitle());
        params.putString("imageUrl", share_info.getImage());
        params.putString("summary", share_info.getIntro());
        params.putString("appName", platform_name);
        // The same int also becomes cflag, so the caller's 0 or 1 reaches the QQ SDK unchanged.
        params.putInt("cflag", type);

        // The share call is submitted through AsyncTaskUtil's executeMainIntensiveTask; the lambda
        // returns null because no result is needed.
        AsyncTaskUtil.INSTANCE.executeMainIntensiveTask(continuation -> {
            qqLoginHelper.doShare(params);
            return null;
        });
    }

    /**
     * The last target chosen, one of qq, qqzone, wx or moment, or empty before any share; because
     * it is static, every caller sees the latest value.
     */
    public static String type = "";

    public static void shareToWechat(Context mContext, long user_id, int type, ShareInfo share_info) {
        shareToWechat(mContext, user_id, type, share_info.getShare_info());
    }

    public static void shareToWechat(Context mContext, long user_id, int type, ShareInfo.ShareInfoBean share_info) {
        if (type == 0) {
            ShareHelper.type = "wx";
        } else if (type == 1) {
            ShareHelper.type = "moment";
        }

        IWXAPI iwxapi = WXAPIFactory.createWXAPI(mContext, Constants._WE_CHAT_APP_ID_, true);

        if (!iwxapi.isWXAppInstalled()) {
            ToastUtils.getInstance().showToast(mContext, mContext.getString(R.string.pls_install_wechat_first), Toast.LENGTH_SHORT).show();
            return;
        }

        int wxSdkVersion = iwxapi.getWXAppSupportAPI();
        // The share stops with an update toast when the installed WeChat reports a supported API
        // level below this threshold.
        if (wxSdkVersion < 570425345) {
            ToastUtils.getInstance().showToast(mContext, mContext.getString(R.string.pls_update_wechat_first), Toast.LENGTH_SHORT).show();
            return;
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is webpage followed by the current milliseconds, so shares made in
        // different milliseconds get different ids.
        req.transaction = buildTransaction("webpage");
        // 0 sends to a chat session; every other type, including 1, posts to the timeline.
        req.scene = type == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = share_info.getLink();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = share_info.getTitle();
        msg.description = share_info.getIntro();

        // The download, thumbnail sizing and sendReq run on a new thread, so this method returns
        // before the share is sent.
        new Thread(() -> {
            String imageUrl = share_info.getImage();

            try {
                //链接
                URL url = new URL(imageUrl);
                //打开链接
                URLConnection conn = url.openConnection();
                //打开输入流
                conn.connect();
                InputStream is = conn.getInputStream();

                int len = 0;
                //新建一个字节数组
                byte[] by = new byte[1024];
                //新建一个字节数组输出流
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Reads 1024 bytes at a time until end of stream, so the whole image is held in
                // memory.
                while ((len = is.read(by)) != -1) {
                    //将读取的字节数组写入到ByteArrayOutputStream中
                    baos.write(by, 0, len);
                }
                //设置到msg的缩略图
                msg.thumbData = baos.toByteArray();
                // Halve the thumbnail until the request passes the SDK's own argument check.
                req.message = msg;
                // When the raw bytes fail checkArgs, they are decoded and each pass halves both
                // sides, e.g. 800x600 becomes 400x300 and then 200x150, stopping once checkArgs
                // passes or a side reaches 1; bytes that do not decode are left as they are.
                if (!req.checkArgs()) {
                    Bitmap thumb = BitmapFactory.decodeByteArray(msg.thumbData, 0, msg.thumbData.length);
                    while (thumb != null && !req.checkArgs() && thumb.getWidth() > 1 && thumb.getHeight() > 1) {
                        thumb = Bitmap.createScaledBitmap(thumb, thumb.getWidth() / 2, thumb.getHeight() / 2, true);
                        msg.setThumbImage(thumb);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Any download or decode failure falls back to the app logo as the thumbnail, and
                // the share is still sent.
                Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_logo);
                msg.setThumbImage(bitmap);
            }

            // Set again because the catch path may skip the assignment inside the try.
            req.message = msg;

            iwxapi.sendReq(req);

        }).start();
    }

    private static String buildTransaction(final String type) {
        // A null prefix yields the bare millisecond count.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
