/*
 * Holds one APDU command (a 4-byte header, a length Lc, up to 512 data bytes and an expected
 * length Le) and converts it two ways. serialToBuffer and serialFromBuffer use a fixed 520-byte
 * little-endian byte array. writeToParcel and the Parcel constructor keep the arrays at their own
 * lengths and carry the two shorts as ints.
 */
package com.kp.ktsdkservice.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class APDU_SEND implements Parcelable
{
    public byte[] Command;
    public short Lc;
    public byte[] DataIn;
    public short Le;

    public APDU_SEND() {
        this.Command = new byte[4];
        this.DataIn = new byte[512];
    }

    protected APDU_SEND(Parcel in) {
        this.Command = new byte[4];
        this.DataIn = new byte[512];
        this.Command = in.createByteArray();
        this.Lc = (short)in.readInt();
        this.DataIn = in.createByteArray();
        this.Le = (short)in.readInt();
    }

    /**
     * Copies into fresh 4-byte and 512-byte arrays, so command and dataIn must be no longer than
     * those sizes; shorter inputs leave zero bytes at the end.
     */
    public APDU_SEND(byte[] command, byte[] dataIn, short lc, short le) {
        this.Command = new byte[4];
        this.DataIn = new byte[512];
        System.arraycopy(command, 0, this.Command, 0, command.length);
        System.arraycopy(dataIn, 0, this.DataIn, 0, dataIn.length);
        this.Lc = lc;
        this.Le = le;
    }

    /**
     * The layout is header 4 + Lc 2 + data 512 + Le 2 = 520 bytes; after flip the limit is 520, so
     * only those bytes of the 1024-byte buffer are returned. For example, Lc = 5 is written as
     * bytes 05 00.
     */
    public byte[] serialToBuffer() {
        final ByteBuffer buffer = ByteBuffer.allocate(1024);
        ((Buffer) buffer).clear();
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        if (this.Command.length == 4) {
            buffer.put(this.Command);
        }
        else {
            final byte[] aCommand = new byte[4];
            System.arraycopy(this.Command, 0, aCommand, 0, (this.Command.length > 4) ? 4 : this.Command.length);
            buffer.put(aCommand);
        }
        buffer.putShort(this.Lc);
        if (this.DataIn.length == 512) {
            buffer.put(this.DataIn);
        }
        else {
            final byte[] adata = new byte[512];
            System.arraycopy(this.DataIn, 0, adata, 0,  (this.DataIn.length > 512) ? 512 : this.DataIn.length);
            buffer.put(adata);
        }
        buffer.putShort(this.Le);
        ((Buffer) buffer).flip();
        final byte[] result = new byte[buffer.limit()];
        buffer.get(result);
        return result;
    }

    /**
     * Fills Command and DataIn to their current lengths, so after the default constructor the
     * input must hold at least 520 bytes in the serialToBuffer layout.
     */
    public void serialFromBuffer(final byte[] buffer) {
        final ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        byteBuffer.get(this.Command);
        this.Lc = byteBuffer.getShort();
        byteBuffer.get(this.DataIn);
        this.Le = byteBuffer.getShort();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(this.Command);
        dest.writeInt(this.Lc);
        dest.writeByteArray(this.DataIn);
        dest.writeInt(this.Le);
    }

    public static final Creator<APDU_SEND> CREATOR = new Creator<APDU_SEND>() {
        public APDU_SEND createFromParcel(Parcel source) {
            return new APDU_SEND(source);
        }

        public APDU_SEND[] newArray(int size) {
            return new APDU_SEND[size];
        }
    };
}
