/*
 * Carries one log record across a Parcel, mostly as fixed-size byte arrays that are each followed
 * by a presence flag byte, plus a variable-length TLV block. The Parcel constructor fills the
 * existing buffers in place, in the same order writeToParcel writes them, so the two sequences
 * must change together.
 */
package com.peldarex.deviceservice.aidl.pboc

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

/**
 * Description: ECC log parameter.
 */
class ECCLog() : Parcelable {
	/**
	 * On reading, these buffers keep their sizes because incoming data is copied into them rather
	 * than replacing them.
	 */
	var ecTag: ByteArray = ByteArray(2)
	var preValue: ByteArray = ByteArray(6)
	var aftValue: ByteArray = ByteArray(6)
	var date: ByteArray = ByteArray(3)
	var time: ByteArray = ByteArray(3)
	var cntCode: ByteArray = ByteArray(2)
	var atc: ByteArray = ByteArray(2)
	var mchName: ByteArray = ByteArray(30)
	private var tlvBytes: ByteArray? = ByteArray(50)

	private var tlvLen : Int = 0
	var dateFlg : Byte = 0
	var timeFlg : Byte = 0
	var cntCFlg : Byte = 0
	var atcFlg : Byte = 0
	var mchFlg : Byte = 0

	/**
	 * The setter keeps tlvLen equal to the array size, or 0 for null; the default 50-byte buffer
	 * is written with tlvLen 0 and arrives empty.
	 */
	var tlv:ByteArray?
		get() = tlvBytes
		set(value) {
			tlvBytes = value
			tlvLen =  value?.size ?: 0
		}

	constructor(source: Parcel) : this() {
		readByteArray(source.createByteArray(), ecTag)
		readByteArray(source.createByteArray(), preValue)
		readByteArray(source.createByteArray(), aftValue)
		readByteArray(source.createByteArray(), date)
		dateFlg = source.readByte()
		readByteArray(source.createByteArray(), time)
		timeFlg = source.readByte()
		readByteArray(source.createByteArray(), cntCode)
		cntCFlg = source.readByte()
		readByteArray(source.createByteArray(), atc)
		atcFlg = source.readByte()
		readByteArray(source.createByteArray(), mchName)
		mchFlg = source.readByte()
		// tlvLen is sent as an Int ahead of the TLV bytes and then caps how many of those bytes
		// are kept.
		tlvLen = source.readInt()
		tlvBytes = readByteArray(source.createByteArray(), tlvLen)
	}


	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeByteArray(ecTag)
		dest.writeByteArray(preValue)
		dest.writeByteArray(aftValue)
		dest.writeByteArray(date)
		dest.writeByte(dateFlg)
		dest.writeByteArray(time)
		dest.writeByte(timeFlg)
		dest.writeByteArray(cntCode)
		dest.writeByte(cntCFlg)
		dest.writeByteArray(atc)
		dest.writeByte(atcFlg)
		dest.writeByteArray(mchName)
		dest.writeByte(mchFlg)
		dest.writeInt(tlvLen)
		dest.writeByteArray(tlvBytes)
	}

	/**
	 * Copies min(source, dest) bytes from the start: a 40-byte name fills the 30-byte mchName and
	 * drops 10 bytes, while a 2-byte source leaves the rest of a larger dest unchanged; null on
	 * either side copies nothing.
	 */
	private fun readByteArray(source: ByteArray?, dest: ByteArray?) {
		if (source != null && dest != null) {
			System.arraycopy(source, 0, dest, 0, source.size.coerceAtMost(dest.size))
		}
	}

	private fun readByteArray(source: ByteArray?, len: Int): ByteArray {
		return if (source != null){
			source.copyOf(len.toInt().coerceAtMost(source.size.toInt()))
		}else{
			ByteArray(0)
		}
	}

	companion object {
			@JvmField
			val CREATOR: Parcelable.Creator<ECCLog> = object : Parcelable.Creator<ECCLog> {
				override fun createFromParcel(source: Parcel): ECCLog {
					return ECCLog(source)
				}
				override fun newArray(size: Int): Array<ECCLog?> {
					return arrayOfNulls(size)
				}
			}
	}

}
