/*
 * Carries one card transaction log record across a Parcel as fixed-size byte fields, most followed
 * by a flag byte, plus a variable-length TLV block. writeToParcel emits the fields in a fixed
 * order and the Parcel constructor reads them back in exactly that order, so a new field must be
 * added at the same position in both. The private readByteArray helpers copy incoming arrays and
 * clamp them to the shorter of the two lengths.
 */
package com.peldarex.deviceservice.aidl.pboc

import android.os.Parcel
import android.os.Parcelable
import java.util.Arrays

class ICCLog() : Parcelable{
    var amount = ByteArray(6) //byte 金额
    var amountOth = ByteArray(6) //byte 返回
    var date = ByteArray(3) //交易日期
    var time = ByteArray(3) //交易时间
    var cntCode = ByteArray(2) //国家代码
    var curCode = ByteArray(2) //货币代码
    var atc = ByteArray(2) //应用交易计数器
    var mchName = ByteArray(30)
    /**
     * Assigning through this setter keeps tlvLen equal to the new array's size, or 0 when set to
     * null.
     */
    var tlv: ByteArray? = ByteArray(50)
        set(array) {
            field = array
            tlvLen = if (null != array) {
                field!!.size
            } else {
                0
            }
        }

    //长度标志，是否存在
    var amtFlg:Byte = 0
    var amtOthFlg:Byte = 0
    var dateFlg:Byte = 0
    var timeFlg:Byte = 0
    var cntCodeCFlg:Byte = 0
    var curCodeFlg:Byte = 0
    var atcFlg:Byte = 0
    var serveType:Byte = 0
    var serveTypeFlg:Byte = 0
    var mchFlg:Byte = 0
    /**
     * Written ahead of the TLV bytes, so the reader can cut the TLV array down to this length.
     */
    private var tlvLen = 0

    constructor(parcel: Parcel) : this() {
        //读取数据
        val arr = parcel.createByteArray()
        // The fixed field keeps its own size. An 8-byte array copies only its first 6 bytes into
        // amount. A 4-byte array leaves the last 2 bytes as they were, which is zero on a fresh
        // object. A null array leaves the field untouched.
        this.readByteArray(arr, amount)
        amtFlg = parcel.readByte()

        val amtOth = parcel.createByteArray()
        this.readByteArray(amtOth, amountOth)
        amtOthFlg = parcel.readByte()

        val date = parcel.createByteArray()
        this.readByteArray(date, this.date)
        dateFlg = parcel.readByte()

        val time = parcel.createByteArray()
        this.readByteArray(time, this.time)
        timeFlg = parcel.readByte()

        val cnt = parcel.createByteArray()
        this.readByteArray(cnt, this.cntCode)
        cntCodeCFlg = parcel.readByte()

        val cur = parcel.createByteArray()
        this.readByteArray(cur, this.curCode)
        curCodeFlg = parcel.readByte()

        val atc = parcel.createByteArray()
        this.readByteArray(atc, this.atc)
        atcFlg = parcel.readByte()

        // These two bytes are read directly, with no array before them, matching the write order.
        serveType = parcel.readByte()
        serveTypeFlg = parcel.readByte()

        val mch = parcel.createByteArray()
        this.readByteArray(mch, this.mchName)
        mchFlg = parcel.readByte()

        val len = parcel.readInt()
        val tlv = parcel.createByteArray()
        // Setting tlv runs its setter, so tlvLen is reassigned right after to the value read from
        // the Parcel. For example, len 20 with a 50-byte array keeps the first 20 bytes, and a
        // null array becomes an empty array.
        this.tlv = this.readByteArray(tlv, len)
        // 保留从 Parcel 读出的长度
        tlvLen = len
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeByteArray(amount)
        dest.writeByte(amtFlg)
        dest.writeByteArray(amountOth)
        dest.writeByte(amtOthFlg)
        dest.writeByteArray(date)
        dest.writeByte(dateFlg)
        dest.writeByteArray(time)
        dest.writeByte(timeFlg)
        dest.writeByteArray(cntCode)
        dest.writeByte(cntCodeCFlg)
        dest.writeByteArray(curCode)
        dest.writeByte(curCodeFlg)
        dest.writeByteArray(atc)
        dest.writeByte(atcFlg)
        dest.writeByte(serveType)
        dest.writeByte(serveTypeFlg)
        dest.writeByteArray(mchName)
        dest.writeByte(mchFlg)
        dest.writeInt(tlvLen)
        // A null tlv is written as a null array, which the reader turns into an empty array.
        dest.writeByteArray(tlv)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Copies min(src.size, dst.size) bytes from the start of src into dst, and does nothing if
     * either side is null.
     */
    private fun readByteArray(src: ByteArray?, dst: ByteArray?) {
        if (src == null || dst == null) {
            return
        }
        System.arraycopy(src, 0, dst, 0, Math.min(src.size, dst.size))
    }

    /**
     * Returns a new array holding at most len bytes from the start of src. It never returns null:
     * a null src yields an empty array.
     */
    private fun readByteArray(src: ByteArray?, len: Int): ByteArray? {
        var ret: ByteArray? = null
        if (src != null) {
            ret = Arrays.copyOf(src, Math.min(src.size, len))
        }
        if (ret == null) {
            ret = ByteArray(0)
        }
        return ret
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ICCLog> = object : Parcelable.Creator<ICCLog> {
            override fun createFromParcel(parcel: Parcel): ICCLog {
                return ICCLog(parcel)
            }

            override fun newArray(size: Int): Array<ICCLog?> {
                return arrayOfNulls(size)
            }
        }
    }
}
