/*
 * Turns in-app link strings into screen launches. routeUrl parses the string. When its scheme is
 * in Scheme.schemes, it joins host and path and matches that key against the Path constants. Each
 * branch starts an activity directly, goes through a module helper, or opens MainActivity with tab
 * extras. http and https links open in MyWebActivity. Other schemes and unmatched keys do nothing.
 * startActivity, startMainActivityTab and recharge build the Intent and its extras.
 */
package com.pelvonor.chat.base.router

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import com.pelvonor.chat.customview.webview.MyWebActivity
import com.pelvonor.chat.modules.chat.chatupword.ChatUpWordsHouseActivity
import com.pelvonor.chat.modules.drift_bottle.BottleActivity
import com.pelvonor.chat.modules.drift_bottle.MyBottleActivity
import com.pelvonor.chat.modules.dynamic.DynamicAddActivity
import com.pelvonor.chat.modules.dynamic.DynamicDetailActivity2
import com.pelvonor.chat.modules.homepage.HomepageActivity
import com.pelvonor.chat.modules.homepage.VoiceSignActivity
import com.pelvonor.chat.modules.im.ui.chat.ChatActivity
import com.pelvonor.chat.modules.index.dating.MatchActivity
import com.pelvonor.chat.modules.main.MainActivity
import com.pelvonor.chat.modules.me.AuthNameActivity
import com.pelvonor.chat.modules.me.FansActivity
import com.pelvonor.chat.modules.me.FavActivity
import com.pelvonor.chat.modules.me.RechargeActivity
import com.pelvonor.chat.modules.me.SettingActivity
import com.pelvonor.chat.modules.me.VisitorActivity
import com.pelvonor.chat.modules.me.editinformationfriendship.EditInformationFriendShipActivity
import com.pelvonor.chat.modules.me.editprofile.EditProfileActivity
import com.pelvonor.chat.modules.room.manager.RoomController
import com.pelvonor.chat.modules.search.SearchActivity
import com.pelvonor.chat.refactor.constants.CreateInType
import com.pelvonor.chat.refactor.module.avchat.AVChatManager
import com.pelvonor.chat.refactor.module.avchat.AVChatNewActivity
import com.pelvonor.chat.utils.OtherUtils

object NAURLRouter {


    const val TAG = "NAURLRouter"

    fun routeUrl(context: Context, url: String) {
        // An empty link returns at once, before any parsing.
        if ("" == url) return
        val uri = Uri.parse(url) ?: return
        val scheme = uri.scheme
        val host = uri.host
        val path = uri.path

        if (Scheme.schemes.contains(scheme)) {
            if (TextUtils.isEmpty(host + path)) return
            when (uri.host + uri.path) {
                Path.PATH_APP_WEBVIEW -> toWebView(context, uri)
                Path.PATH_AUTH_REAL -> {
                    //实名认证
                    AuthNameActivity.startActivity(context, true, false, false)
                }
                Path.PATH_BOTTLE -> {
                    BottleActivity.toBottle(context)
                }
                Path.PATH_BOTTLE_LIST -> {
                    startActivity(context, MyBottleActivity::class.java)
                }
                Path.PATH_DATING_START -> {
                    AVChatNewActivity.start(context)
                }
                Path.PATH_DATING_SETCOVER -> {


                }
                Path.PATH_DATING_LUCK -> {
                    startActivity(context, MatchActivity::class.java)
                }

                Path.PATH_CHAT_LIST -> {
                    startMainActivityTab(context, "msg_list")
                }
                Path.PATH_CHAT_TEXT -> {
                    // Without a to_uid parameter nothing opens.
                    val toUid = uri.getQueryParameter("to_uid")
                    toUid?.apply {
                        ChatActivity.toChat(context, this)
                    }
                }
                Path.PATH_CHAT_VIDEO -> {
                    val toUid = uri.getQueryParameter("to_uid")
                    toUid?.apply {
                        // A to_uid that is not a number makes toInt throw NumberFormatException
                        // out of routeUrl.
                        AVChatManager.call(context, this.toInt())
                    }
                }
                Path.PATH_FANS_LIST -> {
                    startActivity(context, FansActivity::class.java)
                }
                Path.PATH_FOCUS_LIST -> {
                    startActivity(context, FavActivity::class.java)
                }
                Path.PATH_LIVE_START -> {
                    // The live room is started only when checkPushPermissions invokes this lambda.
                    RoomController.checkPushPermissions(context) {
                        RoomController.getInstance().startLiveRoom(context)
                    }
                }
                Path.PATH_LIVE_LIST -> {
                    val roomType = uri.getQueryParameter("type")
                    // A missing type parameter passes null as the topTab extra.
                    startMainActivityTab(context, "index_live", roomType)

                }
                Path.PATH_LIVE_ROOM -> {
                    val roomId = uri.getQueryParameter("id")
                    roomId?.apply {
                        // Unlike the other branches, this one passes the context through
                        // OtherUtils.scanForActivity first, and it opens nothing when id is
                        // absent.
                        RoomController.getInstance()
                            .startLiveRoom(OtherUtils.scanForActivity(context), roomId)
                    }

                }
                Path.PATH_MINE -> {
                    startMainActivityTab(context, "index_me")
                }
                Path.PATH_VOICE_SIGN -> {
                    VoiceSignActivity.toVoiceSign(context)
                }
                Path.PATH_NEAR_LIST -> {
                    startMainActivityTab(context, "index_city")

                }
                Path.PATH_VOICE_LIST -> {
                    startMainActivityTab(context, "index_live")
                }
                Path.PATH_VOICE_ROOM -> {
                    val roomId = uri.getQueryParameter("id")
                    // Here the id is passed on even when it is null, unlike the live-room branch.
                    RoomController.getInstance().startRoom(context, roomId, "voice", false)
                }
                Path.PATH_MOMENT -> {
                    val bundle = Bundle()
                    // A missing id is stored as a null string extra, and the detail screen still
                    // opens.
                    bundle.putString("id", uri.getQueryParameter("id"))
                    startActivity(
                        context,
                        DynamicDetailActivity2::class.java,
                        bundle
                    )
                }
                Path.PATH_MOMENT_LIST -> {
                    val typeIndex = uri.getQueryParameter("type")
                    startMainActivityTab(context, "index_dynamic",typeIndex)

                }
                Path.PATH_MOMENT_PUBLISH -> {
                    startActivity(context, DynamicAddActivity::class.java)
                }
                Path.PATH_SEARCH -> {
                    startActivity(context, SearchActivity::class.java)

                }
                Path.PATH_SETTING -> {
                    startActivity(context, SettingActivity::class.java)
                }
                Path.PATH_USER_DETAIL -> {
                    val uid = uri.getQueryParameter("id")
                    if (uid != null) {
                        // A non-numeric id makes Integer.parseInt throw NumberFormatException.
                        HomepageActivity.toHomepage(context, Integer.parseInt(uid))
                    }
                }
                Path.PATH_USER_EDIT -> {
                    startActivity(context, EditProfileActivity::class.java)
                }
                Path.PATH_VISITOR_LIST -> {
                    startActivity(context, VisitorActivity::class.java)
                }
                Path.PATH_PAY -> {
                    recharge(context)
                }
                Path.ADD_CHAT_WORDS -> {
                    ChatUpWordsHouseActivity.start(context)
                }
                Path.EDIT_FRIEND_SHIP -> {
                    EditInformationFriendShipActivity.start(context, true)
                }

            }
        } else if ("http".equals(scheme, true) || "https".equals(scheme, true)) {
            // Opens the full original link with an empty title; this comparison ignores case,
            // unlike the in-app scheme check.
            MyWebActivity.toWebView(context, "", url, null, true)
        }

    }


    /**
     * Callers that omit type send "" as topTab, while the live and moment list branches can pass
     * null from a missing query parameter.
     */
    private fun startMainActivityTab(context: Context, tab: String, type: String? = "") {
        val bundle = Bundle()
        bundle.putString("tab", tab)
        bundle.putString("topTab", type)
        startActivity(context, MainActivity::class.java, bundle)
    }


    //跳转
    fun startActivity(
        context: Context,
        clazz: Class<*>,
        bundle: Bundle? = null
    ) {
        val intent = Intent(context, clazz)
        // With no bundle the intent carries no extras.
        if (null != bundle) {
            intent.putExtras(bundle)
        }
        context.startActivity(intent)
    }


    private fun toWebView(context: Context, uri: Uri) {
        // A missing url or title becomes "" before reaching MyWebActivity.
        val url = uri.getQueryParameter("url")
        val title = uri.getQueryParameter("title")
        MyWebActivity.toWebView(context, title ?: "", url ?: "", null, true)

    }

    private fun recharge(context: Context) {
        val bundle = Bundle()
        // Always opens the recharge screen with the gold coin detail flag set and the MAIN entry
        // type as "from".
        bundle.putBoolean("isVisibleGoldCoinDetail", true)
        bundle.putString("from", CreateInType.MAIN.value)
        startActivity(context, RechargeActivity::class.java, bundle)

    }

}
