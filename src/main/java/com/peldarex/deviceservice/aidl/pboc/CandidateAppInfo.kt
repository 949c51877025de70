/*
 * Carries one candidate application's data across a Parcel, pairing each variable-length byte
 * array with a one-byte length. The public array properties store the array and its length
 * together. writeToParcel writes the five lengths first, then the arrays and flag bytes in a fixed
 * interleaved order, and the Parcel constructor must read them back in exactly that order. On
 * reading, each array is cut to its recorded length, so the length bytes, not the array sizes,
 * decide what the receiver gets.
 */
package com.peldarex.deviceservice.aidl.pboc

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

/**
 * 候选应用信息
 * @param aidLen AID 长度
 * @param appLabelLen 应用标签长度
 * @param apnLen 应用优先级名称长度
 * @param kernelIDLen 内核标识符长度
 * @param langPrefLen 语言标识长度
 * @param aid 应用标识符
 * @param appLabel 应用标签（应用名字）
 * @param APN 应用优先名称
 * @param apidFlag 应用程序优先级指示器标志（是否有值）
 * @param apid 应用程序优先级指示器（值）
 * @param langPref 首选语言
 * @param issCTIndexFlag 发行者代码表索引标志
 * @param issCTIndex 发行者代码表索引
 * @param kernelID 内核标识符
 */
class CandidateAppInfo() : Parcelable {
	/**
	 * Lengths start at 0 while the arrays below start as zero-filled buffers, so a freshly built
	 * object writes a 16-byte aid with aidLen 0, and the receiver gets an empty aid.
	 */
	private var aidLen: Byte = 0
	private var appLabelLen: Byte = 0
	private var apnLen: Byte = 0
	private var kernelIDLen: Byte = 0
	private var langPrefLen: Byte = 0
	private var aidBytes: ByteArray? = ByteArray(16)
	private var appLabelBytes: ByteArray? = ByteArray(16)
	private var apnBytes: ByteArray? = ByteArray(16)
	private var langPrefBytes: ByteArray? = ByteArray(8)
	private var kernelIDBytes: ByteArray? = ByteArray(8)
	var apidFlag: Byte = 0
	var apid: Byte = 0
	var issCTIndexFlag: Byte = 0
	var issCTIndex: Byte = 0

	constructor(source: Parcel) : this() {
		aidLen = source.readByte()
		appLabelLen = source.readByte()
		apnLen = source.readByte()
		kernelIDLen = source.readByte()
		langPrefLen = source.readByte()
		// Each array arrives with its own size ahead of it; an array the sender wrote as null
		// comes back as null and becomes an empty array here.
		aidBytes = readByteArray(source.createByteArray(), aidLen)
		appLabelBytes = readByteArray(source.createByteArray(), appLabelLen)
		apnBytes = readByteArray(source.createByteArray(), apnLen)
		apidFlag = source.readByte()
		apid = source.readByte()
		langPrefBytes = readByteArray(source.createByteArray(), langPrefLen)
		issCTIndexFlag = source.readByte()
		issCTIndex = source.readByte()
		kernelIDBytes = readByteArray(source.createByteArray(), kernelIDLen)
	}

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeByte(aidLen)
		dest.writeByte(appLabelLen)
		dest.writeByte(apnLen)
		dest.writeByte(kernelIDLen)
		dest.writeByte(langPrefLen)
		dest.writeByteArray(aidBytes)
		dest.writeByteArray(appLabelBytes)
		dest.writeByteArray(apnBytes)
		dest.writeByte(apidFlag)
		dest.writeByte(apid)
		dest.writeByteArray(langPrefBytes)
		dest.writeByte(issCTIndexFlag)
		dest.writeByte(issCTIndex)
		dest.writeByteArray(kernelIDBytes)
	}

	/**
	 * Keeps the first min(size, len) bytes: an 8-byte source with len 5 yields 5 bytes, and with
	 * len 12 it stays at 8 bytes.
	 */
	private fun readByteArray(source: ByteArray?, len: Byte): ByteArray {
		return if (source != null){
			source.copyOf(source.size.coerceAtMost(len.toInt()))
		}else{
			ByteArray(0)
		}
	}

	var aid: ByteArray?
		get() = aidBytes
		set(value) {
			aidBytes = value
			// Setting null stores null and a length of 0; the getter hands back the same array
			// object that was set.
			aidLen = (value?.size ?: 0).toUByte().toByte()
		}

	var appLabel: ByteArray?
		get() = appLabelBytes
		set(value) {
			appLabelBytes = value
			appLabelLen = (value?.size ?: 0).toUByte().toByte()
		}

	var APN: ByteArray?
		get() = apnBytes
		set(value) {
			apnBytes = value
			apnLen = (value?.size ?: 0).toUByte().toByte()
		}

	var langPref: ByteArray?
		get() = langPrefBytes
		set(value) {
			langPrefBytes = value
			langPrefLen = (value?.size ?: 0).toUByte().toByte()
		}

	var kernelID: ByteArray?
		get() = kernelIDBytes
		set(value) {
			kernelIDBytes = value
			kernelIDLen = (value?.size ?: 0).toUByte().toByte()
		}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<CandidateAppInfo> = object : Parcelable.Creator<CandidateAppInfo> {
			override fun createFromParcel(source: Parcel): CandidateAppInfo {
				return CandidateAppInfo(source)
			}

			override fun newArray(size: Int): Array<CandidateAppInfo?> {
				return arrayOfNulls(size)
			}
		}
	}

}
