/*
 * Keeps two shared UserEvent lists in one singleton, one for past events and one for upcoming
 * ones, and each starts empty. Each list is read and replaced on its own, and nothing here moves
 * events between them, so callers decide which list an event goes in.
 */
package com.caldario.app.global;

import com.caldario.app.datamodel.UserEvent;

import java.util.ArrayList;

public class GlobalUserEvents {

    private static GlobalUserEvents ourInstance = new GlobalUserEvents();

    private ArrayList<UserEvent> savedPastEventsList;
    private ArrayList<UserEvent> savedUpcomingEventsList;

    public static GlobalUserEvents getInstance() {
        if (ourInstance != null)
            return ourInstance;
        else {
            ourInstance = new GlobalUserEvents();
            return ourInstance;
        }
    }

    private GlobalUserEvents() {
        this.savedPastEventsList = new ArrayList<>();
        this.savedUpcomingEventsList = new ArrayList<>();
    }

    public synchronized ArrayList<UserEvent> getGlobalPastEventsList() {
        return savedPastEventsList;
    }

    public synchronized ArrayList<UserEvent> getGlobalUpcomingEventsList() {
        return savedUpcomingEventsList;
    }

    /**
     * Stores the passed list itself, so later changes the caller makes to it show through the
     * getter.
     */
    public synchronized void setGlobalPastEventsList(ArrayList<UserEvent> savedPastEventsList) {
        this.savedPastEventsList = savedPastEventsList;
    }

    public synchronized void setGlobalUpcomingEventsList(ArrayList<UserEvent> savedUpcomingEventsList) {
        this.savedUpcomingEventsList = savedUpcomingEventsList;
    }


}
