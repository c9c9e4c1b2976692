package com.pelvonor.chat.modules.im.api

import org.json.JSONObject

/**
 * Aritle和游戏服类型的请求返回
 *
 * 新建一个JSONObjectResponse数据格式。在json中有以下几中类型。
 * 声网和视频所返回的是{"status": "ok","s_t_ms": 当前时间戳,"t_route": {"api-gw-sip": 获取查詢API的時間,"api": 获取API的時間,"bucket": 获取游戏列表的時間 22,"bucket_url": 为所需档案产生Signed URL的時間},"body":{...body的内容...}}
 * 游戏服是{"status": "ok","s_t_ms": "34","body": true}
 * 如果请求失败就是{"err_msg": "網路異常 找不到 API 端點: api","err_code": 1000,"event": "","t_route": {"api-gw-sip": 获取查詢API的時間,"api": 获取API的時間,"bucket": 获取游戏列表的時間,"bucket_url": 为所需档案产生Signed URL的時間},"body": false}
 * 根据可见的数据结构,可以新建一个JSONObjectResponse<T>类。
 * 设置:
 *      status : 成功时为ok.
 *      err_code : 失败时为错误代码.
 *      err_msg : 失败时为错误信息.
 *      s_t_ms : 为当前系统时间戳.
 *      isSuccessful : 是否通信成功.(status为ok或没有err_code 即为成功.)
 */
class JSONObjectResponse<T> private constructor(jsonObject: JSONObject, val body: T) {

    var status = ""
    var err_code = ""
    var err_msg = ""
    var s_t_ms = System.currentTimeMillis()
    var isSuccessful = false

    companion object {
        fun <T> create(jsonObject: JSONObject, body: T): JSONObjectResponse<T> {
            return JSONObjectResponse(jsonObject, body)
        }
    }

    init {
        // Missing keys become "", and a numeric err_code such as 1000 becomes "1000".
        status = jsonObject.optString("status")
        err_code = jsonObject.optString("err_code")
        err_msg = jsonObject.optString("err_msg")
        // optLong gives 0 when the key is missing, replacing the currentTimeMillis default. The
        // string "34" is coerced to 34.
        s_t_ms = jsonObject.optLong("s_t_ms")
        // A response fails only when err_code is present and status is not "ok". So
        // {"status":"fail"} without err_code counts as successful, while {"err_code":1000}
        // without status fails.
        isSuccessful = status == "ok" || !jsonObject.has("err_code")
    }
}
