/*
 * Carries the final selected application's identifier, a second identifier and a kernel byte
 * across a Parcel. writeToParcel sends both length bytes first, then aid, kernelID and pid, and
 * the Parcel constructor reads them in that same order.
 */
package com.peldarex.deviceservice.aidl.pboc

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

/**
 * 终选数据
 * @param aidLen AID 长度
 * @param aid 应用标识符
 */
class FinalSelectData() : Parcelable {
	private var aidLen: Byte = 0
	private var pidLen : Byte = 0
	private var aidBytes: ByteArray? = ByteArray(16)
	private var pidBytes : ByteArray? =  ByteArray(16)
	var kernelID : Byte = 0

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeByte(aidLen)
		dest.writeByte(pidLen)
		dest.writeByteArray(aidBytes)
		dest.writeByte(kernelID)
		dest.writeByteArray(pidBytes)
	}

	/**
	 * Trims the array to the length byte read earlier, so a 16-byte default aid sent with aidLen 0
	 * arrives empty; null becomes an empty array.
	 */
	private fun readByteArray(source: ByteArray?, len: Byte): ByteArray {
		return if (source != null) source.copyOf(source.size.coerceAtMost(len.toInt())) else ByteArray(0)
	}

	var aid: ByteArray?
		get() = aidBytes
		set(value) {
			aidBytes = value
			// The length follows the array size at the time of setting; null gives 0.
			aidLen = (value?.size ?: 0).toUByte().toByte()
		}


	var pid: ByteArray?
		get() = pidBytes
		set(value) {
			pidBytes = value
			pidLen = (value?.size ?: 0).toUByte().toByte()
		}


	constructor(source: Parcel) : this() {
		aidLen = source.readByte()
		pidLen = source.readByte()
		aidBytes = readByteArray(source.createByteArray(), aidLen)
		kernelID = source.readByte()
		pidBytes = readByteArray(source.createByteArray(), pidLen)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<FinalSelectData> = object : Parcelable.Creator<FinalSelectData> {
			override fun createFromParcel(`in`: Parcel): FinalSelectData {
				return FinalSelectData(`in`)
			}

			override fun newArray(size: Int): Array<FinalSelectData?> {
				return arrayOfNulls(size)
			}
		}
	}
}
