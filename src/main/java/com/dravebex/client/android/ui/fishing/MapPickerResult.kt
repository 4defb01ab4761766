/*
 * Carries a picked map point, its address text and the picker mode through a Parcel, writing and
 * reading each field by hand in one fixed order.
 */
package com.dravebex.client.android.ui.fishing

data class MapPickerResult(
    val lat: Double,
    val lng: Double,
    val address: String,
    val mode: PickerMode
) : android.os.Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        dest.writeDouble(lat)
        dest.writeDouble(lng)
        dest.writeString(address)
        mode.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : android.os.Parcelable.Creator<MapPickerResult> {
            override fun newArray(size: Int): Array<MapPickerResult?> = arrayOfNulls(size)

            // Reads fields in the order writeToParcel wrote them, so lat comes before lng; the !!
            // throws if the address was stored as null.
            override fun createFromParcel(source: android.os.Parcel): MapPickerResult = MapPickerResult(
                lat = source.readDouble(),
                lng = source.readDouble(),
                address = source.readString()!!,
                mode = PickerMode.CREATOR.createFromParcel(source)
            )
        }
    }
}
