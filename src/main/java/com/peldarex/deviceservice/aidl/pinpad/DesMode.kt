/*
 * Holds the two settings of a DES operation as single bytes that travel through a Parcel:
 * direction (encrypt or decrypt) and block mode (ECB or CBC). The values are meant to be the DM_
 * constants. Neither field is checked, so any byte passes through unchanged.
 */
package com.peldarex.deviceservice.aidl.pinpad

import android.os.Parcel
import android.os.Parcelable

/**
 * DES 模式 DES加解密时模式设置
 *
 */
class DesMode() : Parcelable {

    /**
     * 加解密，具体取值见常量
     */
    var encOrDec: Byte = 0
    /**
     * 工作模式，具体取值见常量
     */
    var operMode:Byte = 0

    /**
     * Reads the two bytes in the same order that writeToParcel writes them, direction first.
     */
    constructor(parcel:Parcel) : this() {
        this.encOrDec = parcel.readByte()
        this.operMode = parcel.readByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(encOrDec)
        parcel.writeByte(operMode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        /**********
         * 加密
         ***********/
        const val DM_ENC:Byte = 0x00
        /**********
         * 解密
         ***********/
        const val DM_DEC:Byte = 0x01

        /*************
         * 工作模式
         *****************/
        /**
        * ECB(Electronic CodeBook)电子密码本模式
        */
        const val DM_OM_TECB:Byte = 0x00
        /**
        * CBC(Cipher Block Chaining)分组链接模式
        */
        const val DM_OM_TCBC:Byte = 0x01


        /**
         * Android uses this to rebuild a DesMode from a Parcel through the Parcel constructor.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<DesMode> = object : Parcelable.Creator<DesMode> {
            override fun createFromParcel(parcel: Parcel): DesMode {
                return DesMode(parcel)
            }
            override fun newArray(size: Int): Array<DesMode?> {
                return arrayOfNulls(size)
            }
        }
    }

}
