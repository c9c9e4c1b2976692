/*
 * Defines a task record with eighteen string fields that can be passed between Android components
 * as a Parcelable. writeToParcel and createFromParcel must handle the fields in the same order,
 * because a parcel stores values by position and not by name.
 */
package com.pelvonor.chat.modules.main

import android.os.Parcel
import android.os.Parcelable

/**
 * Every field is a mutable non-null String, including counts, flags and amounts, so callers must
 * parse numeric or boolean meaning themselves.
 */
data class NewUserTask(
    var id: String,
    var code: String,
    var title: String,
    var intro: String,
    var type_number: String,
    var money: String,
    var user_current_number: String,
    var user_finish_at: String,
    var action: String,
    var is_finish: String,
    var button_type: String,
    var button_text: String,
    var style: String,
    var get_url: String,
    var can_show: String,
    var count_all: String,
    var count_finish: String,
    var url: String
) : Parcelable {
    /**
     * Writes the fields in constructor order. Adding, removing or reordering a field here without
     * the same change in createFromParcel shifts every later value into the wrong property.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(code)
        parcel.writeString(title)
        parcel.writeString(intro)
        parcel.writeString(type_number)
        parcel.writeString(money)
        parcel.writeString(user_current_number)
        parcel.writeString(user_finish_at)
        parcel.writeString(action)
        parcel.writeString(is_finish)
        parcel.writeString(button_type)
        parcel.writeString(button_text)
        parcel.writeString(style)
        parcel.writeString(get_url)
        parcel.writeString(can_show)
        parcel.writeString(count_all)
        parcel.writeString(count_finish)
        parcel.writeString(url)
    }

    /**
     * Returns 0 because the parcel holds only strings and no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NewUserTask> {
        /**
         * Reads eighteen strings back in the order writeToParcel wrote them. The non-null
         * assertions hold as long as the parcel came from writeToParcel, since every written field
         * is non-null.
         */
        override fun createFromParcel(parcel: Parcel): NewUserTask {
            return NewUserTask(
                parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
                parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
                parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
                parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
                parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
                parcel.readString()!!, parcel.readString()!!, parcel.readString()!!
            )
        }

        /**
         * Returns an array of nulls, as the Parcelable.Creator contract requires.
         */
        override fun newArray(size: Int): Array<NewUserTask?> {
            return arrayOfNulls(size)
        }
    }
}
