/*
 * Describes one printed line (its text, alignment, font size and underline) and moves it across a
 * Parcel. The private constructor reads the fields in the order writeToParcel writes them, and
 * CREATOR rebuilds instances on the receiving side.
 */
package com.kp.ktsdkservice.printer;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一行打印文字及其格式
 */
public class PrintItemObj implements Parcelable {

    public enum ALIGN {
        LEFT, CENTER, RIGHT
    }

    public String text;
    /**
     * These defaults apply only to objects built with the public constructor. Objects rebuilt from
     * a parcel take the sender's values.
     */
    public ALIGN align = ALIGN.LEFT;
    public int fontSize = 8;
    public boolean underline;

    public PrintItemObj(String text) {
        this.text = text;
    }

    private PrintItemObj(Parcel in) {
        text = in.readString();
        // Alignment travels as its ordinal, so both sides need the same ALIGN order. An ordinal
        // outside 0 to 2 throws ArrayIndexOutOfBoundsException.
        align = ALIGN.values()[in.readInt()];
        fontSize = in.readInt();
        // Any non-zero int reads as true, which matches the 1 or 0 that writeToParcel writes.
        underline = in.readInt() != 0;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public void setUnderline(boolean underline) {
        this.underline = underline;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeInt(align.ordinal());
        dest.writeInt(fontSize);
        dest.writeInt(underline ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PrintItemObj> CREATOR = new Creator<PrintItemObj>() {
        @Override
        public PrintItemObj createFromParcel(Parcel in) {
            return new PrintItemObj(in);
        }

        @Override
        public PrintItemObj[] newArray(int size) {
            return new PrintItemObj[size];
        }
    };
}
