/*
 * Declares the operations that code in this package calls into the host app through a bridge.
 * These include room state and leaving, recharge, gift and mall dialogs, user pages, H5
 * navigation, message insertion and the private-letter fragment. No implementation is shown here.
 */
package com.pelvonor.chat.refactor.intface

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import com.pelvonor.chat.refactor.im.MessageCompat
import com.pelvonor.chat.refactor.model.ActivitiesListModel

interface IRefactorBridge {
    /**
     * Returns null when no room id is available.
     */
    fun getRoomId():String?

    fun closeRoom()//离开房间

    fun showOneKeyRecharge(title: String?, value: String?)//展示不足一键充值

    fun getHitOnText(context: Context?, callback: Function1<String?, Unit>)//新版跟路由-后台接口

    fun showGiftPickDialog(tag: String?, uid: String, nickName: String?, avatar: String?)//展示房间礼物弹窗

    fun showRechargeDialog(context: Context?)//展示充值弹框

    fun playSound(assetUrl: String)//播放声音

    fun showUserHomePage(activity: Activity?, uid: String?, roomId: String?, createIn: String?)//新版用户主页打开

    fun clickActivities(activity: Activity, action: ActivitiesListModel.DatingIcon)
    //新版活动点击

    fun toH5(url: String?, params: String = "", isExternalUrl: Boolean = false)//h5跳转

    fun showMallStoreDialog(type: String?, roomId: String?)//新版商城开启

    fun showWithdrawH5()//新版h5余额提现

    /**
     * The result is an int state code. The trailing note defines only 2, and no other value is
     * defined here.
     */
    fun getInRoomState(): Int//2表示不在房间

    fun insertMessage(messageCompat: MessageCompat)//新版消息插入

    fun autoAccost(uid: String, createdFrom: String)//免费打招呼群发

    fun getPrivateLetterFragment():Fragment //返回私信fragment

    fun toFeeSettingActivity(context: Context?) //跳转付费设置
}
