/*
 * A value the options sheet carries in bundles. Its three ints are parcelled as id, title and icon
 * and read back in that order.
 */
package velvitro.reader_kotlin.ui.commons.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** One entry of an options sheet: the id reported back, its text and icon. */
data class Option(val id: Int, @StringRes val title: Int, @DrawableRes val icon: Int) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(title)
        parcel.writeInt(icon)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Option> {
        /**
         * The read order must match writeToParcel, or the fields swap.
         */
        override fun createFromParcel(parcel: Parcel) = Option(parcel.readInt(), parcel.readInt(), parcel.readInt())

        override fun newArray(size: Int) = arrayOfNulls<Option>(size)
    }
}
