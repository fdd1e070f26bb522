/*
 * A Parcelable with no fields: writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so each round trip yields a new, empty report. Any field added must be written and read
 * in the same order in both.
 */
package com.caldario.app.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One report on a UGCPhoto.
 */
public class PhotoReport implements Parcelable {

    public PhotoReport() {
    }

    protected PhotoReport(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<PhotoReport> CREATOR = new Creator<PhotoReport>() {
        @Override
        public PhotoReport createFromParcel(Parcel in) {
            return new PhotoReport(in);
        }

        @Override
        public PhotoReport[] newArray(int size) {
            return new PhotoReport[size];
        }
    };
}
