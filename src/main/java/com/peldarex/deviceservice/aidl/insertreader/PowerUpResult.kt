/*
 * Carries a protocol number and an ATR byte array across a Parcel. writeToParcel writes the int
 * first and the array second, and both the private constructor and readFromParcel read in that
 * order. Changing the order on one side only would misread the fields.
 */
package com.peldarex.deviceservice.aidl.insertreader

import android.os.Parcel
import android.os.Parcelable

class PowerUpResult : Parcelable {
    var protocol = 0
    var atr: ByteArray? = null

    constructor()

    /**
     * Requires a non-null atr, though the field and the parcel form allow null.
     */
    constructor(protocol: Int, atr: ByteArray) : super() {
        this.protocol = protocol
        this.atr = atr
    }

    private constructor(parcel: Parcel) {
        protocol = parcel.readInt()
        atr = parcel.createByteArray()
    }

    fun readFromParcel(parcel: Parcel) {
        protocol = parcel.readInt()
        atr = parcel.createByteArray()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(protocol)
        dest.writeByteArray(atr)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PowerUpResult> = object : Parcelable.Creator<PowerUpResult> {
            override fun createFromParcel(parcel: Parcel): PowerUpResult {
                return PowerUpResult(parcel)
            }

            override fun newArray(size: Int): Array<PowerUpResult?> {
                return arrayOfNulls(size)
            }
        }
    }
}
