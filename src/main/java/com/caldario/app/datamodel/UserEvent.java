package com.caldario.app.datamodel;

/**
 * One of the user's events: the event id and the id of the user's team in it.
 */
public class UserEvent {

    private String eventId;
    private String teamId;

    public UserEvent(String eventId, String teamId) {
        this.eventId = eventId;
        this.teamId = teamId;
    }
}
