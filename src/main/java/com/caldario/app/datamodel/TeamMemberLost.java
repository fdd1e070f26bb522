/*
 * Holds a value_type and value pair as strings and passes it between Android components as a
 * Parcel.
 */
package com.caldario.app.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

public class TeamMemberLost implements Parcelable {
    private String id = "";
    private String value_type = "";
    private String value = "";

    public static final Parcelable.Creator<TeamMemberLost> CREATOR = new Parcelable.Creator<TeamMemberLost>() {
        @Override
        public TeamMemberLost createFromParcel(Parcel in) {
            return new TeamMemberLost(in);
        }

        @Override
        public TeamMemberLost[] newArray(int size) {
            return new TeamMemberLost[size];
        }
    };

    /**
     * Reads value_type then value, the order writeToParcel writes them; it is private, so only
     * CREATOR builds instances from a parcel.
     */
    private TeamMemberLost(Parcel in) {
        value_type = in.readString();
        value = in.readString();
    }

    /**
     * Stores both arguments as given; a null argument replaces the empty-string default.
     */
    public TeamMemberLost (
            String value_type,
            String value
    ) {
        this.value_type = value_type;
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

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes value_type before value; the private constructor must read them in this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(value_type);
        dest.writeString(value);
    }
}
