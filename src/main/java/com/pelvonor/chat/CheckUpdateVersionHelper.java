/*
 * Asks the server for the latest app version with a Volley JSON request and, when that version is
 * newer than the installed version code, opens NewVersionDialog as a forced or optional update.
 * The public entry points set the static isManualUpdate flag and then call the shared checkUpdate,
 * which decides whether the request carries manual=1 and whether a no-update toast may appear. The
 * response handler reads isManualUpdate when the response arrives, so the value set by the most
 * recent entry call is the one that applies. checkBeautyVersion sends a separate request and shows
 * the dialog for whatever file the server returns, without comparing versions.
 */
package com.pelvonor.chat;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.SoftVersion;
import com.pelvonor.chat.modules.version.NewVersionDialog;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;

public class CheckUpdateVersionHelper {

    /**
     * Set by each public entry point before its request is sent, and read by the response handler
     * to decide whether to show a toast when nothing newer exists.
     */
    private static boolean isManualUpdate;

    /**
     * Once true, checkVersionUpdate does nothing for the rest of the process; the manual entry
     * points neither read nor reset this flag.
     */
    public static boolean checked = false;

    /**
     * Automatic check that runs at most once while checked stays true; it is silent when the app
     * is up to date, but the request still carries manual=1 because isManual is passed as true.
     */
    public static void checkVersionUpdate(Activity context) {
        if (checked) {
            return;
        }
        isManualUpdate = false;
        checked = true;
        checkUpdate(context, true);
    }

    public static void checkUpdateManual(Activity context) {
        isManualUpdate = true;
        checkUpdate(context, true);
    }

    /**
     * Counts as manual for the toast, but sends the request without the manual=1 parameter.
     */
    public static void checkUpdateByNet(Activity context) {
        isManualUpdate = true;
        checkUpdate(context, false);
    }

    private static void checkUpdate(final Activity context, boolean isManual) {
        checkUpdate(context, isManual, true);
    }

    /**
     * The only shown caller passes true for hidePopLoading, so PopLoading is hidden on both the
     * success path and the error path.
     */
    private static void checkUpdate(final Activity context, boolean isManual, boolean hidePopLoading) {
        String action = "soft_version";
        // isManual changes only the query text appended after the action name.
        if (isManual)
            action += "&manual=1";
        JsonObjectRequest request = new JsonObjectRequest(ApiUtils.getApiUserInfo(action), null, jsonObject -> {
            try {
                if (hidePopLoading) {
                    PopLoading.INSTANCE.hide();
                }

                if (jsonObject.has("soft_version")) {
                    SoftVersion softVersion = JSON.parseObject(jsonObject.toString(), SoftVersion.class);
                    // Forced branch: the server's minimum supported number is above the installed
                    // code. For example, with installed 229 and support_number 230 the dialog is
                    // forced. With support_number 200 and number 231 the optional branch runs. If
                    // both numbers are 229 or lower, only the toast case is left. An empty
                    // filename skips a branch even when the number is higher.
                    if (softVersion.getSoft_version() != null
                            && softVersion.getSoft_version().getSupport_number() > OtherUtils.getVersionCode(context)
                            && !TextUtils.isEmpty(softVersion.getSoft_version().getFilename())) {
                        newUpdate(context, softVersion.getSoft_version().getIntro(), softVersion.getSoft_version().getFilename(), softVersion.getSoft_version().getName(), true);
                    } else if (softVersion.getSoft_version() != null
                            && softVersion.getSoft_version().getNumber() > OtherUtils.getVersionCode(context)
                            && !TextUtils.isEmpty(softVersion.getSoft_version().getFilename())) {
                        newUpdate(context, softVersion.getSoft_version().getIntro(), softVersion.getSoft_version().getFilename(), softVersion.getSoft_version().getName(), false);
                    } else if (isManualUpdate) {
                        ToastUtils.getInstance().showToast(context,
                                context.getResources().getString(R.string.update_no_new), 0).show();
                    }
                } else {
                    // A response without a soft_version key counts as a failed check, and this
                    // toast appears even for automatic checks.
                    ToastUtils.getInstance().showToast(context, context.getResources().getString(R.string.update_check_failed));
                }

            } catch (Exception e) {
                // Parse and dialog errors are only logged; the loading indicator was already
                // hidden at the top of the handler.
                e.printStackTrace();
            }
        }, volleyError -> {
            // Network errors show no message; they only hide the loading indicator.
            if (hidePopLoading) {
                PopLoading.INSTANCE.hide();
            }
        });

        // A 5000 ms initial timeout with up to 3 retries; Volley grows the timeout by the 1.0
        // multiplier on each retry, giving 5 s, 10 s, 20 s and 40 s across the four attempts.
        request.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                3,
                1.0f));

        MySingleton.getInstance().getRequestQueue().add(request);

    }

    /**
     * The argument order differs from the dialog's: the dialog takes the version name first, then
     * the intro text, the download URL and whether the update is forced.
     */
    private static void newUpdate(final Activity context, String review, String url, String version, boolean isConstraint) {
        new NewVersionDialog(context).show(version, review, url, isConstraint);
    }

    /**
     * Always requests with manual=1 and to_full=1, and shows an optional dialog for the returned
     * filename without comparing it to the installed version code.
     */
    public static void checkBeautyVersion(final Activity context) {
        JsonObjectRequest request = new JsonObjectRequest(ApiUtils.getApiUserInfo("soft_version&manual=1&to_full=1"), null, jsonObject -> {
            try {
                // Continues only when MySingleton.showErrorCode returns false for this response.
                if (!MySingleton.showErrorCode(context, jsonObject)) {
                    if (jsonObject.has("soft_version")) {
                        SoftVersion softVersion = JSON.parseObject(jsonObject.toString(), SoftVersion.class);
                        if (softVersion != null) {
                            String beautyUrl = softVersion.getSoft_version().getFilename();
                            String beautyVersion = softVersion.getSoft_version().getName();
                            // The dialog gets a fixed intro text instead of the server's intro.
                            new NewVersionDialog(context).show(beautyVersion, "加载美颜工具", beautyUrl,false);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, volleyError -> {
        });

        request.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                3,
                1.0f));

        MySingleton.getInstance().getRequestQueue().add(request);
    }
}
