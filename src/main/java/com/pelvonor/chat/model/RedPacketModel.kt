/*
 * Holds a type string with a DataModel payload of display texts, URLs and flags. Only DataModel is
 * Parcelable: writeToParcel writes its thirteen strings in constructor order, and CREATOR reads
 * them back in that same order, so the two sequences must stay aligned. The outer RedPacketModel
 * is itself neither Parcelable nor Serializable.
 */
package com.pelvonor.chat.model

import android.os.Parcel
import android.os.Parcelable

data class RedPacketModel(
        var type: String,
        var data: DataModel
) {

    data class DataModel(var is_open: String,
                         var next_action: String?,
                         var income_text: String,
                         var unit_text: String,
                         var close_title: String,
                         var open_title: String?,
                         var title: String?,
                         var bottom_text: String,
                         var bottom_intro: String,
                         var intro: String,
                         var gain_url: String,
                         var sound_url: String,
                         var code: String?): Parcelable{
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The write order is the parcel layout, so adding, removing or reordering a field without
         * the same change in createFromParcel shifts every later value into the wrong property.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(this.is_open)
            parcel.writeString(this.next_action)
            parcel.writeString(this.income_text)
            parcel.writeString(this.unit_text)
            parcel.writeString(this.close_title)
            parcel.writeString(this.open_title)
            parcel.writeString(this.title)
            parcel.writeString(this.bottom_text)
            parcel.writeString(this.bottom_intro)
            parcel.writeString(this.intro)
            parcel.writeString(this.gain_url)
            parcel.writeString(this.sound_url)
            parcel.writeString(this.code)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<DataModel> {
                // Non-null fields are read with !!, so a parcel carrying null for any of them,
                // such as is_open, throws NullPointerException here. Only next_action, open_title,
                // title and code may come back null.
                override fun createFromParcel(parcel: Parcel): DataModel {
                    return DataModel(
                            parcel.readString()!!,
                            parcel.readString(),
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readString())
                }

                // Returns an array of the requested size filled with nulls, as the
                // Parcelable.Creator contract expects.
                override fun newArray(size: Int): Array<DataModel?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
