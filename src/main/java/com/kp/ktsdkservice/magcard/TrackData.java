/*
 * Carries the three track strings of a magnetic-stripe read across a Parcel. writeToParcel and the
 * private Parcel constructor use the same field order, and CREATOR is what Android calls to
 * rebuild instances.
 */
package com.kp.ktsdkservice.magcard;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 磁条卡一、二、三磁道数据
 */
public class TrackData implements Parcelable {
    public String firstTrackData;
    public String secondTrackData;
    public String thirdTrackData;

    public TrackData() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. Swapping either side moves one track's data
     * into another field without any error.
     */
    private TrackData(Parcel in) {
        firstTrackData = in.readString();
        secondTrackData = in.readString();
        thirdTrackData = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(firstTrackData);
        dest.writeString(secondTrackData);
        dest.writeString(thirdTrackData);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TrackData> CREATOR = new Creator<TrackData>() {
        @Override
        public TrackData createFromParcel(Parcel in) {
            return new TrackData(in);
        }

        @Override
        public TrackData[] newArray(int size) {
            return new TrackData[size];
        }
    };
}
