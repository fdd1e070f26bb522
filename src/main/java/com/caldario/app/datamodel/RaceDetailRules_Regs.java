/*
 * Holds a title, a value type and a value for the rules page, and carries them through a Parcel.
 * The Parcel constructor feeds three reads, left to right, into the public constructor as title,
 * value_type and value. writeToParcel writes them in that same order. Getters exist only for
 * value_type and value; title has none.
 */
package com.caldario.app.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The race's rules and regulations: a title, and a value shown as its value_type says.
 */
public class RaceDetailRules_Regs implements Parcelable {

    private String title = "";
    private String value_type = "";
    private String value = "";

    public RaceDetailRules_Regs(String title, String valueType, String value) {
        this.title = title;
        this.value_type = valueType;
        this.value = value;
    }

    private RaceDetailRules_Regs(Parcel in) {
        // Arguments are evaluated left to right, so the first string read becomes the title,
        // matching writeToParcel.
        this(in.readString(), in.readString(), in.readString());
    }

    public static final Creator<RaceDetailRules_Regs> CREATOR = new Creator<RaceDetailRules_Regs>() {
        @Override
        public RaceDetailRules_Regs createFromParcel(Parcel in) {
            return new RaceDetailRules_Regs(in);
        }

        @Override
        public RaceDetailRules_Regs[] newArray(int size) {
            return new RaceDetailRules_Regs[size];
        }
    };

    public String getValue_type() {
        return value_type;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(value_type);
        dest.writeString(value);
    }
}
