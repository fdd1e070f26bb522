/*
 * Holds the summary of a saved race as plain strings: ids, type, title, image links, start and end
 * cities and dates, and a registration link. It implements Serializable, so it can be written with
 * Java object serialization, and every field is a String, which serializes with no extra handling.
 */
package com.caldario.app.datamodel;

import java.io.Serializable;

public class SavedRace implements Serializable {

    /**
     * All values, dates included, are kept as strings exactly as given; nothing here parses or
     * checks them.
     */
    private String raceId;
    private String raceType;
    private String raceTitle;
    private String logoUrl;
    private String bannerUrl;
    private String raceTileImageUrl;
    private String startCity;
    private String endCity;
    private String startDate;
    private String endDate;
    /**
     * Not taken by the constructor, so it stays null until setRegistrationUrl is called.
     */
    private String registrationUrl;

    /**
     * Sets every field except registrationUrl; arguments are stored as given, nulls included.
     */
    public SavedRace(String raceId,
                     String raceType,
                     String raceTitle,
                     String logoUrl,
                     String bannerUrl,
                     String raceTileImageUrl,
                     String startCity,
                     String endCity,
                     String startDate,
                     String endDate) {
        this.raceId = raceId;
        this.raceType = raceType;
        this.raceTitle = raceTitle;
        this.logoUrl = logoUrl;
        this.bannerUrl = bannerUrl;
        this.raceTileImageUrl = raceTileImageUrl;
        this.startCity = startCity;
        this.endCity = endCity;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    /**
     * Setters and getters read and write fields directly with no checks, so the object stays
     * mutable after construction.
     */
    public void setRaceId(String raceId) {
        this.raceId = raceId;
    }

    public void setRaceType(String raceType) {
        this.raceType = raceType;
    }

    public void setRaceTitle(String raceTitle) {
        this.raceTitle = raceTitle;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public void setRaceTileImageUrl(String raceTileImageUrl) {
        this.raceTileImageUrl = raceTileImageUrl;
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

    public void setRegistrationUrl(String registrationUrl) {
        this.registrationUrl = registrationUrl;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getRaceTileImageUrl() {
        return raceTileImageUrl;
    }

    public String getEndCity() {
        return endCity;
    }

    public String getStartCity() {
        return startCity;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getRaceTitle() {
        return raceTitle;
    }

    public String getRaceType() {
        return raceType;
    }

    public String getRaceId() {
        return raceId;
    }

    /**
     * Returns null unless setRegistrationUrl has been called.
     */
    public String getRegistrationUrl() {
        return registrationUrl;
    }
}
