/*
 * Makes sure the tags with ids "2" and "1" exist after a tag query. On success it adds only the
 * ones missing from the returned list, on an IO-intensive task. On error it adds both right away.
 */
package com.pelvonor.chat.refactor.module.rongim

import com.pelvonor.chat.refactor.net.uploadlog.EaseLogHelper
import com.pelvonor.chat.refactor.util.AsyncTaskUtil

import io.rong.imlib.IRongCoreCallback
import io.rong.imlib.IRongCoreEnum
import io.rong.imlib.RongCoreClient
import io.rong.imlib.model.TagInfo

import kotlinx.coroutines.delay

/**
 * 初始化标签查询结果回调
 */
class InitTagCallback : IRongCoreCallback.ResultCallback<List<TagInfo>>() {
    override fun onSuccess(tagInfos: List<TagInfo>?) {
        if (tagInfos.isNullOrEmpty()) {
            AsyncTaskUtil.executeIOIntensiveTask {
                // With no tags returned, "2" is added first and "1" is added 500 ms later.
                RongCoreClient.getInstance().addTag(TagInfo("2", "2"), RongCloudHelper.callBackTag)
                delay(500)
                RongCoreClient.getInstance().addTag(TagInfo("1", "1"), RongCloudHelper.callBackTag)
            }
        } else {
            AsyncTaskUtil.executeIOIntensiveTask {
                if (!tagInfos.contains(TagInfo("2", "2"))) {
                    RongCoreClient.getInstance().addTag(TagInfo("2", "2"), RongCloudHelper.callBackTag)
                    // The pause follows only an add of "2". If "2" already exists, "1" is added
                    // with no wait.
                    delay(500)
                }
                if (!tagInfos.contains(TagInfo("1", "1"))) {
                    RongCoreClient.getInstance().addTag(TagInfo("1", "1"), RongCloudHelper.callBackTag)
                }
            }
        }
    }

    override fun onError(errorCode: IRongCoreEnum.CoreErrorCode?) {
        RongCoreClient.getInstance().addTag(TagInfo("1", "1"), RongCloudHelper.callBackTag)
        RongCoreClient.getInstance().addTag(TagInfo("2", "2"), RongCloudHelper.callBackTag)
        // Code 26002 also calls RongCloudHelper.fix26002 with a lambda that reruns
        // RongCloudHelper.initTag. The log line below is written for every error.
        if (errorCode?.code == 26002) {
            RongCloudHelper.fix26002 { RongCloudHelper.initTag() }
        }
        EaseLogHelper.writerLog("initTag ${errorCode?.message} ${errorCode?.code}", 1)
    }

}
