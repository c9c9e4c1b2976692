/*
 * Holds one mini game entry (title, type, icon and an optional link) and writes it to a Parcel so
 * lists of entries can travel in an Intent.
 */
package com.pelvonor.chat.modules.main

import android.os.Parcel
import android.os.Parcelable

data class MiniGameList(
    val title: String,
    val type: String,
    val icon: String,
    val link: String?,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(type)
        dest.writeString(icon)
        dest.writeString(link)
    }

    companion object CREATOR : Parcelable.Creator<MiniGameList> {
        /**
         * Fields are read back in the same order writeToParcel writes them, and only link may come
         * back null.
         */
        override fun createFromParcel(parcel: Parcel): MiniGameList {
            return MiniGameList(
                parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<MiniGameList?> = arrayOfNulls(size)
    }
}
