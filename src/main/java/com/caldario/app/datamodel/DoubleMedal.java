/*
 * Holds twelve text properties of a medal record, linked to a race through raceId. Every field is
 * a String, including year and winnerCount, so callers parse numbers themselves. Instances come
 * either from the twelve-argument constructor or from reading strings out of an Android Parcel in
 * a fixed order. Each field can be replaced later through its setter. The class is marked
 * Serializable, so standard Java serialization covers all its fields, while the Parcel constructor
 * depends only on position.
 */
package com.caldario.app.datamodel;

import android.os.Parcel;

import java.io.Serializable;

public class DoubleMedal implements Serializable {

    /**
     * Every field starts as an empty string rather than null. The public constructor overwrites
     * all twelve. The Parcel constructor overwrites eleven, so mobileImage keeps this initial
     * value there.
     */
    private String doubleMedalId = "";
    private String raceId  = "";
    private String alias  = "";
    private String name  = "";
    private String description  = "";
    private String year  = "";
    private String icon  = "";
    private String picture  = "";
    private String status  = "";
    private String winnerCount  = "";
    private String grouping  = "";
    private String mobileImage  = "";

    /**
     * Values come back in exactly the order they were written, because Parcel data carries no
     * field names. Where a null was written, readString returns null and replaces the empty-string
     * default.
     */
    protected DoubleMedal(Parcel in) {
        doubleMedalId = in.readString();
        raceId = in.readString();
        alias = in.readString();
        name = in.readString();
        description = in.readString();
        year = in.readString();
        icon = in.readString();
        picture = in.readString();
        status = in.readString();
        winnerCount = in.readString();
        grouping = in.readString();
    }


    /**
     * Every parameter is a String, so a swapped pair compiles without complaint. Arguments must
     * follow this order, with mobileImage last.
     */
    public DoubleMedal(String doubleMedalId, String raceId, String alias, String name, String description, String year, String icon, String picture, String status, String winnerCount, String grouping, String mobileImage) {
        this.doubleMedalId = doubleMedalId;
        this.raceId = raceId;
        this.alias = alias;
        this.name = name;
        this.description = description;
        this.year = year;
        this.icon = icon;
        this.picture = picture;
        this.status = status;
        this.winnerCount = winnerCount;
        this.grouping = grouping;
        this.mobileImage = mobileImage;
    }

    public String getDoubleMedalId() {
        return doubleMedalId;
    }

    public String getRaceId() {
        return raceId;
    }

    public String getAlias() {
        return alias;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getYear() {
        return year;
    }

    public String getIcon() {
        return icon;
    }

    public String getPicture() {
        return picture;
    }

    public String getStatus() {
        return status;
    }

    /**
     * The count arrives as text. Code that needs a number must parse it and handle the empty
     * default, which is not a valid integer.
     */
    public String getWinnerCount() {
        return winnerCount;
    }

    public String getGrouping() {
        return grouping;
    }

    public String getMobileImage() {
        return mobileImage;
    }

    public void setDoubleMedalId(String doubleMedalId) {
        this.doubleMedalId = doubleMedalId;
    }

    public void setRaceId(String raceId) {
        this.raceId = raceId;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setWinnerCount(String winnerCount) {
        this.winnerCount = winnerCount;
    }

    public void setGrouping(String grouping) {
        this.grouping = grouping;
    }

    public void setMobileImage(String mobileImage) {
        this.mobileImage = mobileImage;
    }



}
