/*
 * Holds one mini-game entry (title, type, icon and an optional link) and lets Android pass it
 * between components as a Parcelable.
 */
package com.pelvonor.chat.refactor.model

import android.os.Parcel
import android.os.Parcelable

data class MiniGameList(
        val title: String,
        val type: String,
        val icon: String,
        val link: String?
        ) : Parcelable {

    /**
     * Reads fields in the same order that writeToParcel writes them. The first three are asserted
     * non-null, so a null in any of them throws.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
    )

    companion object CREATOR : Parcelable.Creator<MiniGameList> {
        override fun createFromParcel(parcel: Parcel) = MiniGameList(parcel)

        override fun newArray(size: Int): Array<MiniGameList?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(type)
        parcel.writeString(icon)
        parcel.writeString(link)
    }
}
