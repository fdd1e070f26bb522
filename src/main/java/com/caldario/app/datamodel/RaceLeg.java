/*
 * Holds one race leg's route, distance, elevation and exchange-point details, filled either by the
 * full constructor or by the short distance-only constructor and then adjusted through setters. No
 * method parses, converts or checks any value: distances in miles and kilometres, elevations in
 * two units, and coordinates are separate text fields that callers must keep consistent
 * themselves. Text fields start as empty strings, but the exchange times, map points, elevation
 * list and open/close hours start as null. Arrays and lists are kept by reference, so they are
 * shared with whoever passed them in.
 */
package com.caldario.app.datamodel;

import java.util.ArrayList;

/**
 * Model for a single leg.
 */
public class RaceLeg {

    /**
     * Every field with an initializer reads as an empty string until something else is assigned,
     * including after the short constructor, which touches only four fields. A constructor or
     * setter given null overwrites that default with null.
     */
    private String legId = "";
    private String raceId = "";
    private String legName = "";
    private String legNumber = "";
    /**
     * Coordinates are kept as text; any numeric use needs parsing by the caller.
     */
    private String startPointLatitude = "";
    private String startPointLongitude = "";
    private String endPointLatitude = "";
    private String endPointLongitude = "";
    private String difficulty = "";
    /**
     * Miles and kilometres are stored independently and nothing here derives one from the other,
     * so setting only distanceMiles leaves distanceKm at its previous value.
     */
    private String distanceMiles = "";
    private String distanceKm = "";
    private String description = "";
    /**
     * Each elevation figure has a second field with the Mtrs suffix, and, as with distance, the
     * pair is never synchronised here.
     */
    private String elevationGain = "";
    private String elevationGainMtrs = "";
    private String elevationLoss = "";
    private String elevationLossMtrs = "";
    private String overallDistance = "";
    private String adjustedDistance = "";
    private String vanSupport = "";
    private String notes = "";
    private String turnByTurnDirections = "";
    /**
     * The single exchangeAddress text and its split parts below are unrelated fields: the full
     * constructor sets only exchangeAddress, and the name, street, city, state, postal code,
     * coordinates and notes stay empty until their own setters run.
     */
    private String exchangeAddress = "";
    private String exchangeAddressName = "";
    private String exchangeAddress1 = "";
    private String exchangeAddressCity = "";
    private String exchangeAddressState = "";
    private String exchangeAddressPostalCode = "";
    private String exchangeAddressLatitude = "";
    private String exchangeAddressLongitude = "";
    private String exchangeAddressNotes = "";

    private String vanDirections = "";

    /**
     * Only the short constructor and setUsesMiles change this flag; the full constructor leaves it
     * false. Nothing in this class reads it to pick a unit.
     */
    private boolean usesMiles = false;

    /**
     * Has no initializer, so it is null unless the full constructor or setExchangeTimes supplied
     * an array.
     */
    private String[] exchangeTimes;

    /**
     * Both lists stay null until setPoints or setElevationList is called; neither constructor
     * creates them.
     */
    private ArrayList<RaceLegMapPoint> points;
    private ArrayList<String> elevationList;
    /**
     * Defaults to false, and no constructor sets it.
     */
    private boolean isTrailLoop;
    private boolean isRagnarLeg;
    /**
     * Open and close hours are set only by their setters and are null before that.
     */
    private String openHour;
    private String closeHour;

    /**
     * Creates a leg from its route and exchange details.
     */
    public RaceLeg(String legId,
                   String raceId,
                   String legName,
                   String legNumber,
                   String startPointLatitude,
                   String startPointLongitude,
                   String endPointLatitude,
                   String endPointLongitude,
                   String difficulty,
                   String distanceMiles,
                   String distanceKm,
                   String description,
                   String elevationGain,
                   String elevationGainMtrs,
                   String elevationLoss,
                   String elevationLossMtrs,
                   String overallDistance,
                   String adjustedDistance,
                   String vanSupport,
                   String notes,
                   String turnByTurnDirections,
                   String exchangeAddress,
                   String[] exchangeTimes,
                   String vanDirections) {
        // Assigns each parameter directly with no null or format checks; the exchange address
        // parts, usesMiles, isTrailLoop, isRagnarLeg, points, elevationList and the hours keep
        // their defaults.
        this.legId = legId;
        this.raceId = raceId;
        this.legName = legName;
        this.legNumber = legNumber;
        this.startPointLatitude = startPointLatitude;
        this.startPointLongitude = startPointLongitude;
        this.endPointLatitude = endPointLatitude;
        this.endPointLongitude = endPointLongitude;
        this.difficulty = difficulty;
        this.distanceMiles = distanceMiles;
        this.distanceKm = distanceKm;
        this.description = description;
        this.elevationGain = elevationGain;
        this.elevationGainMtrs = elevationGainMtrs;
        this.elevationLoss = elevationLoss;
        this.elevationLossMtrs = elevationLossMtrs;
        this.overallDistance = overallDistance;
        this.adjustedDistance = adjustedDistance;
        this.vanSupport = vanSupport;
        this.notes = notes;
        this.turnByTurnDirections = turnByTurnDirections;
        this.exchangeAddress = exchangeAddress;
        // The caller's array itself is stored, so later changes to its elements show through
        // getExchangeTimes.
        this.exchangeTimes = exchangeTimes;
        this.vanDirections = vanDirections;
    }

    /**
     * Builds a leg carrying only its number and distances, for example new RaceLeg("3", "5.2",
     * "8.4", true); legId, raceId and every other text field remain empty strings, while
     * exchangeTimes and the lists remain null.
     */
    public RaceLeg(String legNumber, String distanceMiles, String distanceKm, boolean usesMiles) {
        this.legNumber = legNumber;
        this.distanceMiles = distanceMiles;
        this.distanceKm = distanceKm;
        this.usesMiles = usesMiles;
    }

    /**
     * Returns null until setOpenHour has been called.
     */
    public String getOpenHour(){
        return openHour;
    }

    public String getCloseHour(){
        return closeHour;
    }

    public void setOpenHour(String openHour){
        this.openHour = openHour;
    }

    public void setCloseHour(String closeHour){
        this.closeHour = closeHour;
    }

    /**
     * Backs both setTrailLoop and this getter; it is false by default.
     */
    public boolean isTrailLoop(){
        return isTrailLoop;
    }

    public void setTrailLoop (boolean trailLoop){
        isTrailLoop = trailLoop;
    }

    /**
     * Getters and setters for the private properties.
     */
    public void setExchangeAddress(String exchangeAddress){
        this.exchangeAddress = exchangeAddress;
    }

    /**
     * Replaces the stored reference without copying; passing null makes getExchangeTimes return
     * null.
     */
    public void setExchangeTimes(String[] exchangeTimes){
        this.exchangeTimes = exchangeTimes;
    }

    public String getExchangeAddress(){
        return exchangeAddress;
    }

    /**
     * Hands out the stored array itself, so writing to its elements changes this leg's data.
     */
    public String[] getExchangeTimes(){
        return exchangeTimes;
    }

    public String getLegId() {
        return legId;
    }

    public String getRaceId() {
        return raceId;
    }

    public String getLegName() {
        return legName;
    }

    public String getLegNumber() {
        return legNumber;
    }

    public String getStartPointLatitude() {
        return startPointLatitude;
    }

    public String getStartPointLongitude() {
        return startPointLongitude;
    }

    public String getEndPointLatitude() {
        return endPointLatitude;
    }

    public String getEndPointLongitude() {
        return endPointLongitude;
    }

    public String getDifficulty() {
        return difficulty;
    }

    public String getDistanceMiles() {
        return distanceMiles;
    }

    public String getDistanceKm() {
        return distanceKm;
    }

    public String getDescription() {
        return description;
    }

    public String getElevationGain() {
        return elevationGain;
    }

    public String getElevationGainMtrs() {
        return elevationGainMtrs;
    }

    public String getElevationLoss() {
        return elevationLoss;
    }

    public String getElevationLossMtrs() {
        return elevationLossMtrs;
    }

    public String getOverallDistance() {
        return overallDistance;
    }

    public String getAdjustedDistance() {
        return adjustedDistance;
    }

    public String getVanSupport() {
        return vanSupport;
    }

    public String getNotes() {
        return notes;
    }

    public String getTurnByTurnDirections() {
        return turnByTurnDirections;
    }

    public String getVanDirections() {
        return vanDirections;
    }

    /**
     * Returns the live list or null; callers adding points modify the leg's own list.
     */
    public ArrayList<RaceLegMapPoint> getPoints() { return points; }

    public ArrayList<String> getElevationList() { return elevationList; }

    /**
     * Setters for the private properties.
     */
    public void setLegId(String legId) {
        this.legId = legId;
    }

    public void setRaceId(String raceId) {
        this.raceId = raceId;
    }

    public void setLegName(String legName) {
        this.legName = legName;
    }

    public void setLegNumber(String legNumber) {
        this.legNumber = legNumber;
    }

    public void setStartPointLatitude(String startPointLatitude) {
        this.startPointLatitude = startPointLatitude;
    }

    public void setStartPointLongitude(String startPointLongitude) {
        this.startPointLongitude = startPointLongitude;
    }

    public void setEndPointLatitude(String endPointLatitude) {
        this.endPointLatitude = endPointLatitude;
    }

    public void setEndPointLongitude(String endPointLongitude) {
        this.endPointLongitude = endPointLongitude;
    }

    public void setDifficulty(String difficulty) {
        this.difficulty = difficulty;
    }

    public void setDistanceMiles(String distanceMiles) {
        this.distanceMiles = distanceMiles;
    }

    public void setDistanceKm(String distanceKm) {
        this.distanceKm = distanceKm;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setElevationGain(String elevationGain) {
        this.elevationGain = elevationGain;
    }

    public void setElevationGainMtrs(String elevationGainMtrs) {
        this.elevationGainMtrs = elevationGainMtrs;
    }

    public void setElevationLoss(String elevationLoss) {
        this.elevationLoss = elevationLoss;
    }

    public void setElevationLossMtrs(String elevationLossMtrs) {
        this.elevationLossMtrs = elevationLossMtrs;
    }

    public void setOverallDistance(String overallDistance) {
        this.overallDistance = overallDistance;
    }

    public void setAdjustedDistance(String adjustedDistance) {
        this.adjustedDistance = adjustedDistance;
    }

    public void setVanSupport(String vanSupport) {
        this.vanSupport = vanSupport;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setTurnByTurnDirections(String turnByTurnDirections) {
        this.turnByTurnDirections = turnByTurnDirections;
    }

    public void setVanDirections(String vanDirections) {
        this.vanDirections = vanDirections;
    }

    /**
     * Keeps the given list as is; no copy, sort or validation of the points is made.
     */
    public void setPoints(ArrayList<RaceLegMapPoint> points) {
        this.points = points;
    }

    public void setElevationList(ArrayList<String> elevationList) { this.elevationList = elevationList; }

    public String getExchangeAddressName() {
        // The only getter that substitutes a value: a null name, for example after
        // setExchangeAddressName(null), is returned as an empty string, while every other getter
        // returns null unchanged.
        return this.exchangeAddressName == null ? "" : this.exchangeAddressName;
    }

    public String getExchangeAddress1() {
        return exchangeAddress1;
    }

    public String getExchangeAddressCity() {
        return exchangeAddressCity;
    }

    public String getExchangeAddressState() {
        return exchangeAddressState;
    }

    public String getExchangeAddressPostalCode() {
        return exchangeAddressPostalCode;
    }

    public String getExchangeAddressLatitude() {
        return exchangeAddressLatitude;
    }

    public String getExchangeAddressLongitude() {
        return exchangeAddressLongitude;
    }

    public void setExchangeAddressName(String exchangeAddressName) {
        this.exchangeAddressName = exchangeAddressName;
    }

    public void setExchangeAddress1(String exchangeAddress1) {
        this.exchangeAddress1 = exchangeAddress1;
    }

    public void setExchangeAddressCity(String exchangeAddressCity) {
        this.exchangeAddressCity = exchangeAddressCity;
    }

    public void setExchangeAddressState(String exchangeAddressState) {
        this.exchangeAddressState = exchangeAddressState;
    }

    public void setExchangeAddressPostalCode(String exchangeAddressPostalCode) {
        this.exchangeAddressPostalCode = exchangeAddressPostalCode;
    }

    public void setExchangeAddressLatitude(String exchangeAddressLatitude) {
        this.exchangeAddressLatitude = exchangeAddressLatitude;
    }

    public void setExchangeAddressLongitude(String exchangeAddressLongitude) {
        this.exchangeAddressLongitude = exchangeAddressLongitude;
    }

    public String getExchangeAddressNotes() {
        return exchangeAddressNotes;
    }

    public void setExchangeAddressNotes(String exchangeAddressNotes) {
        this.exchangeAddressNotes = exchangeAddressNotes;
    }

    public boolean isRagnarLeg() {
        return isRagnarLeg;
    }

    public void setRagnarLeg(boolean ragnarLeg) {
        isRagnarLeg = ragnarLeg;
    }

    /**
     * Only reports the stored flag; choosing between distanceMiles and distanceKm is left to
     * callers.
     */
    public boolean isUsesMiles() {
        return usesMiles;
    }

    public void setUsesMiles(boolean usesMiles) {
        this.usesMiles = usesMiles;
    }
}
