/*
 * Wraps one nullable byte array so it can cross a Parcel as a single field. The writer and both
 * readers touch only that array, so their formats match.
 */
package com.peldarex.deviceservice.aidl.data

import android.os.Parcel
import android.os.Parcelable

class BytesValue : Parcelable {
    var data: ByteArray? = null

    constructor()
    private constructor(source: Parcel) {
        data = source.createByteArray()
    }

    /**
     * Overwrites data in place, so an existing holder can be refilled instead of created through
     * CREATOR.
     */
    fun readFromParcel(source: Parcel) {
        data = source.createByteArray()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeByteArray(data)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BytesValue> = object : Parcelable.Creator<BytesValue> {
            override fun createFromParcel(source: Parcel): BytesValue {
                return BytesValue(source)
            }

            override fun newArray(size: Int): Array<BytesValue?> {
                return arrayOfNulls(size)
            }
        }
    }
}
