/*
 * Names the two ways the map picker is used and lets a mode travel in a Parcel as its constant
 * name.
 */
package com.dravebex.client.android.ui.fishing

import android.os.Parcel
import android.os.Parcelable

enum class PickerMode : Parcelable {
    SPOT,
    MY_LOCATION;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PickerMode> {
            override fun newArray(size: Int): Array<PickerMode?> = arrayOfNulls(size)

            // valueOf throws if the stored name matches no constant.
            override fun createFromParcel(source: Parcel): PickerMode = valueOf(source.readString()!!)
        }
    }
}
