/*
 * Holds one upcoming race entry for a user as sixteen strings, all kept as text without parsing.
 * They cover race identity and type, start and end city and date, tile, banner, logo and
 * registration links, a captain flag, a runner number and three leg values. The object is filled
 * by the sixteen-argument constructor or the setters and travels between Android components as a
 * Parcelable. writeToParcel writes the sixteen strings in field order, and the Parcel constructor
 * reads them back in that same order.
 */
package com.caldario.app.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

public class UserUpcomingRace implements Parcelable {
    /**
     * Both constructors overwrite these empty-string defaults, so a field can hold null if null is
     * passed in or was written to the parcel.
     */
    private String raceId = "";
    private String raceType = "";
    private String raceName = "";
    private String startCity = "";
    private String endCity = "";
    /**
     * Dates are stored as given; this class never parses or checks them, so any format passes
     * through unchanged.
     */
    private String startDate = "";
    private String endDate = "";
    private String raceTileUrl = "";
    private String raceBannerUrl = "";
    private String raceLogoUrl = "";
    private String registrationUrl = "";
    /**
     * Kept as a String rather than a boolean, and the class never interprets its value.
     */
    private String isCaptain = "";
    private String runnerNumber = "";
    private String runnerLegOne = "";
    private String runnerLegTwo = "";
    private String runnerLegThree = "";

    /**
     * The framework calls createFromParcel to rebuild an instance and newArray to allocate a typed
     * array; Parcelable requires this public static field.
     */
    public static final Creator<UserUpcomingRace> CREATOR = new Creator<UserUpcomingRace>() {
        @Override
        public UserUpcomingRace createFromParcel(Parcel in) {
            return new UserUpcomingRace(in);
        }

        @Override
        public UserUpcomingRace[] newArray(int size) {
            return new UserUpcomingRace[size];
        }
    };

    /**
     * Arguments follow field order, and every one is a String, so swapping two arguments compiles
     * without error and silently stores each value in the other's field.
     */
    public UserUpcomingRace(String raceId, String raceType, String raceName, String startCity, String endCity, String startDate, String endDate,
                            String raceTileUrl, String raceBannerUrl, String raceLogoUrl, String registrationUrl, String isCaptain,
                            String runnerNumber, String runnerLegOne, String runnerLegTwo, String runnerLegThree) {
        this.raceId = raceId;
        this.raceType = raceType;
        this.raceName = raceName;
        this.startCity = startCity;
        this.endCity = endCity;
        this.startDate = startDate;
        this.endDate = endDate;
        this.raceTileUrl = raceTileUrl;
        this.raceBannerUrl = raceBannerUrl;
        this.raceLogoUrl = raceLogoUrl;
        this.registrationUrl = registrationUrl;
        this.isCaptain = isCaptain;
        this.runnerNumber = runnerNumber;
        this.runnerLegOne = runnerLegOne;
        this.runnerLegTwo = runnerLegTwo;
        this.runnerLegThree = runnerLegThree;
    }

    /**
     * Reads sixteen strings in the same order writeToParcel writes them. If a write were added
     * only before raceName, raceName would receive the new value, and every later field would
     * shift by one, with runnerLegThree getting the old runnerLegTwo.
     */
    protected UserUpcomingRace(Parcel in) {
        raceId = in.readString();
        raceType = in.readString();
        raceName = in.readString();
        startCity = in.readString();
        endCity = in.readString();
        startDate = in.readString();
        endDate = in.readString();
        raceTileUrl = in.readString();
        raceBannerUrl = in.readString();
        raceLogoUrl = in.readString();
        registrationUrl = in.readString();
        isCaptain = in.readString();
        runnerNumber = in.readString();
        runnerLegOne = in.readString();
        runnerLegTwo = in.readString();
        runnerLegThree = in.readString();
    }

    public String getRaceId() {
        return raceId;
    }

    public String getRaceType() {
        return raceType;
    }

    public String getRaceName() {
        return raceName;
    }

    public String getStartCity() {
        return startCity;
    }

    public String getEndCity() {
        return endCity;
    }

    /**
     * Returns the stored text unchanged; callers get whatever format was supplied.
     */
    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getRaceTileUrl() {
        return raceTileUrl;
    }

    public String getRaceBannerUrl() {
        return raceBannerUrl;
    }

    public String getRaceLogoUrl() {
        return raceLogoUrl;
    }

    public String getRegistrationUrl() {
        return registrationUrl;
    }

    /**
     * Returns the raw flag text, with no conversion to a boolean.
     */
    public String getIsCaptain() {
        return isCaptain;
    }

    public String getRunnerNumber() {
        return runnerNumber;
    }

    public String getRunnerLegOne() {
        return runnerLegOne;
    }

    public String getRunnerLegTwo() {
        return runnerLegTwo;
    }

    public String getRunnerLegThree() {
        return runnerLegThree;
    }

    public void setRaceId(String raceId) {
        this.raceId = raceId;
    }

    public void setRaceType(String raceType) {
        this.raceType = raceType;
    }

    public void setRaceName(String raceName) {
        this.raceName = raceName;
    }

    public void setStartCity(String startCity) {
        this.startCity = startCity;
    }

    public void setEndCity(String endCity) {
        this.endCity = endCity;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setRaceTileUrl(String raceTileUrl) {
        this.raceTileUrl = raceTileUrl;
    }

    public void setRaceBannerUrl(String raceBannerUrl) {
        this.raceBannerUrl = raceBannerUrl;
    }

    public void setRaceLogoUrl(String raceLogoUrl) {
        this.raceLogoUrl = raceLogoUrl;
    }

    public void setRegistrationUrl(String registrationUrl) {
        this.registrationUrl = registrationUrl;
    }

    public void setIsCaptain(String isCaptain) {
        this.isCaptain = isCaptain;
    }

    public void setRunnerNumber(String runnerNumber) {
        this.runnerNumber = runnerNumber;
    }

    public void setRunnerLegOne(String runnerLegOne) {
        this.runnerLegOne = runnerLegOne;
    }

    public void setRunnerLegTwo(String runnerLegTwo) {
        this.runnerLegTwo = runnerLegTwo;
    }

    public void setRunnerLegThree(String runnerLegThree) {
        this.runnerLegThree = runnerLegThree;
    }

    /**
     * Returns 0 because the parcel carries only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the contract the Parcel constructor depends on, so both must change
     * together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(raceId);
        dest.writeString(raceType);
        dest.writeString(raceName);
        dest.writeString(startCity);
        dest.writeString(endCity);
        dest.writeString(startDate);
        dest.writeString(endDate);
        dest.writeString(raceTileUrl);
        dest.writeString(raceBannerUrl);
        dest.writeString(raceLogoUrl);
        dest.writeString(registrationUrl);
        dest.writeString(isCaptain);
        dest.writeString(runnerNumber);
        dest.writeString(runnerLegOne);
        dest.writeString(runnerLegTwo);
        // The last value written must be the last one read, in runnerLegThree.
        dest.writeString(runnerLegThree);
    }
}
