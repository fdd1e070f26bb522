/*
 * Holds a team's identity and the external event it belongs to as strings: names, ids, the event
 * date and the team size.
 */
package com.caldario.app.datamodel;

public class TeamInfo {
    /**
     * Fields start as empty strings, but the constructors overwrite them directly, so a null
     * argument leaves null in the field.
     */
    private String teamId = "";
    private String teamName = "";
    private String externalEventName = "";
    private String externalEventId = "";
    /**
     * The event date is kept as a string; nothing here parses it.
     */
    private String externalEventDate = "";
    private String teamSize = "";

    /**
     * The five-argument form leaves teamSize at its empty-string default, so getTeamSize returns
     * "" for objects built here.
     */
    public TeamInfo(
            String teamId,
            String teamName,
            String externalEventName,
            String externalEventId,
            String externalEventDate
    ) {
        this.teamId = teamId;
        this.teamName = teamName;
        this.externalEventName = externalEventName;
        this.externalEventId = externalEventId;
        this.externalEventDate = externalEventDate;
    }

    /**
     * Same as the five-argument form, plus teamSize.
     */
    public TeamInfo(
            String teamId,
            String teamName,
            String externalEventName,
            String externalEventId,
            String externalEventDate,
            String teamSize
    ) {
        this.teamId = teamId;
        this.teamName = teamName;
        this.externalEventName = externalEventName;
        this.externalEventId = externalEventId;
        this.externalEventDate = externalEventDate;
        this.teamSize = teamSize;
    }

    public String getTeamId() {
        return teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getExternalEventName() {
        return externalEventName;
    }

    public String getExternalEventId() {
        return externalEventId;
    }

    public String getExternalEventDate() {
        return externalEventDate;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public void setExternalEventName(String externalEventName) {
        this.externalEventName = externalEventName;
    }

    public void setExternalEventId(String externalEventId) {
        this.externalEventId = externalEventId;
    }

    public void setExternalEventDate(String externalEventDate) {
        this.externalEventDate = externalEventDate;
    }

    /**
     * teamSize is a string and is returned unparsed.
     */
    public String getTeamSize() {
        return teamSize;
    }

    public void setTeamSize(String teamSize) {
        this.teamSize = teamSize;
    }

}
