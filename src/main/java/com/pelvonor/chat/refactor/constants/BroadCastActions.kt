/*
 * Action strings for broadcast intents. Senders and receivers must use these exact values, whether
 * plain words or package-prefixed.
 */
package com.pelvonor.chat.refactor.constants

object BroadCastActions {
    const val ACTION_FAV = "fav"
    const val ACTION_SET_BLACK = "setAsBlack"
    const val ACTION_UN_FAV = "unFav"
    const val ACTION_UNSET_BLACK = "unSetAsBlack"
    const val ACTION_USER_LOGIN = "com.pelvonor.chat.action.userLogin"
    const val ACTION_REQUEST_PERMISSIONS_RESULT = "com.pelvonor.chat.action.requestPermissionsResult"
}
