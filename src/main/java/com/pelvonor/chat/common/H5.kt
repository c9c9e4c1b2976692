/*
 * Opens in-app web pages whose addresses mostly come from the loaded system skin configuration.
 * Each entry point passes a block to callBack, which runs it against the skin's pages or shows a
 * failure toast if no skin is loaded. The block reads a page's action link and hands it to url,
 * with any query parameters as a string. url then chooses between the full-screen web activity and
 * the transparent dialog activity, on top of the current top activity.
 */
package com.pelvonor.chat.common

import android.content.Context
import android.content.Intent
import com.pelvonor.chat.MyApplication
import com.pelvonor.chat.R
import com.pelvonor.chat.customview.webview.MyWebActivity
import com.pelvonor.chat.customview.webview.MyWebTransparentActivity
import com.pelvonor.chat.refactor.util.ScreenUtil
import com.pelvonor.chat.model.SystemSkinModel
import com.pelvonor.chat.modules.index.SystemSkinHelper
import com.pelvonor.chat.modules.news.InterestToYouActivity
import com.pelvonor.chat.modules.room.manager.RoomController
import com.pelvonor.chat.refactor.util.ToastUtils
import com.pelvonor.chat.refactor.util.UploadActionUtils
import com.pelvonor.chat.utils.ApiUtils

/**
 * 统一H5链接拼接
 */
object H5 {
    // 网页跳转
    private const val ACTION_URL = "url"

    /**
     * Reads the link's own query parameters. A transparent value of "1" sends it to the dialog
     * activity, and any other value opens the full-screen page. A missing key also opens the
     * full-screen page. On the dialog path the params are already normalised, so urlDialog's
     * second getParam leaves them unchanged. For example, url "…?transparent=1" with params "id=3"
     * opens "…?transparent=1&id=3".
     */
    @JvmOverloads
    fun url(url: String, params: String = "", isExternalUrl: Boolean = false) {
        val urlParams = ApiUtils.getMapParams(url)
        urlParams["transparent"]?.let {
            if (it == "1") {
                urlDialog(url, getParam(params), isExternalUrl = isExternalUrl)
            } else {
                MyWebActivity.toWebView(MyApplication.getInstance().topActivityStance as Context, url + getParam(params), isExternalUrl)
            }
        }
            ?: MyWebActivity.toWebView(MyApplication.getInstance().topActivityStance as Context, url + getParam(params), isExternalUrl)
    }

    /**
     * A dialogHeight of 0 is the default and is passed through as is; storeDialog is the only
     * caller here that supplies a height.
     */
    fun urlDialog(url: String, params: String = "", dialogHeight: Int = 0, isExternalUrl: Boolean = false) {
        MyWebTransparentActivity.show(url + getParam(params), MyApplication.getInstance().topActivityStance as Context, dialogHeight, isExternalUrl)
    }

    // 拼接参数
    fun getParam(params: String): String {
        // Makes sure non-empty params are joined with a leading ampersand: "" stays "", "type=1"
        // becomes "&type=1", and "&type=1" is left alone.
        return if (params.isNotEmpty() && !params.startsWith("&")) "&$params" else params
    }

    /**
     * The block runs with the skin's pages as receiver. When getSystemSkin returns null, only the
     * toast is shown and the block never runs, so no page opens.
     */
    fun callBack(call: SystemSkinModel.Pages.() -> Unit) {
        SystemSkinHelper.getSystemSkin()?.apply {
            call(this.pages)
        } ?: run {
            ToastUtils.showToast(R.string.loading_failed_try_it_later)
        }
    }

    /**
     * Uses only the first top bar entry of the mime page; an absent or empty list opens nothing.
     */
    fun inviteFriend() {
        callBack {
            mime?.top_bar?.let {
                if (it.isNotEmpty()) {
                    with(it[0].action) {
                        url(this!!.params!!.link!!)
                    }
                }
            }
        }
    }

    @JvmOverloads
    fun store(type: String = "", roomId: String = "") { // 商城
        callBack {
            with(store?.main?.action) {
                this?.let {
                    url(it.params.link, "&type=$type&to_guard_uid=$roomId")
                }
            }
        }
    }

    @JvmOverloads
    fun storeDialog(type: String = "", roomId: String) { // 守护
        callBack {
            with(store?.main?.action) {
                this?.let {
                    urlDialog(
                        it.params.link,
                        "&type=$type&back=none&to_guard_uid=$roomId",
                        ScreenUtil.getDisplayHeight() * 3 / 4
                    )
                }
            }
        }
    }

    /**
     * Does not read the skin. The link is trimmed, and a null uid falls back to the room id of the
     * current room manager.
     */
    fun rotaryTable(url: String, uid: String? = null) {
        H5.url(url.trim(), "&room_id=${uid ?: RoomController.getInstance().roomManager.roomId}")
    }

    @JvmOverloads
    fun goldDetails(type: String = "gold") {
        callBack {
            with(gold_details?.main?.action) {
                this?.let { url(it.params.link, "&type=$type") }
            }
        }
    }

    fun scoreExchange() {
        callBack {
            with(score_exchange?.main?.action) {
                this?.let { url(it.params.link) }
            }
        }
    }

    fun task() {
        callBack {
            with(task?.main?.action) {
                this?.let { url(it.params.link) }
            }
        }
    }

    fun grade() {
        callBack {
            with(grade?.main?.action) {
                // "type=level" has no leading ampersand; getParam adds it before the link is
                // opened.
                this?.let { url(it.params.link, "type=level") }
            }
        }
    }

    fun feedback(params: String = "") {
        callBack {
            with(feedback?.main?.action) {
                this?.let { url(it.params.link, params) }
            }
        }
    }

    /**
     * Opens the page only when the customer action's type equals ACTION_URL; other action types do
     * nothing.
     */
    fun customer(context: Context) {//在线客服
        callBack {
            with(customer?.main?.action) {
                this?.apply {
                    if (type == ACTION_URL) {
                        url(this.params.link)
                    }
                }
            }
        }

    }

    fun rankFans(roomId: String) {
        callBack {
            with(rank_fans?.main?.action) {
                this?.let { url(it.params.link, "room_id=$roomId") }
            }
        }
    }

    fun rankMoney() {
        callBack {
            with(rank_money?.main?.action) {
                this?.let { url(it.params.link) }
            }
        }
    }

    /**
     * Sends both values even when type is empty, which gives "room_id=…&type=".
     */
    fun rankArea(roomId: String, type: String = "") {
        callBack {
            with(rank_area?.main?.action) {
                this?.let { url(it.params.link, "room_id=$roomId&type=$type") }
            }
        }
    }

    fun withDraw() { // 立即提现
        callBack {
            with(withdrawal?.main?.action) {
                this?.let { url(it.params.link) }
            }
        }
    }

    fun withDrawAddAli() {
        callBack {
            with(withdrawal_add_ali_pay?.main?.action) {
                this?.let { url(it.params.link) }
            }
        }
    }

    fun withDrawAddBank() {
        callBack {
            with(withdrawal_add_bank_card?.main?.action) {
                this?.let { url(it.params.link) }
            }
        }
    }

    /**
     * The argument becomes the type value, so the default gives "&type=".
     */
    fun receiveWages(params: String = "") {
        callBack {
            with(receive_wages?.main?.action) {
                this?.let { url(it.params.link, "type=$params") }
            }
        }
    }

    fun help() {
        callBack {
            with(help?.main?.action) {
                this?.let { url(it.params.link) }
            }
        }
    }

    fun friendHelp() {
        callBack {
            with(friend_help?.main?.action) {
                this?.let { url(it.params.link) }
            }
        }
    }

    fun agreement() {
        callBack {
            with(agreement?.main?.action) {
                this?.let { url(it.params.link) }
            }
        }
    }

    fun agreementPay() {
        callBack {
            with(agreement_pay?.main?.action) {
                this?.let { url(it.params.link) }
            }
        }
    }

    fun agreementPrivacy() {
        callBack {
            with(agreement_privacy?.main?.action) {
                this?.let { url(it.params.link) }
            }
        }
    }

    fun agreementGirl() {
        callBack {
            with(agreement_girl?.main?.action) {
                this?.let { url(it.params.link) }
            }
        }
    }

    /**
     * Like inviteFriend, this reads only the first top bar entry, but it opens the page only if
     * that entry's action type is ACTION_URL.
     */
    fun notice() {
        callBack {
            message?.top_bar?.let {
                if (it.isNotEmpty()) {
                    if (it[0].action?.type == ACTION_URL) {
                        url(it[0].action?.params?.link!!)
                    }
                }
            }
        }
    }

    /**
     * The click is recorded before the skin is checked, so it is logged even when the skin is
     * missing. When the message page exists, its first list item is treated as a TopBar and its
     * link is opened. Only a null message page starts InterestToYouActivity with the given
     * context.
     */
    fun aggregate(context: Context) {
        UploadActionUtils.addAction("message:interest_join", "消息-对你感兴趣", "click")
        callBack {
            with(message) {
                this?.let {
                    url((it.list[0] as SystemSkinModel.TopBar).action?.params?.link!!)
                } ?: context.startActivity(Intent(context, InterestToYouActivity::class.java))
            }
        }

    }

    /**
     * Opens the page only when the car action's type is ACTION_URL.
     */
    fun car() {
        callBack {
            with(my_car?.main?.action) {
                this?.apply {
                    if (type == ACTION_URL) {
                        url(params.link)
                    }
                }
            }
        }
    }

    /**
     * 获取用户协议和隐私政策URL
     * @param front 用户协议
     * @param behind 隐私政策
     */
    fun getAgreementAndPrivacyUrl(callback: (front: String, behind: String) -> Unit) {
        // A missing link is passed to the callback as an empty string. If no skin is loaded, the
        // callback is never invoked and the toast appears instead.
        this.callBack {
            var front =
                agreement?.main?.action?.params?.link ?: ""//用户协议
            var behind = agreement_privacy?.main?.action?.params?.link ?: ""//隐私政策
            callback(front, behind)
        }
    }
}
