/*
 * Holds the MAC algorithm selector as a single Int, which is the only value written to and read
 * from a Parcel.
 */
package com.peldarex.deviceservice.aidl.pinpad

import android.os.Parcel
import android.os.Parcelable

/**
 * MAC 模式
 */
class MacMode() : Parcelable {

    /**
     * Expected to be one of the MAC_MODE_ constants 1 to 5; the default of 0 matches none of them.
     */
    var macMode: Int = 0

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(macMode)
    }

    constructor(parcel: Parcel) : this() {
        this.macMode = parcel.readInt()
    }

    companion object {
        /**
         * x99
         */
        const val MAC_MODE_X99 = 0x01
        /**
         * x919
         */
        const val MAC_MODE_X919 = 0x02
        /**
         * ECB
         */
        const val MAC_MODE_ECB = 0x03
        /**
         * 9606
         */
        const val MAC_MODE_9606 = 0x04
        /**
         *  CBC
         */
        const val MAC_MODE_CBC = 0x05
        @JvmField
        val CREATOR = object : Parcelable.Creator<MacMode> {

            override fun createFromParcel(parcel: Parcel): MacMode {
                return MacMode(parcel)
            }

            override fun newArray(size: Int): Array<MacMode?> {
                return arrayOfNulls(size)
            }
        }
    }

}
