/*
 * Carries a pair of strings, a type and a value, through Android Parcels. writeToParcel writes
 * value_type then value, and the private Parcel constructor, reached only through CREATOR, reads
 * them back in that same order.
 */
package com.caldario.app.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

public class IAmLostRunner implements Parcelable {

    private String id = "";
    private String value_type = "";
    private String value = "";


    private IAmLostRunner(Parcel in) {
        value_type = in.readString();
        value = in.readString();
    }

    /**
     * The Parcelable contract requires this CREATOR field; the platform calls it to rebuild single
     * instances or to allocate arrays.
     */
    public static final Creator<IAmLostRunner> CREATOR = new Creator<IAmLostRunner>() {
        @Override
        public IAmLostRunner createFromParcel(Parcel in) {
            return new IAmLostRunner(in);
        }

        @Override
        public IAmLostRunner[] newArray(int size) {
            return new IAmLostRunner[size];
        }
    };


    /**
     * The type argument is stored in value_type.
     */
    public IAmLostRunner(String type, String value) {
        this.value_type = type;
        this.value = value;
    }

    public String getValue_type() {
        return value_type;
    }

    public void setValue_type(String value_type) {
        this.value_type = value_type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Returns 0 because the parcel holds only two strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(value_type);
        parcel.writeString(value);
    }
}
