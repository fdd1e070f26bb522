/*
 * Holds the data for one race, nearly all of it as strings, together with fields about the current
 * user's entry such as runner number, legs, team size and favorite status. It moves between
 * Android components as a Parcelable. The two field constructors fill only a subset and leave
 * everything else at its empty-string, "false" or zero default, while the Parcel constructor
 * restores every field. writeToParcel and the Parcel constructor form a pair that must keep the
 * same order and types, and CREATOR is the entry point the platform uses to reach the constructor.
 * Apart from parcelling, isRegistrationUrlValid is the only member that does more than get or set
 * a field.
 */
package com.caldario.app.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Race implements Parcelable {
    /**
     * String fields start empty rather than null, so a field that a constructor does not set reads
     * as empty text. Values restored from a parcel overwrite these defaults.
     */
    private String raceId = "";
    private String raceType = "";
    private String raceName = "";
    private String raceAlias = "";
    private String regSystemId = "";
    private String startCity = "";
    private String endCity = "";
    /**
     * Coordinates are kept as text, so any arithmetic must parse them first; the empty default
     * does not parse as a number.
     */
    private String latitude = "";
    private String longitude = "";
    private String startDate = "";
    private String endDate = "";
    /**
     * comingSoon and the other flag fields in this block are strings, not booleans, so callers
     * compare text. Their default is empty, unlike the user flags below, which start as "false".
     */
    private String comingSoon = "";
    private String registrationOpens = "";
    private String registrationCloses = "";
    private String volunteerStartDate = "";
    private String volunteerEndDate = "";
    private String waitListFlag = "";
    private String waitListUrl = "";
    private String lotteryFlag = "";
    private String lotteryMsg = "";
    private String prelaunchFlag = "";
    private String prelaunchUrl = "";
    private String onPeakUrl = "";
    private String percentageFullOverride = "";
    private String country = "";
    private String mapUrl = "";
    private String logoUrl = "";
    private String logoWhiteUrl = "";
    /**
     * Counts and percentages are stored as text as received, so arithmetic on them needs parsing
     * and must handle the empty default.
     */
    private String percentageFull = "";
    private String totalTeams = "";
    private String registeredTeams = "";
    private String ticketsSold = "";
    private String totalTickets = "";
    private String status = "";

    private String trainingBadge = "";
    private String finisherBadge = "";
    private String raceMapPreview = "";
    private String raceBannerUrl = "";
    private String raceTileUrl = "";
    private String raceDistance = "";
    private String registrationUrl = "";

    /**
     * Kept as a double, unlike the other measures, and written last in the parcel. It stays 0
     * until setDistanceToUser is called or a parcel supplies a value.
     */
    private double distanceToUser = 0;

    // These are user fields
    private String userRunnerNumber = "";
    /**
     * Each of the three leg fields has a matching distance field below, with the same ordinal. All
     * six are strings that default to empty.
     */
    private String userFirstLeg = "";
    private String userSecondLeg = "";
    private String userThirdLeg = "";
    private String userFirstLegDistance = "";
    private String userSecondLegDistance = "";
    private String userThirdLegDistance = "";
    /**
     * Both flags are strings defaulting to "false", not booleans, so readers compare text and the
     * parcel carries them with writeString.
     */
    private String isFavorite = "false";
    private String isCurrentUserCaptain = "false";
    /**
     * The only int field. It is parcelled with writeInt and readInt, between the captain flag and
     * the legs list.
     */
    private int userTeamSize = 0;

    /**
     * Starts as an empty list. setUserLegs replaces the reference, and unparcelling replaces it
     * with a freshly built ArrayList.
     */
    private ArrayList<String> userLegs = new ArrayList<>();

    /**
     * When unparcelling a Race, the platform calls createFromParcel, which delegates to the
     * protected Parcel constructor. newArray only allocates an array of the given size with every
     * slot null.
     */
    public static final Creator<Race> CREATOR = new Creator<Race>() {
        @Override
        public Race createFromParcel(Parcel in) {
            return new Race(in);
        }

        @Override
        public Race[] newArray(int size) {
            return new Race[size];
        }
    };

    /**
     * All nine parameters are Strings, so a swapped pair compiles silently. Every field not listed
     * keeps its default; for example, isFavorite stays "false", userTeamSize stays 0 and userLegs
     * stays an empty list.
     */
    public Race(String raceId, String raceType, String raceName, String startCity, String endCity, String startDate, String endDate, String logoUrl, String raceBannerUrl) {
        this.raceId = raceId;
        this.raceType = raceType;
        this.raceName = raceName;
        this.startCity = startCity;
        this.endCity = endCity;
        this.startDate = startDate;
        this.endDate = endDate;
        this.logoUrl = logoUrl;
        this.raceBannerUrl = raceBannerUrl;
    }

    /**
     * Reads 49 strings, from raceId to isFavorite, then the captain flag, team size, legs and
     * distance to the user. They must follow exactly the order written in writeToParcel, because
     * Parcel data has no field names. Adding a field means adding it at the same position in both
     * methods.
     */
    protected Race(Parcel in) {
        raceId = in.readString();
        raceType = in.readString();
        raceName = in.readString();
        raceAlias = in.readString();
        regSystemId = in.readString();
        startCity = in.readString();
        endCity = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        startDate = in.readString();
        endDate = in.readString();
        comingSoon = in.readString();
        registrationOpens = in.readString();
        registrationCloses = in.readString();
        volunteerStartDate = in.readString();
        volunteerEndDate = in.readString();
        waitListFlag = in.readString();
        waitListUrl = in.readString();
        lotteryFlag = in.readString();
        lotteryMsg = in.readString();
        prelaunchFlag = in.readString();
        prelaunchUrl = in.readString();
        onPeakUrl = in.readString();
        percentageFullOverride = in.readString();
        country = in.readString();
        mapUrl = in.readString();
        logoUrl = in.readString();
        logoWhiteUrl = in.readString();
        percentageFull = in.readString();
        totalTeams = in.readString();
        registeredTeams = in.readString();
        ticketsSold = in.readString();
        totalTickets = in.readString();
        status = in.readString();
        trainingBadge = in.readString();
        finisherBadge = in.readString();
        raceMapPreview = in.readString();
        // raceBannerUrl is restored here, several reads after logoUrl, because read order follows
        // writeToParcel and not the order of the constructor arguments.
        raceBannerUrl = in.readString();
        raceTileUrl = in.readString();
        raceDistance = in.readString();
        registrationUrl = in.readString();
        // The user section begins right after registrationUrl, at the same point where
        // writeToParcel writes userRunnerNumber.
        userRunnerNumber = in.readString();
        userFirstLeg = in.readString();
        userSecondLeg = in.readString();
        userThirdLeg = in.readString();
        userFirstLegDistance = in.readString();
        userSecondLegDistance = in.readString();
        userThirdLegDistance = in.readString();
        isFavorite = in.readString();
        // Anything appended to writeToParcel needs a matching read placed after these.
        isCurrentUserCaptain = in.readString();
        // Reads must match the type as well as the position. This int follows the captain string,
        // and reading it any other way would misalign every value after it.
        userTeamSize = in.readInt();
        // Rebuilds the list that writeStringList recorded, as a new ArrayList instance.
        userLegs = in.createStringArrayList();
        // The final value in the stream, so it must remain last unless writeToParcel changes in
        // step.
        distanceToUser = in.readDouble();
    }

    /**
     * Sets only identity and display fields; types, dates and URLs stay empty. For example,
     * isRegistrationUrlValid returns false for such an object until setRegistrationUrl is called
     * with non-empty text.
     */
    public Race(String raceId, String raceName, String raceAlias) {
        this.raceId = raceId;
        this.raceName = raceName;
        this.raceAlias = raceAlias;
    }

    public String getRaceId() {
        return raceId;
    }

    public void setRaceId(String raceId) {
        this.raceId = raceId;
    }

    public String getRaceType() {
        return raceType;
    }

    public void setRaceType(String raceType) {
        this.raceType = raceType;
    }

    public String getRaceName() {
        return raceName;
    }

    public void setRaceName(String raceName) {
        this.raceName = raceName;
    }

    public String getRaceAlias() {
        return raceAlias;
    }

    public void setRaceAlias(String raceAlias) {
        this.raceAlias = raceAlias;
    }

    public String getRegSystemId() {
        return regSystemId;
    }

    public void setRegSystemId(String regSystemId) {
        this.regSystemId = regSystemId;
    }

    public String getStartCity() {
        return startCity;
    }

    public void setStartCity(String startCity) {
        this.startCity = startCity;
    }

    public String getEndCity() {
        return endCity;
    }

    public void setEndCity(String endCity) {
        this.endCity = endCity;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    /**
     * Returns empty text unless setUserRunnerNumber was called or a parcel supplied the value;
     * neither field constructor sets it.
     */
    public String getUserRunnerNumber() {
        return userRunnerNumber;
    }

    public String getUserFirstLeg() {
        return userFirstLeg;
    }

    public String getUserSecondLeg() {
        return userSecondLeg;
    }

    public String getUserThirdLeg() {
        return userThirdLeg;
    }

    /**
     * Leg distances are text like the legs themselves. Each getter returns the distance paired
     * with the leg of the same ordinal.
     */
    public String getUserFirstLegDistance() {
        return userFirstLegDistance;
    }

    public String getUserSecondLegDistance() {
        return userSecondLegDistance;
    }

    public String getUserThirdLegDistance() {
        return userThirdLegDistance;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getComingSoon() {
        return comingSoon;
    }

    public void setComingSoon(String comingSoon) {
        this.comingSoon = comingSoon;
    }

    public String getRegistrationOpens() {
        return registrationOpens;
    }

    public void setRegistrationOpens(String registrationOpens) {
        this.registrationOpens = registrationOpens;
    }

    public String getRegistrationCloses() {
        return registrationCloses;
    }

    public void setRegistrationCloses(String registrationCloses) {
        this.registrationCloses = registrationCloses;
    }

    public String getVolunteerStartDate() {
        return volunteerStartDate;
    }

    public void setVolunteerStartDate(String volunteerStartDate) {
        this.volunteerStartDate = volunteerStartDate;
    }

    public String getVolunteerEndDate() {
        return volunteerEndDate;
    }

    public void setVolunteerEndDate(String volunteerEndDate) {
        this.volunteerEndDate = volunteerEndDate;
    }

    public String getWaitListFlag() {
        return waitListFlag;
    }

    public void setWaitListFlag(String waitListFlag) {
        this.waitListFlag = waitListFlag;
    }

    public String getWaitListUrl() {
        return waitListUrl;
    }

    public void setWaitListUrl(String waitListUrl) {
        this.waitListUrl = waitListUrl;
    }

    public String getLotteryFlag() {
        return lotteryFlag;
    }

    public void setLotteryFlag(String lotteryFlag) {
        this.lotteryFlag = lotteryFlag;
    }

    public String getLotteryMsg() {
        return lotteryMsg;
    }

    public void setLotteryMsg(String lotteryMsg) {
        this.lotteryMsg = lotteryMsg;
    }

    public String getPrelaunchFlag() {
        return prelaunchFlag;
    }

    public void setPrelaunchFlag(String prelaunchFlag) {
        this.prelaunchFlag = prelaunchFlag;
    }

    public String getPrelaunchUrl() {
        return prelaunchUrl;
    }

    public void setPrelaunchUrl(String prelaunchUrl) {
        this.prelaunchUrl = prelaunchUrl;
    }

    public String getOnPeakUrl() {
        return onPeakUrl;
    }

    public void setOnPeakUrl(String onPeakUrl) {
        this.onPeakUrl = onPeakUrl;
    }

    public String getPercentageFullOverride() {
        return percentageFullOverride;
    }

    public void setPercentageFullOverride(String percentageFullOverride) {
        this.percentageFullOverride = percentageFullOverride;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getMapUrl() {
        return mapUrl;
    }

    public void setMapUrl(String mapUrl) {
        this.mapUrl = mapUrl;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getLogoWhiteUrl() {
        return logoWhiteUrl;
    }

    public void setLogoWhiteUrl(String logoWhiteUrl) {
        this.logoWhiteUrl = logoWhiteUrl;
    }

    public String getPercentageFull() {
        return percentageFull;
    }

    public void setPercentageFull(String percentageFull) {
        this.percentageFull = percentageFull;
    }

    public String getTotalTeams() {
        return totalTeams;
    }

    public void setTotalTeams(String totalTeams) {
        this.totalTeams = totalTeams;
    }

    public String getRegisteredTeams() {
        return registeredTeams;
    }

    public void setRegisteredTeams(String registeredTeams) {
        this.registeredTeams = registeredTeams;
    }

    public String getTicketsSold() {
        return ticketsSold;
    }

    public void setTicketsSold(String ticketsSold) {
        this.ticketsSold = ticketsSold;
    }

    public String getTotalTickets() {
        return totalTickets;
    }

    public void setTotalTickets(String totalTickets) {
        this.totalTickets = totalTickets;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTrainingBadge() {
        return trainingBadge;
    }

    public void setTrainingBadge(String trainingBadge) {
        this.trainingBadge = trainingBadge;
    }

    public String getFinisherBadge() {
        return finisherBadge;
    }

    public void setFinisherBadge(String finisherBadge) {
        this.finisherBadge = finisherBadge;
    }

    public String getRaceMapPreview() {
        return raceMapPreview;
    }

    public void setRaceMapPreview(String raceMapPreview) {
        this.raceMapPreview = raceMapPreview;
    }

    public String getRaceBannerUrl() {
        return raceBannerUrl;
    }

    public void setRaceBannerUrl(String raceBannerUrl) {
        this.raceBannerUrl = raceBannerUrl;
    }

    public String getRaceTileUrl() {
        return raceTileUrl;
    }

    public void setRaceTileUrl(String raceTileUrl) {
        this.raceTileUrl = raceTileUrl;
    }

    public String getRaceDistance() {
        return raceDistance;
    }

    public void setRaceDistance(String raceDistance) {
        this.raceDistance = raceDistance;
    }

    /**
     * Returns 0 until a value is set or unparcelled, so a stored 0 cannot be told apart from an
     * unset distance.
     */
    public double getDistanceToUser() {
        return distanceToUser;
    }

    public void setDistanceToUser(double distanceToUser) {
        this.distanceToUser = distanceToUser;
    }

    public void setRegistrationUrl(String registrationUrl) {
        this.registrationUrl = registrationUrl;
    }

    public String getRegistrationUrl() {
        return registrationUrl;
    }

    /**
     * True only when the URL is non-null and non-empty. The empty default gives false, and a null
     * restored from a parcel also gives false without throwing, because the null test runs first.
     * A single space gives true, since no trimming is done.
     */
    public boolean isRegistrationUrlValid(){
        return (getRegistrationUrl() != null) && !getRegistrationUrl().isEmpty();
    }

    public void setUserRunnerNumber(String userRunnerNumber) {
        this.userRunnerNumber = userRunnerNumber;
    }

    public void setUserFirstLeg(String userFirstLeg) {
        this.userFirstLeg = userFirstLeg;
    }

    public void setUserSecondLeg(String userSecondLeg) {
        this.userSecondLeg = userSecondLeg;
    }

    public void setUserThirdLeg(String userThirdLeg) {
        this.userThirdLeg = userThirdLeg;
    }

    public void setUserFirstLegDistance(String userFirstLegDistance) {
        this.userFirstLegDistance = userFirstLegDistance;
    }

    public void setUserSecondLegDistance(String userSecondLegDistance) {
        this.userSecondLegDistance = userSecondLegDistance;
    }

    public void setUserThirdLegDistance(String userThirdLegDistance) {
        this.userThirdLegDistance = userThirdLegDistance;
    }

    /**
     * Returns the stored string, "false" by default. No boolean accessor exists, so callers must
     * compare it as text.
     */
    public String getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(String isFavorite) {
        this.isFavorite = isFavorite;
    }

    public String getIsCurrentUserCaptain() {
        return isCurrentUserCaptain;
    }

    public void setIsCurrentUserCaptain(String isCurrentUserCaptain) {
        this.isCurrentUserCaptain = isCurrentUserCaptain;
    }

    /**
     * Returns the stored list itself, not a copy, so callers that add or remove legs change this
     * race directly, including what a later writeToParcel sends.
     */
    public ArrayList<String> getUserLegs() {
        return userLegs;
    }

    /**
     * Stores the given reference, so later changes to the caller's list show up in this race.
     */
    public void setUserLegs(ArrayList<String> userLegs) {
        this.userLegs = userLegs;
    }

    /**
     * Defaults to 0; it is the only numeric user field.
     */
    public int getUserTeamSize() {
        return userTeamSize;
    }

    public void setUserTeamSize(int userTeamSize) {
        this.userTeamSize = userTeamSize;
    }

    /**
     * Returns 0, telling the platform the parcel holds no file descriptors, only strings, an int,
     * a list and a double.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in exactly the order the Parcel constructor reads. For example, inserting one extra
     * writeString before raceId without a matching read shifts every value by one: the restored
     * raceType would then hold the old raceId, and so on down the stream, until readInt meets
     * string data.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(raceId);
        parcel.writeString(raceType);
        parcel.writeString(raceName);
        parcel.writeString(raceAlias);
        parcel.writeString(regSystemId);
        parcel.writeString(startCity);
        parcel.writeString(endCity);
        parcel.writeString(latitude);
        parcel.writeString(longitude);
        parcel.writeString(startDate);
        parcel.writeString(endDate);
        parcel.writeString(comingSoon);
        parcel.writeString(registrationOpens);
        parcel.writeString(registrationCloses);
        parcel.writeString(volunteerStartDate);
        parcel.writeString(volunteerEndDate);
        parcel.writeString(waitListFlag);
        parcel.writeString(waitListUrl);
        parcel.writeString(lotteryFlag);
        parcel.writeString(lotteryMsg);
        parcel.writeString(prelaunchFlag);
        parcel.writeString(prelaunchUrl);
        parcel.writeString(onPeakUrl);
        parcel.writeString(percentageFullOverride);
        parcel.writeString(country);
        parcel.writeString(mapUrl);
        parcel.writeString(logoUrl);
        parcel.writeString(logoWhiteUrl);
        parcel.writeString(percentageFull);
        parcel.writeString(totalTeams);
        parcel.writeString(registeredTeams);
        parcel.writeString(ticketsSold);
        parcel.writeString(totalTickets);
        parcel.writeString(status);
        parcel.writeString(trainingBadge);
        parcel.writeString(finisherBadge);
        parcel.writeString(raceMapPreview);
        parcel.writeString(raceBannerUrl);
        parcel.writeString(raceTileUrl);
        parcel.writeString(raceDistance);
        parcel.writeString(registrationUrl);
        parcel.writeString(userRunnerNumber);
        parcel.writeString(userFirstLeg);
        parcel.writeString(userSecondLeg);
        parcel.writeString(userThirdLeg);
        parcel.writeString(userFirstLegDistance);
        parcel.writeString(userSecondLegDistance);
        parcel.writeString(userThirdLegDistance);
        parcel.writeString(isFavorite);
        // The captain flag goes out as a string, so it must be read back with readString and not
        // as a boolean.
        parcel.writeString(isCurrentUserCaptain);
        // The team size sits between the string block and the list; moving it changes the layout
        // the constructor expects.
        parcel.writeInt(userTeamSize);
        // writeStringList records the list size followed by each string, which is the form
        // createStringArrayList reads back.
        parcel.writeStringList(userLegs);
        // A double written last; it must stay matched with readDouble at the end of the Parcel
        // constructor.
        parcel.writeDouble(distanceToUser);
    }
}
